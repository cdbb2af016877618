package app.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.model.Category;

import java.util.ArrayList;

/**
 * The app's settings (table kriesuz: Tipe -> IDIkeh) and the home's categories, as the server
 * hands them over.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "appdata.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE kriesuz (Tipe TEXT PRIMARY KEY, IDIkeh TEXT)");
        db.execSQL("CREATE TABLE categories (id INTEGER, title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The setting stored under key, or "" when there is none.
     */
    public String getValue(String key) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT IDIkeh FROM kriesuz WHERE Tipe = ?", new String[]{key})) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        }
    }

    /**
     * Writes one row, replacing the row with the same key.
     */
    public void update(String table, ContentValues values, String nullColumnHack) {
        getWritableDatabase().insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<Category> getCategories() {
        ArrayList<Category> categories = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id, title FROM categories ORDER BY rowid", null)) {
            while (cursor.moveToNext()) {
                categories.add(new Category(cursor.getInt(0), cursor.getString(1)));
            }
        }
        return categories;
    }
}
