/*
 * Text view that draws its text with synthetic bold, set on its paint by each constructor, so text
 * looks bold without a bold typeface.
 */
package com.belrania.lanch.rl.biz.base.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 仿粗体textView
 */
public class FakeBoldTextView extends AppCompatTextView {
    public FakeBoldTextView(Context context) {
        super(context);
        init();
    }

    public FakeBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public FakeBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }
    /**
     * Sets the paint's fake-bold flag, which thickens glyph strokes when drawing.
     */
    private void init() {
        TextPaint paint = getPaint();
        paint.setFakeBoldText(true);
    }

}
