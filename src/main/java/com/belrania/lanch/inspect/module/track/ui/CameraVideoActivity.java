/*
 * Hosts the camera recording fragment full-screen on a black window. Callers launch it with
 * newIntent and read the recorded MediaResult back from the Intent.EXTRA_RETURN_RESULT extra with
 * obtainResult.
 */
package com.belrania.lanch.inspect.module.track.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belrania.module.camera.recorder.CameraFragment;
import com.belrania.module.camera.recorder.model.MediaResult;

public class CameraVideoActivity extends AppCompatActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, CameraVideoActivity.class);
    }

    public static MediaResult obtainResult(Intent data) {
        // A null intent yields null rather than throwing.
        return data == null ? null : data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(android.R.color.black);
        super.onCreate(savedInstanceState);
        // Only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding it again would stack a second camera.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, CameraFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }

}
