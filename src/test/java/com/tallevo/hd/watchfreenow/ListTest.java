/*
 * Drives the list screen lambeuarea through five paths: a failed load with a retry dialog, a list
 * filled from lambeubra.cachedItems, the filter menu opening and closing, paging and sorting
 * against a local HTTP server, and an item tap that opens content and records it in
 * RecentWatchStore. Each test builds the activity from an Intent whose "which" and "title" extras
 * pick what it shows. Each test then runs the main looper with TestData.idle, so queued loads and
 * UI posts finish before the assertions. setUp resets the app's static state first, because cached
 * items and ad fields are statics that would otherwise carry over between tests.
 */
package com.tallevo.hd.watchfreenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.base.common.CategoryItem;
import app.core.data.RecentWatchStore;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ListTest {

    @Before
    public void setUp() {
        // Must run before any activity is built: it gives each test an empty lambeubra.cachedItems
        // and makes AsyncTask background work run synchronously on the calling thread.
        TestData.reset();
    }

    /** A failed load shows the empty view and an error dialog whose OK retries the same list and closes this one. */
    @Test
    public void failedLoadOffersRetry() {
        // A bare "5" is not a fetchable address, so the load fails; RulesTest.fetchAndColumns
        // shows UrlFetcher.fetch throwing IOException for "5&p=0".
        lambeuarea list = Robolectric.buildActivity(lambeuarea.class, new Intent(RuntimeEnvironment.getApplication(),
                lambeuarea.class).putExtra("which", "5").putExtra("title", "Action")).setup().get();
        TestData.idle();
        // Clears any finishing flag set during the failed load, so the final isFinishing check can
        // only pass if the dialog's OK button finishes the screen.
        shadowOf(list).resetIsFinishing();
        assertEquals(View.VISIBLE, list.findViewById(R.id.lyt_not_found).getVisibility());
        // The error dialog is the most recently shown one; the cast matches the androidx
        // AlertDialog type whose title view and buttons are read below.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(list.getString(R.string.prob), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Idling after the click lets the dismissal and the new activity start run before they are
        // checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestData.idle();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity pops the first Intent started since the activity was built, so
        // any earlier start would make these checks fail.
        Intent retry = shadowOf(list).getNextStartedActivity();
        assertEquals(lambeuarea.class.getName(), retry.getComponent().getClassName());
        assertEquals("5", retry.getStringExtra("which"));
        assertEquals("Action", retry.getStringExtra("title"));
        assertTrue(list.isFinishing());
    }

    /** The reuse category lists the items already loaded, without filters or a request. */
    @Test
    public void reuseCategoryShowsCachedItems() {
        // With the "which" value used below, the screen shows exactly the items already in this
        // shared static list.
        lambeubra.cachedItems.add(TestData.item("1", "One"));
        lambeubra.cachedItems.add(TestData.item("2", "Two"));
        lambeuarea list = Robolectric.buildActivity(lambeuarea.class, new Intent(RuntimeEnvironment.getApplication(),
                lambeuarea.class).putExtra("which", "09090909").putExtra("title", "Recent")).setup().get();
        TestData.idle();
        RecyclerView grid = list.findViewById(R.id.vertical_courses_list);
        // Two cached items give two adapter rows; the hidden fab and the absent dialog show that
        // neither the filter menu nor a load error applies here.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.fab).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The add button opens and closes the filter rows and the backdrop; short titles get no year row. */
    @Test
    public void filterMenuOpensAndCloses() {
        lambeuarea list = Robolectric.buildActivity(lambeuarea.class, new Intent(RuntimeEnvironment.getApplication(),
                lambeuarea.class).putExtra("which", "5").putExtra("title", "Action")).setup().get();
        TestData.idle();
        // back_drop is checked with the rows because it opens and closes together with them.
        int[] rows = {R.id.lyt_rate, R.id.lyt_view, R.id.lyt_year, R.id.back_drop};
        // Opens the menu twice, closing once by tapping the backdrop and once by tapping the add
        // button again, so both close paths are covered.
        for (int closer : new int[] {R.id.back_drop, R.id.fab_add}) {
            list.findViewById(R.id.fab_add).performClick();
            for (int id : rows) assertEquals(View.VISIBLE, list.findViewById(id).getVisibility());
            list.findViewById(closer).performClick();
            // Visibility is checked only after 500 ms of looper time, so anything the close posts
            // with a delay up to that has already run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (int id : rows) assertEquals(View.GONE, list.findViewById(id).getVisibility());
        }
        // With the title "War" the menu shows the rate row but keeps lyt_year GONE, unlike with
        // "Action" above.
        lambeuarea shortTitle = Robolectric.buildActivity(lambeuarea.class, new Intent(RuntimeEnvironment.getApplication(),
                lambeuarea.class).putExtra("which", "6").putExtra("title", "War")).setup().get();
        TestData.idle();
        shortTitle.findViewById(R.id.fab_add).performClick();
        assertEquals(View.VISIBLE, shortTitle.findViewById(R.id.lyt_rate).getVisibility());
        assertEquals(View.GONE, shortTitle.findViewById(R.id.lyt_year).getVisibility());
    }

    /**
     * Through a local server: the first page, then each later page once as the list reaches its
     * end, until one comes back empty; each sort control asks again with its own sort, pages too.
     */
    @Test
    public void pagesAndSortsThroughServer() throws Exception {
        // Synchronized because the handler appends on the server's threads while the test reads
        // and clears the list on the main thread.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // Port 0 makes the system pick a free port, read back through getAddress; a backlog of 0
        // means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            // The page is the digits after "&p=" that are immediately followed by
            // RuntimeInfo.get(), quoted so any special characters in it match literally.
            Matcher page = Pattern.compile("&p=(\\d+)" + Pattern.quote(RuntimeInfo.get())).matcher(query);
            Matcher sort = Pattern.compile("&sort=(\\w+)").matcher(query);
            // Each request is logged as sort plus page, e.g. "&sort=rating&p=1" gives "rating1";
            // no sort reads "default", and no page match gives "?".
            String name = (sort.find() ? sort.group(1) : "default") + (page.find() ? page.group(1) : "?");
            asked.add(name);
            // Item JSON template; %1$s fills unid, unmee and the content URL with one name, so a
            // tile shows e.g. "rating0a".
            String item = "{\"unid\":\"%1$s\",\"unmee\":\"%1$s\",\"ratun\":\"7\",\"contun\":\"https://example.com/%1$s\","
                    + "\"unthum\":\"\",\"descun\":\"\",\"detum\":\"\",\"yago\":\"2020\"}";
            // Only names ending in 0 or 1 match, giving two items each; "rating2" or "default?"
            // gets an empty kalbe array, which ends paging.
            String items = name.matches("\\w+[01]") ? String.format(item, name + "a") + "," + String.format(item, name + "b") : "";
            byte[] body = ("{\"kalbe\":[" + items + "]}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Here "which" is a full URL, so requests reach the local server; the screen adds the
            // "&p=" and optional "&sort=" parameters the handler parses.
            lambeuarea list = Robolectric.buildActivity(lambeuarea.class, new Intent(RuntimeEnvironment.getApplication(),
                    lambeuarea.class).putExtra("which", "http://127.0.0.1:" + server.getAddress().getPort() + "/list?c=7")
                    .putExtra("title", "Action")).setup().get();
            RecyclerView grid = list.findViewById(R.id.vertical_courses_list);
            // What RecyclerView calls when the user scrolls; here, while page 1 waits to be appended.
            Method scroll = RecyclerView.class.getDeclaredMethod("dispatchOnScrolled", int.class, int.class);
            // dispatchOnScrolled is not public, so setAccessible is needed to fire the grid's
            // scroll listeners without touch input.
            scroll.setAccessible(true);
            // Parallel arrays: index 0 is the load started by setup, with no click; the fab_ and
            // cr_ controls are each expected to give the same three sorts.
            String[] sorts = {"default", "rating", "viewed", "years", "rating", "viewed", "years"};
            int[] controls = {0, R.id.fab_rate, R.id.fab_view, R.id.fab_year, R.id.cr_rate, R.id.cr_view, R.id.cr_year};
            for (int c = 0; c < controls.length; c++) {
                String sort = sorts[c];
                if (c > 0) list.findViewById(controls[c]).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // Pages 0 and 1 are both requested within 500 ms without any scroll.
                assertEquals(Arrays.asList(sort + 0, sort + 1), asked);
                // One scroll event must cause exactly one more request, page 2; being empty, it
                // stops further paging, which the three-entry list still shows after 5 s.
                scroll.invoke(grid, 0, 0);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                assertEquals(Arrays.asList(sort + 0, sort + 1, sort + 2), asked);
                List<String> names = new ArrayList<>();
                // Only attached child views are read, so the four-name check relies on all four
                // tiles being laid out at once.
                for (int i = 0; i < grid.getChildCount(); i++) {
                    names.add(((TextView) grid.getChildAt(i).findViewById(R.id.item_name)).getText().toString());
                }
                // The order shows page 1 appended after page 0 and nothing added by the empty page
                // 2.
                assertEquals(Arrays.asList(sort + "0a", sort + "0b", sort + "1a", sort + "1b"), names);
                // Cleared so the next control's checks see only its own requests, which must start
                // again at page 0.
                asked.clear();
            }
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** Tapping an item opens its content and records it as watched. */
    @Test
    public void itemTapOpensAndRecords() {
        lambeubra.cachedItems.add(TestData.item("7", "Seven"));
        lambeuarea list = Robolectric.buildActivity(lambeuarea.class, new Intent(RuntimeEnvironment.getApplication(),
                lambeuarea.class).putExtra("which", "09090909").putExtra("title", "Recent")).setup().get();
        TestData.idle();
        RecyclerView grid = list.findViewById(R.id.vertical_courses_list);
        // Child 0 is the only tile, the one for id 7.
        grid.getChildAt(0).performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/watch/7"), view.getData());
        // A new RecentWatchStore on the same context must see the single entry the tap added.
        List<CategoryItem> recent = new RecentWatchStore(list).getItems();
        assertEquals(1, recent.size());
        assertEquals("7", recent.get(0).getId());
    }
}
