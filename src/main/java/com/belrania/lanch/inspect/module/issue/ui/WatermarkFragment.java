/*
 * A fragment with no visible view that stamps a location watermark onto the image file whose path
 * it receives, then finishes its host activity with a result. onCreate reads the path,
 * onViewCreated inflates the watermark layout off-screen, onActivityCreated builds the location
 * client and shows a loading dialog, and onResume asks for permissions and then starts locating.
 * On a good fix, the location listener fills the layout's text views and starts a Glide load.
 * Glide runs the Watermark transformation, which draws that same layout over the bottom of the
 * decoded bitmap, and the result is written back over the original file. Location errors and load
 * failures skip the watermark and return the original path unchanged.
 */
package com.belrania.lanch.inspect.module.issue.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belrania.develop.design.permission.EasyPermission;
import com.belrania.develop.design.permission.GrantResult;
import com.belrania.develop.design.permission.PermissionRequestListener;
import com.belrania.develop.map.location.LhMapLocationClient;
import com.belrania.develop.map.location.LhMapLocationClientOption;
import com.belrania.lanch.common.widget.dialog.LoadingDialog;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.rl.share.Share;

import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;

/**
 * 在图片上添加定位水印
 */
public class WatermarkFragment extends Fragment {

    private static final String TAG = "WatermarkFragment";

    /**
     * Argument key under which the caller must supply the image path; onCreate reads it
     * unconditionally.
     */
    static final String EXTRA_PATH = "path";

    /**
     * Location permissions are needed for the fix, and storage permissions for reading the image
     * and overwriting it in place.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private TextView tvLongitude;//经度
    private TextView tvLatitude;//纬度
    private TextView tvAddress;//地址
    private TextView tvDate;//日期
    private TextView tvUsername;//检查人
    private TextView tvAltitude;//海拔

    /**
     * Shared between the location listener, which fills its text views, and Watermark, which
     * measures and draws it.
     */
    private View mWatermarkView;
    private LoadingDialog mLoadingDialog;

    private LhMapLocationClient mMapLocationClient;
    private String mImagePath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        mImagePath = bundle.getString(EXTRA_PATH);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An empty Space is returned because nothing is shown on screen; the watermark layout is
        // only ever drawn into bitmaps.
        return new Space(getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so it is never attached to a window; createBitmap measures and
        // lays it out by hand.
        mWatermarkView = getLayoutInflater().inflate(R.layout.layout_issue_picture_watermark, null);

        tvLongitude = mWatermarkView.findViewById(R.id.tv_longitude);
        tvLatitude = mWatermarkView.findViewById(R.id.tv_latitude);
        tvAddress = mWatermarkView.findViewById(R.id.tv_address);
        tvDate = mWatermarkView.findViewById(R.id.tv_date);
        tvUsername = mWatermarkView.findViewById(R.id.tv_username);
        tvAltitude = mWatermarkView.findViewById(R.id.tv_altitude);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initMap();
        // The dialog stays up through the permission prompt and location lookup until onDetach
        // dismisses it.
        showLoading(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        EasyPermission.with(getActivity())
                .addPermissions(permissions)
                .request(new PermissionRequestListener() {
                    @Override
                    public void onGrant(Map<String, GrantResult> permissions) {
                        // The client is null after onDetach, so a grant that arrives late does not
                        // restart locating.
                        if (mMapLocationClient != null) {
                            mMapLocationClient.startLocation();
                        }
                    }

                    @Override
                    public void onCancel(String messageTitle) {
                        // Declining permissions ends the activity without setting a result here.
                        getActivity().finish();
                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Dismisses the dialog and releases the location client; mMapLocationClient is set to null
        // so later callbacks and onGrant skip it.
        showLoading(false);
        if (mMapLocationClient != null) {
            mMapLocationClient.stopLocation();
            mMapLocationClient.onDestroy();
            mMapLocationClient = null;
        }

    }

    private void initMap() {

        LhMapLocationClientOption mapLocationOption = new LhMapLocationClientOption();
        // Fixes are requested every 3000 ms, but the first successful fix stops updates and the
        // first failed one finishes the activity.
        mapLocationOption.setInterval(3 * 1000);
        mapLocationOption.setLocationCacheEnable(true);

        mMapLocationClient = new LhMapLocationClient(getContext());
        mMapLocationClient.setLocationOption(mapLocationOption);
        mMapLocationClient.setLocationListener(location -> {

            // Location callbacks can arrive after the fragment has left its activity; in that case
            // getString and getActivity would fail, so they are ignored.
            if (getActivity() == null || isDetached()) {
                return;
            }

            if (location != null && location.getErrorCode() == 0) {
                tvUsername.setText(getString(R.string.format_inspect_watermark_user, Share.getAccountManager().getCurrentUser().getName()));
                // Coordinates are rounded to two decimals, e.g. latitude 31.23456 becomes
                // "纬度：31.23".
                tvLatitude.setText(String.format(Locale.getDefault(), "纬度：%.2f", location.getLatitude()));
                tvLongitude.setText(String.format(Locale.getDefault(), "经度：%.2f", location.getLongitude()));
                tvDate.setText(DateFormat.format("日期：yyyy-MM-dd HH:mm:ss ", System.currentTimeMillis()));
                if (TextUtils.isEmpty(location.getAddress())) {
                    tvAddress.setText(null);
                    tvAddress.setVisibility(View.GONE);
                } else {
                    tvAddress.setText(getString(R.string.format_inspect_watermark_address, location.getAddress()));
                    tvAddress.setVisibility(View.VISIBLE);
                }

                double altitude = location.getAltitude();
                // Only positive altitudes are shown; a reading of 0 or below hides the row, which
                // shrinks the watermark's measured height.
                if (altitude > 0) {
                    tvAltitude.setText(String.format(Locale.getDefault(), "海拔：%1$.2f米", altitude));
                    tvAltitude.setVisibility(View.VISIBLE);
                } else {
                    tvAltitude.setVisibility(View.GONE);
                }

                // The text views must be filled before this call, because the transformation later
                // draws whatever the layout holds at that moment.
                loadImage();

                mMapLocationClient.stopLocation();

            } else {

                // A null location or a non-zero error code returns the untouched original path
                // with RESULT_OK.
                onResult(mImagePath);
            }
        });

    }

    /**
     * 处理图片水印
     */
    private void loadImage() {

        // Memory and disk caching are both off, so every call decodes the file fresh instead of
        // reusing a cached, already-watermarked bitmap.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        options = options.transforms(new Watermark(mWatermarkView));
        Glide.with(getContext())
                .setDefaultRequestOptions(options)
                .asBitmap()
                .load(mImagePath)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                        // A failed decode also falls back to returning the original path.
                        onResult(mImagePath);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {


                        // The file at mImagePath is overwritten by the watermarked JPEG; an empty
                        // return means the write failed and the activity is cancelled.
                        String v = save(resource, mImagePath);
                        if (TextUtils.isEmpty(v)) {
                            getActivity().setResult(Activity.RESULT_CANCELED);
                            getActivity().finish();
                        } else {

                            onResult(v);
                        }
                        return false;
                    }
                })
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

    }

    /**
     * The same extra key carries the path for both watermarked and fallback outcomes.
     */
    public void onResult(String imgPath) {
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, imgPath);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    private static String save(Bitmap bitmap, String fileName) {

        boolean succeed = true;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            // Quality 100 still re-encodes as JPEG, whatever format the source file had.
            succeed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            succeed = false;
            e.printStackTrace();

        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // An exception from opening or compressing, or compress returning false, counts as failure;
        // errors on flush or close are logged but still return the path.
        return succeed ? fileName : null;
    }

    /**
     * The non-cancelable dialog is created lazily on first show and reused for any later show or
     * dismiss.
     */
    private void showLoading(boolean show) {
        if (show) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getContext());
                mLoadingDialog.setCancelable(false);
            }
            mLoadingDialog.show();
        } else {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    }


