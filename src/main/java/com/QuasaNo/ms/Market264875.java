/*
 * Opens the market link stored in a string resource. It uses the Amazon store when IntentHelper
 * reports it, then a custom store URL if one is configured, and otherwise Google Play. Each path
 * gives IntentHelper.openWithFallback an app URI plus a web URL.
 */
package com.QuasaNo.ms;

import android.content.Context;
import android.widget.Toast;

public class Market264875 {
    public void runIntent(Context currentContext) {
        String subLink = currentContext.getApplicationContext().getResources().getString(R.string.Market264875_sublink);
        String uristring;
        String webUrl;
        if (IntentHelper.isAmazonStore()) {
            String packageName = IntentHelper.extractPackageName(subLink);
            // When no package name can be extracted, only a toast is shown and nothing opens.
            if (packageName.length() > 0) {
                uristring = "amzn://apps/" + packageName;
                webUrl = "http://www.amazon.com/gp/mas/dl/" + packageName;
                IntentHelper.openWithFallback(currentContext, uristring, webUrl);
                return;
            }
            Toast.makeText(currentContext, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
        } else if (IntentHelper.usesCustomStore()) {
            String newUrl = IntentHelper.getCustomStoreUrl(currentContext, subLink);
            // A null or empty custom URL opens nothing and shows no message.
            if (newUrl != null && !newUrl.equals("")) {
                IntentHelper.openWithFallback(currentContext, newUrl, newUrl);
            }
        } else {
            uristring = "market://" + subLink;
            if (subLink.startsWith("details?") || subLink.startsWith("developer?")) {
                webUrl = "http://play.google.com/store/apps/";
            } else if (subLink.startsWith("dev?")) {
                webUrl = "https://play.google.com/store/apps/";
            } else {
                webUrl = "http://play.google.com/store/";
            }
            webUrl = webUrl + subLink;
            IntentHelper.openWithFallback(currentContext, uristring, webUrl);
        }
    }
}
