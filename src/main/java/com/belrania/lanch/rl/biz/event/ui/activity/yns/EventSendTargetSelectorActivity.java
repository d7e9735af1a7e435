/*
 * Lets the user pick recommendation targets for an event and returns them to the caller through
 * the activity result. A caller starts it with an area code, an optional title and an optional
 * prior selection. onCreate builds the views and, 200 ms later, asks EventMangerPresenter for
 * targets; updateUI flattens the response with translateData into one list of section heads and
 * rows, hands it to EventSendTargetListView with the prior selection, and fills PeopleGroupMenu
 * with one entry per section. The list view reports selection changes to onResultChanged, the
 * search box and group menu narrow the list, and the done button packs each chosen item's origin
 * data under "targets", which parseResults reads back.
 */
package com.belrania.lanch.rl.biz.event.ui.activity.yns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrania.lanch.photo.helper.ToastHelper;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.event.entity.EventSendTargetInfo;
import com.belrania.lanch.rl.biz.event.presenter.EventMangerPresenter;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEventSendTargetGetListener;
import com.belrania.lanch.rl.biz.event.ui.widget.EventSendTargetCandidateView;
import com.belrania.lanch.rl.biz.event.ui.widget.EventSendTargetListView;
import com.belrania.lanch.rl.biz.records.presenter.beans.AdaptedOneLevelItemInfo;
import com.belrania.lanch.rl.biz.records.ui.menu.PeopleGroupMenu;

import java.util.ArrayList;
import java.util.List;

public class EventSendTargetSelectorActivity extends BaseActivity implements EventSendTargetListView.EventSendTargetItemClickListener, View.OnClickListener {
    private EventSendTargetListView targetListView;
    private EventMangerPresenter presenter;
    private TextView menuDone;
    private EventSendTargetCandidateView candidateView;
    private FrameLayout menuArea;
    private PeopleGroupMenu groupMenu;
    private EditText mSearchInputView;
    private View mSearchCancelView;
    /**
     * Prior selection read from the "selected" extra in onCreate; passed to the list view in
     * updateUI so those items start out checked, and null when the caller passed none.
     */
    private List<EventSendTargetInfo.EventSendTargetItem> mSelectedList;

    private TextView menuTextView;
    private ImageView menuIconView;
    private View menuViewParent;

    /**
     * Stays null until updateUI gets at least one section and the menu yields a default item; the
     * menu click handler refuses to open the menu while it is null.
     */
    private PeopleGroupMenu.GroupMenuItem currentMenuItem;
    /**
     * Rebuilt by every translateData call with one entry per response section, using the same id
     * and name as that section's head row.
     */
    private List<PeopleGroupMenu.GroupMenuItem> menuItems;

    private View contentRootView;
    private View emptyView;
    /** 是否已经加载了数据 */
    boolean dataLoaded;

