/*
 * Shows one dispatch bill, loaded by the item_id argument, as a column of label-value rows and
 * drives its workflow actions. wsPresenter loads, edits and submits the bill, while
 * billItemPresenter tidies, signs, dispatches and sends reminders. Both report back through the
 * listener callbacks at the end of the class. Two copies are kept: mBillItemInfo holds the last
 * server reply, and mEditItemInfo is the editable copy whose dates are year-month-day strings. In
 * edit mode each change to a row, whether from a picker or the text edit screen, is written into
 * mEditItemInfo and sent at once through doEdit, and the reply refills the editable copy. The
 * action methods read mBillItemInfo directly, so they rely on onWSBillItemGet having delivered
 * data first.
 */
package com.belrania.lanch.rl.biz.records_ws.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.model.FileModel;
import com.belrania.lanch.rl.biz.base.model.listeners.IFileEventListener;
import com.belrania.lanch.rl.biz.base.ui.AttachListActivity;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.MultiChoiceDialog;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.records.model.beans.BillInfo;
import com.belrania.lanch.rl.biz.records.model.beans.BillReminderInfo;
import com.belrania.lanch.rl.biz.records.model.beans.DepsInfo;
import com.belrania.lanch.rl.biz.records.model.beans.ReminderInfo;
import com.belrania.lanch.rl.biz.records.presenter.BillItemPresenter;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IBillViewListener;
import com.belrania.lanch.rl.biz.records.ui.activity.DepListActivity;
import com.belrania.lanch.rl.biz.records_ws.mode.WSBillEditItemInfo;
import com.belrania.lanch.rl.biz.records_ws.presenter.IWSBillListener;
import com.belrania.lanch.rl.biz.records_ws.presenter.WSPresenter;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.forward.Forward;
import com.belrania.lanch.rl.share.forward.ForwardContent;
import com.belrania.lanch.rl.share.util.Utils;
import com.belrania.lanch.rl.share.widget.CustomAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registered as the click listener of every row it inflates. A row is identified by the TagInfo
 * tag it carries, whose key is the label shown on that row.
 */
public class WSBillFragment extends WSBaseFragment implements IBillViewListener, IWSBillListener, View.OnClickListener {
    /**
     * Loads the bill by id, sends each edit and submits the bill for signing. Its replies arrive
     * in the onWSBill callbacks below.
     */
    private WSPresenter wsPresenter;
    /**
     * Handles tidy, sign, dispatch and reminder requests. Its replies arrive in the
     * IBillViewListener callbacks such as onBillSignSuccess and onBillRemindSuccess.
     */
    private BillItemPresenter billItemPresenter;
    /**
     * Editable copy that doEdit sends. It is created once and refilled from each server reply in
     * initEditItemInfo, so picker and text edits start from the latest saved values.
     */
    private WSBillEditItemInfo mEditItemInfo;
    /**
     * Latest bill from the server. It stays null until onWSBillItemGet receives data, and the
     * action methods read it directly.
     */
    private BillInfo mBillItemInfo;

    /**
     * Runs before the view exists, so both presenters are ready when onViewCreated starts the
     * load. Both are tied to this fragment's lifecycle and use this fragment as their listener,
     * and the base-class flag mIsBill is set for this screen.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mIsBill = true;
        mInflater = LayoutInflater.from(context);
        Lifecycle lifecycle = getLifecycle();
        wsPresenter = new WSPresenter(lifecycle, this);
        billItemPresenter = new BillItemPresenter(lifecycle, this);
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.ws_bill_fragment;
    }

    @Override
    protected int contentResId() {
        return R.id.content_root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    /**
     * Reads the item id from the fragment arguments and keeps it in mItemId, which later tidy,
     * submit, sign and attachment steps reuse. Progress stays visible until a presenter callback
     * dismisses it.
     */
    private void loadData() {
        mItemId = getArguments().getString("item_id");
        showProgressDialog();
        wsPresenter.getBillItem(mItemId);
    }

    /**
     * submit and tidy both ask for confirmation in their private methods before any request goes
     * out, while sign sends without asking.
     */
    @Override
    public void submit() {
        submitBill();
    }

    @Override
    public void tidy() {
        tidyBill();
    }

    @Override
    public void sign() {
        signBill();
    }

    /**
     * The share link is built from the supervision id rather than from mItemId. The bill title is
     * passed for both text fields of the forward card, together with the launcher icon.
     */
    @Override
    public void shareItem() {
        //分享
        String title = mBillItemInfo.getData().getTitle();
        String url = getShareUrl("pdb.html?id=", mBillItemInfo.getData().getSupervisionid());
        int iconResId = RlApplication.getInstance().launcherIconId();
        ForwardContent forwardContent = new ForwardContent(title, title, iconResId, url);
        Forward.Builder
                .create()
                .setForward(getActivity(), forwardContent)
                .show();
    }

