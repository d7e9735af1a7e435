/*
 * Shows the installed version and checks for a newer one when the check button is tapped. The tap
 * starts loading, and requestBusiness asks the view model for the check. The answer arrives under
 * the "VERSION_UPDATE" key either as a SystemVersion, which opens the update dialog, or as an
 * error message shown as a toast.
 */
package com.belrania.lanch.rl.share.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.account.activity.SystemUpdateController;
import com.belrania.lanch.rl.share.account.lifecycle.AccountViewMode;
import com.belrania.lanch.rl.share.account.mode.SystemVersion;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;

/**
 * 版本信息: the installed version and the update check; a newer version opens the update dialog.
 */
public class VersionActivity extends BaseLifecycleNavigationActivity<AccountViewMode> {

    public static void startVersionActivity(Context context) {
        context.startActivity(new Intent(context, VersionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rl_share_version);
        setTitle("版本信息");

        ((TextView) findViewById(R.id.tv_version)).setText("当前版本 v" + Helper.appVersionName(this));
        // Each tap starts a new check.
        findViewById(R.id.tv_check).setOnClickListener(v -> startLoading());
    }

    @Override
    protected void requestBusiness() {
        viewModel.checkUpdateVersion();
    }

    @Override
    protected void observerSuccessData() {
        // This key must match the one the view model posts under, or neither observer ever fires.
        // The loading state ends before the dialog opens.
        registerSuccess("VERSION_UPDATE", SystemVersion.class).observe(this, version -> {
            loadedSuccess();
            new SystemUpdateController(this, version).show();
        });
    }

    @Override
    protected void observerErrorData() {
        // A failed check also ends the loading state, so the screen does not stay in loading.
        registerError("VERSION_UPDATE", String.class).observe(this, msg -> {
            loadedSuccess();
            ToastHelper.showToast(this, msg);
        });
    }
}
