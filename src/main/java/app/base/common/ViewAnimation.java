package app.base.common;

import android.view.View;

/**
 * Slides the filter rows of lambeuarea in and out and turns its add button.
 */
public class ViewAnimation {

    /**
     * Hides the row, ready to slide in.
     */
    public static void init(View v) {
        v.setVisibility(View.GONE);
        v.setTranslationY(v.getHeight());
        v.setAlpha(0f);
    }

    public static void showIn(View v) {
        v.setVisibility(View.VISIBLE);
        v.setAlpha(0f);
        v.setTranslationY(v.getHeight());
        v.animate().setDuration(200).translationY(0).alpha(1f);
    }

    public static void showOut(View v) {
        v.setVisibility(View.VISIBLE);
        v.animate().setDuration(200).translationY(v.getHeight()).alpha(0f)
                .withEndAction(() -> v.setVisibility(View.GONE));
    }

    public static void rotateFab(View v, boolean rotate) {
        v.animate().setDuration(200).rotation(rotate ? 135f : 0f);
    }
}
