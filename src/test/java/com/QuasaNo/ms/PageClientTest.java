/*
 * Tests how the Html99817 screen's WebViewClient and download listener handle what a page opens:
 * hand-off schemes start their app or show a message, app links open the screen they name, web
 * links load in place, about:blank repeats the last link handled, and downloads go to an app for
 * the MIME type, else open as a plain URL.
 */
package com.QuasaNo.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.DownloadListener;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PageClientTest {
    /**
     * Built per test, as JUnit makes a new instance for each; client is the one registered on the
     * launched WebView.
     */
    private final Html99817 activity = Html99817Test.launch(null).get();
    private final WebViewClient client = shadowOf(activity.webView).getWebViewClient();

    private Intent follow(String url) {
        // The URL is the failure message, so a failing row names its link; follow returns the
        // started activity, or null.
        assertTrue(url, client.shouldOverrideUrlLoading(activity.webView, url));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void handOffLinksStartTheirAppOrShowTheirMessage() {
        // Rows: link, expected action, expected data URI, and the message shown when no app takes
        // it.
        Object[][] links = {
                {"tel:555123", Intent.ACTION_DIAL, "tel:555123", R.string.dialer_not_available},
                {"tel://555123", Intent.ACTION_DIAL, "tel:555123", R.string.dialer_not_available},
                {"sms:555123", Intent.ACTION_SENDTO, "sms:555123", R.string.no_app_found_to_open_url},
                {"smsto:555123", Intent.ACTION_SENDTO, "smsto:555123", R.string.no_app_found_to_open_url},
                {"mailto:a@example.com", Intent.ACTION_VIEW, "mailto:a@example.com", R.string.no_email_clients_configured},
                {"geo:52.5,13.4", Intent.ACTION_VIEW, "geo:52.5,13.4", R.string.no_app_found_to_open_map_location},
                {"market://details?id=org.example", Intent.ACTION_VIEW, "market://details?id=org.example", R.string.no_app_found_to_open_market_link},
                {"vnd.youtube:abc", Intent.ACTION_VIEW, "vnd.youtube:abc", R.string.no_app_found_to_open_url},
        };
        for (Object[] link : links) {
            Intent intent = follow((String) link[0]);
            assertEquals(link[1], intent.getAction());
            assertEquals(link[2], intent.getDataString());
        }
        // Now each intent fails to start and the client shows the row's message instead; follow
        // still asserts it took the link.
        Html99817Test.onlyBrowserInstalled();
        for (Object[] link : links) {
            assertNull(follow((String) link[0]));
            assertEquals(activity.getString((Integer) link[3]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void appUrlOpensItsPageInTheScreenItNames() {
        // The host names the screen and the path picks its page, which the new screen loads from
        // its bundled folder.
        Intent intent = follow("andromo://Html99817/about.html");
        assertEquals(Html99817.class.getName(), intent.getComponent().getClassName());
        Html99817 page = Robolectric.buildActivity(Html99817.class, intent).setup().get();
        assertEquals("file:///android_asset/Html99817/about.html", shadowOf(page.webView).getLastLoadedUrl());

        // Nowhere is not among the app's screens, so the client reports failure in a toast with
        // the URL.
        assertNull(follow("andromo://Nowhere/about.html"));
        assertEquals("Failed to open andromo://Nowhere/about.html", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webLinksLoadInPlaceAndBlankPageRepeatsTheLastLink() {
        // false lets the WebView load a web link itself; about:blank then reloads that link rather
        // than starting anything.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://example.com/"));
        assertNull(follow("about:blank"));
        assertEquals("https://example.com/", shadowOf(activity.webView).getLastLoadedUrl());

        // After a tel: link, about:blank starts the dial intent again.
        assertEquals("tel:555123", follow("tel:555123").getDataString());
        assertEquals("tel:555123", follow("about:blank").getDataString());

        assertNull(follow(""));
        assertEquals("https://example.com/", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void downloadGoesToTheAppForItsTypeElseOpensAsUrl() {
        DownloadListener downloads = shadowOf(activity.webView).getDownloadListener();
        // Arguments: URL, user agent, content disposition, MIME type, length; the first intent
        // carries the type with the URL.
        downloads.onDownloadStart("https://example.com/a.pdf", "agent", "", "application/pdf", 10);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", intent.getType());
        assertEquals("https://example.com/a.pdf", intent.getDataString());

        Html99817Test.onlyBrowserInstalled();
        // With only the browser, no app takes the typed intent and the retry drops the type,
        // leaving a URL the browser's http filter matches.
        downloads.onDownloadStart("https://example.com/a.pdf", "agent", "", "application/pdf", 10);
        intent = shadowOf(activity).getNextStartedActivity();
        assertNull(intent.getType());
        assertEquals("https://example.com/a.pdf", intent.getDataString());
    }
}
