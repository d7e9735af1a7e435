package com.belrania.lanch.photo.helper;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Loads local pictures of the picker.
 */
public class LonHGlideHelper {

    public static void loadLocalImage(ImageView imageView, String path) {
        Glide.with(imageView).load(new File(path)).into(imageView);
    }

    /**
     * A centre-cropped thumbnail of the file; with an empty path the resource is shown instead
     * (resId < 0: none).
     */
    public static void loadLocalThumb(ImageView imageView, String path, int resId) {
        if (TextUtils.isEmpty(path)) {
            // Only positive ids are used, so 0 or any negative resId shows nothing.
            if (resId > 0) {
                imageView.setImageResource(resId);
            }
            return;
        }
        RequestOptions options = new RequestOptions().centerCrop();
        if (resId > 0) {
            options = options.placeholder(resId);
        }
        // Glide first shows a copy at 30% of the size, then the full picture when it arrives.
        Glide.with(imageView).load(new File(path)).apply(options).thumbnail(0.3f).into(imageView);
    }
}
