package com.branelor.love.red.wallpapers;

/**
 * Pairs a config with a count. Unset, spawn is null and singles is zero.
 */
public class lori {
    public jackpot spawn;
    public long singles;
}
