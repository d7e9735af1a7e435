/*
 * This is a custom Android View that holds paints for left-side and bottom labels and passes each
 * constructor's arguments straight to View.
 */
package com.belrania.lanch.rl.home.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BlackChart extends View {

    //左侧标签
    Paint leftTextPaint;

    //底部标签
    Paint bottomTextPaint;

    /**
     * Each constructor mirrors one of View's constructors, so the view can be created in code or
     * inflated from XML.
     */
    public BlackChart(Context context) {
        super(context);
    }

    public BlackChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlackChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * View's four-argument constructor exists only from API level 21.
     */
    public BlackChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context) {



    }

}
