/*
 * Widens an image span by fixed left and right margins and can shift its drawing up or down.
 * getSize adds both margins to the drawable's own width. draw moves the drawing start right by the
 * left margin, so the right margin is left as empty space after the image. offsetY is applied by a
 * canvas translate that is saved and restored around the parent draw, so later drawing is not
 * shifted.
 */
package com.belrania.develop.design.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * 设置span布局左右两端的间距
 * */
public class MarginImageSpan extends AlignMiddleImageSpan {
    private int spanMarginLeft = 0;
    private int spanMarginRight = 0;

    private int offsetY = 0;

    public MarginImageSpan(Drawable drawable, int verticalAlignment, int spanMarginLeft, int spanMarginRight) {
        super(drawable, verticalAlignment);
        this.spanMarginLeft = spanMarginLeft;
        this.spanMarginRight = spanMarginRight;
    }

    public MarginImageSpan(Drawable drawable, int verticalAlignment, int spanMarginLeft, int spanMarginRight, int offsetY) {
        this(drawable, verticalAlignment, spanMarginLeft, spanMarginRight);
        this.offsetY = offsetY;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (spanMarginLeft == 0 && spanMarginRight == 0) {
            return super.getSize(paint, text, start, end, fm);
        } else {
            // The parent call still runs so it can fill fm; for example a 20px wide drawable with
            // margins 4 and 6 reports a width of 30.
            super.getSize(paint, text, start, end, fm);
            return getDrawable().getIntrinsicWidth() + spanMarginLeft + spanMarginRight;
        }
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        canvas.translate(0, offsetY);
        super.draw(canvas, text, start, end, x + spanMarginLeft, top, y, bottom, paint);
        canvas.restore();
    }
}
