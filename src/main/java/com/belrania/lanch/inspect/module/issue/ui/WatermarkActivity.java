package com.belrania.lanch.inspect.module.issue.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrania.lanch.inspect.InspectBaseActivity;

/**
 * Stamps a photo with time, place and user (WatermarkFragment) and returns the stamped file's
 * path.
 */
public class WatermarkActivity extends InspectBaseActivity {

    public static Intent newIntent(Context context, String path) {
        Intent intent = new Intent(context, WatermarkActivity.class);
        // WatermarkFragment reads the path from its arguments under this key.
        intent.putExtra(WatermarkFragment.EXTRA_PATH, path);
        return intent;
    }

    /**
     * The stamped photo's path, or null when cancelled.
     */
    public static String obtainResult(Intent data) {
        // Null when there is no data or the extra was never set.
        return data == null ? null : data.getStringExtra(Intent.EXTRA_RETURN_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment, and adding another would
        // stack a second copy.
        if (savedInstanceState == null) {
            WatermarkFragment fragment = new WatermarkFragment();
            // All the activity's extras are passed on as the fragment's arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }
}
