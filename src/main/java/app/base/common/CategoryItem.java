/*
 * Holds one list entry as eight string fields. fromJson fills all eight from a server object.
 * RecentWatchStore builds instances through the setters and fills only id, name, rating, year and
 * content. Thumbnail, description and detail have setters but no getters in this class.
 */
package app.base.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One movie of a list, as the server sends it.
 */
public class CategoryItem {
    private String id;
    private String name;
    private String rating;
    private String content;
    private String thumbnail;
    private String description;
    private String detail;
    private String year;

    /**
     * One entry of the server's "kalbe" array. Each of the eight keys must be there, or this throws.
     */
    public static CategoryItem fromJson(JSONObject object) throws JSONException {
        CategoryItem item = new CategoryItem();
        // Android's getString throws JSONException when the key is missing and turns a non-string
        // value into its text, so a numeric rating 7.5 becomes "7.5".
        item.setId(object.getString("unid"));
        item.setName(object.getString("unmee"));
        item.setRating(object.getString("ratun"));
        item.setContent(object.getString("contun"));
        item.setThumbnail(object.getString("unthum"));
        item.setDescription(object.getString("descun"));
        item.setDetail(object.getString("detum"));
        item.setYear(object.getString("yago"));
        return item;
    }

    /**
     * RecentWatchStore compares stored ids with equals on this value to drop duplicates, so ids
     * should be non-null and unique per movie.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * CategoryAdapter.open parses this string with Uri.parse and starts a view intent on it.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
