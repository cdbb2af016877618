/*
 * Keeps the watched list as a single JSON array string under "items" in the "recent" shared
 * preferences. add reads the whole list, drops any entry with the same id, puts the new item first
 * and writes the whole array back. getItems parses fresh CategoryItem objects on every call. Only
 * id, name, rating, year and content survive this round trip.
 */
package app.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.common.CategoryItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The watched items, most recent first, one entry per item id.
 */
public class RecentWatchStore {
    private final SharedPreferences prefs;

    public RecentWatchStore(Context context) {
        prefs = context.getSharedPreferences("recent", Context.MODE_PRIVATE);
    }

    public boolean hasItems() {
        return !getItems().isEmpty();
    }

    public void add(CategoryItem item) {
        ArrayList<CategoryItem> items = getItems();
        // Duplicate example: stored ids [7, 3], adding 3 gives [3, 7], with 3 carrying the newly
        // passed fields.
        items.removeIf(old -> old.getId().equals(item.getId()));
        items.add(0, item);
        JSONArray array = new JSONArray();
        try {
            for (CategoryItem each : items) {
                array.put(new JSONObject().put("id", each.getId()).put("name", each.getName())
                        .put("rating", each.getRating()).put("year", each.getYear()).put("content", each.getContent()));
            }
        } catch (JSONException e) {
            // put(String, Object) throws only for a null name or a non-finite number. Neither can
            // occur with these string values, so the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // apply updates the in-memory preferences at once and writes to disk later, so a getItems
        // right after add already sees the new list.
        prefs.edit().putString("items", array.toString()).apply();
    }

    public ArrayList<CategoryItem> getItems() {
        ArrayList<CategoryItem> items = new ArrayList<>();
        try {
            // A missing key reads as "[]", so a new store gives an empty list. A stored string
            // that is not a JSON array ends in IllegalStateException.
            JSONArray array = new JSONArray(prefs.getString("items", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                CategoryItem item = new CategoryItem();
                // optString returns "" for a missing key, so an entry that lacks a field loads
                // with an empty string instead of failing.
                item.setId(object.optString("id"));
                item.setName(object.optString("name"));
                item.setRating(object.optString("rating"));
                item.setYear(object.optString("year"));
                item.setContent(object.optString("content"));
                items.add(item);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return items;
    }
}
