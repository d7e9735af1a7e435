package com.belrania.lanch.rl.biz.records.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.MultiChoiceDialog;
import com.belrania.lanch.rl.biz.base.widget.MultiChoiceDialog.ChoiceItem;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.records.model.beans.BillInfo;
import com.belrania.lanch.rl.biz.records.model.beans.BillReminderInfo;
import com.belrania.lanch.rl.biz.records.model.beans.DepsInfo;
import com.belrania.lanch.rl.biz.records.model.beans.TodoItemsDetailInfo;
import com.belrania.lanch.rl.biz.records.presenter.BillItemPresenter;
import com.belrania.lanch.rl.biz.records.presenter.TodoItemHandlePresenter;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IBillViewListener;
import com.belrania.lanch.rl.biz.records.presenter.listeners.ITodoItemViewListener;
import com.belrania.lanch.rl.biz.records.ui.activity.DepListActivity;
import com.belrania.lanch.rl.biz.records.ui.activity.TodoItemEditActivity;
import com.belrania.lanch.rl.biz.records.widget.signature.ui.PaintActivity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Acts as the listener for both presenters and as the click listener for the detail and edit
 * views. initParams creates only the presenter that matches isTodoItemShowing, and every later
 * call goes to that one.
 */
public class TodoItemDetailFragment extends RecordsBaseFragment implements ITodoItemViewListener, IBillViewListener, View.OnClickListener {

    /**
     * Intent extra for a to-do item id; initParams checks it before KEY_BILL_ITEM_ID, so it wins
     * when both are present.
     */
    public static final String KEY_TODO_ITEM_ID = "todoitem_id";
    public static final String KEY_BILL_ITEM_ID = "bill_id";
    /**
     * Request codes for startActivityForResult, matched in onActivityResult: CODE_SIGN for the
     * signature screen, CODE_EDIT for the text editor, CODE_DEP_SELECT for the department list.
     */
    private static final int CODE_SIGN = 100;
    private static final int CODE_EDIT = 101;
    private static final int CODE_DEP_SELECT = 102;
    /**
     * Id of the item to load, taken from whichever extra was non-empty. When it is empty,
     * checkParam fails and onResume loads nothing.
     */
    private String id;

    private TodoItemHandlePresenter todoItemPresenter;
    private BillItemPresenter billItemPresenter;
    /**
     * True when the to-do extra held a non-empty id. It chooses the model, the presenter, the row
     * set and the broadcast action in almost every method below.
     */
    private boolean isTodoItemShowing;//是启动巡河待办事项详情，还是督办详情

    private ScrollView detailViewsRoot;
    private LinearLayout detailEntitiesParent;
    private Button btnAuth;
    private TextView tipTextView;
    private ImageView signedImageView;
    private View mAuthImageTipParent;
    private View mTipsImageView;
    private View mTipsTextView;
    private View mImageEditView;
    private View mAuthedImageParent;
    //监督ui
    private View mSupervisionOpViewParent;
    private TextView mSupervisionTextView;
    private TextView mSupervisionTimeView;
    private TextView mSupervisionHintView;

    /**
     * Only the model that matches isTodoItemShowing is ever set, first by the detail callback and
     * then replaced by edit-success callbacks. It stays null until loading finishes, and onClick
     * ignores clicks until then.
     */
    private TodoItemsDetailInfo mTodoItemInfo;
    private BillInfo mBillItemInfo;

    private Button btnToAuth;
    private Button btnToTidy;
    private View editViewsRoot;
    private LinearLayout editEntitiesParent;
    /**
     * Local path returned by the signature screen. While it is non-empty, the auth button uploads
     * this file instead of reusing the signature url already stored on the item.
     */
    private String imagePath;//签名文件的本地路径

    /**
     * Shared by the two record-date fields; it is created on the first date click and reused
     * afterwards, with updateDate resetting it before each show.
     */
    private DatePickerDialog datePickerDialog;
    private LayoutInflater inflater;
    private View mAnchorView;
    /**
     * Created lazily by showEditMenu or the options item. updateRoleUI calls showEditMenu in every
     * branch, so the popup exists once any detail view has been built.
     */
    private MyPopupMenu mPopupMenu;

