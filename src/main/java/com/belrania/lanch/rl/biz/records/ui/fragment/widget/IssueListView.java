/*
 * Lists issue records vertically and opens the matching issue or event screen when a row is
 * tapped. setListData stores a view type and the rows, then redraws. onBindViewHolder fills each
 * row and gathers six fixed image fields plus image and video attachments into a thumbnail strip.
 * It sets the row height by whether that strip is shown. The stored view type also decides whether
 * the no-river hint and event status appear, and it is passed along with the click intent.
 */
package com.belrania.lanch.rl.biz.records.ui.fragment.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.event.ui.activity.yns.EventDetailActivityForYNS;
import com.belrania.lanch.rl.biz.event.util.EmUtil;
import com.belrania.lanch.rl.biz.records.model.beans.IssueDetailInfo;
import com.belrania.lanch.rl.biz.records.ui.activity.IssueEditActivity;
import com.belrania.lanch.rl.share.Share;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题列表
 */

public class IssueListView extends RecyclerView {

    private static final String TAG = "IssueListView";

    private LayoutInflater inflater;

    private IssuesAdapter adapter;

    public IssueListView(Context context) {
        super(context);
        init(context);
    }

    public IssueListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IssueListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        // Rows with thumbnails use the full height, and rows without them shrink by the strip's
        // height. For example, a 300 px full height with a 100 px strip gives image-less rows 200
        // px.
        itemHeightMax = getResources().getDimensionPixelSize(R.dimen.list_item_height_135);
        itemHeightMin = itemHeightMax - getResources().getDimensionPixelSize(R.dimen.image_list_height);
        setLayoutManager(new LinearLayoutManager(context));

