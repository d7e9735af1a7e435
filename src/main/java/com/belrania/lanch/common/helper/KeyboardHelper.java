/*
 * Shows and hides the soft keyboard through the InputMethodManager and sets a window's soft input
 * mode. Each method does nothing on a null activity or view.
 */
package com.belrania.lanch.common.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示、隐藏与窗口的软键盘模式。
 */
public class KeyboardHelper {

    /** 对当前获得焦点的视图弹出键盘。 */
    public static void showKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = manager(activity);
        if (imm == null) return;
        if (focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // With no focused view there is nothing to target, so the keyboard is toggled instead.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        // Any view in the window supplies its token, so the decor view stands in when nothing has
        // focus.
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = manager(view.getContext());
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void setSoftInputMode(Activity activity, int mode) {
        if (activity != null) activity.getWindow().setSoftInputMode(mode);
    }

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
