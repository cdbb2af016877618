package com.tallevo.hd.watchfreenow;

import android.os.Bundle;

/**
 * Search results: the list screen for the "ibalpunsamo" keyword, which is both its category and
 * its title.
 */
public class lambeutra extends lambeuarea {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String keyword = getIntent().getStringExtra("ibalpunsamo");
        getIntent().putExtra("which", keyword).putExtra("title", keyword);
        super.onCreate(savedInstanceState);
    }
}
