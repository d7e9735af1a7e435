/*
 * Subclass of the PhotoView library's zoomable image view. It only forwards the three
 * constructors, so layouts can refer to it under this package.
 */
package com.belrania.lanch.photo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Zoomable picture of the photo browser.
 */
public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
