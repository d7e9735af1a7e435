package com.belrania.lanch.message.session.viewholder;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Draws the spanned text in fake bold.
 */
public class FakeBoldSpan extends CharacterStyle {

    @Override
    public void updateDrawState(TextPaint tp) {
        // Synthetic bold thickens the strokes, so no bold typeface is needed.
        tp.setFakeBoldText(true);
    }
}
