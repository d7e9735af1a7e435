/*
 * Vertical RecyclerView that lists issues with their address, formatted time and a strip of media
 * thumbnails, and opens the issue edit screen on tap. setListData swaps in the adapter's list and
 * stores the record item. Each bind rebuilds the media list from six image ids plus the attached
 * relation records. On click, the record's step status decides whether the opened issue can be
 * edited.
 */
package com.belrania.lanch.rl.biz.records_ws.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.beans.IssueDetailInfo;
import com.belrania.lanch.rl.biz.records.model.beans.TodoItemsDetailInfo;
import com.belrania.lanch.rl.biz.records.ui.activity.IssueEditActivity;
import com.belrania.lanch.rl.biz.records.ui.fragment.widget.IssueImagesListView;

import java.util.ArrayList;
import java.util.List;

public class WSIssueListView extends RecyclerView {
    private static final String TAG = "WSIssueListView";
    private IssuesAdapter adapter;
    private LayoutInflater inflater;
    private TodoItemsDetailInfo mRecordItem;

    public WSIssueListView(Context context) {
        super(context);
        init(context);
    }

    public WSIssueListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WSIssueListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new IssuesAdapter();
        setAdapter(adapter);
    }

    /**
     * The list is shown before mRecordItem is stored. Clicks read mRecordItem later, so it needs
     * to be set together with any non-empty data.
     */
    public void setListData(List<IssueDetailInfo.DataBean> data, TodoItemsDetailInfo mRecordItem) {
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        this.mRecordItem = mRecordItem;
    }

    private class IssuesAdapter extends RecyclerView.Adapter<IssuesAdapter.MyViewHolder> implements View.OnClickListener {
        /**
         * The list is held by reference; changes the caller makes later show only after another
         * notify.
         */
        private List<IssueDetailInfo.DataBean> data;

        public void setData(List<IssueDetailInfo.DataBean> data) {
            this.data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.ws_issue_list_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            IssueDetailInfo.DataBean item = data.get(position);
            // These layout params are read here and set back unchanged at the end of the bind.
            LayoutParams layoutParams = (LayoutParams) holder.itemView.getLayoutParams();

            holder.tvAddress.setText(item.getAddr());
            String systemTime = item.getSystm();
            // The time is formatted only when systm is present; otherwise tvTime is not written in
            // this bind.
            if (systemTime != null) {
                String timeText = BizUtils.dateForStrYMDHM(BizUtils.parseServerTime(systemTime));
                holder.tvTime.setText(timeText);
            }
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(this);

            List<IssueImagesListView.ImageItem> imageDataList = collectImages(item);
            // The thumbnail strip is hidden when the issue has no media, so an empty grid takes no
            // space.
            if (imageDataList != null && !imageDataList.isEmpty()) {
                holder.imagesListView.setVisibility(VISIBLE);

                holder.imagesListView.setImageData(imageDataList);
            } else {
                holder.imagesListView.setVisibility(GONE);
            }

            holder.itemView.setLayoutParams(layoutParams);
        }

        /**
         * Media are ordered img1 to img6 first, then relation entries in list order; attrtype 1
         * adds an image, 0 adds a video, and any other type is skipped. For example, img1 and img3
         * set plus relations of types [0, 2] give three entries: two images, then one video.
         */
        private List<IssueImagesListView.ImageItem> collectImages(IssueDetailInfo.DataBean item) {
            List<IssueImagesListView.ImageItem> result = new ArrayList<>();
            addImageToList(result, item.getImg1(), MediaData.MimeType.IMAGE);
            addImageToList(result, item.getImg2(), MediaData.MimeType.IMAGE);
            addImageToList(result, item.getImg3(), MediaData.MimeType.IMAGE);
            addImageToList(result, item.getImg4(), MediaData.MimeType.IMAGE);
            addImageToList(result, item.getImg5(), MediaData.MimeType.IMAGE);
            addImageToList(result, item.getImg6(), MediaData.MimeType.IMAGE);

            List<IssueDetailInfo.DataBean.QusetAttrTempRelBean> relBeanList = item.getQusetAttrRel();
            if (relBeanList != null && relBeanList.size() > 0) {
                for (IssueDetailInfo.DataBean.QusetAttrTempRelBean relBean : relBeanList) {
                    if (relBean.getAttrtype() == 1) { // 图片
                        addImageToList(result, relBean.getAttrid(), MediaData.MimeType.IMAGE);
                    }

                    if (relBean.getAttrtype() == 0) { // 视频
                        addImageToList(result, relBean.getAttrid(), MediaData.MimeType.VIDEO);
                    }
                }
            }
            return result;
        }

        /**
         * Null or empty ids are skipped. Each URL is built with the shared thumbnail width and
         * height from IssueImagesListView.
         */
        private void addImageToList(List<IssueImagesListView.ImageItem> result, String imgId, MediaData.MimeType mimeType) {
            if (!TextUtils.isEmpty(imgId)) {
                String imageUrl = BizUtils.getImageUrl(imgId, IssueImagesListView.sImageWidth, IssueImagesListView.sImageHeight);
                result.add(new IssueImagesListView.ImageItem(mimeType, imageUrl));
            }
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public void onClick(View v) {
            // Views whose tag is not an issue bean are ignored.
            Object tag = v.getTag();
            if (tag instanceof IssueDetailInfo.DataBean) {
                viewIssueDetail(getContext(), (IssueDetailInfo.DataBean) tag);
            }
        }

        /**
         * Opens the issue by its questid with source 0 and type editing disabled. The issue stays
         * editable unless the record's step status is 9, so status 9 sends false.
         */
        private void viewIssueDetail(Context context, IssueDetailInfo.DataBean item) {
            Intent intent = new Intent(context, IssueEditActivity.class);
            intent.putExtra("issue_id", item.getQuestid());
            intent.putExtra("KEY_SOURCE", 0);
            intent.putExtra("type_modify_disable", true);
            intent.putExtra("issue_editable", mRecordItem.getData().getStepstatus() != 9 ? true: false);
            context.startActivity(intent);
        }

        /**
         * The holder caches the address, time and image-strip views so each bind avoids repeated
         * lookups.
         */
        private class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView tvAddress;
            private TextView tvTime;
            private IssueImagesListView imagesListView;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvAddress = itemView.findViewById(R.id.issue_address);
                tvTime = itemView.findViewById(R.id.issue_time);
                imagesListView = itemView.findViewById(R.id.issue_images);
            }
        }
    }
}
