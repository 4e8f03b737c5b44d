package com.QuasaNo.ms;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Arrays;

/**
 * Hands links to the apps that take them: other apps, the app's own screens and the app store.
 */
public class IntentHelper {
    /** A custom store's URL, with %s for the package; this build configures none. */
    static String customStoreUrlPattern = "";

    /** Opens the URL in the app that views it; ActivityNotFoundException reaches the caller. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without NEW_TASK, starting an activity from a context that is not an activity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens uri, and webUrl when no app takes uri. */
    public static void openWithFallback(Context context, String uri, String webUrl) {
        try {
            openUrl(context, uri);
        } catch (ActivityNotFoundException e) {
            // A second ActivityNotFoundException reaches the caller.
            openUrl(context, webUrl);
        }
    }

    /** A message to the link's number in an SMS app. */
    public static Intent createSmsIntent(Uri uri, String scheme) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse(scheme + ":" + UrlUtils.toTelUri(uri).getEncodedSchemeSpecificPart()));
    }

    /**
     * Opens the screen that scheme://Screen/page names, handing it /page; false when the app has no
     * such screen.
     */
    public static boolean openAppUrl(Activity activity, Uri uri) {
        String screen = uri.getHost();
        // Only screens listed in activity_000_classes reach Class.forName.
        if (!Arrays.asList(activity.getResources().getStringArray(R.array.activity_000_classes)).contains(screen)) {
            return false;
        }
        try {
            Intent intent = new Intent(activity, Class.forName(activity.getPackageName() + "." + screen));
            intent.putExtra("com.QuasaNo.ms.NAVIGATION_PAGE", uri.getPath());
            activity.startActivity(intent);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isAmazonStore() {
        // Case is ignored, so amazon matches too.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean usesCustomStore() {
        return !customStoreUrlPattern.equals("");
    }

    public static String getCustomStoreUrl(Context context, String subLink) {
        return String.format(customStoreUrlPattern, extractPackageName(subLink));
    }

    /** The package that a details?id= sublink names, or "". */
    public static String extractPackageName(String subLink) {
        // details?id=com.QuasaNo.ms gives com.QuasaNo.ms; developer?id=QuasaNo or a missing id
        // gives "".
        String packageName = subLink.startsWith("details?") ? Uri.parse(subLink).getQueryParameter("id") : null;
        return packageName == null ? "" : packageName;
    }
}
