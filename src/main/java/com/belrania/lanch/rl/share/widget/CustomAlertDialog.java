/*
 * Shows a modal alert with a title, an optional scrollable message, a confirm button and an
 * optional cancel button, and reports which button closed it through a single callback. The
 * constructor and setMessage only store values, and onCreate reads them once to build the views,
 * size the window and wire the buttons, so the message and cancel behaviour must be set before the
 * dialog is first shown. A button tap dismisses the dialog and then passes true for confirm or
 * false for cancel to the listener.
 */
package com.belrania.lanch.rl.share.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.util.Utils;

/**
 * <pre>
 *     desc   : 自定义Alert dialog, 消息支持滚动
 * </pre>
 */

public class CustomAlertDialog extends Dialog implements View.OnClickListener {

    private String title;
    private String msg;
    private boolean showNegative;
    /**
     * Controls both outside-touch and back-key cancelling in onCreate; it is false by default, so
     * only the buttons close the dialog unless it is enabled beforehand.
     */
    private boolean cancelable = false;

    private OnDialogButtonClickListener listener;
    private Button btnPositive;
    private Button btnNegative;

    public CustomAlertDialog(Context context, String title, boolean showNegative,
                             OnDialogButtonClickListener listener) {
        super(context, R.style.RlAppTheme_AlertDialog);
        this.title = title;
        this.showNegative = showNegative;
        this.listener = listener;
    }

    /**
     * Read only in onCreate; a null or empty message hides the message view and skips the extra
     * window height.
     */
    public void setMessage(String s) {
        this.msg = s;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Recorded so that onCreate can reapply the flag after the content is set and also pass it
        // to setCancelable.
        cancelable = cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_alert_dialog);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);

        TextView tvTitle = findViewById(R.id.dialog_title);
        tvTitle.setText(title);

        final TextView tvMessage = findViewById(R.id.dialog_message);
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (TextUtils.isEmpty(msg)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(msg);
        }

        final WindowManager.LayoutParams params = getWindow().getAttributes();
        final WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        params.gravity = Gravity.CENTER;
        // Leaves a 50dp gap on each side; for example, with a 1080px screen and dp2px(50)
        // returning 150, width is 1080 - 2 * 150 = 780px, while height starts at a fixed 220dp.
        params.width = displayMetrics.widthPixels - Utils.dp2px(getContext(), 50.0f) * 2;
        params.height = Utils.dp2px(getContext(), 220.0f);
        if (!TextUtils.isEmpty(msg)) {
            // 消息布局完成后, 按其实际高度增加窗口高度
            tvMessage.post(new Runnable() {
                @Override
                public void run() {
                    // getHeight is 0 until layout has run, which is why this waits for the post;
                    // the same params object is mutated, so the 220dp base plus the measured
                    // message height is what gets reapplied.
                    params.height += tvMessage.getHeight();
                    getWindow().setAttributes(params);
                }
            });
        }
        // Applies the base size at once; the posted task enlarges it later when there is a
        // message.
        getWindow().setAttributes(params);

        btnPositive = findViewById(R.id.dialog_btn_confirm);
        btnPositive.setOnClickListener(this);

        btnNegative = findViewById(R.id.dialog_btn_cancel);
        // A hidden cancel button gets no click listener, so onClick can then only report the
        // confirm button.
        if (showNegative) {
            btnNegative.setOnClickListener(this);
            btnNegative.setVisibility(View.VISIBLE);
        } else {
            btnNegative.setVisibility(View.GONE);

            // 取消Button隐藏后, 确定Button居中
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
            layoutParams.width = Utils.dp2px(getContext(), 124.0f);
            // Equal side margins taken from the window width centre the button; for example, a
            // 780px window and a 372px button give 204px on each side.
            layoutParams.leftMargin = layoutParams.rightMargin = (params.width - layoutParams.width) / 2;
            btnPositive.setLayoutParams(layoutParams);
        }
    }

    /**
     * 更新Button的text
     *
     * @param isPositive 是否是确定Button
     * @param text       新的text, 为空时不更新
     */
    public void updateBtnText(boolean isPositive, String text) {
        // Both buttons are assigned in onCreate, so this must be called after the dialog has been
        // created.
        if (!TextUtils.isEmpty(text)) {
            if (isPositive) {
                btnPositive.setText(text);
            } else {
                btnNegative.setText(text);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_btn_confirm) {
            // The dialog is dismissed before the listener is told, and with no listener a tap just
            // closes it.
            dismiss();
            if (listener != null)
                listener.onDialogButtonClick(true);
        } else if (v.getId() == R.id.dialog_btn_cancel) {
            dismiss();
            if (listener != null)
                listener.onDialogButtonClick(false);
        }
    }

    public interface OnDialogButtonClickListener {
        void onDialogButtonClick(boolean isPositive);
    }
}
