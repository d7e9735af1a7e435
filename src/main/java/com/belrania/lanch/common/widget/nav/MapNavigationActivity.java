/*
 * A host screen that exists only to show the map-navigation bottom sheet. start puts the
 * destination coordinates and address into the intent. onCreate passes those extras unchanged as
 * the fragment's arguments, which the fragment reads with the same keys.
 */
package com.belrania.lanch.common.widget.nav;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrania.develop.design.compat.LonHActivity;

public class MapNavigationActivity extends LonHActivity {

    static final String KEY_LONGITUDE = "longitude";
    static final String KEY_LATITUDE = "latitude";
    static final String KEY_ADDRESS = "address";

    private MapNavigationFragment mNavigationFragment;

    public static void start(Context context, double longitude, double latitude, String address) {
        Intent intent = new Intent(context, MapNavigationActivity.class);
        // Needed so callers holding a non-Activity context can start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_LONGITUDE, longitude);
        intent.putExtra(KEY_LATITUDE, latitude);
        intent.putExtra(KEY_ADDRESS, address);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment finishes this activity when it is dismissed, so the activity has no UI of
        // its own.
        if (mNavigationFragment == null) {
            mNavigationFragment = MapNavigationFragment.show(getSupportFragmentManager(), getIntent().getExtras());
        }
    }

    @Override
    protected void requestBusiness() {

    }
}
