/*
 * Displays one handling record for an event. It shows a label marking the record as before or
 * after rectification, a grid of images and videos, and a list of downloadable attachments. init
 * inflates the layout and wires the child views. Callers then fill each part separately through
 * setBefore, setImages and setAttacheds. Tapping a grid item opens a MediaPreview of all grid
 * items, starting at the tapped one.
 */
package com.belrania.lanch.rl.biz.event.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.common.widget.preview.MediaPreview;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.mission.ui.widget.AttachedListView;

import java.util.ArrayList;
import java.util.List;

public class HandleDetailView extends FrameLayout {

    private TextView mLabelView; //标签
    private GridImageView mGridImageView; //图片，包括视频
    private AttachedListView mAttachedListView; //附件
    private View attachedViewRoot; //附件视图的根视图

    public HandleDetailView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HandleDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HandleDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, so the layout's own root width and height are not applied;
        // addView gives it this FrameLayout's default parameters instead.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_event_handle_detail, null);
        this.addView(root);

        mLabelView = root.findViewById(R.id.handle_time_label);
        mAttachedListView = root.findViewById(R.id.attached_list_view);
        // Attachments here are read-only: deleting is off, downloading is on, and items stack in a
        // vertical list.
        mAttachedListView.setEnableDeleteItem(false);
        mAttachedListView.setEnableDownloadItem(true);
        mAttachedListView.setLayoutManager(new LinearLayoutManager(context));
        mGridImageView = root.findViewById(R.id.image_views);
        attachedViewRoot = root.findViewById(R.id.attached_root_view);
    }

    /**
     * 标签
     */
    public void setBefore(boolean isBefore) {
        // True shows the before-rectification text and background; false shows the
        // after-rectification pair.
        if (isBefore) {
            mLabelView.setText("整改前");
            mLabelView.setBackgroundResource(R.drawable.bg_event_handle_before_label_yns);
        } else {
            mLabelView.setText("整改后");
            mLabelView.setBackgroundResource(R.drawable.bg_event_handle_after_label_yns);
        }
    }

    //图片视频内容
    public void setImages(Activity activity, List<GridImageView.ImageItem> imageItems) {

        if (mGridImageView != null) {
            // Span 3, and gaps of 0 fall back to GridImageView's default gap.
            mGridImageView.setImageData(imageItems, 3, 0, 0, new GridImageView.OnImageItemClickListener() {
                @Override
                public void onItemClick(List<GridImageView.ImageItem> data, GridImageView.ImageItem imageItem) {
                    // Every entry is converted, not just the tapped one, so the preview can page
                    // through all of them; isVideo picks the VIDEO or IMAGE mime type.
                    ArrayList<MediaData> datum = new ArrayList<>();
                    for (int i = 0, len = data.size(); i < len; ++i) {
                        GridImageView.ImageItem image = data.get(i);
                        if (image.isVideo) {
                            datum.add(new MediaData(image.id, image.url, MediaData.MimeType.VIDEO));
                        } else {
                            datum.add(new MediaData(image.id, image.url, MediaData.MimeType.IMAGE));
                        }
                    }
                    // indexOf matches by reference; with items a, b and c and b tapped, the
                    // preview opens at position 1.
                    int position = data.indexOf(imageItem);
                    // Opens with delete hidden and save shown, and passes request code 100 to
                    // forResult.
                    MediaPreview.from(activity)
                            .setPosition(position)
                            .setData(datum)
                            .setShowDelete(false)
                            .setShowSave(true)
                            .forResult(100);
                }

                @Override
                public void onSelectorClick() {

                }
            });
        }
    }


    public void setAttacheds(List<BaseAttachedInfo> attachedList) {
        if (mAttachedListView != null) {
            // A null or empty list hides the attachment area, while a non-empty one only sets the
            // data and leaves the area's visibility unchanged.
            if (attachedList == null || attachedList.isEmpty()) {
                attachedViewRoot.setVisibility(View.GONE);
            } else {
                mAttachedListView.setData(attachedList);
            }

        }
    }

}
