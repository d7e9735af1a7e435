/*
 * Shows the list of handling steps recorded for an event. The list comes either from the launching
 * Intent or, when that list is empty, from fetching the event's details by id through the
 * presenter. onCreate picks the source and hands the list to an inner RecyclerView adapter; if
 * neither source yields entries, the empty view is shown instead. Each row shows a title and
 * content text, sender and copy users for type 0, a grid of image and video files, and a list of
 * the other attachments. Tapping a row's title toggles its expandable section and rotates its
 * arrow icon.
 */
package com.belrania.lanch.rl.biz.event.ui.activity.yns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.common.widget.preview.MediaPreview;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.util.OpenFileUtils;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntity;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntityYNS;
import com.belrania.lanch.rl.biz.event.presenter.EventMangerPresenter;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmDetailListener;
import com.belrania.lanch.rl.biz.event.ui.widget.GridImageView;
import com.belrania.lanch.rl.biz.mission.ui.widget.AttachedListView;
import com.belrania.lanch.rl.biz.mission.util.MissionFileUtil;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing the handle entries of one event, launched through one of the two static
 * showHandlesPage helpers.
 */
public class EventHandlesActivity extends BaseActivity {

    /**
     * Receives a LinearLayoutManager and a HandlesAdapter only once there is a non-empty list to
     * show.
     */
    private RecyclerView handleListView;

    /**
     * Made visible when no handle entries are available: none passed in, no event id given, or the
     * fetch returned nothing.
     */
    private View emptyView;

    /**
     * Launches the screen with entries already in hand, so onCreate renders them directly without
     * a network call.
     */
    public static void showHandlesPage(Context context, List<EmDetailEntityYNS.HandleDetailDataBean> data) {
        Intent intent = new Intent(context, EventHandlesActivity.class);
        // The list must be an ArrayList of Parcelable entries for this cast and the Intent extra
        // to work.
        intent.putParcelableArrayListExtra("handles_data", (ArrayList<? extends Parcelable>) data);
        context.startActivity(intent);
    }

