/*
 * Shows one river's media detail list and opens a viewer when an entry is tapped. newInstance
 * stores the river id in the arguments, onCreate reads it back, onViewCreated finds the list, and
 * onActivityCreated attaches the adapter and tap listener before asking the view model for data.
 * Results come back through observers registered under "TAG_HHCX_DETAIL": success keeps the
 * detail, fills the adapter and switches to loaded or failure, and an error shows failure. Taps
 * are routed by the tapped holder's view type to an image preview, a video preview or the PDF
 * page.
 */
package com.belrania.rl.info.hhcx.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.compat.LonHLifecycleFragment;
import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.common.widget.preview.MediaPreview;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.rl.info.R;
import com.belrania.rl.info.hhcx.adapter.HhcxAdapter;
import com.belrania.rl.info.hhcx.lifecycle.HhcxViewModel;
import com.belrania.rl.info.hhcx.mode.HhcxDetail;

import java.util.ArrayList;

public class HhcxMainFragment extends LonHLifecycleFragment<HhcxViewModel> {

    /**
     * Bundle key written by newInstance and read in onCreate; both must use the same string.
     */
    private static final String KEY_RIVER_ID = "riverId";
    private HhcxAdapter mAdapter;
    /**
     * Set by the success observer; onImageClick builds its preview list from this detail rather
     * than from the adapter.
     */
    private HhcxDetail  mDetail;
    /**
     * Stays null when the fragment has no arguments, and is then passed unchanged to the view
     * model.
     */
    private String      mRiverId;

    private RecyclerView rvList;

