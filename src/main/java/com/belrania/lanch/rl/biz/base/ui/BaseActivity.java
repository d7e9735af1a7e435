/*
 * Shared activity base over BaseNavigationActivity. It has an empty requestBusiness hook, a helper
 * that shows a missing-configuration toast and then closes the screen, and a toolbar height
 * lookup.
 */
package com.belrania.lanch.rl.biz.base.ui;

import android.os.Handler;
import android.widget.Toast;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;

public class BaseActivity extends BaseNavigationActivity {
    @Override
    protected void requestBusiness() {
    }

    protected void abortApp() {
        Toast.makeText(getApplicationContext(), R.string.error_msg_no_config, Toast.LENGTH_LONG).show();
        // Finishing after 500 ms lets the toast appear first; the Handler posts to the current
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseActivity.this.finish();
            }
        }, 500);
    }

    public int getToolbarHeight() {
        if (getToolbar() != null) {
            return getToolbar().getHeight();
        }

        // Returns 0 when there is no toolbar; getHeight is also 0 before layout has run.
        return 0;
    }
}
