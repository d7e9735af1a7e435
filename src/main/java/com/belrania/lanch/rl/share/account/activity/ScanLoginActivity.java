/*
 * Confirmation screen for a login code, opened only through startScanLogin with the code in its
 * intent extras. Tapping confirm starts loading and passes the code to the view model's scan
 * login, and tapping cancel closes the screen. A "LOGIN_SCAN" success shows the returned message
 * and closes the screen, while an error shows the message with the code appended and leaves it
 * open for another try.
 */
package com.belrania.lanch.rl.share.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.account.lifecycle.AccountViewMode;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;

public class ScanLoginActivity extends BaseLifecycleNavigationActivity<AccountViewMode> {

    private static final String LOGIN_CODE_KEY = "login_code";

    /**
     * A null or empty code returns without starting anything, so a screen started through here
     * always reads a non-empty loginCode in onCreate.
     */
    public static void startScanLogin(Context context, String loginCode) {

        if (Helper.isEmpty(loginCode)) {
            return;
        }
        Intent intent = new Intent(context, ScanLoginActivity.class);
        intent.putExtra(LOGIN_CODE_KEY, loginCode);
        context.startActivity(intent);
    }

    private String loginCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login);

        loginCode = getIntent().getStringExtra(LOGIN_CODE_KEY);

        findViewById(R.id.tv_scan_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        findViewById(R.id.tv_scan_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void observerSuccessData() {

        Observer<String> observer = msg -> {
            loadedSuccess();
            // The toast uses the application context, since the activity finishes on the very next
            // line.
            ToastHelper.showToast(getApplicationContext(), msg);
            finish();
        };

        registerSuccess("LOGIN_SCAN", String.class).observe(this, observer);
    }

    @Override
    protected void observerErrorData() {

        Observer<String> observer = msg -> {
            loadedSuccess();
            // The login code is appended directly to the error message, with no separator.
            ToastHelper.showToast(getApplicationContext(), msg + loginCode);
        };

        registerError("LOGIN_SCAN", String.class).observe(this, observer);
    }

    private void login() {
        startLoading();
        viewModel.loginForScan(loginCode);
    }
}
