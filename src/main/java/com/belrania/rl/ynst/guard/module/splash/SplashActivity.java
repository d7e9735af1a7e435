/*
 * Splash screen that shows a logo and version, then hands control to the main screen. When the
 * application's `checkFirst` returns true, it finishes before drawing anything. As the task root,
 * it waits three seconds and then opens the main screen and passes the launch intent to
 * `ImHelper`. When another activity is already below it, it passes the intent straight to
 * `ImHelper` and finishes, both on creation and in `onNewIntent`. `onDestroy` drops the pending
 * delayed start.
 */
package com.belrania.rl.ynst.guard.module.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.permission.EasyPermission;
import com.belrania.lanch.message.ImHelper;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountLogo;
import com.belrania.lanch.rl.share.app.AppHelper;
import com.belrania.lanch.rl.share.base.BaseActivity;
import com.belrania.lanch.rl.share.glide.GlideCacheLoader;
import com.belrania.lanch.rl.share.glide.GlideLoader;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.app.GuardApplication;

public class SplashActivity extends BaseActivity {

    private Handler mHandler = new Handler();
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GuardApplication.getInstance().checkFirst(this)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        imageView = findViewById(R.id.img_logo);
        // With storage permission the logo goes through the cache loader; without it, a URL is
        // built from the splash record as baseUrl + "/" + logoName, or an empty string when no
        // record exists.
        if (EasyPermission.isPermissionGrant(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            GlideCacheLoader.loadOriginal(imageView, AppHelper.splash(), R.mipmap.bg_rl_share_banner);
        } else {
            AccountLogo splash = AppHelper.splash();
            String logoUrl = splash != null ? splash.getBaseUrl() + "/" + splash.getLogoName() : "";
            GlideLoader.loadOriginal(imageView, logoUrl, R.mipmap.bg_rl_share_banner);
        }
        TextView versionTv = findViewById(R.id.tv_version);
        // Prefixes the version name with "v", so version name "2.1" is shown as "v2.1".
        versionTv.setText(String.format("v%s", Helper.appVersionName(getApplicationContext())));
        if (isTaskRoot()) {
            mHandler.postDelayed(() -> start(), 3 * 1000);
        } else {
            ImHelper.parseImIntent(this, getIntent());
            finish();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that the following `getIntent` call gives `ImHelper` the
        // new intent, not the one the activity was created with.
        setIntent(intent);
        if (!isTaskRoot()) {
            ImHelper.parseImIntent(this, getIntent());
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void onDestroy() {
        // Removes the delayed `start` so it cannot run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Opens the main screen, then lets `ImHelper` act on the intent that launched the splash.
     */
    private void start() {
        if(Share.getAccountManager().isLogin()){
            GuardApplication.getInstance().toMain();
            ImHelper.parseImIntent(this, getIntent());
        }else{
            GuardApplication.getInstance().toMain();
            ImHelper.parseImIntent(this, getIntent());
        }
    }

}
