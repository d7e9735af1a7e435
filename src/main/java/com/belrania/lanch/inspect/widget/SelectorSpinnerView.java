/*
 * Builds a selection row from an inflated layout holding a title, a value, a summary, an arrow and
 * a divider, and exposes setters that forward to those child views. The constructor inflates and
 * binds the children before reading attributes, because the title and divider setters use them.
 * The value hint can be given a dp text size through a span. The summary hides itself when empty,
 * and the arrow hides when selection is disabled.
 */
package com.belrania.lanch.inspect.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrania.lanch.inspect.R;

public class SelectorSpinnerView extends ConstraintLayout {

    private TextView tvTitle;
    private TextView tvValue;
    private TextView tvSummary;
    private View divider;
    private ImageView ivArrow;
    /**
     * Hint text size in dp; 0 or less leaves the hint unstyled.
     */
    private int mValueHintSize;
    private SpannableString ss;

    public SelectorSpinnerView(Context context) {
        this(context, null);
    }

    public SelectorSpinnerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        if (attrs != null) {
            // Attributes are read only when inflated from XML; a view created in code keeps the
            // divider visibility and title from the layout.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InspectSelectorSpinnerView);
            CharSequence title = typedArray.getString(R.styleable.InspectSelectorSpinnerView_title);
            // When the attribute is absent, the divider is hidden.
            boolean dividerVisible = typedArray.getBoolean(R.styleable.InspectSelectorSpinnerView_dividerVisible, false);
            setDividerVisible(dividerVisible);
            setTitle(title);
            typedArray.recycle();
        }
    }

    private void initView() {
        // attachToRoot is true, so the layout's children are added to this view and the lookups
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_inspect_selector_spinner, this, true);
        tvTitle = findViewById(R.id.tv_title);
        tvValue = findViewById(R.id.tv_value);
        tvSummary = findViewById(R.id.tv_summary);
        ivArrow = findViewById(R.id.iv_arrow);
        divider = findViewById(R.id.divider);
        // Titles start out bold.
        setTitleBold(true);
    }

    public void setTitleBold(boolean bold){
        if(bold){
            // Typeface.create keeps the current family and changes only the style.
            tvTitle.setTypeface(Typeface.create(tvTitle.getTypeface(),Typeface.BOLD));
        } else {
            tvTitle.setTypeface(Typeface.create(tvTitle.getTypeface(),Typeface.NORMAL));
        }
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setValue(CharSequence text) {
        tvValue.setText(text);
    }

    public void setValueHint(CharSequence text) {
        // A null hint, or a size of 0 or less, sets the text as is, without a span.
        if (text == null || mValueHintSize <= 0) {
            tvValue.setHint(text);
            return;
        }
        SpannableString ss = new SpannableString(text);
        // The size is in dp, as the second argument is true; when mValueHintSize is 0 the hint
        // keeps the view's own size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(mValueHintSize, true);
        // The span covers every character, so the whole hint takes the same size.
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvValue.setHint(ss);
    }

    public void setSummary(CharSequence summary) {
        tvSummary.setText(summary);
        // Null or empty text hides the summary with GONE, so it takes no space in the layout.
        tvSummary.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
    }

    public void setSelectEnable(boolean enable) {
        // Hides the arrow and disables the whole row together.
        ivArrow.setVisibility(enable ? VISIBLE : GONE);
        setEnabled(enable);
    }

    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setTitleTextSize(float textSize) {
        // The single-argument setTextSize reads the value in sp.
        tvTitle.setTextSize(textSize);
    }

    public void setValueTextColor(int color) {
        tvValue.setTextColor(color);
    }

    public void setValueTextSize(float textSize) {
        tvValue.setTextSize(textSize);
    }

    public void setValueHintSize(int valueHintSize) {
        // Stores the size and reapplies it to any existing hint, so with a positive size the order
        // of setValueHint and setValueHintSize doesn't matter.
        mValueHintSize = valueHintSize;
        // 仅在已有提示文字时重新应用字号
        if (mValueHintSize > 0 && tvValue.getHint() != null) setValueHint(tvValue.getHint());
    }

    public void setDividerVisible(boolean visible) {
        // GONE removes the divider from the layout rather than only hiding it.
        divider.setVisibility(visible ? VISIBLE : GONE);
    }
}
