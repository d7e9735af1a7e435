/*
 * ImageSpan that can centre its drawable on the middle of the text and can keep the image from
 * changing the line's font metrics. For ALIGN_MIDDLE, the superclass is given ALIGN_BOTTOM and
 * only draw is replaced; other alignments fall through to ImageSpan unchanged.
 */
package com.belrania.develop.design.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片 span，可与文字垂直居中对齐（{@link #ALIGN_MIDDLE}），并可选择不改动行高。
 */
public class AlignMiddleImageSpan extends ImageSpan {

    /** 与文字垂直居中。 */
    public static final int ALIGN_MIDDLE = -100;

    private final int verticalAlignment;
    private boolean avoidSuperChangeFontMetrics = false;

    /**
     * @param verticalAlignment {@link #ALIGN_MIDDLE}、ALIGN_BOTTOM 或 ALIGN_BASELINE
     */
    public AlignMiddleImageSpan(Drawable drawable, int verticalAlignment) {
        // mutate() keeps changes made through this span from reaching other drawables that share
        // its constant state; ImageSpan has no ALIGN_MIDDLE, so it is given ALIGN_BOTTOM.
        super(drawable.mutate(), verticalAlignment == ALIGN_MIDDLE ? ALIGN_BOTTOM : verticalAlignment);
        this.verticalAlignment = verticalAlignment;
    }

    /** 为 true 时图片不撑高所在行，只占宽度。 */
    public void setAvoidSuperChangeFontMetrics(boolean avoid) {
        this.avoidSuperChangeFontMetrics = avoid;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (avoidSuperChangeFontMetrics) {
            // Returns the width without touching fm, so the line keeps the text's height; the
            // drawable's bounds must already be set, because right is taken as the width.
            return getDrawable().getBounds().right;
        }
        return super.getSize(paint, text, start, end, fm);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (verticalAlignment != ALIGN_MIDDLE) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 文字中线：基线 y 加上 (ascent + descent) / 2
        int textCenter = y + (fm.ascent + fm.descent) / 2;
        // Subtracting half the drawable height centres it on textCenter; for example, a 20 px tall
        // image at textCenter 90 is drawn from 80.
        int transY = textCenter - d.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
