/*
 * Shows images in ImageViews through Glide, preferring a copy of each image that was saved earlier
 * in a folder on external storage. Each public load method first asks GliderFileFolder for a
 * stored file path. The key is the URL, or for an AccountLogo a key built from its fields. If a
 * path comes back, that file is loaded with no disk caching. If not, the remote URL is loaded with
 * a listener attached. When the remote image is ready, the listener starts a background download
 * of the original-size file. The download is copied into the folder under a random name, and the
 * key-to-name mapping is recorded so that later loads take the local branch.
 */
package com.belrania.lanch.rl.share.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.rl.share.account.mode.AccountLogo;
import com.belrania.lanch.rl.share.app.RlApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class GlideCacheLoader {

    /**
     * Uses the application context, not a view's, because the background downloads run with no
     * view to bind to.
     */
    private static Context context() {
        return RlApplication.getInstance().getApplicationContext();
    }

    /**
     * Shared by every URL-keyed remote load. Each successful remote display schedules a download
     * of the model. Both callbacks return false, so Glide still sets the drawable (or the error
     * drawable) on the view itself.
     */
    private static RequestListener listener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model,
                                    Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model,
                                       Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            downloadImage(model);
            return false;
        }
    };

    /**
     * 加载圆角图片
     *
     * @param imageView
     * @param url
     */
    public static void loadRound(ImageView imageView, String url, int placeHolderId) {
        // Returns null, and resets the stored entry, both when no file name is recorded for this
        // URL and when the recorded file no longer exists.
        String filePath = GliderFileFolder.getSafePath(url);
        if (filePath != null) {
            // The image already sits on local storage, so Glide is told not to cache it again, and
            // no placeholder is needed.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
            // CenterCrop runs first so the 4 dp radius, converted to pixels for this screen,
            // rounds the corners of the cropped image rather than of the source.
            options = options.transforms(new CenterCrop(), new RoundedCorners(DisplayHelper.dp2px(context(), 4)));
            load(options, imageView, filePath, -1, null);
        } else {
            // DATA caches the fetched source bytes, the same strategy the background download
            // request uses. The placeholder id serves as both the loading and the error drawable.
            RequestOptions options = new RequestOptions()
                    .placeholder(ResourceHelper.drawableFrom(context(), placeHolderId))
                    .error(ResourceHelper.drawableFrom(context(), placeHolderId))
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            options = options.transforms(new CenterCrop(), new RoundedCorners(DisplayHelper.dp2px(context(), 4)));
            // Passing -1 means no transition. Passing the shared listener is what starts the local
            // copy once the image arrives.
            load(options, imageView, url, -1, listener);
        }
    }

    /**
     * 加载圆型图片
     *
     * @param imageView
     * @param url
     */
    public static void loadCircle(ImageView imageView, String url, int placeHolderId) {
        String filePath = GliderFileFolder.getSafePath(url);
        if (filePath != null) {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
            // Same flow as loadRound, but CircleCrop makes the cropped square into a circle.
            options = options.transforms(new CenterCrop(), new CircleCrop());
            load(options, imageView, filePath, -1, null);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(ResourceHelper.drawableFrom(context(), placeHolderId))
                    .error(ResourceHelper.drawableFrom(context(), placeHolderId))
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            options = options.transforms(new CenterCrop(), new CircleCrop());
            load(options, imageView, url, -1, listener);
        }

    }

    /**
     * 设置适应控件尺寸的原图
     *
     * @param imageView
     * @param url
     */
    public static void loadOriginal(ImageView imageView, String url) {
        String filePath = GliderFileFolder.getSafePath(url);
        if (filePath != null) {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
            options = options.transforms(new CenterInside());
            load(options, imageView, filePath, -1, null);
        } else {
            // This overload sets no placeholder or error drawable; otherwise it matches the
            // overload below.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
            options = options.transforms(new CenterInside());
            load(options, imageView, url, -1, listener);
        }
    }


    /**
     * 设置适应控件尺寸的原图
     *
     * @param imageView
     * @param url
     */
    public static void loadOriginal(ImageView imageView, String url, int placeHolderId) {
        String filePath = GliderFileFolder.getSafePath(url);
        if (filePath != null) {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
            options = options.transforms(new CenterInside());
            load(options, imageView, filePath, -1, null);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(ResourceHelper.drawableFrom(context(), placeHolderId))
                    .error(ResourceHelper.drawableFrom(context(), placeHolderId))
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            options = options.transforms(new CenterInside());
            load(options, imageView, url, -1, listener);
        }
    }

    /**
     * 设置适应控件尺寸的原图
     *
     * @param imageView
     * @param accountLogo
     */
    public static void loadOriginal(ImageView imageView, AccountLogo accountLogo, int placeHolderId) {
        // A null logo leaves filePath null, so the remote branch below runs with an empty URL and
        // a listener that holds null.
        String filePath = null;
        if (accountLogo != null) {
            filePath = GliderFileFolder.getSafePath(accountLogo);
        }

        if (filePath != null) {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
            options = options.transforms(new CenterInside());
            load(options, imageView, filePath, -1, null);
        } else {
            String url = "";
            if (accountLogo != null) {
                // The request URL has no createDate, but the storage key does (see
                // GliderFileFolder.getSafePath). For example, base "B", name "n.png" and date "D"
                // load "B/n.png" but are stored under "B/n.pngD", so a new createDate misses the
                // old copy and downloads again.
                url = accountLogo.getBaseUrl() + "/" + accountLogo.getLogoName();
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(ResourceHelper.drawableFrom(context(), placeHolderId))
                    .error(ResourceHelper.drawableFrom(context(), placeHolderId))
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            options = options.transforms(new CenterInside());
            // A per-request listener carries the logo, so the saved copy is recorded under the
            // logo key rather than the URL.
            load(options, imageView, url, -1, new RequestListenerLogo(accountLogo));
        }
    }



    /**
     * Installs the options as the view's RequestManager defaults, then starts the load. An
     * animationId of -1 skips the transition; every caller in this class passes -1.
     */
    private static void load(RequestOptions options, ImageView iv, String url, int animationId, RequestListener listener) {

        Log.v("bbb", url);
        RequestBuilder builder = Glide.with(iv)
                .setDefaultRequestOptions(options)
                .load(url);
        if (animationId != -1) {
            builder.transition(GenericTransitionOptions.with(animationId));
        }
        if (listener != null) {
            builder.listener(listener);
        }
        // Starting a new request into the view replaces any earlier request still bound to that
        // view.
        builder.into(iv);

    }

    /**
     * Returns at once. The blocking Glide fetch runs on an io thread, and the copy runs on a new
     * thread. A failure anywhere in the fetch reaches the error consumer, which only prints the
     * stack trace. The key saved is url.toString(), which for a String model is the URL itself.
     */
    public static void downloadImage(final Object url) {
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {

                // SIZE_ORIGINAL keeps Glide from downscaling, so the saved copy is the full source
                // image.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                        .override(Target.SIZE_ORIGINAL);
                // get() blocks until Glide has the file and rethrows any load failure, which the
                // chain routes to the error consumer.
                File file = Glide.with(context())
                        .asFile()
                        .load(url)
                        .apply(options)
                        .submit()
                        .get();
                e.onNext(file);
                e.onComplete();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        File folder = GliderFileFolder.getFolder();
                        // A random UUID with its dashes removed gives a 32-character hex file
                        // name, so copies never overwrite each other.
                        String name = UUID.randomUUID().toString().replace("-", "");
                        // The mapping is written before the copy. If the file is then absent,
                        // getSafePath treats the entry as empty and resets it.
                        GliderFileFolder.save(url.toString(), name);
                        File dest = new File(folder, name);
                        // The source is the file Glide returned from its own cache; this method
                        // leaves it in place.
                        copy(file, dest);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Same as downloadImage, except that a non-null logo changes the storage key to include
     * createDate, and Glide's returned file is deleted after the copy.
     */
    public static void downloadImageWithLogo(final Object url, AccountLogo logo) {
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {

                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                        .override(Target.SIZE_ORIGINAL);
                File file = Glide.with(context())
                        .asFile()
                        .load(url)
                        .apply(options)
                        .submit()
                        .get();
                e.onNext(file);
                e.onComplete();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // Falls back to the model's string form when there is no logo, matching
                        // downloadImage.
                        String key = url.toString();
                        if (logo != null) {
                            key = logo.getBaseUrl() + "/" + logo.getLogoName()+ logo.getCreateDate();
                        }

                        File folder = GliderFileFolder.getFolder();
                        String name = UUID.randomUUID().toString().replace("-", "");
                        GliderFileFolder.save(key, name);
                        File dest = new File(folder, name);
                        copy(file, dest);

                        // The boolean result of delete() is ignored, so a failed delete goes
                        // unnoticed.
                        file.delete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * 复制文件
     */
    public static void copy(File source, File dest) {
        // Streams the source into dest in 1024-byte chunks. FileOutputStream truncates an existing
        // dest first.
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            fis = new FileInputStream(source);
            fos = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int length;

            // read() returns -1 at end of stream; with a non-empty buffer it never returns 0, so
            // "> 0" ends the loop only there.
            while ((length = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so callers cannot tell whether the copy finished.
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Holds the logo for one request, so that onResourceReady can choose between the logo key and
     * the URL key.
     */
    static class RequestListenerLogo implements RequestListener<Drawable>{

        AccountLogo logo;
        public RequestListenerLogo(AccountLogo logo) {
            this.logo = logo;
        }


        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // A null logo falls back to the URL-keyed download, giving the same key as the shared
            // listener.
            if (logo == null) {
                downloadImage(model);
            } else {
                downloadImageWithLogo(model, logo);
            }

            return false;
        }
    }


}
