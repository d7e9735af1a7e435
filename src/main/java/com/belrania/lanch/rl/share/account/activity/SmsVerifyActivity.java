/*
 * Sign-in screen for a four-digit SMS code sent to the phone account from AppHelper. A single edit
 * field feeds four digit boxes: numberWatcher copies each typed character into its box and logs in
 * as soon as exactly four characters are present. The resend button asks the view model for a new
 * SMS; a "SEND_SMS" success restarts the 60-second countdown that keeps the button disabled, and
 * reopens the keyboard. A "LOGIN_PHONE" success routes by the number of valid roles, and errors
 * from either request show their message as a toast.
 */
package com.belrania.lanch.rl.share.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;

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
 * <pre>
 *   <b>@description：</b> 手机号验证码登录
 * </pre>
 */
public class SmsVerifyActivity extends BaseLifecycleNavigationActivity<AccountViewMode> implements TextView.OnEditorActionListener {

    /**
     * Only builds the intent; the caller decides how to start it.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, SmsVerifyActivity.class);
    }

    /**
     * Current resend countdown; onFinish sets it back to null.
     */
    CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_verify);
        setTitle("");
        // View lookup and the first countdown run 150 ms after creation, so etSmsNumber, tvCodes
        // and tvSendSms stay null until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initView();
                beginTimer();
            }
        }, 150);
    }

    AppCompatEditText etSmsNumber;
    /**
     * One box per code digit; its length, four, sets both the display loops and the length that
     * triggers login.
     */
    TextView[] tvCodes = new TextView[4];
    TextView tvSendSms;

    /**
     * Code most recently submitted for login.
     */
    private String codeStr = "";

    View.OnClickListener onRoot = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A tap on the root layout closes the keyboard only if it is showing.
            if (KeyboardHelper.isKeyboardVisible(SmsVerifyActivity.this)) {
                KeyboardHelper.hideKeyboard(etSmsNumber);
            }
        }
    };

    View.OnClickListener onNumber = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A tap on any digit box opens the keyboard for the shared edit field.
            if (!KeyboardHelper.isKeyboardVisible(SmsVerifyActivity.this)) {
                KeyboardHelper.showKeyboard(etSmsNumber, false);
            }
        }
    };

    View.OnClickListener onSendSms = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (KeyboardHelper.isKeyboardVisible(SmsVerifyActivity.this)) {
                KeyboardHelper.hideKeyboard(etSmsNumber);
            }
            // Loading ends in either SEND_SMS observer, and a success starts a new countdown.
            startLoading();
            viewModel.sendPhoneWithSms(AppHelper.phoneAccount());
        }
    };

    TextWatcher numberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String codes = etSmsNumber.getText().toString();
            // len is capped at the box count. For "12", boxes 0 and 1 show "1" and "2" and are
            // selected, and boxes 2 and 3 are cleared; text longer than four fills all four boxes
            // with its first four characters.
            int len = codes.length() > tvCodes.length ? tvCodes.length : codes.length();
            int i = 0;
            for (; i < len; i++) {
                String code = codes.substring(i, i + 1);
                tvCodes[i].setText(code);
                tvCodes[i].setSelected(true);
            }
            for (; i < tvCodes.length; i++) {
                tvCodes[i].setText("");
                tvCodes[i].setSelected(false);

            }
            // Login fires only when the length is exactly four, so every edit that brings the text
            // back to four characters sends a new login request.
            if (codes.length() == tvCodes.length) {
                toVerify(codes);
            }
        }
    };

    private void initView() {

        etSmsNumber = findViewById(R.id.et_sms_number);

        tvCodes[0] = findViewById(R.id.tv_number_one);
        tvCodes[1] = findViewById(R.id.tv_number_two);
        tvCodes[2] = findViewById(R.id.tv_number_thr);
        tvCodes[3] = findViewById(R.id.tv_number_four);
        tvSendSms = findViewById(R.id.tv_send_message);

        // All four containers share onNumber, so tapping any box focuses the same field.
        findViewById(R.id.lay_container_one).setOnClickListener(onNumber);
        findViewById(R.id.lay_container_thr).setOnClickListener(onNumber);
        findViewById(R.id.lay_container_two).setOnClickListener(onNumber);
        findViewById(R.id.lay_container_four).setOnClickListener(onNumber);
        findViewById(R.id.lay_root).setOnClickListener(onRoot);
        tvSendSms.setOnClickListener(onSendSms);

        etSmsNumber.addTextChangedListener(numberWatcher);

        // Together with the delay in onCreate, the keyboard appears about 250 ms after creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardHelper.showKeyboard(etSmsNumber, false);
            }
        }, 100);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void observerSuccessData() {

        Observer<String> send = msg -> {
            loadedSuccess();
            beginTimer();
            KeyboardHelper.showKeyboard(etSmsNumber, false);
        };

        registerSuccess("SEND_SMS", String.class).observe(this, send);

        Observer<String> observer = msg -> {
            loadedSuccess();
            // With more than one valid role the role picker opens with back disabled; with exactly
            // one, the default role is chosen and the main screen opens; with none, the
            // permission-denied string is shown through the success toast helper.
            int roleCount = Share.getAccountManager().validRoleTotal();
            if (roleCount > 1) {
                UserRoleActivity.newIntent(this, false);
            } else if (roleCount == 1) {

                Share.getAccountManager().changeToDefaultRole();
                RlApplication.getInstance().toMain();

            } else {
                ToastHelper.showSuccessToast(this, ResourceHelper.stringFrom(this, R.string
                        .string_rl_share_permission_denied));
            }
        };

        registerSuccess("LOGIN_PHONE", String.class).observe(this, observer);
    }

    @Override
    protected void observerErrorData() {

        Observer<String> send = msg -> {
            loadedSuccess();
            ToastHelper.showToast(SmsVerifyActivity.this, msg);
        };

        registerError("SEND_SMS", String.class).observe(this, send);

        Observer<String> observer = msg -> {
            loadedSuccess();
            ToastHelper.showToast(SmsVerifyActivity.this, msg);
        };

        registerError("LOGIN_PHONE", String.class).observe(this, observer);
    }

    /**
     * No editor action is handled; login depends only on the text length.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    private void toVerify(String codes) {

        if (KeyboardHelper.isKeyboardVisible(this)) {
            KeyboardHelper.hideKeyboard(etSmsNumber);
        }

        // Keeps the submitted code and starts loading before the request; loading ends in either
        // LOGIN_PHONE observer.
        codeStr = codes;
        startLoading();

        viewModel.loginWithPhone(AppHelper.phoneAccount(), codeStr);
    }

    private void beginTimer() {

        tvSendSms.setEnabled(false);

        // 60 s countdown with 1 s ticks; onTick gets the remaining milliseconds, so 59500 shows as
        // "59s". When it ends, the label is reset and the button enabled again.
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {

                SmsVerifyActivity.this.timerShow(l / 1000);
            }

            @Override
            public void onFinish() {
                tvSendSms.setText("获取验证码");
                tvSendSms.setEnabled(true);
                mTimer = null;
            }
        }.start();
    }

    private void timerShow(long value) {

        tvSendSms.setText(value + "s");
    }
}
