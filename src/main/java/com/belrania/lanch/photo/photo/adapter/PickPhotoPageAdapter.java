/*
 * ViewPager adapter that builds one full-size page per photo path. Each page loads its image into
 * a PhotoView and sets its check icon from the shared selection record. Taps on any page's check
 * icon are forwarded, together with the tapped view, to a single listener that owns the selection
 * logic. The adapter itself changes no selection state.
 */
package com.belrania.lanch.photo.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belrania.lanch.photo.R;
import com.belrania.lanch.photo.helper.LonHGlideHelper;
import com.belrania.lanch.photo.photo.mode.PhotosReference;
import com.belrania.lanch.photo.widget.PhotoView;

import java.util.List;

public class PickPhotoPageAdapter extends PagerAdapter implements View.OnClickListener {

    OnPickPhotoPageAdapterListener mListener;
    private List<String> mPhotos = null;
    private Context mContext;

    public PickPhotoPageAdapter(Context mContext, List<String> photos) {
        this.mContext = mContext;
        mPhotos = photos;
    }

    @Override
    public int getCount() {
        // The page count follows the list given to the constructor, which is held by reference.
        return mPhotos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_photo_preview_pick_item, container, false);
        // The inflated page itself is returned as the page key, which is why isViewFromObject
        // compares by identity and destroyItem can cast the key back to a View to remove it.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        PhotoView iv_image = view.findViewById(R.id.photo_pre);
        String rImg = mPhotos.get(position);

        LonHGlideHelper.loadLocalImage(iv_image, rImg);

        ImageView ivPhotoChecked = view.findViewById(R.id.img_pick_photo_check);
        ivPhotoChecked.setOnClickListener(this);
        // The check state is set only when the page is built; after a tap the listener updates the
        // icon through the view it receives.
        ivPhotoChecked.setSelected(PhotosReference.getPhotoCord().isSelected(rImg));

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap on the check icon does nothing.
        if (mListener != null) {
            mListener.onPickPhotoPageItemCheck(v);
        }
    }

    public void setOnPickListener(OnPickPhotoPageAdapterListener listener) {
        mListener = listener;
    }

    public interface OnPickPhotoPageAdapterListener {

        void onPickPhotoPageItemCheck(View view);
    }
}