    /**
     * Glide transformation that composites the inflated watermark view onto the bottom edge of a
     * bitmap.
     */
    private static class Watermark extends BitmapTransformation {

        private static final Paint DEFAULT_PAINT = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        private static final String ID = "com.belrania.wind.watermark";
        /**
         * The disk-cache key bytes come only from this fixed ID, not from the watermark text.
         */
        private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

        private View mWatermarkView;

        public Watermark(View watermarkView) {
            this.mWatermarkView = watermarkView;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

            Bitmap.Config config = getNonNullConfig(toTransform);
            // The pooled output matches the source size and config, so the source pixels are
            // copied at offset 0,0 with no scaling.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
            result.setHasAlpha(toTransform.hasAlpha());
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(toTransform, 0, 0, DEFAULT_PAINT);

            Bitmap watermarkBitmap = createBitmap(mWatermarkView, toTransform.getWidth(), toTransform.getHeight());
            // The overlay is bottom-aligned, e.g. on a 1080x1920 image with a 300-pixel-high
            // watermark, it is drawn at y = 1620.
            canvas.drawBitmap(watermarkBitmap, 0, toTransform.getHeight() - watermarkBitmap.getHeight(), DEFAULT_PAINT);
            // Detaching the canvas drops its reference to the result bitmap before that bitmap is
            // handed back to Glide.
            clear(canvas);
            // The temporary overlay is recycled once drawn, because only its pixels on the result
            // are kept.
            watermarkBitmap.recycle();

            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
        }

        @Override
        public int hashCode() {
            // Every Watermark instance has the same hash, whichever view it wraps.
            return ID.hashCode();
        }

        public Bitmap createBitmap(View view, int width, int height) {

            // The width is forced to the image width, while the height wraps the content but
            // cannot exceed the image height.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            // The bitmap uses the view's laid-out size, so it is exactly as tall as the visible
            // rows need.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);
            view.draw(canvas);

            return bitmap;
        }

        private static void clear(@NonNull Canvas canvas) {
            canvas.setBitmap(null);
        }

        @NonNull
        private static Bitmap.Config getNonNullConfig(@NonNull Bitmap bitmap) {
            // getConfig can return null, so ARGB_8888 is used as the fallback for the pooled
            // bitmap.
            return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        }
    }

}
