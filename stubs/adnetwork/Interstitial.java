/*
 * Stand-in for the ad network's full-screen interstitial, which can't be had here. It loads at
 * once, shows a dialog with the word Ad, and tells its listener when that was closed, or that it
 * failed when it could not be shown. It fetches and shows no real ads.
 */
package adnetwork;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

public class Interstitial {
    public interface Listener {
        void onAdClosed();

        void onAdFailed();
    }

    private final Listener listener;
    private boolean loaded;
    private boolean showing;

    public Interstitial(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        this.loaded = true;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public boolean isReady() {
        return this.loaded && !this.showing;
    }

    public boolean canShow() {
        return !this.showing;
    }

    /** Shows the loaded ad; an ad that can't be shown fails. */
    public boolean show(Activity activity) {
        if (!isReady() || activity.isFinishing()) {
            this.listener.onAdFailed();
            return false;
        }
        this.loaded = false;
        this.showing = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(activity);
        text.setText("Ad");
        dialog.setContentView(text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                Interstitial.this.showing = false;
                Interstitial.this.listener.onAdClosed();
            }
        });
        dialog.show();
        return true;
    }
}
