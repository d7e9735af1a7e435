/*
 * Declares a single setter that passes implementers a boolean touch-hit flag.
 */
package com.belrania.develop.design.widget.span;

public interface ISpanTouchFix {
    //兼容ImageSpan, QuoteSpan点击事件处理;
    void setTouchSpanHit(boolean touchSpanHit);
}