        adapter = new IssuesAdapter();
        setAdapter(adapter);
    }

    /**
     * Read during binding and on clicks, so setListData sets it before notifying the adapter;
     * rebinds and later taps then see the new value.
     */
    private int viewType;

    public void setListData(int viewType, List<IssueDetailInfo.DataBean> dataList) {

        this.viewType = viewType;

        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    private class IssuesAdapter extends RecyclerView.Adapter<IssuesAdapter.MyViewHolder> implements View.OnClickListener {
        private List<IssueDetailInfo.DataBean> data;

        public void setData(List<IssueDetailInfo.DataBean> data) {
            this.data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.layout_fragment_issue_list_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            IssueDetailInfo.DataBean dataBean = data.get(position);
            // Each branch below assigns both the margin and the height, because a reused holder
            // would otherwise keep the values from its previous row.
            RecyclerView.LayoutParams params = (LayoutParams) holder.itemView.getLayoutParams();
            // Only the last row of a list with two or more items gets the bottom margin. With 5
            // items, position 4 gets it; with a single item, position 0 does not.
            if (position > 0 && position == getItemCount() - 1) {
                params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.biz_listview_bottom_margin);
            } else {
                params.bottomMargin = 0;
            }
            holder.tvAddress.setText(dataBean.getAddr());
            // The server time string is parsed first, then reformatted as year-month-day
            // hour-minute.
            holder.tvTime.setText(BizUtils.dateForStrYMDHM(BizUtils.parseServerTime(dataBean.getSystm())));
            // Only the first entry of the type list is shown.
            holder.tvType.setText(dataBean.getQusetTypeTempRel().get(0).getQuestTypenm());

            holder.ivEventStatus.setVisibility(View.GONE);

            // onClick reads this bean back from the tag, so one listener serves every row.
            holder.itemView.setTag(dataBean);

            holder.itemView.setOnClickListener(this);

            // collectImages builds a new list each time, so in practice only an empty result hides
            // the strip and selects the short height.
            List<IssueImagesListView.ImageItem> imageList = collectImages(dataBean);

            if (imageList == null || imageList.isEmpty()) {
                holder.imagesListView.setVisibility(View.GONE);
                params.height = itemHeightMin;
            } else {
                holder.imagesListView.setVisibility(View.VISIBLE);
                holder.imagesListView.setImageData(imageList);
                params.height = itemHeightMax;
            }
            holder.itemView.setLayoutParams(params);

            // For cruiser view types the no-river hint is hidden; otherwise it shows when the
            // group name is empty.
            if (BizUtils.isCruiserType(viewType)) {
                holder.tvHintNoRiver.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(dataBean.getGroupnm())) {
                    holder.tvHintNoRiver.setVisibility(View.VISIBLE);
                } else {
                    holder.tvHintNoRiver.setVisibility(View.GONE);
                }
            }

            // This block runs after the hint block and hides the hint again for any record with a
            // nonzero event flag, so the order of the two blocks matters.
            if (BizUtils.isCruiserType(viewType)) {
                holder.tvEventStatus.setVisibility(View.GONE);
                holder.ivEventStatus.setVisibility(View.GONE);
            } else {
                if (dataBean.getEventflag() == 0) {
                    holder.tvEventStatus.setVisibility(View.GONE);

                    holder.tvEventStatus.setTextColor(getResources().getColor(R.color.color_text_gray));
                    holder.tvEventStatus.setText(R.string.issue_event_unhandled);
                    holder.tvEventStatus.setBackgroundResource(R.drawable.alert_dialog_cancel_bg);
                    holder.ivEventStatus.setVisibility(View.GONE);
                } else {
                    holder.tvEventStatus.setVisibility(View.VISIBLE);
                    holder.tvHintNoRiver.setVisibility(View.GONE);
                    setEventStatusView(dataBean, holder);
                }
            }
        }

        /**
         * When the isYnsT account check passes, styling goes to EmUtil with both status codes.
         * Otherwise the row gets the handled label plus an icon chosen from the event status.
         */
        private void setEventStatusView(IssueDetailInfo.DataBean eventInfo, MyViewHolder mViewHolder) {
            if (Share.getAccountManager().isYnsT()) {
                int eventStatus = eventInfo.getEventStatus();
                int detailStatus = eventInfo.getDetailStatus();
                EmUtil.setStatusViewStyle(getResources(), eventStatus, detailStatus, mViewHolder.tvEventStatus, true);
            } else {
                mViewHolder.tvEventStatus.setVisibility(View.VISIBLE);
                mViewHolder.tvEventStatus.setTextColor(getResources().getColor(R.color.color_dark_cyan));
                mViewHolder.tvEventStatus.setText(R.string.issue_event_handled);
                mViewHolder.tvEventStatus.setBackgroundResource(R.drawable.issue_status_bg);
                mViewHolder.ivEventStatus.setVisibility(View.VISIBLE);

                // Android resource ids are positive, so -1 marks no match; statuses other than 0,
                // 1 and 2 skip setImageResource.
                int iconRes = -1;//需要显示的响应icon
                int eventStatusSwitch = eventInfo.getEventStatus();
                switch (eventStatusSwitch) {
                    case 0:
                        iconRes = R.mipmap.icon_event_unhandled;
                        break;
                    case 1:
                        iconRes = R.mipmap.icon_event_handling;
                        break;
                    case 2:
                        iconRes = R.mipmap.icon_event_handled;
                        break;
                }
                if (iconRes > 0) {
                    mViewHolder.ivEventStatus.setImageResource(iconRes);
                }
            }
        }

        /**
         * The result keeps img1 to img6 in field order, then attachments in list order: attribute
         * type 1 is added as an image and type 0 as a video. Other attribute types and empty URLs
         * are skipped. For example, img1 and img3 set plus one type-0 attachment yields three
         * items, and the last one shows the video icon.
         */
        private List<IssueImagesListView.ImageItem> collectImages(IssueDetailInfo.DataBean dataBean) {
            List<IssueImagesListView.ImageItem> list = new ArrayList<>();
            addImageToList(list, dataBean.getImg1(), MediaData.MimeType.IMAGE);
            addImageToList(list, dataBean.getImg2(), MediaData.MimeType.IMAGE);
            addImageToList(list, dataBean.getImg3(), MediaData.MimeType.IMAGE);
            addImageToList(list, dataBean.getImg4(), MediaData.MimeType.IMAGE);
            addImageToList(list, dataBean.getImg5(), MediaData.MimeType.IMAGE);
            addImageToList(list, dataBean.getImg6(), MediaData.MimeType.IMAGE);
            List<IssueDetailInfo.DataBean.QusetAttrTempRelBean> attrs = dataBean.getQusetAttrTempRel();
            if (attrs != null && attrs.size() > 0) {
                for (IssueDetailInfo.DataBean.QusetAttrTempRelBean attrTempRelBean : attrs) {
                    if (attrTempRelBean.getAttrtype() == 1) {
                        addImageToList(list, attrTempRelBean.getAttrid(), MediaData.MimeType.IMAGE);
                    }
                    if (attrTempRelBean.getAttrtype() == 0) {
                        addImageToList(list, attrTempRelBean.getAttrid(), MediaData.MimeType.VIDEO);
                    }
                }
            }
            return list;
        }

        /**
         * 非空时生成缩略图地址，并按给定类型加入列表
         */
        private void addImageToList(List<IssueImagesListView.ImageItem> list, String imgUrl, MediaData.MimeType mimeType) {
            if (!TextUtils.isEmpty(imgUrl)) {
                // Uses the static size from IssueImagesListView. That size is filled when a row
                // layout holding that view is inflated, which onCreateViewHolder does before any
                // bind.
                String imgGlideUrl = BizUtils.getImageUrl(imgUrl, IssueImagesListView.sImageWidth,
                        IssueImagesListView.sImageHeight);
                IssueImagesListView.ImageItem imageItem = new IssueImagesListView.ImageItem(mimeType, imgGlideUrl);
                list.add(imageItem);
            }
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public void onClick(View v) {
            // The tag set during binding carries the row's bean; a view without such a tag is
            // ignored.
            Object object = v.getTag();
            if (object instanceof IssueDetailInfo.DataBean) {

                Context context = getContext();

                IssueDetailInfo.DataBean issueInfo = (IssueDetailInfo.DataBean) object;

                // In this build, issues with event flag 0 open the edit screen, marked not
                // editable when the view type is 3. Other issues open the event detail page.
                if (BizUtils.usingYNSTVersion()) {
                    if (issueInfo.getEventflag() == 0) {
                        Intent intent = new Intent(context, IssueEditActivity.class);
                        intent.putExtra("issue_id", issueInfo.getQuestid());
                        intent.putExtra("KEY_SOURCE", 0);
                        intent.putExtra("view_type", viewType);
                        if (viewType == 3)intent.putExtra("issue_editable", false);
                        context.startActivity(intent);
                    } else {
                        String eventId = issueInfo.getEventid();
                        String issueId = issueInfo.getQuestid();
                        int module = issueInfo.getModule();
                        boolean isLlyOrHz;
                        // Any of the three role checks, or module 1, selects the detail overload
                        // that is given no issue id.
                        if (BizUtils.isRoleLLY() || BizUtils.isRoleHz() || BizUtils.isRoleLDBM()) {
                            isLlyOrHz = true;
                        } else {
                            isLlyOrHz = false;
                        }
                        if (module == 1 || isLlyOrHz) {
                            EventDetailActivityForYNS.showDetailPageForYNS(context, eventId, false);
                        } else {
                            EventDetailActivityForYNS.showDetailPageForYNS(context, eventId, issueId);
                        }
                    }
                } else {
                    // Outside that build, every tap opens the edit screen with the same extras but
                    // without the editable flag.
                    Intent intent = new Intent(context, IssueEditActivity.class);
                    intent.putExtra("issue_id", issueInfo.getQuestid());
                    intent.putExtra("KEY_SOURCE", 0);
                    intent.putExtra("view_type", viewType);
                    context.startActivity(intent);
                }
            }
        }

        /**
         * Child views are looked up once per holder, so binding only sets values.
         */
        private class MyViewHolder extends RecyclerView.ViewHolder {
            private View itemView;
            private TextView tvAddress;
            private TextView tvTime;
            private TextView tvType;
            private TextView tvHintNoRiver;
            private TextView tvSubmitStatus;

            private TextView tvEventStatus;
            private ImageView ivEventStatus;

            private IssueImagesListView imagesListView;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                tvAddress = itemView.findViewById(R.id.issue_address);
                tvTime = itemView.findViewById(R.id.issue_time);
                tvType = itemView.findViewById(R.id.issue_type);

                tvSubmitStatus = itemView.findViewById(R.id.issue_open_status);
                tvEventStatus = itemView.findViewById(R.id.issue_neaten_status);
                ivEventStatus = itemView.findViewById(R.id.issue_event_status);
                imagesListView = itemView.findViewById(R.id.issue_images);
                tvHintNoRiver = itemView.findViewById(R.id.hint_no_river);

            }
        }
    }

    /**
     * Both are set in init from dimension resources before any binding happens.
     */
    private int itemHeightMin;
    private int itemHeightMax;
}
