/*
 * Fills three views once in onCreate: the launcher icon that the app's RlApplication subclass
 * supplies, the app name, and the version name prefixed with "v", such as "v2.3.1".
 */
package com.belrania.lanch.rl.share.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;

/**
 * 关于: app icon, name and version.
 */
public class AboutActivity extends BaseNavigationActivity {

    public static void startAbout(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rl_share_about);
        setTitle("关于");

        ((ImageView) findViewById(R.id.img_icon)).setImageResource(RlApplication.getInstance().launcherIconId());
        ((TextView) findViewById(R.id.tv_app_name)).setText(Helper.getAppName(getApplicationContext()));
        ((TextView) findViewById(R.id.tv_version)).setText("v" + Helper.appVersionName(this));
    }

    /**
     * Nothing is requested here, because all the content is set in onCreate.
     */
    @Override
    protected void requestBusiness() {

    }
}
