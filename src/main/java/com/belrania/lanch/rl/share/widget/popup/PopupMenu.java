/*
 * Shows a fixed-size, solid-colored popup box.
 */
package com.belrania.lanch.rl.share.widget.popup;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.rl.share.R;

public class PopupMenu {

    public static void show(View view) {
        LinearLayout layout = new LinearLayout(view.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(150, 150));
        layout.setBackgroundColor(ResourceHelper.colorFrom(view.getContext(), R.color.color_design_red));

        // The window is sized here, 150 by 150 pixels, and is focusable; it sits at the
        // bottom-right of the window that holds the view, with no offset.
        PopupWindow window = new PopupWindow(layout, 150, 150, true);
        window.showAtLocation(view, Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
    }
}
