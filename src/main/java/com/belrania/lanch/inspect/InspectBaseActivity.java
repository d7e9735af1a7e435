package com.belrania.lanch.inspect;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the inspection screens: an AppCompatActivity whose action-bar up arrow goes back.
 */
public class InspectBaseActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action-bar up arrow.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Returning true consumes the click, so the superclass never sees it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
