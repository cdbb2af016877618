/*
 * Shows the shared screen and adds a RecentFragment to its container on first creation only.
 */
package com.tallevo.hd.watchfreenow;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.core.fragment.RecentFragment;

/**
 * The watched items, shown by RecentFragment.
 */
public class lambeukvfav extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lambekugrid.showScreen(this, R.string.recent);
        // After a restore, the fragment manager re-adds the earlier fragment, so adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, RecentFragment.newInstance(0))
                    .commit();
        }
    }
}
