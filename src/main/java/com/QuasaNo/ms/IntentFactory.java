package com.QuasaNo.ms;

import android.net.Uri;

/**
 * Makes the URIs that intents carry from the links a page follows.
 */
public class IntentFactory {
    /** The link as the intent's URI; the number is a value of the caller's own. */
    public static Uri prepareUri(Uri uri, int code) {
        return uri;
    }

    /** The web link for a browser or another app, its scheme in the lower case that they match. */
    public static Uri toExternalUri(Uri uri) {
        return uri.normalizeScheme();
    }
}
