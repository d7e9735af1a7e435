/*
 * Loads remote images straight into ImageViews through Glide, caching the source data on disk,
 * with no local copy and no listener. Each shape (rounded, circle, fit-inside) has a two-argument
 * overload that passes -1 as the placeholder id. Whether placeholder and error drawables are set
 * depends only on placeHolderId being positive. Otherwise the two branches in each method build
 * the same transforms and call the same private load.
 */
package com.belrania.lanch.rl.share.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.rl.share.app.RlApplication;

public class GlideLoader {

    private static Context context() {
        return RlApplication.getInstance().getApplicationContext();
    }

    /**
     * 加载圆角图片
     *
     * @param imageView
     * @param url
     */
    public static void loadRound(ImageView imageView, String url) {
        // -1 fails the "> 0" test below, so no placeholder or error drawable is used.
        loadRound(imageView, url, -1);
    }

    /**
     * 加载圆角图片
     *
     * @param imageView
     * @param url
     */
    public static void loadRound(ImageView imageView, String url, int placeHolderId) {
        // Only a positive id adds drawables. An id of 0 or -1 takes the else branch, which has
        // caching and transforms only.
        if (placeHolderId > 0) {
            RequestOptions options = new RequestOptions()
                    .placeholder(ResourceHelper.drawableFrom(context(), placeHolderId))
                    .error(ResourceHelper.drawableFrom(context(), placeHolderId))
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            // The 4 dp corner radius is converted to pixels for the current screen density. It is
            // applied after CenterCrop, so the cropped result is what gets rounded.
            options = options.transforms(new CenterCrop(), new RoundedCorners(DisplayHelper.dp2px(context(), 4)));
            load(options, imageView, url, -1, null);
        } else {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
            options = options.transforms(new CenterCrop(), new RoundedCorners(DisplayHelper.dp2px(context(), 4)));
            load(options, imageView, url, -1, null);
        }
    }

    /**
     * 加载圆型图片
     *
     * @param imageView
     * @param url
     */
    public static void loadCircle(ImageView imageView, String url) {
        loadCircle(imageView, url, -1);
    }

    /**
     * 加载圆型图片
     *
     * @param imageView
     * @param url
     */
    public static void loadCircle(ImageView imageView, String url, int placeHolderId) {
        if (placeHolderId > 0) {
            RequestOptions options = new RequestOptions()
                    .placeholder(ResourceHelper.drawableFrom(context(), placeHolderId))
                    .error(ResourceHelper.drawableFrom(context(), placeHolderId))
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            // CircleCrop after CenterCrop makes the fill-cropped square into a circle.
            options = options.transforms(new CenterCrop(), new CircleCrop());
            load(options, imageView, url, -1, null);
        } else {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
            options = options.transforms(new CenterCrop(), new CircleCrop());
            load(options, imageView, url, -1, null);
        }

    }

    /**
     * 设置适应控件尺寸的原图
     *
     * @param imageView
     * @param url
     */
    public static void loadOriginal(ImageView imageView, String url) {
        loadOriginal(imageView, url, -1);
    }


    /**
     * 设置适应控件尺寸的原图
     *
     * @param imageView
     * @param url
     */
    public static void loadOriginal(ImageView imageView, String url, int placeHolderId) {
        if (placeHolderId > 0) {
            RequestOptions options = new RequestOptions()
                    .placeholder(ResourceHelper.drawableFrom(context(), placeHolderId))
                    .error(ResourceHelper.drawableFrom(context(), placeHolderId))
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            // CenterInside scales the image down to fit the view and never enlarges it.
            options = options.transforms(new CenterInside());
            load(options, imageView, url, -1, null);
        } else {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
            options = options.transforms(new CenterInside());
            load(options, imageView, url, -1, null);
        }
    }


    /**
     * The options become the RequestManager's defaults for this view. Every caller here passes -1
     * and null, so neither the transition nor the listener branch runs.
     */
    private static void load(RequestOptions options, ImageView iv, String url, int animationId, RequestListener listener) {
        RequestBuilder builder = Glide.with(iv)
                .setDefaultRequestOptions(options)
                .load(url);
        if (animationId != -1) {
            builder.transition(GenericTransitionOptions.with(animationId));
        }
        if (listener != null) {
            builder.listener(listener);
        }
        builder.into(iv);
    }


}
