/*
 * Collects the details of an assignment (a description, a deadline, the assignees, the copied
 * recipients and attached files) and hands them back to the calling screen as one JSON string in
 * the "handover_params" result extra. The event, river and account identifiers arrive as intent
 * extras. A presenter request starts 200 ms after creation and fills the copied-recipient list
 * with defaults. The `loaded` flag blocks both selector screens until that request ends. Picked
 * results come back through onActivityResult into the two TargetsAdapter lists and fileListData.
 * The done button uploads any local files on a background thread, then doHandover checks the
 * inputs, builds the JSON and finishes.
 */
package com.belrania.lanch.rl.biz.event.ui.activity.yns;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belrania.lanch.photo.helper.ToastHelper;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.model.FileModel;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.event.entity.EventDefualtTargetInfo;
import com.belrania.lanch.rl.biz.event.entity.EventSendTargetInfo;
import com.belrania.lanch.rl.biz.event.presenter.EventMangerPresenter;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEventDefaultTargetGetListener;
import com.belrania.lanch.rl.biz.event.ui.activity.EventDescActivity;
import com.belrania.lanch.rl.biz.event.util.EmUtil;
import com.belrania.lanch.rl.biz.mission.ui.widget.AttachedListView;
import com.belrania.lanch.rl.biz.mission.util.MissionFileUtil;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AssignPrepareActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AssignPrepareActivity";

    /**
     * Request codes that onActivityResult uses to tell which child screen is returning; each code
     * is handled by one branch there.
     */
    private static final int REQ_CODE_DESC = 1001;
    private static final int REQ_CODE_TARGET = 1003;
    private static final int REQ_CODE_CC = 1004;
    private static final int REQ_CODE_FILE = 1005;

    private RecyclerView targetListView;
    private RecyclerView ccListView;

    private TargetsAdapter targetAdapter;
    private TargetsAdapter ccAdapter;

    private LayoutInflater mInflater;

    private TextView viewDesc;
    private String mAssignDesc;

    private TextView viewTime;

    private View filesBtnView;
    private AttachedListView fileListView;
    /**
     * Files chosen by the user, with no two entries sharing a path. The same list is given to
     * fileListView for display, and uploadFilesSync fills in server file ids on its entries in
     * place before they are submitted.
     */
    private List<BaseAttachedInfo> fileListData;
    private FileModel fileModel;

    private Date mRequireDate;

    private String riverId;
    private String riverName;
    private String eventId;
    /**
     * The deadline string that doHandover requires. It comes either from the "require_time" extra,
     * in which case it cannot be changed, or from the date picker in chooseDate.
     */
    private String requireTime;

    /**
     * Becomes true when the default-target request ends, whether it succeeds or fails. Until then,
     * taps on the assignee and copied-recipient areas do nothing.
     */
    boolean loaded;

    private EventMangerPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_assign_prepare);
        setTitle("交办");

        // The done button is inflated into the toolbar and routed to onClick, where the
        // tv_menu_done branch starts the upload and submission.
        TextView doneBtnView =  (TextView) getLayoutInflater().inflate(R.layout.layout_menu_done, getToolbar(), false);
        getToolbar().addView(doneBtnView);
        doneBtnView.setTextColor(BizUtils.getColorFromStyle(this, R.attr.attr_design_title_color));
        doneBtnView.setOnClickListener(this::onClick);

        viewDesc = findViewById(R.id.view_desc);

        targetListView = findViewById(R.id.target_list_view);
        targetListView.setLayoutManager(new LinearLayoutManager(this));
        targetAdapter = new TargetsAdapter();
        targetListView.setAdapter(targetAdapter);

        mInflater = LayoutInflater.from(this);

        ccListView = findViewById(R.id.cc_list_view);
        ccListView.setLayoutManager(new LinearLayoutManager(this));
        ccAdapter = new TargetsAdapter();
        ccListView.setAdapter(ccAdapter);

        filesBtnView = findViewById(R.id.view_files_area);

        fileListView = findViewById(R.id.files_list_view);
        fileListView.setEnableDeleteItem(true);
        fileListData = new ArrayList<>();

        fileModel = new FileModel(getLifecycle());

        // Both models receive the activity lifecycle, which they are given for managing their
        // requests.
        presenter = new EventMangerPresenter(getLifecycle());

        Intent intent = getIntent();
        eventId = intent.getStringExtra("event_id");
        riverId = intent.getStringExtra("river_id");
        riverName = intent.getStringExtra("river_name");

        String gpsId = intent.getStringExtra("gps_id");
        String roleCode = intent.getStringExtra("role_code");
        String unitId = intent.getStringExtra("unit_id");


        // The loading indicator stays up until the delayed request answers. Both callbacks clear
        // it and set `loaded`, so a failed request still unlocks the selectors. Only the success
        // path applies default targets.
        startLoading();
        viewDesc.postDelayed(
                () -> presenter.getDefaultSendTarget(eventId, gpsId, roleCode, unitId, riverId,
                        new IEventDefaultTargetGetListener() {
                            @Override
                            public void onDefaultTargetGet(EventDefualtTargetInfo info) {
                                loaded = true;
                                loadedSuccess();
                                updateDefaultTargets(info);
                            }

                            @Override
                            public void onError(BaseBizErrorInfo errorInfo) {
                                loaded = true;
                                loadedSuccess();
                            }
                        }),
                200);

        // A deadline passed in by the caller is shown read-only and its indicator is hidden.
        // Without one, the area becomes clickable and opens the date picker.
        viewTime = this.findViewById(R.id.view_time);
        requireTime = intent.getStringExtra("require_time");
        View timeAreaView = findViewById(R.id.view_time_area);
        if(!TextUtils.isEmpty(requireTime)){
            viewTime.setVisibility(View.VISIBLE);
            viewTime.setText(requireTime);
            timeAreaView.setClickable(false);
            findViewById(R.id.view_time_indicator).setVisibility(View.GONE);
        } else {
            timeAreaView.setClickable(true);
            timeAreaView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The id checks are separate `if` statements rather than else-if, but each id matches at
        // most one branch.
        int id = v.getId();
        if (id == R.id.view_desc_area) {

            Intent intent = new Intent(this, EventDescActivity.class);
            intent.putExtra("desc", mAssignDesc);
            startActivityForResult(intent, REQ_CODE_DESC);

        }

        if (id == R.id.view_time_area) {
            chooseDate();
        }

        if (id == R.id.view_target_area) {
            // The current assignee list is handed to the selector along with the account's area
            // code. The reply arrives under REQ_CODE_TARGET.
            if (loaded) {
                EventSendTargetSelectorActivity.createInstance(this,
                        "选择交办对象",
                        Share.getAccountManager().getAdCode(),
                        REQ_CODE_TARGET,
                        targetAdapter.getData());
            }
        }

        if (id == R.id.view_cc_area) {
            if (loaded) {
                EventSendTargetSelectorActivity.createInstance(this,
                        "选择抄送对象",
                        Share.getAccountManager().getAdCode(),
                        REQ_CODE_CC,
                        ccAdapter.getData());
            }
        }

        // With no files attached, submission runs at once and the JSON gets no "files" key. With
        // files attached, doHandover's checks for assignees and deadline run only after every
        // upload has finished.
        if (id == R.id.tv_menu_done ) {
            if ( ArrayUtil.isListEmpty(fileListData) ) {
                doHandover(null);
            } else {
                startLoading( );
                // uploadFilesSync blocks, so it runs on a new thread. doHandover touches views and
                // finishes the activity, so the result is observed on the main thread. Any upload
                // exception goes to the error callback, which ends loading and shows a toast, and
                // the activity stays open.
                Observable.create((emitter) -> {
                    uploadFilesSync(fileListData);

                    // After the upload, each entry contributes its file id and full name. Entries
                    // that were not local keep the id they already had.
                    JsonArray jsonArray = new JsonArray();
                    for (BaseAttachedInfo fileInfo : fileListData) {
                        JsonObject fileObj = new JsonObject();
                        fileObj.addProperty("fileID", fileInfo.getFileId());
                        fileObj.addProperty("fileName", fileInfo.getFullname());
                        jsonArray.add(fileObj);
                    }

                    // A single value is emitted, so the success callback runs exactly once per
                    // successful upload pass.
                    emitter.onNext(jsonArray);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.newThread()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(
                                (jsonArray) -> {
                                    loadedSuccess();
                                    doHandover((JsonArray) jsonArray);
                                },
                                (err) -> {
                                    loadedSuccess();
                                    ToastHelper.showShortToast(this, "上传失败");
                                }
                        );
            }

        }

        // Opens the system content picker for any MIME type, limited to openable items. A failure
        // to start it is only logged.
        if (id == R.id.view_files_area){

            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");

                intent.addCategory(Intent.CATEGORY_OPENABLE);

                startActivityForResult(intent, REQ_CODE_FILE);
            } catch (Exception e) {
                BizLogger.error("AssignPrepare", "GetFile error", e);
            }
        }
    }

    /**
     * For each entry marked local, this calls the blocking upload and writes the returned id back
     * into that entry, so the shared list itself changes. Because the call blocks, it must not run
     * on the main thread. Any exception it throws propagates to the Observable, which routes it to
     * the error callback.
     */
    private void uploadFilesSync(List<BaseAttachedInfo> fileListData) {
        if ( !ArrayUtil.isListEmpty(fileListData) ) {
            for (BaseAttachedInfo fileInfo : fileListData) {
                if(fileInfo.isLocal()){
                    String fileId = fileModel.uploadFileSync(fileInfo.getFilladdress());
                    fileInfo.setFileId(fileId);
                }
            }
        }

    }

    /**
     * Returns early with a toast if the assignee list is null or empty, and then likewise if the
     * deadline is empty; nothing is finished in either case. Otherwise it builds one object
     * holding the description, river, deadline, the current account's identity and unit, a "users"
     * array and the optional "files" array, returns it as RESULT_OK and closes the screen.
     */
    private void doHandover(JsonArray jsonArray) {
        List<EventSendTargetInfo.EventSendTargetItem> users = this.targetAdapter.getData();
        if ( ArrayUtil.isListEmpty(users) ) {
            ToastHelper.showShortToast(this, "没有选择交办对象");
            return;
        }

        if ( TextUtils.isEmpty(requireTime) ) {
            ToastHelper.showShortToast(this, "没有选择整改时限");
            return;
        }

        List<EventSendTargetInfo.EventSendTargetItem> ccUsers = this.ccAdapter.getData();

        JsonObject handoverObj = new JsonObject();
        handoverObj.addProperty("content", mAssignDesc);
        handoverObj.addProperty("riverID", this.riverId);
        handoverObj.addProperty("riverName", this.riverName);

        handoverObj.addProperty("requireTime", this.requireTime);

        // The sender's id, name and role are read from the current account, not from the "gps_id"
        // and "role_code" extras read in onCreate.
        handoverObj.addProperty("gpsID", BizUtils.getIntGpsId());
        handoverObj.addProperty("gpsName", Share.getAccountManager().getCurrentUser().getName());
        handoverObj.addProperty("id", this.eventId);
        handoverObj.addProperty("roleCode", Share.getAccountManager().getRoleCode());

        // When the account has no first unit, the unit id and name keys are omitted entirely.
        AccountUnit accountUnit = BizUtils.getFirstUnit();
        if (accountUnit != null) {
            handoverObj.addProperty("unitID", accountUnit.getId());
            handoverObj.addProperty("unitName", accountUnit.getName());
        }

        JsonArray usersArr = new JsonArray();
        // The array is attached before it is filled. Gson keeps the instance itself, so the user
        // objects added afterwards end up in the output.
        handoverObj.add("users", usersArr);
        for (EventSendTargetInfo.EventSendTargetItem user : users) {
            JsonObject userObj = new JsonObject();
            usersArr.add(userObj);
            userObj.addProperty("id", user.getId());
            userObj.addProperty("name", user.getName());
            userObj.addProperty("type", user.getType());
            // rtype tells recipients apart in the shared "users" array: 0 marks an assignee,
            // written first, and 1 marks a copied recipient, written after.
            userObj.addProperty("rtype", 0);

            // A river block is written only for a positive river id. For example, an item with
            // river id 12 gets a "rivers" array holding one object with that id, its river name
            // and its area code. An item with id 0 (such as a group entry) gets no "rivers" key.
            if ( user.getRiverID() > 0 ) {
                JsonArray riversArr = new JsonArray();
                userObj.add("rivers", riversArr);

                JsonObject riverObj = new JsonObject();
                riverObj.addProperty("rievrID", user.getRiverID());
                riverObj.addProperty("riverName", user.getRiverName());
                riverObj.addProperty("riverAdcd", user.getAdcd());
                riversArr.add(riverObj);
            }


        }

        // The copied-recipient adapter's data is null until setData is first called, so the null
        // check allows submitting with no copied recipients.
        if ( ccUsers != null ) {
            for (EventSendTargetInfo.EventSendTargetItem user : ccUsers) {
                JsonObject userObj = new JsonObject();
                usersArr.add(userObj);
                userObj.addProperty("id", user.getId());
                userObj.addProperty("name", user.getName());
                userObj.addProperty("type", user.getType());
                userObj.addProperty("rtype", 1);

                if ( user.getRiverID() > 0 ) {
                    JsonArray riversArr = new JsonArray();
                    userObj.add("rivers", riversArr);

                    JsonObject riverObj = new JsonObject();
                    riverObj.addProperty("rievrID", user.getRiverID());
                    riverObj.addProperty("riverName", user.getRiverName());
                    riverObj.addProperty("riverAdcd", user.getAdcd());
                    riversArr.add(riverObj);
                }
            }
        }

        if (jsonArray != null) {
            handoverObj.add("files", jsonArray);
        }

        // The whole payload travels as a serialized string extra. The caller is expected to parse
        // it and send it.
        String params = handoverObj.toString();

        Intent result = new Intent();
        result.putExtra("handover_params", params);
        setResult(RESULT_OK, result);

        finish();
    }

    /**
     * Only items whose rtype is 1 are copied into a new list for the copied-recipient view. Items
     * with other rtype values are not applied to either list. A null response, or one with no
     * matching items, leaves the view unchanged.
     */
    final void updateDefaultTargets(EventDefualtTargetInfo info) {
        if (info == null || info.getData() == null) {
            return;
        }

        List<EventSendTargetInfo.EventSendTargetItem> targetInfos = info.getData();

        List<EventSendTargetInfo.EventSendTargetItem> ccTargets = new ArrayList<>();

        for (EventSendTargetInfo.EventSendTargetItem targetInfo : targetInfos) {
            if (targetInfo.getRtype() == 1) {
                ccTargets.add(targetInfo);
            }
        }

        if (ccTargets.size() > 0) {
            ccListView.setVisibility(View.VISIBLE);
            ccAdapter.setData(ccTargets);
        }
    }

    /**
     * The picker opens on the previously accepted date, or on today if none has been accepted. The
     * chosen day is accepted only when its formatted string compares greater than today's
     * formatted string, so a date equal to today is rejected with a toast.
     */
    private void chooseDate() {
        final Calendar cal = Calendar.getInstance();

        if (mRequireDate == null) {
            cal.setTimeInMillis(System.currentTimeMillis());
        } else {
            cal.setTime(mRequireDate);
        }

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        Calendar minLimit = Calendar.getInstance();
        minLimit.setTimeInMillis(System.currentTimeMillis());


        // The callback writes into the same `cal` instance even when the date is rejected.
        // However, mRequireDate and requireTime change only on acceptance, so a rejected pick
        // leaves the stored deadline as it was.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, yearNew, monthNew, dayNew) -> {
            cal.set(Calendar.YEAR, yearNew);
            cal.set(Calendar.MONTH, monthNew);
            cal.set(Calendar.DAY_OF_MONTH, dayNew);

            if ( BizUtils.getFormattedDateByCalendar(cal).compareTo(BizUtils.getFormattedDateByCalendar(minLimit)) > 0 ) {
                mRequireDate = cal.getTime();
                viewTime.setVisibility(View.VISIBLE);
                requireTime = BizUtils.dateForStrYMD(cal.getTime());
                viewTime.setText(requireTime);
            } else {
                ToastHelper.showShortToast(AssignPrepareActivity.this, "必须选择今天以后的日期");
            }
        }, year, month, day);

        // Sets the same year, month and day that were already passed to the constructor.
        datePickerDialog.updateDate(year, month, day);
        datePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch runs only for RESULT_OK. A cancelled child screen changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CODE_DESC) {
                mAssignDesc = data.getStringExtra("desc");
                // An emptied description hides the text view. mAssignDesc is still replaced, so an
                // empty value is what gets submitted.
                if (TextUtils.isEmpty(mAssignDesc)) {
                    viewDesc.setVisibility(View.GONE);
                } else {
                    viewDesc.setText(mAssignDesc);
                    viewDesc.setVisibility(View.VISIBLE);
                }

            }

            if ( requestCode == REQ_CODE_TARGET ) {
                List<Parcelable> results = EventSendTargetSelectorActivity.parseResults(data);

                // getResults returns null for an empty selection. In that case the previous
                // assignee list is kept rather than cleared.
                List<EventSendTargetInfo.EventSendTargetItem> targets = getResults(results);
                if ( !ArrayUtil.isListEmpty(targets) ) {
                    this.targetListView.setVisibility(View.VISIBLE);
                    this.targetAdapter.setData(targets);
                }

            }

            if ( requestCode == REQ_CODE_CC ) {
                List<Parcelable> results = EventSendTargetSelectorActivity.parseResults(data);

                // Unlike the assignee branch, this assigns the result even when it is null, which
                // clears the copied-recipient list. getItemCount and doHandover both allow for a
                // null list.
                List<EventSendTargetInfo.EventSendTargetItem> targets = getResults(results);
                ccListView.setVisibility(View.VISIBLE);
                ccAdapter.setData(targets);
            }

            if ( requestCode == REQ_CODE_FILE ) {
                Uri uri = data.getData();

                // The returned URI is resolved to a file path. An empty path ends handling
                // silently.
                String uriPath = MissionFileUtil.getPath(this, uri);

                BizLogger.debug(TAG, " uri "  + uri + " path " + uriPath);
                if (!TextUtils.isEmpty(uriPath)) {

                    // Checks run in a fixed order: supported extension, then whether the file
                    // exists, then non-zero size, then the size limit. A file is added only if it
                    // passes all of them. A missing file is logged without a toast.
                    if(!EmUtil.checkFileExtSupport(uriPath)) {
                        ToastHelper.showShortToast(AssignPrepareActivity.this, "只支持pdf和word文件");
                        return;
                    }

                    File file = new File(uriPath);
                    if (file.exists()) {
                        long fileSize = file.length();
                        if (fileSize == 0) {
                            ToastHelper.showShortToast(AssignPrepareActivity.this, "无效文件");
                        } else if (MissionFileUtil.checkFileSize(fileSize)) {
                            addFileToList(uriPath);
                        } else {
                            ToastHelper.showShortToast(AssignPrepareActivity.this, "文件大小超出限制 10M");
                        }
                    } else {
                        BizLogger.error(TAG, "onActivityResult file not exist");
                    }
                }

            }

        }

    }

    /**
     * The extension is stored lower-cased with a leading dot. For example, if the helper returns
     * "PDF", the stored value is ".pdf". An empty extension is stored as returned.
     */
    private void addFileToList(String uriPath) {
        BaseAttachedInfo fileInfo = new BaseAttachedInfo();
        fileInfo.setFilladdress(uriPath);

        String ext = MissionFileUtil.getFileExtension(uriPath);
        if(!TextUtils.isEmpty(ext)){
            ext = "." + ext.toLowerCase();
        }
        fileInfo.setAttextension(ext);
        fileInfo.setFullname(MissionFileUtil.getFileName(uriPath));
        fileInfo.setLocal(true);

        // Duplicates are detected by exact path match. Picking the same file twice leaves a single
        // entry, and the list view is not refreshed.
        boolean exist = false;
        for(BaseAttachedInfo fileInfoItem : this.fileListData){
            if(fileInfoItem.getFilladdress().equals(uriPath)){
                exist = true;
                break;
            }
        }
        BizLogger.debug(TAG, "addFileToList existed " + exist + " path " + uriPath);

        if(!exist){
            this.fileListData.add(fileInfo);
            this.fileListView.setData(this.fileListData);
        }

    }

    /**
     * Turns selector results into list items. A ChiefObject supplies its id, name, river and type.
     * An EventGroupItem supplies its group id, name and type but no river, so it later gets no
     * river block. Any other type is skipped. A null or empty input yields null, not an empty
     * list.
     */
    private List<EventSendTargetInfo.EventSendTargetItem> getResults(List<Parcelable> results) {
        List<EventSendTargetInfo.EventSendTargetItem> targets = null;
        if ( !ArrayUtil.isListEmpty(results) ) {
            targets =  new ArrayList<>();
            EventSendTargetInfo.EventSendTargetItem target;
            for (Parcelable result : results) {
                if (result instanceof EventSendTargetInfo.ChiefObject) {
                    EventSendTargetInfo.ChiefObject chiefObject = ((EventSendTargetInfo.ChiefObject) result);
                    target = new EventSendTargetInfo.EventSendTargetItem(chiefObject.getGpsID(), chiefObject.getGpsName());
                    target.setRiverID(chiefObject.getRiverID());
                    target.setRiverName(chiefObject.getRiverName());
                    target.setType(chiefObject.getType());
                    targets.add(target);
                } else if ( result instanceof  EventSendTargetInfo.EventGroupItem ) {
                    EventSendTargetInfo.EventGroupItem groupItem = ((EventSendTargetInfo.EventGroupItem) result);
                    target = new EventSendTargetInfo.EventSendTargetItem(groupItem.getGroupID(), groupItem.getGroupName());
                    target.setType(groupItem.getType());
                    targets.add(target);
                }
            }
        }
        return targets;
    }

    /**
     * Each adapter keeps the very list passed to setData and returns it from getData. Deletions
     * made through the row buttons therefore change what doHandover later reads and what the
     * selector screens are given.
     */
    private class TargetsAdapter extends RecyclerView.Adapter<TargetsAdapter.TargetHolder> {

        private List<EventSendTargetInfo.EventSendTargetItem> data;

        public void setData(List<EventSendTargetInfo.EventSendTargetItem> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public List<EventSendTargetInfo.EventSendTargetItem> getData() {
            return data;
        }

        @Override
        public TargetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.em_layout_item_select_target_yns, parent, false);
            return new TargetHolder(view);
        }

        @Override
        public void onBindViewHolder(TargetHolder holder, int position) {
            // The second line of a row shows the river name, and it is hidden when that name is
            // empty, as it is for group entries.
            EventSendTargetInfo.EventSendTargetItem item = data.get(position);
            holder.nameTextView.setText(item.getName());

            if (TextUtils.isEmpty(item.getRiverName())) {
                holder.extraInfoView.setVisibility(View.GONE);
            } else {
                holder.extraInfoView.setVisibility(View.VISIBLE);
                holder.extraInfoView.setText(item.getRiverName());
            }

            // The position is captured when the row is bound. Because the list is refreshed in
            // full after each removal, every row is bound again and its button gets its new
            // position.
            holder.deleteBtn.setOnClickListener(v -> {
                data.remove(position);
                notifyDataSetChanged();
            });

        }

        @Override
        public int getItemCount() {
            // Before setData is called, or after it is given null, the list shows no rows.
            return data == null ? 0 : data.size();
        }

        /**
         * Caches a row's name, extra-info and delete views so that binding does not look them up
         * again.
         */
        class TargetHolder extends RecyclerView.ViewHolder{
            TextView nameTextView;
            TextView extraInfoView;
            View deleteBtn;

            TargetHolder(View itemView) {
                super(itemView);
                nameTextView = itemView.findViewById(R.id.name_view);
                extraInfoView = itemView.findViewById(R.id.extra_info_view);
                deleteBtn = itemView.findViewById(R.id.delete_btn);
            }
        }
    }

}
