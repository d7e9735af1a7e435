/*
 * Full-screen pager over the shared preview photo list that lets the user flip through photos and
 * toggle each one's selection in the selection record held by PhotosReference. onCreate inflates
 * the layout and builds the view holder, then initData wires the pager adapter and opens the page
 * at the position given in the intent. Check taps come back through onPickPhotoPageItemCheck,
 * which toggles the pager's current photo and marks the activity changed. Back navigation reports
 * RESULT_OK only if such a toggle happened.
 */
package com.belrania.lanch.photo.photo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belrania.lanch.photo.R;
import com.belrania.lanch.photo.helper.LonHResHelper;
import com.belrania.lanch.photo.helper.ToastHelper;
import com.belrania.lanch.photo.photo.adapter.PickPhotoPageAdapter;
import com.belrania.lanch.photo.photo.mode.PhotosReference;
import com.belrania.lanch.photo.widget.ImageViewPager;

import java.util.List;

public class PickPhotoBrowserActivity extends BaseActivity implements PickPhotoPageAdapter.OnPickPhotoPageAdapterListener {

    PickPhotoBrowserActivity.ViewHolder mHolder;
    private int mCurrentPosition;
    PickPhotoPageAdapter mAdapter;
    private List<String> mPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pick_photo_browser);

        setTitle("图片浏览");
        // The holder looks up views with findViewById, so it must be built after setContentView
        // and before initData, which uses its pager.
        mHolder = new ViewHolder();

        initData();
    }

    /**
     * Set to true on the first successful toggle and never reset, so selecting and then
     * deselecting a photo still yields RESULT_OK.
     */
    boolean changed = false;

    @Override
    public void onBackPressed() {
        if (changed) {
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    private void initData() {

        mPhotos = PhotosReference.getPreviewPhotos();
        // Starting page; it is 0 when the caller passes no "photo_current" extra.
        mCurrentPosition = getIntent().getIntExtra("photo_current", 0);

        mAdapter = new PickPhotoPageAdapter(this, mPhotos);
        mAdapter.setOnPickListener(this);

        mHolder.mPagePhotos.setAdapter(mAdapter);
        mHolder.mPagePhotos.setCurrentItem(mCurrentPosition);
        mHolder.setPageTitle(mCurrentPosition);
    }

    class ViewHolder {
        private ImageViewPager mPagePhotos;
        private TextView mTvTitle;

        ViewHolder() {
            mPagePhotos = findViewById(R.id.page_image_photo);
            mTvTitle = findViewById(R.id.tv_page_title);
            mPagePhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mCurrentPosition = position;
                    setPageTitle(mCurrentPosition);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        private void setPageTitle(int position) {
            // Shows a one-based counter: position 2 in a list of 10 photos gives "3/10".
            String title = (position + 1) + "/" + mPhotos.size();
            mTvTitle.setText(title);
        }
    }

    @Override
    public void onPickPhotoPageItemCheck(View view) {

        // The tapped check icon sits on the visible page, so the pager's current item identifies
        // which photo to toggle.
        int currentItem = mHolder.mPagePhotos.getCurrentItem();
        String pPhoto = mPhotos.get(currentItem);

        // A selected photo can always be deselected, but a new selection needs the record to
        // report room left; otherwise a toast shows the maximum.
        if (PhotosReference.getPhotoCord().isSelected(pPhoto) || PhotosReference.getPhotoCord().isCanSelected()) {

            PhotosReference.getPhotoCord().toggleSelected(pPhoto);
            view.setSelected(PhotosReference.getPhotoCord().isSelected(pPhoto));
            changed = true;
        } else {
            //超过最大选项
            String err = String.format(LonHResHelper.stringFrom(R.string.photo_selector_max_error_tip), PhotosReference.getPhotoCord().getMax());
            ToastHelper.showToast(this, err);
        }
    }
}
