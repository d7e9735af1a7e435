/*
 * Shows one mission's details and lets the user open its progress, report on it, or send
 * reminders. The first detail request runs once from onResume, and a local ACTION_MISSION_UPDATE
 * broadcast triggers later refetches. The presenter reports back through the listener callbacks.
 * onMissionDataGet fills the views, parses the mission's comma-separated department names, ids and
 * weights into cachedDepInfos, and only then requests the report history.
 * onMissionReportHistoryGet maps department names to reported percents and binds the department
 * list. When no percent was passed in, it redraws the progress badge from the account unit's
 * entry. The popup menu uses mItemInfo, isBoth, fromMe and fromStatistics to decide which actions
 * it offers.
 */
package com.belrania.lanch.rl.biz.mission.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.MultiChoiceDialog;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionProgressDetailInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionReminderInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionDetailInfo;
import com.belrania.lanch.rl.biz.mission.presenter.MissionDataPresenter;
import com.belrania.lanch.rl.biz.mission.presenter.listeners.IMissionDetailListener;
import com.belrania.lanch.rl.biz.mission.ui.widget.FlowLayoutManager;
import com.belrania.lanch.rl.biz.mission.util.MissionUtil;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.util.Utils;
import com.belrania.lanch.rl.share.widget.CustomAlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentDetail extends BaseMissionFragment implements IMissionDetailListener, View.OnClickListener {

    /**
     * Set on the first onResume so the progress dialog and initial detail request happen only
     * once; later reloads come from the update broadcast.
     */
    private boolean inited;

    /**
     * Read from the "from_me" extra; it chooses the popup menu items and, together with the
     * account unit, can set isBoth.
     */
    private boolean fromMe;

    /**
     * Set to true in onMissionDataGet when fromMe holds and the account unit's id is one of the
     * mission's target department ids; the popup menu then considers remind and report together.
     */
    private boolean isBoth;

    /**
     * Read from the "from_statistics" extra; when true the popup menu hides both remind and
     * report.
     */
    private boolean fromStatistics;

    /**
     * Progress passed in by the caller. 0 means unknown, and then the report history is used
     * instead.
     */
    private int percent;

    /**
     * Latest detail bean; it stays null until the first onMissionDataGet, and
     * MyPopupMenu.updateViews skips all configuration while it is null.
     */
    private TargetMissionDetailInfo mItemInfo;

    private MissionDataPresenter dataPresenter;

    private String missionId;

    private String workGroupId;

    /**
     * Created on the first menu tap, and its items are configured only in its constructor, so
     * their visibility reflects mItemInfo at that moment.
     */
    private MyPopupMenu myPopupMenu;

    /**
     * One entry per target department, in the order of Groupnames. The list is cleared and
     * refilled on each detail load, and MyAdapter holds this same list reference.
     */
    private List<DepWeight> cachedDepInfos;

    /**
     * Department name to reported percent; only the first record seen for each name is kept.
     */
    private Map<String, Integer> depProgressMap;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is tied to this fragment's lifecycle and reports results back through this
        // fragment's listener methods.
        dataPresenter = new MissionDataPresenter(getLifecycle(), this);
        // Refetches the detail for the current missionId whenever another screen announces a
        // mission change; unlike the first load, no progress dialog is shown.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("ACTION_MISSION_UPDATE".equals(action)) {
                    dataPresenter.getMissionDetail(missionId);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_MISSION_UPDATE");
        // lbm and mReceiver are inherited; registration happens in onAttach, before onViewCreated
        // has read missionId.
        lbm.registerReceiver(mReceiver, filter);
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_detail;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All launch parameters come from the host activity's intent; current_percent defaults to
        // 0, which tells the fragment to work out progress from the report history.
        missionId = getActivity().getIntent().getStringExtra("missionId");
        workGroupId = getActivity().getIntent().getStringExtra("work_group_id");
        fromMe = getActivity().getIntent().getBooleanExtra("from_me", false);
        fromStatistics = getActivity().getIntent().getBooleanExtra("from_statistics", false);
        percent = getActivity().getIntent().getIntExtra("current_percent", 0);
        setHasOptionsMenu(true);
        setTitle(R.string.toolbar_title_detail);
        BizLogger.debug(TAG, "onViewCreated  missionId " + missionId + " fromMe " + fromMe);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_menu_mission_detail, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Replaces the overflow icon for accounts where isYnsT is true.
        if (Share.getAccountManager().isYnsT()) {
            MenuItem menuItem = menu.findItem(R.id.action_mission_detail);
            menuItem.setIcon(R.mipmap.icon_menu_more_ynst);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_mission_detail) {
            // The popup is built lazily, because its constructor needs the activity window and,
            // for its item set, the loaded mission.
            if (myPopupMenu == null) {
                myPopupMenu = new MyPopupMenu();
            }
            myPopupMenu.showPopMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onShow() {
        super.onShow();
        setTitle(R.string.toolbar_title_detail);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the fragment, so the flag stops the detail from
        // reloading each time.
        if (!inited) {
            inited = true;
            showProgressDialog();
            dataPresenter.getMissionDetail(missionId);
        }
    }


    @Override
    public void onMissionDataGet(TargetMissionDetailInfo data) {
        mItemInfo = data;
        // The intent's work group id is copied onto the bean, because the report action later
        // sends mItemInfo as a whole.
        mItemInfo.setWorkgroupid(workGroupId);
        updateDetailUI(data);
        // The list is reused rather than replaced, which keeps the adapter's shared reference
        // valid.
        if (cachedDepInfos != null) {
            cachedDepInfos.clear();
        } else {
            cachedDepInfos = new ArrayList<>();
        }
        String groupNames = mItemInfo.getGroupnames();
        String groupIds = mItemInfo.getGroupidlist();
        String groupWeights = mItemInfo.getTtprgpercent();
        BizLogger.error(TAG, "Groupnames " + groupNames + " Groupidlist " + groupIds + " Weights " + groupWeights);
        // parse and cache dep info
        if (!TextUtils.isEmpty(groupNames)) {
            String[] names = groupNames.split(",");
            String[] ids = groupIds.split(",");
            String[] weights = groupWeights.split(",");
            if (names.length != ids.length) {
                BizLogger.error(TAG, " ========== Groupnames and Groupidlist not match ==========");
            } else {
                String depName;
                int depId;
                int weight = 0;
                for (int i = 0; i < names.length; i++) {
                    depName = names[i];
                    // A non-numeric id throws here, since only the weight parse is wrapped.
                    depId = Integer.parseInt(ids[i]);
                    if (fromMe && MissionUtil.getAccountUnit() != null && depId == MissionUtil.getAccountUnit().getId()) {
                        isBoth = true;
                    }
                    // A missing or non-numeric weight is swallowed, and weight keeps the previous
                    // entry's value (0 for the first).
                    try {
                        weight = Integer.parseInt(weights[i]);
                    } catch (Exception e) {
                    }
                    // A single target department always gets 100, whatever the weight string says.
                    if (ids.length == 1) {
                        weight = 100;
                    }
                    cachedDepInfos.add(new DepWeight(depId, depName, weight));
                }
            }
        }
        // History is requested only after cachedDepInfos is filled, because the history callback
        // looks departments up in it by id.
        dataPresenter.getMissionReportHistory(missionId);
    }

    private void updateDetailUI(TargetMissionDetailInfo data) {
        View root = getView();
        // Returns quietly if the view has already been torn down.
        if (root == null || data == null) {
            return;
        }
        // show name
        TextView nameView = root.findViewById(R.id.mission_name);
        nameView.getPaint().setFakeBoldText(true);
        nameView.setText(data.getTtnm());
        // show type
        String missionType = MissionUtil.getTypeNameById(data.getTtclassifytype());
        TextView typeView = root.findViewById(R.id.mission_type_name);
        typeView.setText(missionType);
        // river
        String rivers = data.getSshhname();
        TextView sshhnameView = root.findViewById(R.id.mission_river_name);
        sshhnameView.setText(rivers);
        // percent
        int delayOrStagnate = data.getDelayflag();
        // Draws the passed-in percent; when that is 0, onMissionReportHistoryGet redraws the badge
        // from the history afterwards.
        updatePercentView(percent, delayOrStagnate);
        // deps from
        String depsFrom = data.getGroupnm();
        TextView fromDepsView = root.findViewById(R.id.mission_dep_from);
        fromDepsView.setText(depsFrom);

        // due time
        String dueTime = data.getEnddt();
        if (!TextUtils.isEmpty(dueTime)) {
            TextView dueTimeView = root.findViewById(R.id.mission_due_time);
            // Keeps only the text before the first space, dropping any time part.
            dueTime = dueTime.split(" ")[0];
            dueTimeView.setText(dueTime);
        }
        // desc
        String desc = data.getTtdesc();
        TextView descView = root.findViewById(R.id.mission_desc);
        descView.setText(desc);
        // attached
        if (!TextUtils.isEmpty(data.getTtfiles())) {
            // The attachment row becomes visible only when ttfiles is non-empty; its click is
            // handled in onClick.
            View attachedView = root.findViewById(R.id.view_attached);
            attachedView.setVisibility(View.VISIBLE);
            attachedView.setOnClickListener(this);
        }
    }


    private void updatePercentView(int percent, int delayOrStagnate) {
        BizLogger.debug(TAG, "updatePercentView ---> percent = " + percent);
        // getStateUI returns the label under "text" and a background resource id, as a string,
        // under "bgId", which is parsed back to an int.
        Map<String, String> uiMap = MissionUtil.getStateUI(percent, delayOrStagnate);
        String stateText = uiMap.get("text");
        int bgRes = Integer.parseInt(uiMap.get("bgId"));
        TextView percentView = getView().findViewById(R.id.mission_progress);
        percentView.setBackgroundResource(bgRes);
        percentView.setText(stateText);
    }

    private DepWeight getCachedDepById(int depId) {
        // Linear search; returns null when the id is not one of the mission's target departments.
        for (DepWeight depWeight : cachedDepInfos) {
            if (depWeight.depId == depId) {
                return depWeight;
            }
        }
        return null;
    }

    @Override
    public void onMissionReportHistoryGet(List<MissionProgressDetailInfo> infos) {
        // Dismisses the dialog shown in onResume; detail load and history load share that one
        // dialog.
        dismissProgressDialog();
        if (depProgressMap == null) {
            depProgressMap = new HashMap<>();
        } else {
            depProgressMap.clear();
        }
        if (infos != null && !infos.isEmpty()) {
            // The department name is chosen per record. If the record's group id differs from
            // getRemark(), the name comes from cachedDepInfos, and the record is skipped when that
            // id is not a target department. If the two are equal, the record's own groupnm is
            // used.
            for (MissionProgressDetailInfo info : infos) {
                int percent = info.getPrgpercent();
                int depId = info.getId().getGroupid();
                DepWeight cachedObj = getCachedDepById(depId);
                String dep = null;
                if (depId != info.getRemark()) {
                    if (cachedObj != null) {
                        dep = cachedObj.depName;
                    }
                } else {
                    dep = info.getGroupnm();
                }
                // The first record per name wins, so the order of infos decides which percent is
                // kept. The matching DepWeight.progress is updated in step.
                if (dep != null && !depProgressMap.containsKey(dep)) {
                    depProgressMap.put(dep, percent);
                    if (cachedObj != null) {
                        cachedObj.progress = percent;
                    }
                }
            }
        }
        RecyclerView depsToView = getView().findViewById(R.id.deps_to);
        // A new adapter and layout manager are created on every history load, with 12dp horizontal
        // and vertical spacing in the flow layout.
        MyAdapter adapter = new MyAdapter();
        depsToView.setAdapter(adapter);
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        depsToView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        int margin = Utils.dp2px(getContext(), 12);
        layoutManager.setSpace(margin, margin);
        // The adapter shares cachedDepInfos itself, so a later clear in onMissionDataGet also
        // empties the displayed data.
        adapter.setData(cachedDepInfos);
        adapter.notifyDataSetChanged();

        // update progress view
        if (percent == 0) {
            int myPercent = getMyProgress();
            int delayOrStagnate = mItemInfo.getDelayflag();
            updatePercentView(myPercent, delayOrStagnate);
        }
    }

    @Override
    public void onMissionLastRemindGet(MissionReminderInfo data) {
        dismissProgressDialog();
        // There are three outcomes. With no remindable targets, an alert is shown. With no earlier
        // reminder, the selection dialog opens directly. Otherwise a confirmation describing the
        // earlier reminder comes first.
        List<MissionReminderInfo.RemindableItemInfo> remindableItemInfoList = data.getData().getTtgprs();
        if (remindableItemInfoList == null || remindableItemInfoList.isEmpty()) {
            new CustomAlertDialog(getContext(), "没有可以催办的对象", false, null).show();
        } else {
            List<MissionReminderInfo.LastRemindItemInfo> lastRemindItemInfos = data.getData().getLastSupervisionCbjlLog();
            if (lastRemindItemInfos == null || lastRemindItemInfos.size() <= 0) {
                showRemindTargetDialog(data);
            } else {
                String title = getString(R.string.dialog_title_remind_again);
                CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), title, true, new CustomAlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(boolean ok) {
                        if (ok) {
                            showRemindTargetDialog(data);
                        }
                    }
                });
                dialog.setMessage(buildRemindedMessage(lastRemindItemInfos));
                dialog.show();
            }
        }
    }

    private String buildRemindedMessage(List<MissionReminderInfo.LastRemindItemInfo> lastRemindItemInfos) {
        // The date and recipient come from the first entry only, while the trailing list names
        // every entry, including the first.
        MissionReminderInfo.LastRemindItemInfo firstSupervision = lastRemindItemInfos.get(0);
        Date lastRemindDate = firstSupervision.getSystm();
        String toDepName = firstSupervision.getGpsnmUnitnm();
        StringBuilder others = new StringBuilder();
        for (int i = 0; i < lastRemindItemInfos.size(); i++) {
            // The names are joined with a trailing comma, such as "A,B,", which is then passed
            // through BizUtils.removeLastComm.
            others.append(lastRemindItemInfos.get(i).getGroupnm()).append(",");
        }
        return String.format(getString(R.string.dialog_message_remind_issue_not_first), toDepName, BizUtils.dateForStrYMD(lastRemindDate), BizUtils.removeLastComm(others.toString()));
    }

    private void showRemindTargetDialog(MissionReminderInfo data) {
        List<MissionReminderInfo.RemindableItemInfo> remindableItemInfoList = data.getData().getTtgprs();
        List<MultiChoiceDialog.ChoiceItem> choices = new ArrayList<>();
        for (MissionReminderInfo.RemindableItemInfo itemInfo : remindableItemInfoList) {
            // Each choice carries its RemindableItemInfo, so the listener can read grouptype from
            // the selected items.
            MultiChoiceDialog.ChoiceItem choiceItem = new MultiChoiceDialog.ChoiceItem(itemInfo.getGroupid(), itemInfo.getGroupnm(), itemInfo);
            choices.add(choiceItem);
        }
        MultiChoiceDialog.OnDialogButtonClickListener listener = new MultiChoiceDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(boolean ok, List<MultiChoiceDialog.ChoiceItem> choices) {
                // Cancelling, or confirming with nothing selected, does nothing.
                if (!ok || choices.size() <= 0) {
                    return;
                }
                // Builds one JSON object per selected target, with groupid, groupnm and type as a
                // string, for remindMission.
                JsonArray groups = new JsonArray();
                StringBuilder others = new StringBuilder();
                JsonObject object;
                for (MultiChoiceDialog.ChoiceItem item : choices) {
                    others.append(item.name).append(",");
                    object = new JsonObject();
                    object.addProperty("groupid", item.id);
                    object.addProperty("groupnm", item.name);
                    MissionReminderInfo.RemindableItemInfo sourceObj = (MissionReminderInfo.RemindableItemInfo) item.sourceObj;
                    object.addProperty("type", String.valueOf(sourceObj.getGrouptype()));
                    groups.add(object);
                }
                String title = getString(R.string.dialog_title_remind);
                String message = "催办后" + BizUtils.removeLastComm(others.toString()) + "将收到处置短信提醒";
                CustomAlertDialog dialog = new CustomAlertDialog(getContext(), title, true, new CustomAlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(boolean ok) {
                        // The reminder is sent only after this second confirmation. The progress
                        // dialog is dismissed in onMissionRemindSuccess or onError.
                        if (ok) {
                            showProgressDialog();
                            dataPresenter.remindMission(missionId, groups);
                        }
                    }
                });
                dialog.setMessage(message);
                dialog.show();
            }
        };
        MultiChoiceDialog choiceDialog = new MultiChoiceDialog(getContext(), "请选择催办对象", choices, listener);
        choiceDialog.show();
    }

    @Override
    public void onMissionRemindSuccess() {
        dismissProgressDialog();
        showDialogBeforeFinish(getString(R.string.dialog_title_send_success), false);
    }

    @Override
    public void onError(BaseBizErrorInfo error) {
        // Every presenter failure ends here, so every request path dismisses its progress dialog.
        dismissProgressDialog();
        Toast.makeText(getContext(), getErrorMsg(error), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_attached) {
            // ttfiles holds entries separated by "^", each written as "id|extension". For example,
            // "f1|pdf" becomes an attachment with id f1, extension ".pdf" and full name "f1.pdf".
            String files = mItemInfo.getTtfiles();
            if (!TextUtils.isEmpty(files)) {
                ArrayList<BaseAttachedInfo> infos = new ArrayList<>();
                String[] fileSegments = files.split("\\^");
                for (String fileSeg : fileSegments) {
                    if (fileSeg != null) {
                        String[] splitAgain = fileSeg.split("\\|");
                        // Each entry must split into exactly two parts. Because split drops
                        // trailing empty strings, "f2|" yields one part and is skipped, and so is
                        // "a|b|c".
                        if (splitAgain != null && splitAgain.length == 2) {
                            String fileId = splitAgain[0];
                            if (!TextUtils.isEmpty(fileId)) {
                                String ex = splitAgain[1];
                                if (!TextUtils.isEmpty(splitAgain[1])) {
                                    ex = "." + ex;
                                }
                                BaseAttachedInfo info = new BaseAttachedInfo();
                                info.setAttextension(ex);
                                BaseAttachedInfo.IdBean idBean = new BaseAttachedInfo.IdBean();
                                idBean.setAttid(fileId);
                                info.setId(idBean);
                                info.setFullname(fileId + ex);
                                infos.add(info);
                            }
                        }
                    }
                }
                // The parsed list goes out as a parcelable extra on a local broadcast; the
                // receiver of ACTION_GOTO_ATTACHED_LIST decides what to show.
                if (infos.isEmpty()) {
                    Toast.makeText(getContext(), "没有发现有效附件", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent("ACTION_GOTO_ATTACHED_LIST");
                    intent.putParcelableArrayListExtra("attached_file", infos);
                    lbm.sendBroadcast(intent);
                }
            } else {
                Toast.makeText(getContext(), "没有发现附件", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * One target department: its id and name come from the mission, weight is a percent, and
     * progress is filled from the report history but is not shown by MyAdapter.
     */
    private class DepWeight {

        private int depId;

        private String depName;

        private int weight;

        private int progress;

        DepWeight(int depId, String depName, int weightVal) {
            this.depId = depId;
            this.depName = depName;
            this.weight = weightVal;
        }
    }

    /**
     * Renders each department as its name followed by its weight, for example "A (权重:40%)".
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private List<DepWeight> data;

        public void setData(List<DepWeight> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.layout_dep_progress, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            DepWeight info = data.get(position);
            holder.progressView.setText(info.depName + " (权重:" + info.weight + "%)");
        }

        @Override
        public int getItemCount() {
            // Returns 0 until setData has been called.
            return data == null ? 0 : data.size();
        }


        private class MyViewHolder extends RecyclerView.ViewHolder {

            TextView progressView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                // The item layout's root must be a TextView, or this cast fails.
                progressView = (TextView) itemView;
            }
        }
    }

    private class MyPopupMenu implements View.OnClickListener {

        private int xOffset, yOffset;

        private PopupWindow popWind;

        private ViewGroup parentView;

        private MyPopupMenu() {
            Rect rect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            xOffset = getResources().getDimensionPixelSize(R.dimen.margin_12);
            // The popup is pinned to the top-right corner. xOffset insets it from the right edge,
            // and yOffset places it below the visible frame's top, the status bar and a small
            // margin.
            yOffset = rect.top + Utils.getStatusBarHeight(getContext()) + getResources().getDimensionPixelSize(R.dimen.margin_10);
            LayoutInflater inflater = getLayoutInflater();
            parentView = (ViewGroup) inflater.inflate(R.layout.layout_mission_detail_menu, null);
            // The final true makes the popup focusable, so it takes touches and back presses while
            // it is open.
            popWind = new PopupWindow(parentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            updateViews();
        }

        private void updateViews() {
            // If the menu is opened before details arrive, all items keep their layout defaults,
            // and this method is never rerun for this popup.
            if (mItemInfo == null) {
                return;
            }
            // Counts the visible rows for the height calculation; the progress item is always
            // shown.
            int visibleItems = 2;
            View remind = parentView.findViewById(R.id.menu_mission_remind);
            View report = parentView.findViewById(R.id.menu_mission_report);
            View progress = parentView.findViewById(R.id.menu_mission_progress);
            // This is the mission-wide percent from the bean. isDone, by contrast, checks the
            // user's own department progress.
            int percent = mItemInfo.getPrgpercent();
            // When the user is both issuer and target, remind is hidden at 100% and report is
            // hidden once the user's own progress is 100; statistics mode hides both.
            if (isBoth) {
                visibleItems = 3;
                if (percent == 100 || fromStatistics) {
                    remind.setVisibility(View.GONE);
                    visibleItems -= 1;
                }
                if (isDone() || fromStatistics) {
                    report.setVisibility(View.GONE);
                    visibleItems -= 1;
                }
            } else if (fromMe || fromStatistics) {
                report.setVisibility(View.GONE);
                if (percent == 100 || fromStatistics) {
                    remind.setVisibility(View.GONE);
                    visibleItems = 1;
                }
            } else {
                remind.setVisibility(View.GONE);
                if (percent == 100) {
                    report.setVisibility(View.GONE);
                    visibleItems = 1;
                }
            }

            // Accounts where isDonHu is true never get the remind item. The count drops only if it
            // was still visible.
            if (Share.getAccountManager().isDonHu() && remind.getVisibility() == View.VISIBLE) {
                remind.setVisibility(View.GONE);
                visibleItems--;
            }

            remind.setOnClickListener(this);
            report.setOnClickListener(this);
            progress.setOnClickListener(this);
            int menuWidth = getResources().getDimensionPixelSize(R.dimen.popup_menu_width);
            int shadowDistance = 18;
            int oneItemHeight = 1;
            // Height is rows × item height + 1 + 18 raw pixels. For example, 2 rows of 48px gives
            // 96 + 1 + 18 = 115px.
            int menuHeight = visibleItems * getResources().getDimensionPixelSize(R.dimen.popup_menu_item_height) + oneItemHeight + shadowDistance;

            popWind.setWidth(menuWidth);
            popWind.setHeight(menuHeight);
            popWind.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popup_menu_bg));
            popWind.setOutsideTouchable(true);
            popWind.setAnimationStyle(android.R.style.Animation_Dialog);
            popWind.update();
        }

        private void showPopMenu() {
            popWind.showAtLocation(getView(), Gravity.TOP | Gravity.RIGHT, xOffset, yOffset);
        }

        @Override
        public void onClick(View v) {
            // The popup is dismissed before acting, and each menu id is handled independently.
            popWind.dismiss();

            int id = v.getId();
            if (id == R.id.menu_mission_progress) {
                Intent intent = new Intent("ACTION_GOTO_PROGRESS");
                intent.putExtra("from_me", fromMe);
                intent.putExtra("missionId", missionId);
                // Navigation is done through a local broadcast to the host rather than by starting
                // screens here.
                lbm.sendBroadcast(intent);
            }
            if (id == R.id.menu_mission_report) {
                Intent intent = new Intent("ACTION_GOTO_REPORT");
                intent.putExtra("from_me", fromMe);
                intent.putExtra("mission_item", mItemInfo);
                // Sends the user's own progress, so the report screen starts from the same value
                // the badge uses.
                intent.putExtra("current_percent", getMyProgress());
                lbm.sendBroadcast(intent);
            }
            if (id == R.id.menu_mission_remind) {
                showProgressDialog();
                // The flow continues in onMissionLastRemindGet, or in onError on failure.
                dataPresenter.getMissionLastRemindInfo(missionId);
            }
        }

    }

    private int getMyProgress() {
        // A positive percent from the intent wins. Otherwise the account unit's name is looked up
        // in depProgressMap, giving 0 when the unit is unknown, the name is absent, or the history
        // has not loaded yet.
        if (percent > 0) {
            return percent;
        }
        int myPercent = 0;
        if (MissionUtil.getAccountUnit() != null) {
            String myDepName = MissionUtil.getAccountUnit().getName();
            if (depProgressMap != null && depProgressMap.containsKey(myDepName)) {
                myPercent = depProgressMap.get(myDepName);
            }
        }
        return myPercent;
    }

    private boolean isDone() {
        // True only when the user's own department progress, as resolved by getMyProgress, is
        // exactly 100.
        return getMyProgress() == 100;
    }

}
