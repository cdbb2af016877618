/*
 * Checks rules of the data and helper code below the screens: DatabaseHelper settings and
 * categories, RecentWatchStore ordering, UrlFetcher fetching and column counts, HashUtil digests,
 * and that a lambeuarea keeps its category after a lambeutra is built. Rows are written through
 * TestData with the same DatabaseHelper the code under test reads. setUp resets statics before
 * each test.
 */
package com.tallevo.hd.watchfreenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import app.core.data.DatabaseHelper;
import app.core.data.RecentWatchStore;
import app.core.model.Category;

import com.mainutil.ittas.HashUtil;
import com.mainutil.ittas.UrlFetcher;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * The Robolectric application context; recentRules relies on it starting with no stored items.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestData.reset();
    }

    /** Settings: a missing key reads "", a write replaces its key only; categories keep stored order. */
    @Test
    public void databaseRules() {
        TestData.setting("A", "1");
        TestData.setting("B", "2");
        // Writing A twice checks that the second update replaces A's value with "3" while B keeps
        // "2".
        TestData.setting("A", "3");
        // Written as id 3 then id 1; the reads below expect that order back, not ascending ids.
        TestData.category(3, "Action");
        TestData.category(1, "Drama");
        DatabaseHelper database = new DatabaseHelper(context);
        // A missing key yields an empty string, not null.
        assertEquals("", database.getValue("NONE"));
        assertEquals("3", database.getValue("A"));
        assertEquals("2", database.getValue("B"));
        ArrayList<Category> categories = database.getCategories();
        assertEquals(2, categories.size());
        assertEquals(3, (int) categories.get(0).getId());
        assertEquals("Drama", categories.get(1).getTitle());
        database.close();
    }

    /** Watched items: most recent first, one entry per id, a re-watched one moved first. */
    @Test
    public void recentRules() {
        RecentWatchStore store = new RecentWatchStore(context);
        // Nothing is stored yet, so hasItems starts false.
        assertFalse(store.hasItems());
        store.add(TestData.item("a", "Alpha"));
        store.add(TestData.item("b", "Beta"));
        assertEquals("b", store.getItems().get(0).getId());
        // Re-adding a keeps the size at 2 and moves it ahead of b.
        store.add(TestData.item("a", "Alpha"));
        assertTrue(store.hasItems());
        assertEquals(2, store.getItems().size());
        assertEquals("a", store.getItems().get(0).getId());
        assertEquals("b", store.getItems().get(1).getId());
    }

    /** Fetching returns a page's body and fails on a malformed address; columns fit the screen. */
    @Test
    @Config(qualifiers = "w320dp-xhdpi")
    public void fetchAndColumns() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"kalbe\":[]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The fetched string must equal the raw response body exactly.
            assertEquals("{\"kalbe\":[]}", UrlFetcher.fetch("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
        } finally {
            server.stop(0);
        }
        // A value without a scheme cannot be fetched and surfaces as IOException rather than a
        // null result.
        assertThrows(IOException.class, () -> UrlFetcher.fetch("5&p=0"));
        // On the 320 dp wide screen, 100 dp tiles give 320 / 100 = 3.2, rounded down to 3 columns.
        assertEquals(3, UrlFetcher.calculateColumns(context, 100f));
        // 400 dp tiles give 0.8, yet the result is 1, so here the count does not drop to 0.
        assertEquals(1, UrlFetcher.calculateColumns(context, 400f));
    }

    /** Digests are lowercase hex with leading zeros; an unknown algorithm gives null. */
    @Test
    public void hashRules() {
        // The standard "abc" vectors; MD5 contains byte 01 and SHA-256 contains byte 00, so
        // single-digit bytes must be zero-padded and hex must be lowercase.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.hash("abc", "MD5"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", HashUtil.hash("abc", "SHA-256"));
        // "NONE" is not a digest algorithm, so hash returns null instead of throwing.
        assertNull(HashUtil.hash("abc", "NONE"));
    }

    /** A list screen keeps its own category when another list screen starts. */
    @Test
    public void listKeepsOwnCategory() {
        // A cached item lets the first screen fill without any request.
        lambeubra.cachedItems.add(TestData.item("a", "Alpha"));
        Intent cached = new Intent(context, lambeuarea.class).putExtra("which", "09090909").putExtra("title", "Recent");
        lambeuarea first = Robolectric.buildActivity(lambeuarea.class, cached).setup().get();
        Intent search = new Intent(context, lambeutra.class).putExtra("ibalpunsamo", "matrix");
        // A lambeutra is built with a keyword after the first screen, to check that its category
        // does not replace the first screen's.
        Robolectric.buildActivity(lambeutra.class, search).setup();
        TestData.idle();
        assertEquals("09090909", first.category);
    }
}