    public static HhcxMainFragment newInstance(String riverId) {

        Bundle          args = new Bundle();
        args.putString(KEY_RIVER_ID, riverId);

        HhcxMainFragment fragment = new HhcxMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRiverId = getArguments().getString(KEY_RIVER_ID);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onActivityCreated uses rvList, and the fragment lifecycle runs this method before it.
        rvList = view.findViewById(R.id.rv_list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new HhcxAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvList.setAdapter(mAdapter);
        rvList.addOnItemTouchListener(new RvItemClickListener() {
            @Override
            public void onItemClick(int position, MotionEvent event) {
                // Looked up before the view type is known; the video and file branches cast it to
                // HhcxBean, and the image branch ignores it.
                Object  item = mAdapter.getItem(position);
                RecyclerView.ViewHolder viewHolder =
                        rvList.findViewHolderForAdapterPosition(position);
                // findViewHolderForAdapterPosition returns null when that position is not laid
                // out, and the tap is then dropped.
                if (viewHolder != null) {
                    switch (viewHolder.getItemViewType()) {
                        case HhcxAdapter.TYPE_IMAGE_LIST_VIEW:
                            // For this view type the row's itemView is itself a RecyclerView, so
                            // the inner image is found again from the raw touch event.
                            onImageClick((RecyclerView) viewHolder.itemView, event);
                            break;
                        case HhcxAdapter.TYPE_VIDEO_VIEW:
                            onVideoClick((HhcxDetail.HhcxBean) item);
                            break;
                        case HhcxAdapter.TYPE_FILE_VIEW:
                            onFileClick((HhcxDetail.HhcxBean) item);
                            break;
                    }
                }

            }
        });
        // Runs after the adapter is attached, so a result delivered to the observers fills the
        // list that is already on screen.
        loadData();
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_info_hhcx_main;
    }

    @Override
    protected int contentResId() {
        return R.id.status_view;
    }

    private void loadData() {
        // Shows the loading state first; the data does not come back from this call but through
        // the observers.
        startLoading();
        viewModel.getHhcxDetail(mRiverId);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void observerSuccessData() {
        // Uses the same tag as observerErrorData, so success and failure of one request reach this
        // fragment.
        registerSuccess("TAG_HHCX_DETAIL", HhcxDetail.class)
                .observe(getViewLifecycleOwner(), detail -> {
                    HhcxMainFragment.this.mDetail = detail;
                    HhcxMainFragment.this.mAdapter.setData(detail);

                    // An empty result counts as a failure with an empty message: a detail whose
                    // lists give the adapter zero items ends in loadedFailure("").
                    if (mAdapter.getItemCount() > 0) {
                        loadedSuccess();
                    } else {
                        loadedFailure("");
                    }
                });
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {

    }

    @Override
    protected void observerErrorData() {
        registerError("TAG_HHCX_DETAIL", String.class)
                .observe(getViewLifecycleOwner(), s -> {
                    loadedFailure(s);
                });
    }

    /**
     * The event is in outer-list coordinates, and subtracting the row's y offset converts it. For
     * example, a tap at y=300 over a row whose top is at y=120 looks up the inner child under
     * y=180.
     */
    private void onImageClick(RecyclerView rv, MotionEvent event) {
        int position = findAdapterPosition(rv, event.getX(),
                event.getY() - rv.getY());
        if (position >= 0) {
            // The preview gets every image, not just the tapped one, so it can page through them
            // starting at the tapped index; this relies on inner positions matching imgList
            // indexes.
            ArrayList<MediaData> data = new ArrayList<>();
            MediaData            mediaData;
            for (HhcxDetail.HhcxBean media : mDetail.getImgList()) {
                mediaData = new MediaData();
                mediaData.setMimeType(MediaData.MimeType.IMAGE);
                mediaData.setPath(media.getArticleContent());
                data.add(mediaData);
            }

            MediaPreview.from(this)
                    .setData(data)
                    .setPosition(position)
                    .start();
        }

    }

    private void onVideoClick(HhcxDetail.HhcxBean bean) {
        // A one-item list with no position set, so the preview opens on this single video with its
        // thumbnail.
        ArrayList<MediaData> data = new ArrayList<>();
        MediaData            mediaData = new MediaData();
        mediaData.setMimeType(MediaData.MimeType.VIDEO);
        mediaData.setPath(bean.getArticleContent());
        mediaData.setThumbUrl(bean.getThumbnailUrl());
        data.add(mediaData);
        MediaPreview.from(this)
                .setData(data)
                .start();
    }


    private void onFileClick(HhcxDetail.HhcxBean bean) {
        // Passes the entry's content and name straight to the external PDF page; the final flag is
        // always false here.
        DTExternalAPI.showPdfDetailPage(getContext(),
                bean.getArticleContent(),
                bean.getArticleNm(),
                false);
    }

    /**
     * 计算点击位置是哪个条目
     * @param rv recyclerview
     * @param x  view上的x坐标
     * @param y  view上的y坐标
     * @return  点击位置下的条目下标，没有条目时返回-1
     */
    static int findAdapterPosition(RecyclerView rv, float x, float y) {
        // findChildViewUnder checks only children that are currently laid out, so a point in empty
        // space gives null.
        View child = rv.findChildViewUnder(x, y);
        if (child != null) {
            // getChildAdapterPosition can itself return RecyclerView.NO_POSITION (-1), so callers'
            // position >= 0 checks filter both cases.
            return rv.getChildAdapterPosition(child);
        }
        return -1;
    }

    /**
     * Turns single taps on a RecyclerView into onItemClick(position, event) calls, through a
     * GestureDetector that is created lazily.
     */
    abstract static class RvItemClickListener extends
            RecyclerView.SimpleOnItemTouchListener {
        private RecyclerView   targetView;
        GestureDetector gestureDetector;

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            // Stored before the detector is built because the detector takes its context from this
            // view and the tap callback looks up positions in it.
            this.targetView = recyclerView;
            // Returns true only when the detector reports a handled tap, which marks the gesture
            // as intercepted by this listener.
            return getGestureDetector().onTouchEvent(e);
        }

        private GestureDetector getGestureDetector() {
            // Built once, on the first intercepted event, and reused afterwards, keeping the
            // context of the first list that was seen.
            if (gestureDetector == null) {
                gestureDetector = new GestureDetector(targetView.getContext(),
                        new GestureDetector.SimpleOnGestureListener() {

                            @Override
                            public boolean onSingleTapUp(MotionEvent e) {
                                // Accepts only the up event, then resolves the list position under
                                // the finger.
                                if (e.getAction() == MotionEvent.ACTION_UP) {
                                    int position = findAdapterPosition(targetView, e.getX(), e.getY());
                                    if (position >= 0) {
                                        onItemClick(position, e);
                                        return true;
                                    }
                                }
                                // Falls back to the default result, which does not consume the
                                // tap, when no item lies under it.
                                return super.onSingleTapUp(e);
                            }
                        });
            }
            return gestureDetector;
        }

        public abstract void onItemClick(int position, MotionEvent event);
    }
}
