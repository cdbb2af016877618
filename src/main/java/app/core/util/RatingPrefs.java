/*
 * Stores string values in the "rating" shared preferences. HomeTest reads NOT_RATE_APP from that
 * same file after feedback is sent.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the rating dialog's outcome.
 */
public class RatingPrefs {
    private final SharedPreferences prefs;

    public RatingPrefs(Context context) {
        prefs = context.getSharedPreferences("rating", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
