/*
 * Sets a new password, given the old one that the caller passes through newActivity(). Two
 * watchers keep password and passwordVer in step with their fields and enable the finish button
 * only when both are non-empty and equal. commit() sends the change through the AccountViewMode
 * together with the account manager's getGpsId() value. The "CHANGE_PWD" observers either close
 * the screen with RESULT_OK or show the error text in a toast.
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
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.lifecycle.AccountViewMode;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;

public class PasswordChangeActivity extends BaseLifecycleNavigationActivity<AccountViewMode> implements TextView.OnEditorActionListener {

    /**
     * Extra key shared by newActivity() and onCreate().
     */
    private static final String OLD_PASSWORD = "old";
    private String oldPassword;

    public static Intent newActivity(Context context, String passwordOld) {
        Intent i = new Intent(context, PasswordChangeActivity.class);
        i.putExtra(OLD_PASSWORD, passwordOld);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
        // getStringExtra yields null when the extra is absent; the value is passed on to
        // changePassword unchanged.
        oldPassword = getIntent().getStringExtra(OLD_PASSWORD);
        setTitle("修改密码");
        initView();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardHelper.showKeyboard(etNewPassword, false);
            }
        }, 100);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void observerSuccessData() {

        registerSuccess("CHANGE_PWD", String.class).observe(this, s -> {
            loadedSuccess();
            // RESULT_OK tells a caller that started this screen for a result that the change
            // succeeded.
            setResult(RESULT_OK);
            finish();
        });

    }

    @Override
    protected void observerErrorData() {
        registerError("CHANGE_PWD", String.class).observe(this, s -> {
            loadedSuccess();
            ToastHelper.showToast(this, s);
        });
    }

    private String password = null;
    /**
     * The confirmation text is used only for the equality check that enables the finish button;
     * commit() sends password alone.
     */
    private String passwordVer = null;

    View.OnClickListener onOver = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // No checks here; the disabled state of tvFinish is what keeps empty or mismatched
            // input from reaching commit() by click.
            commit();
        }
    };

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Enter on the new-password field moves focus to the confirmation field once something
            // is typed, rather than submitting.
            if (v == etNewPassword) {
                if (!Helper.isEmpty(password)) {
                    etVerPassword.setFocusable(true);
                    etVerPassword.requestFocus();
                }
            } else {
                commit();
            }

        }

        // Returning false leaves the editor's default Enter handling in place.
        return false;
    }
    AppCompatEditText etNewPassword;
    AppCompatEditText etVerPassword;
    TextView tvFinish;

    private void changeFinishButton(boolean can){
        tvFinish.setEnabled(can);
    }

    private void initView(){
        etNewPassword = findViewById(R.id.et_password_new);
        etVerPassword = findViewById(R.id.et_password_ver);
        tvFinish = findViewById(R.id.tv_over);
        tvFinish.setOnClickListener(onOver);
        etNewPassword.addTextChangedListener(passwordWatcher);
        etNewPassword.setOnEditorActionListener(this);
        // Clearing both fields after their watchers are attached fires them, so password and
        // passwordVer start as empty strings and the button starts disabled.
        etNewPassword.setText("");
        etVerPassword.addTextChangedListener(passwordVerWatcher);
        etVerPassword.setText("");
    }

    private void commit() {
        KeyboardHelper.hideKeyboard(etNewPassword);
        // Loading starts and the request goes out together, 100 ms after the keyboard is hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startLoading();
                viewModel.changePassword(Share.getAccountManager().getGpsId(),oldPassword,password);
            }
        }, 100);

    }

    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            password = etNewPassword.getText().toString();
            // Both watchers apply the same rule, so the button reflects the pair after an edit to
            // either field. For example, "abc" against "ab" keeps it disabled; typing "c" into the
            // confirmation makes the two equal and enables it.
            if (Helper.isEmpty(password) || Helper.isEmpty(passwordVer)) {
                changeFinishButton(false);
            } else if (password.contentEquals(passwordVer)) {
                changeFinishButton(true);
            } else {
                changeFinishButton(false);
            }

        }
    };

    TextWatcher passwordVerWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the confirmation field; the enabling rule is the same as in passwordWatcher.
            passwordVer = etVerPassword.getText().toString();
            if (Helper.isEmpty(password) || Helper.isEmpty(passwordVer)) {
                changeFinishButton(false);
            } else if (password.contentEquals(passwordVer)) {
                changeFinishButton(true);
            } else {

                changeFinishButton(false);
            }
        }
    };



}
