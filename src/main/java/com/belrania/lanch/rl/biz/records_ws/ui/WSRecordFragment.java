package com.belrania.lanch.rl.biz.records_ws.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.belrania.lanch.inspect.module.issue.ui.CreateIssueOption;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.model.FileModel;
import com.belrania.lanch.rl.biz.base.model.listeners.IFileEventListener;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.beans.TodoItemsDetailInfo;
import com.belrania.lanch.rl.biz.records.presenter.TodoItemHandlePresenter;
import com.belrania.lanch.rl.biz.records.presenter.listeners.ITodoItemViewListener;
import com.belrania.lanch.rl.biz.records_ws.mode.WSXcjlbCategoryItem;
import com.belrania.lanch.rl.biz.records_ws.mode.WSXcjlbExtraInfo;
import com.belrania.lanch.rl.biz.records_ws.mode.WSXcjlbProblemTypeItem;
import com.belrania.lanch.rl.biz.records_ws.presenter.IWSRecordListener;
import com.belrania.lanch.rl.biz.records_ws.presenter.WSPresenter;
import com.belrania.lanch.rl.biz.records_ws.ui.widget.TagChoiceDialog;
import com.belrania.lanch.rl.biz.records_ws.ui.widget.WSProblemTypeListView;
import com.belrania.lanch.rl.biz.records_ws.util.WSConstants;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.account.mode.RiverLeader;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.forward.Forward;
import com.belrania.lanch.rl.share.forward.ForwardContent;
import com.belrania.lanch.rl.share.util.Utils;
import com.belrania.lanch.rl.share.widget.timepicker.YMDHPicker;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the view for two presenters and as the click handler for rows and time roots. Presenter
 * callbacks are what close the progress dialog that each request opens.
 */
