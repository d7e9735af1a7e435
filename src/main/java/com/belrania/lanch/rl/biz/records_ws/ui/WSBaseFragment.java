package com.belrania.lanch.rl.biz.records_ws.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.beans.BillInfo;
import com.belrania.lanch.rl.biz.records.model.beans.TodoItemsDetailInfo;
import com.belrania.lanch.rl.biz.records.ui.fragment.RecordsBaseFragment;
import com.belrania.lanch.rl.biz.records.widget.signature.ui.PaintActivity;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.util.Utils;

/**
 * Acts as the click listener for the role buttons and the two signature entry views that
 * updateRoleView and onActivityResult register.
 */
public abstract class WSBaseFragment extends RecordsBaseFragment implements View.OnClickListener {

    protected ViewGroup mRoleViewParent;
    protected ViewGroup mStatusViewParent;
    protected ViewGroup mRootView;
    protected BaseBizInfo mItemInfo;
    protected String mItemId;
    protected boolean mIsBill;
    /**
     * Set to true by the popup's edit entry just before toEditMode, and cleared by handleBackKey
     * after toDetailMode.
     */
    protected boolean mIsEdit;
    protected LayoutInflater mInflater;
    protected MyPopupMenu mPopupMenu;

    /**
     * These views stay null until updateRoleView looks them up, so onActivityResult and the source
     * check in updateRoleView rely on it having run first.
     */
    protected View signedFileParent;
    protected View signedFileTipParent;
    protected View signedFileCreateView;
    protected View signedFileEditView;
    protected ImageView signedFileImageView;

    protected View btnToTidy;
    protected View btnToAuth;
    protected View btnAuth;

    /**
     * Local file path returned by PaintActivity, unlike the stored signature, which is loaded
     * through BizUtils.getOssUrl.
     */
    protected String mImageLocalPath;

    /**
     * Request codes for startActivityForResult. Only REQ_SIGN is handled in this class.
     */
    public static final int REQ_ITEM_EDIT = 1001;
    public static final int REQ_TARGET = 1002;
    public static final int REQ_SIGN = 1003;

    public static final int REQ_ATTACH_EDIT = 1004;
    public static final int REQ_TYPE_EDIT = 1005;
    public static final int REQ_ADD_ISSUE = 1006;
    public static final int REQ_PROCEDURE_EDIT = 1007;


    /**
     * Keys for setMenuVisibility. MENU_SHARE has no case there, so the share entry is never hidden
     * through it.
     */
    protected enum MENU_ITEM {
        MENU_EDIT,
        MENU_SHARE,
        MENU_SEND,
        MENU_REMIND,
        MENU_PROGRESS,
    }

    /**
     * Each case passes the flag to a popup setter, and that setter rebuilds the popup's size at
     * once, so mPopupMenu must already exist.
     */
    public void setMenuVisibility(MENU_ITEM item, boolean show) {
        switch (item) {
            case MENU_EDIT:
                mPopupMenu.setShowEditMenu(show);
                break;
            case MENU_PROGRESS:
                mPopupMenu.setShowEventProgressMenu(show);
                break;
            case MENU_SEND:
                mPopupMenu.setShowEventMenu(show);
                break;
            case MENU_REMIND:
                mPopupMenu.setShowEventRemindMenu(show);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful signature capture is handled. Every other result goes to super alone.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_SIGN) {
            mImageLocalPath = data.getStringExtra("path");
            Glide.with(WSBaseFragment.this)
                    .load(mImageLocalPath)
                    .into(signedFileImageView);
            // A fresh local signature replaces the sign prompt with the image and shows the redo
            // view. It also shows btnAuth so the signing can be confirmed.
            signedFileTipParent.setVisibility(View.GONE);
            signedFileParent.setVisibility(View.VISIBLE);
            signedFileCreateView.setVisibility(View.GONE);
            //更換圖標顯示
            signedFileEditView.setVisibility(View.VISIBLE);
            signedFileEditView.setOnClickListener(this);

            btnAuth.setVisibility(View.VISIBLE);
        }
    }

    public abstract void checkProgress();

    public abstract void sendEvent();

    public abstract void shareItem();

    public abstract void remindEvent();

    public abstract void toDetailMode();

    public abstract void toEditMode();

    public abstract void submit();

    public abstract void sign();

    public abstract void tidy();

