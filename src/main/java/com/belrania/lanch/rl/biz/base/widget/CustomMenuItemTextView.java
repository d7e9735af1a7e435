/*
 * Action provider that supplies a square text view for a toolbar menu item and forwards its clicks
 * to an OnMenuClickListener. Text passed to setMenuText is stored, so it is shown whether it
 * arrives before or after onCreateActionView inflates the view.
 */
package com.belrania.lanch.rl.biz.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ActionProvider;

import com.belrania.lanch.rl.biz.R;

public class CustomMenuItemTextView extends ActionProvider {
    private Context mContext;
    private OnMenuClickListener onMenuClickListener;
    private TextView menuTextView;
    private String text;

    public CustomMenuItemTextView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateActionView() {
        // The height also reads custom_menu_width, so the view is square.
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.custom_menu_width);
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.custom_menu_width);
        View actionView = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_menu_textview, null);
        actionView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        menuTextView = actionView.findViewById(R.id.tv_custom_menu);
        actionView.setOnClickListener(onViewClickListener);
        // A stored text is applied here; a null text leaves the view as inflated.
        if (text != null) {
            setMenuText(text);
        }
        return actionView;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    /**
     * With no view yet, only stores the text; otherwise it sets the text and makes the view
     * visible.
     */
    public void setMenuText(String text) {
        this.text = text;
        if (menuTextView != null) {
            menuTextView.setText(text);
            menuTextView.setVisibility(View.VISIBLE);
        }

    }
    public interface OnMenuClickListener {
        void onClick();
    }
    /**
     * onClick listener
     */
    private View.OnClickListener onViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks with no listener set do nothing.
            if (onMenuClickListener != null) {
                onMenuClickListener.onClick();
            }
        }
    };
}