public class WSRecordFragment extends WSBaseFragment implements
        ITodoItemViewListener, IWSRecordListener, View.OnClickListener {

    /**
     * The whole record as last returned by the presenter, and the object sent back to the server
     * by doEdit. It is replaced on every successful load or edit.
     */
    private TodoItemsDetailInfo mRecordItem;
    /**
     * Always set from mRecordItem.getData().getWsXcjlbInfo() when mRecordItem is assigned. Changes
     * made through this field therefore go into the record that doEdit sends.
     */
    private WSXcjlbExtraInfo mWSExtraInfo;
    /**
     * Loads and edits the record and updates single problem-type items. It is bound to the
     * fragment lifecycle in onAttach.
     */
    private WSPresenter wsPresenter;

    /**
     * Handles the submit, tidy and sign actions, and reports back through the
     * ITodoItemViewListener callbacks below.
     */
    private TodoItemHandlePresenter todoItemPresenter;

    /**
     * All three margins are 15dp converted to pixels in onAttach. changeViewMargins uses them to
     * switch between the edit-mode card layout and the detail layout.
     */
    private int mItemViewMarginLeft;
    private int mItemViewMarginTop;
    private int mItemViewMarginRight;

    @Override
    protected int fragmentLayoutId() {
        return R.layout.ws_record_fragment;
    }

    @Override
    protected int contentResId() {
        return R.id.content_root;
    }

    /**
     * Sets up everything that needs a Context before the view exists: margins, inflater, both
     * presenters and the issue-update receiver.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mItemViewMarginLeft = Utils.dp2px(context, 15);
        mItemViewMarginTop = mItemViewMarginLeft;
        mItemViewMarginRight = mItemViewMarginLeft;

        mInflater = LayoutInflater.from(context);
        wsPresenter = new WSPresenter(getLifecycle(), this);
        todoItemPresenter = new TodoItemHandlePresenter(getLifecycle(), this);

        // The filter only matters on the first attach, because the receiver is created and
        // registered only while mReceiver is still null.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_ISSUE_UPDATE");
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BizLogger.debug(TAG, ">>>>> onReceive " + intent.getAction());
                    showProgressDialog();
                    wsPresenter.getRecordItem(mItemId);
                }
            };
            lbm.registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The record is requested only once the view exists, since the callback writes into
        // mRootView.
        loadData();
    }

    /**
     * The arguments must carry "item_id". mItemId is kept because the reload paths and shareItem
     * reuse it.
     */
    private void loadData() {
        mItemId = getArguments().getString("item_id");
        showProgressDialog();
        wsPresenter.getRecordItem(mItemId);
    }

    /**
     * Runs on every successful load. On the first load it builds the rows, and after that it
     * rewrites the texts of rows that already exist.
     */
    private void showRecordDetailView() {
        updateStatusView();
        LinearLayout itemsRootView = mRootView.findViewById(R.id.items_root);
        // If a view with id item_parent is already in the tree, the detail rows were built by an
        // earlier load. Every builder is then told to update in place instead of inflating
        // duplicates.
        boolean isUpdate = mRootView.findViewById(R.id.item_parent) != null;
        addRecordItemViews(itemsRootView, isUpdate);
        updateRoleView();
    }

    /**
     * Row order within each section follows call order on the first build. The labels passed here
     * also become the TagInfo keys that onClick, updateItemView and updateObj switch on.
     */
    private void addRecordItemViews(LinearLayout root, boolean isUpdate) {
        LinearLayout section1Layout = root.findViewById(R.id.section1_layout);
        LinearLayout section2Layout = root.findViewById(R.id.section2_layout);
        LinearLayout section3Layout = root.findViewById(R.id.section3_layout);
        buildCountItemView(section1Layout, isUpdate);

        // The time row and section 3 read the extra info straight from the record. The count row
        // reads mWSExtraInfo, which is the same object.
        WSXcjlbExtraInfo extra = mRecordItem.getData().getWsXcjlbInfo();
        buildRecordItemView(section1Layout, "巡查河段",
                mRecordItem.getData().getGroupnm(), isUpdate);

        buildTimeView(section1Layout, "巡查时间",
                extra.getXcsdks(), extra.getXcsdjs(), isUpdate);

        buildRecordItemView(section1Layout, "当日天气",
                mRecordItem.getData().getTq(), isUpdate);

        // Section 2 holds one card per problem category. Other categories' rows are not placed
        // there.
        buildProblemTypeListView(extra, section2Layout, isUpdate);

        buildRecordItemView(section3Layout, "其它问题",
                extra.getQtwt(), isUpdate);
        buildRecordItemView(section3Layout, "上次发现问题处理情况",
                extra.getScfxwtclqk(), isUpdate);
    }

    /**
     * Matches on getCategory(), the text shown as the card title, not on the id, and returns the
     * first match. A null category, or a null or empty list, gives null.
     */
    private WSXcjlbCategoryItem findCategoryById(List<WSXcjlbCategoryItem> categoryItems, String category) {
        if (category == null) return null;

        if (!ArrayUtil.isListEmpty(categoryItems)) {
            for (WSXcjlbCategoryItem item : categoryItems) {
                if (category.equals(item.getCategory())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * On the first build it creates the cards. On later loads it only pushes the fresh
     * problem-type items into the cards that already exist.
     */
    private void buildProblemTypeListView(WSXcjlbExtraInfo extra, LinearLayout root, boolean isUpdate) {
        List<WSXcjlbCategoryItem> wsXcjlbCategoryItems = extra.getWsXcjlbCategorys();
        // An empty category list on the first build leaves section 2 with no children, so the
        // loops over section 2 elsewhere do nothing.
        if (!isUpdate) {
            if (ArrayUtil.isListEmpty(wsXcjlbCategoryItems)) {
                return;
            }
            // The index starts at 1 and is stored in each card's procedure TagInfo.
            int index = 1;
            for (WSXcjlbCategoryItem categoryItem : wsXcjlbCategoryItems) {
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // Left, top and right margins are 15dp, the same value as mItemViewMarginLeft.
                // Detail mode keeps these side margins, and changeViewMargins clears them in edit
                // mode.
                int margin = Utils.dp2px(getContext(), 15);
                llParams.setMargins(margin, margin, margin, 0);

                View view = addCategoryView(categoryItem, index);
                root.addView(view, llParams);
                WSProblemTypeListView itemListView =
                        view.findViewById(R.id.ws_problem_type_list_view);
                // The category object is kept on the list view so that a later reload can find the
                // matching category in the new data.
                itemListView.setTag(categoryItem);
                itemListView.setData(categoryItem.getWsXcjlbItems(), mRecordItem, mTypeEditListener,
                        mAddIssueListener);
                itemListView.setNestedScrollingEnabled(true);

                index++;
            }
        } else {
            // The set of cards is fixed at the first build. Each existing card must still have its
            // category in the reloaded list, because the lookup result is used without a null
            // check.
            int childCount = root.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View itemView = root.getChildAt(i);
                WSProblemTypeListView itemListView =
                        itemView.findViewById(R.id.ws_problem_type_list_view);
                WSXcjlbCategoryItem categoryItem =
                        (WSXcjlbCategoryItem) itemListView.getTag();
                // For example, a card built for category "A" looks up "A" in the new list and
                // takes that entry's problem-type items.
                WSXcjlbCategoryItem item =
                        findCategoryById(wsXcjlbCategoryItems, categoryItem.getCategory());
                itemListView.setData(item.getWsXcjlbItems(), mRecordItem, mTypeEditListener, mAddIssueListener);
            }
        }
    }

    /**
     * The card is inflated without a parent. The caller supplies its layout params when it adds
     * the card to section 2.
     */
    private View addCategoryView(WSXcjlbCategoryItem categoryItem, int index) {
        View view = mInflater.inflate(R.layout.ws_record_category_item_view, null);
        TextView titleTv = view.findViewById(R.id.category_title);
        titleTv.setText(categoryItem.getCategory());

        TextView procedureTv = view.findViewById(R.id.procedure_detail_tv);
        procedureTv.setText(categoryItem.getRs());

        // The procedure tag is keyed by the category id, not its title. The REQ_PROCEDURE_EDIT result handler
        // matches on that id, both against the tags and against WSXcjlbCategoryItem.getId().
        TagInfo tag = new TagInfo(categoryItem.getId(), categoryItem.getRs(), false, index);
        // The label is set after construction and goes to the editor activity inside the TagInfo.
        tag.label = getString(R.string.ws_procedure_label);
        // Tagging the procedure root lets onClick send this TagInfo to the editor under
        // REQ_PROCEDURE_EDIT.
        view.findViewById(R.id.category_procedure_root).setTag(tag);

        return view;
    }

    /**
     * In update mode the row is found by its TagInfo key among the section's direct children. It
     * must have been added by the first build with the same key.
     */
    private void buildTimeView(LinearLayout root, String key, String start, String end,
                               boolean isUpdate) {
        View view = null;
        // The linear search stops at the first child whose tag key equals the label.
        if (isUpdate) {
            int childCount = root.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = root.getChildAt(i);
                Object tag = v.getTag();
                if (tag instanceof TagInfo) {
                    if (key.equals(((TagInfo) tag).key)) {
                        view = v;
                        break;
                    }
                }
            }
        } else {
            view = mInflater.inflate(R.layout.ws_record_time_item_view, null);
        }
        TextView timeStartTv = view.findViewById(R.id.view_time_start_tv);
        TextView timeEndTv = view.findViewById(R.id.view_time_end_tv);
        timeStartTv.setVisibility(View.VISIBLE);
        // Times are parsed with the "yyyy-MM-dd HH:mm:ss" pattern and shown in year-to-minute
        // form.
        if (!TextUtils.isEmpty(start)) {
            timeStartTv.setText(BizUtils.dateForStrYMDHM(parseStringTime(start)));
        } else {
            // Spaces rather than empty text stand in for an unset time.
            timeStartTv.setText("    ");
        }

        timeEndTv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(end)) {
            timeEndTv.setText(BizUtils.dateForStrYMDHM(parseStringTime(end)));
        } else {
            timeEndTv.setText("    ");
        }

        if (!isUpdate) {
            // The tag value joins start and end with an underscore. For example, start "A" and end
            // "B" give "A_B", and a null start gives "null_B". Only the key is used for lookups.
            view.setTag(new TagInfo(key, start + "_" + end));
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setMinimumHeight(Utils.dp2px(getContext(), 70));
            root.addView(view, llParams);
        }
        // The raw time strings are kept on the text views in both modes, so the tags follow the
        // latest load.
        timeStartTv.setTag(start);
        timeEndTv.setTag(end);
    }

    /**
     * Formats the year and count with the ws_record_count string, then colours the count digits.
     */
    private SpannableString getCountString(int year, int count) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        String countString = String.valueOf(count);
        String showString = String.format(getString(R.string.ws_record_count), year, count);
        // The span starts one character after the first space that is followed by the count
        // digits. If the formatted text has no such space, indexOf returns -1 and the span starts
        // at 0.
        int start = showString.indexOf(" " + count) + 1;
        int end = start + countString.length();
        // The colour is resolved against the current Context, so this must run while the fragment
        // is attached.
        int color = getContext().getResources().getColor(R.color.color_rl_4988FD);
        SpannableString ss = new SpannableString(showString);
        ss.setSpan(new ForegroundColorSpan(color),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * The count row has two parts: formatted text for detail mode and a label/number pair for edit
     * mode. changeMode shows one part and hides the other.
     */
    private void buildCountItemView(LinearLayout root, boolean isUpdate) {
        View view;
        if (isUpdate) {
            view = root.findViewById(R.id.item_count_parent);
        } else {
            view = mInflater.inflate(R.layout.ws_record_item_count_entity_view, null);
        }
        // set whole count text into item detail text view
        int year = mWSExtraInfo.getNd();
        int count = mWSExtraInfo.getCs();
        TextView itemDetailTv = view.findViewById(R.id.detail_entity_value);
        itemDetailTv.setText(getCountString(year, count));

        // The edit part is filled on every build, so it already holds the current number when edit
        // mode is switched on.
        View editRoot = view.findViewById(R.id.edit_root);
        TextView labelTv = editRoot.findViewById(R.id.entity_label);
        TextView contentTv = editRoot.findViewById(R.id.entity_content);
        labelTv.setText("巡河次数");
        contentTv.setText(String.valueOf(count));

        if (!isUpdate) {
            // The "巡河次数" key is what makes onActivityResult refresh this row's formatted text
            // after the number is edited.
            view.setTag(new TagInfo("巡河次数", String.valueOf(count), true));
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setMinimumHeight(Utils.dp2px(getContext(), 70));

            root.addView(view, llParams);

            // A click on the row only has an effect in edit mode, because onClick returns early
            // otherwise.
            view.setOnClickListener(this);
        }
    }

    /**
     * Builds or updates a plain label/content row. In update mode the row is matched by the
     * TagInfo key on the section's direct children, and a matching row must already exist.
     */
    private void buildRecordItemView(LinearLayout root, String keyName, String content, boolean isUpdate) {
        View view = null;
        if (isUpdate) {
            int childCount = root.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = root.getChildAt(i);
                Object tag = v.getTag();
                if (tag instanceof TagInfo) {
                    if (keyName.equals(((TagInfo) tag).key)) {
                        view = v;
                        break;
                    }
                }
            }
        } else {
            view = mInflater.inflate(R.layout.ws_record_item_detail_entity_view, null);
        }
        TextView labelTv = view.findViewById(R.id.entity_label);
        TextView contentTv = view.findViewById(R.id.entity_content);
        labelTv.setText(keyName);
        contentTv.setText(content);

        if (!isUpdate) {
            // The tag holds the value shown at build time. updateItemView keeps it current, and
            // onClick passes it to the editor.
            view.setTag(new TagInfo(keyName, content));
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setMinimumHeight(Utils.dp2px(getContext(), 70));
            root.addView(view, llParams);
            // The "巡查河段" row gets no click listener, so it cannot be edited. changeMode also keeps
            // its edit icon hidden.
            if ("巡查河段".equals(keyName)) {
                return;
            }
            view.setOnClickListener(this);
        }
    }

    /**
     * Leaving edit mode brings back the edit and share menu items.
     */
    @Override
    public void toDetailMode() {
        changeMode(false);
        setMenuVisibility(WSBaseFragment.MENU_ITEM.MENU_EDIT, true);
        setMenuVisibility(WSBaseFragment.MENU_ITEM.MENU_SHARE, true);
    }

    /**
     * Edit and share are hidden while editing, so neither can be chosen in the middle of an edit.
     */
    @Override
    public void toEditMode() {
        changeMode(true);
        setMenuVisibility(WSBaseFragment.MENU_ITEM.MENU_EDIT, false);
        setMenuVisibility(WSBaseFragment.MENU_ITEM.MENU_SHARE, false);
    }

    /**
     * Walks every child of every section under items_root and changes what shows for the row type
     * found.
     */
    private void changeMode(boolean isEdit) {
        ViewGroup itemsRoot = mRootView.findViewById(R.id.items_root);
        int sectionsCount = itemsRoot.getChildCount();
        for (int j = 0; j < sectionsCount; j++) {
            ViewGroup sectionLayout = (ViewGroup) itemsRoot.getChildAt(j);
            int count = sectionLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = sectionLayout.getChildAt(i);

                // On category cards the problem-type list view and the procedure row's edit icon
                // follow the mode. The procedure root gets this fragment as click listener every
                // time the mode changes.
                if (child.getId() == R.id.category_item_root) {
                    WSProblemTypeListView itemListView =
                            child.findViewById(R.id.ws_problem_type_list_view);
                    if (itemListView != null) {
                        itemListView.setEditMode(isEdit);
                    }
                    LinearLayout procedureRootLayout
                            = child.findViewById(R.id.category_procedure_root);
                    ImageView cpRootEditIv = procedureRootLayout.findViewById(R.id.edit_iv);
                    cpRootEditIv.setVisibility(isEdit ? View.VISIBLE: View.GONE);
                    // Setting the listener in detail mode as well is harmless, because onClick
                    // ignores these clicks while mIsEdit is false.
                    procedureRootLayout.setOnClickListener(this);
                } else if (child.getId() == R.id.item_count_parent) {
                    child.findViewById(R.id.detail_entity_value).setVisibility(isEdit ? View.GONE : View.VISIBLE);
                    child.findViewById(R.id.edit_root).setVisibility(isEdit ? View.VISIBLE : View.GONE);
                } else if (child.getId() == R.id.item_time_parent) {
                    changeTimeViewMode((ViewGroup) child, isEdit);
                }
                // The "巡查河段" row is skipped, so its edit icon never appears in edit mode.
                Object tag = child.getTag();
                if (tag instanceof TagInfo) {
                    if ("巡查河段".equals(((TagInfo) tag).key)) {
                        continue;
                    }
                }
                // Only rows whose layout has an edit_iv view are affected. The lookup searches the
                // whole row, so on a category card it reaches an edit_iv inside it.
                ImageView editIv = child.findViewById(R.id.edit_iv);
                if (editIv != null) {
                    editIv.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                }
            }
        }
        // Margins and backgrounds are changed after visibility, once per mode change.
        changeViewMargins(isEdit);
    }

    /**
     * In edit mode each row becomes its own white rounded card with gaps, and the section
     * backgrounds become transparent. Detail mode reverses this: the section is one white card and
     * its rows are flat.
     */
    private void changeViewMargins(boolean isEdit) {
        LinearLayout.LayoutParams llParams;
        ViewGroup itemsRoot = mRootView.findViewById(R.id.items_root);
        // section 1
        ViewGroup sectionLayout = itemsRoot.findViewById(R.id.section1_layout);
        // set section layout background
        sectionLayout.setBackgroundResource(isEdit ? R.color.color_transparent : R.drawable.round_rect_white_bg);
        // Each child of section 1 is cast to ViewGroup, so a plain View added here would throw
        // ClassCastException.
        int childCount = sectionLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ViewGroup childView = (ViewGroup) sectionLayout.getChildAt(i);
            if (childView == null) continue;

            llParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
            // The first row keeps its own top margin. Every later row gets mItemViewMarginTop only
            // in edit mode, which spaces the cards apart.
            if (i > 0) {
                llParams.topMargin = isEdit ? mItemViewMarginTop : 0;
            }
            // set layout params
            childView.setLayoutParams(llParams);
            // set child background
            childView.setBackgroundResource(
                    isEdit ?
                            R.drawable.round_rect_white_bg :
                            R.color.color_transparent);
        }

        // section 2
        ViewGroup section2Layout = itemsRoot.findViewById(R.id.section2_layout);
        // Category cards lose their side margins in edit mode and get them back in detail mode,
        // which is the reverse of section 1.
        int childCount2 = section2Layout.getChildCount();
        for (int i = 0; i < childCount2; i++) {
            ViewGroup childView = (ViewGroup) section2Layout.getChildAt(i);
            llParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
            // These changes write to the existing params object in place, with no setLayoutParams
            // call for the card.
            llParams.leftMargin = isEdit ? 0 : mItemViewMarginLeft;
            llParams.rightMargin = isEdit ? 0 : mItemViewMarginRight;
            // set child background
            childView.setBackgroundResource(
                    isEdit ?
                            R.color.color_transparent :
                            R.drawable.round_rect_white_bg);
            // In edit mode the title moves its offset from margin to padding and gets a white
            // background, so it looks like a header strip across the full width.
            TextView tv = childView.findViewById(R.id.category_title);
            llParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            llParams.leftMargin = isEdit ? 0 : mItemViewMarginLeft;
            // With both margins at 15dp, the text starts at the same x position in either mode.
            tv.setPadding(isEdit ? mItemViewMarginLeft : 0, 0, 0, 0);
            // set text view background
            tv.setBackgroundResource(
                    isEdit ?
                            R.color.white :
                            R.color.color_transparent);
            // The divider is only shown in detail mode, where the title and the list share one
            // card.
            View dividerView = childView.findViewById(R.id.category_title_divider);
            dividerView.setVisibility(isEdit ? View.GONE : View.VISIBLE);
            WSProblemTypeListView itemListView =
                    childView.findViewById(R.id.ws_problem_type_list_view);
            itemListView.setEditMode(isEdit);
            // category root
            View categoryRoot = childView.findViewById(R.id.category_procedure_root);
            // In edit mode the procedure row becomes its own inset white card. Its right margin
            // uses mItemViewMarginTop, which holds the same 15dp as the other margins.
            llParams = (LinearLayout.LayoutParams) categoryRoot.getLayoutParams();
            llParams.topMargin = isEdit ? mItemViewMarginTop : 0;
            llParams.leftMargin = isEdit ? mItemViewMarginLeft : 0;
            llParams.rightMargin = isEdit ? mItemViewMarginTop : 0;
            categoryRoot.setBackgroundResource(isEdit ? R.drawable.round_rect_white_bg : R.color.color_transparent);
        }

        // section 3
        ViewGroup section3Layout = itemsRoot.findViewById(R.id.section3_layout);
        // Section 3 follows the same rules as section 1: a transparent section with separate cards
        // in edit mode, one white card in detail mode.
        section3Layout.setBackgroundResource(isEdit ? R.color.color_transparent : R.drawable.round_rect_white_bg);
        int childCount3 = section3Layout.getChildCount();
        for (int i = 0; i < childCount3; i++) {
            ViewGroup childView = (ViewGroup) section3Layout.getChildAt(i);
            if (childView == null) continue;

            llParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
            // The first row in section 3 also keeps its own top margin, and later rows get
            // mItemViewMarginTop only in edit mode.
            if (i > 0) {
                llParams.topMargin = isEdit ? mItemViewMarginTop : 0;
            }
            // set layout params
            childView.setLayoutParams(llParams);
            // set child background
            childView.setBackgroundResource(
                    isEdit ?
                            R.drawable.round_rect_white_bg :
                            R.color.color_transparent);
        }

    }

    /**
     * Swaps the time row between its display part and its edit part, and refreshes the edit texts
     * from mWSExtraInfo.
     */
    private void changeTimeViewMode(ViewGroup childView, boolean isEdit) {
        // time holder view
        View timeViewRoot = childView.findViewById(R.id.time_view_root);
        View timeEditRoot = childView.findViewById(R.id.time_edit_root);
        timeViewRoot.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        timeEditRoot.setVisibility(isEdit ? View.VISIBLE : View.GONE);

        // The current values are read here, so a time picked earlier appears the next time the
        // mode changes.
        String xcsdks = mWSExtraInfo.getXcsdks();
        String xcsdjs = mWSExtraInfo.getXcsdjs();
        TextView xcsdksTv = timeEditRoot.findViewById(R.id.edit_time_start_tv);
        TextView xcsdjsTv = timeEditRoot.findViewById(R.id.edit_time_end_tv);
        // A null time leaves the edit text as it is. An empty string is still parsed, and
        // parseStringTime returns null for it.
        if (xcsdks != null) {
            xcsdksTv.setText(BizUtils.dateForStrYMDHM(parseStringTime(xcsdks)));
        }
        if (xcsdjs != null) {
            xcsdjsTv.setText(BizUtils.dateForStrYMDHM(parseStringTime(xcsdjs)));
        }

        timeEditRoot.findViewById(R.id.edit_time_start_iv).setVisibility(isEdit ? View.VISIBLE : View.GONE);
        timeEditRoot.findViewById(R.id.edit_time_end_iv).setVisibility(isEdit ? View.VISIBLE : View.GONE);
        View xcsdksRoot = timeEditRoot.findViewById(R.id.edit_time_start_root);
        // The tags hold the raw strings, but the click handlers read mWSExtraInfo again and do not
        // use these tags.
        xcsdksRoot.setTag(xcsdks);
        xcsdksRoot.setOnClickListener(this);
        View xcsdjsRoot = timeEditRoot.findViewById(R.id.edit_time_end_root);
        xcsdjsRoot.setTag(xcsdjs);
        xcsdjsRoot.setOnClickListener(this);
    }

    /**
     * Row clicks and time-root clicks are handled in separate if blocks. The ids never overlap, so
     * at most one block runs for a click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.item_parent
                || id == R.id.item_count_parent
                || id == R.id.category_procedure_root) {
            // In detail mode every editable row ignores clicks. The receiver check is repeated in
            // each block.
            if (!mIsEdit) {
                return;
            }
            // The row's TagInfo carries the key and current value that the editor starts from.
            TagInfo tagInfo = (TagInfo) v.getTag();
            // Weather is chosen from a fixed list in a dialog. Every other key opens the shared
            // text editor activity.
            if ("当日天气".equals(tagInfo.key)) {
                selectWeather();
            } else {
                Intent intent = new Intent(getContext(), WSCommonItemEditActivity.class);
                intent.putExtra("tag_info", tagInfo);
                // REQ_PROCEDURE_EDIT is used for the category procedure and REQ_ITEM_EDIT for plain rows.
                // onActivityResult applies each result differently.
                startActivityForResult(intent,
                        (id == R.id.category_procedure_root) ?
                                REQ_PROCEDURE_EDIT :
                                REQ_ITEM_EDIT);
            }
        }
        // Opens the start-time picker preset to the stored start time. If there is no start time,
        // or it cannot be parsed, the preset date is null.
        if (id == R.id.edit_time_start_root) {
            if (!mIsEdit) {
                return;
            }
            Date date = null;
            String start = mWSExtraInfo.getXcsdks();
            if (!TextUtils.isEmpty(start)) {
                date = parseStringTime(start);
            }
            // The callback rejects a start strictly after the end. For example, with an end of
            // 10:00 a pick of 11:00 shows the toast and nothing is saved. A pick of 10:00 is
            // accepted because before() is strict.
            YMDHPicker startPicker = new YMDHPicker(getContext(), "请选择巡查开始时间", date,
                    obj -> {
                        String end = mWSExtraInfo.getXcsdjs();
                        // an unset end time does not limit the start time
                        Date endDate = TextUtils.isEmpty(end) ? null : parseStringTime(end);
                        if (endDate != null && endDate.before(obj)) {
                            Toast.makeText(getContext(), "开始时间不能晚于结束时间", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // The model is updated first, then both time texts, then the whole
                            // record is sent.
                            mWSExtraInfo.setXcsdks(BizUtils.dateForStrYMDHMS(obj));
                            updateTimeView(obj, true);
                            doEdit();
                        }
            });
            startPicker.show();
        }

        // Mirrors the start picker: a new end time is rejected only if it falls strictly before a
        // set start time.
        if (id == R.id.edit_time_end_root) {
            if (!mIsEdit) {
                return;
            }
            Date date = null;
            String end = mWSExtraInfo.getXcsdjs();
            if (!TextUtils.isEmpty(end)) {
                date = parseStringTime(end);
            }
            YMDHPicker endPicker = new YMDHPicker(getContext(), "请选择巡查终止时间",
                    date, obj -> {
                String start = mWSExtraInfo.getXcsdks();
                // an unset start time does not limit the end time
                Date startDate = TextUtils.isEmpty(start) ? null : parseStringTime(start);
                // For example, with a start of 09:00 a pick of 08:30 shows the toast and leaves
                // mWSExtraInfo unchanged.
                if (startDate != null && obj.before(startDate)) {
                    Toast.makeText(getContext(), "开始时间不能晚于结束时间", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    mWSExtraInfo.setXcsdjs(BizUtils.dateForStrYMDHMS(obj));
                    updateTimeView(obj, false);
                    doEdit();
                }
            });
            endPicker.show();
        }
    }

    /**
     * A new formatter is created on each call. Text that does not match "yyyy-MM-dd HH:mm:ss"
     * returns null, and the error is not reported.
     */
    private Date parseStringTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return sdf.parse(time);
        } catch (ParseException e) {
           // nothing to do
        }
        return null;
    }

    /**
     * Given to each problem-type list view. A tap in edit mode opens the item editor, whose result
     * comes back as REQ_TYPE_EDIT.
     */
    private View.OnClickListener mTypeEditListener = v -> {
        if (!mIsEdit) {
            return;
        }
        // The list view must have tagged the clicked view with its WSXcjlbProblemTypeItem.
        WSXcjlbProblemTypeItem wsXcjlbItem = (WSXcjlbProblemTypeItem) v.getTag();
        Intent intent = new Intent(getContext(), WSProblemTypeItemEditActivity.class);
        intent.putExtra("type_info", wsXcjlbItem);
        startActivityForResult(intent, REQ_TYPE_EDIT);
    };

    /**
     * Also given to the list views. Unlike the type editor, it is not limited to edit mode.
     */
    private View.OnClickListener mAddIssueListener = v -> {
        // The new issue is prefilled from the record's river, leader and this problem type.
        // REQ_ADD_ISSUE reloads the record when it returns OK.
        WSXcjlbProblemTypeItem typeItem = (WSXcjlbProblemTypeItem) v.getTag();
        // Jump to Issue-Add page.
        TodoItemsDetailInfo.Data data = mRecordItem.getData();
        RiverLake river = new RiverLake();
        river.setName(data.getGroupnm());
        river.setId(data.getGroupid());

        RiverLeader leader = new RiverLeader();
        // setName comes after parseInt inside the try. A leader id that is null or not numeric
        // therefore leaves the leader with neither gps id nor name, and the issue is still
        // created.
        try {
            leader.setGpsId(Integer.parseInt(data.getHzid()));
            leader.setName(data.getHznm());
        } catch (Exception e) {
            // ignore
        }

        // create issue type
        IllegalProblem type =
                new IllegalProblem(typeItem.getTypename(), String.valueOf(typeItem.getType()));
        // The problem type id is passed separately from the IllegalProblem, which carries the type
        // name and the numeric type as a string.
        CreateIssueOption.from(this)
                .setRiver(river)
                .setRiverLeader(leader)
                .setType(type)
                .setTypeId(typeItem.getId())
                .forResult(REQ_ADD_ISSUE);
    };

    /**
     * Only RESULT_OK results are used. A cancelled editor changes nothing and sends nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A plain-row edit updates the row's tag and text, then the model, and updateObj sends
            // the record.
            if (requestCode == REQ_ITEM_EDIT) {
                TagInfo tagInfo = data.getParcelableExtra("tag_info");
                BizLogger.debug(TAG, "onActivityResult tagInfo " + tagInfo);
                updateItemView(tagInfo.key, tagInfo.value);
                updateObj(tagInfo.key, tagInfo.value);
                // The count row keeps its number in two places. updateItemView has already set the
                // edit text, so the formatted detail text is rebuilt here from the updated
                // mWSExtraInfo.
                if ("巡河次数".equals(tagInfo.key)) {
                    updateCountView();
                }
            }
            // The procedure result is keyed by category id. The first card whose procedure tag has
            // that key gets the new text, and its tag value is updated so the next edit starts
            // from it.
            if (requestCode == REQ_PROCEDURE_EDIT) {
                TagInfo tagInfo = data.getParcelableExtra("tag_info");
                BizLogger.debug(TAG, "onActivityResult tagInfo " + tagInfo);
                ViewGroup section2Layout = mRootView.findViewById(R.id.section2_layout);
                int childCount2 = section2Layout.getChildCount();
                for (int i = 0; i < childCount2; i++) {
                    View childView = section2Layout.getChildAt(i);
                    TagInfo itemTagInfo = (TagInfo) childView.findViewById(R.id.category_procedure_root)
                            .getTag();
                    if (tagInfo.key.equals(itemTagInfo.key)) {
                        TextView procedureTv = childView.findViewById(R.id.procedure_detail_tv);
                        procedureTv.setText(tagInfo.value);
                        itemTagInfo.value = tagInfo.value;
                        break;
                    }
                }
                // Only the first category with a matching id gets the new rs text.
                List<WSXcjlbCategoryItem> wsXcjlbCategoryItems = mWSExtraInfo.getWsXcjlbCategorys();
                if (!ArrayUtil.isListEmpty(wsXcjlbCategoryItems)) {
                    for (WSXcjlbCategoryItem item : wsXcjlbCategoryItems) {
                        if (item.getId().equals(tagInfo.key)) {
                            item.setRs(tagInfo.value);
                            break;
                        }
                    }
                }
                // Sends the whole record, including the changed category.
                doEdit();
            }
            // The edited problem type is first saved through its own presenter call.
            // onWsProblemTypeItemUpdated then sends the whole record.
            if (requestCode == REQ_TYPE_EDIT) {
                WSXcjlbProblemTypeItem typeItem = data.getParcelableExtra("type_info");
                showProgressDialog();
                wsPresenter.updateWsXcjlbItem(typeItem);

                ViewGroup section2Layout = mRootView.findViewById(R.id.section2_layout);
                int childCount2 = section2Layout.getChildCount();
                // Every card gets the updated item, and each list view decides whether it holds
                // that item.
                for (int i = 0; i < childCount2; i++) {
                    View childView = section2Layout.getChildAt(i);
                    WSProblemTypeListView itemListView =
                            childView.findViewById(R.id.ws_problem_type_list_view);
                    itemListView.updateData(typeItem);
                }
            }
            // A new issue changes the record on the server, so it is loaded again rather than
            // patched locally.
            if (requestCode == REQ_ADD_ISSUE) {
                showProgressDialog();
                wsPresenter.getRecordItem(mItemId);
            }
        }
    }

    /**
     * Each weather option uses the same text for id and label, so the chosen id is the text stored
     * in tq.
     */
    private void selectWeather() {
        List<TagChoiceDialog.ChoiceItem> weatherList = new ArrayList<>();
        for (String weather : WSConstants.getWeatherList()) {
            weatherList.add(new TagChoiceDialog.ChoiceItem(weather, weather, null));
        }
        // The stored weather is passed in as the current choice in the dialog.
        String checkId = mRecordItem.getData().getTq();
        TagChoiceDialog choiceDialog = new TagChoiceDialog(getContext(),
                "请选择当日天气", weatherList, checkId, item -> {
            String id = item.id;
            // tq is set here and again in updateObj, and updateObj also sends the record.
            mRecordItem.getData().setTq(id);
            updateItemView("当日天气", id);
            updateObj("当日天气", id);
        });
        choiceDialog.show();
    }

    /**
     * Updates the display text and the edit text for one end of the range. findViewById returns
     * the first match in section 1, which is the time row.
     */
    private void updateTimeView(Date date, boolean isStartTime) {
        ViewGroup itemsRoot = mRootView.findViewById(R.id.items_root);
        ViewGroup sectionLayout = itemsRoot.findViewById(R.id.section1_layout);
        // Formatted to the minute, while the model keeps the full seconds form set by the picker
        // callback.
        String value = BizUtils.dateForStrYMDHM(date);
        if (isStartTime) {
            TextView timeTv = sectionLayout.findViewById(R.id.view_time_start_tv);
            TextView edTimeTv = sectionLayout.findViewById(R.id.edit_time_start_tv);
            timeTv.setText(value);
            edTimeTv.setText(value);
        } else {
            TextView timeTv = sectionLayout.findViewById(R.id.view_time_end_tv);
            TextView edTimeTv = sectionLayout.findViewById(R.id.edit_time_end_tv);
            timeTv.setText(value);
            edTimeTv.setText(value);
        }
    }

    /**
     * Rebuilds only the formatted count text. The edit number has already been updated through
     * updateItemView.
     */
    private void updateCountView() {
        ViewGroup countRootView = mRootView.findViewById(R.id.item_count_parent);
        TextView itemCountTv = countRootView.findViewById(R.id.detail_entity_value);
        itemCountTv.setText(getCountString(mWSExtraInfo.getNd(), mWSExtraInfo.getCs()));
    }

    /**
     * Updates the tag value and the content text of every non-category row whose key matches. Rows
     * without an entity_content view keep only the new tag value.
     */
    private void updateItemView(String key, String value) {
        ViewGroup itemsRoot = mRootView.findViewById(R.id.items_root);
        int sectionsCount = itemsRoot.getChildCount();
        for (int j = 0; j < sectionsCount; j++) {
            ViewGroup sectionLayout = (ViewGroup) itemsRoot.getChildAt(j);
            int count = sectionLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = sectionLayout.getChildAt(i);
                // Category cards are skipped, because their procedure tags use category ids as
                // keys.
                if (child.getId() == R.id.category_item_root) continue;
                Object tag = child.getTag();
                if (tag instanceof TagInfo) {
                    TagInfo tagInfo = (TagInfo) tag;
                    if (key.equals(tagInfo.key)) {
                        tagInfo.value = value;
                        TextView contentTv = child.findViewById(R.id.entity_content);
                        if (contentTv != null) {
                            contentTv.setText(value);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes an edited value into the model field for its key, then sends the record. Any other
     * key changes nothing in the model but still triggers doEdit.
     */
    private void updateObj(String key, String value) {
        switch (key) {
            case "当日天气":
                mRecordItem.getData().setTq(value);
                break;
            case "巡河次数":
                // The count editor must return digits, because a value that is not a number throws
                // NumberFormatException here.
                mWSExtraInfo.setCs(Integer.parseInt(value));
                break;
            case "其它问题":
                mWSExtraInfo.setQtwt(value);
                break;
            case "上次发现问题处理情况":
                mWSExtraInfo.setScfxwtclqk(value);
                break;
        }
        doEdit();
    }

    /**
     * Every edit sends the whole record with the current account's role code and shows progress
     * until onRecordItemEditSuccess or onError.
     */
    private void doEdit() {
        showProgressDialog();
        mRecordItem.getData().setRole(Share.getAccountManager().getRoleCode());
        wsPresenter.editRecordItem(mRecordItem);
    }

    /**
     * Closes progress, shows the success dialog and tells other screens that the to-do list
     * changed.
     */
    @Override
    public void onSignSuccess() {
        BizLogger.debug(TAG, "onSignSuccess");
        dismissProgressDialog();
        showDialogBeforeFinish(getString(R.string.dialog_title_send_success), true);
        lbm.sendBroadcast(new Intent("ACTION_TODO_UPDATE"));
    }

    /**
     * A null record, or one without data, shows the empty view and leaves the old fields
     * unchanged.
     */
    @Override
    public void onRecordItemGet(TodoItemsDetailInfo recordItem) {
        dismissProgressDialog();
        if (recordItem == null || recordItem.getData() == null) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
            mRecordItem = recordItem;
            // mItemInfo receives the same record as mRecordItem.
            mItemInfo = mRecordItem;
            mWSExtraInfo = recordItem.getData().getWsXcjlbInfo();
            showRecordDetailView();
        }
    }

    /**
     * The server copy replaces the local objects, but the rows are not rebuilt. Only the status
     * and role views are refreshed, so the rows keep the values the user entered.
     */
    @Override
    public void onRecordItemEditSuccess(TodoItemsDetailInfo recordItem) {
        mRecordItem = recordItem;
        mItemInfo = recordItem;
        mWSExtraInfo = recordItem.getData().getWsXcjlbInfo();
        dismissProgressDialog();
        updateStatusView();
        updateRoleView();
        lbm.sendBroadcast(new Intent("ACTION_TODO_UPDATE"));
    }

    /**
     * Second step of the problem-type edit chain started in onActivityResult.
     */
    @Override
    public void onWsProblemTypeItemUpdated() {
        doEdit();
    }

    /**
     * The only failure path for the presenters, and it closes the progress dialog any request
     * opened.
     */
    @Override
    public void onError(BaseBizErrorInfo errorInfo) {
        dismissProgressDialog();
        Toast.makeText(getContext(), getErrorMsg(errorInfo), Toast.LENGTH_SHORT).show();
    }

    /**
     * The share text is the record title, and the link is built from the page name and the current
     * item id.
     */
    @Override
    public void shareItem() {
        String name = mRecordItem.getData().getTitle();
        String desc = getShareUrl("xcjl_wsz.html?id=", mItemId);
        int icon = RlApplication.getInstance().launcherIconId();
        ForwardContent content = new ForwardContent(name, name, icon, desc);
        Forward.Builder.create()
                .setForward(getActivity(), content)
                .show();
    }

    /**
     * Submit and tidy send the same three values: the record's xcjlbid and its gps id and name.
     */
    @Override
    public void submit() {
        showProgressDialog();
        TodoItemsDetailInfo.Data data = mRecordItem.getData();
        String itemId = data.getXcjlbid();
        String gpsId = data.getGpsid();
        String gpsNm = data.getGpsnm();
        todoItemPresenter.submitTodoItem(itemId, gpsId, gpsNm);
    }

    @Override
    public void tidy() {
        showProgressDialog();
        TodoItemsDetailInfo.Data data = mRecordItem.getData();
        String itemId = data.getXcjlbid();
        String gpsId = data.getGpsid();
        String gpsNm = data.getGpsnm();
        todoItemPresenter.tidyTodoItem(itemId, gpsId, gpsNm);
    }

    /**
     * Signing needs a signature file. A locally captured image takes priority over the hzclqm
     * value already on the record.
     */
    @Override
    public void sign() {
        TodoItemsDetailInfo.Data data = mRecordItem.getData();
        String itemId = data.getXcjlbid();
        String gpsId = data.getGpsid();
        String gpsNm = data.getGpsnm();
        // With no local image, an existing hzclqm value is sent as the file. If there is none,
        // only a toast is shown and no request is made.
        if (TextUtils.isEmpty(mImageLocalPath)) {
            String hzclqm = data.getHzclqm();
            if (!TextUtils.isEmpty(hzclqm)) {
                showProgressDialog();
                todoItemPresenter.signTodoItemWithFile(itemId, gpsId, gpsNm, hzclqm);
            } else {
                Toast.makeText(getContext(), "没有签名文件 ", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The local path may point to a missing file, in which case nothing is uploaded.
            File file = new File(mImageLocalPath);
            if (file.exists()) {
                showProgressDialog();
                FileModel fileModel = new FileModel(getLifecycle());
                // The upload finishes before signing. The URL it returns is what the sign request
                // sends.
                fileModel.uploadFileAsync(file, new IFileEventListener() {
                    @Override
                    public void onFileUploaded(String filePath, String fileUrl) {
                        todoItemPresenter.signTodoItemWithFile(itemId, gpsId, gpsNm, fileUrl);
                    }

                    @Override
                    public void onFileDownloaded(String localPath) {
                        // nothing
                    }

                    @Override
                    public void onError(BaseBizErrorInfo errorInfo) {
                        // A failed upload closes progress here, because the sign request never
                        // starts.
                        dismissProgressDialog();
                        Toast.makeText(getContext(), "签名文件上传失败 ", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(getContext(), "没有签名文件 ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same finish sequence as signing, with the send-success title.
     */
    @Override
    public void onSubmitSuccess() {
        BizLogger.debug(TAG, "onSubmitSuccess");
        dismissProgressDialog();
        showDialogBeforeFinish(getString(R.string.dialog_title_send_success), true);
        lbm.sendBroadcast(new Intent("ACTION_TODO_UPDATE"));
    }

    /**
     * Uses the tidy-success title, and otherwise matches the other finish callbacks.
     */
    @Override
    public void onNeatenedSuccess() {
        BizLogger.debug(TAG, "onNeatenedSuccess");
        dismissProgressDialog();
        showDialogBeforeFinish(getString(R.string.dialog_title_tidy_success), true);
        lbm.sendBroadcast(new Intent("ACTION_TODO_UPDATE"));
    }

    /**
     * This screen does nothing for the next six callbacks.
     */
    @Override
    public void showTodoItemDetail(TodoItemsDetailInfo itemDetail) {

    }

    @Override
    public void onEditSuccess(TodoItemsDetailInfo data) {

    }

    @Override
    public void checkProgress() {

    }

    @Override
    public void onFileUploadSuccess(String uploadFileUrl) {

    }

    @Override
    public void sendEvent() {

    }

    @Override
    public void remindEvent() {

    }
}
