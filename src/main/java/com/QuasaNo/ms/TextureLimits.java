package com.QuasaNo.ms;

/**
 * The largest bitmap the hardware-accelerated canvas can draw, as MaxTextureSizeLinearLayout read it;
 * 0 until then.
 */
public class TextureLimits {
    /**
     * Static, so it is shared by every screen for the life of the process.
     */
    public static int maxWidth;
    public static int maxHeight;
}
