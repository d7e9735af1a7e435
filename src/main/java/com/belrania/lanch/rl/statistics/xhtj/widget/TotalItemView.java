/*
 * A compound view showing a number, a name and an optional unit, inflated from a layout into this
 * ConstraintLayout. Name and unit can come from XML attributes, while the number is only set in
 * code.
 */
package com.belrania.lanch.rl.statistics.xhtj.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrania.lanch.rl.statistics.R;

public class TotalItemView extends ConstraintLayout {

    private TextView tvUnit;
    private TextView tvName;
    private TextView tvNumber;

    public TotalItemView(Context context) {
        this(context, null);
    }

    public TotalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TotalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The views must be looked up before attribute values are applied, because the setters
        // write to them directly. Without attrs the texts stay as the layout defines them.
        initView();
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatsXHTotalItemView);
        setUnit(a.getString(R.styleable.StatsXHTotalItemView_unit));
        setName(a.getString(R.styleable.StatsXHTotalItemView_name));
        a.recycle();
    }

    private void initView() {
        // attachToRoot is true, so the layout's views become children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_stats_xh_total_item, this, true);
        tvNumber = findViewById(R.id.tv_number);
        tvName = findViewById(R.id.tv_name);
        tvUnit = findViewById(R.id.tv_unit);
    }

    public void setNumber(String number) {
        tvNumber.setText(number);
    }

    public void setUnit(String unit) {
        // An empty or null unit hides the unit view so it takes no space.
        tvUnit.setVisibility(TextUtils.isEmpty(unit) ? GONE : VISIBLE);
        tvUnit.setText(unit);
    }

    public void setName(String name) {
        tvName.setText(name);
    }
}
