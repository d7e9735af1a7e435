/*
 * Screen where the user re-enters the current password before changing it. Every edit to the field
 * is copied into password and enables the next button only when that text is non-empty. Tapping
 * next, or pressing Enter with a non-empty password, starts loading and asks the view model to
 * check the password against the account's gps id. A "VALID_PWD" success opens
 * PasswordChangeActivity for a result with the verified password, and an OK result from it closes
 * this screen as well; an error shows the message as a toast and keeps the screen open.
 */
package com.belrania.lanch.rl.share.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.KeyboardHelper;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.lifecycle.AccountViewMode;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;

/**
 * <pre>
 *   <b>@description：</b> 校验旧密码页面
 * </pre>
 */
public class PasswordVerifyActivity extends BaseLifecycleNavigationActivity<AccountViewMode> implements TextView.OnEditorActionListener {

    /**
     * Ties the change-password screen's result back to onActivityResult.
     */
    private static final int REQUEST_CODE = 0x101;

    /**
     * Latest text of the password field, written by passwordWatcher; it is null only until the
     * first text change.
     */
    private String password = null;

    public static void newActivity(Context context) {
        context.startActivity(new Intent(context, PasswordVerifyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_verify);
        setTitle("修改密码");

        initView();

        // Opens the soft keyboard on the password field 100 ms after creation instead of directly
        // inside onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardHelper.showKeyboard(etPassword, false);
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the change screen closes this one; a cancel or any other result
        // leaves it open so the user can verify again.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardHelper.hideKeyboard(getCurrentFocus());
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void observerSuccessData() {
        // Stops the loading state, then passes the verified password on; the request code lets
        // onActivityResult finish this screen once the change succeeds.
        registerSuccess("VALID_PWD", String.class).observe(this, msg -> {
            loadedSuccess();
            startActivityForResult(PasswordChangeActivity.newActivity(this, password), REQUEST_CODE);
        });
    }

    @Override
    protected void observerErrorData() {
        registerError("VALID_PWD", String.class).observe(this, msg -> {
            loadedSuccess();
            ToastHelper.showToast(PasswordVerifyActivity.this, msg);
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the down event of the Enter key triggers verification, and only with a non-empty
        // password; returning false leaves the field's default editor handling in place.
        if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!Helper.isEmpty(password)) {
                verify();
            }
        }
        return false;
    }

    AppCompatEditText etPassword;
    TextView tvNext;

    View.OnClickListener onNext = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            verify();
        }
    };

    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button state follows the text, so onNext can skip an empty check as long as a
            // disabled button takes no clicks.
            PasswordVerifyActivity.this.password = etPassword.getText().toString();
            changeNextButton(!Helper.isEmpty(PasswordVerifyActivity.this.password));
        }
    };

    private void initView() {

        etPassword = findViewById(R.id.et_password);
        tvNext = findViewById(R.id.tv_next);

        tvNext.setOnClickListener(onNext);
        etPassword.addTextChangedListener(passwordWatcher);
        etPassword.setOnEditorActionListener(this);

        // Setting empty text after the watcher is attached runs afterTextChanged once, so password
        // becomes empty and the next button starts disabled.
        etPassword.setText("");
    }

    /**
     * 切换登录按钮状态
     */
    private void changeNextButton(boolean enable) {
        tvNext.setEnabled(enable);
    }

    private void verify() {

        // The loading state and keyboard change happen at once, while the request itself goes out
        // 100 ms later with the gps id from the account manager and the password held at that
        // moment.
        startLoading();
        KeyboardHelper.hideKeyboard(etPassword);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewModel.validOldPassword(Share.getAccountManager().getGpsId(), password);
            }
        }, 100);
    }
}
