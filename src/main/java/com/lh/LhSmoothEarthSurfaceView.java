/*
 * A LhEarthSurfaceView subclass whose three constructors each run the same steps after the
 * superclass constructor. Each one stores the context in the inherited field, applies the
 * inherited backgroundColor, adds a centered black TextView showing the class name, and then calls
 * initLhSmoothEarth.
 */
package com.lh;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 在使用SmoothEarth SDK时使用该类作为显示控件
 * */
public class LhSmoothEarthSurfaceView extends LhEarthSurfaceView {
    /**
     * context属性是父基类的
     * */
    public LhSmoothEarthSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This must be assigned before initLhSmoothEarth, which reads this field.
        this.context = context;
        this.setBackgroundColor(backgroundColor);

        // The label is added as a child view over the background.
        TextView tx = new TextView(context);
        tx.setText("com.lh.LhSmoothEarthSurfaceView");
        tx.setTextColor(Color.BLACK);
        tx.setGravity(Gravity.CENTER);
        this.addView(tx);

        // 初始化
        initLhSmoothEarth();
    }

    public LhSmoothEarthSurfaceView(Context context,AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setBackgroundColor(backgroundColor);

        TextView tx = new TextView(context);
        tx.setText("com.lh.LhSmoothEarthSurfaceView");
        tx.setTextColor(Color.BLACK);
        tx.setGravity(Gravity.CENTER);
        this.addView(tx);

        // 初始化
        initLhSmoothEarth();
    }

    public LhSmoothEarthSurfaceView(Context context) {
        super(context);
        this.context = context;
        this.setBackgroundColor(backgroundColor);

        TextView tx = new TextView(context);
        tx.setText("com.lh.LhSmoothEarthSurfaceView");
        tx.setTextColor(Color.BLACK);
        tx.setGravity(Gravity.CENTER);
        this.addView(tx);

        // 初始化
        initLhSmoothEarth();
    }

    /**
     * The cast means the view must be created with an Activity context; any other Context throws
     * ClassCastException here, during construction.
     */
    private void initLhSmoothEarth(){
        //保证必要权限
        isGrantExternalRW((Activity)context,false);
    }
}
