/*
 * Robolectric tests for the interstitial gate lambeukdrop.checkInterstitialAds and for the list
 * screen's banners. Each test stores settings through TestData, builds the home activity, and
 * calls the gate with a callback that records "closed" or "none". The checks read the stored count
 * through DatabaseHelper and the static lambeukdrop.adShowCount, or inspect the shown dialog and
 * the banner containers. setUp calls TestData.reset before each test.
 */
package com.tallevo.hd.watchfreenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import app.core.data.DatabaseHelper;
import app.core.util.AdFlow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * JUnit creates a new test instance for every test method, so each test starts with an empty
     * calls list.
     */
    private final List<String> calls = new ArrayList<>();
    private final AdFlow.AdCallback callback = new AdFlow.AdCallback() {
        public void onAdClosed() {
            calls.add("closed");
        }

        public void onNoAd() {
            calls.add("none");
        }
    };

    @Before
    public void setUp() {
        TestData.reset();
    }

    /** Below the limit no ad is tried, and the count is saved so it carries across restarts. */
    @Test
    public void countsRequestsBelowLimit() {
        TestData.setting("STATUSIKLAN", "true");
        // With IDS at 3, a single request stays below the limit.
        TestData.setting("IDS", "3");
        lambeukdrop home = Robolectric.buildActivity(lambeukdrop.class).setup().get();
        lambeukdrop.checkInterstitialAds(home, true, callback);
        assertEquals(List.of("none"), calls);
        DatabaseHelper db = new DatabaseHelper(home);
        // After one request the stored count is "1", and both settings read back unchanged.
        assertEquals("1", db.getValue("ADCOUNT"));
        assertEquals("3", db.getValue("IDS"));
        assertEquals("true", db.getValue("STATUSIKLAN"));
        // Clearing the static counter stands for a restart. The stored count still reaches "2",
        // which shows it is read back from the database.
        lambeukdrop.adShowCount = 0;
        lambeukdrop.checkInterstitialAds(home, true, callback);
        assertEquals("2", new DatabaseHelper(home).getValue("ADCOUNT"));
    }

    /** At the limit with no ad network enabled the caller goes on and the count restarts. */
    @Test
    public void noNetworkAtLimit() {
        TestData.setting("STATUSIKLAN", "true");
        // With IDS at 1, the first request reaches the limit.
        TestData.setting("IDS", "1");
        TestData.setting("ADMOB", "false");
        TestData.setting("FB", "false");
        lambeukdrop home = Robolectric.buildActivity(lambeukdrop.class).setup().get();
        lambeukdrop.checkInterstitialAds(home, true, callback);
        assertEquals(List.of("none"), calls);
        // With no network to show an ad, both the static counter and the stored count return to
        // zero.
        assertEquals(0, lambeukdrop.adShowCount);
        assertEquals("0", new DatabaseHelper(home).getValue("ADCOUNT"));
    }

    /** At the limit with a network enabled the app waits for the ad behind a spinner. */
    @Test
    public void waitsForAdAtLimit() {
        TestData.setting("STATUSIKLAN", "true");
        TestData.setting("IDS", "1");
        TestData.setting("FB", "true");
        TestData.setting("STATUS", "0");
        lambeukdrop home = Robolectric.buildActivity(lambeukdrop.class).setup().get();
        lambeukdrop.checkInterstitialAds(home, true, callback);
        ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        assertEquals("Pleasewait...", shadowOf(spinner).getMessage().toString());
        // No callback has run yet, because the caller waits behind the spinner until the ad flow
        // finishes.
        assertTrue(calls.isEmpty());
    }

    /** With ads off the caller goes on at once and nothing is counted. */
    @Test
    public void adsOff() {
        // No settings are stored in this test, so the gate runs with the ad switches absent.
        lambeukdrop home = Robolectric.buildActivity(lambeukdrop.class).setup().get();
        lambeukdrop.checkInterstitialAds(home, true, callback);
        assertEquals(List.of("none"), calls);
        // getValue returns "" for a missing key, so this shows that no count row was written.
        assertEquals("", new DatabaseHelper(home).getValue("ADCOUNT"));
    }

    /**
     * The list screen gets both banners; a failed AdMob banner hides its container. A priority
     * network that is off leaves the banner to the other one.
     */
    @Test
    public void banners() {
        TestData.setting("STATUSBANNER", "true");
        TestData.setting("ADMOB", "false");
        TestData.setting("FB", "true");
        TestData.setting("STATUS", "1");
        // AdMob is off, so its container bannerss gets no view.
        assertEquals(0, ((LinearLayout) openList().findViewById(R.id.bannerss)).getChildCount());
        TestData.setting("ADMOB", "true");
        TestData.setting("FB", "false");
        TestData.setting("STATUS", "0");
        openList();
        // AdMob is on and FB is off, and the static adMobBanner now has a listener set.
        assertNotNull(lambeukdrop.adMobBanner.getAdListener());
        TestData.setting("FB", "true");
        TestData.setting("STATUS", "1");
        lambeuarea list = openList();
        LinearLayout admob = list.findViewById(R.id.bannerss);
        LinearLayout fb = list.findViewById(R.id.bannerss2);
        // With both networks on, each container holds its own network's AdView.
        assertTrue(admob.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(fb.getChildAt(0) instanceof com.facebook.ads.AdView);
        // Simulating a failed AdMob load through the stored listener hides the AdMob container.
        lambeukdrop.adMobBanner.getAdListener().onAdFailedToLoad(2);
        assertEquals(View.GONE, admob.getVisibility());
    }

    /**
     * Builds the home first, then opens the list for category "09090909", the category that
     * lambeubra's comment ties to its cached list.
     */
    private lambeuarea openList() {
        lambeukdrop home = Robolectric.buildActivity(lambeukdrop.class).setup().get();
        return Robolectric.buildActivity(lambeuarea.class,
                new Intent(home, lambeuarea.class).putExtra("which", "09090909")).setup().get();
    }
}
