/*
 * Shared test helpers. reset clears the app's static fields and makes AsyncTask background work
 * run on the calling thread. setting and category write rows through DatabaseHelper.update. item
 * builds a CategoryItem with fixed rating and year and a content URL derived from its id. idle
 * drains tasks already due on the main looper. Tests call reset in setUp before building any
 * activity.
 */
package com.tallevo.hd.watchfreenow;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import app.base.common.CategoryItem;
import app.core.data.DatabaseHelper;

import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the server would hand the app, written where the app reads it, and a clean start for the
 * app's static state.
 */
final class TestData {

    /** Clears the app's statics, which outlive a test, and runs AsyncTasks on the calling thread. */
    static void reset() {
        // Null so no loaded config carries over into the next test.
        lambekgreat.appConfigs = null;
        // A new empty list, so items added in one test never show in the next.
        lambeubra.cachedItems = new ArrayList<>();
        // Ad count, flags and ad objects all go back to zero, off and null.
        lambeukdrop.adShowCount = 0;
        lambeukdrop.adsEnabled = false;
        lambeukdrop.enableBanner = false;
        lambeukdrop.fbInterstitial = null;
        lambeukdrop.adMobInterstitial = null;
        lambeukdrop.adMobBanner = null;
        lambeukdrop.fbBanner = null;
        // Runnable::run executes each task's background work synchronously on the calling thread
        // instead of a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void setting(String key, String value) {
        // Settings live in table kriesuz, with the key in column Tipe and the value in IDIkeh.
        write("kriesuz", "Tipe", key, "IDIkeh", value);
    }

    static void category(int id, String title) {
        write("categories", "id", String.valueOf(id), "title", title);
    }

    private static void write(String table, String keyColumn, String key, String valueColumn, String value) {
        ContentValues values = new ContentValues();
        values.put(keyColumn, key);
        values.put(valueColumn, value);
        DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // A second write to the same key replaces the first, as RulesTest.databaseRules checks.
        database.update(table, values, null);
        database.close();
    }

    static CategoryItem item(String id, String name) {
        CategoryItem item = new CategoryItem();
        item.setId(id);
        item.setName(name);
        item.setRating("7.5");
        item.setYear("2020");
        item.setContent("https://example.com/watch/" + id);
        return item;
    }

    static void idle() {
        // Runs only tasks already due on the main looper; tests that need delayed posts use
        // idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
