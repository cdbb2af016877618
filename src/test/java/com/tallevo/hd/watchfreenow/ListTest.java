package com.tallevo.hd.watchfreenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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

import java.time.Duration;
import java.util.List;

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
        TestData.reset();
    }

    /** A failed load shows the empty view and an error dialog whose OK retries the same list and closes this one. */
    @Test
    public void failedLoadOffersRetry() {
        lambeuarea list = Robolectric.buildActivity(lambeuarea.class, new Intent(RuntimeEnvironment.getApplication(),
                lambeuarea.class).putExtra("which", "5").putExtra("title", "Action")).setup().get();
        TestData.idle();
        shadowOf(list).resetIsFinishing();
        assertEquals(View.VISIBLE, list.findViewById(R.id.lyt_not_found).getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(list.getString(R.string.prob), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestData.idle();
        assertFalse(dialog.isShowing());
        Intent retry = shadowOf(list).getNextStartedActivity();
        assertEquals(lambeuarea.class.getName(), retry.getComponent().getClassName());
        assertEquals("5", retry.getStringExtra("which"));
        assertEquals("Action", retry.getStringExtra("title"));
        assertTrue(list.isFinishing());
    }

    /** The reuse category lists the items already loaded, without filters or a request. */
    @Test
    public void reuseCategoryShowsCachedItems() {
        lambeubra.cachedItems.add(TestData.item("1", "One"));
        lambeubra.cachedItems.add(TestData.item("2", "Two"));
        lambeuarea list = Robolectric.buildActivity(lambeuarea.class, new Intent(RuntimeEnvironment.getApplication(),
                lambeuarea.class).putExtra("which", "09090909").putExtra("title", "Recent")).setup().get();
        TestData.idle();
        RecyclerView grid = list.findViewById(R.id.vertical_courses_list);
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
        int[] rows = {R.id.lyt_rate, R.id.lyt_view, R.id.lyt_year, R.id.back_drop};
        for (int closer : new int[] {R.id.back_drop, R.id.fab_add}) {
            list.findViewById(R.id.fab_add).performClick();
            for (int id : rows) assertEquals(View.VISIBLE, list.findViewById(id).getVisibility());
            list.findViewById(closer).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (int id : rows) assertEquals(View.GONE, list.findViewById(id).getVisibility());
        }
        lambeuarea shortTitle = Robolectric.buildActivity(lambeuarea.class, new Intent(RuntimeEnvironment.getApplication(),
                lambeuarea.class).putExtra("which", "6").putExtra("title", "War")).setup().get();
        TestData.idle();
        shortTitle.findViewById(R.id.fab_add).performClick();
        assertEquals(View.VISIBLE, shortTitle.findViewById(R.id.lyt_rate).getVisibility());
        assertEquals(View.GONE, shortTitle.findViewById(R.id.lyt_year).getVisibility());
    }

    /** Every sort button and card requests the list again. */
    @Test
    public void sortControlsRequestAgain() {
        lambeuarea list = Robolectric.buildActivity(lambeuarea.class, new Intent(RuntimeEnvironment.getApplication(),
                lambeuarea.class).putExtra("which", "5").putExtra("title", "Action")).setup().get();
        TestData.idle();
        for (int id : new int[] {R.id.fab_rate, R.id.fab_view, R.id.fab_year, R.id.cr_rate, R.id.cr_view, R.id.cr_year}) {
            Dialog before = ShadowDialog.getLatestDialog();
            list.findViewById(id).performClick();
            TestData.idle();
            assertNotSame(before, ShadowDialog.getLatestDialog());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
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
        grid.getChildAt(0).performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/watch/7"), view.getData());
        List<CategoryItem> recent = new RecentWatchStore(list).getItems();
        assertEquals(1, recent.size());
        assertEquals("7", recent.get(0).getId());
    }
}
