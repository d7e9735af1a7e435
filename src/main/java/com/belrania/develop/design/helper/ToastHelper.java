/*
 * Shows custom toasts built from layout_design_toast, with an optional icon and message, centered
 * on screen. One static Toast is shared: each call cancels the one still held before creating and
 * showing a new one, so only the latest stays up. The two-argument showToast uses the long
 * duration.
 */
package com.belrania.develop.design.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrania.develop.design.R;

public class ToastHelper {

    /**
     * The last toast shown, kept so the next call can cancel it.
     */
    private static Toast mToast;

    public static void showToast(Context ctx, String msg) {
        showLongToast(ctx, msg);
    }

    public static void showShortToast(Context ctx, String msg) {
        showToast(ctx, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context ctx, String msg) {
        showToast(ctx, msg, Toast.LENGTH_LONG);
    }

    /**
     * durationTime goes straight to Toast.setDuration, so it takes LENGTH_SHORT or LENGTH_LONG.
     */
    public static Toast showToast(Context ctx, String message, int durationTime) {
        return showToast(ctx, message, null, durationTime);
    }

    /**
     * The success and error variants differ only in the mipmap icon and always use the long
     * duration.
     */
    public static Toast showSuccessToast(Context ctx, String message) {
        return showToast(ctx, message, ResourceHelper.drawableFrom(ctx, R.mipmap.icon_design_success), Toast.LENGTH_LONG);
    }

    public static Toast showErrorToast(Context ctx, String message) {
        return showToast(ctx, message, ResourceHelper.drawableFrom(ctx, R.mipmap.icon_design_failed), Toast.LENGTH_LONG);
    }

    public static Toast showToast(Context ctx, String message, Drawable icon, int durationTime) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = new Toast(ctx);
        // Inflated without a parent; the icon and message views are then looked up by id in this
        // view.
        View mToastView = LayoutInflater.from(ctx).inflate(R.layout.layout_design_toast, null);
        TextView tvMessage = mToastView.findViewById(R.id.tv_lon_h_toast_message);
        ImageView ivIcon = mToastView.findViewById(R.id.iv_lon_h_toast_icon);
        if (icon != null) {
            ivIcon.setImageDrawable(icon);
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        // An empty message hides the text view, so with no icon either the toast shows only the
        // layout itself.
        if (Helper.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
        }
        // The text is still set, with TextUtils turning null or empty into "".
        tvMessage.setText(TextUtils.isEmpty(message) ? "" : message);
        mToast.setDuration(durationTime);
        mToast.setView(mToastView);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
        return mToast;
    }
}
