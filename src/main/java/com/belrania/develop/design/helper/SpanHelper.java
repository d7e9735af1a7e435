/*
 * Builds text with an icon before and/or after it by appending a placeholder run for each icon and
 * covering it with a MarginImageSpan aligned to the middle. The side-icon overloads pick one side
 * and forward to the general builder, and overloads without imageMarginTop pass 0.
 */
package com.belrania.develop.design.helper;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.belrania.develop.design.widget.span.AlignMiddleImageSpan;
import com.belrania.develop.design.widget.span.MarginImageSpan;

public class SpanHelper {

    public static CharSequence generateSideIconText(boolean isLeft, int margin, CharSequence text, Drawable icon) {
        return generateSideIconText(isLeft, margin, text, icon, 0);
    }

    public static CharSequence generateSideIconText(boolean isLeft, int margin, CharSequence text, Drawable icon, int imageMarginTop) {
        // The margin and icon go only to the chosen side; the other side gets 0 and null.
        return generateHorIconText(text, isLeft ? margin : 0, isLeft ? icon : null, !isLeft ? margin : 0, !isLeft ? icon : null, imageMarginTop);
    }

    public static CharSequence generateHorIconText(CharSequence text, int leftIconMargin, Drawable leftIcon, int rightIconMargin, Drawable rightIcon) {
        return generateHorIconText(text, leftIconMargin, leftIcon, rightIconMargin, rightIcon, 0);
    }

    public static CharSequence generateHorIconText(CharSequence text, int leftIconMargin, Drawable leftIcon, int rightIconMargin, Drawable rightIcon, int imageMarginTop) {
        // With no icons the caller's text is returned as is, spans included, not copied.
        if (leftIcon == null && rightIcon == null)
            return text;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (leftIcon != null) {
            // Sets the drawable's bounds to its intrinsic size, changing the caller's drawable
            // object.
            leftIcon.setBounds(0, 0, leftIcon.getIntrinsicWidth(), leftIcon.getIntrinsicHeight());
            // The placeholder takes 6 characters; with text "Hi" and both icons the result holds
            // 14, with spans on 0-6 and 8-14.
            spannableStringBuilder.append("[icon]");
            int end = spannableStringBuilder.length();
            MarginImageSpan span = new MarginImageSpan(leftIcon, AlignMiddleImageSpan.ALIGN_MIDDLE, 0
                    , leftIconMargin, imageMarginTop);
            span.setAvoidSuperChangeFontMetrics(true);
            // Inclusive-exclusive: text inserted at the span's start joins it, text at its end
            // does not.
            spannableStringBuilder.setSpan(span, 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        spannableStringBuilder.append(text);

        if (rightIcon != null) {
            rightIcon.setBounds(0, 0, rightIcon.getIntrinsicWidth(), rightIcon.getIntrinsicHeight());
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append("[icon]");
            int end = spannableStringBuilder.length();
            // Mirrors the left icon, with the margin passed in the other margin slot.
            MarginImageSpan span = new MarginImageSpan(rightIcon, AlignMiddleImageSpan.ALIGN_MIDDLE, rightIconMargin, 0
                    , imageMarginTop);
            span.setAvoidSuperChangeFontMetrics(true);
            spannableStringBuilder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableStringBuilder;
    }
}
