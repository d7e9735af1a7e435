/*
 * Pages through full-size previews of a list of image paths in a ViewPager. Each page is inflated,
 * added to the container and loaded into a zoomable PhotoView, and its check icon shows whether
 * the shared PhotosRefrence message has the path selected. Taps on the icon are only forwarded to
 * the listener, which does any toggling.
 */
package com.belrania.lanch.inspect.module.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.belrania.lanch.common.glide.GlideLoader;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.module.gallery.PhotosRefrence;

import java.util.List;

public class  PickPhotoPageAdapter extends PagerAdapter implements View.OnClickListener {

    OnPickPhotoPageAdapterListener mListener;

    private Context mContext;
    private List<String> mPhotos = null;

    public PickPhotoPageAdapter(Context context, List<String> photos) {
        mContext = context;
        mPhotos = photos;
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        View previewItem = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_preview_pick_item,container,false);
        // Added explicitly because inflate was called with attachToRoot false.
        container.addView(previewItem,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        PhotoView photoView = previewItem.findViewById(R.id.photo_pre);
        String img = mPhotos.get(position);
        GlideLoader.loadLocalImage(photoView, img);

        ImageView pickCheck = previewItem.findViewById(R.id.img_pick_photo_check);
        pickCheck.setOnClickListener(this);
        pickCheck.setSelected(PhotosRefrence.getMessage().selected(img));
        return previewItem;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        if(mListener != null){
            mListener.onPickPhotoPageItemCheck(v);
        }
    }

    public void setOnPickListener(OnPickPhotoPageAdapterListener listener){
        mListener = listener;
    }

    public interface OnPickPhotoPageAdapterListener{
        void onPickPhotoPageItemCheck(View view);
    }
}
