/*
 * A custom alert dialog with a title, a scrolling message, up to two text buttons and an optional
 * close icon, plus a Builder that configures one instance. Setters store values in fields and
 * update views only when those views already exist. onCreate inflates the layout, finds the views
 * and replays the stored values, so configuration may happen before or after the first show.
 * Button taps dismiss first and then call the matching listener.
 */
package com.belrania.lanch.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.belrania.lanch.common.R;

public class LhAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * Values are kept here so onCreate can apply them; the view fields below are null until
     * onCreate runs.
     */
    private CharSequence title;
    private CharSequence msg;
    private CharSequence mPositiveButtonText;
    private CharSequence mNegativeButtonText;
    private boolean mShowClose;

    private DialogInterface.OnClickListener mPositiveButtonListener;
    private DialogInterface.OnClickListener mNegativeButtonListener;

    private TextView tvTitle;
    private TextView tvMessage;
    private Button btnPositive;
    private Button btnNegative;

    private ImageView ivClose;
    private ImageView icon;


    public LhAlertDialog(@NonNull Context context) {
        super(context, R.style.Lonh_Widget_Custom_AlertDialog);
        // Cancelable and closed by a touch outside unless the caller says otherwise. Set here, not
        // in onCreate, so Builder values set before the first show are kept.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (tvTitle != null) {
            // An empty or null title hides the title view rather than leaving a blank row.
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    public void setMessage(CharSequence message) {
        msg = message;
        if (tvMessage != null) {
            tvMessage.setText(msg);
            tvMessage.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        }
    }

    public void setMessage(@StringRes int resId) {
        setMessage(getContext().getString(resId));
    }

    /**
     * The text and listener are only stored. onCreate reads the text once to set the button's
     * label and visibility, while the listener is read on every click, so a later listener change
     * takes effect but a later text change does not reach a created dialog.
     */
    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mPositiveButtonText = text;
        mPositiveButtonListener = listener;
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mNegativeButtonText = text;
        mNegativeButtonListener = listener;
    }

    public void setPositiveButton(@StringRes int resId, DialogInterface.OnClickListener listener) {
        setPositiveButton(getContext().getString(resId), listener);
    }

    public void setNegativeButton(@StringRes int resId, DialogInterface.OnClickListener listener) {
        setNegativeButton(getContext().getString(resId), listener);
    }

    /**
     * Before onCreate ivClose is null, so only the field is set and onCreate applies it.
     */
    public void setShowClose(boolean mShowClose) {
        this.mShowClose = mShowClose;
        if (ivClose != null) {
            ivClose.setVisibility(mShowClose ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lh_custom_alert);

        setShowClose(mShowClose);
        
        tvTitle = findViewById(R.id.dialog_title);
        tvMessage = findViewById(R.id.dialog_message);
        btnPositive = findViewById(R.id.dialog_btn_confirm);
        btnNegative = findViewById(R.id.dialog_btn_cancel);
        ivClose = findViewById(R.id.iv_close);
        icon = findViewById(R.id.icon);

        setTitle(title);

        // Lets a long message scroll within the text view's bounds.
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        setMessage(msg);

        btnPositive.setText(mPositiveButtonText);
        // A null or empty label hides the button; for example, giving only a positive text shows a
        // single confirm button.
        btnPositive.setVisibility(TextUtils.isEmpty(mPositiveButtonText) ? View.GONE : View.VISIBLE);

        btnNegative.setText(mNegativeButtonText);
        btnNegative.setVisibility(TextUtils.isEmpty(mNegativeButtonText) ? View.GONE : View.VISIBLE);

        // Applied here, after ivClose is found, so a value set before the first show takes effect.
        setShowClose(mShowClose);

        // All three views route to onClick below, which tells them apart by view id.
        ivClose.setOnClickListener(this);
        btnNegative.setOnClickListener(this);
        btnPositive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_btn_confirm) {
            // The dialog is dismissed before the listener runs; the listener's which argument is
            // the clicked view id, not a DialogInterface BUTTON constant.
            dismiss();
            if (mPositiveButtonListener != null) {
                mPositiveButtonListener.onClick(LhAlertDialog.this, id);
            }
        } else if (id == R.id.dialog_btn_cancel) {
            dismiss();
            if (mNegativeButtonListener != null) {
                mNegativeButtonListener.onClick(LhAlertDialog.this, id);
            }
        } else if (id == R.id.iv_close) {
            // The close icon only dismisses; no listener is called.
            dismiss();
        }
    }

    /**
     * Wraps one dialog created in the constructor, and each setter forwards to it at once. create
     * and show both return that same instance, so repeated calls do not build new dialogs.
     */
    public static class Builder {
        private LhAlertDialog mDialog;

        public Builder(Context context) {
            mDialog = new LhAlertDialog(context);
        }

        public Builder setTitle(CharSequence title) {
            mDialog.setTitle(title);
            return this;
        }

        public Builder setTitle(int titleId) {
            mDialog.setTitle(titleId);
            return this;
        }

        public Builder setMessage(String message) {
            mDialog.setMessage(message);
            return this;
        }

        public Builder setMessage(int messageId) {
            mDialog.setMessage(messageId);
            return this;
        }


        public Builder setCancelable(boolean isCancel) {
            mDialog.setCancelable(isCancel);
            return this;
        }


        public Builder setCanceledOnTouchOutside(boolean isCancel) {
            mDialog.setCanceledOnTouchOutside(isCancel);
            return this;
        }


        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mDialog.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mDialog.setNegativeButton(text, listener);
            return this;
        }

        public Builder setPositiveButton(@StringRes int resId, DialogInterface.OnClickListener listener) {
            mDialog.setPositiveButton(resId, listener);
            return this;
        }

        public Builder setNegativeButton(@StringRes int resId, DialogInterface.OnClickListener listener) {
            mDialog.setNegativeButton(resId, listener);
            return this;
        }

        public Builder setShowClose(boolean mShowClose) {
            mDialog.setShowClose(mShowClose);
            return this;
        }

        public LhAlertDialog create() {
            return mDialog;
        }

        /**
         * Shows the dialog, which runs onCreate on the first show, and returns it so the caller
         * can dismiss it later.
         */
        public LhAlertDialog show() {
            mDialog.show();
            return mDialog;
        }

    }


}
