/*
 * A label-and-value row built from the same cell layout and the same YHYCCellView attribute set,
 * but it reads only the label attribute. The divider is never looked up, so its visibility and the
 * value color stay as the layout defines them. The value text arrives later through setValue.
 */
package com.belrania.rl.info.yhyc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrania.rl.info.R;

public class YHYCYearValueView extends ConstraintLayout {

    private TextView tvLabel;
    private TextView tvValue;


    public YHYCYearValueView(Context context) {
        this(context, null);
    }

    public YHYCYearValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YHYCYearValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YHYCCellView);
            setLabel(a.getString(R.styleable.YHYCCellView_label));
            a.recycle();
        }
    }

    private void initView() {
        // The lookups below must follow this inflation, since the TextViews exist only once the
        // layout is attached to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_info_yhyc_list_cell, this, true);
        tvLabel = findViewById(R.id.tv_label);
        tvValue = findViewById(R.id.tv_value);
    }

    public void setLabel(String label) {
        tvLabel.setText(label);
    }

    public void setValue(String value) {
        tvValue.setText(value);
    }

}
