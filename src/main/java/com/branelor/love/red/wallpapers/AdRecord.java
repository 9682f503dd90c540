package com.branelor.love.red.wallpapers;

/**
 * Pairs a config with a count. Unset, spawn is null and singles is zero.
 */
public class AdRecord {
    public AdConfig spawn;
    public long singles;
}
