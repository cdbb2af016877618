/*
 * Robolectric tests of the home activity lambeukdrop: its category tabs, startup dialogs, drawer
 * entries and search. setUp calls TestData.reset and stores "agreed" in the "prefs" file, so the
 * consent dialog stays away except in the test that clears it. Each test seeds categories,
 * settings or watched items before building the activity. It then drives views, menus and dialogs
 * directly and checks started intents, toasts and stored preferences through Robolectric shadows.
 * TestData.idle is called after actions whose effects are checked next.
 */
package com.tallevo.hd.watchfreenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import app.core.data.RecentWatchStore;
import app.core.model.AppConfig;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The consent test shows the home reading the "agreed" flag from this file.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("prefs", 0);

    @Before
    public void setUp() {
        TestData.reset();
        // commit returns only after the write, so the flag is in place before any activity is
        // built.
        prefs.edit().putBoolean("agreed", true).commit();
    }

    /** Tabs follow the stored categories, Recent Watched goes first and the first category is selected. */
    @Test
    public void tabsWithRecentFirst() {
        // Ids 3 then 1 are stored. The tabs follow insertion order, because getCategories orders
        // by rowid, not by id.
        TestData.category(3, "Action");
        TestData.category(1, "Drama");
        // With one watched item stored, the home shows three tabs for two categories.
        new RecentWatchStore(app).add(TestData.item("7", "Matrix"));
        lambeukdrop home = Robolectric.buildActivity(lambeukdrop.class).setup().get();
        TestData.idle();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Recent Watched", tabs.getTabAt(0).getText().toString());
        assertEquals("Action", tabs.getTabAt(1).getText().toString());
        assertEquals("Drama", tabs.getTabAt(2).getText().toString());
        // Index 1 is the first category, so Recent Watched is present but not selected at start.
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    /** An empty database shows the warning, and its OK dismisses it. */
    @Test
    public void emptyDatabaseWarns() {
        // No category is added in this test, which brings up the empty-database warning.
        Robolectric.buildActivity(lambeukdrop.class).setup();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismissal is checked only after idling the looper.
        TestData.idle();
        assertFalse(warning.isShowing());
    }

    /** A remote alert title replaces the start with an alert after 1 s; OK opens the rate link unless it is "*". */
    @Test
    public void remoteAlert() {
        TestData.category(3, "Action");
        // Runs the same flow twice: a real link must start a view intent, while "*" must only
        // close the alert.
        for (String link : new String[]{"https://example.com/rate", "*"}) {
            AppConfig config = new AppConfig();
            config.setAlertTitle("Update");
            config.setRateLink(link);
            // appConfigs is a static field, so each pass replaces it before building the activity
            // that reads it.
            lambekgreat.appConfigs = new ArrayList<>();
            lambekgreat.appConfigs.add(config);
            lambeukdrop home = Robolectric.buildActivity(lambeukdrop.class).setup().get();
            // After 900 ms the alert is still pending. The next 100 ms reaches the 1 s delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
            assertFalse(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(alert.isShowing());
            // The alert replaces the normal start, so no tabs are built even though a category
            // exists.
            assertEquals(0, ((TabLayout) home.findViewById(R.id.tab_layout)).getTabCount());
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestData.idle();
            Intent started = shadowOf(home).getNextStartedActivity();
            if (link.equals("*")) {
                assertNull(started);
                assertFalse(alert.isShowing());
            } else {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(link, started.getDataString());
            }
            // Clears the recorded dialogs so the second pass's getLatestDialog sees only its own.
            ShadowDialog.reset();
        }
    }

    /** Consent: decline dismisses without saving, accept saves "agreed", and then no consent shows again. */
    @Test
    public void consent() {
        // Removes the "agreed" flag that setUp stored, so the consent dialog shows.
        prefs.edit().clear().commit();
        TestData.category(3, "Action");
        Dialog consent = null;
        // Decline first, then accept, each on a newly built home activity.
        for (int id : new int[]{R.id.bt_decline, R.id.bt_accept}) {
            Robolectric.buildActivity(lambeukdrop.class).setup();
            // The consent dialog is showing within 600 ms of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            consent = ShadowDialog.getLatestDialog();
            assertTrue(consent.isShowing());
            consent.findViewById(id).performClick();
            assertFalse(consent.isShowing());
            // Only accept stores true. After decline, the flag reads false.
            assertEquals(id == R.id.bt_accept, prefs.getBoolean("agreed", false));
        }
        Robolectric.buildActivity(lambeukdrop.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // No new dialog shows after agreeing, so the latest shown dialog is still the accepted
        // consent.
        assertSame(consent, ShadowDialog.getLatestDialog());
    }

    /**
     * The community entry is hidden without a fb link; with links its dialog opens the fb link,
     * and a link that no app can open is told in a toast.
     */
    @Test
    public void community() {
        TestData.category(3, "Action");
        NavigationView nav = Robolectric.buildActivity(lambeukdrop.class).setup().get().findViewById(R.id.navigation_view);
        // There is no "fb" setting yet, so the community entry is hidden.
        assertFalse(nav.getMenu().findItem(R.id.menu_go_group).isVisible());
        // Lowercase "fb" is a different key from the ad switch "FB", because the TEXT key compares
        // case-sensitively in SQLite.
        TestData.setting("fb", "https://facebook.com/group");
        TestData.setting("ig", "https://instagram.com/app");
        lambeukdrop home = Robolectric.buildActivity(lambeukdrop.class).setup().get();
        nav = home.findViewById(R.id.navigation_view);
        assertTrue(nav.getMenu().findItem(R.id.menu_go_group).isVisible());
        nav.getMenu().performIdentifierAction(R.id.menu_go_group, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping the fb row starts a view intent on the stored fb link.
        dialog.findViewById(R.id.fblay).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://facebook.com/group", started.getDataString());
        // With checkActivities on, starting an intent that no activity resolves throws. Here that
        // case ends in the no_app toast.
        shadowOf(app).checkActivities(true);
        nav.getMenu().performIdentifierAction(R.id.menu_go_group, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.iglay).performClick();
        assertEquals(app.getString(R.string.no_app), ShadowToast.getTextOfLatestToast());
    }

    /** Rating 3 or less asks for feedback, whose send thanks and saves NOT_RATE_APP; above 3 opens the store. */
    @Test
    public void rate() {
        TestData.category(3, "Action");
        lambeukdrop home = Robolectric.buildActivity(lambeukdrop.class).setup().get();
        Menu drawer = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        SharedPreferences rating = app.getSharedPreferences("rating", 0);
        // 3 stars takes the feedback path and 5 stars goes to the store, in line with this test's
        // threshold.
        for (float stars : new float[]{3f, 5f}) {
            drawer.performIdentifierAction(R.id.menu_go_rate, 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.linear_layout_rate).getVisibility());
            RatingBar bar = dialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
            // The listener is called directly with fromUser true, as a user's touch would call it.
            bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
            if (stars == 3f) {
                assertEquals(View.VISIBLE, dialog.findViewById(R.id.linear_layout_feedback).getVisibility());
                assertEquals(View.GONE, dialog.findViewById(R.id.linear_layout_rate).getVisibility());
                assertNull(shadowOf(home).getNextStartedActivity());
                // Nothing is saved and nothing is started until feedback is sent.
                assertNull(rating.getString("NOT_RATE_APP", null));
                dialog.findViewById(R.id.buttun_send_feedback).performClick();
                TestData.idle();
                ArrayList<View> found = new ArrayList<>();
                // The thanks text is searched among the home window's views, since the dialog is
                // closed by then.
                home.getWindow().getDecorView().findViewsWithText(found, home.getString(R.string.mokadih), View.FIND_VIEWS_WITH_TEXT);
                assertFalse(found.isEmpty());
                assertEquals("TRUE", rating.getString("NOT_RATE_APP", null));
            } else {
                // A rating above 3 starts a market URI built from the app's package name.
                assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
            }
            // Both paths leave the rating dialog closed.
            assertFalse(dialog.isShowing());
        }
    }

    /** The request dialog shows the request section; send thanks the user and closes it. */
    @Test
    public void request() {
        TestData.category(3, "Action");
        lambeukdrop home = Robolectric.buildActivity(lambeukdrop.class).setup().get();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_go_req, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For a request, the dialog shows its request section.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.linear_layout_request).getVisibility());
        dialog.findViewById(R.id.buttun_send_request).performClick();
        TestData.idle();
        assertFalse(dialog.isShowing());
        ArrayList<View> found = new ArrayList<>();
        // The R.string.basaba text is looked up among the home window's views after sending.
        home.getWindow().getDecorView().findViewsWithText(found, home.getString(R.string.basaba), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    /** Drawer entries open the grid, the favourites and a share of the app's package. */
    @Test
    public void drawerEntries() {
        TestData.category(3, "Action");
        lambeukdrop home = Robolectric.buildActivity(lambeukdrop.class).setup().get();
        Menu drawer = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        drawer.performIdentifierAction(R.id.kamusocanti, 0);
        // Each drawer id starts its own screen. The started component's class name identifies the
        // screen.
        assertEquals(lambekugrid.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer.performIdentifierAction(R.id.urangjot, 0);
        assertEquals(lambeukvfav.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer.performIdentifierAction(R.id.kitapenga, 0);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(app.getPackageName()));
    }

    /** Submitting a search opens lambeutra with the query. */
    @Test
    public void search() {
        TestData.category(3, "Action");
        lambeukdrop home = Robolectric.buildActivity(lambeukdrop.class).setup().get();
        TestData.idle();
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        ((SearchView) menu.findItem(R.id.ibalpunsamo).getActionView()).setQuery("matrix", true);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(lambeutra.class.getName(), started.getComponent().getClassName());
        // The query travels under "ibalpunsamo", which lambeutra copies into "which" and "title".
        assertEquals("matrix", started.getStringExtra("ibalpunsamo"));
    }
}
