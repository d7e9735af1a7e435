/*
 * Shows a list of ImageItem entries as a RecyclerView grid. When enabled, one trailing selector
 * entry is added to act as an add button. setImageData must run first: it installs the
 * GridLayoutManager, the inner adapter, the list itself and a spacing decoration. addImages and
 * updateData then change that same list and keep the selector at its end. Taps on images and on
 * the selector go through the adapter's single OnClickListener to the OnImageItemClickListener
 * given to setImageData, and the getters filter that list by selector and new-added flags.
 */
package com.belrania.lanch.rl.biz.event.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.widget.signature.util.DisplayUtil;
import com.belrania.lanch.rl.share.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class GridImageView extends RecyclerView {

    /**
     * Column count used when setImageData is given a span count of zero or less.
     */
    private static final int mSpan = 3;
    private GridImageAdapter mAdapter;
    private OnImageItemClickListener mImageItemClickListener;
    /**
     * Spacing in pixels used for either gap that setImageData receives as zero or less; init sets
     * it from 10 through DisplayUtil.dip2px.
     */
    private int defaultGap;
    private boolean showSelector; //是否显示选择器
    private int maxCount = 9; //最大数量
    /**
     * Shared by every instance: each constructor resets it to 0 through init, and nextIndex
     * increments before returning, so the first call after a view is built returns 1.
     */
    private static int sImageIndex;
    /**
     * Created only when the selector is enabled, otherwise null; the adapter finds and removes it
     * by reference, since ImageItem does not override equals.
     */
    private ImageItem mSelectorItem;

    public GridImageView(Context context) {
        super(context);
        init(context, null);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs from all three constructors; the adapter is created here but is only attached to the
     * view in setImageData.
     */
    private void init(Context context, AttributeSet attrs) {
        sImageIndex = 0;
        mAdapter = new GridImageAdapter(context);
        defaultGap = DisplayUtil.dip2px(getContext(), 10);
        obtainAttributes(context, attrs);
    }

    private void obtainAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridImageView);
            showSelector = typedArray.getBoolean(R.styleable.GridImageView_show_selector, false);
            maxCount = typedArray.getInt(R.styleable.GridImageView_max_count, 9);
            typedArray.recycle();
        }
        // With no attributes, as from the one-argument constructor, or with show_selector false,
        // mSelectorItem stays null and no add button is shown.
        if (showSelector) {
            mSelectorItem = new ImageItem(true);
        }
    }

    public static int nextIndex() {
        sImageIndex += 1;
        return sImageIndex;
    }

    public boolean selectorEnable() {
        return showSelector;
    }

    /**
     * The selector is taken out before appending and put back afterwards so it stays the last
     * entry; nothing happens if setImageData has not yet supplied a list.
     */
    public void addImages(List<ImageItem> images) {
        if (mAdapter != null) {
            if (showSelector) {
                mAdapter.removeSelector();
            }
            mAdapter.addData(images);
            if (showSelector) {
                mAdapter.addSelector();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the list given to setImageData in place and refills it, so the caller's original list
     * object is emptied too; the selector is appended again when enabled.
     */
    public void updateData(List<ImageItem> images) {
        if (mAdapter != null) {
            mAdapter.removeAll();
            mAdapter.addData(images);
            if (showSelector) {
                mAdapter.addSelector();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first non-selector item whose id equals the argument, or null; the selector
     * check comes first, so its null id is never read.
     */
    public ImageItem findImageItemById(String id) {
        for (ImageItem imageItem : mAdapter.data) {
            if (!imageItem.isSelector && imageItem.id.equals(id)) {
                return imageItem;
            }
        }
        return null;
    }

    /**
     * 已选择的图片列表，不包含最后一个添加按钮
     */
    public List<ImageItem> getAllData() {
        if (mAdapter != null) {
            List<ImageItem> result = new ArrayList<>();
            // Works on a copy so removing the selector does not change what the adapter shows.
            result.addAll(mAdapter.data);
            if (mSelectorItem != null && mAdapter.data.contains(mSelectorItem)) {
                result.remove(mSelectorItem);
            }
            return result;
        }

        return null;
    }

    /**
     * 非新增的图片列表
     */
    public List<ImageItem> getNonNewData() {
        if (mAdapter != null) {
            List<ImageItem> result = new ArrayList<>();
            // The selector item is never flagged as new, so it is skipped by its own check.
            for (ImageItem imageItem : mAdapter.data) {
                if (!imageItem.isSelector && !imageItem.isNewAdded) {
                    result.add(imageItem);
                }
            }
            return result;
        }
        return null;
    }

    /**
     * 本次新增的图片列表
     */
    public List<ImageItem> getNewAddData() {
        if (mAdapter != null) {
            List<ImageItem> result = new ArrayList<>();
            // Unlike getNonNewData, this loop has no selector check and relies on the flag alone.
            for (ImageItem imageItem : mAdapter.data) {
                if (imageItem.isNewAdded) {
                    result.add(imageItem);
                }
            }
            return result;
        }
        return null;
    }


    /**
     * 设置图片数据
     */
    public void setImageData(List<ImageItem> images, int spanCount, final int vGap, final int hGap, OnImageItemClickListener listener) {

        // The selector is appended to the caller's list itself, because the adapter keeps this
        // list by reference; a list that ArrayUtil reports as empty is replaced with a fresh one
        // first.
        if (showSelector) {
            if (ArrayUtil.isListEmpty(images)) {
                images = new ArrayList<>();
            }
            images.add(mSelectorItem);
        }

        mImageItemClickListener = listener;
        spanCount = spanCount <= 0 ? mSpan : spanCount;
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        setAdapter(mAdapter);
        mAdapter.setData(images);

        final int spaceVGap = vGap <= 0 ? defaultGap : vGap;
        final int spaceHGap = hGap <= 0 ? defaultGap : hGap;
        final int finalSpanCount = spanCount;
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                // Column comes from position modulo span: with span 3 and a 30 px gap, position 0
                // gets left 0 and right 30, position 1 gets 15 on each side, and position 2 gets
                // left 30 and right 0. With span 1, every position takes the first branch.
                int position = parent.getChildLayoutPosition(view);

                /**
                 * left right
                 */
                if (position % finalSpanCount == 0) {
                    outRect.left = 0;
                    outRect.right = spaceHGap;
                } else if ((position + 1) % finalSpanCount == 0) {
                    outRect.left = spaceHGap;
                    outRect.right = 0;
                } else {
                    outRect.left = spaceHGap / 2;
                    outRect.right = spaceHGap / 2;
                }
                /**
                 * top bottom
                 */
                if (position >= finalSpanCount) {
                    // Row comes from comparing position with span: with span 3 and a 30 px gap,
                    // positions 0 to 2 get top 0 and bottom 30, and position 3 onward gets 15
                    // above and 15 below.
                    outRect.top = spaceVGap / 2;
                    outRect.bottom = spaceVGap / 2;
                } else {
                    outRect.top = 0;
                    outRect.bottom = spaceVGap;
                }
            }
        });

    }

    /**
     * Either a media item built from an id, whose url comes from BizUtils.getImageUrl(id, 0, 0),
     * or the selector, built with the boolean constructor, which leaves id, url and name null.
     */
    public static class ImageItem {
        public String id; //图片id
        public String url; //图片url
        public String name; //文件名称
        public boolean isVideo; //是否是视频
        public boolean isSelector = false; //是否是选择器
        /**
         * Private with accessors; getNonNewData and getNewAddData split items by it.
         */
        private boolean isNewAdded; //是否是本次新增的

        public ImageItem(String id, String name, boolean isVideo) {
            this.id = id;
            this.url = BizUtils.getImageUrl(id, 0, 0);
            this.name = name;
            this.isVideo = isVideo;
        }

        public ImageItem(String id, String name) {
            this(id, name, false);
        }

        public ImageItem(boolean isSelector) {
            this.isSelector = isSelector;
        }

        public boolean isNewAdded() {
            return isNewAdded;
        }

        public void setNewAdded(boolean added) {
            this.isNewAdded = added;
        }

        @Override
        public String toString() {
            // isSelector is not included in the text.
            return "ImageItem{" +
                    "id='" + id + '\'' +
                    ", url='" + url + '\'' +
                    ", name='" + name + '\'' +
                    ", isVideo=" + isVideo +
                    ", isNewAdded=" + isNewAdded +
                    '}';
        }
    }

    /**
     * onItemClick receives the adapter's live list, which holds the selector when it is enabled,
     * together with the tapped item.
     */
    public interface OnImageItemClickListener {
        void onItemClick(List<ImageItem> data, ImageItem imageItem);

        void onSelectorClick();
    }

    /**
     * Non-static so it can read mSelectorItem and mImageItemClickListener from the enclosing view;
     * it also acts as the click listener for every cell.
     */
    private class GridImageAdapter extends Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private static final int TYPE_NORMAL = 0x01;
        private static final int TYPE_SELECTOR = 0x02;

        private LayoutInflater inflater;
        /**
         * The list passed to setData, held by reference and null until setImageData runs; addData,
         * removeAll and the selector helpers all change this same list.
         */
        private List<ImageItem> data;

        public GridImageAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        public void setData(List<ImageItem> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * Ignored when either list is null; it sends no notification, so callers notify
         * afterwards.
         */
        public void addData(List<ImageItem> data) {
            if (this.data != null && data != null) {
                this.data.addAll(data);
            }
        }

        public void removeAll() {
            if (this.data != null) {
                this.data.clear();
            }
        }

        public void removeSelector() {
            if (this.data != null && this.data.contains(mSelectorItem)) {
                this.data.remove(mSelectorItem);
            }
        }

        public void addSelector() {
            if (this.data != null && !this.data.contains(mSelectorItem)) {
                this.data.add(mSelectorItem);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is chosen per item from isSelector, so the selector cell is picked
            // wherever that item sits.
            if (data.get(position).isSelector) {
                return TYPE_SELECTOR;
            }
            return TYPE_NORMAL;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            if (viewType == TYPE_SELECTOR) {
                View view = inflater.inflate(R.layout.layout_image_grid_selector, parent, false);
                return new SelectorViewHolder(view);
            }
            View view = inflater.inflate(R.layout.layout_image_grid_item, parent, false);
            return new GridImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ImageItem imageItem = data.get(position);
            if (holder instanceof GridImageViewHolder) {
                renderImageItem((GridImageViewHolder) holder, imageItem);
            }
            if (holder instanceof SelectorViewHolder) {
                renderSelectorItem((SelectorViewHolder) holder, imageItem);
            }
        }

        private void renderSelectorItem(SelectorViewHolder holder, ImageItem imageItem) {
            // No tag is set on the selector cell, so onClick sees a null tag and reports a
            // selector click.
            holder.itemView.setOnClickListener(this);
        }

        private void renderImageItem(@NonNull final GridImageAdapter.GridImageViewHolder holder, final ImageItem imageItem) {

            GlideLoader.loadRound(holder.imageView, imageItem.url);
            // The tag carries the item to onClick; the listener sits on the image view, not on the
            // whole cell.
            holder.imageView.setTag(imageItem);
            holder.imageView.setOnClickListener(this);

            // Set for both cases because recycled holders may still show the icon from an earlier
            // video.
            holder.videoPlayerIcon.setVisibility(imageItem.isVideo ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            // Shows nothing before setImageData runs, or after it ran with a null list and no
            // selector.
            if (data == null) {
                return 0;
            }

            return data.size();
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until setImageData supplies a listener.
            if (mImageItemClickListener != null) {
                ImageItem imageItem = (ImageItem) v.getTag();
                if (imageItem == null || imageItem.isSelector) {
                    mImageItemClickListener.onSelectorClick();
                } else {
                    mImageItemClickListener.onItemClick(data, imageItem);
                }
            }
        }

        private class GridImageViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImageView videoPlayerIcon;

            public GridImageViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.image_item_view);
                videoPlayerIcon = itemView.findViewById(R.id.video_player_icon);
            }
        }

        private class SelectorViewHolder extends RecyclerView.ViewHolder {

            public SelectorViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }


}
