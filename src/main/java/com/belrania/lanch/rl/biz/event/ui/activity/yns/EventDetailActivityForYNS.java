/*
 * Shows one event's detail screen: it loads the event by id, fills the map, status, detail and
 * before/after sections, and builds the action buttons and toolbar menu from the event's
 * can-flags. loadData drives everything: its success callback stores the result in mEntityInfo and
 * mData, computes mIsInvolved, then calls updateUI, which fans out to the section renderers and
 * finally checkOpButtons. A separate dictionary request fills the source and type labels and
 * caches mEmMapEntity, which judgeEvent later needs. Actions that change the event (handover,
 * judge invalid) send a local ACTION_EVENT_UPDATE broadcast, which the receiver registered in
 * onCreate answers by calling loadData again.
 */
package com.belrania.lanch.rl.biz.event.ui.activity.yns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belrania.develop.map.builder.MapBuilder;
import com.belrania.develop.map.base.MapConstant;
import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.widget.nav.MapNavigationActivity;
import com.belrania.lanch.inspect.module.issue.IssueLevel;
import com.belrania.lanch.photo.helper.ToastHelper;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.CustomPopupMenu;
import com.belrania.lanch.rl.biz.base.widget.MultiChoiceDialog;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntity;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntityYNS;
import com.belrania.lanch.rl.biz.event.entity.EmListEntityYNS;
import com.belrania.lanch.rl.biz.event.entity.EmMapEntity;
import com.belrania.lanch.rl.biz.event.presenter.EventMangerPresenter;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmDetailListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmMapYNSListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEventJudgeListener;
import com.belrania.lanch.rl.biz.event.ui.widget.HandleDetailView;
import com.belrania.lanch.rl.biz.event.util.EmUtil;
import com.belrania.lanch.rl.biz.event.util.EventStatus;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.external.beans.AssignParam;
import com.belrania.lanch.rl.biz.external.beans.EventDetailInfo;
import com.belrania.lanch.rl.biz.external.event.IHandoverListener;
import com.belrania.lanch.rl.biz.records.presenter.IssueDetailPresenter;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IIssueSubmitListener;
import com.belrania.lanch.rl.biz.records.widget.signature.util.DisplayUtil;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;
import com.belrania.lanch.rl.share.widget.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class EventDetailActivityForYNS extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "EventDetailActivityForYNS";
    /**
     * Sent as the request code inside AssignParam and matched in onActivityResult, so the handover
     * result from the assign screen is picked up only if both values agree.
     */
    private static final int REQ_CODE_HANDOVER = 1003;

    /**
     * Menu item ids; the popup menu's click callback switches on these exact strings, so an item
     * added with any other id does nothing.
     */
    private static final String MENU_ID_COMMUNICATION = "MENU_ID_COMMUNICATION";
    private static final String MENU_ID_ASSIGN = "MENU_ID_ASSIGN";
    private static final String MENU_ID_NAV = "MENU_ID_NAV";
    private static final String MENU_ID_SUBMIT = "MENU_ID_SUBMIT";
    private FrameLayout mapViewRoot;
    private TextView eventStatusView;
    private TextView eventNoView;
    private TextView eventAdcdView;

    private TextView eventTypeView;
    private TextView eventTimeView;
    private TextView eventAddressView;
    private TextView eventDetailView;
    private View emptyView, contentView;

    private EventMangerPresenter presenter;
    /**
     * Dictionary of sources, types, sub-types and invalid reasons, cached by
     * showSourceAndTypeViewAsync; stays null until that request succeeds, and judgeEvent shows a
     * toast instead of a dialog while it is null.
     */
    private EmMapEntity mEmMapEntity;

    private String mEventId;

    private MapBuilder mapBuilder;

    /**
     * Whole response from the last successful load, set even when it is null; gotoHandover reads
     * the event id through it.
     */
    private EmDetailEntityYNS mEntityInfo;

    /**
     * Toolbar text button for the invalid judgment, inflated and added once; the null check in
     * checkOpButtons keeps later reloads from adding a second copy.
     */
    TextView btnMenuSpecial;
    /**
     * Non-null only when the page was opened through the issueId launcher; it turns on the submit
     * menu item and, for isRoleXCY accounts, clears every can-flag.
     */
    private String mIssueId;
    private TextView eventDetailRiver;
    private TextView eventDetailSource;
    private TextView eventRequireTime;
    private TextView eventLevel;
    /**
     * Requirement time cut to the text before its first space in showDetailView; passed to the
     * handover request, and null if the event has none.
     */
    private String requireTime;
    private boolean mIsInvolved; // 是否是审核中相关人，是否有 个人交流，提交参与巡查 的按钮
    /**
     * Copied from the "from_cc" extra; sent with the detail request and hides the communication
     * menu item for accounts that are not isRoleXCY.
     */
    private boolean mCC;
    private View btnShowHandles;//事件处理历史
    /**
     * @param onlyView 是否只有查看权限，如果只有查看权限，则不显示下面的按钮，否则根据接口返回的按钮状态进行显示。
     */
    public static void showDetailPageForYNS(Context context, String eventId, boolean onlyView) {
        // Delegates with cc set to false, so callers of this overload always get a non-cc page.
        showDetailPageForYNS(context, eventId, onlyView, false);
    }

    public static void showDetailPageForYNS(Context context, String eventId, String issueId) {
        // Opens the page in editable mode (only_view false) and carries the issue id, which is the
        // only launcher that sets mIssueId.
        Intent intent = new Intent(context, EventDetailActivityForYNS.class);
        intent.putExtra("event_id", eventId);
        intent.putExtra("issue_id", issueId);
        intent.putExtra("only_view", false);
        intent.putExtra("from_cc", false);
        context.startActivity(intent);
    }

    /**
     * @param onlyView 是否只有查看权限，如果只有查看权限，则不显示下面的按钮，否则根据接口返回的按钮状态进行显示。
     * @param cc       是否是抄送 ,单独的字段
     */
    public static void showDetailPageForYNS(Context context, String eventId, boolean onlyView, boolean cc) {
        // Leaves "issue_id" out of the intent, so mIssueId stays null for pages opened this way.
        Intent intent = new Intent(context, EventDetailActivityForYNS.class);
        intent.putExtra("event_id", eventId);
        intent.putExtra("only_view", onlyView);
        intent.putExtra("from_cc", cc);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter is bound to this activity's lifecycle and is shared by the detail, dictionary
        // and judge requests.
        presenter = new EventMangerPresenter(getLifecycle());
        setContentView(R.layout.activity_event_detail_for_yns);
        setTitle("事件详情");

        emptyView = findViewById(R.id.empty_view_container);
        contentView = findViewById(R.id.content_root);
        // The before and after handle sections are the two HandleDetailView fields declared
        // further down; both must be found here because showBeforeView and showAfterView use them
        // without null checks.
        mBeforeDetailView = findViewById(R.id.handle_before);
        mAfterDetailView = findViewById(R.id.handle_after);
        mapViewRoot = findViewById(R.id.map_root_view);
        mapBuilder = MapBuilder.create();

        eventStatusView = findViewById(R.id.event_status_view);
        eventNoView = findViewById(R.id.event_no_view);
        eventAdcdView = findViewById(R.id.event_detail_adcd);
        eventDetailRiver = findViewById(R.id.event_detail_river);
        eventDetailSource = findViewById(R.id.event_detail_source);
        eventRequireTime = findViewById(R.id.event_detail_date);
        eventLevel = findViewById(R.id.event_detail_level);
        btnShowHandles = findViewById(R.id.btn_show_handles);
        eventTypeView = findViewById(R.id.event_type);
        eventTimeView = findViewById(R.id.event_time);
        eventAddressView = findViewById(R.id.event_address);
        eventDetailView = findViewById(R.id.event_desc);
        mEventId = getIntent().getStringExtra("event_id");
        mIssueId = getIntent().getStringExtra("issue_id");
        mCC = getIntent().getBooleanExtra("from_cc", false);
        // Shows the loading state now, but the first load is deferred 200 ms by posting on the
        // content view; loadedSuccess or loadedFailure in the callbacks ends it.
        startLoading();
        contentView.postDelayed(() -> loadData(), 200);
        // Registered after the first load is scheduled; onDestroy unregisters it, so reload
        // broadcasts only reach a live page.
        initReceiver();//注册广播
    }

    BroadcastReceiver mReceiver;
    LocalBroadcastManager lbm;

    /**
     * Listens on the local broadcast manager only, so just broadcasts sent in this process
     * (including the ones this page sends after handover and judging) trigger a reload.
     */
    private void initReceiver() {
        lbm = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_EVENT_UPDATE");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("ACTION_EVENT_UPDATE".equals(intent.getAction())) {
                    BizLogger.debug(TAG, "onReceive ACTION_EVENT_UPDATE");
                    loadData();
                }
            }
        };
        lbm.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Sends the first account unit's id, or an empty string when there is none, together with the
     * event id and the cc flag.
     */
    private void loadData() {
        AccountUnit first = BizUtils.getFirstUnit();
        String unitId = "";
        if (first != null) {
            unitId = String.valueOf(first.getId());
        }
        // Only getDetailSuccYNS and onError change the screen; the other callbacks of the shared
        // listener interface are left empty.
        presenter.getEventDetailForYnst(mEventId, unitId, mCC, new IEmDetailListener() {

            @Override
            public void getDetailSucc(EmDetailEntity entity) {
                //啥也不干
            }

            @Override
            public void getDetailSuccYNS(EmDetailEntityYNS entity) {
                // Loading ends before the null check, so an empty response still clears the
                // spinner and falls through to the empty view.
                loadedSuccess();
                mEntityInfo = entity;
                if (entity == null || entity.getData() == null) {
                    showEmptyView(true);
                    return;
                }
                showEmptyView(false);
                // Computed before updateUI because the menu built in checkOpButtons reads
                // mIsInvolved when it is opened.
                mIsInvolved = checkInvolved(entity.getData().getHandles());
                updateUI(entity.getData());
            }

            @Override
            public void onError(BaseBizErrorInfo errorInfo) {
                // A failed request replaces the content with the empty view, hiding any data from
                // an earlier successful load.
                loadedFailure(errorInfo);
                showEmptyView(true);
            }

            @Override
            public void decideSuccess() {

            }

            @Override
            public void onToastError(BaseBizErrorInfo errorInfo) {

            }

            @Override
            public void finishEventSucc() {

            }
        });
    }

    /**
     * 检查自己是否在详情解析列表中。是否有 个人交流，提交资料的按钮
     */
    private boolean checkInvolved(List<EmDetailEntityYNS.HandleDetailDataBean> list) {
        // Returns true as soon as one handle has the current user's integer gps id as either
        // sender (fromId) or receiver (toId); an empty or null list gives false.
        if (!ArrayUtil.isListEmpty(list)) {
            int gpsId = BizUtils.getIntGpsId();
            for (EmDetailEntityYNS.HandleDetailDataBean handleDetailDataBean : list) {
                if (gpsId == handleDetailDataBean.getFromId() || gpsId == handleDetailDataBean.getToId()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void updateUI(EmDetailEntityYNS.DataBean mData) {
        // Stored first because getEventRiverInfo, the handles button listener, onClick and the
        // menu actions all read the field rather than the parameter.
        this.mData = mData;
        showMap(mData);
        showStatusView(mData);//设置事件状态的样式
        showDetailView(mData);
        showBeforeView(mData.getBeforeData());//处理前
        showAfterView(mData.getAfterData());//处理后
        // Runs last so the buttons reflect the same data the sections were just drawn from.
        checkOpButtons(mData);
    }

    /**
     * 需要根据CanFinish CanInvaild CanProxy CanReply CanSave CanSend CanAssigend 来判断
     * 使用菜单
     */
    private void checkOpButtons(EmDetailEntityYNS.DataBean mData) {
        // Defaults to true when the extra is missing, so only launchers that explicitly pass
        // only_view false get any buttons.
        if (getIntent().getBooleanExtra("only_view", true)) {
            //什么也不干
            return;
        } else {
            // For isRoleXCY accounts on a page opened with an issue id, every can-flag is zeroed
            // on mData itself, so the checks below show no bottom buttons and the more-menu offers
            // only communication (if involved) and navigation.
            if (Share.getAccountManager().isRoleXCY()) {
                if (mIssueId != null) {
                    mData.setCanAssigend(0);
                    mData.setCanInVaild(0);
                    mData.setCanFinish(0);
                    mData.setCanProxy(0);
                    mData.setCanReply(0);
                    mData.setCanSave(0);
                    mData.setCanSend(0);
                }
            }
            // Each flag counts as set only when the server value is exactly 1; any other value
            // hides the matching action.
            boolean canAssigend = mData.getCanAssigend() == 1;
            boolean canFinish = mData.getCanFinish() == 1;
            boolean canInValid = mData.getCanInVaild() == 1;
            boolean canProxy = mData.getCanProxy() == 1;
            boolean canReply = mData.getCanReply() == 1;
            boolean canSend = mData.getCanSend() == 1;
            BizLogger.debug(TAG, "checkOpButtons " + " canAssigned " + canAssigend + " canFinish " + canFinish + " canInValid " + canInValid + " canProxy " + canProxy + " canReply " + canReply + " canSend " + canSend + " status " + mData.getStatus() + " detailStatus " + mData.getDetailStatus());
            //分别是是否显示交办，判定失效，判定完毕，转派，反馈，发送 按钮
            String id = mData.getEventID();
            // With the invalid permission, the toolbar gets the judge button and assign is a
            // bottom button; without it, the toolbar gets the more-menu and assign moves into that
            // menu.
            if (canInValid) {//判定无效
                if (btnMenuSpecial == null) {
                    // Inflated against the toolbar without attaching, then added explicitly with
                    // addView.
                    btnMenuSpecial = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_menu_done, getToolbar(), false);
                    btnMenuSpecial.setText("判定无效");
                    btnMenuSpecial.setOnClickListener((view) -> {
                        judgeEvent(id);
                    });
                    getToolbar().addView(btnMenuSpecial);
                }
                if (canAssigend) {
                    // The view is looked up only when first needed, so the else branches must
                    // null-check before hiding it.
                    this.btnAssign = findViewById(R.id.btn_assign);
                    btnAssign.setVisibility(View.VISIBLE);
                    btnAssign.setOnClickListener(this);

                } else {
                    if (this.btnAssign != null)
                        this.btnAssign.setVisibility(View.GONE);
                }

            } else {
                // Removes the judge button only when it is actually a child of the toolbar.
                if (btnMenuSpecial != null && getToolbar().indexOfChild(btnMenuSpecial) >= 0)
                    getToolbar().removeView(btnMenuSpecial);
                // A more button from an earlier reload is removed before a new one is inflated, so
                // repeated loads keep just one.
                if (btnMore != null)
                    getToolbar().removeView(btnMore); //避免重复添加
                btnMore = LayoutInflater.from(this).inflate(R.layout.layout_more_btn, getToolbar(), false);
                getToolbar().addView(btnMore);
                // The menu is rebuilt on every tap, using the can-flags captured from the load
                // that created this button.
                btnMore.setOnClickListener((view) -> {
                    //显示菜单
                    menuPopWindow = new CustomPopupMenu(this, (item) -> {
                        switch (item.getId()) {
                            case MENU_ID_COMMUNICATION:
                                gotoCommunicationPage();
                                break;
                            case MENU_ID_ASSIGN:
                                gotoHandover();
                                break;
                            case MENU_ID_SUBMIT:
                                submitIssue();
                                break;
                            case MENU_ID_NAV:
                                gotoNaviPage();
                                break;
                        }
                    });
                    List<CustomPopupMenu.CustomPopupMenuItem> menuItems = new ArrayList<>();
                    // When assign is offered in the menu, the bottom assign button (if one was
                    // found earlier) is hidden so the action does not appear twice.
                    if (canAssigend) {//交办
                        if (this.btnAssign != null) {
                            this.btnAssign.setVisibility(View.GONE);
                        }
                        menuItems.add(new CustomPopupMenu.CustomPopupMenuItem(MENU_ID_ASSIGN, "交办"));
                    }
                    // isRoleXCY accounts see communication only if they appear in a handle record;
                    // other accounts see it unless the page is a cc view.
                    if (Share.getAccountManager().isRoleXCY()) {
                        if (mIsInvolved) {
                            menuItems.add(new CustomPopupMenu.CustomPopupMenuItem(MENU_ID_COMMUNICATION, "个人交流"));
                        }
                    } else {
                        if (!mCC) {
                            menuItems.add(new CustomPopupMenu.CustomPopupMenuItem(MENU_ID_COMMUNICATION, "个人交流"));
                        }
                    }
                    if (mIssueId != null && !Share.getAccountManager().isRoleXCY()) {//不是巡查员就是巡查人要提交资料
                        menuItems.add(new CustomPopupMenu.CustomPopupMenuItem(MENU_ID_SUBMIT, "参与巡查资料提交"));
                    }
                    // Navigation is added on every path, so the menu is never empty.
                    menuItems.add(new CustomPopupMenu.CustomPopupMenuItem(MENU_ID_NAV, "导航"));
                    menuPopWindow.updateMenuItems(menuItems);
                    // Offsets of 15 dp and 80 dp are converted to pixels for the current screen
                    // density before positioning the popup under the more button.
                    int x = DisplayUtil.dip2px(this, 15);
                    int y = DisplayUtil.dip2px(this, 80);
                    menuPopWindow.show(btnMore, x, y);

                });
            }
            // Reply, send, finish and proxy each follow the same pattern: find and show the button
            // when the flag is 1, otherwise hide it only if it was found in an earlier pass.
            if (canReply) {
                this.btnReply = findViewById(R.id.btn_reply);
                btnReply.setVisibility(View.VISIBLE);
                btnReply.setOnClickListener(this);
            } else {
                if (this.btnReply != null)
                    this.btnReply.setVisibility(View.GONE);
            }
            if (canSend) {
                this.btnSend = findViewById(R.id.btn_send);
                btnSend.setVisibility(View.VISIBLE);
                btnSend.setOnClickListener(this);
            } else {
                if (this.btnSend != null)
                    this.btnSend.setVisibility(View.GONE);
            }
            if (canFinish) {
                this.btnFinish = findViewById(R.id.btn_finish);
                btnFinish.setVisibility(View.VISIBLE);
                btnFinish.setOnClickListener(this);
            } else {
                if (this.btnFinish != null)
                    this.btnFinish.setVisibility(View.GONE);
            }
            if (canProxy) {
                // The proxy flag controls the view with id btn_reject, which onClick routes to the
                // reject page.
                this.btnProxy = findViewById(R.id.btn_reject);
                btnProxy.setVisibility(View.VISIBLE);
                btnProxy.setOnClickListener(this);
            } else {
                if (this.btnProxy != null)
                    this.btnProxy.setVisibility(View.GONE);
            }
        }
    }

    private CustomPopupMenu menuPopWindow;
    private View btnSend;//发送
    private View btnReply;//反馈
    private View btnFinish;//完成
    private View btnProxy;//转派
    private View btnMore;//更多
    private View btnAssign;//分派
    /**
     * Detail data of the last successful load; null until then, which is why onClick returns
     * early.
     */
    private EmDetailEntityYNS.DataBean mData;

    @Override
    public void onClick(View v) {
        // Guards taps arriving before the first successful load.
        if (mData == null) {
            return;
        }
        int id = v.getId();
        // No return after the handover, but the remaining checks compare against other ids, so
        // only one action runs per tap.
        if (id == R.id.btn_assign) {
            gotoHandover();
        }
        String eventID = mData.getEventID();
        String sendExt = mData.getSendExt();
        // All four action pages get the same event id, send extension and file list taken from the
        // current data.
        ArrayList<EmListEntityYNS.ProcessDataBean> sendFiles = mData.getSendFiles();
        if (id == R.id.btn_send) {//发送
            EventActActivity.createSendPage(this, eventID, sendExt, sendFiles);
        }
        if (id == R.id.btn_reject) {
            EventActActivity.createRejectPage(this, eventID, sendExt, sendFiles);
        }
        if (id == R.id.btn_reply) {//反馈
            EventActActivity.createReplyPage(this, eventID, sendExt, sendFiles);
        }
        if (id == R.id.btn_finish) {//完成
            EventActActivity.createFinishPage(this, eventID, sendExt, sendFiles);
        }
    }

    /**
     * 个人交流
     */
    private void gotoCommunicationPage() {
        // Passes the event status, the cc flag and the handle data to the communication history
        // page.
        EventCommunicationHistoryActivity.createPage(this, mData.getStatus(), mCC, mData.getHandle());
    }

    private IssueDetailPresenter mIssuePresenter;

    /**
     * 巡查事件上报
     */
    private void submitIssue() {
        // Created lazily on first submit and reused for later ones, bound to this activity's
        // lifecycle.
        if (mIssuePresenter == null) {
            mIssuePresenter = new IssueDetailPresenter(getLifecycle(), null);
        }
        startLoading();
        mIssuePresenter.submitIssue(mIssueId, new IIssueSubmitListener() {
            @Override
            public void onIssueSubmitSuccess() {
                loadedSuccess();
                ToastHelper.showShortToast(getApplicationContext(), "提交成功");
            }

            @Override
            public void onError(BaseBizErrorInfo error) {
                // Both outcomes end the loading state the same way; only the toast text tells
                // success from failure.
                loadedSuccess();
                ToastHelper.showShortToast(getApplicationContext(), "提交失败");
            }
        });
    }

    /**
     * 跳转到导航页面
     */
    private void gotoNaviPage() {
        double lon = mData.getLon();
        double lat = mData.getLat();
        // Uses the application context and the event's own coordinates and address as the
        // destination.
        MapNavigationActivity.start(getApplicationContext(), lon, lat, mData.getAddress());
    }

    /**
     * 获取事件的关联河道信息(取第一个)
     */
    private EmDetailEntityYNS.DataBean.RiversBean getEventRiverInfo() {
        // Returns the first related river, or null when the list is empty or null; both
        // showDetailView and gotoHandover branch on that null.
        List<EmDetailEntityYNS.DataBean.RiversBean> rivers = mData.getRivers();
        if (!ArrayUtil.isListEmpty(rivers)) {
            return rivers.get(0);
        }
        return null;
    }

    /**
     * 事件交办
     */
    private void gotoHandover() {
        String EventID = mEntityInfo.getData().getEventID();
        String gpsId = BizUtils.getStrGpsId();
        String roleCode = Share.getAccountManager().getRoleCode();
        AccountUnit firstUnit = BizUtils.getFirstUnit();
        AssignParam param = new AssignParam();
        param.setId(EventID);
        param.setRoleCode(roleCode);
        // The unit id is null here when the account has no unit, unlike loadData, which sends an
        // empty string.
        param.setUnitId(firstUnit == null ? null : String.valueOf(firstUnit.getId()));
        param.setReqCode(REQ_CODE_HANDOVER);
        // Relies on showDetailView having run, which updateUI guarantees before any button exists.
        param.setRequireTime(requireTime);
        param.setGpsId(gpsId);
        // With a related river the assign screen opens at once; otherwise the user first picks a
        // river or lake, and its id and name are copied into the same param before opening it.
        if (getEventRiverInfo() != null) {
            DTExternalAPI.assignIssue4YNST(EventDetailActivityForYNS.this, param);
        } else {
            Share.selectRiverLake(EventDetailActivityForYNS.this, null, null, (riverLake, riverLeader) -> {
                param.setRiverId(riverLake.getId());
                param.setRiverName(riverLake.getName());
                DTExternalAPI.assignIssue4YNST(EventDetailActivityForYNS.this, param);
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored for every request code.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == REQ_CODE_HANDOVER) {
            // The assign screen returns its choices as one string extra, passed unchanged to the
            // handover call.
            String params = data.getStringExtra("handover_params");
            startLoading();
            DTExternalAPI.handoverIssue4YNS(params, new IHandoverListener() {
                @Override
                public void onHandoverSuccess(EventDetailInfo eventDetailInfo) {
                    loadedSuccess();
                    // Broadcasting the update also reaches this page's own receiver, so it reloads
                    // before the dialog closes it.
                    lbm.sendBroadcast(new Intent("ACTION_EVENT_UPDATE"));
                    new CustomAlertDialog(EventDetailActivityForYNS.this, "交办成功", false, (v) -> {
                        // The finish is posted 100 ms after the dialog button is pressed, not run
                        // inside the click.
                        mapViewRoot.postDelayed(() -> {
                            finish();
                        }, 100);
                    }).show();
                }

                @Override
                public void onError(Throwable e) {
                    // The error path also ends loading; only the toast reports the failure.
                    loadedSuccess();
                    ToastHelper.showShortToast(EventDetailActivityForYNS.this, "交办失败");
                }
            });
        }
    }

    /**
     * 判断是否是无效
     */
    private void judgeEvent(String eventId) {
        // Needs the dictionary loaded by showSourceAndTypeViewAsync; with no dictionary or no
        // invalid reasons it stops with a toast.
        if (mEmMapEntity == null || mEmMapEntity.getData() == null || ArrayUtil.isListEmpty(mEmMapEntity.getData().getInvaild())) {
            ToastHelper.showShortToast(EventDetailActivityForYNS.this, "没有无效类型");
            return;
        }
        List<EmMapEntity.MapItem> invaild = mEmMapEntity.getData().getInvaild();
        List<MultiChoiceDialog.ChoiceItem> items = new ArrayList<>();
        for (EmMapEntity.MapItem mapItem : invaild) {
            // Each invalid reason becomes a choice whose id is its item value as a string and
            // whose label is its remark.
            items.add(new MultiChoiceDialog.ChoiceItem(String.valueOf(mapItem.getItemValue()), mapItem.getItemRemark(), null));
        }
        MultiChoiceDialog dialog = new MultiChoiceDialog(this, getString(R.string.dialog_title_panding_wuxiao),
                true, items, (ok, selected) -> {
            if (ok) {
                if (selected != null && selected.size() > 0) {
                    // Only the first selected reason is sent, even if the dialog returned several.
                    MultiChoiceDialog.ChoiceItem item = selected.get(0);
                    presenter.judgeEvent(eventId, item.id, new IEventJudgeListener() {
                        @Override
                        public void onJudgeDone(BaseBizInfo data) {
                            ToastHelper.showShortToast(EventDetailActivityForYNS.this, "判定失效成功");
                            lbm.sendBroadcast(new Intent("ACTION_EVENT_UPDATE"));//成功了自然需要刷新事件状态
                            // The finish is posted on the judge button 200 ms later, after the
                            // update broadcast has been sent.
                            btnMenuSpecial.postDelayed(() -> finish(), 200);
                        }

                        @Override
                        public void onError(BaseBizErrorInfo errorInfo) {
                            ToastHelper.showShortToast(EventDetailActivityForYNS.this, "判定失效失败");
                        }
                    });
                } else {
                    Toast.makeText(EventDetailActivityForYNS.this, "没有选择无效原因", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    private HandleDetailView mBeforeDetailView, mAfterDetailView;

    /**
     * 显示详情区域
     *
     * @param data 事件的基本信息
     */
    private void showDetailView(EmDetailEntityYNS.DataBean data) {

        //河道
        EmDetailEntityYNS.DataBean.RiversBean eventRiverInfo = getEventRiverInfo();
        // Shows the first river's group name, or "-" when the event has no river.
        eventDetailRiver.setText(eventRiverInfo == null ? "-" : eventRiverInfo.getGroupName());
        //所属行政区划
        eventAdcdView.setText(data.getAdcdName());
        //来源 事件类别 事件子类
        showSourceAndTypeViewAsync(data.getSource(), data.getType(), data.getSubType());
        //要求完成时间
        requireTime = data.getRequireTime();
        if (requireTime != null) {
            // Keeps only the text before the first space, so a value holding a date and a time
            // shows just its first part; the trimmed value is also kept for the handover request.
            requireTime = requireTime.split(" ")[0];
            eventRequireTime.setText(requireTime);
        }
        //事件等级 需要根据不同的枚举值转换
        String levelStr = "-";
        // Levels 0, 1 and 2 map to General, Serious and Major; any other value leaves "-".
        switch (data.getEventLevel()) {
            case 0:
                levelStr = IssueLevel.General.getValue();
                break;
            case 1:
                levelStr = IssueLevel.Serious.getValue();
                break;
            case 2:
                levelStr = IssueLevel.Major.getValue();
                break;
        }
        eventLevel.setText(levelStr);
        eventTimeView.setText(data.getCreateDate());
        eventAddressView.setText(data.getAddress());
        eventDetailView.setText(data.getContent());

    }

    /**
     * 这个方法目前需要依赖事件分类字典才能拿到真实的数据，因为没有来源和分类，就没法确定
     *
     * @param iSource 事件来源
     * @param type    事件类别
     * @param subType 事件子类
     */
    private void showSourceAndTypeViewAsync(int iSource, int type, int subType) {//设置事件类别
        // Fetches the dictionary on every detail load; the labels stay as they were if the request
        // fails or returns no data.
        presenter.getEventMaps(new IEmMapYNSListener() {
            @Override
            public void onMapsGet(EmMapEntity event) {
                mEmMapEntity = event;
                String itemType = "";
                if (event != null && event.getData() != null) {
                    //事件来源
                    List<EmMapEntity.MapItem> sources = event.getData().getSource();
                    if (!ArrayUtil.isListEmpty(sources)) {
                        for (EmMapEntity.MapItem source : sources) {
                            // The first source whose item value equals the event's source wins;
                            // without a match the source label is left unchanged.
                            if (source.getItemValue() == iSource) {
                                eventDetailSource.setText(source.getItemRemark());
                                break;
                            }
                        }
                    }
                    //事件类别
                    List<EmMapEntity.MapItem> item = event.getData().getItem();
                    if (!ArrayUtil.isListEmpty(item)) {
                        for (EmMapEntity.MapItem mapItem : item) {
                            if (mapItem.getItemValue() == type) {
                                itemType = mapItem.getItemRemark();
                                break;
                            }
                        }
                    }
                    //事件子类类别，显示为 子类-类别
                    List<EmMapEntity.MapItem> subs = event.getData().getSubItem();
                    if (!ArrayUtil.isListEmpty(subs)) {
                        for (EmMapEntity.MapItem itemSubT : subs) {
                            // With type remark "T" and matching sub-type remark "S" the label
                            // becomes "S-T"; with no type match it is just "S"; with neither it is
                            // empty.
                            if (itemSubT.getItemValue() == subType) {
                                if (!TextUtils.isEmpty(itemType)) {
                                    itemType = itemSubT.getItemRemark() + "-" + itemType;
                                } else {
                                    itemType = itemSubT.getItemRemark();
                                }
                                break;
                            }
                        }
                    }
                    eventTypeView.setText(itemType);
                }

            }

            @Override
            public void onError(BaseBizErrorInfo errorInfo) {

            }
        });
    }

    /**
     * 显示当前事件的状态和编号，处理中或已完成的事件可查看处理历史
     */
    private void showStatusView(EmDetailEntityYNS.DataBean data) {
        int isValid = data.getIsValid();
        int status = data.getStatus();
        int detailStatus = data.getDetailStatus();
        // Hidden first so a reload that changes the status does not leave the history button
        // visible from an earlier state.
        btnShowHandles.setVisibility(View.GONE);
        if (isValid == 1) {
            EmUtil.setStatusViewStyle(getResources(), status, detailStatus, eventStatusView, false);
            // The handle history is reachable only for handling or done events; the listener reads
            // mData when tapped, so it shows the handles of the latest load.
            if (status == EventStatus.HANDLING.getValue() || status == EventStatus.DONE.getValue()) {
                btnShowHandles.setVisibility(View.VISIBLE);
                btnShowHandles.setOnClickListener(v -> {
                    EventHandlesActivity.showHandlesPage(EventDetailActivityForYNS.this, mData.getHandles());
                });
            }
        } else {
            // Any isValid other than 1 shows the invalid status text in gray instead of the styled
            // status.
            EmUtil.setText(this, eventStatusView, R.string.event_status_invalid);
            EmUtil.setTextColor(this, eventStatusView, R.color.color_text_gray);
        }
        eventNoView.setText(data.getEventNo());

    }

    /**
     * 显示处理前区域。这里根据数据是否为空来判断
     */
    private void showBeforeView(List<EmListEntityYNS.ProcessDataBean> urls) {
        // A null or empty list hides the section; otherwise its files are split into images and
        // non-image attachments.
        if (urls == null || urls.isEmpty()) {
            mBeforeDetailView.setVisibility(View.GONE);
        } else {
            mBeforeDetailView.setVisibility(View.VISIBLE);
            mBeforeDetailView.setBefore(true);
            mBeforeDetailView.setImages(this, EmUtil.extractImages(urls));
            mBeforeDetailView.setAttacheds(EmUtil.extractNonImages(urls));
        }
    }

    /**
     * 显示处理后区域。
     */
    private void showAfterView(List<EmListEntityYNS.ProcessDataBean> urls) {
        if (urls == null || urls.isEmpty()) {
            mAfterDetailView.setVisibility(View.GONE);
        } else {
            mAfterDetailView.setVisibility(View.VISIBLE);
            // Same as showBeforeView except setBefore(false) marks the section as the after state.
            mAfterDetailView.setBefore(false);
            mAfterDetailView.setImages(this, EmUtil.extractImages(urls));
            mAfterDetailView.setAttacheds(EmUtil.extractNonImages(urls));
        }
    }

    private void showMap(EmDetailEntityYNS.DataBean data) {
        // Attaching the map and adding the marker are posted 100 ms later on the map container;
        // each reload posts another attach.
        mapViewRoot.postDelayed(() -> {

            mapBuilder.attachedToView(mapViewRoot);
            List<MapDotPoint> mapDotPoints = new ArrayList<>();
            // Builds a single point at the event's longitude and latitude with the location icon.
            MapDotPoint mapDotPoint = new MapDotPoint();
            mapDotPoint.setLongitude(data.getLon());
            mapDotPoint.setLatitude(data.getLat());
            mapDotPoint.setIconId(R.drawable.ic_map_location);
            mapDotPoints.add(mapDotPoint);
            showMapDots(mapDotPoints);
        }, 100);
    }

    protected void showMapDots(List<MapDotPoint> mapDotPoints) {
        // Does nothing for a null or empty point list or without a map builder.
        if (mapBuilder != null && mapDotPoints != null && mapDotPoints.size() > 0) {
            // 添加标注点
            List<MapDotGroup> mapDotGroups = new ArrayList<>();
            // All points go into one group at the point level, and the map is centered on the
            // first point.
            MapDotGroup dotGroup = new MapDotGroup(MapConstant.MAP_LEVEL_POINT);
            mapDotGroups.add(dotGroup);
            MapDotPoint firstDotPoint = mapDotPoints.get(0);

            for (MapDotPoint point : mapDotPoints) {
                dotGroup.addPoints(point);
            }
            // WgsLocation takes latitude first, then longitude.
            WgsLocation wgsLocation = new WgsLocation(firstDotPoint.getLatitude(), firstDotPoint.getLongitude());
            mapBuilder.addMarker(mapDotGroups);
            mapBuilder.setCenterPoint(wgsLocation);
        }
    }

    private void showEmptyView(boolean show) {
        // Empty and content views are always switched together, so exactly one of them is visible
        // when both exist.
        if (show) {
            if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
            if (contentView != null) contentView.setVisibility(View.GONE);
        } else {
            if (emptyView != null) emptyView.setVisibility(View.GONE);
            if (contentView != null) contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only once, clearing the field so a second call would skip it.
        if (mReceiver != null && lbm != null) {
            lbm.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
