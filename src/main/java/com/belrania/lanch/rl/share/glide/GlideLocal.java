/*
 * Loads images, typically from local file paths, with disk caching turned off so that Glide keeps
 * no second copy of files already on the device. Three methods take a String and share the private
 * load, differing only in transforms. loadLocalRound accepts any Glide model, leaves caching at
 * Glide's default, and sizes its corner radius using the view's own context. None of the methods
 * attaches a listener or a transition.
 */
package com.belrania.lanch.rl.share.glide;

import android.content.Context;
import android.util.Log;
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
import com.belrania.lanch.rl.share.app.RlApplication;

public class GlideLocal {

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
        // NONE skips both the data cache and the resource cache, so each call decodes from the
        // source again.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        options = options.transforms(new CenterCrop(), new RoundedCorners(DisplayHelper.dp2px(context(), 4)));
        load(options, imageView, url, -1, null);
    }

    /**
     * 加载圆角图片
     *
     * @param imageView
     * @param model
     */
    public static void loadLocalRound(ImageView imageView, Object model) {
        // No disk strategy is set here, so Glide's default caching applies, unlike the other
        // methods in this class.
        RequestOptions options = new RequestOptions();
        // dp2px uses the view's context rather than the application context; both yield a 4 dp
        // radius in pixels.
        options = options.transforms(new CenterCrop(), new RoundedCorners(DisplayHelper.dp2px(imageView.getContext(), 4)));
        Glide.with(imageView)
                .setDefaultRequestOptions(options)
                .load(model)
                .into(imageView);
    }

    /**
     * 加载圆型图片
     *
     * @param imageView
     * @param url
     */
    public static void loadCircle(ImageView imageView, String url) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        options = options.transforms(new CenterCrop(), new CircleCrop());
        load(options, imageView, url, -1, null);
    }

    /**
     * 设置适应控件尺寸的原图
     *
     * @param imageView
     * @param url
     */
    public static void loadOriginal(ImageView imageView, String url) {
        // CenterInside fits the image within the view without cropping.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        options = options.transforms(new CenterInside());
        load(options, imageView, url, -1, null);
    }

    private static void load(RequestOptions options, ImageView iv, String url, int animationId, RequestListener listener) {

        // String.valueOf makes a null url log as "null" instead of passing null to Log.v.
        Log.v("bbb", String.valueOf(url));
        RequestBuilder builder = Glide.with(iv)
                .setDefaultRequestOptions(options)
                .load(url);
        // Callers in this class always pass -1 and null, so these branches are never taken here.
        if (animationId != -1) {
            builder.transition(GenericTransitionOptions.with(animationId));
        }
        if (listener != null) {
            builder.listener(listener);
        }
        builder.into(iv);

    }


}
