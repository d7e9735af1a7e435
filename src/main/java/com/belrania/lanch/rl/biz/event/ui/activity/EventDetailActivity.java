/*
 * Shows the detail screen for one event, loading it by the "event_id" extra through
 * EventMangerPresenter, which reports back through the listener callbacks this activity
 * implements. Each successful load goes to refreshUI, which fills the map, image grid, status,
 * target list, attachments and audio, and adds toolbar buttons based on status and validity.
 * Toolbar and menu actions (invalidating, finishing, reminding) call the presenter again. The
 * calls that change an event's state, and a successful result from the assign screen, reload the
 * detail and send a "REFRESH_EVENT" local broadcast. Reminding is a chain: fetch previous
 * reminders, optionally confirm, pick a unit, pick targets, then post a JSON body.
 */
package com.belrania.lanch.rl.biz.event.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.map.builder.MapBuilder;
import com.belrania.develop.map.base.MapConstant;
import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.MultiChoiceDialog;
import com.belrania.lanch.rl.biz.base.widget.dialog.CustomProgressDialog;
import com.belrania.lanch.rl.biz.event.adapter.EventImageAdapter;
import com.belrania.lanch.rl.biz.event.adapter.EventTargetAdapter;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntity;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntityYNS;
import com.belrania.lanch.rl.biz.event.presenter.EventMangerPresenter;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmDetailListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmRemindListener;
import com.belrania.lanch.rl.biz.event.util.DensityUtils;
import com.belrania.lanch.rl.biz.event.util.EmUtil;
import com.belrania.lanch.rl.biz.event.widget.ListPop;
import com.belrania.lanch.rl.biz.records.model.beans.IssueReminderInfo;
import com.belrania.lanch.rl.biz.records.model.beans.ReminderInfo;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;
import com.belrania.lanch.rl.share.util.Utils;
import com.belrania.lanch.rl.share.widget.AudioPlayerButton;
import com.belrania.lanch.rl.share.widget.CustomAlertDialog;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.HttpException;

/**
 * Acts as the detail, remind and target-click listener for the presenter and the target adapter,
 * so every network result comes back into this single instance.
 */
