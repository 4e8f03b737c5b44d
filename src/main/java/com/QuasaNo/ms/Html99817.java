/*
 * Shows HTML content in a WebView, loading either an asset page named by an intent extra or a
 * start URL from resources, and restoring saved WebView history on recreation. PageClient decides
 * for each navigation whether the WebView loads it or another app is started, and it tracks the
 * page being loaded so the refresh menu item can animate. When the current page fails to load,
 * PageClient shows a retry dialog. ChromeClient handles WebView geolocation prompts. It stores the
 * pending callback in geoCallback and geoOrigin until onRequestPermissionsResult answers it with
 * request code 1. Lifecycle methods pause and resume the WebView and cookie syncing, and every
 * caller checks webView for null because a render-process crash discards it.
 */
package com.QuasaNo.ms;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.QuasaNo.ms.ads.AdUnits;

import java.lang.reflect.InvocationTargetException;

public class Html99817 extends AndromoActivity {
    /**
     * Shared by every instance; isParentReachable asks it with the "material" key.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    WebView webView;
    MenuItem refreshItem;
    /**
     * URL of the last page load that started, excluding about:blank. Refresh and Retry reload it,
     * and handleError compares failing URLs against it.
     */
    private String currentUrl;
    /**
     * True only between onResume and onPause; handleError shows its dialog only while this is set.
     */
    private boolean resumed;
    /**
     * Position of this class in the activity_000_classes array, or -1 when not listed; onCreate
     * computes it once.
     */
    int activityIndex = -1;
    private int pageIndex = -1;
    /**
     * When true, handleUrl sends non-local links to other apps instead of loading them. It starts
     * false, and nothing in this class sets it.
     */
    private boolean openExternally = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished. onCreateOptionsMenu reads it, so a menu
     * created mid-load still starts the refresh animation.
     */
    private boolean loading = false;
    /**
     * Gates both the WebView geolocation setting and ChromeClient's prompt handling; while false,
     * every prompt is denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * One switch feeding five zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Calls a public no-argument WebView method by name through reflection. It does nothing when
     * webView is null, and a missing or failing method is silently skipped.
     */
    private void invokeWebViewMethod(String methodName) {
        if (this.webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(this.webView);
            } catch (IllegalAccessException e) {
            } catch (NoSuchMethodException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Does nothing until the menu exists; onCreateOptionsMenu catches up by checking loading.
     */
    protected final void startRefreshAnimation() {
        if (this.refreshItem != null) {
            MenuItemCompat.expandActionView(this.refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Html99817_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "HTML Archive";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String navigationPage;
        super.onCreate(savedInstanceState);
        // Matches the full class name against package prefix plus each entry. With entries
        // {"A","Html99817"} and package com.QuasaNo.ms, the second entry matches
        // "com.QuasaNo.ms.Html99817", giving index 1; no match leaves -1.
        if (this.activityIndex == -1) {
            int index = -1;
            String[] parentClassNames = getResources().getStringArray(R.array.activity_000_classes);
            String className = getClass().getName();
            String packagePrefix = getPackageName() + ".";
            for (int i = 0; i < parentClassNames.length; i++) {
                if (className.equals(packagePrefix + parentClassNames[i])) {
                    index = i;
                    break;
                }
            }
            this.activityIndex = index;
        }
        setToolbarTitle(R.string.Html99817_activity_title);
        // The instance must exist before onResume, onPause and onPageFinished call
        // CookieSyncManager.getInstance().
        CookieSyncManager.createInstance(this);
        this.webView = findViewById(R.id.webView1);
        // Both clients are attached before any load below, so the first page already goes through
        // PageClient.
        this.webView.setWebChromeClient(new ChromeClient());
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new PageClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // From Lollipop on, mixed content uses compatibility mode and third-party cookies are
        // accepted. File-scheme cookies are enabled on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.setAcceptFileSchemeCookies(true);
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        } else {
            CookieManager.setAcceptFileSchemeCookies(true);
        }
        // The plugin setting is applied only above API 7.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        // On-screen zoom buttons stay hidden even when pinch zoom is enabled.
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // Hands the download URL and MIME type to any app that handles VIEW. If no app takes it,
        // the URL alone goes to IntentHelper.openUrl.
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(url), mimeType);
                try {
                    Html99817.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    IntentHelper.openUrl(Html99817.this.webView.getContext(), url);
                }
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.QuasaNo.ms.NAVIGATION_PAGE");
        } else {
            navigationPage = "";
        }
        // A non-empty navigation extra wins even over saved state. Without one, saved history is
        // restored on recreation, or the configured start URL loads on a fresh start.
        if (navigationPage == null || navigationPage.equals("")) {
            if (savedInstanceState != null) {
                this.webView.restoreState(savedInstanceState);
            } else {
                this.webView.loadUrl(getString(R.string.Html99817_webview_content));
            }
        } else {
            this.webView.loadUrl("file:///android_asset/Html99817" + navigationPage);
        }
        // The same banner is loaded again from onDelayedAdLoad.
        AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdUnits.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Kept so page callbacks can expand and collapse its action view as the refresh animation.
        this.refreshItem = menu.findItem(R.id.refresh);
        if (this.loading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdUnits.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The Back key steps back through the WebView history first and only leaves the activity
        // when there is no history or the WebView is gone.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        // Reloads currentUrl rather than calling reload(), because after an error the WebView
        // shows about:blank and currentUrl still names the failed page. reload() is used only
        // before any page has started. The item counts as handled even when webView is gone.
        if (this.webView != null) {
            if (this.currentUrl != null) {
                this.webView.loadUrl(this.currentUrl);
            } else {
                this.webView.reload();
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        // From here on, handleError suppresses its dialog.
        this.resumed = false;
    }

    /**
     * Both location permissions are requested together, always with request code 1.
     */
    private static String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Holds the WebView prompt that is waiting for the runtime permission result. ChromeClient
     * sets it, and onRequestPermissionsResult answers and clears it.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && this.geoCallback != null && this.geoOrigin != null) {
            // Access is granted only if results are non-empty and every entry is granted. Fine
            // granted with coarse denied gives false, and an empty result, as from an interrupted
            // request, also gives false.
            boolean allGranted = false;
            if (grantResults.length > 0) {
                allGranted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
            }
            // The final false tells the WebView not to remember the decision, so later prompts ask
            // again.
            this.geoCallback.invoke(this.geoOrigin, allGranted, false);
            // Cleared so a later code-1 result cannot invoke an already answered callback.
            this.geoCallback = null;
            this.geoOrigin = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (this.webView != null) {
            // Only the WebView history goes into the bundle; onCreate restores it when no
            // navigation page extra is present.
            this.webView.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * lastUrl holds the last URL this client handed off or let load. An about:blank navigation
     * re-dispatches it.
     */
    final class PageClient extends WebViewClient {
        String lastUrl;

        private PageClient() {
            this.lastUrl = "";
        }

        private boolean launchIntent(String intentAction, Uri uri, int warningResId) {
            // Recorded before starting, so a following about:blank navigation re-sends this URI.
            // Any exception counts as failure, and a warningResId of 0 means no toast.
            this.lastUrl = uri.toString();
            try {
                Html99817.this.startActivity(new Intent(intentAction, uri));
                return true;
            } catch (Exception e) {
                if (warningResId != 0) {
                    Toast.makeText(Html99817.this.getApplicationContext(), warningResId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        private boolean launchSmsIntent(Uri uri, String scheme) {
            // Same as launchIntent, but the intent comes from IntentHelper.createSmsIntent and
            // failure always shows the generic toast.
            this.lastUrl = uri.toString();
            try {
                Html99817.this.startActivity(IntentHelper.createSmsIntent(uri, scheme));
                return true;
            } catch (Exception e) {
                Toast.makeText(Html99817.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns true when the WebView must not load the URL itself, because another app took it
         * or a replacement was loaded; returns false to let the WebView load it. Checks run in
         * order: app URLs, tel, sms/smsto, mailto, geo, market, vnd.youtube, the openExternally
         * branch, the webkit asset page, then about:blank recovery.
         */
        private boolean handleUrl(final WebView webView, final Uri uri) {
            String scheme = uri.getScheme();
            String uriString = uri.toString();
            if (UrlUtils.isAppUrl(uri)) {
                if (!IntentHelper.openAppUrl(Html99817.this, uri)) {
                    Toast.makeText(Html99817.this.getApplicationContext(), Html99817.this.getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = uri.toString();
                return true;
            }
            if ("tel".equals(scheme)) {
                // tel links go to DIAL, which opens the dialer with the number but does not place
                // the call.
                launchIntent("android.intent.action.DIAL", IntentFactory.prepareUri(UrlUtils.toTelUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            // With openExternally set, sms links skip this branch and reach the external-open
            // branch below.
            if (!Html99817.this.openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchSmsIntent(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchIntent("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchIntent("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchIntent("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntent("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (Html99817.this.openExternally) {
                Uri intentUri = null;
                String intentString = null;
                try {
                    if (UrlUtils.isLocalUrl(uri)) {
                        this.lastUrl = uriString;
                        return false;
                    }
                    intentUri = IntentFactory.toExternalUri(uri);
                    intentString = intentUri.toString();
                    try {
                        IntentHelper.openUrl(webView.getContext(), intentString);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Html99817.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    this.lastUrl = intentString;
                    return true;
                } catch (Exception e) {
                }
                // Reached only when the conversion or opening above threw. The toast names the
                // converted URL when one was built, otherwise the original, and the link is
                // consumed in every case.
                if (UrlUtils.isLocalUrl(uri)) {
                    Toast.makeText(Html99817.this.getApplicationContext(), Html99817.this.getString(R.string.failed_to_open_url, UrlUtils.formatForDisplay(UrlUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                } else if (intentUri != null) {
                    Toast.makeText(Html99817.this.getApplicationContext(), Html99817.this.getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
                    this.lastUrl = intentString;
                    return true;
                } else {
                    Toast.makeText(Html99817.this.getApplicationContext(), Html99817.this.getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = uriString;
                return true;
            } else if ("file:///android_asset/webkit/".equals(uriString)) {
                return false;
            } else {
                // A page navigating to about:blank is replaced by re-dispatching lastUrl. After a
                // mailto tap, for example, lastUrl is that mailto URI, so the mail app is asked
                // again instead of a blank page loading.
                if ("about:blank".equalsIgnoreCase(uriString)) {
                    Uri previousUri = Uri.parse(this.lastUrl);
                    boolean isSpecialScheme = false;
                    if (previousUri != null) {
                        String previousScheme = previousUri.getScheme();
                        isSpecialScheme = "andromo".equals(previousScheme) || "tel".equals(previousScheme)
                                || "mailto".equals(previousScheme) || "geo".equals(previousScheme)
                                || "market".equals(previousScheme) || "vnd.youtube".equals(previousScheme)
                                || "sms".equals(previousScheme) || "smsto".equals(previousScheme);
                    }
                    // Links meant for other apps are handed off again instead of being loaded
                    if (isSpecialScheme) {
                        handleUrl(webView, previousUri);
                    } else {
                        webView.loadUrl(this.lastUrl);
                    }
                    return true;
                }
                // Ordinary URLs are recorded and loaded in place.
                this.lastUrl = uriString;
                return false;
            }
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Null or empty URLs are swallowed; nothing loads.
            if (url == null || url.equals("")) {
                this.lastUrl = url;
                return true;
            }
            return handleUrl(view, Uri.parse(url));
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The API 24+ overload takes the URL from the request, so both overloads share
            // handleUrl.
            return handleUrl(view, request.getUrl());
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so currentUrl keeps the real page after handleError loads the
            // blank placeholder.
            if (!url.equals("about:blank")) {
                Html99817.this.currentUrl = url;
            }
            Html99817.this.loading = true;
            Html99817.this.startRefreshAnimation();
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            Html99817.this.loading = false;
            if (Html99817.this.refreshItem != null) {
                MenuItemCompat.collapseActionView(Html99817.this.refreshItem);
            }
            // After the blank placeholder finishes, history is cleared, so onKeyDown finds no
            // history and Back leaves the activity.
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        /**
         * Reacts only when the failing URL equals currentUrl; failures of other URLs, such as
         * sub-resources, are ignored. The page is replaced with about:blank, and the retry dialog
         * appears only while resumed and not finishing.
         */
        private void handleError(final WebView webView, String failingUrl) {
            if (Html99817.this.currentUrl != null && Html99817.this.currentUrl.equals(failingUrl)) {
                webView.loadUrl("about:blank");
                if (Html99817.this.resumed && !Html99817.this.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Html99817.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            if (Html99817.this.currentUrl != null) {
                                // currentUrl still holds the failed URL, because onPageStarted
                                // ignores the about:blank load.
                                webView.loadUrl(Html99817.this.currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        @Override
        public final void onReceivedError(WebView webView, int errorCode, String errorString, String failingUrl) {
            // Both the legacy and the API 24+ error callbacks reduce to the failing URL.
            handleError(webView, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            handleError(webView, request.getUrl().toString());
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The crashed WebView is destroyed and dropped. Returning true tells the framework the
            // crash was handled, and later calls then see null and do nothing.
            if (Html99817.this.webView != null) {
                Html99817.this.webView.destroy();
                Html99817.this.webView = null;
            }
            return true;
        }
    }

    /**
     * Grows web database quota and turns WebView geolocation prompts into runtime permission
     * requests.
     */
    final class ChromeClient extends WebChromeClient {
        @Override
        public final void onExceededDatabaseQuota(String databaseIdentifier, String url, long databaseQuota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; an estimate of 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // When both permissions are already held, access is allowed without remembering it.
            // Otherwise the callback is parked, and either a rationale dialog or a direct request
            // follows; the answer comes back through onRequestPermissionsResult.
            if (Html99817.this.geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Html99817.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Html99817.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                    return;
                }
                Html99817.this.geoCallback = callback;
                Html99817.this.geoOrigin = origin;
                if (ActivityCompat.shouldShowRequestPermissionRationale(Html99817.this, "android.permission.ACCESS_FINE_LOCATION") || ActivityCompat.shouldShowRequestPermissionRationale(Html99817.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                    DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // Only these two buttons answer; any other leaves the request
                                // unanswered.
                                case DialogInterface.BUTTON_NEGATIVE:
                                    Html99817.this.geoCallback.invoke(Html99817.this.geoOrigin, false, false);
                                    return;
                                case DialogInterface.BUTTON_POSITIVE:
                                    // OK leads to the system request; its result is delivered to
                                    // onRequestPermissionsResult with code 1.
                                    ActivityCompat.requestPermissions(Html99817.this, Html99817.locationPermissions, 1);
                                    return;
                                default:
                                    return;
                            }
                        }
                    };
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            // Dismissing the dialog by back or an outside tap denies access.
                            Html99817.this.geoCallback.invoke(Html99817.this.geoOrigin, false, false);
                        }
                    };
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Html99817.this).setMessage(Html99817.this.getString(R.string.location_permission_request));
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, buttonListener);
                    alertDialogBuilder.setNegativeButton(android.R.string.cancel, buttonListener);
                    alertDialogBuilder.setOnCancelListener(cancelListener);
                    alertDialogBuilder.create().show();
                    return;
                }
                ActivityCompat.requestPermissions(Html99817.this, Html99817.locationPermissions, 1);
                return;
            }
            // Geolocation is disabled for this screen, so every origin is refused.
            callback.invoke(origin, false, false);
        }
    }
}