    // Stack，用于处理返回键逻辑
    private Stack<View> viewStack = new Stack<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BizLogger.debug(TAG, "onAttach");
        // Runs in onAttach so that isTodoItemShowing and the presenter exist before onViewCreated
        // picks the title and onResume starts loading.
        initParams();
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_todo_item_detail_fragment;
    }

    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }

    /**
     * Pops the visible screen. If the stack is then empty, it returns false and the host handles
     * back itself. Otherwise it hides the popped view and reveals the new top. Example: with
     * [detail, edit], back hides edit, shows detail and returns true; with [detail] alone, it
     * returns false. On return to the detail screen, the edit item is offered again for the three
     * listed roles unless the step is 9.
     */
    @Override
    public boolean handleBackKey() {
        View top = null;
        if (!viewStack.empty()) top = viewStack.pop();
        if (viewStack.empty()) return false;
        if (top != null) top.setVisibility(View.GONE);
        top = viewStack.peek();
        if (top != null) {
            top.setVisibility(View.VISIBLE);
            if (top == detailViewsRoot) {
                if (BizUtils.isRoleLLY() || BizUtils.isRoleLDBM() || BizUtils.isRoleHz()) {
                    // The step is read from the current model, because an edit callback may have
                    // replaced the model since the detail view was built.
                    int step = isTodoItemShowing ? mTodoItemInfo.getData().getStepstatus() : mBillItemInfo.getData().getStepstatus();
                    if (step != 9) {
                        showEditMenu(true);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        mAnchorView = view.findViewById(R.id.share_anchor_view);
        detailViewsRoot = view.findViewById(R.id.detail_list_root);
        detailEntitiesParent = view.findViewById(R.id.detail_entity_view_parent);
        mSupervisionOpViewParent = view.findViewById(R.id.task_op_view_root);

        editViewsRoot = view.findViewById(R.id.edit_list_root);
        editEntitiesParent = view.findViewById(R.id.edit_entity_view_parent);

        // The action buttons and signature views sit inside detailEntitiesParent. Detail rows are
        // later inserted by index at the top of the same parent, so these views stay below the
        // rows.
        btnAuth = detailEntitiesParent.findViewById(R.id.btn_entity_auth);
        btnAuth.setOnClickListener(this);

        tipTextView = view.findViewById(R.id.todo_item_tip);

        btnToAuth = detailEntitiesParent.findViewById(R.id.btn_entity_to_auth);
        btnToTidy = detailEntitiesParent.findViewById(R.id.btn_entity_to_tidy);

        btnToAuth.setOnClickListener(this);
        btnToTidy.setOnClickListener(this);

        mAuthImageTipParent = detailEntitiesParent.findViewById(R.id.auth_tips_root);
        mAuthedImageParent = detailEntitiesParent.findViewById(R.id.auth_image_parent);
        mTipsImageView = mAuthImageTipParent.findViewById(R.id.iv_to_auth);
        mTipsTextView = mAuthImageTipParent.findViewById(R.id.tv_to_auth);
        mImageEditView = mAuthedImageParent.findViewById(R.id.tv_authed_image_edit);
        signedImageView = mAuthedImageParent.findViewById(R.id.entity_auth_image);

        // The image and the text of the signature prompt, as well as the edit link on an existing
        // signature, all open the signature screen in onClick.
        mTipsImageView.setOnClickListener(this);
        mTipsTextView.setOnClickListener(this);
        mImageEditView.setOnClickListener(this);

        inflater = getLayoutInflater();

        // isTodoItemShowing is already set here, because onAttach ran initParams earlier in the
        // lifecycle.
        setTitle(isTodoItemShowing ? R.string.title_todo_item : R.string.title_bill_item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_menu_todo_detail, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Only the icon changes; tapping the item still opens the custom popup in
        // onOptionsItemSelected.
        if (Share.getAccountManager().isYnsT()) {
            menu.findItem(R.id.action_edit).setIcon(R.mipmap.icon_menu_more_ynst);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action_edit item does not edit directly; it opens MyPopupMenu at the top right of
        // the fragment view, creating the popup on first use.
        if (item.getItemId() == R.id.action_edit) {
            if (mPopupMenu == null) mPopupMenu = new MyPopupMenu();
            mPopupMenu.showPopMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets whether the popup offers edit, creating the popup if needed. When isFromXHTJSource is
     * true, the edit item is always hidden whatever the caller asks.
     */
    private void showEditMenu(boolean show) {
        if (mPopupMenu == null) mPopupMenu = new MyPopupMenu();
        if (isFromXHTJSource()) {
            mPopupMenu.setShowEditMenu(false);
        } else {
            mPopupMenu.setShowEditMenu(show);
        }
    }

    @Override
    public void onResume() {
        BizLogger.debug(TAG, "onResume");
        super.onResume();
        // mInited comes from the base class and stops the request from repeating on every resume.
        // With an empty id, mInited stays false, so each resume checks again and loads nothing.
        if (!mInited && checkParam()) {
            mInited = true;
            // The progress dialog is dismissed by the matching show*Detail callback or by onError.
            showProgressDialog();
            if (isTodoItemShowing) {
                todoItemPresenter.getTodoItemDetail(this.id);
            } else {
                billItemPresenter.getBillItemDetail(this.id);
            }
        }
    }

    private boolean checkParam() {
        BizLogger.debug(TAG, "checkParam id = " + id + " isTodoItemShowing = " + isTodoItemShowing);
        return !TextUtils.isEmpty(id);
    }

    /**
     * Reads the host activity's intent, not the fragment's arguments. A non-empty to-do id selects
     * to-do mode; otherwise the bill extra is tried. If both are empty, neither presenter is
     * created and checkParam keeps loading from starting.
     */
    private void initParams() {
        Intent intent = getActivity().getIntent();
        id = intent.getStringExtra(KEY_TODO_ITEM_ID);

        if (!TextUtils.isEmpty(id)) {
            isTodoItemShowing = true;
            todoItemPresenter = new TodoItemHandlePresenter(getLifecycle(), this);
        } else {
            isTodoItemShowing = false;
            id = intent.getStringExtra(KEY_BILL_ITEM_ID);

            if (!TextUtils.isEmpty(id)) {
                billItemPresenter = new BillItemPresenter(getLifecycle(), this);
            }
        }
    }

    @Override
    public void showTodoItemDetail(TodoItemsDetailInfo info) {
        dismissProgressDialog();
        // A missing response or a missing data block is turned into an error through
        // BizUtils.buildErrorInfo and shown as a toast by onError.
        if (info == null || info.getData() == null) {
            onError(BizUtils.buildErrorInfo(info, null));
            return;
        }

        // Must be stored before the views are built, because updateRoleUI reads the step status
        // and signature url from this field.
        mTodoItemInfo = info;

        showTodoItemDetailView(info);
    }

    /**
     * 处理不同身份可见性的逻辑
     */
    private void updateRoleUI() {
        // Sets the action buttons, signature area and edit-menu item from the role and step status
        // of whichever model is loaded. The signature url comes from getHzclqm on either model.
        // Non-empty urls are loaded through BizUtils.getOssUrl into signedImageView, with the edit
        // link hidden so a stored signature cannot be replaced from here.
        int step = isTodoItemShowing ? mTodoItemInfo.getData().getStepstatus() : mBillItemInfo.getData().getStepstatus();
        String url = isTodoItemShowing ? mTodoItemInfo.getData().getHzclqm() : mBillItemInfo.getData().getHzclqm();

        BizLogger.debug(TAG, "updateRoleUI step " + step + " role " + BizUtils.getRole());
        // LLY and LDBM roles never see the sign button. Step 0 shows only submit-for-auth; step 1
        // shows neither action; step 2 shows tidy; step 9 shows neither. Steps 2 and 9 also show
        // any stored signature.
        if (BizUtils.isRoleLLY() || (BizUtils.isRoleLDBM())) {
            // 待办事项
            btnAuth.setVisibility(View.GONE);
            if (step == 0 || step == 1) {
                btnToTidy.setVisibility(View.GONE);
                if (step == 0) {
                    btnToAuth.setVisibility(View.VISIBLE);
                } else {
                    btnToAuth.setVisibility(View.GONE);
                }
            }
            if (step == 2 || step == 9) {
                btnToTidy.setVisibility(View.VISIBLE);
                // Step 9 shares the signature handling of step 2 but turns tidy off again straight
                // after the shared line turned it on.
                if (step == 9) btnToTidy.setVisibility(View.GONE);
                btnToAuth.setVisibility(View.GONE);
                mAuthImageTipParent.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(url)) {
                    mAuthedImageParent.setVisibility(View.VISIBLE);
                    mImageEditView.setVisibility(View.GONE);
                    Glide.with(this).load(BizUtils.getOssUrl(url)).into(signedImageView);
                } else {
                    mAuthedImageParent.setVisibility(View.GONE);
                }
            }
            // The edit item is offered for steps 0 and 2, and only while the edit screen is
            // hidden, so opening the popup from the edit screen does not offer edit again.
            if (step == 0 || step == 2) {
                if (editViewsRoot.getVisibility() == View.GONE) {
                    showEditMenu(true);
                } else {
                    showEditMenu(false);
                }
            } else {
                showEditMenu(false);
            }
        } else if (BizUtils.isRoleHz()) {
            // 待办事项
            btnToAuth.setVisibility(View.GONE);
            // Hz role: submit-for-auth and tidy are always hidden. Step 1 shows the tip, the sign
            // button and the prompt to draw a signature. Steps 2 and 9 show the stored signature
            // when one exists. The edit item is offered only at step 1.
            btnToTidy.setVisibility(View.GONE);
            if (step == 9) {
                btnAuth.setVisibility(View.GONE);
                mAuthImageTipParent.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(url)) {
                    mAuthedImageParent.setVisibility(View.VISIBLE);
                    mImageEditView.setVisibility(View.GONE);
                    Glide.with(this).load(BizUtils.getOssUrl(url)).into(signedImageView);
                } else {
                    mAuthedImageParent.setVisibility(View.GONE);
                }
            }

            if (step == 1) {
                tipTextView.setVisibility(View.VISIBLE);
                btnAuth.setVisibility(View.VISIBLE);
                mAuthImageTipParent.setVisibility(View.VISIBLE);
                mAuthedImageParent.setVisibility(View.GONE);
                if (editViewsRoot.getVisibility() == View.GONE) {
                    showEditMenu(true);
                } else {
                    showEditMenu(false);
                }
            } else {
                showEditMenu(false);
            }

            // At step 2, the drawing prompt comes back only when no signature url is stored, yet
            // the sign button stays hidden either way.
            if (step == 2) {
                btnAuth.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(url)) {
                    mAuthImageTipParent.setVisibility(View.GONE);
                    mAuthedImageParent.setVisibility(View.VISIBLE);
                    mImageEditView.setVisibility(View.GONE);
                    Glide.with(this).load(BizUtils.getOssUrl(url)).into(signedImageView);
                } else {
                    mAuthImageTipParent.setVisibility(View.VISIBLE);
                    mAuthedImageParent.setVisibility(View.GONE);
                }
            }
        } else {
            // 其他角色：不显示所有操作按钮，只显示已有的签名
            btnToAuth.setVisibility(View.GONE);
            // Whatever the step, every other role gets a read-only view: no actions and no edit
            // item, only the stored signature if the url is non-empty.
            btnToTidy.setVisibility(View.GONE);
            btnAuth.setVisibility(View.GONE);
            showEditMenu(false);

            mAuthImageTipParent.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(url)) {
                mAuthedImageParent.setVisibility(View.VISIBLE);
                mImageEditView.setVisibility(View.GONE);
                Glide.with(this).load(BizUtils.getOssUrl(url)).into(signedImageView);
            } else {
                mAuthedImageParent.setVisibility(View.GONE);
            }
        }
    }

    private void showTodoItemDetailView(TodoItemsDetailInfo info) {
        // Each call pushes the detail root again, so the stack reflects the order of screens. It
        // is only called once per load, from showTodoItemDetail.
        editViewsRoot.setVisibility(View.GONE);
        detailViewsRoot.setVisibility(View.VISIBLE);
        viewStack.push(detailViewsRoot);

        TodoItemsDetailInfo.Data data = info.getData();
        int shortHeight = getResources().getDimensionPixelSize(R.dimen.todo_item_detail_height1);
        // buildDetailEntityView returns the index it was given and each later call pre-increments
        // it, so the eleven rows land at indexes 0 to 10 in display order, ahead of the buttons
        // already in the parent.
        int pos = 0;
        pos = buildDetailEntityView("河湖库渠", data.getGroupnm(), shortHeight, pos);
        pos = buildDetailEntityView("河长", data.getHznm(), shortHeight, ++pos);
        pos = buildDetailEntityView("基本情况", data.getJbqk(), shortHeight, ++pos);
        // The Date fields are turned into text with BizUtils.dateForStrYMD; the edit path parses
        // that same text back with parStringDateYMD.
        pos = buildDetailEntityView("巡查时间", BizUtils.dateForStrYMD(data.getXcsj()), shortHeight, ++pos);
        pos = buildDetailEntityView("巡查人员", data.getXcry(), shortHeight, ++pos);
        pos = buildDetailEntityView("天气", data.getTq(), shortHeight, ++pos);
        pos = buildDetailEntityView("参与单位", data.getCydw(), shortHeight, ++pos);
        pos = buildDetailEntityView("巡查区域", data.getXcqy(), shortHeight, ++pos);
        pos = buildDetailEntityView("巡查内容", data.getXcnr(), shortHeight, ++pos);
        pos = buildDetailEntityView("存在问题", data.getCzwt(), shortHeight, ++pos);
        buildDetailEntityView("河长处理意见", data.getHzclyj(), shortHeight, ++pos);

        // Must follow the row building and precede the block below, because it creates mPopupMenu,
        // which the isFromHHSource block then uses without a null check.
        updateRoleUI();

        // When isFromHHSource is true, the result of updateRoleUI is overridden: every menu action
        // and every button or link that signs, submits or tidies is hidden.
        if (isFromHHSource()) {
            mPopupMenu.setShowEditMenu(false);
            mPopupMenu.setShowEventMenu(false);
            mPopupMenu.setShowEventRemindMenu(false);
            btnAuth.setVisibility(View.GONE);
            btnToAuth.setVisibility(View.GONE);
            btnToTidy.setVisibility(View.GONE);
            mImageEditView.setVisibility(View.GONE);
            mTipsImageView.setVisibility(View.GONE);
            mTipsTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one label/content row, tags it with a TagInfo so updateEntityView can find it by
     * label, and inserts it at pos. It returns pos unchanged; callers step the index themselves.
     */
    private int buildDetailEntityView(String label, String content, int minHeight, int pos) {
        // Inflated without a parent, so the row's layout params come only from the explicit params
        // passed to addView below.
        View entityRoot = inflater.inflate(R.layout.todo_item_detail_entity_view, null);
        TextView labelTextView = entityRoot.findViewById(R.id.entity_label);
        TextView contentTextView = entityRoot.findViewById(R.id.entity_content);

        labelTextView.setText(label);
        contentTextView.setText(content);

        TagInfo tagInfo = new TagInfo();
        tagInfo.label = label;
        tagInfo.content = content;
        entityRoot.setTag(tagInfo);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        entityRoot.setMinimumHeight(minHeight);
        detailEntitiesParent.addView(entityRoot, pos, params);
        return pos;
    }

    /**
     * Hides the edit item, shows the edit screen and pushes it on the back stack. Rows are built
     * only while the parent holds at most one child, so a second visit reuses the existing rows
     * along with any text edited earlier.
     */
    private void showTodoItemEditViews(TodoItemsDetailInfo info) {
        showEditMenu(false);
        editViewsRoot.setVisibility(View.VISIBLE);
        detailViewsRoot.setVisibility(View.GONE);
        viewStack.push(editViewsRoot);

        TodoItemsDetailInfo.Data data = info.getData();
        if (editEntitiesParent.getChildCount() <= 1) {
            int shortHeight = getResources().getDimensionPixelSize(R.dimen.todo_item_edit_height1);
            int tallHeight = getResources().getDimensionPixelSize(R.dimen.todo_item_edit_height2);
            int pos = 0;
            // The edit order differs from the detail order. Weather and the record date use the
            // short height and are marked single-line; all other fields use the tall height.
            pos = buildEditEntityView("天气", data.getTq(), shortHeight, pos);
            pos = buildEditEntityView("巡查时间", BizUtils.dateForStrYMD(data.getXcsj()), shortHeight, ++pos);
            pos = buildEditEntityView("巡查人员", data.getXcry(), tallHeight, ++pos);
            pos = buildEditEntityView("参与单位", data.getCydw(), tallHeight, ++pos);
            pos = buildEditEntityView("巡查区域", data.getXcqy(), tallHeight, ++pos);
            pos = buildEditEntityView("基本情况", data.getJbqk(), tallHeight, ++pos);
            pos = buildEditEntityView("巡查内容", data.getXcnr(), tallHeight, ++pos);
            pos = buildEditEntityView("存在问题", data.getCzwt(), tallHeight, ++pos);
            buildEditEntityView("河长处理意见", data.getHzclyj(), tallHeight, ++pos);
        }
    }

    /**
     * Builds one editable row whose edit icon carries the same TagInfo as the row itself. Because
     * the object is shared, a content change made through updateEntityView is what the icon later
     * passes to the editor.
     */
    private int buildEditEntityView(String label, String content, int minHeight, int pos) {
        View entityRoot = inflater.inflate(R.layout.todo_item_edit_entity_view, null);
        TextView labelTextView = entityRoot.findViewById(R.id.entity_label);
        TextView contentTextView = entityRoot.findViewById(R.id.entity_content);
        ImageView imgEdit = entityRoot.findViewById(R.id.entity_edit_iv);

        TagInfo tagInfo = new TagInfo();
        tagInfo.label = label;
        tagInfo.content = content;
        // Single-line is derived by comparing the height against the short dimension. Passing any
        // other height, such as tallHeight, yields a multi-line row.
        tagInfo.isSingleLine = (minHeight == getResources().getDimensionPixelSize(R.dimen.todo_item_edit_height1));
        entityRoot.setTag(tagInfo);
        imgEdit.setTag(tagInfo);
        imgEdit.setOnClickListener(this);

        labelTextView.setText(label);
        contentTextView.setText(content);

        if (!tagInfo.isSingleLine) {
            // These three labels keep a short minimum on the text but let the row wrap its
            // content. Other multi-line rows get a fixed row height, a matching text minimum and
            // at most three lines.
            if (label.equals("参与单位") || label.equals("巡查人员") || label.equals("巡查区域")) {
                contentTextView.setMinHeight(getResources().getDimensionPixelSize(R.dimen.todo_item_edit_height1));
                // WRAP_CONTENT replaces the fixed height, so the LayoutParams below let the row
                // grow with its text.
                minHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                contentTextView.setMinHeight(minHeight);
                contentTextView.setMaxLines(3);
            }
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                minHeight);
        editEntitiesParent.addView(entityRoot, pos, params);
        return pos;
    }

    /**
     * Writes new content into the first row whose tag label matches, in both the edit list and the
     * detail list, so the detail screen is already current when the user goes back. Updating the
     * tag matters because the edit-param builders read tag.content, not the TextView.
     */
    private void updateEntityView(String label, String content) {
        int count = editEntitiesParent.getChildCount();
        for (int i = 0; i < count; i++) {
            View rootView = editEntitiesParent.getChildAt(i);
            TagInfo tag = (TagInfo) rootView.getTag();
            if (tag != null && tag.label != null && tag.label.equals(label)) {
                TextView contentTextView = rootView.findViewById(R.id.entity_content);
                tag.content = content;
                contentTextView.setText(content);
                break;
            }
        }

        count = detailEntitiesParent.getChildCount();
        for (int i = 0; i < count; i++) {
            View rootView = detailEntitiesParent.getChildAt(i);
            TagInfo tag = (TagInfo) rootView.getTag();
            if (tag != null && tag.label != null && tag.label.equals(label)) {
                TextView contentTextView = rootView.findViewById(R.id.entity_content);
                tag.content = content;
                contentTextView.setText(content);
                break;
            }
        }
    }

    /**
     * Success dialog from the base class, then a local broadcast of ACTION_TODO_UPDATE so other
     * screens listening on lbm can refresh the to-do list.
     */
    @Override
    public void onSubmitSuccess() {
        BizLogger.debug(TAG, "onSubmitSuccess");
        dismissProgressDialog();
        String msg = getString(R.string.dialog_title_send_success);
        showDialogBeforeFinish(msg, true);
        lbm.sendBroadcast(new Intent("ACTION_TODO_UPDATE"));
    }

    @Override
    public void onNeatenedSuccess() {
        BizLogger.debug(TAG, "onNeatenedSuccess");
        dismissProgressDialog();
        String msg = getString(R.string.dialog_title_tidy_success);
        showDialogBeforeFinish(msg, true);
        lbm.sendBroadcast(new Intent("ACTION_TODO_UPDATE"));
    }

    /**
     * Replaces the model with the server's copy and reapplies role visibility. The rows are not
     * rebuilt, since updateEntityView already showed the new text locally.
     */
    @Override
    public void onEditSuccess(TodoItemsDetailInfo info) {
        BizLogger.debug(TAG, "onEditSuccess");
        Toast.makeText(getContext(), "编辑成功", Toast.LENGTH_SHORT).show();
        mTodoItemInfo = info;
        updateRoleUI();
    }

    @Override
    public void onSignSuccess() {
        BizLogger.debug(TAG, "onSignSuccess");
        dismissProgressDialog();
        String msg = getString(R.string.dialog_title_auth_success);
        showDialogBeforeFinish(msg, true);
        lbm.sendBroadcast(new Intent("ACTION_TODO_UPDATE"));
    }

    /**
     * Second step of signing with a new drawing: the upload result url is passed to
     * signTodoItemWithFile together with the ids from the loaded model, and onSignSuccess follows.
     * An empty url ends the flow with a toast and closes the progress dialog.
     */
    @Override
    public void onFileUploadSuccess(String url) {
        if (TextUtils.isEmpty(url)) {
            dismissProgressDialog();
            Toast.makeText(getContext(), "签名文件上传失败", Toast.LENGTH_SHORT).show();
            return;
        }

        BizLogger.debug(TAG, "onFileUploadSuccess");

        TodoItemsDetailInfo.Data todoItemData = mTodoItemInfo.getData();
        String xcjlbid = todoItemData.getXcjlbid();
        String gpsid = todoItemData.getGpsid();
        String gpsnm = todoItemData.getGpsnm();

        todoItemPresenter.signTodoItemWithFile(xcjlbid, gpsid, gpsnm, url);
    }

    /**
     * Common failure path for both presenters: closes the progress dialog and shows the message
     * built by the base class's getErrorMsg.
     */
    @Override
    public void onError(BaseBizErrorInfo error) {
        dismissProgressDialog();
        Toast.makeText(getContext(), getErrorMsg(error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Walks the edit rows and maps each known label to its request key, using the text held in the
     * row's tag. It also writes each value back into the loaded model so local state matches what
     * is sent. Rows with unknown labels add nothing. It then adds the identifying fields and the
     * current role.
     */
    private Map<String, String> buildTodoItemEditParams() {
        TodoItemsDetailInfo.Data todoItemData = mTodoItemInfo.getData();
        int childCount = editEntitiesParent.getChildCount();
        TagInfo tag = null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < childCount; i++) {
            View edit = editEntitiesParent.getChildAt(i);
            tag = (TagInfo) edit.getTag();

            if (tag == null || tag.label == null) continue;

            String label = tag.label;
            String content = tag.content;

            switch (label) {
                case "巡查时间":
                    params.put("xcsj", content);
                    // The row holds the date as formatted text; it is parsed back to a Date for
                    // the model while the request keeps the text form.
                    todoItemData.setXcsj(BizUtils.parStringDateYMD(content));
                    break;
                case "天气":
                    params.put("tq", content);
                    todoItemData.setTq(content);
                    break;
                case "巡查人员":
                    params.put("xcry", content);
                    todoItemData.setXcry(content);
                    break;
                case "基本情况":
                    params.put("jbqk", content);
                    todoItemData.setJbqk(content);
                    break;
                case "参与单位":
                    params.put("cydw", content);
                    todoItemData.setCydw(content);
                    break;
                case "巡查区域":
                    params.put("xcqy", content);
                    todoItemData.setXcqy(content);
                    break;
                case "巡查内容":
                    params.put("xcnr", content);
                    todoItemData.setXcnr(content);
                    break;
                case "存在问题":
                    params.put("czwt", content);
                    todoItemData.setCzwt(content);
                    break;
                case "河长处理意见":
                    params.put("hzclyj", content);
                    todoItemData.setHzclyj(content);
                    break;
            }
        }

        // Identifiers copied from the loaded model. hzid and groupid are put twice from the same
        // getters, so the map ends up with the same values.
        params.put("xcjlbid", todoItemData.getXcjlbid());//巡河记录编号
        params.put("xcrecordid", todoItemData.getXcrecordid());
        params.put("hzid", todoItemData.getHzid());
        params.put("groupid", todoItemData.getGroupid());//河湖湖渠编号
        params.put("gpsnm", todoItemData.getGpsnm());
        params.put("gpsid", todoItemData.getGpsid());

        params.put("title", todoItemData.getTitle());
        params.put("hznm", todoItemData.getHznm());//河长名称
        params.put("hzid", todoItemData.getHzid());//河长编号
        params.put("groupid", todoItemData.getGroupid());//河湖湖渠编号
        params.put("groupnm", todoItemData.getGroupnm());//河湖湖渠

        params.put("role", BizUtils.getRole());
        return params;
    }

    /**
     * Same scheme as buildTodoItemEditParams for the four bill labels. Fields without a row, such
     * as ids and names, are filled from the loaded bill model.
     */
    private Map<String, String> buildBillItemEditParams() {
        BillInfo.Data billData = mBillItemInfo.getData();
        int childCount = editEntitiesParent.getChildCount();
        TagInfo tag = null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < childCount; i++) {
            View edit = editEntitiesParent.getChildAt(i);
            tag = (TagInfo) edit.getTag();

            if (tag == null || tag.label == null) continue;

            String label = tag.label;
            String content = tag.content;

            switch (label) {
                case "交办时间":
                    params.put("jbsj", content);
                    // The text from the row is parsed into the model's Date; jbsj in the request
                    // is replaced further down by that Date formatted again.
                    billData.setJbsj(BizUtils.parStringDateYMD(content));
                    break;
                case "主要问题":
                    params.put("jbzgdzywt", content);
                    billData.setJbzgdzywt(content);
                    break;
                case "责任主体":
                    params.put("wtzgzrzt", content);
                    billData.setWtzgzrzt(content);
                    break;
                case "河长处理意见":
                    params.put("hzyj", content);
                    billData.setHzyj(content);
                    break;
            }
        }
        params.put("gpsid", billData.getGpsid());
        params.put("gpsnm", billData.getGpsnm());
        params.put("groupid", billData.getGroupid());
        params.put("groupnm", billData.getGroupnm());
        params.put("hzid", billData.getHzid());
        params.put("hznm", billData.getHznm());
        // Overwrites the jbsj put in the loop. The final value is the row text parsed by
        // parStringDateYMD and reformatted by dateForStrYMD, so its format is the one
        // dateForStrYMD produces.
        params.put("jbsj", BizUtils.dateForStrYMD(billData.getJbsj()));
        params.put("supervisionid", billData.getSupervisionid());
        params.put("wtzgzrzt", billData.getWtzgzrzt());
        params.put("xcrecordid", billData.getXcrecordid());

        params.put("role", BizUtils.getRole());
        return params;
    }

    /**
     * Dispatches clicks from the detail and edit screens. The local id is the clicked view's id
     * and hides the item id field within this method.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Clicks that arrive before the matching model has loaded are dropped, because every
        // branch below reads from that model.
        if (isTodoItemShowing) {
            if (mTodoItemInfo == null) return;
        } else {
            if (mBillItemInfo == null) return;
        }

        // Sign button. With no new drawing, it signs with the url already stored on the item, or
        // shows a toast when there is none. With a new drawing, it uploads the file first and
        // signs from the upload callback.
        if (id == R.id.btn_entity_auth) {
            if (TextUtils.isEmpty(imagePath)) {
                //没有新提交的签名文件，直接请求数据列表中的url或服务器上的签名文件
                final String xcjlbid;
                final String gpsid;
                final String gpsnm;
                final String url;
                if (isTodoItemShowing) {
                    TodoItemsDetailInfo.Data todoItemData = mTodoItemInfo.getData();
                    xcjlbid = todoItemData.getXcjlbid();
                    gpsid = todoItemData.getGpsid();
                    gpsnm = todoItemData.getGpsnm();
                    url = todoItemData.getHzclqm();
                    if (!TextUtils.isEmpty(url)) {
                        showProgressDialog();
                        todoItemPresenter.signTodoItemWithFile(xcjlbid, gpsid, gpsnm, url);
                    } else {
                        Toast.makeText(getContext(), "没有签名文件 ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    url = mBillItemInfo.getData().getHzclqm();
                    if (!TextUtils.isEmpty(url)) {
                        showProgressDialog();
                        // A bill is signed with its stored url, its getHzclqmvalue and its
                        // supervision id; onBillSignSuccess reports the result.
                        billItemPresenter.signBillItem(url, mBillItemInfo.getData().getHzclqmvalue(), mBillItemInfo.getData().getSupervisionid());
                    } else {
                        Toast.makeText(getContext(), "没有签名文件 ", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                //表示有新签名提交，直接把签名文件上传到服务器
                File file = new File(imagePath);
                // The path came from the signature screen, but the file is checked again before
                // the upload, and a missing file ends with the same toast as a missing url.
                if (file.exists()) {
                    showProgressDialog();
                    if (isTodoItemShowing) todoItemPresenter.uploadFile(file);
                    else billItemPresenter.uploadFile(file);
                } else {
                    Toast.makeText(getContext(), "没有签名文件 ", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Submit-for-auth asks for confirmation first. On confirm, it submits by the record id or
        // by the bill's supervision id, and onSubmitSuccess or onBillSubmitSuccess follows.
        if (id == R.id.btn_entity_to_auth) {
            CustomAlertDialog.OnDialogButtonClickListener listener = new CustomAlertDialog.OnDialogButtonClickListener() {
                @Override
                public void onDialogButtonClick(boolean confirm) {
                    if (confirm) {
                        showProgressDialog();

                        if (isTodoItemShowing) {
                            TodoItemsDetailInfo.Data todoItemData = mTodoItemInfo.getData();
                            String xcjlbid = todoItemData.getXcjlbid();
                            String gpsid = todoItemData.getGpsid();
                            String gpsnm = todoItemData.getGpsnm();
                            todoItemPresenter.submitTodoItem(xcjlbid, gpsid, gpsnm);
                        } else {
                            String billid = mBillItemInfo.getData().getSupervisionid();
                            billItemPresenter.submitBillItem(billid);
                        }
                    }
                }
            };
            String msg = getString(R.string.dialog_title_to_auth);
            new CustomAlertDialog(getActivity(), msg, true, listener).show();
        }

        // Tidy follows the same confirm-then-call pattern; the results arrive in onNeatenedSuccess
        // or onBillNeatenedSuccess.
        if (id == R.id.btn_entity_to_tidy) {
            CustomAlertDialog.OnDialogButtonClickListener listener = new CustomAlertDialog.OnDialogButtonClickListener() {
                @Override
                public void onDialogButtonClick(boolean confirm) {
                    if (confirm) {
                        showProgressDialog();

                        if (isTodoItemShowing) {
                            TodoItemsDetailInfo.Data todoItemData = mTodoItemInfo.getData();
                            String xcjlbid = todoItemData.getXcjlbid();
                            String gpsid = todoItemData.getGpsid();
                            String gpsnm = todoItemData.getGpsnm();
                            todoItemPresenter.tidyTodoItem(xcjlbid, gpsid, gpsnm);
                        } else {
                            String billid = mBillItemInfo.getData().getSupervisionid();
                            billItemPresenter.neatenBill(billid);
                        }
                    }
                }
            };
            String msg = getString(R.string.dialog_title_to_tidy);
            new CustomAlertDialog(getActivity(), msg, true, listener).show();
        }

        // Edit icon on an edit row. Its tag is the row's shared TagInfo, so tagInfo.content is the
        // latest text even after earlier edits.
        if (id == R.id.entity_edit_iv) {
            if (!(v.getTag() instanceof TagInfo)) return;
            TagInfo tagInfo = (TagInfo) v.getTag();
            BizLogger.debug(TAG, "onclick tagInfo = " + tagInfo);
            // The bill's date row opens a date picker seeded from the stored Date. Picking a date
            // updates both row lists, sends the whole bill edit and broadcasts ACTION_TODO_UPDATE.
            if ("交办时间".equals(tagInfo.label)) {
                Date timeDate = mBillItemInfo.getData().getJbsj();
                Calendar cal = Calendar.getInstance();
                // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the month value
                // needs no adjustment here.
                cal.setTime(timeDate);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                if (datePickerDialog == null) {
                    datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener
                            () {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Converts the zero-based month to a two-digit one-based string and
                            // pads the day. Example: monthOfYear 0 gives "01", 8 gives "09", 9
                            // gives "10"; day 5 gives "05".
                            String month = monthOfYear < 9 ? "0" + (monthOfYear + 1) : String.valueOf(monthOfYear + 1);
                            String day = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
                            String date = year + "-" + month + "-" + day;
                            updateEntityView("交办时间", date);
                            Map<String, String> params = buildBillItemEditParams();
                            billItemPresenter.editBillItem(params);
                            lbm.sendBroadcast(new Intent("ACTION_TODO_UPDATE"));
                        }
                    }, year, month, day);
                }
                // Resets the picker on each show, because the dialog object is kept in the field
                // and would otherwise show the last chosen date.
                datePickerDialog.updateDate(year, month, day);
                datePickerDialog.show();
            } else if ("巡查时间".equals(tagInfo.label)) {
                Date timeDate = mTodoItemInfo.getData().getXcsj();
                Calendar cal = Calendar.getInstance();
                cal.setTime(timeDate);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                if (datePickerDialog == null) {
                    datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener
                            () {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            String month = monthOfYear < 9 ? "0" + (monthOfYear + 1) : String.valueOf(monthOfYear + 1);
                            String day = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
                            String date = year + "-" + month + "-" + day;
                            // After updateEntityView has put the new text in the tags,
                            // buildTodoItemEditParams reads it back and parses it into the model's
                            // Date.
                            updateEntityView("巡查时间", date);
                            Map<String, String> params = buildTodoItemEditParams();
                            todoItemPresenter.editTodoItem(params);
                            lbm.sendBroadcast(new Intent("ACTION_TODO_UPDATE"));
                        }
                    }, year, month, day);
                }
                datePickerDialog.updateDate(year, month, day);
                datePickerDialog.show();
            } else {
                Intent intent = new Intent(getContext(), TodoItemEditActivity.class);
                intent.putExtra("label", tagInfo.label);
                intent.putExtra("content", tagInfo.content);
                intent.putExtra("singleLine", tagInfo.isSingleLine);
                startActivityForResult(intent, CODE_EDIT);
            }
        }

        // All three signature entry points open the drawing screen. Its result arrives as
        // CODE_SIGN with a "path" extra.
        if (id == R.id.iv_to_auth || id == R.id.tv_to_auth || id == R.id.tv_authed_image_edit) {
            Intent intent = new Intent(getContext(), PaintActivity.class);
            startActivityForResult(intent, CODE_SIGN);
        }

        // Picks the planned completion date for supervision. The three view tags keep the last
        // accepted choice, so reopening the picker starts from it instead of today.
        if (id == R.id.supervision_time_tv) {//点击时间tip Tv，选择时间
            int year;
            int month;
            int daysOfMonth;
            Object yearTag = mSupervisionTimeView.getTag(R.id.date_tag_year_id);
            // No year tag means no date has been accepted yet, so the picker starts on today's
            // date.
            if (yearTag == null) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                daysOfMonth = cal.get(Calendar.DAY_OF_MONTH);
            } else {
                Object monthTag = mSupervisionTimeView.getTag(R.id.date_tag_month_id);
                Object dayTag = mSupervisionTimeView.getTag(R.id.date_tag_day_id);
                // These tags are set together in onDateSet below, so when the year tag exists the
                // month and day tags exist too, with the month in the picker's zero-based form.
                year = (Integer) yearTag;
                month = (Integer) monthTag;
                daysOfMonth = (Integer) dayTag;
            }

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    String month = monthOfYear < 9 ? "0" + (monthOfYear + 1) : String.valueOf(monthOfYear + 1);
                    String day = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
                    String date = year + "-" + month + "-" + day;
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(System.currentTimeMillis());

                    String nowFormatTime = BizUtils.getFormattedDateByCalendar(cal);
                    // Compares text, not dates. With both strings as zero-padded year-month-day, a
                    // later date sorts higher, so today and past dates are rejected with a toast.
                    if (date.compareTo(nowFormatTime) > 0) {
                        mSupervisionTimeView.setText(date);
                        mSupervisionTimeView.setTag(R.id.date_tag_year_id, year);
                        mSupervisionTimeView.setTag(R.id.date_tag_month_id, monthOfYear);
                        mSupervisionTimeView.setTag(R.id.date_tag_day_id, dayOfMonth);
                    } else {
                        Toast.makeText(getContext(), "必须选择今天以后的日期", Toast.LENGTH_SHORT).show();
                    }
                }
            }, year, month, daysOfMonth);
            datePickerDialog.updateDate(year, month, daysOfMonth);
            datePickerDialog.show();
        }
        // Opens the department picker with the bill's group id as "river_id". Departments chosen
        // earlier, kept as the tag on mSupervisionTextView, are sent along so they appear
        // preselected.
        if (id == R.id.dep_selector_view || id == R.id.selected_deps_text_view) {
            Intent intent = new Intent(getContext(), DepListActivity.class);
            intent.putExtra("river_id", mBillItemInfo.getData().getGroupid());
            ArrayList<Parcelable> selectedDeps = mSupervisionTextView == null ? null : (ArrayList<Parcelable>)
                    mSupervisionTextView.getTag();
            if (selectedDeps != null) {
                intent.putParcelableArrayListExtra("selected_deps", selectedDeps);
            }
            startActivityForResult(intent, CODE_DEP_SELECT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_SIGN) {
                // Keeps the local path for the sign button, shows the new drawing in place of the
                // prompt and reveals the sign button so the upload can be started.
                imagePath = data.getStringExtra("path");
                mAuthImageTipParent.setVisibility(View.GONE);
                mAuthedImageParent.setVisibility(View.VISIBLE);
                Glide.with(this).load(imagePath).into(signedImageView);
                btnAuth.setVisibility(View.VISIBLE);

                // Posted so the scroll runs after the newly visible views have been laid out;
                // scrolling at once would stop short of the new bottom.
                detailViewsRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        detailViewsRoot.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }

            // An empty label is ignored. Otherwise the text goes into both row lists, then the
            // full edit is sent through the presenter that matches the item type, with the
            // matching update broadcast.
            if (requestCode == CODE_EDIT && data != null) {
                String label = data.getStringExtra("label");
                String content = data.getStringExtra("content");
                if (!TextUtils.isEmpty(label)) {
                    updateEntityView(label, content);
                    if (isTodoItemShowing) {
                        Map<String, String> params = buildTodoItemEditParams();
                        todoItemPresenter.editTodoItem(params);
                        lbm.sendBroadcast(new Intent("ACTION_TODO_UPDATE"));
                    } else {
                        Map<String, String> params = buildBillItemEditParams();
                        billItemPresenter.editBillItem(params);
                        lbm.sendBroadcast(new Intent("ACTION_BILL_UPDATE"));
                    }
                }
            }
            if (requestCode == CODE_DEP_SELECT && data != null) {
                ArrayList<? extends Parcelable> deps = data.getParcelableArrayListExtra("selected_deps");
                if (deps != null && deps.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    int count = deps.size();
                    for (int i = 0; i < count; i++) {
                        // Joins the chosen department names with commas and no trailing comma.
                        // Example: two items named A and B give "A,B".
                        sb.append(((DepsInfo.ItemInfo) deps.get(i)).getGroupname());
                        if (i != count - 1) sb.append(",");
                    }

                    mSupervisionHintView.setVisibility(View.GONE);
                    // The list itself is kept as the view's tag, where sendEvent and the next
                    // picker launch read it back.
                    mSupervisionTextView.setTag(deps);
                    mSupervisionTextView.setText(sb.toString());

                }
            }
        }
    }

    /**
     * Bill counterpart of showTodoItemEditViews: four rows built once, the date row single-line
     * and the others tall.
     */
    private void showBillItemEditViews(BillInfo info) {
        showEditMenu(false);
        editViewsRoot.setVisibility(View.VISIBLE);
        detailViewsRoot.setVisibility(View.GONE);
        viewStack.push(editViewsRoot);

        BillInfo.Data data = info.getData();
        if (editEntitiesParent.getChildCount() <= 1) {
            int shortHeight = getResources().getDimensionPixelSize(R.dimen.todo_item_edit_height1);
            int tallHeight = getResources().getDimensionPixelSize(R.dimen.todo_item_edit_height2);
            int pos = 0;
            pos = buildEditEntityView("交办时间", BizUtils.dateForStrYMD(data.getJbsj()), shortHeight, pos);
            pos = buildEditEntityView("责任主体", data.getWtzgzrzt(), tallHeight, ++pos);
            pos = buildEditEntityView("主要问题", data.getJbzgdzywt(), tallHeight, ++pos);
            buildEditEntityView("河长处理意见", data.getHzyj(), tallHeight, ++pos);
        }
    }

    /**
     * Builds the five bill rows at indexes 0 to 4, applies role visibility, and then sets up the
     * supervision panel and popup items from the step status, supervision status and progress.
     */
    private void showBillItemDetailView(BillInfo info) {
        editViewsRoot.setVisibility(View.GONE);
        detailViewsRoot.setVisibility(View.VISIBLE);
        viewStack.push(detailViewsRoot);

        BillInfo.Data data = info.getData();
        int height = getResources().getDimensionPixelSize(R.dimen.todo_item_detail_height1);
        int pos = 0;
        pos = buildDetailEntityView("河湖库渠", data.getGroupnm(), height, pos);
        pos = buildDetailEntityView("交办时间", BizUtils.dateForStrYMD(data.getJbsj()), height, ++pos);
        pos = buildDetailEntityView("责任主体", data.getWtzgzrzt(), height, ++pos);
        pos = buildDetailEntityView("主要问题", data.getJbzgdzywt(), height, ++pos);
        buildDetailEntityView("河长处理意见", data.getHzyj(), height, ++pos);

        // Must run before the code below, because it creates mPopupMenu, which is then used
        // without a null check.
        updateRoleUI();
        // Without department info, the supervision panel and the send item are hidden, and the
        // rest of the setup is skipped, including the isFromHHSource override at the end.
        if (!BizUtils.hasDepInfo()) {
            mSupervisionOpViewParent.setVisibility(View.GONE);
            mPopupMenu.setShowEventMenu(false);
            return;
        }
        int step = data.getStepstatus();
        int supervisionStatus = data.getSupervisionStatus();
        // The supervision panel is set up only at step 9; for other steps the panel keeps its
        // layout visibility.
        if (step == 9) {
            mSupervisionOpViewParent.setVisibility(View.VISIBLE);
            mSupervisionHintView = mSupervisionOpViewParent.findViewById(R.id.hint_add_deps);
            mSupervisionTextView = mSupervisionOpViewParent.findViewById(R.id.selected_deps_text_view);
            mSupervisionTimeView = mSupervisionOpViewParent.findViewById(R.id.supervision_time_tv);
            // Supervision status 0: the panel is editable. The department list, the date and the
            // selector open their pickers through onClick, and send is offered only when the role
            // can supervise and isFromXHTJSource is false.
            if (supervisionStatus == 0) {//刚交办完毕，还并未督办
                if (isFromXHTJSource()) {
                    mPopupMenu.setShowEventMenu(false);
                } else {
                    mPopupMenu.setShowEventMenu(BizUtils.canRoleSupervise());
                }
                mSupervisionTextView.setOnClickListener(this);
                mSupervisionTimeView.setOnClickListener(this);
                mSupervisionOpViewParent.findViewById(R.id.dep_selector_view).setOnClickListener(this);
                mPopupMenu.setShowEventRemindMenu(false);
                mPopupMenu.setShowEventProgressMenu(false);
            } else {
                // Already supervised: remind is offered only when progress is not exactly 100, the
                // role can supervise and isFromXHTJSource is false. Progress is offered unless
                // isFromXHTJSource is true.
                int progress = data.getPrgpercent();
                if (progress == 100) {
                    mPopupMenu.setShowEventRemindMenu(false);
                } else {
                    if (BizUtils.canRoleSupervise() && !isFromXHTJSource()) {
                        mPopupMenu.setShowEventRemindMenu(true);
                    } else {
                        mPopupMenu.setShowEventRemindMenu(false);
                    }
                }

                if (isFromXHTJSource()) {
                    mPopupMenu.setShowEventProgressMenu(false);
                } else {
                    mPopupMenu.setShowEventProgressMenu(true);
                }

                // Read-only display: the selector is hidden, and the stored planned date and
                // responsible departments are shown in the normal text colour.
                int color = BizUtils.getColorFromStyle(getActivity(), R.attr.attr_rl_color_text_normal);

                mSupervisionOpViewParent.findViewById(R.id.dep_selector_view).setVisibility(View.GONE);

                mSupervisionTimeView.setTextColor(color);
                mSupervisionTimeView.setText(BizUtils.dateForStrYMD(data.getJhwcsj(), false));
                mSupervisionHintView.setVisibility(View.GONE);
                mSupervisionTextView.setTextColor(color);
                // Joins the responsible department names with commas, as in onActivityResult; a
                // null list leaves the text empty.
                List<DepsInfo.ItemInfo> tempDeps = data.getZrdws();
                StringBuilder sb = new StringBuilder();
                if (tempDeps != null) {
                    int len = tempDeps.size();
                    for (int i = 0; i < len; i++) {
                        sb.append(tempDeps.get(i).getGroupname());
                        if (i < len - 1) {
                            sb.append(",");
                        }
                    }
                }
                // Multi-line with scrolling so a long department list stays readable in the fixed
                // panel.
                mSupervisionTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
                mSupervisionTextView.setSingleLine(false);
                mSupervisionTextView.setText(sb.toString());

            }
            // Posted because the panel's measured height is only known after layout. The detail
            // scroll view's bottom margin is then set to that height so its last rows are not
            // covered by the panel.
            mSupervisionOpViewParent.post(new Runnable() {
                @Override
                public void run() {
                    int bottomHeight = mSupervisionOpViewParent.getMeasuredHeight();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) detailViewsRoot.getLayoutParams();
                    params.bottomMargin = bottomHeight;
                    detailViewsRoot.setLayoutParams(params);
                }
            });
        }

        // When isFromHHSource is true, the role-based result is overridden as in
        // showTodoItemDetailView, hiding every menu action and button that changes the item.
        if (isFromHHSource()) {
            mPopupMenu.setShowEditMenu(false);
            mPopupMenu.setShowEventMenu(false);
            mPopupMenu.setShowEventRemindMenu(false);
            btnAuth.setVisibility(View.GONE);
            btnToAuth.setVisibility(View.GONE);
            btnToTidy.setVisibility(View.GONE);
            mImageEditView.setVisibility(View.GONE);
            mTipsImageView.setVisibility(View.GONE);
            mTipsTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBillItemDetail(BillInfo info) {
        dismissProgressDialog();

        if (info == null || info.getData() == null) {
            onError(BizUtils.buildErrorInfo(info, null));
            return;
        }

        mBillItemInfo = info;

        showBillItemDetailView(info);
    }

    @Override
    public void onBillSubmitSuccess() {
        BizLogger.debug(TAG, "onBillSubmitSuccess");
        dismissProgressDialog();
        String msg = getString(R.string.dialog_title_send_success);
        showDialogBeforeFinish(msg, true);
        lbm.sendBroadcast(new Intent("ACTION_BILL_UPDATE"));
    }

    @Override
    public void onBillNeatenedSuccess() {
        BizLogger.debug(TAG, "onBillNeatenedSuccess");
        dismissProgressDialog();
        String msg = getString(R.string.dialog_title_send_success);
        showDialogBeforeFinish(msg, true);
        lbm.sendBroadcast(new Intent("ACTION_BILL_UPDATE"));
    }

    @Override
    public void onBillEditSuccess(BillInfo info) {
        BizLogger.debug(TAG, "onBillEditSuccess");
        Toast.makeText(getContext(), "编辑成功", Toast.LENGTH_SHORT).show();
        mBillItemInfo = info;
        updateRoleUI();
    }

    @Override
    public void onBillSignSuccess() {
        BizLogger.debug(TAG, "onBillSignSuccess");
        dismissProgressDialog();
        String msg = getString(R.string.dialog_title_auth_success);
        showDialogBeforeFinish(msg, true);
        lbm.sendBroadcast(new Intent("ACTION_BILL_UPDATE"));

    }

    /**
     * Second step of signing a bill with a new drawing: the uploaded url, the bill's
     * getHzclqmvalue and its supervision id go to signBillItem, and onBillSignSuccess follows.
     */
    @Override
    public void onBillFileUploadSuccess(String url) {
        if (TextUtils.isEmpty(url)) {
            dismissProgressDialog();
            Toast.makeText(getContext(), "签名文件上传失败", Toast.LENGTH_SHORT).show();
            return;
        }

        BizLogger.debug(TAG, "onBillFileUploadSuccess");

        BillInfo.Data billData = mBillItemInfo.getData();

        String billid = billData.getSupervisionid();
        String bmqm = billData.getHzclqmvalue();
        billItemPresenter.signBillItem(url, bmqm, billid);
    }

    /**
     * 督办成功回调
     */
    @Override
    public void onBillSupervisedSuccess() {
        // Closes the progress dialog shown by sendEvent, confirms, and broadcasts
        // ACTION_BILL_UPDATE.
        dismissProgressDialog();
        String msg = getString(R.string.dialog_title_send_success);
        showDialogBeforeFinish(msg, true);
        lbm.sendBroadcast(new Intent("ACTION_BILL_UPDATE"));
    }

    /**
     * 获取上次催办信息及可催办对象后的回调
     */
    @Override
    public void onBillSupervisedLastInfoGet(final BillReminderInfo lastSupervisionBean) {
        // Reply to the remind item's fetch. No remindable targets ends with a notice. If earlier
        // reminders exist, the user first confirms a message describing them; otherwise target
        // selection opens directly.
        dismissProgressDialog();
        List<BillReminderInfo.RemindableItemInfo> remindList = lastSupervisionBean.getData().getTtgprs();
        if (remindList == null || remindList.isEmpty()) {
            new CustomAlertDialog(getContext(), "没有可以催办的对象", false, null).show();
            return;
        }
        List<BillReminderInfo.LastRemindItemInfo> lastReminded = lastSupervisionBean.getData().getLastSupervisionCbjlLog();
        if (lastReminded != null && lastReminded.size() > 0) {
            String msg = getString(R.string.dialog_title_remind_again);
            CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), msg, true, new CustomAlertDialog
                    .OnDialogButtonClickListener() {
                @Override
                public void onDialogButtonClick(boolean confirm) {
                    if (confirm) {//再次提醒
                        showRemindTargetDialog(lastSupervisionBean);
                    }
                }
            });
            String message = buildRemindedMessage(lastReminded);
            dialog.setMessage(message);
            dialog.show();
        } else {//第一次提醒
            showRemindTargetDialog(lastSupervisionBean);
        }
    }

    /**
     * Builds the notice about earlier reminders. The unit name and time come from the first entry
     * only, which callers guarantee exists, and the target names come from all entries. The loop
     * leaves a comma after every name, for example "A,B,", which is passed through
     * BizUtils.removeLastComm.
     */
    private String buildRemindedMessage(List<BillReminderInfo.LastRemindItemInfo> lastReminded) {
        BillReminderInfo.LastRemindItemInfo firstItem = lastReminded.get(0);
        Date lasttime = firstItem.getSystm();
        String gpsnmUnitnm = firstItem.getGpsnmUnitnm();
        StringBuilder sBuilder = new StringBuilder();
        for (int i = 0; i < lastReminded.size(); i++) {
            sBuilder.append(lastReminded.get(i).getGroupnm());
            sBuilder.append(",");
        }
        return String.format(getString(R.string.dialog_message_remind_issue_not_first), gpsnmUnitnm, BizUtils
                .dateForStrYMD(lasttime), BizUtils.removeLastComm(sBuilder.toString()));
    }

    private void showRemindTargetDialog(BillReminderInfo lastSupervisionBean) {
        List<BillReminderInfo.RemindableItemInfo> remindList = lastSupervisionBean.getData().getTtgprs();
        // Each remindable target becomes a ChoiceItem keyed by group id and showing its group
        // name. The source object is kept so the group type can be read after selection.
        List<ChoiceItem> choiceItems = new ArrayList<>(remindList.size());//可选择的催办对象
        for (BillReminderInfo.RemindableItemInfo item : remindList) {
            choiceItems.add(new ChoiceItem(item.getGroupid(), item.getGroupnm(), item));
        }
        MultiChoiceDialog remindTargetDialog = new MultiChoiceDialog(getContext(), "请选择催办对象", choiceItems, new
                MultiChoiceDialog
                        .OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(boolean confirm, List<ChoiceItem> selectItems) {
                        // Nothing happens unless the user confirms with at least one target. Each
                        // selection becomes a JSON object with groupid, groupnm and type, where
                        // type is the source item's group type as a string.
                        if (confirm && selectItems.size() > 0) {
                            final JsonArray groups = new JsonArray();
                            StringBuilder sb = new StringBuilder();
                            for (ChoiceItem item : selectItems) {
                                sb.append(item.name);
                                sb.append(",");

                                JsonObject dep = new JsonObject();
                                dep.addProperty("groupid", item.id);
                                dep.addProperty("groupnm", item.name);
                                dep.addProperty("type", String.valueOf(((BillReminderInfo.RemindableItemInfo) item
                                        .sourceObj).getGrouptype()));
                                groups.add(dep);
                            }
                            // The units list was checked non-empty before the fetch began. With
                            // exactly one unit it is used directly; otherwise the user picks one
                            // from the base class's unit dialog, and an empty pick cancels.
                            final List<AccountUnit> units = Share.getAccountManager().getUnits();
                            final String message = "催办后" + BizUtils.removeLastComm(sb.toString()) + "将收到处置短信提醒";
                            if (units.size() == 1) {
                                showRemindDialog(groups, units.get(0).getName(), message);
                            } else {
                                MultiChoiceDialog dialog = createMyDepChoiceDialog(units, true, new MultiChoiceDialog
                                        .OnDialogButtonClickListener() {
                                    @Override
                                    public void onDialogButtonClick(boolean confirm, List<ChoiceItem> selectItems) {
                                        if (ArrayUtil.isListEmpty(selectItems)) return;
                                        AccountUnit unit = (AccountUnit) selectItems.get(0).sourceObj;
                                        showRemindDialog(groups, unit.getName(), message);
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }
                });

        remindTargetDialog.show();
    }

    /**
     * Final confirmation before reminding. It sends the bill's supervision ttid, the chosen
     * targets and the chosen unit name, and onBillRemindSuccess reports the result.
     */
    private void showRemindDialog(final JsonArray groups, final String unitName, final String message) {
        String msg = getString(R.string.dialog_title_remind);
        CustomAlertDialog dialog = new CustomAlertDialog(getContext(), msg, true, new CustomAlertDialog
                .OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(boolean confirm) {
                if (confirm) {//确定
                    showProgressDialog();
                    String supervisionTtid = mBillItemInfo.getData().getSupervisionTtid();
                    billItemPresenter.remindBill(supervisionTtid, groups, unitName);
                }
            }
        });
        dialog.setMessage(message);
        dialog.show();
    }

    @Override
    public void onBillRemindSuccess() {
        dismissProgressDialog();
        String msg = getString(R.string.dialog_title_send_success);
        showDialogBeforeFinish(msg, true);
    }

    /**
     * Per-row state shared by a row and its edit icon: the label used for lookups, the current
     * text used to build edits, and whether the editor should be single-line.
     */
    private class TagInfo {
        private String label;
        private String content;
        private boolean isSingleLine;
    }

    /**
     * Popup that stands in for the options menu. Four flags decide which optional items show, and
     * every setter rebuilds the layout and size. Share is always shown. By default only edit and
     * share are visible.
     */
    private class MyPopupMenu implements View.OnClickListener {
        private PopupWindow popWind;
        private ViewGroup mParentView;
        private boolean showEditMenu = true;
        private boolean showEventMenu = false;
        private boolean showRemindMenu = false;
        private boolean showEventProgressMenu = false;
        private int menuItemWidth;
        private int menuItemHeight;
        private int xOffset;
        private int yOffset;

        /**
         * Measures offsets once. x is a fixed margin from the right edge, and y places the popup
         * below the visible frame's top plus the status bar height.
         */
        private MyPopupMenu() {
            Rect rect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            xOffset = getResources().getDimensionPixelSize(R.dimen.margin_12);
            yOffset = rect.top + Utils.getStatusBarHeight(getContext());
            LayoutInflater inflater = getLayoutInflater();
            mParentView = (ViewGroup) inflater.inflate(R.layout.layout_todoitem_edit_menu, null);
            // Created focusable, so it takes touches and the back key while shown.
            popWind = new PopupWindow(mParentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT, true);
            menuItemWidth = getResources().getDimensionPixelSize(R.dimen.popup_menu_width);
            menuItemHeight = getResources().getDimensionPixelSize(R.dimen.popup_menu_item_height);
            updateViews();
        }

        private void updateViews() {
            // Starts from the total number of children in the inflated layout and drops one for
            // each hidden item, giving the number of visible rows.
            int itemCount = mParentView.getChildCount();

            View editItem = mParentView.findViewById(R.id.menu_edit);
            View shareItem = mParentView.findViewById(R.id.menu_share);
            View sentItem = mParentView.findViewById(R.id.menu_event_sent);
            View progressItem = mParentView.findViewById(R.id.menu_event_progress);
            View remindItem = mParentView.findViewById(R.id.menu_event_remind);

            if (showEditMenu) {
                editItem.setVisibility(View.VISIBLE);
                editItem.setOnClickListener(this);
            } else {
                editItem.setVisibility(View.GONE);
                itemCount--;
            }
            if (showEventMenu) {
                sentItem.setVisibility(View.VISIBLE);
                sentItem.setOnClickListener(this);
            } else {
                sentItem.setVisibility(View.GONE);
                itemCount--;
            }
            if (showEventProgressMenu) {
                progressItem.setVisibility(View.VISIBLE);
                progressItem.setOnClickListener(this);
            } else {
                progressItem.setVisibility(View.GONE);
                itemCount--;
            }
            if (showRemindMenu) {
                remindItem.setVisibility(View.VISIBLE);
                remindItem.setOnClickListener(this);
            } else {
                remindItem.setVisibility(View.GONE);
                itemCount--;
            }
            // The share item's visibility is never changed here, so it always counts toward the
            // height.
            shareItem.setOnClickListener(this);

            // The height is the visible item count times the item height, plus 18 pixels. Example:
            // five children with only edit and share shown leave itemCount 2, giving twice the
            // item height plus 18.
            int padding = 18;
            int height = menuItemHeight * itemCount + padding;
            popWind.setWidth(menuItemWidth);
            popWind.setHeight(height);
            popWind.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popup_menu_bg));
            popWind.setOutsideTouchable(true);
            popWind.setAnimationStyle(android.R.style.Animation_Dialog);
        }

        /**
         * Each setter rebuilds right away, so the popup size is correct whenever showPopMenu is
         * next called.
         */
        private void setShowEditMenu(boolean show) {
            showEditMenu = show;
            updateViews();
        }

        private void setShowEventMenu(boolean show) {
            showEventMenu = show;
            updateViews();
        }

        private void setShowEventProgressMenu(boolean show) {
            showEventProgressMenu = show;
            updateViews();
        }

        private void setShowEventRemindMenu(boolean show) {
            showRemindMenu = show;
            updateViews();
        }

        /**
         * Shown in the whole window at the top right of the fragment's root view, using the
         * offsets measured in the constructor.
         */
        private void showPopMenu() {
            popWind.showAtLocation(TodoItemDetailFragment.this.getView(), Gravity.TOP | Gravity.RIGHT, xOffset,
                    yOffset);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Edit switches the fragment to the edit screen of whichever item type is loaded.
            if (id == R.id.menu_edit) {//编辑
                if (isTodoItemShowing) {
                    showTodoItemEditViews(mTodoItemInfo);
                } else {
                    showBillItemEditViews(mBillItemInfo);
                }
            } else if (id == R.id.menu_share) {//分享
                // Share uses the item's title as both title and text, the app launcher icon, and a
                // link built by getShareUrl from the record id or the supervision id.
                String title;
                String content;
                String url;
                if (isTodoItemShowing) {
                    title = mTodoItemInfo.getData().getTitle();
                    content = title;
                    url = getShareUrl("xcjlb?id=", mTodoItemInfo.getData().getXcjlbid());
                } else {
                    title = mBillItemInfo.getData().getTitle();
                    content = title;
                    url = getShareUrl("supervisionBill?id=", mBillItemInfo.getData().getSupervisionid());
                }
                int iconId = RlApplication.getInstance().launcherIconId();
                ForwardContent fContent = new ForwardContent(title, content, iconId, url);
                Forward.Builder.create().setForward(getActivity(), fContent).show();
            } else if (id == R.id.menu_event_sent) {//发送事件
                // Send needs selected departments and a planned date. A date text equal to the
                // hint string counts as unset. These early returns leave the popup open.
                String deps = (String) mSupervisionTextView.getText();
                final String date = (String) mSupervisionTimeView.getText();
                if (TextUtils.isEmpty(deps)) {
                    Toast.makeText(getContext(), "没有选择责任对象", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(date) || date.equals(getString(R.string.label_time_hint))) {
                    Toast.makeText(getContext(), "没有选择计划完成时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Supervising needs at least one unit on the account. With exactly one unit it is
                // used directly; otherwise the user picks one, and an empty pick cancels.
                List<AccountUnit> units = Share.getAccountManager().getUnits();
                if (ArrayUtil.isListEmpty(units)) {
                    Toast.makeText(getContext(), "当前角色未关联部门,不能督办", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (units.size() == 1) {
                    AccountUnit unit = units.get(0);
                    String curUnitName = unit.getName();
                    String curUnitId = String.valueOf(unit.getId());
                    sendEvent(date, curUnitId, curUnitName);

                } else {
                    MultiChoiceDialog dialog = createMyDepChoiceDialog(units, true, new MultiChoiceDialog
                            .OnDialogButtonClickListener() {
                        @Override
                        public void onDialogButtonClick(boolean confirm, List<ChoiceItem> selectItems) {
                            if (ArrayUtil.isListEmpty(selectItems)) return;
                            AccountUnit unit = (AccountUnit) selectItems.get(0).sourceObj;
                            String curUnitName = unit.getName();
                            int unitId = unit.getId();
                            String curUnitId = String.valueOf(unitId);
                            sendEvent(date, curUnitId, curUnitName);
                        }
                    });
                    dialog.show();
                }
            } else if (id == R.id.menu_event_remind) {//事件催办
                // Remind first checks that the account has units, then fetches the last reminder
                // info; the flow continues in onBillSupervisedLastInfoGet.
                List<AccountUnit> units = Share.getAccountManager().getUnits();
                //当前角色未关联部门时无法催办
                if (ArrayUtil.isListEmpty(units)) {
                    showAlertDialogAndDoNothing(getString(R.string.dialog_title_no_dep));
                    return;
                }

                showProgressDialog();
                billItemPresenter.getBillLastRemindInfo(mBillItemInfo.getData().getSupervisionTtid());
            } else if (id == R.id.menu_event_progress) {//事件进度
                // Progress opens an external page for the bill's supervision ttid.
                DTExternalAPI.showMissionProgressPage(getContext(), mBillItemInfo.getData().getSupervisionTtid());
            }
            // The popup closes after every click that reaches here, including items whose work
            // continues in a dialog or callback.
            popWind.dismiss();
        }

        /**
         * Confirmation step for supervising. On confirm, it sends the bill's group, its
         * supervision id, the chosen unit, the planned date and the department list kept as the
         * tag on mSupervisionTextView. onBillSupervisedSuccess reports the result.
         */
        private void sendEvent(final String date, final String curUnitId, String curUnitName) {
            CustomAlertDialog dialog = new CustomAlertDialog(getContext(), "确定发送?", true, new CustomAlertDialog
                    .OnDialogButtonClickListener() {
                @Override
                public void onDialogButtonClick(boolean confirm) {
                    if (confirm) {
                        String groupid = mBillItemInfo.getData().getGroupid();
                        String groupnm = mBillItemInfo.getData().getGroupnm();
                        String supervisionid = mBillItemInfo.getData().getSupervisionid();
                        @SuppressWarnings("unchecked")
                        ArrayList<DepsInfo.ItemInfo> deps = (ArrayList<DepsInfo.ItemInfo>) mSupervisionTextView.getTag();
                        showProgressDialog();
                        billItemPresenter.superviseBillItem(supervisionid, curUnitId, curUnitName, groupid,
                                groupnm, date, deps);
                    }
                }
            });
            // The confirmation text names the departments shown on screen, which are the names
            // joined from the same tagged list.
            dialog.setMessage("发送后" + mSupervisionTextView.getText() + "收到您的任务");
            dialog.show();
        }

        /**
         * Joins the server base url, the fixed "/hzxh/" segment, the query prefix and the id.
         * Example: prefix "xcjlb?id=" with id 7 gives base + "/hzxh/xcjlb?id=7".
         */
        private String getShareUrl(String param, String id) {
            String host = BizUtils.getBaseServerUrl() + "/hzxh/";
            return host + param + id;
        }
    }
}
