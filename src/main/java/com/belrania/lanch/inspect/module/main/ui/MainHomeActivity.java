/*
 * Launches the inspection home screen with a title passed as an extra, and names the navigation
 * graph that the parent activity class hosts.
 */
package com.belrania.lanch.inspect.module.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrania.lanch.inspect.R;

public class MainHomeActivity extends InspectMainActivity {

    public static void startActivity(Context context, String title) {
        Intent intent = new Intent(context, MainHomeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as a service or
        // the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the "title" extra written in startActivity, so both keys must stay the same.
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public int getNavigationId() {
        return R.navigation.nav_inspect;
    }
}
