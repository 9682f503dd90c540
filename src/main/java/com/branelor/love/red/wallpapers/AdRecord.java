package com.branelor.love.red.wallpapers;

/**
 * Pairs a config with a count. Unset, config is null and count is zero.
 */
public class AdRecord {
    public AdConfig config;
    public long count;
}
