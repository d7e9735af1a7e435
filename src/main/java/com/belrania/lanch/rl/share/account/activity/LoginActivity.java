/*
 * Collects the account identifier for sign-in and routes it by the login method that
 * AppHelper.isPhoneLogin() reports. In phone mode, login() requests an SMS code through the
 * AccountViewMode. The "SEND_SMS" success result opens SmsVerifyActivity, and the error result
 * shows a toast. In account mode, the typed value is saved and PasswordActivity is opened to take
 * the password. A text watcher keeps the cached account and the next button's enabled state in
 * step with the field, and init() redraws labels, input type and the prefilled value whenever the
 * method changes.
 */
package com.belrania.lanch.rl.share.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.KeyboardHelper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.design.web.BrowserActivity;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.belrania.lanch.rl.share.account.lifecycle.AccountViewMode;
import com.belrania.lanch.rl.share.app.AppHelper;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;

/**
 * 当前Activity生命周期绑定AccountViewMode，使用配套管理业务数据
 */
public class LoginActivity extends BaseLifecycleNavigationActivity<AccountViewMode> implements TextView.OnEditorActionListener {

    /**
     * Builds a plain intent with no extras; the screen reads the prefilled account and the login
     * method from AppHelper.
     */
    public static Intent newIntent(Context context){
        return new Intent(context,LoginActivity.class);
    }

    private TextView tvLoginType;
    private TextView tvLoginDescription;
    private AppCompatEditText etLoginAccount;
    private TextView tvNext;
    private TextView tvChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("");

        initView();
        init();

