/*
 * Loads images into ImageViews with Glide, from a URL or a local file path, optionally with a
 * placeholder resource and centre-cropped rounded corners. Every variant but the original-image
 * one funnels into load(), which handles an empty source without starting a request; a placeholder
 * id of 0 or below means none.
 */
package com.belrania.lanch.common.glide;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 图片加载：网络地址或本地路径，placeholder 小于等于 0 表示不用占位图。
 */
public class GlideLoader {

    /**
     * Corner radius in dp; radius() scales it by screen density.
     */
    private static final int ROUND_RADIUS = 8;

    /** 原图，不裁剪。 */
    public static void loadOriginalImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        // No transformation or placeholder is applied, so the image keeps its own proportions.
        Glide.with(view).load(url).into(view);
    }

    public static void loadImage(ImageView view, String url) {
        loadOriginalImage(view, url);
    }

    /** 圆角缩略图；地址为空时只显示占位图。 */
    public static void loadRound(ImageView view, String url, int placeholder) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped bitmap
        // and stay visible at the view's edges.
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius(view)));
        load(view, TextUtils.isEmpty(url) ? null : url, placeholder, options);
    }

    public static void loadLocalRound(ImageView view, String path, int placeholder) {
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius(view)));
        load(view, TextUtils.isEmpty(path) ? null : new File(path), placeholder, options);
    }

    /** 本地图片缩略图（居中裁剪）；路径为空时只显示占位图。 */
    public static void loadLocalThumb(ImageView view, String path, int placeholder) {
        load(view, TextUtils.isEmpty(path) ? null : new File(path), placeholder, new RequestOptions().centerCrop());
    }

    public static void loadLocalImage(ImageView view, String path) {
        load(view, TextUtils.isEmpty(path) ? null : new File(path), 0, new RequestOptions());
    }

    private static void load(ImageView view, Object model, int placeholder, RequestOptions options) {
        if (placeholder > 0) {
            // The same resource shows while loading and when the load fails.
            options = options.placeholder(placeholder).error(placeholder);
        }
        // An empty source sets the placeholder or clears the image directly, without asking Glide.
        if (model == null) {
            if (placeholder > 0) view.setImageResource(placeholder);
            else view.setImageDrawable(null);
            return;
        }
        Glide.with(view).load(model).apply(options).into(view);
    }

    private static int radius(ImageView view) {
        // At density 3.0, 8 dp becomes 24 px; the cast drops any fraction.
        return (int) (ROUND_RADIUS * view.getResources().getDisplayMetrics().density);
    }
}
