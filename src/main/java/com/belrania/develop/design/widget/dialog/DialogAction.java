/*
 * Immutable value for one dialog button, holding the icon resource, label, style constant and
 * click callback; the fields are package-private so LonHDialog's builder can read them when it
 * lays out the button bar.
 */
package com.belrania.develop.design.widget.dialog;

/**
 * 对话框底部的一个按钮。
 */
public class DialogAction {

    /** 主操作（强调色） */
    public static final int ACTION_PROP_POSITIVE = 0;
    /** 普通操作 */
    public static final int ACTION_PROP_NEUTRAL = 1;
    /** 取消类操作（灰色） */
    public static final int ACTION_PROP_NEGATIVE = 2;

    final int iconRes;
    final CharSequence text;
    final int prop;
    /**
     * May be null; the dialog then dismisses itself on click.
     */
    final ActionListener listener;

    public DialogAction(int iconRes, CharSequence text, int prop, ActionListener listener) {
        this.iconRes = iconRes;
        this.text = text;
        this.prop = prop;
        this.listener = listener;
    }

    public interface ActionListener {
        /**
         * @param dialog 所在对话框
         * @param which  按钮序号（按添加顺序，从 0 开始）
         */
        void onClick(LonHDialog dialog, int which);
    }
}
