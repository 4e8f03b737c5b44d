package com.QuasaNo.ms;

import android.net.Uri;

/**
 * Tells what kind of link a URI is and turns it into the forms that intents and messages take.
 */
public class UrlUtils {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    /** A link in the app's own scheme, scheme://Screen/page. */
    public static boolean isAppUrl(Uri uri) {
        // The scheme is matched case-sensitively.
        return "andromo".equals(uri.getScheme());
    }

    /** A page bundled with the app. */
    public static boolean isLocalUrl(Uri uri) {
        return uri.toString().startsWith(ASSET_PREFIX);
    }

    /** The tel: URI of the link's number; tel://number becomes tel:number. */
    public static Uri toTelUri(Uri uri) {
        String number = uri.getEncodedSchemeSpecificPart();
        return Uri.parse("tel:" + (number.startsWith("//") ? number.substring(2) : number));
    }

    public static String getDisplayUrl(Uri uri) {
        // Escapes are decoded, so %20 shows as a space.
        return Uri.decode(uri.toString());
    }

    /** The text without the bundled pages' folder, for a message about a bundled page. */
    public static String formatForDisplay(String text) {
        return text.startsWith(ASSET_PREFIX) ? text.substring(ASSET_PREFIX.length()) : text;
    }
}
