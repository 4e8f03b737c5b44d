package com.QuasaNo.ms;

/**
 * When an interstitial's action runs: before the ad, after it, when it closes, or when it closes or
 * fails.
 */
public class PlayerState {
    /**
     * These are plain ints, so any int compiles where a timing is expected.
     */
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_CLOSE = 2;
    public static final int ON_CLOSE_OR_FAIL = 3;
}
