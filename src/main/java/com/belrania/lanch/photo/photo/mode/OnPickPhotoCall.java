package com.belrania.lanch.photo.photo.mode;

import androidx.annotation.NonNull;

/**
 * The user finished picking; origin tells whether the original pictures were asked for.
 */
public interface OnPickPhotoCall {
    /**
     * photoCord is declared non-null. origin is false unless the original pictures were asked for.
     */
    void onPicked(@NonNull LonHPhotoCord photoCord, boolean origin);
}
