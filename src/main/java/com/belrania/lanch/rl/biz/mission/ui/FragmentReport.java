/*
 * Lets the user report progress on a mission by entering a new percentage, a description and
 * optional files picked through the system file chooser. After checks and a confirmation dialog,
 * every picked file is uploaded to OSS through MissionFileUtil. Each uploaded file is then
 * attached to the mission one at a time through the presenter, and finally the report is
 * submitted. The shared state is fileListData (picked files), uploadListData (files that received
 * an id) and counter (attachments still to send), and the presenter callbacks onFileAttached,
 * onReportSuccess and onError move the chain forward. setMissionDetailInfo must run before
 * onAttach, which reads the mission's ttid.
 */
package com.belrania.lanch.rl.biz.mission.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.MultiChoiceDialog;
import com.belrania.lanch.rl.biz.base.widget.dialog.CustomProgressDialog;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionReportInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionDetailInfo;
import com.belrania.lanch.rl.biz.mission.presenter.MissionReportPresenter;
import com.belrania.lanch.rl.biz.mission.presenter.listeners.IMissionReportListener;
import com.belrania.lanch.rl.biz.mission.ui.widget.AttachedListView;
import com.belrania.lanch.rl.biz.mission.util.MissionFileUtil;
import com.belrania.lanch.rl.biz.mission.util.MissionUtil;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;
import com.belrania.lanch.rl.share.widget.CustomAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FragmentReport extends BaseMissionFragment implements IMissionReportListener {
    /**
     * Request code that onActivityResult checks to recognise the file chooser's result.
     */
    private static final int REQ_CODE_FILE = 100;
    private TargetMissionDetailInfo missionDetailInfo;
    private MissionReportPresenter reportPresenter;
    private String missionId;
    /**
     * Baseline progress given by the caller; prepareReport only accepts a strictly larger value.
     */
    private int currentPercent;
    private AttachedListView attachedListView;
    /**
     * Locally picked files, with duplicates removed by exact path; all of them are uploaded when
     * the report is confirmed.
     */
    private List<BaseAttachedInfo> fileListData;
    /**
     * The files from fileListData whose id after upload is non-empty and not the text "null";
     * doReport sends only these ids.
     */
    private List<BaseAttachedInfo> uploadListData;
    /**
     * Number of attachments still to send; the next one is at index count - 1, so files are
     * attached from the last to the first.
     */
    private AtomicInteger counter;
    private CustomProgressDialog progressDialog;

    private EditText descEt;//描述
    private EditText percentEt;//进度

    public TargetMissionDetailInfo getMissionDetailInfo() {
        return missionDetailInfo;
    }

    /**
     * Also takes missionId from the detail's ttid, which the attach calls and the report use.
     */
    public void setMissionDetailInfo(TargetMissionDetailInfo missionDetailInfo) {
        this.missionDetailInfo = missionDetailInfo;
        this.missionId = missionDetailInfo.getTtid();
    }

    public void setCurrentPercent(int percent) {
        currentPercent = percent;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is tied to this fragment's lifecycle and answers through the
        // IMissionReportListener callbacks at the bottom.
        reportPresenter = new MissionReportPresenter(getLifecycle(), this);
        fileListData = new ArrayList<>();
        progressDialog = new CustomProgressDialog(getContext());
        BizLogger.debug(TAG, "missionId " + missionDetailInfo.getTtid() + " percent " + currentPercent);
    }

    @Override
    public void onShow() {
        super.onShow();
        setTitle(R.string.toolbar_title_report);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MissionFileUtil.cleanTmpDir(getContext().getApplicationContext());
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_report;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful chooser results are handled: the content URI is resolved to a path,
        // zero-length files are rejected, and the size must pass MissionFileUtil.checkFileSize; a
        // missing file is only logged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_CODE_FILE) {
                Uri uri = data.getData();
                String path = MissionFileUtil.getPath(getContext(), uri);
                BizLogger.debug(TAG, " uri " + uri + " path " + path);
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        long length = file.length();
                        if (length == 0L) {
                            Toast.makeText(getContext(), "无效文件", Toast.LENGTH_SHORT).show();
                        } else if (MissionFileUtil.checkFileSize(length)) {
                            addFileToList(path);
                        } else {
                            Toast.makeText(getContext(), "文件大小超出限制", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        BizLogger.error(TAG, "onActivityResult file not exist");
                    }
                }
            }
        }
    }

    private void addFileToList(String filePath) {
        BaseAttachedInfo info = new BaseAttachedInfo();
        info.setFilladdress(filePath);
        String ext = MissionFileUtil.getFileExtension(filePath);
        // The extension gets a leading dot and is lower-cased, so "JPG" becomes ".jpg"; an empty
        // or null extension is stored unchanged.
        info.setAttextension(!TextUtils.isEmpty(ext) ? "." + ext.toLowerCase() : ext);
        info.setFullname(MissionFileUtil.getFileName(filePath));
        info.setLocal(true);
        //检测是否存在
        boolean existed = false;
        // Picking the same path a second time is ignored; only the log shows that it happened.
        for (BaseAttachedInfo item : fileListData) {
            if (item.getFilladdress().equals(filePath)) {
                existed = true;
                break;
            }
        }
        BizLogger.debug(TAG, "addFileToList existed " + existed + " path " + filePath);
        if (!existed) {
            fileListData.add(info);
            // The view is given the whole list again after each new file.
            attachedListView.setData(fileListData);
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        setHasOptionsMenu(true);
        setTitle(R.string.toolbar_title_report);
        attachedListView = rootView.findViewById(R.id.attached_list_view);
        attachedListView.setLayoutManager(new LinearLayoutManager(getContext()));
        attachedListView.setEnableDeleteItem(true);
        rootView.findViewById(R.id.btn_add_attached).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, REQ_CODE_FILE);
                } catch (Exception e) {
                    BizLogger.error(TAG, "GetFile error", e);
                }
            }
        });
        descEt = rootView.findViewById(R.id.et_desc);
        percentEt = rootView.findViewById(R.id.et_percent);
        percentEt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Focus and the soft keyboard are requested 100 ms later from the view's message queue
        // instead of directly inside onViewCreated.
        percentEt.postDelayed(()->{
            percentEt.setFocusable(true);
            percentEt.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(percentEt, 0);
        }, 100);
        // Disabling long click stops the text selection menu from opening on the percentage field.
        percentEt.setLongClickable(false);
        // Holds the field's text from before each edit, so an out-of-range edit can be undone.
        StringBuilder sb = new StringBuilder();
        percentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                sb.delete(0, sb.length());
                sb.append(percentEt.getText());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the value within 1 to 100. For example, with "10" typing "0" gives 100,
                // which is kept; typing another "0" gives 1000, so the text goes back to "100" and
                // the cursor moves to index 2. Setting the text calls this watcher again, but with
                // the earlier, valid value.
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    int per = Integer.parseInt(value);
                    if(per <= 0 || per > 100){
                        percentEt.setText(sb.toString());
                        percentEt.setSelection(sb.toString().length() - 1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_menu_mission_report, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the item at index 0 whenever the inflated menu has any items.
        if (menu.size() > 0) {
            menu.getItem(0).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The report action only starts the checks; the upload and submission come after the
        // confirmation dialog.
        if (item.getItemId() == R.id.action_mission_report) {
            prepareReport();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after the OSS upload finishes. Files without a usable id are dropped with a toast. If
     * none remain, the report is sent without attachments; otherwise attaching starts. Example:
     * with three files, one of them without an id, counter becomes 2 and index 1 is attached
     * first, then index 0 from onFileAttached.
     */
    private void attachFileToMission() {
        int listSize = fileListData.size();
        if (listSize > 0) {
            if (uploadListData == null) {
                uploadListData = new ArrayList<>();
            } else {
                uploadListData.clear();
            }
            for (BaseAttachedInfo info : fileListData) {
                String attId = info.getFileId();
                if (!TextUtils.isEmpty(info.getFileId()) && !attId.equalsIgnoreCase("null")) {
                    uploadListData.add(info);
                }
            }
            if (listSize != uploadListData.size()) {
                Toast.makeText(getContext(), "附件中有不合法的文件", Toast.LENGTH_SHORT).show();
            }
            if (uploadListData.isEmpty()) {
                doReport();
            } else {
                counter = new AtomicInteger(uploadListData.size());
                reportPresenter.addOssFileToMission(missionId, uploadListData.get(counter.get() - 1));
            }
        }
    }

    private void doReport() {
        int accountId = MissionUtil.getAccountUnit().getId();
        MissionReportInfo info = new MissionReportInfo();
        info.setTtid(missionId);
        // The remark field carries the id of the selected account unit.
        info.setRemark(String.valueOf(accountId));
        //多个部门时报指定部门
        String gpId = missionDetailInfo.getGroupidlist();
        if(gpId.contains(",")){
            String[] gpids = gpId.split(",");
            String[] gpTypes = missionDetailInfo.getGrouptypes().split(",");
            String[] gpNames = missionDetailInfo.getGroupnames().split(",");
            String departId = missionDetailInfo.getWorkgroupid();
            for(int i = 0; i < gpids.length; i ++){
                if(departId != null && departId.equals(gpids[i])){
                    info.setGrouptype(gpTypes[i]);
                    info.setGroupid(gpids[i]);
                    info.setGroupnm(gpNames[i]);
                    break;
                }
            }
        }else{
            info.setGrouptype(missionDetailInfo.getGrouptypes());
            info.setGroupid(missionDetailInfo.getGroupidlist());
            info.setGroupnm(missionDetailInfo.getGroupnames());
        }
        info.setGpsid(BizUtils.getStrGpsId());
        info.setGpsnm(Share.getAccountManager().getCurrentUser().getName());
        info.setPrgdesc(descEt.getText().toString());
        info.setPrgpercent(percentEt.getText().toString());
        // Each attachment id is wrapped in single quotes and joined with commas, for example
        // 'f1','f2', then Base64 encoded without line breaks using the platform's default charset
        // for the bytes.
        int attachedFileNum = uploadListData == null ? 0 : uploadListData.size();
        if (attachedFileNum > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < attachedFileNum; i++) {
                BaseAttachedInfo attachedInfo = uploadListData.get(i);
                sb.append("'").append(attachedInfo.getFileId()).append("'");
                if (i < attachedFileNum - 1) {
                    sb.append(",");
                }
            }
            info.setFilesattid(Base64.encodeToString(sb.toString().getBytes(), Base64.NO_WRAP));
        } else {
            info.setFilesattid("");
        }
        // Every report is sent with status "1" and the mission's delay flag as text.
        info.setTtstatus("1");
        info.setDelayflag(String.valueOf(missionDetailInfo.getDelayflag()));
        reportPresenter.addReport(info);
    }

    /**
     * The checks run in order and each failure shows a toast and stops: the percentage must not be
     * empty, it must be greater than currentPercent (with 40 stored, 40 is refused and 41
     * accepted), and the description must not be empty. An account unit must also be available.
     */
    private void prepareReport() {
        String percentStr = percentEt.getText().toString();
        if (TextUtils.isEmpty(percentStr)) {
            Toast.makeText(getContext(), "进度不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        int currentReportPrecent = Integer.parseInt(percentStr);
        if (currentReportPrecent <= currentPercent) {
            String msg = "当前进度为" + currentPercent + "%,需要大于该进度";
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            return;
        }
        String desc = descEt.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            Toast.makeText(getContext(), "描述内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no stored unit: no units means the report is refused, one unit is chosen
        // automatically, and several open a choice dialog whose first selected item is used.
        // Cancelling or choosing nothing stops without reporting. The choice is stored through
        // MissionUtil.setAccountUnit, and doReport reads it back.
        if (MissionUtil.getAccountUnit() == null) {
            List<AccountUnit> list = Share.getAccountManager().getUnits();
            if (ArrayUtil.isListEmpty(list)) {
                Toast.makeText(getContext(), "您没有部门信息,无法填报", Toast.LENGTH_SHORT).show();
                return;
            }
            if (list.size() == 1) {
                MissionUtil.setAccountUnit(list.get(0));
                showReportConfirmDialog(currentReportPrecent);
            } else {
                List<MultiChoiceDialog.ChoiceItem> items = new ArrayList<>(list.size());
                for (AccountUnit unit : list) {
                    items.add(new MultiChoiceDialog.ChoiceItem(String.valueOf(unit.getId()), unit.getName(), unit));
                }
                new MultiChoiceDialog(getContext(), "请先选择填报使用的部门", true, items, new MultiChoiceDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(boolean confirmClick, List<MultiChoiceDialog.ChoiceItem> selectedItems) {
                        if (confirmClick && !ArrayUtil.isListEmpty(selectedItems)) {
                            MissionUtil.setAccountUnit((AccountUnit) selectedItems.get(0).sourceObj);
                            showReportConfirmDialog(currentReportPrecent);
                        }
                    }
                }).show();
            }
        } else {
            showReportConfirmDialog(currentReportPrecent);
        }
    }

    private void showReportConfirmDialog(int currentReportPrecent) {
        // The title shows the new percentage, for example "75%". Cancelling does nothing.
        String dialogTitle = String.format(getString(R.string.dialog_title_report), currentReportPrecent + "%");
        new CustomAlertDialog(getContext(), dialogTitle, true, new CustomAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(boolean confirmClick) {
                if (confirmClick) {
                    // The progress dialog stays open through uploading and attaching until
                    // onReportSuccess, onError or an upload error closes it.
                    progressDialog.showDialog(false);
                    int fileNums = fileListData.size();
                    //如果有上传文件并且文件比较大，提示用户耐心等待
                    if (fileNums > 0) {
                        boolean fileLarge = isFileLargeEnough();
                        if(fileLarge){
                            Toast.makeText(getContext(), "上传文件耗时较长,请耐心等待", Toast.LENGTH_LONG).show();
                        }
                        // All picked files are uploaded, not just the valid ones. File ids are
                        // only checked afterwards, in attachFileToMission.
                        MissionFileUtil.uploadFileToOss(fileListData, new MissionFileUtil.FileUploadListener() {
                            @Override
                            public void onUploadComplete() {
                                BizLogger.debug(TAG, "onUploadComplete");
                                attachFileToMission();
                            }

                            @Override
                            public void onUploadError(BaseBizErrorInfo error) {
                                BizLogger.debug(TAG, "onUploadError");
                                progressDialog.dismissDialog();
                                Toast.makeText(getContext(), getErrorMsg(error), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        doReport();
                    }
                }
            }
        }).show();
    }

    /**
     * Rough guess that only decides whether to show the "please wait" toast. More than three files
     * counts as large without reading any sizes. Otherwise the lengths are added up against 1 MiB
     * (1,048,576 bytes). Example: two files of 600 KB make 1,228,800 bytes, so the result is true.
     */
    private boolean isFileLargeEnough(){
        //文件长度
        int fileSize = 0;
        int fileNums = fileListData.size();
        //超过3个文件，认为文件比较大（这是基于图片文件，如果文件很小的话判断可能不准确）
        if(fileNums > 3){
            return true;
        }
        for(int j = 0; j < fileNums; j ++){
            BaseAttachedInfo attachedInfo = fileListData.get(j);
            File file = new File(attachedInfo.getFilladdress());
            fileSize += file.length();
        }
        return fileSize >= 1024 * 1024;
    }

    @Override
    public void onReportSuccess() {
        BizLogger.debug(TAG, "onReportSuccess");
        // The success dialog's button leaves the screen through onBackPressed. The
        // ACTION_MISSION_UPDATE broadcast goes out through lbm so that registered receivers can
        // refresh.
        progressDialog.dismissDialog();
        String dialogTitle = getString(R.string.dialog_title_report_success);
        new CustomAlertDialog(getContext(), dialogTitle, false, new CustomAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(boolean confirmClick) {
                getActivity().onBackPressed();
            }
        }).show();
        lbm.sendBroadcast(new Intent("ACTION_MISSION_UPDATE"));
    }

    @Override
    public void onFileAttached() {
        // Each confirmed attachment lowers the counter, and the next index is count - 1. Example:
        // with counter at 2, index 1 has already been sent; the decrement to 1 sends index 0, and
        // the decrement to 0 submits the report.
        int count = counter.decrementAndGet();
        BizLogger.debug(TAG, "onFileAttached count " + count);
        if (count > 0) {
            reportPresenter.addOssFileToMission(missionId, uploadListData.get(count - 1));
        } else {
            doReport();
        }
    }

    @Override
    public void onError(BaseBizErrorInfo error) {
        // Shared failure callback for the presenter. It closes the progress dialog, and nothing
        // else in the attach or report chain is started afterwards.
        Toast.makeText(getContext(), getErrorMsg(error), Toast.LENGTH_SHORT).show();
        progressDialog.dismissDialog();
    }
}
