/*
 * Pager adapter that turns a list of MediaData into pages, using a VideoPlayerFragment for VIDEO
 * items and a PhotoPreviewFragment otherwise. It keeps its own copy of the list and a cache of
 * fragments keyed by position. setData and remove clear both and notify the pager. getItemPosition
 * returns POSITION_NONE, so each notify makes the pager rebuild its pages through getItem, and
 * saveState returns null, so no page state is kept.
 */
package com.belrania.lanch.common.widget.preview.adapter;

import android.os.Parcelable;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.common.widget.preview.PhotoPreviewFragment;
import com.belrania.lanch.common.widget.preview.VideoPlayerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 放大查看图片页面适配器
 */
public class MediaPageAdapter extends FragmentStatePagerAdapter {
    /**
     * 缓存Fragment
     */
    private SparseArray<Fragment> mFragments = new SparseArray<>();
    /**
     * 图片数据
     */
    private List<MediaData> mData = new ArrayList<>();

    /**
     * The list is copied, so later changes to the caller's list do not change the pages.
     */
    public MediaPageAdapter(FragmentManager fm, List<MediaData> data) {
        super(fm);
        if (!ArrayUtil.isEmpty(data)) {
            mData.addAll(data);
        }
    }

    public void setData(List<MediaData> data) {
        mData.clear();
        mFragments.clear();
        if (!ArrayUtil.isEmpty(data)) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list; changing it directly does not notify the pager.
     */
    public List<MediaData> getData() {
        return mData;
    }

    /**
     * 根据索引删除图片
     */
    public void remove(int index) {
        // An index at or past the end is ignored; with 3 items, remove(3) does nothing.
        if (index < getCount()) {
            mData.remove(index);
            // Positions shift, so the cached fragments are dropped as in setData.
            mFragments.clear();
            notifyDataSetChanged();
        }
    }

    public MediaData getDataItem(int index) {
        // Out-of-range indexes, such as -1 or size(), give null.
        if (index >= 0 && index < ArrayUtil.size(mData)) {
            return mData.get(index);
        }
        return null;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Fragment getItem(int position) {
        MediaData data = mData.get(position);
        // Fragments are cached by position, so two items with equal hashes never share one
        // fragment.
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            if (data.getMimeType() == MediaData.MimeType.VIDEO) {
                fragment = createVideoPlayerUI(data);
            } else {
                fragment = createPhotoPreviewUI(data);
            }
            mFragments.append(position, fragment);
        }
        // Cached fragments are given the current item each time.
        if (fragment instanceof PhotoPreviewFragment) {
            ((PhotoPreviewFragment) fragment).setData(data);
        } else if (fragment instanceof VideoPlayerFragment) {
            ((VideoPlayerFragment) fragment).setData(data);
        }
        return fragment;
    }

    /**
     * 创建播放UI
     */
    public VideoPlayerFragment createVideoPlayerUI(MediaData mediaData) {
        return VideoPlayerFragment.newInstance(mediaData);
    }

    /**
     * 创建预览UI
     */
    public PhotoPreviewFragment createPhotoPreviewUI(MediaData mediaData) {
        return PhotoPreviewFragment.newInstance(mediaData);
    }

    /**
     * 获取当前显示的数字
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 of 5 items gives "1/5".
        return (position + 1) + "/" + getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as changed makes the pager drop and rebuild stale pages after setData
        // or remove.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no page state is saved, so none is restored when the pager is
        // recreated.
        return null;
    }
}
