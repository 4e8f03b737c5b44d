/*
 * Decides when a caller's action runs around an interstitial, based on the subclass's getState()
 * mode. show() stores the action and runs it at once for the BEFORE_SHOW or AFTER_SHOW modes, or
 * when nothing is loaded. Otherwise the action waits for the subclass to call onClosed or
 * onFailed, and each of these paths reports to AdManager.onInterstitialFinished. Static fields
 * hold audio state that the nested receiver fills in.
 */
package com.QuasaNo.ms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {
    boolean available = true;
    /**
     * Runs at most once, because runPendingAction clears it after running.
     */
    private Runnable pendingAction;
    static Context appContext;
    static AudioItem currentItem = null;
    static AudioServiceReceiver serviceReceiver = null;
    static LocalBroadcastManager manager = null;
    static boolean awaitingItem = false;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && "".equals(action)) {
                    String state = intent.getStringExtra("");
                    switch (AudioState.Status.valueOf(state)) {
                        case Paused:
                            // A parcelled item is stored only when a Paused status arrives while
                            // awaitingItem is set, and the flag is cleared so later broadcasts
                            // leave it alone.
                            if (InterstitialHelperBase.awaitingItem) {
                                InterstitialHelperBase.currentItem = intent.getParcelableExtra("");
                                InterstitialHelperBase.awaitingItem = false;
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }

    protected abstract int getState();

    protected abstract boolean canShow();

    protected abstract boolean isLoaded();

    protected abstract boolean isReady();

    protected abstract void load();

    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    protected final void onClosed() {
        // In ON_CLOSE mode a failure does not run the action; only ON_CLOSE_OR_FAIL runs it on
        // both close and failure.
        if (getState() == PlayerState.ON_CLOSE || getState() == PlayerState.ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }

    protected final void onFailed() {
        if (getState() == PlayerState.ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }

    public String getTag() {
        return "developer_forgot_about_this_one";
    }

    /**
     * Returns isLoaded() and does not call display itself. For example, in AFTER_SHOW mode with a
     * loaded ad, the action runs now and true is returned.
     */
    public final boolean show(Runnable action) {
        this.pendingAction = action;
        if (getState() == PlayerState.BEFORE_SHOW) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }
        boolean result = isLoaded();
        if (!result || getState() == PlayerState.AFTER_SHOW) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }
        return result;
    }

    protected abstract boolean display(Activity activity);
}
