package com.QuasaNo.ms.ads;

/**
 * The app's ad slots; CONTENT is the banner under a content screen.
 */
public enum AdUnits {
    /**
     * Its name() is the banner's ad unit, so renaming the constant changes the unit.
     */
    CONTENT
}
