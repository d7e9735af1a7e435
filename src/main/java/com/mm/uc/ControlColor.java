/*
 * Holds a normal and a focused background for a view, each either a resource ID or a color int,
 * and applies one of them on request. setColor fills both before either background is applied, and
 * a non-zero resource ID takes precedence over the color.
 */
package com.mm.uc;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class ControlColor {
    int mNormal_ID;
    int mFocus_ID;
    int mNormal_Color;
    int mFocus_Color;

    public void setNormalBackground(View view) {
        if (mNormal_ID != 0) {
            view.setBackgroundResource(mNormal_ID);
        }else {
            view.setBackgroundColor(mNormal_Color);
        }
        
    }

    public void setFocusBackground(View view) {
        if (mFocus_ID !=0) {
            view.setBackgroundResource(mFocus_ID);
        }else {
            view.setBackgroundColor(mFocus_Color);
        }
    }
    
    /**
     * Checks only for a leading '#' and more than six characters, so "#RRGGBB" passes and "#FFF"
     * fails. The hex digits are not checked here, and Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public static boolean isColorValue(String colorvalue) {
        if (null==colorvalue) {
            return false;
        }
        if (colorvalue.length()<=6) {
            return false;
        }
        if ((colorvalue.charAt(0)!='#')) {
            return false;
        }
        return true;
    }
    
    /**
     * With a null type, getIdentifier needs the type inside the name, such as "drawable/bg", and
     * returns 0 when nothing matches.
     */
    public int getResourceID(String value, Context context) {
        if (value==null) {
            return 0;
        }
        return context.getResources().getIdentifier(value, null, context.getPackageName());
    }
    
    public static int getColorValue(String value) {
        return Color.parseColor(value);
    }

    // Each value is a resource name or a "#..." color; otherwise the default color is used.
    public void setColor(Context context, String normalcolor, String focuscolor, int defalut) {
        mFocus_ID=getResourceID(focuscolor, context);
        if (mFocus_ID==0 && isColorValue(focuscolor)) {
            mFocus_Color=getColorValue(focuscolor);
        }else {
            mFocus_Color = defalut;
        }
        mNormal_ID=getResourceID(normalcolor, context);
        if (mNormal_ID==0 && isColorValue(normalcolor)) {
            mNormal_Color=getColorValue(normalcolor);
        }else {
            mNormal_Color = defalut;
        }
    }

    
    
}
