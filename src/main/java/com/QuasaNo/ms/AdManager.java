package com.QuasaNo.ms;

import android.app.Activity;
import android.widget.LinearLayout;

import com.QuasaNo.ms.ads.AdUnits;

import adnetwork.BannerView;

/**
 * Places the banners and runs the app's one interstitial.
 */
public class AdManager {
    /**
     * Loaded in the static block, so the first ad loads when AdManager is first used.
     */
    static InterstitialHelperBase interstitial = new InterstitialHelper(PlayerState.ON_CLOSE);

    static {
        interstitial.load();
    }

    /** Puts the banner of the slot into the layout, in place of one already there. */
    public static void loadBanner(Activity activity, LinearLayout layout, AdUnits unit) {
        layout.removeAllViews();
        layout.addView(new BannerView(activity, unit.name()));
    }

    /** Runs the action around an interstitial, at the interstitial's timing. */
    public static boolean showInterstitial(Activity activity, Runnable action) {
        // display runs only when show returns true; false means one of the two declined.
        return interstitial.show(action) && interstitial.display(activity);
    }

    /** An interstitial's turn is over: the next one loads. */
    static void onInterstitialFinished() {
        interstitial.load();
    }
}