        // Posted with a 100 ms delay, so the keyboard request runs after onCreate has returned
        // rather than while the views are still being set up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardHelper.showKeyboard(etLoginAccount, false);
            }
        }, 100);
    }

    /**
     * Nothing is requested on entry; network work starts only from login().
     */
    @Override
    protected void requestBusiness() {

    }
    @Override
    protected void observerSuccessData() {

        //发送验证码接口成功返回
        registerSuccess("SEND_SMS", String.class).observe(this, s -> {
            // Pairs with the startLoading() call in login(), ending the loading state before
            // moving on to code entry.
            loadedSuccess();
            startActivity(SmsVerifyActivity.newIntent(this));
        });

    }

    @Override
    protected void observerErrorData() {
        registerError("SEND_SMS", String.class).observe(this, s -> {
            // Ends the same loading state when the code request fails, so the user can retry.
            loadedSuccess();
            ToastHelper.showErrorToast(this, s);
        });

    }

    @Override
    protected boolean useLeftBack() {
        // The back arrow is used only for application types 0, 3 and 5; for any other type this
        // override returns false.
        return RlApplication.getInstance().applicationType() == 0 || RlApplication.getInstance().applicationType() == 3 || RlApplication.getInstance().applicationType() == 5;
    }

    /**
     * Latest text of the account field, written only by phoneWatcher, so it stays null until the
     * field's text first changes. Because init() calls setText after the watcher is attached, the
     * stored account fills this in at start-up.
     */
    private String account = null;

    /**
     * Uses the same checks as onEditorAction; both paths end in login().
     */
    private View.OnClickListener onLogin = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AppHelper.isPhoneLogin() && Helper.isPhoneNumber(account)) {
                login();
            } else if (!Helper.isEmpty(account)){
                login();
            }
        }
    };

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Acts only on the key-down of Enter; calls with a null KeyEvent are ignored here.
        if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (AppHelper.isPhoneLogin() && Helper.isPhoneNumber(account)) {
                login();
            } else if (!Helper.isEmpty(account)) {
                login();
            }
        }

        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    private View.OnClickListener onChanged = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The order matters. save() must run before changeLoginMethod() because it picks the
            // storage slot from the current method. init() must run after the switch so the texts
            // and prefilled value match the new method. Its setText also fires phoneWatcher, which
            // refreshes account and the button.
            KeyboardHelper.hideKeyboard(etLoginAccount);
            save();
            AppHelper.changeLoginMethod();
            init();
            KeyboardHelper.showKeyboard(etLoginAccount, false);
        }
    };

    private void initView(){
        tvLoginType = findViewById(R.id.tv_login_name);
        tvLoginDescription = findViewById(R.id.tv_login_description);
        etLoginAccount = findViewById(R.id.et_login_account);
        tvNext = findViewById(R.id.tv_login);
        tvChange = findViewById(R.id.tv_login_change);

        // Listeners are attached before init() sets the field text, so that first setText already
        // goes through phoneWatcher.
        tvNext.setOnClickListener(onLogin);
        tvChange.setOnClickListener(onChanged);

        etLoginAccount.addTextChangedListener(phoneWatcher);
        etLoginAccount.setOnEditorActionListener(this);

        ((TextView)findViewById(R.id.tv_xy_title)).setText(String.format(ResourceHelper.stringFrom(this,R.string.string_rl_share_xy_title),Helper.getAppName(getApplicationContext())));
        // Types 0, 3 and 5 each open their own user agreement page; type 4 and every other type
        // share the same page. The URL is built on each click from the current API host.
        findViewById(R.id.tv_xy_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RlApplication.getInstance().applicationType() == 0) {
                    String url = Share.getAccountManager().getApiHost() + "/wap/user_notice.html";
                    BrowserActivity.startBrowser(LoginActivity.this, url, "用户服务协议", false);
                } else if (RlApplication.getInstance().applicationType() == 3) {
                    String url = Share.getAccountManager().getApiHost() + "/wap/user_notice3.html";
                    BrowserActivity.startBrowser(LoginActivity.this, url, "用户服务协议", false);
                } else if (RlApplication.getInstance().applicationType() == 5) {
                    String url = Share.getAccountManager().getApiHost() + "/wap/user_notice_east.html";
                    BrowserActivity.startBrowser(LoginActivity.this, url, "用户服务协议", false);
                } else if (RlApplication.getInstance().applicationType() == 4) {
                    String url = Share.getAccountManager().getApiHost() + "/wap/user_notice2.html";
                    BrowserActivity.startBrowser(LoginActivity.this, url, "用户服务协议", false);
                } else {
                    String url = Share.getAccountManager().getApiHost() + "/wap/user_notice2.html";
                    BrowserActivity.startBrowser(LoginActivity.this, url, "用户服务协议", false);
                }
            }
        });
        // Mirrors the agreement link for the privacy policy, with the same mapping from
        // application type to page.
        findViewById(R.id.tv_xy_sec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RlApplication.getInstance().applicationType() == 0) {
                    String url = Share.getAccountManager().getApiHost() + "/wap/privacy_ntice.html";
                    BrowserActivity.startBrowser(LoginActivity.this, url, "隐私政策", false);
                } else if (RlApplication.getInstance().applicationType() == 3) {
                    String url = Share.getAccountManager().getApiHost() + "/wap/privacy_ntice3.html";
                    BrowserActivity.startBrowser(LoginActivity.this, url, "隐私政策", false);
                }  else if (RlApplication.getInstance().applicationType() == 5) {
                    String url = Share.getAccountManager().getApiHost() + "/wap/privacy_ntice_east.html";
                    BrowserActivity.startBrowser(LoginActivity.this, url, "隐私政策", false);
                } else if (RlApplication.getInstance().applicationType() == 4) {
                    String url = Share.getAccountManager().getApiHost() + "/wap/privacy_ntice2.html";
                    BrowserActivity.startBrowser(LoginActivity.this, url, "隐私政策", false);
                } else {
                    String url = Share.getAccountManager().getApiHost() + "/wap/privacy_ntice2.html";
                    BrowserActivity.startBrowser(LoginActivity.this, url, "隐私政策", false);
                }
            }
        });
    }

    /**
     * Picks one of four layouts. With the YnsT flag, the texts are code login or password login;
     * without it, phone-number login or account login. In the YnsT case both modes use the phone
     * input type, while plain account mode uses free text. The value stored for the mode is put
     * back into the field and the cursor moved to its end; for example, a saved 11-character value
     * leaves the cursor at position 11.
     */
    private void init() {

        if (AccountManager.getInstance().isYnsT()) {
            if (AppHelper.isPhoneLogin()) {//验证码
                tvLoginType.setText("验证码登录");
                tvLoginDescription.setText(R.string.description_login_phone_ynst);
                tvChange.setText(R.string.change_login_account_ynst);
                etLoginAccount.setInputType(InputType.TYPE_CLASS_PHONE);
                etLoginAccount.setHint(R.string.hint_login_phone_ynst);
                etLoginAccount.setText(AppHelper.phoneAccount());

                // The empty check skips moving the cursor when nothing was stored for this mode.
                if (!Helper.isEmpty(AppHelper.phoneAccount()))
                    etLoginAccount.setSelection(AppHelper.phoneAccount().length());
            } else {//密码

                tvLoginType.setText("密码登录");
                tvLoginDescription.setText(R.string.description_login_account_ynst);
                tvChange.setText(R.string.change_login_phone_ynst);
                etLoginAccount.setInputType(InputType.TYPE_CLASS_PHONE);
                etLoginAccount.setHint(R.string.hint_login_account_ynst);
                etLoginAccount.setText(AppHelper.userAccount());

                if (!Helper.isEmpty(AppHelper.userAccount()))
                    etLoginAccount.setSelection(AppHelper.userAccount().length());
            }
        } else if (AppHelper.isPhoneLogin()) {
            tvLoginType.setText("手机号码登录");
            tvLoginDescription.setText(R.string.description_login_phone);
            tvChange.setText(R.string.change_login_account);
            etLoginAccount.setInputType(InputType.TYPE_CLASS_PHONE);
            etLoginAccount.setHint(R.string.hint_login_phone);
            etLoginAccount.setText(AppHelper.phoneAccount());

            if (!Helper.isEmpty(AppHelper.phoneAccount()))
                etLoginAccount.setSelection(AppHelper.phoneAccount().length());
        } else {

            tvLoginType.setText("账号登录");
            tvLoginDescription.setText(R.string.description_login_account);
            tvChange.setText(R.string.change_login_phone);
            etLoginAccount.setInputType(InputType.TYPE_CLASS_TEXT);
            etLoginAccount.setHint(R.string.hint_login_account);
            etLoginAccount.setText(AppHelper.userAccount());

            if (!Helper.isEmpty(AppHelper.userAccount()))
                etLoginAccount.setSelection(AppHelper.userAccount().length());
        }
    }



    /////////////////////////////////////////////////////////////////////////////////////////////
    /// 这部分处理EditView编辑过程中的监听，按钮变化
    /////////////////////////////////////////////////////////////////////////////////////////////
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // In phone mode the next button is enabled only for a value Helper.isPhoneNumber
            // accepts; in account mode, for any non-empty value.
            account = etLoginAccount.getText().toString();
            if (AppHelper.isPhoneLogin()) {
                changeLoginButton(Helper.isPhoneNumber(account));

            } else {
                changeLoginButton(!Helper.isEmpty(account));
            }
        }

    };
    private void changeLoginButton(boolean can){
        tvNext.setEnabled(can);
    }


    /**
     * Persists the typed account for the current method, so it is prefilled next time and readable
     * by the next screen. With the YnsT flag both the phone and the user account are overwritten,
     * whatever the method; otherwise only the slot matching the method is written.
     */
    private void save() {
        if (AccountManager.getInstance().isYnsT()) {

            if (AppHelper.isPhoneLogin()) {
                AppHelper.setPhoneAccount(account);
                AppHelper.setUserAccount(account);
            } else {
                AppHelper.setPhoneAccount(account);
                AppHelper.setUserAccount(account);

            }
        } else if (AppHelper.isPhoneLogin()) {
            AppHelper.setPhoneAccount(account);
        } else {
            AppHelper.setUserAccount(account);
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////////////
    ///这部分处理点击登录后的Activity的跳转，以及通讯
    /////////////////////////////////////////////////////////////////////////////////////////////
    private void login() {
        // Saving first matters for account mode: PasswordActivity reads the account back through
        // AppHelper.userAccount() when it sends the login request.
        save();
        if (AppHelper.isPhoneLogin()) {//手机号码登录
            KeyboardHelper.hideKeyboard(etLoginAccount);
            //开始发送验证码
            startLoading();
            // The result arrives through the "SEND_SMS" observers, which end loading and then
            // either open SmsVerifyActivity or show the error.
            viewModel.sendPhoneWithSms(account);

        } else {//账号登录
            KeyboardHelper.hideKeyboard(etLoginAccount);
            startActivity(PasswordActivity.newIntent(LoginActivity.this));

        }
    }

    @Override
    public void finish() {
        // Closes the soft keyboard on every finish(), including back navigation, before the screen
        // goes away.
        KeyboardHelper.hideKeyboard(etLoginAccount);
        super.finish();
    }
}