    /**
     * Hides the banner first, then shows it only when role and step match, so repeated calls never
     * leave a stale tip.
     */
    public void updateStatusView() {
        mStatusViewParent.setVisibility(View.GONE);
        int stepstatus = 0;
        if (mIsBill){
            stepstatus = ((BillInfo) mItemInfo).getData().getStepstatus();
        }else{
            stepstatus = ((TodoItemsDetailInfo) mItemInfo).getData().getStepstatus();
        }
        //流轉員及隊部：待提交
        if ((BizUtils.isRoleLLY() || BizUtils.isRoleLDBM()) && stepstatus == 0) {
            // Pending submission: shown to the LLY or LDBM roles while stepstatus is 0.
            TextView infoView = mStatusViewParent.findViewById(R.id.tv_record_status);
            infoView.setText(R.string.record_status_tip_uncommitted);
            mStatusViewParent.setVisibility(View.VISIBLE);
        }

        //接收員：待簽收
        if (BizUtils.isRoleHz() && stepstatus == 1) {
            // Pending sign-off: shown to the Hz role while stepstatus is 1. If both checks
            // matched, this text would win because it is set last.
            TextView infoView = mStatusViewParent.findViewById(R.id.tv_record_status);
            infoView.setText(R.string.record_status_tip_unsinged);
            mStatusViewParent.setVisibility(View.VISIBLE);
        }

        // The item list sits flush under a visible banner. Without a banner it gets a 15dp top
        // gap, converted to pixels by Utils.dp2px.
        View redView = mRootView.findViewById(R.id.items_root);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) redView.getLayoutParams();
        if (mStatusViewParent.getVisibility() == View.VISIBLE) {
            params.topMargin = 0;
        } else {
            params.topMargin = Utils.dp2px(getContext(), 15);
        }
        redView.setLayoutParams(params);
    }

    /**
     * Looks up the signature and button views, then derives their visibility and the popup entries
     * from the role and stepstatus. Call it after mItemInfo is set.
     */
    public void updateRoleView() {
        signedFileParent = mRoleViewParent.findViewById(R.id.auth_image_parent);
        signedFileTipParent = mRoleViewParent.findViewById(R.id.auth_tips_root);
        btnToTidy = mRoleViewParent.findViewById(R.id.btn_entity_to_tidy);
        btnToAuth = mRoleViewParent.findViewById(R.id.btn_entity_to_auth);
        btnAuth = mRoleViewParent.findViewById(R.id.btn_entity_auth);

        // All three action buttons start hidden on every call, so only the branches below can show
        // them.
        btnAuth.setVisibility(View.GONE);
        btnToAuth.setVisibility(View.GONE);
        btnToTidy.setVisibility(View.GONE);

        signedFileImageView = signedFileParent.findViewById(R.id.entity_auth_image);
        signedFileEditView = signedFileParent.findViewById(R.id.tv_authed_image_edit);

        signedFileCreateView = signedFileTipParent.findViewById(R.id.tv_to_auth);

        // img is the stored signature reference. An empty value means nothing has been signed yet.
        String img = "";
        int stepstatus = 0;

        if (mIsBill) {
            img = ((BillInfo) mItemInfo).getData().getHzclqm();
            stepstatus = ((BillInfo) mItemInfo).getData().getStepstatus();

        } else {
            img = ((TodoItemsDetailInfo) mItemInfo).getData().getHzclqm();
            stepstatus = ((TodoItemsDetailInfo) mItemInfo).getData().getStepstatus();
        }
        boolean isRoleHz = Share.getAccountManager().isRoleHz();
        boolean isRoleLly= Share.getAccountManager().isRoleLly();
        boolean isRoleLdbm = Share.getAccountManager().isRoleLdbm();
        boolean haveSignature = !TextUtils.isEmpty(img);
        // A receiver at step 1 can sign, and gets the edit entry unless already editing.
        if (isRoleHz && stepstatus == 1) {
            btnAuth.setVisibility(View.VISIBLE);
            btnAuth.setOnClickListener(this);
            setMenuVisibility(MENU_ITEM.MENU_EDIT, !mIsEdit);
        }

        // At step 0, LLY and LDBM roles get the submit button; at step 2 they get the tidy button.
        // Their existing signature is shown read-only.
        if (isRoleLly || isRoleLdbm) {
            //流转员|队部
            if (stepstatus == 0) {
                //提交按钮显示
                btnToAuth.setVisibility(View.VISIBLE);
                btnToAuth.setOnClickListener(this);
            }
            if (stepstatus == 2) {
                //整理按钮显示
                btnToTidy.setVisibility(View.VISIBLE);
                btnToTidy.setOnClickListener(this);
            }

            //显示签名
            if (haveSignature) {
                signedFileParent.setVisibility(View.VISIBLE);
                signedFileTipParent.setVisibility(View.GONE);

                signedFileEditView = signedFileParent.findViewById(R.id.tv_authed_image_edit);
                signedFileEditView.setVisibility(View.GONE);
                Glide.with(WSBaseFragment.this)
                        .load(BizUtils.getOssUrl(img))
                        .into(signedFileImageView);
            }

            // Editing is offered to these roles only at steps 0 and 2.
            if (stepstatus == 0 || stepstatus == 2) {
                setMenuVisibility(MENU_ITEM.MENU_EDIT, !mIsEdit);
            }
        }

        // Any role sees an existing signature, but only the Hz role at step 1 gets the view to
        // redo it.
        if (haveSignature) {
            //显示签名
            //显示已签收的图片
            signedFileTipParent.setVisibility(View.GONE);
            signedFileParent.setVisibility(View.VISIBLE);
            Glide.with(WSBaseFragment.this)
                    .load(BizUtils.getOssUrl(img))
                    .into(signedFileImageView);


            if (BizUtils.isRoleHz()) {
                if (stepstatus == 1) {
                    //更換圖標顯示
                    signedFileEditView.setVisibility(View.VISIBLE);
                    signedFileEditView.setOnClickListener(this);
                } else {
                    signedFileEditView.setVisibility(View.GONE);
                }
            } else {
                signedFileEditView.setVisibility(View.GONE);
            }
        } else {
            //接收员 && 待签收
            if (stepstatus == 1 && BizUtils.isRoleHz()) {
                //显示签收按钮
                signedFileParent.setVisibility(View.GONE);
                // Unsigned and awaiting this receiver: the prompt view is shown and opens the
                // signature pad.
                signedFileTipParent.setVisibility(View.VISIBLE);
                signedFileCreateView.setOnClickListener(this);
            }
        }

        // Bill-only menu rules. A supervising role acts only at step 9: it can send while
        // supervisionStatus is 0, and otherwise it can remind. Roles that cannot supervise always
        // get send and never remind.
        if (mIsBill){
            BillInfo billInfo = (BillInfo) mItemInfo;
            if (BizUtils.canRoleSupervise()) {
                int supervisionStatus = billInfo.getData().getSupervisionStatus();
                if (stepstatus == 9) {
                    if (supervisionStatus == 0) {
                        //待整改提示
                        setMenuVisibility(MENU_ITEM.MENU_SEND, true);
                    } else {
                        //督办
                        //进度100, 不能进行督办
                        int percent = billInfo.getData().getPrgpercent();
                        // For example, a prgpercent of 100 hides the remind entry, while 99 shows
                        // it.
                        if (percent == 100) {
                            setMenuVisibility(MENU_ITEM.MENU_REMIND, false);
                        } else {
                            setMenuVisibility(MENU_ITEM.MENU_REMIND, true);
                        }
                    }
                }
            } else {
                setMenuVisibility(MENU_ITEM.MENU_REMIND, false);
                setMenuVisibility(MENU_ITEM.MENU_SEND, true);
            }
        }

        //不可编辑，不可添加附件
        if (isFromHHSource()) {
            // Runs last so that, for items from that source, it overrides every edit and sign
            // control shown above.
            mPopupMenu.setShowEditMenu(false);
            mPopupMenu.setShowEventMenu(false);
            mPopupMenu.setShowEventRemindMenu(false);
            btnAuth.setVisibility(View.GONE);
            btnToAuth.setVisibility(View.GONE);
            btnToTidy.setVisibility(View.GONE);

            signedFileTipParent.setVisibility(View.GONE);
            signedFileEditView.setVisibility(View.GONE);
            signedFileCreateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The checks are independent ifs, but each view has one id, so only one action runs per
        // click.
        int id = v.getId();
        if (id == R.id.btn_entity_auth) {
            sign();
        }
        if (id == R.id.btn_entity_to_tidy) {
            tidy();
        }
        if (id == R.id.btn_entity_to_auth) {
            submit();
        }
        if (id == R.id.tv_authed_image_edit || id == R.id.tv_to_auth) {
            // Both the create and the redo signature views open the drawing pad; its result comes
            // back in onActivityResult.
            startActivityForResult(new Intent(getContext(), PaintActivity.class), REQ_SIGN);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the action_edit item appears.
        setHasOptionsMenu(true);
        initEmptyView(view);
        // The popup's constructor reads the activity window and resources, so it can only be built
        // once the fragment is attached.
        mPopupMenu = new MyPopupMenu();
        mRootView = view.findViewById(R.id.detail_view_root);
        mStatusViewParent = mRootView.findViewById(R.id.status_view_root);
        mRoleViewParent = mRootView.findViewById(R.id.role_view_parent);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_menu_todo_detail, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean handleBackKey() {
        // In edit mode, Back returns to detail mode and consumes the key instead of leaving the
        // screen.
        if (mIsEdit) {
            toDetailMode();
            mIsEdit = false;
            return true;
        } else {
            return super.handleBackKey();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            // The toolbar's edit item opens the custom popup rather than a system submenu.
            mPopupMenu.showPopMenu();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    //获取分享的链接
    protected String getShareUrl(String type, String args) {
        // For example, type "a" and args "?id=1" give the base server URL followed by
        // "/earth/a?id=1". Nothing is encoded.
        String url = BizUtils.getBaseServerUrl() + "/earth/";
        url += type + args;
        BizLogger.debug(TAG, "getShareUrl = " + url);
        return url;
    }

    /**
     * One editable field passed to WSCommonItemEditActivity under "tag_info" and returned there
     * with its new value.
     */
    public static class TagInfo implements Parcelable {
        public String key;
        public String value;
        public String label;
        public int viewId;
        public boolean isNum;
        /**
         * Length limit for the editor. Zero or less means no limit is applied.
         */
        public int contentLength = 0;

        public TagInfo() {

        }

        /**
         * Fields must be read in the same order writeToParcel writes them: key, value, isNum,
         * viewId, label, contentLength.
         */
        protected TagInfo(Parcel in) {
            key = in.readString();
            value = in.readString();
            isNum = in.readByte() != 0;
            viewId = in.readInt();
            label = in.readString();
            contentLength = in.readInt();
        }

        /**
         * The label defaults to the key; callers can overwrite the public field afterwards.
         */
        public TagInfo(String key, String value, boolean isNum) {
            this.value = value;
            this.key = key;
            this.label = key;
            this.isNum = isNum;
        }

        public TagInfo(String key, String value, boolean isNum, int viewId) {
            this.value = value;
            this.key = key;
            this.label = key;
            this.isNum = isNum;
            this.viewId = viewId;
        }

        public TagInfo(String key, String value) {
            this(key, value, false);
        }

        public static final Creator<TagInfo> CREATOR = new Creator<TagInfo>() {
            @Override
            public TagInfo createFromParcel(Parcel in) {
                return new TagInfo(in);
            }

            @Override
            public TagInfo[] newArray(int size) {
                return new TagInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(value);
            // The boolean is written as a byte, 1 or 0, and the constructor reads it back as
            // non-zero.
            dest.writeByte((byte) (isNum ? 1 : 0));
            dest.writeInt(viewId);
            dest.writeString(label);
            dest.writeInt(contentLength);
        }

        @Override
        public String toString() {
            // Prints only key, value and isNum; label, viewId and contentLength are left out.
            return "TagInfo{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    ", isNum=" + isNum +
                    '}';
        }
    }

    /**
     * Custom toolbar popup. All four flags start false, so at first only the share entry stays
     * visible.
     */
    private class MyPopupMenu implements View.OnClickListener {

        private ViewGroup mParentView;
        private PopupWindow popWind;
        private int xOffset;
        private int yOffset;
        private int menuItemWidth;
        private int menuItemHeight;
        private boolean showEditMenu = false;
        //下发事件
        private boolean showEventMenu = false;
        //督办
        private boolean showRemindMenu = false;
        //进度查看
        private boolean showEventProgressMenu = false;

        private MyPopupMenu() {
            Rect frame = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            xOffset = Utils.dp2px(getContext(), 10);
            // The popup is drawn 10dp from the right. Its top is the visible frame's top, plus the
            // status bar height, plus 36dp.
            yOffset = frame.top + Utils.getStatusBarHeight(getContext()) + Utils.dp2px(getContext(), 36);

            // Inflated with no parent because the PopupWindow becomes its container.
            mParentView = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_todoitem_edit_menu, null);
            // The last argument makes the window focusable, so it takes touches and Back while it
            // is open.
            popWind = new PopupWindow(mParentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            menuItemWidth = getResources().getDimensionPixelSize(R.dimen.popup_menu_width);
            menuItemHeight = getResources().getDimensionPixelSize(R.dimen.popup_menu_item_height);
            updateViews();
        }

        private void updateViews() {
            // Starts from the layout's child count and subtracts one for each hidden entry, so the
            // height fits only what is shown.
            int childCount = mParentView.getChildCount();
            View menuEdit = mParentView.findViewById(R.id.menu_edit);
            View menuShare = mParentView.findViewById(R.id.menu_share);
            View menuEventSent = mParentView.findViewById(R.id.menu_event_sent);
            View menuEventProgress = mParentView.findViewById(R.id.menu_event_progress);
            View menuEventRemind = mParentView.findViewById(R.id.menu_event_remind);

            if (showEditMenu) {
                menuEdit.setVisibility(View.VISIBLE);
                menuEdit.setOnClickListener(this);
            } else {
                menuEdit.setVisibility(View.GONE);
                childCount--;
            }

            if (showEventMenu) {
                menuEventSent.setVisibility(View.VISIBLE);
                menuEventSent.setOnClickListener(this);
            } else {
                menuEventSent.setVisibility(View.GONE);
                childCount--;
            }

            if (showEventProgressMenu) {
                menuEventProgress.setVisibility(View.VISIBLE);
                menuEventProgress.setOnClickListener(this);
            } else {
                menuEventProgress.setVisibility(View.GONE);
                childCount--;
            }

            if (showRemindMenu) {
                menuEventRemind.setVisibility(View.VISIBLE);
                menuEventRemind.setOnClickListener(this);
            } else {
                menuEventRemind.setVisibility(View.GONE);
                childCount--;
            }

            //默认为已经存在

            menuShare.setOnClickListener(this);
            // For example, with three items left and an item height of 40px, the popup is 40 × 3 +
            // 18 = 138px tall.
            int hei = menuItemHeight * childCount + 18;

            popWind.setWidth(menuItemWidth);
            popWind.setHeight(hei);
            popWind.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popup_menu_bg));
            //点击空白其他位置可收回
            popWind.setOutsideTouchable(true);
            //进出动画
            popWind.setAnimationStyle(android.R.style.Animation_Dialog);
        }

        /**
         * Every setter calls updateViews at once, so the size always matches the current flags.
         */
        private void setShowEditMenu(boolean showEditMenu) {
            this.showEditMenu = showEditMenu;
            updateViews();
        }

        private void setShowEventMenu(boolean showEventMenu) {
            this.showEventMenu = showEventMenu;
            updateViews();
        }

        private void setShowEventProgressMenu(boolean showEventMenu) {
            this.showEventProgressMenu = showEventMenu;
            updateViews();
        }

        public void setShowEventRemindMenu(boolean showEventMenu) {
            this.showRemindMenu = showEventMenu;
            updateViews();
        }

        /**
         * Anchored to the fragment's root view at the top-right corner, using the offsets computed
         * in the constructor.
         */
        private void showPopMenu() {
            popWind.showAtLocation(getView(), Gravity.TOP | Gravity.RIGHT, xOffset, yOffset);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.menu_edit) {
                // An edit tap while loading or already editing only closes the popup.
                if (isLoading() || mIsEdit) {
                    popWind.dismiss();
                    return;
                }
                // The flag is set before toEditMode, so subclasses see edit mode while they switch
                // views.
                mIsEdit = true;
                toEditMode();
            } else if (id == R.id.menu_share) {
                shareItem();
            } else if (id == R.id.menu_event_sent) {
                sendEvent();
            } else if (id == R.id.menu_event_remind) {
                remindEvent();
            } else if (id == R.id.menu_event_progress) {
                checkProgress();
            }
            // Every other entry closes the popup after its action runs.
            popWind.dismiss();
        }
    }
}
