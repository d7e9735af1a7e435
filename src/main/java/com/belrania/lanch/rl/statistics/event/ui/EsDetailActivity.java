/*
 * Shows one event in detail. The event id comes from the intent, and the response fills a map
 * marker, an image grid, the status, rivers, address, description, attachments, handling targets
 * and audio. onCreate reads the id, binds views and adapters, then asks the view model for the
 * detail. Success is observed under "ES_EVENT_DETAIL" and hands the data to refrehsUI, which also
 * fixes the heights of the image and target lists. Tapping a target opens its chat history, and
 * audio playback is stopped when the activity pauses.
 */
package com.belrania.lanch.rl.statistics.event.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.map.builder.MapBuilder;
import com.belrania.develop.map.base.MapConstant;
import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.event.adapter.EventImageAdapter;
import com.belrania.lanch.rl.biz.event.adapter.EventTargetAdapter;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntity;
import com.belrania.lanch.rl.biz.event.ui.activity.EmAttachListActivity;
import com.belrania.lanch.rl.biz.event.ui.activity.EventChatHistoryActivity;
import com.belrania.lanch.rl.biz.event.util.EmUtil;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.lanch.rl.share.util.Utils;
import com.belrania.lanch.rl.share.widget.AudioPlayerButton;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.event.lifecycle.EventStatisticsMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EsDetailActivity extends BaseLifecycleNavigationActivity<EventStatisticsMode> implements EventTargetAdapter.OnTargetClickListener{


    /**
     * Shown while the detail request is in flight and hidden by the success observer.
     */
    private View loadingBg;
    private FrameLayout mapViewRoot;
    private TextView eventStatus, eventFrom, eventRiver, eventType, eventAddress, eventTime, eventDesc, filesCount;
    private View filesLayout;
    private RecyclerView imageGridView;
    private RecyclerView targetList;

    private Context mContext;

    private String eventId;
    /**
     * The latest detail, assigned in refrehsUI. The attachment click listener and the target list
     * read from it.
     */
    private EmDetailEntity.DataBean mData;
    private EventImageAdapter imageAdapter;
    /**
     * Created lazily on the first refresh and reused afterwards. showMapDots and its delayed task
     * skip work while it is null.
     */
    private MapBuilder mapBuilder;
    private EventTargetAdapter targetAdapter;
    private AudioPlayerButton mAudioPlayBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_event_detail);

        onQueryArguments();

        onFindView();

        onApplyData();
    }

    protected void onQueryArguments(){
        // Read from the "event_id" extra, which EventListActivity fills from the tapped item.
        eventId = getIntent().getStringExtra("event_id");
    }

    protected void onFindView(){
        setTitle(getResources().getString(R.string.event_detail));
        loadingBg = findViewById(R.id.loading_bg);
        imageGridView = findViewById(R.id.image_grid);
        mapViewRoot = findViewById(R.id.map_root_view);
        eventStatus = findViewById(R.id.event_status);
        eventFrom = findViewById(R.id.event_from);
        eventRiver = findViewById(R.id.event_river);
        eventType = findViewById(R.id.event_type);
        eventAddress = findViewById(R.id.river_address);
        eventTime = findViewById(R.id.event_time);
        eventDesc = findViewById(R.id.event_desc);
        filesLayout = findViewById(R.id.files_layout);
        filesCount = findViewById(R.id.file_count);
        targetList = findViewById(R.id.detail_target_list);
        targetList.setLayoutManager(new LinearLayoutManager(mContext));
        targetAdapter = new EventTargetAdapter(mContext);
        targetAdapter.setClickListener(this);
        targetList.setAdapter(targetAdapter);
        mAudioPlayBtn = findViewById(R.id.audio_player_btn);
        // Images are laid out three per row. relayoutImageListView assumes the same column count
        // when computing the height.
        imageGridView.setLayoutManager(new GridLayoutManager(mContext,3));
        imageAdapter = new EventImageAdapter(this);
        imageGridView.setAdapter(imageAdapter);
        // The 15 margin is applied to the left, top and right of every image cell, with no bottom
        // offset.
        final int offsetVertical = getResources().getDimensionPixelSize(R.dimen.margin_15);
        imageGridView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(offsetVertical, offsetVertical, offsetVertical, 0);
            }
        });
    }

    private void onApplyData(){
        loadingBg.setVisibility(View.VISIBLE);
        // The loading background becomes visible first, so it covers the empty layout until
        // refrehsUI has filled it.
        startLoading();
        viewModel.getEventDetail(eventId);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void observerSuccessData() {
        registerSuccess("ES_EVENT_DETAIL", EmDetailEntity.class).observe(this, emDetailEntity -> {
            refrehsUI(emDetailEntity.getData());
            // The background is hidden only after refrehsUI has populated every view.
            loadingBg.setVisibility(View.GONE);
            loadedSuccess();
        });
    }

    @Override
    protected void observerErrorData() {
        registerError("ES_EVENT_DETAIL", String.class)
                .observe(this, errorMsg -> {
                    loadedFailure("");
                    ToastHelper.showToast(this, errorMsg);
                });
    }

    private void refrehsUI(EmDetailEntity.DataBean mData){
        this.mData = mData;
        // The map must be attached before showMap. showMapDots returns early while mapBuilder is
        // null.
        initMaps(mapViewRoot);
        showMap(mData);
        if (mData.getImg() != null && mData.getImg().size() > 0){
            imageGridView.setVisibility(View.VISIBLE);
            imageAdapter.setImageData(mData.getImg());
            // The grid gets an explicit height from the image count once the data is set.
            relayoutImageListView();
        }else {
            imageGridView.setVisibility(View.GONE);
        }
        // Maps the status to a label and colour. Values -1 and 0 are red, 1 uses a theme
        // attribute, and 2 is green. Any other value leaves the view unchanged.
        switch (mData.getStatus()){
            case -1:
                EmUtil.setText(mContext, eventStatus, R.string.event_status_0);
                EmUtil.setTextColor(mContext, eventStatus, R.color.color_ff0000);
                break;
            case 0:
                EmUtil.setText(mContext, eventStatus, R.string.event_status_1);
                EmUtil.setTextColor(mContext, eventStatus, R.color.color_ff0000);
                break;
            case 1:
                EmUtil.setText(mContext, eventStatus, R.string.event_status_2);
                eventStatus.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_thumb_main));
                break;
            case 2:
                EmUtil.setText(mContext, eventStatus, R.string.event_status_3);
                EmUtil.setTextColor(mContext, eventStatus, R.color.color_bg_green);
                break;
        }
        eventFrom.setText(mData.getSourceName());
        // River group names are joined with commas and no spaces; for example, two rivers "A" and
        // "B" give "A,B". With no rivers the view shows "-".
        if (mData.getRivers() != null && mData.getRivers().size() > 0){
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mData.getRivers().size(); i++){
                if (i != 0){
                    stringBuilder.append(",");
                }
                stringBuilder.append(mData.getRivers().get(i).getGroupName());
            }
            eventRiver.setText(stringBuilder.toString());
        }else {
            eventRiver.setText("-");
        }
        eventType.setText(mData.getTypeName());
        if (TextUtils.isEmpty(mData.getAddress())){
            eventAddress.setVisibility(View.GONE);
        }else {
            eventAddress.setText(mData.getAddress());
            eventAddress.setVisibility(View.VISIBLE);
        }
        eventTime.setText(mData.getCreateDate());
        if (TextUtils.isEmpty(mData.getContent())){
            eventDesc.setVisibility(View.GONE);
        }else {
            eventDesc.setText(mData.getContent());
            eventDesc.setVisibility(View.VISIBLE);
        }
        // The attachment row appears only when there are other files. It shows their count and
        // opens EmAttachListActivity with the list.
        if (mData.getOther() != null && mData.getOther().size() > 0){
            filesLayout.setVisibility(View.VISIBLE);
            filesCount.setText(String.valueOf(mData.getOther().size()));
            filesLayout.setOnClickListener(v -> {
                Intent intent= new Intent(mContext, EmAttachListActivity.class);
                // The list is cast to Serializable to fit the "files" extra.
                intent.putExtra("files", (Serializable) mData.getOther());
                startActivity(intent);
            });
        }else {
            filesLayout.setVisibility(View.GONE);
        }

        // The adapter is cleared before rebuilding, so a repeated success result does not append
        // duplicate rows.
        targetAdapter.clear();
        // The "from" targets come first under their own header, followed by the "to" targets under
        // a second header. An empty group adds neither header nor rows.
        if (this.mData.getHandle().getFrom() != null && this.mData.getHandle().getFrom().size() > 0){
            targetAdapter.addHeader("我交办的");
            for (EmDetailEntity.DataBean.HandleBean.TargetBean target : this.mData.getHandle().getFrom()){
                targetAdapter.addItem(target);
            }
        }
        if (this.mData.getHandle().getTo() != null && this.mData.getHandle().getTo().size() > 0){
            targetAdapter.addHeader("交办给我的");
            for (EmDetailEntity.DataBean.HandleBean.TargetBean target : this.mData.getHandle().getTo()){
                targetAdapter.addItem(target);
            }
        }
        // The item count includes the headers added above. The list is hidden only when both
        // groups were empty.
        if (targetAdapter.getItemCount() > 0){
            targetList.setVisibility(View.VISIBLE);
            targetAdapter.notifyDataSetChanged();
            relayoutTargetListView();
        }else {
            targetList.setVisibility(View.GONE);
        }
        if (mData.getAudio() != null && mData.getAudio().size() > 0){
            // Only the first audio entry is used. Its path is turned into a playable URL by
            // BizUtils.getOssUrl.
            String audioPath = mData.getAudio().get(0).getPath();
            if (!TextUtils.isEmpty(audioPath)) {
                String audioUrl = BizUtils.getOssUrl(audioPath);
                AudioPlayerButton.AudioSourceInfo audioSourceInfo = new AudioPlayerButton.AudioSourceInfo(0, audioUrl);
                mAudioPlayBtn.setVisibility(View.VISIBLE);
                mAudioPlayBtn.setAudioSourceInfo(audioSourceInfo, null);
                // The button is set up for playback only, not recording or editing.
                mAudioPlayBtn.setEditable(false);
            }
        }else {
            mAudioPlayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Sums a fixed height per row: 48dp for entries of type -1 and 62dp for all others. For
     * example, one type -1 entry and two others give 48 + 62 + 62 = 172dp, which becomes the
     * list's explicit height.
     */
    private void relayoutTargetListView(){
        int length = 0;
        for (EmDetailEntity.DataBean.HandleBean.TargetBean bean : targetAdapter.getData()){
            if (bean.getType() == -1){
                length += Utils.dp2px(mContext, 48);
            }else {
                length += Utils.dp2px(mContext, 62);
            }
        }
        // The cast requires the list's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) targetList.getLayoutParams();
        layoutParams.height = length;
        targetList.setLayoutParams(layoutParams);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any audio when the activity leaves the foreground.
        mAudioPlayBtn.stopPlay();
    }

    private void relayoutImageListView(){
        if (imageAdapter.getItemCount() > 0){
            int count = imageAdapter.getItemCount();
            // The cell height is the screen width minus six margins, divided by three, plus 20dp.
            // For a 1080px screen with a 45px margin at density 3, that is (1080 - 270) / 3 + 60 =
            // 330px.
            int itemWidth = (Utils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.margin_15) * 6) / 3 + Utils.dp2px(mContext, 20);
            // Rounds the row count up. Seven images give 7 / 3 = 2 rows plus one for the
            // remainder, so 3 rows and 3 × 330 = 990px.
            int rowCount = count / 3;
            if(imageAdapter.getData().size() % 3 != 0){
                rowCount++;

            }
            int length = rowCount * itemWidth;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageGridView.getLayoutParams();
            layoutParams.height = length;
            imageGridView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 初始化地图控件,并添加到容器
     */
    private void initMaps(FrameLayout mapViewRoot){
        //初始化地图
        if (mapBuilder == null)
            mapBuilder = MapBuilder.create();
        // Runs on every refresh and attaches the builder's map into the container.
        mapBuilder.attachedToView(mapViewRoot);
    }

    /**
     * 在地图上显示点位
     */
    private void showMap(EmDetailEntity.DataBean bean){
        // Builds a single point from the event's longitude and latitude, with the location icon.
        List<MapDotPoint> list = new ArrayList<>();
        MapDotPoint dotPoint = new MapDotPoint<>();
        dotPoint.setLongitude(bean.getLon());
        dotPoint.setLatitude(bean.getLat());
        dotPoint.setIconId(R.drawable.ic_map_location);
        list.add(dotPoint);
        showMapDots(list);
    }

    protected void showMapDots(List<MapDotPoint> dots) {
        // Does nothing when there is no map builder or no points to show.
        if(mapBuilder == null || dots == null || dots.size() == 0){
            return;
        }

        //以第一个点作为地图中心
        MapDotPoint selectedPoint = dots.get(0);

        List<MapDotGroup> mapDotGroups = new ArrayList<>();
        // All points go into one group at point level, and the first point becomes the map centre.
        MapDotGroup group = new MapDotGroup(MapConstant.MAP_LEVEL_POINT);
        mapDotGroups.add(group);
        for (MapDotPoint point : dots) {
            group.addPoints(point);
        }

        // Markers and the centre are applied after 100ms. mapBuilder is checked again because the
        // task runs later.
        mapViewRoot.postDelayed(() -> {
            if (mapBuilder == null) return;

            // WgsLocation takes latitude first and longitude second.
            WgsLocation location = new WgsLocation(selectedPoint.getLatitude(), selectedPoint.getLongitude());
            mapBuilder.addMarker(mapDotGroups);
            mapBuilder.setCenterPoint(location);
        }, 100);

    }

    /**
     * 信息跟踪
     */
    @Override
    public void onTargetClick(EmDetailEntity.DataBean.HandleBean.TargetBean target) {
        // Opens the chat history for the tapped target, using its business id, creation time and
        // name.
        EventChatHistoryActivity.goHistory(mContext, target.getBusinessid(), target.getCreatTime(), target.getName());
    }
}
