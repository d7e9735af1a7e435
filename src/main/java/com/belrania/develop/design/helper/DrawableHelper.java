/*
 * Loads drawables, vectors included, through AppCompat and turns any lookup failure into null.
 */
package com.belrania.develop.design.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

public class DrawableHelper {

    /** 读取 drawable（含 vector），找不到时返回 null。 */
    public static Drawable getVectorDrawable(Context context, @DrawableRes int resId) {
        try {
            return AppCompatResources.getDrawable(context, resId);
        } catch (Exception e) {
            return null;
        }
    }
}
