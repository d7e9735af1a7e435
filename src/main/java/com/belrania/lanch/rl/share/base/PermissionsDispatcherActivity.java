/*
 * An AppCompatActivity that also serves as a View click listener and offers a static hook taking
 * an activity, request code and grant results.
 */
package com.belrania.lanch.rl.share.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class PermissionsDispatcherActivity extends AppCompatActivity implements View.OnClickListener {
    public static void onRequestPermissionsResult(AppCompatActivity activity, int requestCode, int[] grantResults) {
    }

    @Override
    public void onClick(View v) {
    }
}
