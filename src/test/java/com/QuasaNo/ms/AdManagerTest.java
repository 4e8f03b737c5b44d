/*
 * Robolectric tests of AdManager on a launched Html99817 screen: the content banner slot, and when
 * an interstitial's action runs under each PlayerState value. Each interstitial test swaps a fresh
 * helper into the static AdManager.interstitial, shows it around a counting action, and closes the
 * ad by dismissing the latest dialog.
 */
package com.QuasaNo.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Html99817 activity = Html99817Test.launch(null).get();
    /**
     * Action run count; JUnit makes a new instance for each test, so it starts at 0 each time.
     */
    private int runs;

    /** Runs the action around an interstitial of the given timing, with an ad loaded or not. */
    private boolean showAround(int state, boolean loaded) {
        // The fresh helper has no ad unless onInterstitialFinished loads one, which makes
        // loaded=false the no-ad case.
        AdManager.interstitial = new InterstitialHelper(state);
        if (loaded) {
            AdManager.onInterstitialFinished();
        }
        return AdManager.showInterstitial(activity, () -> runs++);
    }

    private void closeAd() {
        ShadowDialog.getLatestDialog().dismiss();
        // Idling runs work queued by the dismissal, so close callbacks have fired before counts
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenHoldsOneBanner() {
        LinearLayout ads = activity.findViewById(R.id.contentAdLayout);
        assertEquals(1, ads.getChildCount());
        assertEquals("Ad", ((TextView) ads.getChildAt(0)).getText().toString());
        activity.onDelayedAdLoad();
        assertEquals(1, ads.getChildCount());
    }

    @Test
    public void actionRunsAtOnceBeforeOrAfterTheAdOrWithoutOne() {
        assertTrue(showAround(PlayerState.BEFORE_SHOW, true));
        assertEquals(1, runs);
        closeAd();
        assertTrue(showAround(PlayerState.AFTER_SHOW, true));
        assertEquals(2, runs);
        closeAd();
        assertEquals(2, runs);
        // No ad: showInterstitial returns false, yet the action still runs at once.
        assertFalse(showAround(PlayerState.ON_CLOSE, false));
        assertEquals(3, runs);
    }

    @Test
    public void actionWaitsForTheAdToCloseOnce() {
        assertTrue(showAround(PlayerState.ON_CLOSE, true));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(0, runs);
        closeAd();
        assertEquals(1, runs);
        assertTrue(showAround(PlayerState.ON_CLOSE_OR_FAIL, true));
        closeAd();
        assertEquals(2, runs);
    }

    @Test
    public void failedAdRunsTheActionOnlyForCloseOrFail() {
        // With the activity finishing, the ad cannot display; only ON_CLOSE_OR_FAIL then runs the
        // action.
        activity.finish();
        assertFalse(showAround(PlayerState.ON_CLOSE, true));
        assertEquals(0, runs);
        assertFalse(showAround(PlayerState.ON_CLOSE_OR_FAIL, true));
        assertEquals(1, runs);
    }
}
