/*
 * Shows and hides the soft keyboard through InputMethodManager and guesses from window heights
 * whether it is showing.
 */
package com.belrania.develop.design.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示与隐藏。
 */
public class KeyboardHelper {

    /**
     * Delay in milliseconds, used when showKeyboard is called with delay set to true.
     */
    private static final int SHOW_DELAY = 200;

    /**
     * 让 view 取得焦点并弹出键盘；delay 为 true 时等待 200ms（界面刚创建时用），否则在下一帧弹出。
     */
    public static void showKeyboard(final View view, boolean delay) {
        if (view == null) return;
        // showSoftInput only acts on the view that holds input focus, so the view is made
        // focusable and focused first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = manager(view.getContext());
                if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        };
        // Posting through the view runs the request on the UI thread after the current work; a
        // view not yet attached keeps the runnable until it attaches.
        if (delay) view.postDelayed(show, SHOW_DELAY);
        else view.post(show);
    }

    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = manager(view.getContext());
        // A detached view has a null window token, in which case nothing is hidden.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 内容区可见高度比根视图矮出屏幕高度的 1/4 以上时，认为键盘在显示。
     */
    public static boolean isKeyboardVisible(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int rootHeight = root.getRootView().getHeight();
        // For example, a 2400px root with a visible bottom of 1400 differs by 1000, which is more
        // than 600, so the keyboard counts as showing. A 130px navigation bar alone does not.
        return rootHeight > 0 && rootHeight - visible.bottom > rootHeight / 4;
    }

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
