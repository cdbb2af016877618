/*
 * Lists the category titles from DatabaseHelper in a GridView and opens lambeuarea for the tapped
 * category. The database is opened, read and closed inside onCreate. The categories list stays in
 * memory for the click lambda, and its positions match the titles list because both are built in
 * the same order. showScreen sets the shared layout and toolbar and is also used by lambeukvfav.
 */
package com.tallevo.hd.watchfreenow;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.core.data.DatabaseHelper;
import app.core.model.Category;

import java.util.ArrayList;

/**
 * Grid of the stored categories; a tap opens lambeuarea for that category.
 */
public class lambekugrid extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run first, because the container that receives the grid comes from the layout
        // that showScreen sets.
        showScreen(this, R.string.categories);
        DatabaseHelper database = new DatabaseHelper(this);
        ArrayList<Category> categories = database.getCategories();
        // The rows are already copied into Category objects, so the helper can be closed before
        // the grid needs them.
        database.close();
        ArrayList<String> titles = new ArrayList<>();
        for (Category category : categories) {
            titles.add(category.getTitle());
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(getResources().getInteger(R.integer.number_col));
        grid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, lambeuarea.class);
            // The id is sent as a string under "which", so id 3 becomes "3". lambeutra and AdsTest
            // fill this same key before starting lambeuarea.
            intent.putExtra("which", String.valueOf(categories.get(position).getId()));
            intent.putExtra("title", categories.get(position).getTitle());
            startActivity(intent);
        });
        ((FrameLayout) findViewById(R.id.container)).addView(grid);
    }

    /**
     * Sets the shared screen layout with its toolbar, title and back arrow.
     */
    static void showScreen(AppCompatActivity activity, int title) {
        activity.setContentView(R.layout.screen);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(activity.getColor(R.color.merah));
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arr_left);
        activity.setTitle(title);
        // Tapping the toolbar's back arrow finishes the activity and returns to whatever screen
        // started it.
        toolbar.setNavigationOnClickListener(v -> activity.finish());
    }
}
