/*
 * A row view that inflates its own layout into itself and keeps the value and label text views, so
 * any of the three constructors gives a row ready to fill.
 */
package com.belrania.lanch.rl.statistics.hztj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrania.lanch.rl.statistics.R;

/**
 * 分区行
 */
public class DistrictContentItem extends ConstraintLayout {
    /**
     * Both views are looked up once in initView, so they are non-null from the end of construction
     * onward.
     */
    private TextView tvValue, tvLabel;

    public DistrictContentItem(Context context) {
        super(context);
        initView();
    }

    public DistrictContentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DistrictContentItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing true attaches the inflated content to this view, which is why findViewById on
        // this view finds both text views right after.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_stats_district_content_item, this, true);

        tvValue = findViewById(R.id.tv_value);
        tvLabel = findViewById(R.id.tv_label);
    }

    private void setValue(String value) {
        tvValue.setText(value);
    }

    private void setLebel(String label) {
        tvLabel.setText(label);
    }
}
