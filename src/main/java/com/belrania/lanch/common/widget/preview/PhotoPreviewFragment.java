/*
 * Shows one MediaData's image full size in a fragment, usually as a page of the preview ViewPager.
 * The item comes from the arguments that newInstance writes, or from setData. The image loads only
 * once both the item and the inflated ImageView exist. So it loads in onViewCreated, or in setData
 * when the view is already there. Tapping the image forwards to the activity's back handling.
 */
package com.belrania.lanch.common.widget.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrania.lanch.common.R;
import com.belrania.lanch.common.glide.GlideLoader;

/**
 * 预览一张图片；点击图片关闭预览页。
 */
public class PhotoPreviewFragment extends Fragment {

    public static final String KEY_PHOTO = "photo";

    protected MediaData mMediaData;
    private ImageView ivPhoto;
    private ProgressBar progressBar;

    public static PhotoPreviewFragment newInstance(MediaData mediaData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PHOTO, mediaData);
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read only when no item is set yet, so an item given through setData
        // before onCreate is not overwritten.
        if (mMediaData == null && getArguments() != null) {
            mMediaData = getArguments().getParcelable(KEY_PHOTO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivPhoto = view.findViewById(R.id.iv_preview_photo);
        progressBar = view.findViewById(R.id.progress_preview_photo);
        ivPhoto.setOnClickListener(v -> {
            // Routes the tap through onBackPressed rather than finish, so the activity's own back
            // handling (and, for the preview page, its result) still applies.
            if (getActivity() != null) getActivity().onBackPressed();
        });
        showImage();
    }

    /** 换成另一项并重新显示。 */
    public void setData(MediaData mediaData) {
        mMediaData = mediaData;
        showImage();
    }

    public void showProgress(boolean show) {
        // Does nothing before onViewCreated has found the progress bar.
        if (progressBar != null) progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showImage() {
        // Both checks are needed because setData can be called before the view exists or before
        // any item is set.
        if (ivPhoto != null && mMediaData != null) {
            GlideLoader.loadOriginalImage(ivPhoto, mMediaData.getPath());
        }
    }
}