    /**
     * Dispatches the bill to its responsible targets. Targets and deadline are checked on
     * mBillItemInfo first, and each failure shows a toast and stops. A blank department name or id
     * also stops with a toast. Only after the user confirms does progress show and
     * superviseBillItem run, with the deadline formatted as year-month-day.
     */
    @Override
    public void sendEvent() {
        //派单前视图层校验
        if (ArrayUtil.isListEmpty(mBillItemInfo.getData().getZrdws())){
            Toast.makeText(getContext(), "没有选择责任对象", Toast.LENGTH_SHORT).show();
            return;
        }else if (mBillItemInfo.getData().getDispatchTimeLimit() == null){
            Toast.makeText(getContext(), "没有选择时限", Toast.LENGTH_SHORT).show();
            return;
        }
        // These values are captured as finals, so the confirm listener uses the department and
        // deadline checked here. The group and supervision ids are read inside the listener when
        // it runs.
        final String deptName = mBillItemInfo.getData().getDispatchDept();
        final String deptId = mBillItemInfo.getData().getDispatchDeptId();
        final Date date = mBillItemInfo.getData().getDispatchTimeLimit();
        if(TextUtils.isEmpty(deptId) || TextUtils.isEmpty(deptName)){
            Toast.makeText(getContext(), "没有选择执行部门,不能派单", Toast.LENGTH_SHORT).show();
        }else {
            CustomAlertDialog dialog = new CustomAlertDialog(getContext(), "确定发送?", true, new CustomAlertDialog.OnDialogButtonClickListener() {
                @Override
                public void onDialogButtonClick(boolean isPositiveBtnClicked) {
                    if(isPositiveBtnClicked){
                        final String groupId = mBillItemInfo.getData().getGroupid();
                        final String groupName = mBillItemInfo.getData().getGroupnm();
                        final String superId = mBillItemInfo.getData().getSupervisionid();
                        // superviseBillItem takes an ArrayList, so the bean's list must actually
                        // be an ArrayList for this cast to succeed.
                        ArrayList<DepsInfo.ItemInfo> deps = (ArrayList<DepsInfo.ItemInfo>) mBillItemInfo.getData().getZrdws();
                        showProgressDialog();
                        billItemPresenter.superviseBillItem(superId, deptId, deptName, groupId, groupName, BizUtils.dateForStrYMD(date), deps);
                    }
                }
            });
            // The confirm message names the targets of the editable copy, joined by
            // getTargetsString.
            dialog.setMessage("发送后"+getTargetsString(mEditItemInfo.getZrdws())+"收到您的任务");
            dialog.show();
        }
    }

    /**
     * A reminder needs at least one unit on the current account, and showRemindTargetDialog relies
     * on that later. The last reminder info is fetched first and handled in
     * onBillSupervisedLastInfoGet.
     */
    @Override
    public void remindEvent() {
        if (ArrayUtil.isListEmpty(Share.getAccountManager().getUnits())) {
            showAlertDialogAndDoNothing(getString(R.string.dialog_title_no_dep));
            return;
        }
        showProgressDialog();
        billItemPresenter.getBillLastRemindInfo(mBillItemInfo.getData().getSupervisionTtid());
    }

    /**
     * Opens the external mission progress page keyed by the supervision task id, not by mItemId.
     */
    @Override
    public void checkProgress() {
        DTExternalAPI.showMissionProgressPage(getContext(),mBillItemInfo.getData().getSupervisionTtid());
    }

    /**
     * Turns every row into an editable card with 15 dp side margins, a white rounded background
     * and the edit icon shown. The detail arrow is hidden on rows that have one. Edit and share
     * are removed from the menu while editing.
     */
    @Override
    public void toEditMode() {
        LinearLayout contentRoot = mRootView.findViewById(R.id.items_root);
        int count = contentRoot.getChildCount();
        for (int i = 0; i < count; ++i){
            View childView = contentRoot.getChildAt(i);
            // Margins are written into each child's existing LinearLayout params, so every row
            // must be a direct LinearLayout child of items_root.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
            final int margin = Utils.dp2px(getContext(),15);
            // The last row gets no bottom margin, so gaps appear only between cards. For example,
            // with three rows, rows 0 and 1 get a 15 dp bottom margin and row 2 gets none.
            if (i == count - 1){
                params.setMargins(margin,0,margin,0);
            } else {
                params.setMargins(margin,0,margin,margin);
            }
            childView.setBackgroundResource(R.drawable.round_rect_white_bg);
            childView.findViewById(R.id.edit_iv).setVisibility(View.VISIBLE);
            View detailView = childView.findViewById(R.id.detail_iv);
            if (detailView != null){
                detailView.setVisibility(View.GONE);
            }
        }

        setMenuVisibility(WSBaseFragment.MENU_ITEM.MENU_EDIT,false);
        setMenuVisibility(WSBaseFragment.MENU_ITEM.MENU_SHARE,false);
    }