    /**
     * Launches the screen with only an event id, so onCreate fetches the entries itself.
     */
    public static void showHandlesPage(Context context, String eventId) {
        Intent intent = new Intent(context, EventHandlesActivity.class);
        intent.putExtra("event_id", eventId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter receives the activity lifecycle, so its requests are tied to this screen's
        // lifecycle.
        EventMangerPresenter eventMangerPresenter = new EventMangerPresenter(getLifecycle());
        setContentView(R.layout.activity_event_handles);

        setTitle("处置过程");

        handleListView = findViewById(R.id.event_handles_list_view);
        emptyView = findViewById(R.id.empty_view_container);

        // A non-empty list passed in takes priority; the event id is only used when this list is
        // null or empty.
        List<EmDetailEntityYNS.HandleDetailDataBean> data = getIntent().getParcelableArrayListExtra("handles_data");
        String eventId = getIntent().getStringExtra("event_id");
        if (ArrayUtil.isListEmpty(data)) {
            if (TextUtils.isEmpty(eventId)) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                // The fetch needs the id of the user's first unit; when there is none, no request
                // is made and neither the list nor the empty view is changed.
                AccountUnit unit = BizUtils.getFirstUnit();
                if (unit != null) {
                    // Paired with loadedSuccess or loadedFailure in the callbacks below, which end
                    // the loading state.
                    startLoading();
                    // Inside the anonymous listener, this refers to the listener, so the activity
                    // is captured here for the adapter and layout manager.
                    EventHandlesActivity context = this;
                    eventMangerPresenter.getEventDetailForYnst(
                            eventId,
                            String.valueOf(unit.getId()),
                            false,
                            new IEmDetailListener() {
                                // Only the YNS variant of the detail callback carries the handles
                                // this screen needs, so the generic one does nothing.
                                @Override
                                public void getDetailSucc(EmDetailEntity data) {

                                }

                                @Override
                                public void getDetailSuccYNS(EmDetailEntityYNS data) {
                                    // Loading ends before the response is checked, so an empty or
                                    // null response still clears the loading state and falls
                                    // through to the empty view.
                                    loadedSuccess();
                                    if (data != null && data.getData() != null) {
                                        List<EmDetailEntityYNS.HandleDetailDataBean> handles = data.getData().getHandles();
                                        if (ArrayUtil.isListEmpty(handles)) {
                                            emptyView.setVisibility(View.VISIBLE);
                                        } else {
                                            // Same wiring as the direct path at the end of
                                            // onCreate; setData only stores the list, so
                                            // notifyDataSetChanged is needed afterwards.
                                            HandlesAdapter handlesAdapter = new HandlesAdapter(context);
                                            handleListView.setLayoutManager(new LinearLayoutManager(context));
                                            handleListView.setAdapter(handlesAdapter);
                                            handlesAdapter.setData(handles);
                                            handlesAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                }

                                // Toast-style errors, decisions and finish events do not apply to
                                // this read-only list.
                                @Override
                                public void onToastError(BaseBizErrorInfo baseBizErrorInfo) {

                                }

                                @Override
                                public void onError(BaseBizErrorInfo baseBizErrorInfo) {
                                    // Hard errors are handed to the base activity's failure
                                    // handling instead of showing the empty view.
                                    loadedFailure(baseBizErrorInfo);
                                }

                                @Override
                                public void decideSuccess() {

                                }

                                @Override
                                public void finishEventSucc() {

                                }
                            }
                    );
                }
            }
        } else {
            // Direct path for entries passed in the Intent; no presenter call is made.
            HandlesAdapter handlesAdapter = new HandlesAdapter(this);
            handleListView.setLayoutManager(new LinearLayoutManager(this));
            handleListView.setAdapter(handlesAdapter);
            handlesAdapter.setData(data);
            handlesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter also acts as the click listener for every row's title area, so onClick checks
     * the view id and works on that view's parent.
     */
    private class HandlesAdapter extends RecyclerView.Adapter<HandlesAdapter.HandlesItemViewHolder> implements View.OnClickListener {

        private LayoutInflater inflater;
        /**
         * Stays null until setData is called; getItemCount treats null as zero rows.
         */
        private List<EmDetailEntityYNS.HandleDetailDataBean> data;

        HandlesAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Stores the caller's list as is; the caller must notify the adapter after calling this.
         */
        public void setData(List<EmDetailEntityYNS.HandleDetailDataBean> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public HandlesItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflateView = inflater.inflate(R.layout.layout_event_handle_item, parent, false);
            return new HandlesItemViewHolder(inflateView);
        }

        @Override
        public void onBindViewHolder(@NonNull HandlesItemViewHolder holder, int position) {
            // The local name shadows the list field, so the field is reached explicitly through
            // this.data.
            EmDetailEntityYNS.HandleDetailDataBean data = this.data.get(position);
            holder.titleView.setText(getTitle(data));

            String handleDesc = data.getContent();
            // Empty or null content shows as an empty string, so a recycled row never keeps the
            // previous row's text.
            holder.descView.setText(TextUtils.isEmpty(handleDesc) ? "" : handleDesc);

            // Sender and copy users apply only to type 0 entries; for every other type both rows
            // are hidden.
            if(data.getType() == 0) {  // 显示发送人以及抄送人
                holder.copyUserViewRoot.setVisibility(View.VISIBLE);
                holder.senderUserViewRoot.setVisibility(View.VISIBLE);

                String senderUser = data.getSendUser();
                holder.senderUserView.setText(TextUtils.isEmpty(senderUser) ? "" : senderUser);

                String copyUser = data.getCopyUser();
                holder.copyUserView.setText(TextUtils.isEmpty(copyUser) ? "" : copyUser);
            } else {
                holder.copyUserViewRoot.setVisibility(View.GONE);
                holder.senderUserViewRoot.setVisibility(View.GONE);
            }

            // Image and video files go to the grid and all other files go to the attachment list,
            // so each file appears in at most one of the two sections.
            List<GridImageView.ImageItem> images = extractImages(data.getFiles());
            if (ArrayUtil.isListEmpty(images)) {
                holder.imageViewRoot.setVisibility(View.GONE);
            } else {
                holder.imageViewRoot.setVisibility(View.VISIBLE);
                // All grids share one click listener, which receives the tapped grid's own item
                // list.
                holder.gridImageView.setImageData(images, 3, 0, 0, imageClickListener);
            }

            // A null result from either extractor, returned for a missing or empty file list,
            // hides its section through isListEmpty.
            List<BaseAttachedInfo> attached = extractNonImages(data.getFiles());
            if (ArrayUtil.isListEmpty(attached)) {
                holder.attachedViewRoot.setVisibility(View.GONE);
            } else {
                holder.attachedViewRoot.setVisibility(View.VISIBLE);
                holder.attachedListView.setData(attached);
            }

            // The click handler finds the row's expand section and icon from this view's parent,
            // so expand state lives in the views, not in the data.
            holder.titleViewRoot.setOnClickListener(this);
        }

        /**
         * Returns null, not an empty list, when there are no files; video files are added with the
         * video flag set so the preview can tell them apart.
         */
        private List<GridImageView.ImageItem> extractImages(List<EmDetailEntity.DataBean.FilesBean> files) {
            if (ArrayUtil.isListEmpty(files)) {
                return null;
            }
            List<GridImageView.ImageItem> result = new ArrayList<>();
            for (EmDetailEntity.DataBean.FilesBean fileEntity : files) {
                String filename = fileEntity.getName();
                String extension = MissionFileUtil.getFileExtension(filename);
                if (OpenFileUtils.isImageFile(extension)) {
                    result.add(new GridImageView.ImageItem(fileEntity.getFileOssId(), filename));
                }

                if (OpenFileUtils.isVideoFile(extension)) {
                    result.add(new GridImageView.ImageItem(fileEntity.getFileOssId(), filename, true));
                }
            }
            return result;
        }

        /**
         * Builds the preview list from every item in the tapped grid, in grid order, so swiping in
         * the preview moves through that row's media.
         */
        private GridImageView.OnImageItemClickListener imageClickListener = new GridImageView.OnImageItemClickListener() {
            @Override
            public void onItemClick(List<GridImageView.ImageItem> list, GridImageView.ImageItem imageItem) {
                ArrayList<MediaData> medias = new ArrayList<>();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    GridImageView.ImageItem item = list.get(i);
                    if (item.isVideo) {
                        medias.add(new MediaData(item.id, item.url, MediaData.MimeType.VIDEO));
                    } else {
                        medias.add(new MediaData(item.id, item.url, MediaData.MimeType.IMAGE));
                    }
                }

                // The tapped item's index in the grid list becomes the start position, e.g.
                // tapping the second of three thumbnails opens the preview at index 1.
                int curIndex = list.indexOf(imageItem);
                MediaPreview.from(EventHandlesActivity.this)
                        .setPosition(curIndex)
                        .setData(medias)
                        .setShowDelete(false)
                        .setShowSave(true)
                        .forResult(100);
            }

            @Override
            public void onSelectorClick() {

            }
        };

        /**
         * Mirrors extractImages: keeps only files whose extension is neither an image nor a video
         * type, and returns null when there are no files.
         */
        private List<BaseAttachedInfo> extractNonImages(List<EmDetailEntity.DataBean.FilesBean> files) {
            if (ArrayUtil.isListEmpty(files)) {
                return null;
            }
            List<BaseAttachedInfo> result = new ArrayList<>();
            for (EmDetailEntity.DataBean.FilesBean fileEntity : files) {
                String filename = fileEntity.getName();
                String extension = MissionFileUtil.getFileExtension(filename);
                if (!OpenFileUtils.isImageFile(extension) && !OpenFileUtils.isVideoFile(extension)) {
                    BaseAttachedInfo attached = new BaseAttachedInfo();
                    attached.setFileId(fileEntity.getFileOssId());
                    attached.setFullname(filename);
                    // The extension is taken from the file name again, giving the same value as
                    // the extension used for the filter above.
                    attached.setAttextension(MissionFileUtil.getFileExtension(filename));
                    result.add(attached);
                }
            }
            return result;
        }

        /**
         * Joins the time text, the type name in parentheses and the operator name after a fixed
         * label; a null getter value is concatenated as the text null.
         */
        private String getTitle(EmDetailEntityYNS.HandleDetailDataBean data) {
            return data.getTimeSpell() + " (" + data.getTypeName() + ") 操作人(" + data.getOperateName() + "）";
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until setData has supplied a list.
            return data == null ? 0 : data.size();
        }

        @Override
        public void onClick(View v) {
            // Only the title area has this adapter as listener, so any other id is ignored.
            if (v.getId() == R.id.title_view_root) {
                // The title root and the expand section must share this parent for the lookups
                // below to find the row's own views.
                ViewGroup parent = (ViewGroup) v.getParent();
                View expandView = parent.findViewById(R.id.expand_view_root);
                ImageView iconView = parent.findViewById(R.id.icon_more);

                // Visibility is the only expand state, so a GONE section means this tap expands it
                // and anything else collapses it.
                if (expandView.getVisibility() == View.GONE) {
                    expandView.setVisibility(View.VISIBLE);
                    rotateIcon(iconView, true);
                } else {
                    expandView.setVisibility(View.GONE);
                    rotateIcon(iconView, false);
                }
            }
        }

        /**
         * Expanding turns the icon from 0 to 180 degrees and collapsing from 180 back to 0, about
         * its centre, since both pivots are half its own size.
         */
        private void rotateIcon(ImageView view, boolean rotateExpand) {
            RotateAnimation rotateAnimation = new RotateAnimation(
                    rotateExpand ? 0 : 180,
                    rotateExpand ? 180 : 0,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
            );

            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(200);
            // Keeps the icon at its end angle after the 200 ms animation, so an expanded row's
            // arrow stays flipped.
            rotateAnimation.setFillAfter(true);

            view.startAnimation(rotateAnimation);
        }

        /**
         * Holds the views of one handle row, looked up once when the row is created so binding
         * does not search the layout again.
         */
        private class HandlesItemViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;
            TextView senderUserView;
            View senderUserViewRoot;
            View copyUserViewRoot;
            TextView copyUserView;
            TextView descView;
            View titleViewRoot;
            ImageView iconMoreView;
            View expandViewRoot;

            View imageViewRoot;
            View attachedViewRoot;
            GridImageView gridImageView;
            AttachedListView attachedListView;

            /**
             * Every id must exist in the handle item layout, since binding calls methods on these
             * views without null checks.
             */
            public HandlesItemViewHolder(@NonNull View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.title_view);
                senderUserView = itemView.findViewById(R.id.sender_user_view);
                senderUserViewRoot = itemView.findViewById(R.id.sender_user_view_parent);
                copyUserViewRoot = itemView.findViewById(R.id.copy_user_view_parent);
                copyUserView = itemView.findViewById(R.id.copy_user_view);
                descView = itemView.findViewById(R.id.tv_desc);

                titleViewRoot = itemView.findViewById(R.id.title_view_root);
                iconMoreView = itemView.findViewById(R.id.icon_more);

                expandViewRoot = itemView.findViewById(R.id.expand_view_root);

                imageViewRoot = itemView.findViewById(R.id.images_view_root);
                attachedViewRoot = itemView.findViewById(R.id.attached_view_root);
                gridImageView = itemView.findViewById(R.id.images_view);
                attachedListView = itemView.findViewById(R.id.attached_view);
            }
        }
    }

}
