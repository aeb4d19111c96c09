package com.evreNix.utils;

/**
 * Set by the game: a past user (installed before the current click-area rules) reads the old setting.
 */
public class AdStorage {
    public static boolean pastUser = false;
}