    /**
     * Reverses toEditMode: rows return to flush, zero-margin white strips, the edit icon is
     * hidden, the detail arrow reappears, and edit and share come back to the menu.
     */
    @Override
    public void toDetailMode() {
        LinearLayout contentRoot = mRootView.findViewById(R.id.items_root);
        int count = contentRoot.getChildCount();
        for (int i = 0; i< count; ++i){
            View childView = contentRoot.getChildAt(i);
            childView.findViewById(R.id.edit_iv).setVisibility(View.GONE);
            View detailView = childView.findViewById(R.id.detail_iv);
            if (detailView != null){
                detailView.setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
            final int margin = 0;
            params.setMargins(margin,margin,margin,margin);
            childView.setBackgroundResource(R.color.white);
        }
        setMenuVisibility(WSBaseFragment.MENU_ITEM.MENU_EDIT,true);
        setMenuVisibility(WSBaseFragment.MENU_ITEM.MENU_SHARE,true);
    }

    /**
     * Rows are appended to items_root, and this is called only from onWSBillItemGet. Status and
     * role views are refreshed around the row build.
     */
    private void showBillDetailView(BillInfo itemInfo){
        updateStatusView();
        LinearLayout contentRoot = mRootView.findViewById(R.id.items_root);
        addBillItemViews(contentRoot,itemInfo);
        updateRoleView();
    }

    /**
     * Adds the eight field rows in a fixed order, then the attachment row when there are
     * attachments. The label strings double as keys: onClick, updateItemView and updateObj all
     * match rows by these exact texts, so a label changed here must also change there. A null date
     * gives a row with null text.
     */
    private void addBillItemViews(LinearLayout contentRoot, BillInfo billInfo){
        BillInfo.Data data = billInfo.getData();
        buildBillItemView(contentRoot,"派单河湖长",data.getDispatchHznm());
        buildBillItemView(contentRoot,"派单时间",data.getJbsj() != null ? BizUtils.dateForStrYMD(data.getJbsj()) : null);
        buildBillItemView(contentRoot,"派单对象",getTargetsString(data.getZrdws()));
        buildBillItemView(contentRoot,"派单任务",data.getHzyj());
        buildBillItemView(contentRoot,"时限要求",data.getDispatchTimeLimit() != null ? BizUtils.dateForStrYMD(data.getDispatchTimeLimit()) : null);
        buildBillItemView(contentRoot,"派单执行部门",data.getDispatchDept());
        buildBillItemView(contentRoot,"联系人",data.getDispatchLinkMan());
        buildBillItemView(contentRoot,"联系电话",data.getDispatchLinkTel());
        addAttachItem(contentRoot,billInfo);
    }

    /**
     * Joins target group names with commas and no trailing comma. For example, names A, B and C
     * give "A,B,C", and a single name gives just that name. A null or empty list returns null,
     * which leaves the row text blank.
     */
    private String getTargetsString(List<DepsInfo.ItemInfo> zrdws){
        if (ArrayUtil.isListEmpty(zrdws)){
            return null;
        }
        StringBuilder sb = new StringBuilder();
        final int size = zrdws.size();
        for (int i = 0; i < size; ++i){
            sb.append(zrdws.get(i).getGroupname());
            if (i != size -1 ){
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Skipped when the bill has no attachments. The row carries an empty TagInfo, so every child
     * of items_root has a TagInfo tag for updateItemView to cast. onClick and the attachment
     * removal in onActivityResult find this row by the id attach_item_parent.
     */
    private void addAttachItem(final LinearLayout contentRoot, final BillInfo billInfo){
        if (ArrayUtil.isListEmpty(billInfo.getData().getAttrs())){
            return;
        }
        View view = mInflater.inflate(R.layout.ws_record_attach_item_view,null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setMinimumHeight(Utils.dp2px(getContext(),70));
        contentRoot.addView(view,params);
        view.setTag(new TagInfo());
        view.setOnClickListener(this);
    }

    /**
     * Inflates one label-value row and tags it with a TagInfo holding the label, the value and a
     * phone flag. gotoEditActivity hands this tag to the edit screen. The contact phone row gets
     * contentLength 13 and the contact name row 10, while other rows keep TagInfo's default. Each
     * row is at least 70 dp high.
     */
    private void buildBillItemView(LinearLayout contentRoot, String key, String value){
        View view = mInflater.inflate(R.layout.ws_record_item_detail_entity_view,null);
        TextView labelTv = view.findViewById(R.id.entity_label);
        TextView valueTv = view.findViewById(R.id.entity_content);
        labelTv.setText(key);
        valueTv.setText(value);
        boolean isPhoneNumber = "联系电话".equals(key);
        TagInfo tagInfo = new TagInfo(key,value,isPhoneNumber);
        if ("联系电话".equals(key)){
            tagInfo.contentLength = 13;
        }
        if ("联系人".equals(key)){
            tagInfo.contentLength = 10;
        }
        view.setTag(tagInfo);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setMinimumHeight(Utils.dp2px(getContext(),70));
        contentRoot.addView(view,params);
        view.setOnClickListener(this);
    }

    /**
     * Clicks are ignored while a request is in flight. Field rows react only in edit mode. The
     * attachment row opens the list in both modes, but deletion is allowed only while editing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        if(isLoading()){
            return;
        }
        if (id == R.id.item_parent){
            if (!mIsEdit){
                return;
            }
            TagInfo tagInfo = (TagInfo) v.getTag();
            String key = tagInfo.key;
            // Department, dates and targets use pickers. Every other field goes to the common text
            // edit screen, which returns through request code REQ_ITEM_EDIT.
            if ("派单执行部门".equals(key)){
                //选择部门
                selectDep();
            }else if ("派单时间".equals(key)){
                //选择时间
                Date date = BizUtils.parStringDateYMD(mEditItemInfo.getJbsj());
                // Dates come from the editable copy as strings, and a null parse result makes
                // selectDate open on the current date.
                selectDate(date,key);
            }else if ("时限要求".equals(key)){
                Date date = BizUtils.parStringDateYMD(mEditItemInfo.getPdsx());
                selectDate(date,key);
            }else if ("派单对象".equals(key)){
                selectTargets();
            }else {
                gotoEditActivity(tagInfo);
            }
        } else if(id == R.id.attach_item_parent){
            gotoAttachListPage();
        }
    }

    /**
     * Converts the editable copy's attachments into BaseAttachedInfo entries for
     * AttachListActivity, using the attachment name for both the short and the full name. Nothing
     * opens when there are no attachments, and the result returns under REQ_ATTACH_EDIT.
     */
    private void gotoAttachListPage() {
        List<BillInfo.Data.AttrsBean> attrs = mEditItemInfo.getAttrs();
        List<BaseAttachedInfo> infos = new ArrayList<>();
        if (!ArrayUtil.isListEmpty(attrs)){
            for (BillInfo.Data.AttrsBean info : attrs){
                BaseAttachedInfo attachedInfo = new BaseAttachedInfo();
                attachedInfo.setAttextension(info.getExtnm());
                attachedInfo.setAttnm(info.getAttrnm());
                attachedInfo.setFileId(info.getOssid());
                attachedInfo.setFullname(info.getAttrnm());
                infos.add(attachedInfo);

            }
        }
        if (!infos.isEmpty()){
            Intent intent = new Intent(getContext(), AttachListActivity.class);
            intent.putExtra("KEY_DELETE_ENABLE",mIsEdit);
            intent.putParcelableArrayListExtra("KEY_ATTRS", (ArrayList<? extends Parcelable>) infos);
            startActivityForResult(intent, REQ_ATTACH_EDIT);
        }
    }

    /**
     * Collects the labels of required fields that are still empty, each padded with spaces, and
     * shows them in the confirm dialog followed by 为空. For example, missing targets and deadline
     * give " 责任对象  时限要求 为空". Empty fields only warn: confirming still calls neatenBill.
     */
    private void tidyBill(){
        StringBuilder sb = new StringBuilder();
        if (ArrayUtil.isListEmpty(mBillItemInfo.getData().getZrdws())){
            sb.append(" 责任对象 ");
        }
        if (mBillItemInfo.getData().getDispatchTimeLimit() == null){
            sb.append(" 时限要求 ");
        }
        if (TextUtils.isEmpty(mBillItemInfo.getData().getDispatchDept())){
            sb.append(" 派单执行部门 ");
        }
        String title = getString(R.string.dialog_title_to_tidy);
        CustomAlertDialog.OnDialogButtonClickListener listener = isPositiveBtnClicked -> {
            if (isPositiveBtnClicked){
                showProgressDialog();
                billItemPresenter.neatenBill(mItemId);
            }
        };
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), title, true, listener);
        if (!sb.toString().isEmpty()){
            dialog.setMessage(sb.toString() + "为空");
        }
        dialog.show();
    }

    /**
     * Gives the same missing-field warning as tidyBill, but confirming submits the bill for
     * signing through wsPresenter. The checks read mBillItemInfo, which is the last server reply.
     */
    private void submitBill(){
        StringBuilder sb = new StringBuilder();
        if (ArrayUtil.isListEmpty(mBillItemInfo.getData().getZrdws())){
            sb.append(" 责任对象 ");
        }
        if (mBillItemInfo.getData().getDispatchTimeLimit() == null){
            sb.append(" 时限要求 ");
        }
        if (TextUtils.isEmpty(mBillItemInfo.getData().getDispatchDept())){
            sb.append(" 派单执行部门 ");
        }
        String title = getString(R.string.dialog_title_to_auth);
        CustomAlertDialog.OnDialogButtonClickListener listener = isPositiveBtnClicked -> {
            if (isPositiveBtnClicked){
                showProgressDialog();
                wsPresenter.submitBillToSign(mItemId);
            }
        };
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), title, true, listener);
        if (!sb.toString().isEmpty()){
            dialog.setMessage(sb.toString() + "为空");
        }
        dialog.show();
    }

    /**
     * Signs with the new local signature image when mImageLocalPath is set, and otherwise with the
     * signature file already stored on the bill. A local file is uploaded first, and the sign
     * request is sent from the upload callback with the file id it returns. A missing file on
     * either path shows a toast and sends nothing.
     */
    private void signBill(){
        if (TextUtils.isEmpty(mImageLocalPath)){
            final String imageName = mBillItemInfo.getData().getHzclqm();
            if(!TextUtils.isEmpty(imageName)){
                showProgressDialog();
                billItemPresenter.signBillItem(imageName, mBillItemInfo.getData().getHzclqmvalue(),mItemId);
            } else {
                Toast.makeText(getContext(),"没有签名文件 ",Toast.LENGTH_SHORT).show();
            }
        }else {
            File file = new File(mImageLocalPath);
            if (file.exists()){
                showProgressDialog();
                FileModel fileModel = new FileModel(getLifecycle());
                fileModel.uploadFileAsync(file, new IFileEventListener() {
                    @Override
                    public void onFileDownloaded(String localPath) {

                    }

                    @Override
                    public void onFileUploaded(String filePath, String fileId) {
                        // Sign runs only after the upload succeeds, using the file id the upload
                        // returns.
                        billItemPresenter.signBillItem(fileId, mBillItemInfo.getData().getHzclqmvalue(),mItemId);
                    }

                    @Override
                    public void onError(BaseBizErrorInfo errorInfo) {
                        // Upload failure ends the flow here. The progress dialog shown before the
                        // upload is dismissed on this path, because no sign request follows.
                        dismissProgressDialog();
                        Toast.makeText(getContext(),"签名文件上传失败 ",Toast.LENGTH_SHORT).show();
                    }
                });
            }else {
                Toast.makeText(getContext(),"没有签名文件 ",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Passes the current targets so the list can preselect them. The result returns through
     * request code REQ_TARGET.
     */
    private void selectTargets(){
        Intent intent = new Intent(getContext(), DepListActivity.class);
        intent.putExtra("river_id",mBillItemInfo.getData().getGroupid());
        List<DepsInfo.ItemInfo> items = mEditItemInfo.getZrdws();
        // Preselection is added only when there are targets, so a screen opened without targets
        // has nothing preselected.
        if (!ArrayUtil.isListEmpty(items)){
            intent.putParcelableArrayListExtra("selected_deps", (ArrayList<? extends Parcelable>) items);
        }
        startActivityForResult(intent,REQ_TARGET);
    }

    /**
     * Sends the row's TagInfo to the common edit screen, which must return it under the same
     * tag_info key carrying the edited value.
     */
    private void gotoEditActivity(TagInfo info){
        Intent intent = new Intent(getContext(),WSCommonItemEditActivity.class);
        intent.putExtra("tag_info",info);
        startActivityForResult(intent,REQ_ITEM_EDIT);
    }
    /**
     * Results are applied only for RESULT_OK, so a cancelled screen changes nothing. Each branch
     * writes into mEditItemInfo and ends in an edit request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == REQ_ITEM_EDIT){
                // The returned key selects both the row to refresh and the mEditItemInfo field to
                // set, and updateObj then sends the edit.
                final TagInfo tagInfo = data.getParcelableExtra("tag_info");
                BizLogger.debug(TAG,"onActivityResult tagInfo "+tagInfo);
                updateItemView(tagInfo.key,tagInfo.value);
                updateObj(tagInfo.key,tagInfo.value);
            }

            if (requestCode == REQ_TARGET){
                // Department list entries are converted into target form. Entries with htype 2
                // take that type and use their gpsID and name as group id and group name. Every
                // other entry becomes type 1 and keeps its own group fields. A null or empty
                // result still replaces the targets and blanks the row.
                List<DepsInfo.ItemInfo> deps = data.getParcelableArrayListExtra("selected_deps");
                if(!ArrayUtil.isListEmpty(deps)){
                    for (DepsInfo.ItemInfo itemInfo : deps){
                        if(itemInfo.getHtype()==2){
                            itemInfo.setType(itemInfo.getHtype());
                            itemInfo.setGroupid(String.valueOf(itemInfo.getGpsID()));
                            itemInfo.setGroupname(itemInfo.getName());
                        }else {
                            itemInfo.setType(1);
                        }
                    }
                }
                BizLogger.debug(TAG,"onActivityResult deps "+deps);
                mEditItemInfo.setZrdws(deps);
                updateItemView("派单对象",getTargetsString(deps));
                doEdit();
            }
            if (requestCode == REQ_ATTACH_EDIT){
                // Attachment changes are kept only in edit mode, which matches the delete flag the
                // list was opened with.
                if (mIsEdit){
                    ArrayList<BaseAttachedInfo> infos = data.getParcelableArrayListExtra("KEY_ATTRS");
                    // An empty list clears the attachments and removes the attachment row. The
                    // loop stops at the first match, because removing a child shifts the indices
                    // of the children after it.
                    if (ArrayUtil.isListEmpty(infos)){
                        mEditItemInfo.setAttrs(null);
                        LinearLayout contentRoot = mRootView.findViewById(R.id.items_root);
                        final int childCount = contentRoot.getChildCount();
                        for (int i =0 ; i < childCount; ++i){
                            View childView = contentRoot.getChildAt(i);
                            if (childView.getId() == R.id.attach_item_parent){
                                contentRoot.removeView(childView);
                                break;
                            }
                        }
                    }else {
                        // A non-empty list is rebuilt as bill attachment beans tied to mItemId,
                        // and the attachment row itself is left as it is.
                        List<BillInfo.Data.AttrsBean> attrsBeans = new ArrayList<>();
                        for (BaseAttachedInfo info : infos){
                            BillInfo.Data.AttrsBean attr = new BillInfo.Data.AttrsBean();
                            attrsBeans.add(attr);
                            attr.setExtnm(info.getAttextension());
                            attr.setOssid(info.getFileId());
                            attr.setSupervisionid(mItemId);
                            attr.setAttrnm(info.getFullname());
                        }
                        mEditItemInfo.setAttrs(attrsBeans);
                    }
                    doEdit();
                }
            }
        }
    }

    /**
     * Opens a date picker on the given date, or on the current date when it is null, and produces
     * the picked date as a zero-padded year-month-day string. The picked text is accepted only
     * when it sorts after the current time string from getFormattedDateByCalendar. Any other date
     * shows a toast and changes nothing.
     */
    private void selectDate(Date date, final String tag) {
        Calendar calendar = Calendar.getInstance();
        if (date == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }else {
            calendar.setTime(date);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dp = new DatePickerDialog(getActivity(), (view, pickedYear, pickedMonth, pickedDay) -> {
            StringBuilder sb = new StringBuilder();
            String m;
            String d;
            // Months from the picker are zero-based, so 1 is added and values below 9 are padded.
            // For example, pickedMonth 8 gives "09" and pickedMonth 9 gives "10". Days are padded
            // below 10, so the text is always a fixed-width year-month-day string.
            m = pickedMonth < 9 ? "0" + (pickedMonth + 1) : String.valueOf(pickedMonth + 1);
            d = pickedDay < 10 ? "0" + pickedDay : String.valueOf(pickedDay);
            sb.append(pickedYear).append("-").append(m).append("-").append(d);
            String text = sb.toString();
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());
            String nowTimeStr = BizUtils.getFormattedDateByCalendar(now);
            if(sb.toString().compareTo(nowTimeStr)>0){
                boolean valid = false;
                // 时限要求须晚于派单时间，不满足时仅提示
                if("派单时间".equals(tag)){
                    // For the dispatch date, the existing deadline is passed as start. For the
                    // deadline, the picked text is start. Either way the deadline has to sort
                    // strictly after the dispatch date, and a blank side passes.
                    valid = checkDateValid(mEditItemInfo.getPdsx(),text);
                }else if("时限要求".equals(tag)){
                    valid = checkDateValid(text,mEditItemInfo.getJbsj());
                }
                if(!valid){
                    Toast.makeText(getContext(),"时限要求不能选派单时间之前的日期",Toast.LENGTH_SHORT).show();
                }
                updateItemView(tag,text);
                updateObj(tag,text);
            }else {
                Toast.makeText(getContext(), "必须选择今天以后的日期", Toast.LENGTH_SHORT).show();
            }
        }, year, month, dayOfMonth);
        dp.updateDate(year, month, dayOfMonth);
        dp.show();
    }

    /**
     * Returns true when either string is empty or when start sorts strictly after end. Equal dates
     * fail, so a deadline on the dispatch day itself triggers the warning. Zero-padded
     * year-month-day strings sort in date order, so plain compareTo works for them.
     */
    private boolean checkDateValid(String start,String end){
        return TextUtils.isEmpty(start)|| TextUtils.isEmpty(end) || start.compareTo(end)>0;
    }

    /**
     * Offers the account's units as choices keyed by unit id, and stops with an alert when there
     * are none. Only the first selected unit is used: its name and id go into the editable copy,
     * the row is updated and the edit is sent. Cancelling or selecting nothing changes nothing.
     */
    private void selectDep(){
        List<AccountUnit> units = Share.getAccountManager().getUnits();
        if (ArrayUtil.isListEmpty(units)) {
            showAlertDialogAndDoNothing(getString(R.string.dialog_title_no_dep));
            return;
        }
        List<MultiChoiceDialog.ChoiceItem> items = new ArrayList<>(units.size());
        for (AccountUnit accountUnit : units) {
            MultiChoiceDialog.ChoiceItem item = new MultiChoiceDialog.ChoiceItem(String.valueOf(accountUnit.getId()), accountUnit.getName(), accountUnit);
            items.add(item);
        }
        new MultiChoiceDialog(getContext(), "请选择派单执行部门", true, items, new MultiChoiceDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(boolean isPositiveBtnClicked, List<MultiChoiceDialog.ChoiceItem> selectedItems) {
                if (isPositiveBtnClicked && !ArrayUtil.isListEmpty(selectedItems)) {
                    AccountUnit selectedUnit = (AccountUnit) selectedItems.get(0).sourceObj;
                    mEditItemInfo.setDispatchDept(selectedUnit.getName());
                    mEditItemInfo.setDispatchDeptId(String.valueOf(selectedUnit.getId()));
                    updateItemView("派单执行部门",selectedUnit.getName());
                    doEdit();
                }
            }
        }).show();
    }
    /**
     * Maps a row label to its mEditItemInfo setter. Labels without a case, such as the department
     * and target rows whose values are set elsewhere, change no field here, but an edit request is
     * still sent.
     */
    private void updateObj(String key,String value){
        switch (key){
            case "派单河湖长":
                mEditItemInfo.setDispatchHznm(value);
                break;
            case "派单任务":
                mEditItemInfo.setHzyj(value);
                break;
            case "联系人":
                mEditItemInfo.setDispatchLinkMan(value);
                break;
            case "联系电话":
                mEditItemInfo.setDispatchLinkTel(value);
                break;
            case "派单时间":
                mEditItemInfo.setJbsj(value);
                break;
            case "时限要求":
                mEditItemInfo.setPdsx(value);
                break;
        }
        doEdit();
    }
    /**
     * Finds the first row whose tag key equals the label and updates both its stored TagInfo value
     * and its text. When no row matches, nothing changes. Every child must carry a TagInfo tag for
     * the cast to succeed.
     */
    private void updateItemView(String key, String value){
        LinearLayout contentRoot = mRootView.findViewById(R.id.items_root);
        final int count = contentRoot.getChildCount();
        for (int i = 0;i<count;++i){
            View viewChild = contentRoot.getChildAt(i);
            TagInfo tagInfo = (TagInfo) viewChild.getTag();
            if (tagInfo.key.equals(key)){
                tagInfo.value = value;
                TextView contentTv = viewChild.findViewById(R.id.entity_content);
                contentTv.setText(value);
                break;
            }
        }
    }

    /**
     * Sends the whole editable copy, not just the field that changed, and the reply arrives in
     * onWSBillItemEditSuccess.
     */
    private void doEdit(){
        showProgressDialog();
        wsPresenter.editBillItem(mEditItemInfo);
    }

    /**
     * Like the tidy, sign, dispatch and submitted callbacks, this shows a closing dialog and
     * broadcasts ACTION_BILL_UPDATE through lbm. This callback reuses the tidy-success title.
     */
    @Override
    public void onBillSubmitSuccess() {
        dismissProgressDialog();
        showDialogBeforeFinish(getString(R.string.dialog_title_tidy_success),true);
        lbm.sendBroadcast(new Intent("ACTION_BILL_UPDATE"));
    }

    @Override
    public void onBillNeatenedSuccess() {
        dismissProgressDialog();
        showDialogBeforeFinish(getString(R.string.dialog_title_tidy_success),true);
        lbm.sendBroadcast(new Intent("ACTION_BILL_UPDATE"));
    }

    @Override
    public void onBillSignSuccess() {
        BizLogger.debug(TAG,"onBillSignSuccess");
        dismissProgressDialog();
        showDialogBeforeFinish(getString(R.string.dialog_title_auth_success),true);
        lbm.sendBroadcast(new Intent("ACTION_BILL_UPDATE"));

    }

    @Override
    public void onBillFileUploadSuccess(String fileName) {
    }

    @Override
    public void onBillSupervisedSuccess() {
        dismissProgressDialog();
        showDialogBeforeFinish("派单成功",true);
        lbm.sendBroadcast(new Intent("ACTION_BILL_UPDATE"));
    }

    /**
     * Decides how a reminder starts from the fetched info. With no remindable targets it ends with
     * a notice. With no earlier reminder it goes straight to the target picker. Otherwise the user
     * must first accept a confirm dialog that describes the last reminder.
     */
    @Override
    public void onBillSupervisedLastInfoGet(BillReminderInfo reminderInfo) {
        dismissProgressDialog();
        List<BillReminderInfo.RemindableItemInfo> remindableItemInfos = reminderInfo.getData().getTtgprs();
        if (remindableItemInfos == null || remindableItemInfos.isEmpty()) {
            new CustomAlertDialog(getContext(),"没有可以催办的对象",false,null).show();
            return;
        }
        List<BillReminderInfo.LastRemindItemInfo> lastRemindInfos = reminderInfo.getData().getLastSupervisionCbjlLog();
        if (lastRemindInfos == null || lastRemindInfos.size() <= 0) {
            showRemindTargetDialog(reminderInfo);
        } else {
            String title = getString(R.string.dialog_title_remind_again);
            CustomAlertDialog.OnDialogButtonClickListener listener = isPositiveBtnClicked -> {
                if (isPositiveBtnClicked) {
                    showRemindTargetDialog(reminderInfo);
                }
            };
            CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), title, true, listener);
            dialog.setMessage(buildRemindedMessage(lastRemindInfos));
            dialog.show();
        }
    }

    /**
     * Takes the time and unit name from the first log entry only, and lists the group names of
     * every entry, each followed by a comma, before removeLastComm trims the string. The three
     * values fill dialog_message_remind_issue_not_first in that order. The caller passes only a
     * non-empty list.
     */
    private String buildRemindedMessage(List<BillReminderInfo.LastRemindItemInfo> infos) {
        BillReminderInfo.LastRemindItemInfo firstInfo = infos.get(0);
        Date date = firstInfo.getSystm();
        String gpsName = firstInfo.getGpsnmUnitnm();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < infos.size(); i++) {
            sb.append(infos.get(i).getGroupnm());
            sb.append(",");
        }
        return String.format(getString(R.string.dialog_message_remind_issue_not_first), gpsName, BizUtils.dateForStrYMD(date), BizUtils.removeLastComm(sb.toString()));
    }

    /**
     * Lets the user pick reminder targets and turns each choice into a JSON object holding
     * groupid, groupnm and the group type as a string.
     */
    private void showRemindTargetDialog(BillReminderInfo reminderInfo) {
        List<BillReminderInfo.RemindableItemInfo> remindableItemInfos = reminderInfo.getData().getTtgprs();
        List<MultiChoiceDialog.ChoiceItem> items = new ArrayList<>(remindableItemInfos.size());
        for (BillReminderInfo.RemindableItemInfo itemInfo : remindableItemInfos) {
            MultiChoiceDialog.ChoiceItem item = new MultiChoiceDialog.ChoiceItem(itemInfo.getGroupid(), itemInfo.getGroupnm(), itemInfo);
            items.add(item);
        }
        MultiChoiceDialog dialog = new MultiChoiceDialog(getContext(), "请选择催办对象", items, new MultiChoiceDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(boolean isPositiveBtnClicked, List<MultiChoiceDialog.ChoiceItem> selectedItems) {
                if (isPositiveBtnClicked && selectedItems.size() > 0) {
                    JsonArray array = new JsonArray();
                    StringBuilder sb = new StringBuilder();
                    for (MultiChoiceDialog.ChoiceItem choiceItem : selectedItems) {
                        sb.append(choiceItem.name).append(",");
                        JsonObject obj = new JsonObject();
                        obj.addProperty("groupid", choiceItem.id);
                        obj.addProperty("groupnm", choiceItem.name);
                        BillReminderInfo.RemindableItemInfo info = (BillReminderInfo.RemindableItemInfo) choiceItem.sourceObj;
                        obj.addProperty("type", String.valueOf(info.getGrouptype()));
                        array.add(obj);
                    }
                    // remindEvent refused an empty unit list before the fetch. With exactly one
                    // unit, that unit is used without asking; otherwise the user picks the sending
                    // unit.
                    List<AccountUnit> units = Share.getAccountManager().getUnits();
                    String message = "催办后" + BizUtils.removeLastComm(sb.toString()) + "将收到处置短信提醒";
                    if (units.size() == 1) {
                        String unitName = units.get(0).getName();
                        showRemindDialog(array, unitName, message);
                    } else {
                        createMyDepChoiceDialog(units, true, new MultiChoiceDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onDialogButtonClick(boolean isPositiveBtnClicked, List<MultiChoiceDialog.ChoiceItem> selectedItems) {
                                // Cancelling the unit picker, or closing it without a selection,
                                // drops the whole reminder.
                                if (!isPositiveBtnClicked || ArrayUtil.isListEmpty(selectedItems)) {
                                    return;
                                }
                                AccountUnit selectedUnit = (AccountUnit) selectedItems.get(0).sourceObj;
                                String unitName = selectedUnit.getName();
                                showRemindDialog(array, unitName, message);
                            }
                        }).show();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Final confirmation before remindBill, which uses the current bill's supervision task id. The
     * array and the unit name come from the earlier pickers.
     */
    private void showRemindDialog(final JsonArray array, final String unitName, String msg) {
        String title = getString(R.string.dialog_title_remind);
        final CustomAlertDialog dialog = new CustomAlertDialog(getContext(), title, true, new CustomAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(boolean isPositiveBtnClicked) {
                if (isPositiveBtnClicked) {
                    showProgressDialog();
                    String supervisionTtid = mBillItemInfo.getData().getSupervisionTtid();
                    billItemPresenter.remindBill(supervisionTtid, array, unitName);
                }
            }
        });
        dialog.setMessage(msg);
        dialog.show();
    }

    /**
     * Unlike the other success callbacks, a reminder sends no ACTION_BILL_UPDATE broadcast.
     */
    @Override
    public void onBillRemindSuccess() {
        dismissProgressDialog();
        showDialogBeforeFinish(getString(R.string.dialog_title_send_success),true);
    }

    /**
     * Shared failure path for both presenters: progress is dismissed and the message from
     * getErrorMsg is shown, while the screen state stays as it was.
     */
    @Override
    public void onError(BaseBizErrorInfo errorInfo) {
        dismissProgressDialog();
        Toast.makeText(getContext(), getErrorMsg(errorInfo), Toast.LENGTH_SHORT).show();
    }

    /**
     * A null bill, or a bill without data, shows the empty view. Otherwise the bill is stored in
     * both the base field mItemInfo and mBillItemInfo, the editable copy is filled, and the rows
     * are built.
     */
    @Override
    public void onWSBillItemGet(BillInfo dataObj) {
        dismissProgressDialog();
        if (dataObj == null||dataObj.getData() == null){
            showEmptyView(true);
        }else {
            showEmptyView(false);
            mItemInfo = dataObj;
            mBillItemInfo = (BillInfo) mItemInfo;
            initEditItemInfo(mBillItemInfo);
            showBillDetailView(mBillItemInfo);
        }
    }

    /**
     * Copies the server fields into the reused editable object and converts the two dates to
     * year-month-day strings. When a date is null its setter is skipped, so the previous string
     * stays in place.
     */
    private void initEditItemInfo(BillInfo billInfo){
        if (mEditItemInfo == null){
            mEditItemInfo = new WSBillEditItemInfo();
        }
        BillInfo.Data data = billInfo.getData();
        mEditItemInfo.setSupervisionid(data.getSupervisionid());
        mEditItemInfo.setAttrs(data.getAttrs());
        mEditItemInfo.setZrdws(data.getZrdws());
        mEditItemInfo.setGroupid(data.getGroupid());
        mEditItemInfo.setGroupnm(data.getGroupnm());
        mEditItemInfo.setGpsid(data.getGpsid());
        mEditItemInfo.setGpsnm(data.getGpsnm());

        mEditItemInfo.setHzyj(data.getHzyj());
        mEditItemInfo.setHzid(data.getHzid());
        mEditItemInfo.setHznm(data.getHznm());

        mEditItemInfo.setDispatchLinkTel(data.getDispatchLinkTel());
        mEditItemInfo.setDispatchLinkMan(data.getDispatchLinkMan());
        mEditItemInfo.setDispatchDept(data.getDispatchDept());
        mEditItemInfo.setDispatchDeptId(data.getDispatchDeptId());
        mEditItemInfo.setDispatchHznm(data.getDispatchHznm());

        if (data.getJbsj() != null) {
            mEditItemInfo.setJbsj(BizUtils.dateForStrYMD(data.getJbsj()));
        }
        if (data.getDispatchTimeLimit() != null) {
            mEditItemInfo.setPdsx(BizUtils.dateForStrYMD(data.getDispatchTimeLimit()));
        }
        mEditItemInfo.setXcrecordid(data.getXcrecordid());
    }

    /**
     * Refreshes both copies and the status and role views from the saved bill but does not rebuild
     * the rows. The row texts already show the values set before the request.
     */
    @Override
    public void onWSBillItemEditSuccess(BillInfo dataObj) {
        dismissProgressDialog();
        mItemInfo = dataObj;
        mBillItemInfo = (BillInfo) mItemInfo;
        initEditItemInfo(mBillItemInfo);
        updateRoleView();
        updateStatusView();
        lbm.sendBroadcast(new Intent("ACTION_BILL_UPDATE"));
    }

    /**
     * Shows the closing dialog first, then still updates the stored bill and the status and role
     * views.
     */
    @Override
    public void onWSBillSubmitted(BillInfo dataObj) {
        dismissProgressDialog();
        showDialogBeforeFinish(getString(R.string.dialog_title_tidy_success),true);
        lbm.sendBroadcast(new Intent("ACTION_BILL_UPDATE"));
        mItemInfo = dataObj;
        mBillItemInfo = (BillInfo) mItemInfo;
        updateStatusView();
        updateRoleView();
    }

    @Override
    public void onBillEditSuccess(BillInfo dataObj) {

    }

    @Override
    public void showBillItemDetail(BillInfo dataObj) {

    }

    @Override
    public void onWSBillRemindSuccess(ReminderInfo reminderInfo) {

    }
}
