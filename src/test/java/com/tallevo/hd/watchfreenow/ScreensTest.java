/*
 * Runs three screens with seeded data. lambekugrid lists stored categories and starts lambeuarea
 * with the tapped one's id and title. lambeukvfav shows RecentWatchStore items newest first.
 * lambeutra takes its ibalpunsamo keyword as title and category. Data is written through TestData
 * or RecentWatchStore before each activity is built, and the looper is idled so loads finish
 * before views are read.
 */
package com.tallevo.hd.watchfreenow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.data.RecentWatchStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() {
        TestData.reset();
    }

    /** The category grid lists the stored categories and opens the list screen of the tapped one. */
    @Test
    public void gridOpensCategory() {
        // Stored as id 3 then id 1, so position 1 is Drama and its id reaches the "which" extra as
        // the string "1".
        TestData.category(3, "Action");
        TestData.category(1, "Drama");
        lambekugrid activity = Robolectric.buildActivity(lambekugrid.class).setup().get();
        TestData.idle();
        // The GridView has no id of its own; it is the first child placed in the container frame.
        GridView grid = (GridView) ((FrameLayout) activity.findViewById(R.id.container)).getChildAt(0);
        assertEquals(2, grid.getCount());
        // Grid items are the category titles as plain strings.
        assertEquals("Action", grid.getItemAtPosition(0));
        // Fires the grid's item click listener for position 1 with row id 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(lambeuarea.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("which"));
        assertEquals("Drama", next.getStringExtra("title"));
    }

    /** The recent screen lists the watched items, most recent first. */
    @Test
    public void recentListsWatched() {
        RecentWatchStore store = new RecentWatchStore(RuntimeEnvironment.getApplication());
        store.add(TestData.item("a", "Alpha"));
        // Beta is added last, so it is expected in the top row.
        store.add(TestData.item("b", "Beta"));
        lambeukvfav activity = Robolectric.buildActivity(lambeukvfav.class).setup().get();
        TestData.idle();
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Children follow on-screen order, so child 0 is the top row.
        assertEquals("Beta", ((TextView) list.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        assertEquals("Alpha", ((TextView) list.getChildAt(1).findViewById(R.id.item_name)).getText().toString());
    }

    /** The search screen is the list screen for the keyword: its title and category. */
    @Test
    public void searchListsKeyword() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), lambeutra.class).putExtra("ibalpunsamo", "matrix");
        lambeutra activity = Robolectric.buildActivity(lambeutra.class, intent).setup().get();
        TestData.idle();
        // The same keyword extra becomes both the window title and the category field.
        assertEquals("matrix", activity.getTitle().toString());
        assertEquals("matrix", activity.category);
    }
}