public class EventDetailActivity extends BaseActivity implements IEmDetailListener, IEmRemindListener,
        EventTargetAdapter.OnTargetClickListener {
    private Context mContext;
    private EventMangerPresenter mPresenter;
    /**
     * Detail from the latest successful load. It stays null until getDetailSucc runs, which is why
     * the jiaobanBtn click and remindEvent check it first.
     */
    private EmDetailEntity.DataBean mData;

    private CustomProgressDialog progressDialog;
    private View loadingBg;
    private RecyclerView imageGridView;
    private MapBuilder mapBuilder;
    private FrameLayout mapViewRoot;

    private TextView eventStatus;
    private TextView eventFrom;
    private TextView eventRiver;
    private TextView eventType;
    private TextView eventAddress;
    private TextView eventTime;
    private TextView eventDesc;
    private View filesLayout;
    private TextView filesCount;
    private EventImageAdapter imageAdapter;
    private AudioPlayerButton mAudioPlayBtn;
    private View jiaobanBtn;
    private RecyclerView targetList;
    private EventTargetAdapter targetAdapter;
    private View decideBtn;
    private View moreBtn;

    /**
     * True when the screen is opened in repost mode. This selects the repost detail request, hides
     * the toolbar buttons, the list headers and jiaobanBtn, and makes target clicks always open
     * chat history.
     */
    private boolean isRepost;
    private String eventId;
    /**
     * Read from the intent only when isRepost is set, so it stays null otherwise. It is only sent
     * by getRepostDetailData.
     */
    private String enterId;
    /**
     * Built on the first showMenu call and reused afterwards, so its items reflect mData as it was
     * at that first call.
     */
    private ListPop menuPop;

    /**
     * Built on the first showDecideDialog call and shown again on later calls without being
     * rebuilt.
     */
    private MultiChoiceDialog decideDialog;
    private View invalidLayout;
    private TextView invalidReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: arguments must be read before the views are bound, and the views
        // before the first load, because onApplyData uses mPresenter, loadingBg and the adapters.
        super.onCreate(savedInstanceState);
        this.mContext = this;

        setContentView(R.layout.em_activity_detail);
        onQueryArguments();
        onFindView();
        onApplyData();
    }

    protected void onQueryArguments() {
        // Both extras default sensibly: is_repost falls back to false, and event_id is null if it
        // is absent.
        isRepost = getIntent().getBooleanExtra("is_repost", false);
        if (isRepost) {
            enterId = getIntent().getStringExtra("enter_id");
        }
        eventId = getIntent().getStringExtra("event_id");
        // The presenter gets the activity lifecycle so it can tie its requests to this screen.
        mPresenter = new EventMangerPresenter(getLifecycle());
    }

    protected void onFindView() {
        setTitle(getResources().getString(R.string.event_detail));

        progressDialog = new CustomProgressDialog(mContext);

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
        mAudioPlayBtn = findViewById(R.id.audio_player_btn);

        jiaobanBtn = findViewById(R.id.jiaoban_btn);
        targetList = findViewById(R.id.detail_target_list);
        targetList.setLayoutManager(new LinearLayoutManager(mContext));
        targetAdapter = new EventTargetAdapter(mContext);
        targetAdapter.setClickListener(this);
        targetList.setAdapter(targetAdapter);

        invalidLayout = findViewById(R.id.invalid_layout);
        invalidReason = findViewById(R.id.invalid_reason);

        // Images are laid out three per row. relayoutImageListView assumes the same column count
        // when it computes the grid height.
        imageGridView.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageAdapter = new EventImageAdapter(this);
        imageGridView.setAdapter(imageAdapter);
        final int offsetVertical = getResources().getDimensionPixelSize(R.dimen.margin_15);
        // Every cell gets margin_15 of space on the left, top and right and none at the bottom.
        // These are the same margins relayoutImageListView takes away from the screen width.
        imageGridView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(offsetVertical, offsetVertical, offsetVertical, 0);
            }
        });
        // Does nothing until a detail has loaded. With linked rivers, their group IDs are joined
        // with commas and the river name is left empty. For example, rivers with IDs 11 and 12
        // send "11,12" and "". Without rivers, the user picks a river or lake first, and that
        // choice's id and name are sent.
        jiaobanBtn.setOnClickListener(v -> {
            if (mData != null) {
                if (mData.getRivers() != null && mData.getRivers().size() > 0) {
                    StringBuilder riverIds = new StringBuilder();
                    for(int i =0; i< mData.getRivers().size();i++ ){
                        if (i!=0){
                            riverIds.append(",");
                        }
                        riverIds.append(mData.getRivers().get(i).getGroupID());
                    }
                    goChooseJiaoban(riverIds.toString(),"");
                }else{
                    Share.selectRiverLake(mContext, "", "", (lake, leader) -> {
                        goChooseJiaoban(lake.getId(),lake.getName());
                    });
                }
            }
        });
    }

    /**
     * Opens the chooser with request code 1024. onActivityResult matches that same code to
     * broadcast and reload when the chooser returns RESULT_OK.
     */
    private void goChooseJiaoban(String riverId,String riverName) {
        Intent intent = new Intent(mContext, EventChooseJiaobanActivity.class);
        intent.putExtra("event_id", eventId);
        intent.putExtra("river_id", riverId);
        intent.putExtra("river_name", riverName);
        startActivityForResult(intent, 1024);
    }

    /**
     * loadingBg stays visible until getDetailSucc hides it. On failure, onError calls
     * loadedFailure but leaves loadingBg as it is.
     */
    private void onApplyData() {
        loadingBg.setVisibility(View.VISIBLE);
        startLoading();
        if (isRepost) {
            mPresenter.getRepostDetailData(eventId, enterId, this);
        } else {
            mPresenter.getDetailData(eventId, this);
        }
    }

    @Override
    public void getDetailSucc(EmDetailEntity entity) {
        // Fills the UI before hiding the loading background, so the content is never shown
        // half-filled.
        refreshUI(entity.getData());
        loadingBg.setVisibility(View.GONE);
        loadedSuccess();
    }

    @Override
    public void getDetailSuccYNS(EmDetailEntityYNS entity) {
    }

    /**
     * Inflated into the toolbar only once. Later refreshes only make the existing view visible
     * again, so repeated loads do not stack duplicate buttons.
     */
    private void addPandingBtn() {
        if (decideBtn == null) {
            decideBtn = LayoutInflater.from(this).inflate(R.layout.layout_wuxiao_btn, getToolbar(), false);
            decideBtn.setOnClickListener(v-> showDecideDialog() );
            getToolbar().addView(decideBtn);
        } else {
            decideBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same lazy create-once pattern as addPandingBtn. The button opens showMenu anchored to
     * itself.
     */
    private void addMoreBtn() {
        if (moreBtn == null) {
            moreBtn = LayoutInflater.from(this).inflate(R.layout.layout_more_btn, getToolbar(), false);
            moreBtn.setOnClickListener(v -> showMenu(v));
            getToolbar().addView(moreBtn);
        } else {
            moreBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every load, including the reloads after deciding, finishing or assigning. Every view
     * it touches is therefore either set or hidden on each branch, so no state is left over from a
     * previous load.
     */
    private void refreshUI(EmDetailEntity.DataBean data) {
        this.mData = data;
        // initMaps reuses one MapBuilder and attaches it to the same root each time, and showMap
        // then adds the event's marker.
        initMaps(mapViewRoot);
        showMap(data);
        if (data.getImg() != null && data.getImg().size() > 0) {
            imageGridView.setVisibility(View.VISIBLE);
            imageAdapter.setImageData(data.getImg());
            // The grid height is set by hand from the item count, so it must be recomputed after
            // new image data is set.
            relayoutImageListView();
        } else {
            imageGridView.setVisibility(View.GONE);
        }
        // A value of 1 takes the normal path with status, buttons and targets. Any other value
        // shows the invalid layout with the judged reasons instead.
        int isValid = data.getIsValid();
        if (isValid == 1) {
            switch (data.getStatus()) {
                case -1:
                    EmUtil.setText(mContext, eventStatus, R.string.event_status_0);
                    EmUtil.setTextColor(mContext, eventStatus, R.color.color_ff0000);
                    jiaobanBtn.setVisibility(View.GONE);
                    break;
                case 0:
                    EmUtil.setText(mContext, eventStatus, R.string.event_status_1);
                    EmUtil.setTextColor(mContext, eventStatus, R.color.color_ff0000);
                    jiaobanBtn.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    EmUtil.setText(mContext, eventStatus, R.string.event_status_2);
                    eventStatus.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_thumb_main));
                    jiaobanBtn.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    EmUtil.setText(mContext, eventStatus, R.string.event_status_3);
                    EmUtil.setTextColor(mContext, eventStatus, R.color.color_bg_green);
                    jiaobanBtn.setVisibility(View.GONE);
                    break;
            }
            // Outside repost mode, status 0 gets the decide button. Status 1 gets the more button,
            // but only when the event has "from" targets, and the decide button is hidden then.
            // Every other case hides the more button.
            if (!isRepost) {
                if (mData.getStatus() == 0) {
                    addPandingBtn();
                } else if (mData.getStatus() == 1) {
                    // mData.getHandle() is dereferenced without a null check, both here and in the
                    // target list below. The detail is expected to always carry a handle object.
                    if (mData.getHandle().getFrom() != null && mData.getHandle().getFrom().size() > 0) {
                        addMoreBtn();
                        if (decideBtn != null) {
                            decideBtn.setVisibility(View.GONE);
                        }
                    } else {
                        if (moreBtn != null) {
                            moreBtn.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (moreBtn != null) {
                        moreBtn.setVisibility(View.GONE);
                    }
                }
            }

            // The adapter is cleared before it is refilled, so a reload replaces the old rows
            // instead of appending to them.
            targetAdapter.clear();
            // "From" targets come first and "to" targets follow. Each group gets its header row
            // only outside repost mode.
            if (mData.getHandle().getFrom() != null && mData.getHandle().getFrom().size() > 0) {
                if (!isRepost) {
                    targetAdapter.addHeader("我交办的");
                }
                for (EmDetailEntity.DataBean.HandleBean.TargetBean from : mData.getHandle().getFrom()) {
                    targetAdapter.addItem(from);
                }
            }
            if (mData.getHandle().getTo() != null && mData.getHandle().getTo().size() > 0) {
                if (!isRepost) {
                    targetAdapter.addHeader("交办给我的");
                }
                for (EmDetailEntity.DataBean.HandleBean.TargetBean to : mData.getHandle().getTo()) {
                    targetAdapter.addItem(to);
                }
            }
            // The list's height is fixed by relayoutTargetListView from the rows now in the
            // adapter. It is computed only when there is at least one row; otherwise the list is
            // hidden.
            if (targetAdapter.getItemCount() > 0) {
                targetList.setVisibility(View.VISIBLE);
                targetAdapter.notifyDataSetChanged();
                relayoutTargetListView();
            } else {
                targetList.setVisibility(View.GONE);
            }
        } else {
            // Invalid events show no targets. Instead, the reason codes in getJudge are turned
            // into text.
            targetList.setVisibility(View.GONE);
            EmUtil.setText(mContext, eventStatus, R.string.event_status_invalid);
            EmUtil.setTextColor(mContext, eventStatus, R.color.color_text_gray);
            invalidLayout.setVisibility(View.VISIBLE);
            //展开判定类型
            StringBuilder reasons = new StringBuilder();
            // Codes are joined with commas. 2, 4 and 6 map to the event_fake, event_repeat and
            // event_nothing strings, and any other code adds nothing. For example, {2,6} gives the
            // fake text, a comma, then the nothing text.
            for (int i = 0; i < data.getJudge().length; i++) {
                if (i != 0) {
                    reasons.append(",");
                }
                switch (data.getJudge()[i]) {
                    case 2:
                        reasons.append(getString(R.string.event_fake));
                        break;
                    case 4:
                        reasons.append(getString(R.string.event_repeat));
                        break;
                    case 6:
                        reasons.append(getString(R.string.event_nothing));
                        break;
                }
            }
            invalidReason.setText(reasons.toString());
        }
        eventFrom.setText(data.getSourceName());
        // River group names are joined with commas, and "-" is shown when there are none.
        if (data.getRivers() != null && data.getRivers().size() > 0) {
            StringBuilder roiverName = new StringBuilder();
            for (int i = 0; i < data.getRivers().size(); i++) {
                if (i != 0) {
                    roiverName.append(",");
                }
                roiverName.append(data.getRivers().get(i).getGroupName());
            }
            eventRiver.setText(roiverName.toString());
        } else {
            eventRiver.setText("-");
        }
        eventType.setText(data.getTypeName());
        // Address and description are hidden when they are null or empty, rather than being shown
        // blank.
        if (TextUtils.isEmpty(data.getAddress())) {
            eventAddress.setVisibility(View.GONE);
        } else {
            eventAddress.setText(data.getAddress());
            eventAddress.setVisibility(View.VISIBLE);
        }
        eventTime.setText(data.getCreateDate());
        if (TextUtils.isEmpty(data.getContent())) {
            eventDesc.setVisibility(View.GONE);
        } else {
            eventDesc.setText(data.getContent());
            eventDesc.setVisibility(View.VISIBLE);
        }
        // The listener captures this load's data, so the attachment screen gets the list that was
        // counted here. The list is passed as a Serializable extra.
        if (data.getOther() != null && data.getOther().size() > 0) {
            filesLayout.setVisibility(View.VISIBLE);
            filesCount.setText(String.valueOf(data.getOther().size()));
            filesLayout.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, EmAttachListActivity.class);
                intent.putExtra("files", (Serializable) data.getOther());
                startActivity(intent);
            });
        } else {
            filesLayout.setVisibility(View.GONE);
        }

        // Only the first audio entry is played, and its path is turned into a full URL by
        // BizUtils.getOssUrl. The player is made read-only.
        if (data.getAudio() != null && data.getAudio().size() > 0) {
            String path = data.getAudio().get(0).getPath();
            if (!TextUtils.isEmpty(path)) {
                path = BizUtils.getOssUrl(path);
                AudioPlayerButton.AudioSourceInfo audioSourceInfo = new AudioPlayerButton.AudioSourceInfo(0, path);
                mAudioPlayBtn.setVisibility(View.VISIBLE);
                mAudioPlayBtn.setAudioSourceInfo(audioSourceInfo, null);
                mAudioPlayBtn.setEditable(false);
            } else {
                // When the audio button is hidden, jiaobanBtn gets a margin_15 left margin
                // instead. Its layout params must be reassigned for the change to take effect.
                mAudioPlayBtn.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) jiaobanBtn.getLayoutParams()).leftMargin
                        = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_15);
                jiaobanBtn.setLayoutParams(jiaobanBtn.getLayoutParams());
            }
        } else {
            mAudioPlayBtn.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) jiaobanBtn.getLayoutParams()).leftMargin
                    = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_15);
            jiaobanBtn.setLayoutParams(jiaobanBtn.getLayoutParams());
        }

        // Applied last, so it overrides the status switch. An isValid value of 0, or repost mode,
        // always hides jiaobanBtn.
        if (isValid == 0 || isRepost) {
            jiaobanBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The height is summed from fixed row heights: entries whose type is -1 count as 48dp and all
     * others as 62dp. For example, one type -1 entry and two others give 48 + 62 + 62 = 172dp,
     * converted to pixels.
     */
    private void relayoutTargetListView() {
        int height = 0;
        for (EmDetailEntity.DataBean.HandleBean.TargetBean target : targetAdapter.getData()) {
            height += target.getType() == -1
                    ? Utils.dp2px(mContext, 48)
                    : Utils.dp2px(mContext, 62);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) targetList.getLayoutParams();
        params.height = height;
        targetList.setLayoutParams(params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops audio playback whenever the screen leaves the foreground.
        mAudioPlayBtn.stopPlay();
    }

    /**
     * Row height is the screen width minus six margin_15 (left and right for each of three
     * columns), divided by three, plus 20dp. Worked example: a width of 1080px with a 45px margin
     * gives (1080 - 270) / 3 = 270; adding 60px for 20dp gives 330. Seven images need 7/3 + 1 = 3
     * rows, which makes 990px.
     */
    private void relayoutImageListView() {
        if (imageAdapter.getItemCount() > 0) {
            int itemCount = imageAdapter.getItemCount();
            int rowHeight = (Utils.getScreenWidth(mContext)
                    - mContext.getResources().getDimensionPixelSize(R.dimen.margin_15) * 6) / 3 + Utils.dp2px(mContext, 20);
            // This is the ceiling of the item count divided by three: exact multiples of three use
            // count/3, and anything else adds one more row.
            int lineCount = imageAdapter.getData().size() % 3 == 0 ? itemCount / 3 : itemCount / 3 + 1;
            int height = lineCount * rowHeight;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageGridView.getLayoutParams();
            params.height = height;
            imageGridView.setLayoutParams(params);
        }
    }

    /**
     * Offers the three invalid reasons with ids "2", "4" and "6", the same codes that refreshUI
     * turns back into text.
     */
    private void showDecideDialog() {
        if (decideDialog == null) {
            List<MultiChoiceDialog.ChoiceItem> decideItems = new ArrayList<>();
            decideItems.add(new MultiChoiceDialog.ChoiceItem("2", getResources().getString(R.string.event_fake), null));
            decideItems.add(new MultiChoiceDialog.ChoiceItem("4", getResources().getString(R.string.event_repeat), null));
            decideItems.add(new MultiChoiceDialog.ChoiceItem("6", getResources().getString(R.string.event_nothing), null));
            String title = getString(R.string.dialog_title_panding_wuxiao);
            decideDialog = new MultiChoiceDialog(mContext, title, decideItems, (confirm, items) -> {
                if (confirm) {
                    // The chosen ids are joined with commas, for example "2,6", and sent with
                    // eventId to decideEvent. Confirming with nothing selected only shows a toast
                    // and sends no request.
                    if (items != null && items.size() > 0) {
                        StringBuilder potIds = new StringBuilder();
                        for (int i = 0; i < items.size(); i++) {
                            if (i != 0) {
                                potIds.append(",");
                            }
                            potIds.append(items.get(i).id);
                        }
                        mPresenter.decideEvent(eventId, potIds.toString(), this);
                    } else {
                        Toast.makeText(mContext, "没有选择无效原因", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            decideDialog.show();
        } else {
            decideDialog.show();
        }
    }

    /**
     * Hides the decide button right away, then reloads and broadcasts through finishEventSucc.
     */
    @Override
    public void decideSuccess() {
        if (decideBtn != null) {
            decideBtn.setVisibility(View.GONE);
        }

        finishEventSucc();
    }

    /**
     * Must only be called after a load, because it reads mData. It is reached only from the more
     * button that refreshUI adds.
     */
    public void showMenu(View anchor) {
        if (menuPop == null) {
            List<String> menuItems = new ArrayList<>();
            // The remind entry appears only for status 1 with "from" targets. The finish entry
            // appears only when getCanFinish is 0. If neither holds, the popup has no items.
            if (mData.getStatus() == 1 && mData.getHandle().getFrom() != null && mData.getHandle().getFrom().size() > 0) {
                menuItems.add(getResources().getString(R.string.menu_event_cuiban));
            }
            if (mData.getCanFinish() == 0) {
                menuItems.add(getResources().getString(R.string.menu_event_finish));
            }
            // Clicks are told apart by comparing the item text with the same string resources used
            // to build the menu, so both places must use the same resources.
            menuPop = new ListPop(mContext, menuItems).builder(false).setOnItemClickListener((position, text) -> {
                if (TextUtils.equals(text, getResources().getString(R.string.menu_event_cuiban))) {
                    remindEvent();
                } else if (TextUtils.equals(text, getResources().getString(R.string.menu_event_finish))) {
                    finishEvent();
                }
            });
            // Shown 80dp to the left of the anchor and 20px lower.
            menuPop.show(anchor, 0 - DensityUtils.dp2px(mContext, 80), 20);
        } else {
            menuPop.show(anchor, 0 - DensityUtils.dp2px(mContext, 80), 20);
        }
    }

    /**
     * Used after finishing and after deciding. It reloads this screen and sends "REFRESH_EVENT" so
     * other local receivers can refresh.
     */
    @Override
    public void finishEventSucc() {
        onApplyData();
        Intent intent = new Intent("REFRESH_EVENT");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Asks for confirmation first. finishEvent is sent only when the user confirms, and the result
     * comes back in finishEventSucc or onError.
     */
    private void finishEvent() {
        String title = getResources().getString(R.string.event_finish_label);
        CustomAlertDialog dialog = new CustomAlertDialog(mContext, title, true, confirm -> {
            if (confirm) {
                mPresenter.finishEvent(eventId, this);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 初始化地图
     *
     * @param targetView 挂载地图的根view
     */
    private void initMaps(FrameLayout targetView) {
        // One MapBuilder is kept for the whole activity. Later loads only re-attach it to the root
        // view.
        if (mapBuilder == null) {
            mapBuilder = MapBuilder.create();
        }
        mapBuilder.attachedToView(targetView);
    }


    /**
     * 显示地图
     */
    private void showMap(EmDetailEntity.DataBean data) {
        // A single marker is placed at the event's longitude and latitude with the location icon.
        List<MapDotPoint> mapDotPoints = new ArrayList<>();
        MapDotPoint<EmDetailEntity.DataBean> eventDotPoint = new MapDotPoint<>();
        eventDotPoint.setLongitude(data.getLon());
        eventDotPoint.setLatitude(data.getLat());
        eventDotPoint.setIconId(R.drawable.ic_map_location);
        mapDotPoints.add(eventDotPoint);
        showMapDots(mapDotPoints);
    }

    protected void showMapDots(List<MapDotPoint> points) {
        // Returns early with no map or no points, so points.get(0) below always has an element.
        if (mapBuilder == null || points == null || points.size() <= 0) {
            return;
        }
        List<MapDotGroup> groups = new ArrayList<>();
        groups.add(new MapDotGroup(MapConstant.MAP_LEVEL_POINT));
        // The first point becomes the map center, and every point goes into one point-level group.
        MapDotPoint center = points.get(0);
        for (MapDotPoint _point : points) {
            groups.get(0).addPoints(_point);
        }
        // The marker and the center are applied 100 ms later on the map root's queue. The runnable
        // checks mapBuilder again before using it.
        mapViewRoot.postDelayed(() -> {
            if (mapBuilder != null) {
                WgsLocation wgsLocation = new WgsLocation(center.getLatitude(),
                        center.getLongitude());
                mapBuilder.addMarker(groups);
                mapBuilder.setCenterPoint(wgsLocation);
            }
        }, 100L);
    }

    //催办

    private void remindEvent() {
        // A remind needs the detail to be loaded and the user to have at least one unit. The
        // progress dialog shown here is dismissed in onLastRemindInfoGet, onRemindSuccess or
        // onError.
        if (mData == null) {
            return;
        }
        if (ArrayUtil.isListEmpty(Share.getAccountManager().getUnits())) {
            showAlertDialogAndDoNothing(getString(R.string.dialog_title_no_dep));
            return;
        }
        progressDialog.showDialog(false);
        mPresenter.getLastRemindInfo(mData.getEventID(), this);
    }


    /**
     * Maps the error's throwable to a message: HttpException gives error_http_500,
     * UnknownHostException gives error_no_network, and anything else gives error_msg_default.
     */
    protected String getErrorMsg(BaseBizErrorInfo errInfo) {
        Throwable throwable = errInfo.getT();
        if (throwable instanceof HttpException) {
            return getString(R.string.error_http_500);
        }
        if (throwable instanceof UnknownHostException) {
            return getString(R.string.error_no_network);
        }
        return getString(R.string.error_msg_default);
    }


    /**
     * Needs a non-empty list; onLastRemindInfoGet only calls it when the logs have entries. The
     * unit name and the date come from the first log only, and every log adds its name. For
     * example, logs for A and B give "A,B".
     */
    private String buildRemindedMessage(List<ReminderInfo.Data> reminderInfos) {
        final StringBuilder sb = new StringBuilder();
        ReminderInfo.Data data = reminderInfos.get(0);
        Date systm = data.getSystm();
        String deptNm = data.getGpsnmUnitnm();
        for (int i = 0; i < reminderInfos.size(); i++) {
            ReminderInfo.Data reminder = reminderInfos.get(i);
            sb.append(reminder.getRelName());
            if (i < reminderInfos.size() - 1) {
                sb.append(",");
            }
        }
        return String.format(getString(R.string.dialog_message_remind_issue_not_first),
                deptNm, BizUtils.dateForStrYMD(systm), sb.toString());
    }

    /**
     * An informational alert whose close does nothing. Tapping outside dismisses it.
     */
    protected void showAlertDialogAndDoNothing(String message) {
        CustomAlertDialog dialog = new CustomAlertDialog(mContext, message, false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Picks the unit the remind is sent as. It checks again that the user has units, because the
     * list may change between requests.
     */
    private void showRemindGroupDialog(List<IssueReminderInfo.Data.SingleObjectItem> depts,
                                       List<IssueReminderInfo.Data.SingleObjectItem> personals) {
        final List<AccountUnit> units = Share.getAccountManager().getUnits();
        if (ArrayUtil.isListEmpty(units)) {
            showAlertDialogAndDoNothing(getString(R.string.dialog_title_no_dep));
            return;
        }
        // With exactly one unit, or without the Ldbm or Hzb role, the first unit is used without
        // asking. Otherwise the user chooses one unit from a single-choice dialog.
        if (units.size() == 1
                || !(Share.getAccountManager().isRoleLdbm()
                || Share.getAccountManager().isRoleHzb())) {
            showRemindTargetDialog(depts, personals, units.get(0));
        } else {
            MultiChoiceDialog dialog = createMyDepChoiceDialog(Share.getAccountManager().getUnits(),
                    true, (confirmed, deps)
                            -> {
                        // Does nothing when no unit comes back. Otherwise the first selected
                        // item's source object is the chosen AccountUnit, because
                        // createMyDepChoiceDialog stores each unit as its item's sourceObj.
                        if (ArrayUtil.isListEmpty(deps)) {
                            return;
                        }
                        showRemindTargetDialog(depts, personals,
                                (AccountUnit) deps.get(0).sourceObj);
                    });
            dialog.show();
        }
    }

    /**
     * Builds one list with departments first and individuals after. Item ids count on across both
     * groups: two departments and three people give "0" and "1", then "2", "3" and "4".
     */
    private void showRemindTargetDialog(List<IssueReminderInfo.Data.SingleObjectItem> depts,
                                        List<IssueReminderInfo.Data.SingleObjectItem> personals,
                                        final AccountUnit currentDept) {

        List<MultiChoiceDialog.ChoiceItem> targetItems = new ArrayList<>();
        int mIndex = 0;
        if (depts != null && depts.size() > 0) {
            for (int i = 0; i < depts.size(); i++) {
                targetItems.add(new MultiChoiceDialog.ChoiceItem(String.valueOf(mIndex + i),
                        depts.get(i).getDeptNm(),
                        depts.get(i)));
            }
            mIndex += depts.size();
        }
        if (personals != null && personals.size() > 0) {
            for (int i = 0; i < personals.size(); i++) {
                targetItems.add(new MultiChoiceDialog.ChoiceItem(String.valueOf(mIndex + i),
                        personals.get(i).getHznm(),
                        personals.get(i)));
            }
        }
        // When both lists are empty or null, only a toast is shown and no dialog opens.
        if (targetItems.isEmpty()) {
            Toast.makeText(mContext, "没有催办对象", Toast.LENGTH_SHORT).show();
        } else {
            String title = getString(R.string.dialog_title_remind_target);
            MultiChoiceDialog dialog = new MultiChoiceDialog(mContext, title, targetItems,
                    (confirmed, deptsAndPeoples) -> {
                        if (confirmed) {
                            if (deptsAndPeoples != null && deptsAndPeoples.size() > 0) {
                                JsonArray deptArray;
                                JsonArray personalArray;
                                deptArray = new JsonArray();
                                personalArray = new JsonArray();

                                // Each selected item's sourceObj is the SingleObjectItem stored at
                                // construction. An item with a non-empty deptId goes into the dept
                                // array, an item with a non-empty hzId goes into the personal
                                // array, and an item with both goes into both.
                                for (int i = 0; i < deptsAndPeoples.size(); i++) {
                                    IssueReminderInfo.Data.SingleObjectItem item =
                                            (IssueReminderInfo.Data.SingleObjectItem) deptsAndPeoples.get(i).sourceObj;
                                    if (!TextUtils.isEmpty(item.getDeptId())) {
                                        JsonObject dept = new JsonObject();
                                        dept.addProperty("deptId", item.getDeptId());
                                        dept.addProperty("deptNm", item.getDeptNm());

                                        deptArray.add(dept);
                                    }

                                    if (!TextUtils.isEmpty(item.getHzId())) {
                                        JsonObject people = new JsonObject();
                                        people.addProperty("hzId", item.getHzId());
                                        people.addProperty("hznm", item.getHznm());
                                        personalArray.add(people);
                                    }

                                }
                                // Not reached when nothing is selected; a toast is shown instead.
                                doRemind(currentDept, deptArray, personalArray);

                            } else {
                                Toast.makeText(mContext, "没有选择催办对象", Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
            dialog.show();
        }
    }

    /**
     * Reads mData, which is non-null here because remindEvent returns early without it. Carries
     * the user's area name, the event type and id, and the chosen unit as groupid and groupnm.
     */
    private void doRemind(AccountUnit currentDept, JsonArray deptArray, JsonArray personalArray) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("adcdnm", Share.getAccountManager().getCurrentUser().getAdName());
        jsonObject.addProperty("questTypes", mData.getTypeName());
        jsonObject.addProperty("eventId", mData.getEventID());
        jsonObject.addProperty("groupid", String.valueOf(currentDept.getId())); // 部门 id

        jsonObject.addProperty("groupnm", currentDept.getName()); // 部门名称

        // gpsnmUnitnm rules: for the Hzb role, the first unit whose code starts with "HZB_" is
        // used, falling back to the chosen unit. For the Ldbm role with a unit, the chosen unit is
        // used. Otherwise the event's enterName is used.
        if (Share.getAccountManager().isRoleHzb()) {
            final List<AccountUnit> units = Share.getAccountManager().getUnits();
            AccountUnit hzUnit = null;
            for (AccountUnit unit : units) {
                if (unit.getCode().startsWith("HZB_")) {
                    hzUnit = unit;
                    break;
                }
            }
            if (hzUnit != null) {
                jsonObject.addProperty("gpsnmUnitnm", hzUnit.getName());
            } else {
                jsonObject.addProperty("gpsnmUnitnm", currentDept.getName());

            }
        } else {
            if (Share.getAccountManager().isRoleLdbm() && currentDept != null) {
                jsonObject.addProperty("gpsnmUnitnm", currentDept.getName());
            } else {
                jsonObject.addProperty("gpsnmUnitnm", mData.getEnterName());
            }
        }
        // The depts and personals keys are added only when their arrays are non-empty, so a remind
        // to individuals only has no "depts" key.
        if (deptArray.size() > 0) {
            jsonObject.add("depts", deptArray);
        }
        if (personalArray.size() > 0) {
            jsonObject.add("personals", personalArray);
        }
        // The dialog shown here is dismissed by onRemindSuccess or onError.
        progressDialog.showDialog();
        mPresenter.remindIssue(jsonObject, this);
    }

    /**
     * Each unit's id becomes the item id and the unit itself becomes its sourceObj. The single
     * flag is passed on to the dialog.
     */
    protected MultiChoiceDialog createMyDepChoiceDialog(List<AccountUnit> units, boolean single,
                                                        MultiChoiceDialog.OnDialogButtonClickListener listener) {
        List<MultiChoiceDialog.ChoiceItem> items = new ArrayList<>(units.size());
        for (AccountUnit unit : units) {
            items.add(new MultiChoiceDialog.ChoiceItem(String.valueOf(unit.getId()), unit.getName(), unit));
        }
        return new MultiChoiceDialog(mContext, "请选择您要使用的部门", single, items, listener);
    }

    @Override
    public void onError(BaseBizErrorInfo errorInfo) {
        // Shared failure path for the detail, decide, finish and remind requests. It closes any
        // progress dialog before reporting the failure.
        progressDialog.dismissDialog();
        loadedFailure(errorInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the 1024 request from goChooseJiaoban with RESULT_OK. Other results,
        // including a cancel, neither broadcast nor reload.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            Intent intent = new Intent("REFRESH_EVENT");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            onApplyData();
        }
    }

    @Override
    public void onLastRemindInfoGet(IssueReminderInfo reminderInfo) {

        // Dismisses the dialog shown in remindEvent before any further dialog opens.
        progressDialog.dismissDialog();
        IssueReminderInfo.Data data = reminderInfo.getData();
        List<IssueReminderInfo.Data.SingleObjectItem> depts = data.getDepts();
        List<IssueReminderInfo.Data.SingleObjectItem> personals = data.getPersonals();

        // Shows a toast and stops when depts is null, even if there are individuals, or when both
        // lists are empty.
        if (depts == null || (depts.isEmpty() && (personals == null || personals.isEmpty()))) {
            Toast.makeText(mContext, "没有获取到交办对象", Toast.LENGTH_SHORT).show();
        } else {
            List<ReminderInfo.Data> reminderInfos = data.getCbjlLogs();
            // When earlier reminds exist, a confirmation listing them comes first, and only a
            // confirm continues to unit selection. Without earlier reminds it goes straight to
            // unit selection.
            if (reminderInfos != null && reminderInfos.size() > 0) {
                String title = getString(R.string.dialog_title_remind_again);
                CustomAlertDialog dialog = new CustomAlertDialog(mContext, title, true, confirm -> {
                    if (confirm) {
                        showRemindGroupDialog(depts, personals);
                    }
                });
                dialog.setMessage(buildRemindedMessage(reminderInfos));
                dialog.show();
            } else {
                showRemindGroupDialog(depts, personals);
            }
        }
    }

    @Override
    public void onRemindSuccess() {
        progressDialog.dismissDialog();
        showAlertDialogAndDoNothing(getString(R.string.dialog_title_remind_success));
    }

    @Override
    public void onToastError(BaseBizErrorInfo errorInfo) {
        // Shows the error's own message as a toast and leaves any progress dialog as it is.
        ToastHelper.showErrorToast(mContext, errorInfo.getMsg());
    }

    @Override
    public void onTargetClick(EmDetailEntity.DataBean.HandleBean.TargetBean item) {
        // Outside repost mode, status 2 opens chat history for the target, and every other status
        // opens the team chat by its crowID. In repost mode, chat history is always opened.
        if (!isRepost) {
            if (mData.getStatus() == 2) {
                EventChatHistoryActivity.goHistory(mContext, item.getBusinessid(), item.getCreatTime(), item.getName());
            } else {
                LhImUIKit.startChatting(mContext, item.getCrowID(), SessionTypeEnum.Team);
            }
        } else {
            EventChatHistoryActivity.goHistory(mContext, item.getBusinessid(), item.getCreatTime(), item.getName());
        }
    }

}
