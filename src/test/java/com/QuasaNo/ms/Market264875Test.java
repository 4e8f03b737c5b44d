/*
 * Tests Market264875's runIntent: the store app opens the sublink's package page, a browser gets
 * the web store page when no store app is installed, Amazon devices use Amazon's store, and a set
 * IntentHelper.customStoreUrlPattern builds the URL.
 */
package com.QuasaNo.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Market264875Test {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the intent from the given context and returns the data URI of the activity the shadow
     * application recorded as started.
     */
    private String openedBy(Context context) {
        new Market264875().runIntent(context);
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    @After
    public void noCustomStore() {
        IntentHelper.customStoreUrlPattern = "";
    }

    @Test
    public void opensTheStorePageOfTheSublink() {
        // The expected URIs show the default sublink naming this app's own package; with every
        // activity accepted, the market: link goes through.
        assertEquals("market://details?id=com.QuasaNo.ms", openedBy(app));
        Html99817Test.onlyBrowserInstalled();
        assertEquals("http://play.google.com/store/apps/details?id=com.QuasaNo.ms", openedBy(app));
    }

    @Test
    public void amazonDeviceOpensTheAmazonStoreOrSaysItCannot() {
        ShadowBuild.setManufacturer("Amazon");
        assertEquals("amzn://apps/com.QuasaNo.ms", openedBy(app));
        Html99817Test.onlyBrowserInstalled();
        assertEquals("http://www.amazon.com/gp/mas/dl/com.QuasaNo.ms", openedBy(app));

        // getApplicationContext returns the wrapper itself so code that reaches for the
        // application context still sees the overridden resources.
        Context developerLink = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Resources getResources() {
                Resources resources = app.getResources();
                return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        // A developer link instead of details?id=: on an Amazon device the test
                        // expects no activity and the unable_to_open_market_link toast.
                        return id == R.string.Market264875_sublink ? "developer?id=QuasaNo" : super.getString(id);
                    }
                };
            }
        };
        new Market264875().runIntent(developerLink);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customStoreOpensItsUrlForThePackage() {
        IntentHelper.customStoreUrlPattern = "https://store.example.org/app/%s";
        assertEquals("https://store.example.org/app/com.QuasaNo.ms", openedBy(app));
    }
}
