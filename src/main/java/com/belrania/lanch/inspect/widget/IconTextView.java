/*
 * Extends AppCompatTextView with an optional icon, read from attributes, that is tinted and placed
 * in the top compound drawable slot, with the text centered. The constructor reads the icon,
 * padding and tint settings. On each measure pass, onMeasure computes a vertical offset from the
 * measured height, the text bounds and the paddings. It then hands that offset to updateIcon,
 * which sets the drawable bounds and installs the drawable.
 */
package com.belrania.lanch.inspect.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;

import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.util.ViewUtils;

public class IconTextView extends AppCompatTextView {

    /**
     * Gravity values for the icon_gravity attribute; start is the default read in the constructor.
     */
    private static final int GRAVITY_TEXT_START = 1;
    private static final int GRAVITY_TEXT_END = 2;
    private static final int GRAVITY_TEXT_TOP = 3;
    private static final int GRAVITY_TEXT_BOTTOM = 4;

    private Drawable icon;
    private ColorStateList iconTint;
    private PorterDuff.Mode iconTintMode;
    private int iconTop;
    private int iconBottom;
    private int iconStart;
    private int iconEnd;
    /**
     * Icon edge length in pixels; 0 means the drawable's intrinsic width and height are used.
     */
    private int iconSize;
    private int iconGravity;
    private int iconPadding;


    private Rect textRect = new Rect();

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
        icon = attributes.getDrawable(R.styleable.IconTextView_icon);
        iconGravity = attributes.getInt(R.styleable.IconTextView_icon_gravity, GRAVITY_TEXT_START);
        iconPadding = attributes.getDimensionPixelSize(R.styleable.IconTextView_iconPadding, 0);
        // The attribute defaults to -1, and SRC_IN is handed to ViewUtils.parseTintMode as its
        // fallback mode.
        iconTintMode = ViewUtils.parseTintMode(attributes.getInt(R.styleable.IconTextView_iconTintMode, -1),
                PorterDuff.Mode.SRC_IN);
        iconTint = getColorStateList(getContext(), attributes, R.styleable.IconTextView_iconTint);
        attributes.recycle();
        // iconPadding also serves as the gap between the compound drawable and the text.
        setCompoundDrawablePadding(iconPadding);
        setGravity(Gravity.CENTER);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (icon != null) {
            Paint paint = getPaint();
            // Measures only the tight bounds of the current text in this view's paint, not the
            // full line height.
            paint.getTextBounds(getText().toString(), 0, getText().length(), textRect);
            int textHeight = textRect.height();
            int iconHeight = iconSize == 0 ? icon.getIntrinsicHeight() : iconSize;
            // Halves the height left over after the text, icon, icon padding and both paddings:
            // height 200, text 30, paddings 10 and 10, icon 48 and icon padding 8 give (200 − 30 −
            // 10 − 48 − 8 − 10) / 2 = 47.
            iconTop = (getMeasuredHeight() -
                    textHeight -
                    getPaddingTop() -
                    iconHeight -
                    iconPadding -
                    getPaddingBottom()) /
                    2;
            updateIcon();
        }
    }

    private void updateIcon() {
        if (icon != null) {
            // mutate gives this view its own drawable state, so the tint doesn't reach other users
            // of the same drawable resource.
            icon = icon.mutate();
            DrawableCompat.setTintList(icon, iconTint);
            if (iconTintMode != null) {
                DrawableCompat.setTintMode(icon, iconTintMode);
            }
            int width = iconSize == 0 ? icon.getIntrinsicWidth() : iconSize;
            int height = iconSize == 0 ? icon.getIntrinsicHeight() : iconSize;

            // The bounds' top is shifted by iconTop, so the icon sits lower within its compound
            // slot.
            icon.setBounds(0, iconTop, width, iconTop + height);
        }
        // The argument order is start, top, end, bottom, so the icon goes above the text.
        TextViewCompat.setCompoundDrawablesRelative(this, null, icon, null, null);
    }

    /**
     * Prefers a resource lookup through AppCompatResources, which can resolve color state list
     * resources. If the attribute holds no resource id, or that lookup returns null, it falls back
     * to the TypedArray's own value, which may be null when the attribute is absent.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray attrs, int index) {
        if (attrs.hasValue(index)) {
            int resourceId = attrs.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attrs.getColorStateList(index);
    }

}
