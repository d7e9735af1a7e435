/*
 * Builds a message dialog in code, with no layout resource. MessageBuilder collects a title, a
 * message, the cancel flags and an ordered list of DialogAction. create() turns them into a
 * vertical LinearLayout holding an optional title, a scrollable message and a horizontal button
 * bar, and each button's index in the action list is passed back to its listener as which. The
 * window background is made transparent so the rounded white root shows, and the window is sized
 * to four fifths of the screen width.
 */
package com.belrania.develop.design.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示对话框：标题、消息和一排按钮，由 {@link MessageBuilder} 创建。
 */
public class LonHDialog extends Dialog {

    public LonHDialog(Context context) {
        super(context);
    }

    /**
     * Each create() call builds a new dialog from the current fields, so one builder can create
     * several dialogs that share the same action list.
     */
    public static class MessageBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private boolean cancelable = true;
        /**
         * Only takes effect while cancelable is true, because create() combines the two flags with
         * AND.
         */
        private boolean canceledOnTouchOutside = true;
        /**
         * Kept in insertion order; an action's position here becomes the which value given to its
         * listener.
         */
        private final List<DialogAction> actions = new ArrayList<>();

        public MessageBuilder(Context context) {
            this.context = context;
        }

        public MessageBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public MessageBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public MessageBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MessageBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * @param iconRes  按钮图标，0 为无
         * @param text     按钮文字
         * @param prop     {@link DialogAction#ACTION_PROP_POSITIVE} 等
         * @param listener 点击回调
         */
        public MessageBuilder addAction(int iconRes, CharSequence text, int prop, DialogAction.ActionListener listener) {
            // Nothing is deduplicated: adding the same text twice gives two buttons.
            actions.add(new DialogAction(iconRes, text, prop, listener));
            return this;
        }

        public LonHDialog create() {
            final LonHDialog dialog = new LonHDialog(context);
            // Must run before setContentView, because the platform rejects window feature requests
            // once content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);
            // Example: setCancelable(false) with setCanceledOnTouchOutside(true) still yields
            // false here, so a touch outside cannot close a dialog that the back key cannot close.
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);

            // 20dp converted to pixels is the side padding for the title and message; the
            // message's top padding is half of it.
            int padding = DisplayHelper.dp2px(context, 20);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(DisplayHelper.dp2px(context, 8));
            root.setBackground(background);

            // With no title, the message is the first child and has only half padding above it.
            if (!Helper.isEmpty(title)) {
                TextView tvTitle = new TextView(context);
                tvTitle.setText(title);
                tvTitle.setTextColor(Color.parseColor("#373737"));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvTitle.setGravity(Gravity.CENTER);
                tvTitle.setPadding(padding, padding, padding, 0);
                root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // A null or zero-length message adds no view.
            if (message != null && message.length() > 0) {
                ScrollView scroll = new ScrollView(context);
                TextView tvMessage = new TextView(context);
                tvMessage.setText(message);
                tvMessage.setTextColor(Color.parseColor("#666666"));
                tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvMessage.setPadding(padding, padding / 2, padding, padding);
                // Lets the user tap links in a spanned message.
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                scroll.addView(tvMessage);
                // Height 0 with weight 1 gives the scroll view the height the root has left after
                // its other children are measured.
                root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            // With no actions, no button bar is added.
            if (!actions.isEmpty()) {
                LinearLayout bar = new LinearLayout(context);
                bar.setOrientation(LinearLayout.HORIZONTAL);
                int height = DisplayHelper.dp2px(context, 48);
                // Each button gets width 0 and weight 1, so all buttons share the bar's width
                // equally and are 48dp high.
                for (int i = 0; i < actions.size(); i++) {
                    final DialogAction action = actions.get(i);
                    // Copied into a final local because the lambda below cannot capture the
                    // changing loop variable i.
                    final int which = i;
                    TextView button = new TextView(context);
                    button.setText(action.text);
                    button.setGravity(Gravity.CENTER);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    // Only NEGATIVE gets grey; POSITIVE, NEUTRAL and any other value share the
                    // blue accent.
                    button.setTextColor(action.prop == DialogAction.ACTION_PROP_NEGATIVE
                            ? Color.parseColor("#BEBEBE") : Color.parseColor("#4988FD"));
                    // 0 means no icon; otherwise the icon sits left of the text at its intrinsic
                    // size.
                    if (action.iconRes != 0) {
                        button.setCompoundDrawablesWithIntrinsicBounds(action.iconRes, 0, 0, 0);
                    }
                    // A non-null listener replaces dismissal: the dialog stays open unless the
                    // listener dismisses it, and only a null listener closes it.
                    button.setOnClickListener(v -> {
                        if (action.listener != null) action.listener.onClick(dialog, which);
                        else dialog.dismiss();
                    });
                    bar.addView(button, new LinearLayout.LayoutParams(0, height, 1f));
                }
                root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the root's 8dp rounded corners show instead
                // of the default window frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Example: a screen 1080 px wide gives a dialog 864 px wide, and the height
                // follows the content.
                window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
