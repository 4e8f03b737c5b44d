/*
 * Robolectric tests of the Html99817 web screen that the launcher opens. launch builds it from the
 * package's launch intent and drains the main looper, and onlyBrowserInstalled leaves a browser as
 * the only app for implicit intents; the other test classes reuse both. The tests call the
 * WebView's recorded clients and history through its shadow, then check what the screen loads,
 * shows or finishes.
 */
package com.QuasaNo.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class Html99817Test {
    /**
     * The bundled start page; the tests expect it loaded at launch and after a retry.
     */
    static final String START_PAGE = "file:///android_asset/Html99817/index.html";

    /** Starts the app's launcher activity as the phone's launcher does. */
    static ActivityController<Html99817> launch(Bundle savedState) {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.QuasaNo.ms");
        ActivityController<Html99817> controller = Robolectric.buildActivity(Html99817.class, intent);
        // setup() runs create through resume and visible; setup(Bundle) also hands the Bundle to
        // onCreate and onRestoreInstanceState.
        if (savedState == null) {
            controller.setup();
        } else {
            controller.setup(savedState);
        }
        // Draining the main looper runs work posted during startup before callers look at the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void launcherOpensTheBundledPageUnderItsTitle() {
        Html99817 activity = launch(null).get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        String page = shadowOf(activity.webView).getLastLoadedUrl();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", title: " + toolbar.getTitle() + ", page: " + page);
        assertEquals("QuasaNo", toolbar.getTitle().toString());
        assertEquals(START_PAGE, page);
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
    }

    /** Makes a browser the only app installed: implicit intents that it doesn't take fail. */
    static void onlyBrowserInstalled() {
        // With checkActivities on, startActivity throws ActivityNotFoundException for an intent
        // that no registered activity matches, instead of only recording it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit startActivity adds CATEGORY_DEFAULT, so the filter needs it to match; only VIEW
        // of http and https is taken.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, filter);
    }

    @Test
    public void onlyAnotherScreenOfTheAppIsAParentToGoUpTo() {
        Html99817 activity = launch(null).get();
        assertEquals(0, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // ChildScreen inherits the same parent list and differs only in class name, so the two
        // results show the checker turning down a listed parent that is the activity's own class.
        assertFalse(new AndromoActivity.ParentChecker().isReachable(activity, "material"));
        Html99817 child = Robolectric.buildActivity(ChildScreen.class).create().get();
        assertTrue(new AndromoActivity.ParentChecker().isReachable(child, "material"));
        // Home reaches AndromoActivity's handler; the test expects the screen to finish.
        shadowOf(child).clickMenuItem(android.R.id.home);
        assertTrue(child.isFinishing());
    }

    public static class ChildScreen extends Html99817 {
    }

    @Test
    public void recreatedScreenRestoresItsHistoryInsteadOfTheStartPage() {
        ActivityController<Html99817> controller = launch(null);
        shadowOf(controller.get().webView).pushEntryToHistory(START_PAGE);
        shadowOf(controller.get().webView).pushEntryToHistory("https://example.com/");
        // recreate() saves instance state into a new activity; the test expects the history
        // restored, its last entry showing instead of START_PAGE.
        Html99817 recreated = controller.recreate().get();
        assertTrue(recreated.webView.canGoBack());
        assertEquals("https://example.com/", shadowOf(recreated.webView).getLastLoadedUrl());
    }

    @Test
    public void refreshReloadsThePageAndSpinsOnlyWhileItLoads() {
        Html99817 activity = launch(null).get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Calling the client directly plays a page load; the refresh item's action view is
        // expanded only between start and finish.
        client.onPageStarted(activity.webView, "https://example.com/", null);
        assertTrue(activity.refreshItem.isActionViewExpanded());
        client.onPageFinished(activity.webView, "https://example.com/");
        assertFalse(activity.refreshItem.isActionViewExpanded());
        // The WebView was only told to load START_PAGE, so finding example.com loaded shows
        // refresh loads the URL the client was last given.
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals("https://example.com/", shadowOf(activity.webView).getLastLoadedUrl());
    }

    private static void pressBack(Html99817 activity) {
        // Activity acts on Back at the key up of a tracked down, so both events are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backStepsThroughThePagesThenLeaves() {
        Html99817 activity = launch(null).get();
        ShadowWebView webView = shadowOf(activity.webView);
        webView.pushEntryToHistory(START_PAGE);
        webView.pushEntryToHistory("https://example.com/");
        pressBack(activity);
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // After one goBack the history is at its first entry, so this press finishes the screen
        // with no second goBack.
        pressBack(activity);
        assertEquals(1, webView.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedMainPageShowsTheBlankPageAndARetryDialog() {
        Html99817 activity = launch(null).get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, START_PAGE, null);
        // -2 is ERROR_HOST_LOOKUP; the failing URL is a script, not the page being loaded, so no
        // blank page and no dialog follow.
        client.onReceivedError(activity.webView, -2, "failed", "https://example.com/missing.js");
        assertEquals(START_PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());

        // The same error for the started page's own URL swaps in about:blank and opens an
        // AlertDialog whose positive button reloads START_PAGE.
        client.onReceivedError(activity.webView, -2, "failed", START_PAGE);
        assertEquals("about:blank", shadowOf(activity.webView).getLastLoadedUrl());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(START_PAGE, shadowOf(activity.webView).getLastLoadedUrl());

        client.onReceivedError(activity.webView, -2, "failed", START_PAGE);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog, leaving about:blank.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("about:blank", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void pageIsRefusedLocationAndGetsTwiceItsDatabaseEstimate() {
        Html99817 activity = launch(null).get();
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        // One-element arrays let the lambdas, which may only capture effectively final locals,
        // hand results back.
        Boolean[] allowed = {null};
        chrome.onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> allowed[0] = allow);
        assertEquals(false, allowed[0]);
        long[] quota = {0};
        // Arguments: url, database id, quota 0, estimated size 2,000,000, total quota 0; the
        // updater is expected to get 4,000,000, twice the estimate.
        chrome.onExceededDatabaseQuota("https://example.com", "db", 0, 2000000, 0, newQuota -> quota[0] = newQuota);
        assertEquals(4000000, quota[0]);
    }

    @Test
    public void lostRendererDropsTheWebViewAndTheScreenStays() {
        Html99817 activity = launch(null).get();
        ShadowWebView webView = shadowOf(activity.webView);
        // Returning true tells WebView the app handled the renderer's loss, so the app process is
        // not killed; the detail argument is null here.
        assertTrue(webView.getWebViewClient().onRenderProcessGone(activity.webView, null));
        assertTrue(webView.wasDestroyCalled());
        assertNull(activity.webView);
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void layoutRecordsTheTextureLimitsOnItsFirstAcceleratedDraw() {
        Html99817 activity = launch(null).get();
        // The content frame's first child is the layout set by setContentView.
        MaxTextureSizeLinearLayout layout = (MaxTextureSizeLinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertFalse(layout.willNotDraw());
        // A canvas that reports hardware acceleration with a 4096 by 2048 bitmap limit, which the
        // layout copies into TextureLimits before it stops drawing.
        layout.onDraw(new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 4096;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 2048;
            }
        });
        assertEquals(4096, TextureLimits.maxWidth);
        assertEquals(2048, TextureLimits.maxHeight);
        assertTrue(layout.willNotDraw());
    }
}
