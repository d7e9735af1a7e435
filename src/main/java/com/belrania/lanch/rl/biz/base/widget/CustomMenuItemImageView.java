/*
 * Action provider that supplies a square image view for a toolbar menu item and forwards its
 * clicks to an OnMenuClickListener. The icon may be set before or after the view exists:
 * setMenuImage stores it, and onCreateActionView applies any stored icon once it has inflated the
 * view.
 */
package com.belrania.lanch.rl.biz.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ActionProvider;

import com.belrania.lanch.rl.biz.R;

public class CustomMenuItemImageView extends ActionProvider {
    private Context mContext;
    private OnMenuClickListener onMenuClickListener;
    private ImageView menuImageView;
    private Drawable icon;

    public CustomMenuItemImageView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateActionView() {
        // Both sides read custom_menu_width, so the action view is square.
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.custom_menu_width);
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.custom_menu_width);
        View actionView = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_menu_imageview, null);
        actionView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        menuImageView = actionView.findViewById(R.id.iv_custom_menu);
        actionView.setOnClickListener(onViewClickListener);
        // Applies an icon that was set before the view was inflated.
        if (icon != null) {
            setMenuImage(icon);
        }
        return actionView;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    /**
     * Before onCreateActionView runs, only the drawable is kept; after it runs, the image is
     * updated at once and made visible.
     */
    public void setMenuImage(Drawable drawable) {
        this.icon = drawable;
        if (menuImageView != null) {
            menuImageView.setImageDrawable(drawable);
            menuImageView.setVisibility(View.VISIBLE);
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
            // Clicks that arrive before a listener is set are ignored.
            if (onMenuClickListener != null) {
                onMenuClickListener.onClick();
            }
        }
    };
}
