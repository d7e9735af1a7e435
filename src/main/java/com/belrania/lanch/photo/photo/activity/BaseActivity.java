/*
 * Gives each picker screen an action bar built from its Toolbar, with an up arrow that acts as the
 * back key.
 */
package com.belrania.lanch.photo.photo.activity;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belrania.lanch.photo.R;

/**
 * Base of the picker screens: a Toolbar with id toolbar becomes the action bar with a back arrow.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Toolbar toolbar = findViewById(R.id.toolbar);
        // onContentChanged runs after every setContentView. This check installs the toolbar only
        // once, and skips it when the window already has an action bar, since setSupportActionBar
        // throws in that case.
        if (toolbar != null && getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow reports android.R.id.home, and sending it to onBackPressed makes it behave
        // like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
