/*
 * Reads one dimension, rounded to whole pixels, in the constructor and applies it to all four
 * sides of every item.
 */
package com.mainutil.ittas;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same offset, from a dimension resource, around each grid item.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int offset;

    public ItemOffsetDecoration(Context context, int dimenRes) {
        offset = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own offset, so the gap between two items is twice the
        // gap at the list edge.
        outRect.set(offset, offset, offset, offset);
    }
}
