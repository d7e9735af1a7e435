/*
 * Replaces the Toolbar's title with a single-line, end-ellipsized AppCompatTextView centered in
 * the bar. The constructor adds that child first and then applies the title text appearance and
 * the title from attributes. The overridden title setters and getTitle all go through the child
 * view and the locally held text.
 */
package com.belrania.lanch.inspect.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.belrania.lanch.inspect.R;

public class MToolbar extends Toolbar {

    // Title Text
    @Nullable
    private CharSequence mTitleText;
    /**
     * Null until ensureTitleView runs, so every setter checks it first.
     */
    @Nullable
    private AppCompatTextView mTitleView;

    public MToolbar(Context context) {
        this(context, null);
    }

    public MToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public MToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must run before the attributes below are applied, since the setters do nothing without
        // the child view.
        ensureTitleView();

        // Title Attrs
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.Toolbar, defStyleAttr, 0);

        setTitleTextAppearance(context,
                a.getResourceId(R.styleable.Toolbar_titleTextAppearance, 0));

        CharSequence title = a.getText(R.styleable.Toolbar_title);
        // An empty or absent title attribute leaves the child's text unset.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        a.recycle();
    }

    @Override
    public void setTitle(CharSequence title) {
        // super.setTitle is not called, so the text appears only in the centered child.
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
        mTitleText = title;
    }

    @Override
    public CharSequence getTitle() {
        // Returns the text stored by setTitle, not text held by the Toolbar itself.
        return mTitleText;
    }


    @Override
    public void setTitleTextColor(int color) {
        if (mTitleView != null) {
            mTitleView.setTextColor(color);
        }
    }

    @Override
    public void setTitleTextAppearance(Context context, int resId) {
        if (mTitleView != null) {
            mTitleView.setTextAppearance(context, resId);
        }
    }


    private void ensureTitleView() {
        if (mTitleView == null) {
            final Context context = getContext();
            mTitleView = new AppCompatTextView(context);
            mTitleView.setSingleLine();
            mTitleView.setEllipsize(TextUtils.TruncateAt.END);

            LayoutParams lp = generateDefaultLayoutParams();
            // CENTER places the child in the middle of the bar's width rather than at the start.
            lp.gravity = Gravity.CENTER;
            addView(mTitleView, lp);
        }
    }


}
