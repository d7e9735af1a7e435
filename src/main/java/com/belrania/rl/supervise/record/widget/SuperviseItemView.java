/*
 * A compound row view that inflates a label/value layout into itself and exposes two text setters.
 * All three constructors chain down to the one taking defStyleAttr, which inflates the layout,
 * looks up both text views and then applies the label and value attributes from XML, so both
 * setters work from construction onward.
 */
package com.belrania.rl.supervise.record.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrania.rl.supervise.R;

public class SuperviseItemView extends ConstraintLayout {

    private TextView tvLabel;
    private TextView tvValue;

    public SuperviseItemView(Context context) {
        this(context,null);
    }

    public SuperviseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperviseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before the findViewById calls and before setLabel/setValue, because
        // both fields stay null until the layout is attached to this view.
        inflate(context, R.layout.layout_supervise_detail_item,this);

        tvLabel = findViewById(R.id.tv_label);
        tvValue = findViewById(R.id.tv_value);

        // AttributeSet is only present when built from XML; with a null set both texts keep
        // whatever the inflated layout gives them.
        if(attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperviseItemView);
            setLabel(typedArray.getString(R.styleable.SuperviseItemView_label));
            setValue(typedArray.getString(R.styleable.SuperviseItemView_value));

            // Recycled only after both strings have been read and applied; the TypedArray must not
            // be used after this point.
            typedArray.recycle();
        }
    }


    /**
     * 设置标签
     */
    public void setLabel(CharSequence text){
        tvLabel.setText(text);
    }

    /**
     * 设置值
     */
    public void setValue(CharSequence text){
        tvValue.setText(text);
    }

}
