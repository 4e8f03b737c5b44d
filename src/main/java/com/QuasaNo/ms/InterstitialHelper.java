/*
 * Wraps the ad network's Interstitial for InterstitialHelperBase: the queries, load and display
 * each pass straight to the one Interstitial, and its close and failure callbacks go back to the
 * base's onClosed and onFailed. The timing value given to the constructor is kept only to be
 * returned by getState.
 */
package com.QuasaNo.ms;

import android.app.Activity;

import adnetwork.Interstitial;

/**
 * The app's interstitial: the ad network's full-screen ad, whose action runs at the timing the
 * helper is made with.
 */
public class InterstitialHelper extends InterstitialHelperBase {
    /**
     * One of the PlayerState constants, fixed at construction.
     */
    private final int state;
    private final Interstitial interstitial = new Interstitial(new Interstitial.Listener() {
        @Override
        public void onAdClosed() {
            onClosed();
        }

        @Override
        public void onAdFailed() {
            onFailed();
        }
    });

    public InterstitialHelper(int state) {
        this.state = state;
    }

    @Override
    protected int getState() {
        return this.state;
    }

    @Override
    protected boolean canShow() {
        return this.interstitial.canShow();
    }

    @Override
    protected boolean isLoaded() {
        return this.interstitial.isLoaded();
    }

    @Override
    protected boolean isReady() {
        return this.interstitial.isReady();
    }

    @Override
    protected void load() {
        this.interstitial.load();
    }

    @Override
    protected boolean display(Activity activity) {
        return this.interstitial.show(activity);
    }
}
