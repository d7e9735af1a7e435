/*
 * Wraps one Dialog that shows a spinning loading image, built once in the constructor from a
 * layout and a rotation animation. showDialog displays it and restarts the rotation. dismissDialog
 * hides it and stops the rotation. Both still handle the animation even when the dialog call
 * throws.
 */
package com.belrania.lanch.rl.biz.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizLogger;

public class CustomProgressDialog {
    private static final String TAG = "CustomProgressDialog";
    private Dialog loadingDialog;
    private Animation rotateAnimation;
    private ImageView loadingImageView;
    private Dialog dialog;

    public CustomProgressDialog(Context context) {
        createLoadingDialog(context);
    }

    private void createLoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View loadingLayout = inflater.inflate(R.layout.dt_common_loading_dialog, null);
        RelativeLayout layout = loadingLayout.findViewById(R.id.dialog_view);
        loadingImageView = loadingLayout.findViewById(R.id.iv_loading);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
        loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // Both fields now point at the same Dialog: the show and dismiss checks go through dialog,
        // while the cancelable flag is set on loadingDialog.
        dialog = loadingDialog;
    }

    public void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            BizLogger.error(TAG, "dismissDialog error", e);
        }
        // Runs whether or not the dismiss succeeded, so the image has no animation attached after
        // this call.
        rotateAnimation.cancel();
        rotateAnimation.reset();
        loadingImageView.clearAnimation();
    }

    public void showDialog(boolean cancelable) {
        // Set on every show, so one instance can be shown cancelable once and not cancelable the
        // next time.
        loadingDialog.setCancelable(cancelable);
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            BizLogger.error(TAG, "showDialog error", e);
        }

        // Resetting and clearing first makes the rotation start over from the beginning, even if
        // the dialog is already showing.
        rotateAnimation.reset();
        loadingImageView.clearAnimation();
        loadingImageView.startAnimation(rotateAnimation);
    }

    public void showDialog() {
        showDialog(true);
    }
}
