/*
 * A label-and-value row view. It inflates a shared cell layout into itself, keeps its label, value
 * and divider children, and applies the XML attributes for label text, value color and divider
 * visibility. Every constructor ends up in the three-argument one. That constructor inflates
 * before reading attributes because the attribute step writes into the inflated children.
 */
package com.belrania.rl.info.yhyc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belrania.rl.info.R;

public class YHYCCellView extends ConstraintLayout {
    private TextView tvLabel;
    private TextView tvValue;
    private View divider;


    public YHYCCellView(Context context) {
        this(context, null);
    }

    public YHYCCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YHYCCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

        // Only XML inflation supplies attrs. A view built in code keeps the layout's own divider
        // visibility and value text color.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YHYCCellView);
            int valueColor = a.getColor(R.styleable.YHYCCellView_valueColor, ContextCompat.getColor(getContext(), R.color.color_rl_373737));
            // Any nonzero showDivider, including the default 1, leaves the divider VISIBLE. Only 0
            // sets it GONE.
            int iShowDivider = a.getInt(R.styleable.YHYCCellView_showDivider, 1);
            divider.setVisibility(iShowDivider != 0 ? VISIBLE : GONE);

            tvValue.setTextColor(valueColor);
            setLabel(a.getString(R.styleable.YHYCCellView_label));
            a.recycle();
        }
    }

    private void initView() {
        // With attachToRoot true this view becomes the parent, so the findViewById calls below
        // search the freshly inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_info_yhyc_list_cell, this, true);
        tvLabel = findViewById(R.id.tv_label);
        tvValue = findViewById(R.id.tv_value);
        divider = findViewById(R.id.divider);
    }

    public void setLabel(String label) {
        tvLabel.setText(label);
    }

    public void setValue(String value) {
        tvValue.setText(value);
    }

}
