/*
 * Takes the password for the account that LoginActivity saved and reacts to the account login
 * result. A text watcher tracks the typed password and enables the login button only while it is
 * non-empty; a click or Enter then calls login(). requestBusiness() is where loginWithAccount is
 * sent, pairing AppHelper.userAccount() with the current password. The "LOGIN_ACCOUNT" observers
 * end loading and either route by the number of valid roles or show the error.
 */
package com.belrania.lanch.rl.share.account.activity;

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
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.lifecycle.AccountViewMode;
import com.belrania.lanch.rl.share.app.AppHelper;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;

/**
 * 当前Activity生命周期绑定AccountViewMode，使用配套管理业务数据
 */
public class PasswordActivity extends BaseLifecycleNavigationActivity<AccountViewMode> implements TextView.OnEditorActionListener {

    public static Intent newIntent(Context context){
        return new Intent(context,PasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        setTitle("");
        initView();

        // Uses a 150 ms delay, so the keyboard is requested after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardHelper.showKeyboard(etLoginPwd, false);
            }
        }, 150);
    }

    @Override
    protected void observerSuccessData() {

        //账号密码登录成功返回
        registerSuccess("LOGIN_ACCOUNT", String.class).observe(this, s -> {
            loadedSuccess();
            // Routes by role count. More than one opens role selection; exactly one switches to
            // the default role and goes straight to the main screen; zero shows the
            // permission-denied text. For example, a total of 2 takes the first branch and 1 the
            // second.
            int roleTotal = Share.getAccountManager().validRoleTotal();
            if (roleTotal > 1) {
                // newIntent starts the role-selection screen itself.
                UserRoleActivity.newIntent(this, false);
            } else if (roleTotal == 1) {
                Share.getAccountManager().changeToDefaultRole();
                RlApplication.getInstance().toMain();
            } else {
                ToastHelper.showSuccessToast(this, ResourceHelper.stringFrom(this, R.string.string_rl_share_permission_denied));
            }
        });

    }

    @Override
    protected void observerErrorData() {
        registerError("LOGIN_ACCOUNT", String.class).observe(this, s -> {
            loadedSuccess();
            ToastHelper.showErrorToast(this, s);
        });
    }

    @Override
    protected void requestBusiness() {
        // The only call to loginWithAccount in this class. The password is whatever the watcher
        // last stored, and the account is the value LoginActivity saved.
        viewModel.loginWithAccount(AppHelper.userAccount(), password);
    }

    /**
     * Set only by passwordWatcher; the setText("") in initView already turns it from null into an
     * empty string.
     */
    private String password = null;
    private View.OnClickListener onLogin = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Helper.isEmpty(password)) {
                login();
            }

        }
    };

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!Helper.isEmpty(password)) {
                login();
            }
        }

        // Returning false lets the editor keep its default Enter handling.
        return false;
    }
    private AppCompatEditText etLoginPwd;
    private TextView tvLogin;

    private void initView(){
        etLoginPwd = findViewById(R.id.et_login_password);
        tvLogin = findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(onLogin);
        etLoginPwd.addTextChangedListener(passwordWatcher);
        etLoginPwd.setOnEditorActionListener(this);
        // Clearing the field after the watcher is attached runs afterTextChanged once, so the
        // button starts disabled.
        etLoginPwd.setText("");
    }
    /////////////////////////////////////////////////////////////////////////////////////////////
    /// 这部分处理EditView编辑过程中的监听，按钮变化
    /////////////////////////////////////////////////////////////////////////////////////////////
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            password = etLoginPwd.getText().toString();
            changeLoginButton(!Helper.isEmpty(password));
        }
    };

    private void changeLoginButton(boolean can){
        tvLogin.setEnabled(can);
    }

    private void login() {
        // Hides the keyboard first and starts loading 500 ms later; login() itself sends no
        // request.
        KeyboardHelper.hideKeyboard(etLoginPwd);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startLoading();
            }
        }, 500);

    }


}