    /**
     * 选择推荐目标界面
     *
     * @param activity    调用页面
     * @param title       标题，可空
     * @param adcd        区域code
     * @param requestCode 代码，用于响应回调
     * @param selected    已经选择的对象，可空，在次界面同步选项
     */
    public static void createInstance(Activity activity, String title, String adcd, int requestCode, List<EventSendTargetInfo.EventSendTargetItem> selected) {
        // The selected list is cast to ArrayList, so callers must pass an ArrayList or null; a
        // null list simply leaves the "selected" extra empty.
        Intent intent = new Intent(activity, EventSendTargetSelectorActivity.class);
        intent.putExtra("param_adcd", adcd);
        intent.putExtra("param_title", title);
        intent.putParcelableArrayListExtra("selected", (ArrayList<? extends Parcelable>) selected);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras as the Activity overload, but the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void createInstance(Fragment fragment, String title, String adcd, int requestCode, List<EventSendTargetInfo.EventSendTargetItem> selected) {
        Intent intent = new Intent(fragment.getActivity(), EventSendTargetSelectorActivity.class);
        intent.putExtra("param_adcd", adcd);
        intent.putExtra("param_title", title);
        intent.putParcelableArrayListExtra("selected", (ArrayList<? extends Parcelable>) selected);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static List<Parcelable> parseResults(Intent data) {
        // Reads the list that onClick stores under "targets"; each element is the origin data of a
        // chosen row, so it may hold group items or chief objects depending on each section's show
        // type.
        return data == null ? null : data.getParcelableArrayListExtra("targets");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_send_target_selector);
        targetListView = findViewById(R.id.send_target_list_view);
        candidateView = findViewById(R.id.candidate_view);
        contentRootView = findViewById(R.id.content_root);
        emptyView = findViewById(R.id.empty_view_container);

        presenter = new EventMangerPresenter(getLifecycle());
        initSearchView();
        mSelectedList = getIntent().getParcelableArrayListExtra("selected");

        initMenuViews();
        menuDone = (TextView) getLayoutInflater().inflate(R.layout.layout_menu_done, getToolbar(), false);
        getToolbar().addView(menuDone);
        // The done view gets this activity as its listener, and onClick only reacts when the
        // clicked view's id is tv_menu_done.
        menuDone.setOnClickListener(this::onClick);

        String adcd = getIntent().getStringExtra("param_adcd");
        // Neither createInstance overload sets "param_key", so when started through them the
        // keyword sent to the presenter is null.
        String keyWord = getIntent().getStringExtra("param_key");

        String title = getIntent().getStringExtra("param_title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("选择推荐对象");
        }

        startLoading();
        EventSendTargetSelectorActivity activity = this;
        // The request is posted 200 ms after startLoading rather than sent at once; all callbacks
        // go through the captured activity reference.
        targetListView.postDelayed(() ->
                presenter.getSendTarget(adcd, keyWord, new IEventSendTargetGetListener() {
                    @Override
                    public void onTargetGet(EventSendTargetInfo result) {
                        activity.loadedSuccess();
                        // Set before updateUI so later text changes in the search box start
                        // filtering; text typed before this point is not applied when the data
                        // arrives.
                        activity.dataLoaded = true;
                        activity.updateUI(result);
                    }

                    @Override
                    public void onError(BaseBizErrorInfo errorInfo) {
                        // A failed load shows the empty view, which also hides the content root,
                        // so the list and menu stay unreachable.
                        activity.showEmptyView(true);
                        activity.loadedFailure(errorInfo);
                        ToastHelper.showShortToast(activity, "获取推荐对象失败");
                    }
                }), 200);
    }


    private void initSearchView() {
        mSearchInputView = findViewById(R.id.search_input_view);
        mSearchCancelView = findViewById(R.id.search_cancel_view);
        mSearchInputView.setOnClickListener(view -> {
            // Tapping the search box closes an open group menu so the two don't overlap.
            if (groupMenu.isShow()) {
                groupMenu.dismiss();
            }
        });
        mSearchCancelView.setOnClickListener(view -> mSearchInputView.setText(null));
        mSearchInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a query of only spaces hides the cancel button and filters with an
                // empty string.
                String text = s.toString().trim();
                if (TextUtils.isEmpty(text)) {
                    mSearchCancelView.setVisibility(View.GONE);
                } else {
                    mSearchCancelView.setVisibility(View.VISIBLE);
                }

                if (dataLoaded) {
                    // Filtering is deferred 100 ms after each edit, and skipped entirely until the
                    // first successful load because the list view has no data before then.
                    targetListView.postDelayed(() -> targetListView.filterBySearch(text), 100);
                }
            }
        });
    }

    private void initMenuViews() {
        menuTextView = findViewById(R.id.menu_group_btn);
        menuIconView = findViewById(R.id.menu_group_indicator);
        menuViewParent = findViewById(R.id.menu_group_parent);

        menuArea = findViewById(R.id.menu_group_area);
        groupMenu = new PeopleGroupMenu(this, menuArea, new PeopleGroupMenu.PeopleGroupSelectListener() {
            @Override
            public void onGroupSelected(PeopleGroupMenu.GroupMenuItem item) {
                // Items are compared by reference, so picking the already active group does
                // nothing and the list is not filtered again.
                if (currentMenuItem != item) {
                    currentMenuItem = item;
                    menuTextView.setText(currentMenuItem.groupName);
                    targetListView.filterByMenu(currentMenuItem.groupId);
                }
            }

            @Override
            public void onMenuDismiss() {
                // Closed style depends on whether the active group id is "recommend_people";
                // reaching here needs currentMenuItem to be non-null.
                updateMenuStyle(menuTextView, menuIconView, false, "recommend_people".equals(currentMenuItem.groupId));
            }
        });
        menuViewParent.setOnClickListener(view -> {
            if (groupMenu.isShow()) {
                groupMenu.dismiss();
            } else if (currentMenuItem != null) {
                groupMenu.show();
                // This reads currentMenuItem.groupId, which has the same precondition, so the menu
                // only opens once a load has set an item.
                updateMenuStyle(menuTextView, menuIconView, true, "recommend_people".equals(currentMenuItem.groupId));
            }
        });
    }

    /**
     * Open always means an up arrow in the main colour; closed uses the normal text colour with a
     * plain down arrow only for the "recommend_people" group, and the main colour with a blue
     * arrow for any other group.
     */
    private void updateMenuStyle(TextView tv, ImageView iv, boolean open, boolean recommendPeople) {
        if (open) {
            iv.setImageResource(R.mipmap.icon_arrow_menu_up_blue);
            tv.setTextColor(BizUtils.getColorFromStyle(this, R.attr.attr_rl_color_thumb_main));
        } else {
            if (recommendPeople) {
                tv.setTextColor(BizUtils.getColorFromStyle(this, R.attr.attr_rl_color_text_normal));
                iv.setImageResource(R.mipmap.icon_arrow_menu_down);
            } else {
                tv.setTextColor(BizUtils.getColorFromStyle(this, R.attr.attr_rl_color_thumb_main));
                iv.setImageResource(R.mipmap.icon_arrow_menu_down_blue);
            }
        }
    }

    final void updateUI(EventSendTargetInfo result) {
        // A null response or null data list shows the empty view; a non-null but empty list still
        // shows the content, with no rows and no menu items.
        if (result == null || result.getData() == null) {
            showEmptyView(true);
        } else {
            List<AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>> list = translateData(result);
            // translateData must run first because it also rebuilds menuItems, which the block
            // below reads.
            targetListView.setData(list, mSelectedList, this);

            if (!ArrayUtil.isListEmpty(menuItems)) {
                groupMenu.setGroupItems(menuItems);
                // Picking the default item resets the menu label but does not call filterByMenu
                // here.
                currentMenuItem = groupMenu.getDefaultItem();
                if (currentMenuItem != null) {
                    menuTextView.setText(currentMenuItem.groupName);
                }
            }
        }
    }

    /**
     * 数据与当前界面关联为一级列表
     */
    private List<AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>> translateData(EventSendTargetInfo result) {
        List<AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>> rlt = new ArrayList<>();
        List<EventSendTargetInfo.Data> data = result.getData();
        menuItems = new ArrayList<>();
        if (!ArrayUtil.isListEmpty(data)) {
            for (EventSendTargetInfo.Data section : data) {
                // The section type becomes the id shared by the head row and its menu entry, which
                // is the id filterByMenu later receives.
                String gid = String.valueOf(section.getType());
                String gName = section.getName();
                AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem> parentItem =
                        new AdaptedOneLevelItemInfo<>(gid, gName);
                parentItem.setSectionHead(true);
                rlt.add(parentItem);

                menuItems.add(new PeopleGroupMenu.GroupMenuItem(gid, gName));

                // 显示类型：0-展示分组，1、2-展示分组下的人员
                int showType = section.getShowType();
                List<EventSendTargetInfo.EventGroupItem> groupList = section.getData();
                // Show type 0 lists each group as a row; 1 and 2 skip the group rows and list
                // every chief object inside them; any other value leaves only the section head.
                // Example: a show type 1 section with two groups of 2 and 3 objects adds 1 head
                // plus 5 rows.
                if (showType == 0) {
                    for (EventSendTargetInfo.EventGroupItem groupItem : groupList) {
                        AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem> item =
                                new AdaptedOneLevelItemInfo<>(String.valueOf(groupItem.getGroupID()), groupItem.getGroupName());
                        // Group rows set their parent with setParentItem, while person rows below
                        // pass it through the constructor; either way each row links back to its
                        // section head.
                        item.setParentItem(parentItem);
                        item.setOriginData(groupItem);
                        rlt.add(item);
                    }

                } else if (showType == 1 || showType == 2) {
                    for (EventSendTargetInfo.EventGroupItem groupItem : groupList) {
                        List<EventSendTargetInfo.ChiefObject> objList = groupItem.getChiefObjList();
                        for (EventSendTargetInfo.ChiefObject o : objList) {
                            // The raw type means person rows carry a ChiefObject as origin data
                            // where group rows carry an EventGroupItem.
                            AdaptedOneLevelItemInfo item =
                                    new AdaptedOneLevelItemInfo<>(String.valueOf(o.getGpsID()), o.getGpsName(), parentItem);
                            item.setOriginData(o);
                            rlt.add(item);
                        }
                    }
                }
            }
        }
        return rlt;
    }


    /**
     * Exactly one of the empty view and the content root is visible after each call.
     */
    final void showEmptyView(boolean show) {
        if (show) {
            emptyView.setVisibility(View.VISIBLE);
            contentRootView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            contentRootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResultChanged(List<AdaptedOneLevelItemInfo> data) {
        if (ArrayUtil.isListEmpty(data)) {
            candidateView.setVisibility(View.GONE);
            menuDone.setTextColor(BizUtils.getColorFromStyle(this, R.attr.attr_rl_color_text_describe));
            menuDone.setClickable(false);
        } else {
            candidateView.setVisibility(View.VISIBLE);
            candidateView.setData(data);
            menuDone.setTextColor(BizUtils.getColorFromStyle(this, R.attr.attr_design_title_color));
            menuDone.setClickable(true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the done button is handled; any other id falls through without effect.
        if (id == R.id.tv_menu_done) {
            List<AdaptedOneLevelItemInfo> data = targetListView.getResults();
            ArrayList<Parcelable> rlt = new ArrayList<>();
            if (!ArrayUtil.isListEmpty(data)) {
                for (AdaptedOneLevelItemInfo it : data) {
                    // Origin data is cast to Parcelable, so every selectable row must carry a
                    // Parcelable origin object, which translateData sets for every non-head row.
                    rlt.add((Parcelable) it.getOriginData());
                }
                // With an empty selection this block is skipped, so the activity stays open and
                // sets no result.
                Intent intent = new Intent("ACTION_HANDOVER_SELECTED_TARGET");
                intent.putParcelableArrayListExtra("targets", rlt);
                // The result is returned as RESULT_OK, and the action string on the intent plays
                // no part in how the caller receives it.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }


}
