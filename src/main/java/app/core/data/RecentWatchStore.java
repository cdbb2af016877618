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
        JSONArray array = new JSONArray();
        try {
            array.put(new JSONObject().put("id", item.getId()).put("name", item.getName())
                    .put("rating", item.getRating()).put("year", item.getYear()).put("content", item.getContent()));
            for (CategoryItem old : getItems()) {
                if (!old.getId().equals(item.getId())) {
                    array.put(new JSONObject().put("id", old.getId()).put("name", old.getName())
                            .put("rating", old.getRating()).put("year", old.getYear()).put("content", old.getContent()));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString("items", array.toString()).apply();
    }

    public ArrayList<CategoryItem> getItems() {
        ArrayList<CategoryItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString("items", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                CategoryItem item = new CategoryItem();
                item.setId(object.getString("id"));
                item.setName(object.getString("name"));
                item.setRating(object.getString("rating"));
                item.setYear(object.getString("year"));
                item.setContent(object.getString("content"));
                items.add(item);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return items;
    }
}
