/*
 * Shows a searchable, sectioned list of people and groups, lets the user tick entries, and returns
 * the ticked targets to the calling activity. onAttach reads the selector mode and any preselected
 * targets from the activity's intent. onViewCreated builds the people list, the horizontal strip
 * of chosen names, the group menu, the search box and the river menus, and onResume starts the
 * first load through PeopleListPresenter. The presenter answers through onPeopleListGet or
 * onError; onPeopleListGet marks preselected rows, fills the group menu and hands the flat list to
 * PeopleListAdapter. That adapter owns the selected-target list and keeps it in step with row
 * checkboxes, the group pop-up and the search filter, refreshing the save button's count and the
 * chosen-names strip on every change.
 */
package com.belrania.lanch.rl.biz.records.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverParam;
import com.belrania.lanch.rl.biz.external.beans.RiverItemInfo;
import com.belrania.lanch.rl.biz.records.model.beans.PeopleListInfo;
import com.belrania.lanch.rl.biz.records.presenter.PeopleListPresenter;
import com.belrania.lanch.rl.biz.records.presenter.beans.AdaptedOneLevelItemInfo;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IPeopleListViewListener;
import com.belrania.lanch.rl.biz.records.ui.fragment.widget.RecordMenuWrapper;
import com.belrania.lanch.rl.biz.records.ui.menu.PeopleGroupMenu;
import com.belrania.lanch.rl.biz.records.widget.PeopleSelectorPopWindow;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.account.mode.RiverLeader;
import com.belrania.lanch.rl.share.widget.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class PeopleSelectorFragment extends RecordsBaseFragment implements IPeopleListViewListener{
    private EditText searchView;
    private View searchCancelView;
    private View menuSelectorParent;
    private RecyclerView candidateListView;
    private InputMethodManager mImm; // For hiding keyboard
    /**
     * Main list adapter; it also holds the selected targets, so the save button, the pop-up window
     * and the river menu all read or clear selection through it.
     */
    private PeopleListAdapter peopleListAdapter;
    /**
     * Pop-up listing the members of one group row; it is built with peopleListAdapter as its
     * listener, so member toggles come back through the adapter's onSubItemSelected methods.
     */
    private PeopleSelectorPopWindow selectorPopWindow;
    private TextView menuItemSave;

    private FrameLayout menuRoot;
    private TextView riverMenuBtn;
    private ImageView riverMenuIv;
    private FrameLayout riverMenuArea;
    private RecordMenuWrapper.RecordMenu riverMenu;
    private PeopleGroupMenu groupMenu;

    private TextView menuSelectorName;
    private ImageView menuSelectorIndicator;
    /**
     * River picked in the river menu; refreshList sends its id with the load request, and while it
     * is null the "riverId" intent extra is sent instead.
     */
    private RecordMenuWrapper.RecordMenu.RecordMenuItem currentRiverItem;
    private View riverMenuParent;
    /**
     * When true, onViewCreated opens the river menu after a 200 ms delay.
     */
    private boolean autoShow = false;

    private View candidateParentView;
    private CandidateAdapter candidateAdapter;
    private RiverItemInfo selectedRiverItemInfo;
    /**
     * Cleared in onAttach when the intent asks for the people-and-unit mode; it decides whether
     * saving asks for confirmation first and which label the save button gets.
     */
    private boolean needShowConfirmDialog = true;
    /**
     * String resource for the save button label, chosen in onAttach; updateMenuText appends the
     * selection count to it.
     */
    private int menuTextId;
    /**
     * Compared throughout the adapter: in the people-and-unit mode a group row stands for one
     * department target, otherwise it stands for its member list.
     */
    private int mode = DTExternalAPI.HANDOVER_SELECTOR_MODE_PEOPLE_AND_UNIT;
    /**
     * Targets passed in through the intent; onPeopleListGet adds them to the selection and ticks
     * matching rows once the list arrives. May be null.
     */
    private ArrayList<IssueHandoverParam.TargetInfo> mTargetsParam;
    private PeopleListPresenter presenter;
    /**
     * Leader item picked in the second drop-down; it only drives that menu's label and highlighted
     * entry.
     */
    private RecordMenuWrapper.RecordMenu.RecordMenuItem currentRiverHzItem;
    private FrameLayout riverHzMenuArea;
    private RecordMenuWrapper.RecordMenu riverHzMenu;
    private TextView riverHzMenuBtn;
    private ImageView riverHzMenuIv;
    private View riverHzMenuParent;

    public PeopleSelectorFragment(){

    }

    /**
     * Takes the host's save button, labels it with menuTextId and makes it return the adapter's
     * selection. onAttach must have run first so menuTextId holds a real resource, and this must
     * be called before any selection change, since updateMenuText and updateCandidateData write to
     * menuItemSave without a null check.
     */
    public void setMenuItemSave(TextView menuItemSave) {
        this.menuItemSave = menuItemSave;
        this.menuItemSave.setText(menuTextId);
        this.menuItemSave.setOnClickListener(view -> {
            // getSelectedData hands back the adapter's own list object, so the result carries
            // exactly what is ticked at the moment of the click.
            ArrayList<IssueHandoverParam.TargetInfo> data = peopleListAdapter.getSelectedData();
            // With nothing ticked the click does nothing: no dialog and no result.
            if (!ArrayUtil.isListEmpty(data)) {
                if (!needShowConfirmDialog) {
                    backWithResult(data);
                    return;
                }

                String title = getString(R.string.dialog_title_handover);
                int handoverCount = data.size();
                // The count fills the message's format argument, so with three ticked targets the
                // dialog shows the message built with 3.
                String message = String.format(getString(R.string.dialog_msg_handover), handoverCount);
                // The callback gets whether the user confirmed; only a confirmation finishes the
                // activity, a cancel leaves the selection as it was.
                CustomAlertDialog dialog = new CustomAlertDialog(getContext(), title, true, confirmed -> {
                    if (confirmed){
                        backWithResult(data);
                    }
                });
                dialog.setMessage(message);
                dialog.show();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter is tied to this fragment's lifecycle and must exist before onResume calls
        // refreshList; the fragment lifecycle runs onActivityCreated before onResume, which gives
        // that order.
        presenter = new PeopleListPresenter(getLifecycle(), this);
    }

    /**
     * Adapter over a flat list in which each section-head row is followed by its child rows. It
     * keeps three views of the data: mOriginData is the full list from the presenter, mSectionData
     * the part chosen in the group menu, and mFilterData what is shown (the section, or search
     * hits built from it). Each child row wraps a person, an Llbm group or a Nexthzb group.
     */
    private class PeopleListAdapter extends RecyclerView.Adapter<PeopleListAdapter.MyViewHolder> implements PeopleSelectorPopWindow.OnItemSelectedListener, Filterable {
        private List<AdaptedOneLevelItemInfo> mOriginData;
        private List<AdaptedOneLevelItemInfo> mFilterData;
        private List<AdaptedOneLevelItemInfo> mSectionData;
        private LayoutInflater inflater;

        /**
         * Targets the user has ticked, in tick order; checkPeopleExisted keeps duplicates out, and
         * the candidate strip shows the list in this order.
         */
        private ArrayList<IssueHandoverParam.TargetInfo> selectedData;
        /**
         * Text of the last filter run; onBindViewHolder colours its first occurrence in each
         * person's name.
         */
        private String searchKeyWord;
        /**
         * True while the filter runs with a non-empty keyword; person-row ticks then update the
         * parent group's counter directly, and afterTextChanged delays later filtering.
         */
        private boolean isInFilter;
        /**
         * Left indent for the divider under a row that has another child row below it; the last
         * row of a section gets a full-width divider instead.
         */
        private int dividerLeftMargin;
        /**
         * Key last passed to showSectionData, null until the group menu is used; the group menu's
         * dismiss handler reads it to pick the default or highlighted style.
         */
        private String currentMenuItemKey;

        public PeopleListAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
            dividerLeftMargin = getResources().getDimensionPixelSize(R.dimen.margin_30);
            selectedData = new ArrayList<>();
        }

        public ArrayList<IssueHandoverParam.TargetInfo> getSelectedData() {
            return selectedData;
        }

        /**
         * mFilterData shares the same list object as mOriginData, while mSectionData is a separate
         * copy, so the clear() calls in showSectionData never remove rows from the full list. The
         * selection is kept across calls.
         */
        public void setData(List<AdaptedOneLevelItemInfo> data) {
            mOriginData = data;
            mFilterData = mOriginData;
            mSectionData = new ArrayList<>(mOriginData);
        }

        public void setFilterData(List<AdaptedOneLevelItemInfo> data) {
            mFilterData = data;
        }

        /**
         * A new Filter is built on every call. Android runs performFiltering on a worker thread
         * and publishResults on the main thread, so the searchKeyWord and isInFilter fields are
         * written from the worker side.
         */
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // Searches only the rows of the current section, but looks up each head's
                    // children in the full list by key. With an empty keyword the section list
                    // itself is returned. Otherwise a head is added once, just before its first
                    // hit, so heads without hits disappear. Example: keyword "Li", a section with
                    // person "Li Wei" and a group holding "Zhang" and "Li Na" gives head, "Li
                    // Wei", then a new row for "Li Na".
                    searchKeyWord = charSequence.toString();
                    BizLogger.debug(TAG, "filter keyWord = " + searchKeyWord + " mOriginData.size " + mOriginData.size());
                    List<AdaptedOneLevelItemInfo> searchData = new ArrayList<>();
                    if (TextUtils.isEmpty(searchKeyWord)) {
                        searchData = mSectionData;
                        isInFilter = false;
                    } else {
                        isInFilter = true;
                        for (AdaptedOneLevelItemInfo item : mSectionData) {
                            if (item.isSectionHead()) {
                                IssueHandoverParam.TargetInfo targetInfo = extractOriginDataToPeopleInfo(item);
                                String depKey = targetInfo.getMsgToken();
                                boolean hasSectionHead = false;
                                List<AdaptedOneLevelItemInfo> children = findChildrenByKey(targetInfo.getMsgToken());
                                if (children != null && children.size() > 0) {
                                    for (AdaptedOneLevelItemInfo child : children) {
                                        if (!child.isHasChildren()) { // do not has children
                                            targetInfo = extractOriginDataToPeopleInfo(child);
                                            if (isSearchHit(searchKeyWord, targetInfo)) {
                                                if (!hasSectionHead){
                                                    hasSectionHead = true;
                                                    searchData.add(item);
                                                }
                                                searchData.add(child);
                                            }
                                        } else {
                                            // A group child is not shown itself; its members are
                                            // matched one by one and each hit gets its own row.
                                            List<IssueHandoverParam.TargetInfo> subList = child.getChildren();
                                            if (subList != null && subList.size() > 0) {
                                                for (IssueHandoverParam.TargetInfo target : subList) {
                                                    if (isSearchHit(searchKeyWord, target)){
                                                        if (!hasSectionHead){
                                                            hasSectionHead = true;
                                                            searchData.add(item);
                                                        }
                                                        // The new row takes its tick from whether the member
                                                        // is already selected, and its parent item is set to
                                                        // the group row so a tick made during search can
                                                        // adjust that group's counter. setParentDepKey
                                                        // writes the section key onto the member object
                                                        // itself.
                                                        AdaptedOneLevelItemInfo itemInfo = new AdaptedOneLevelItemInfo();
                                                        itemInfo.setOriginData(target);
                                                        itemInfo.setSelected(checkPeopleExisted(target) >= 0);
                                                        itemInfo.setHasChildren(false);
                                                        target.setParentDepKey(depKey);
                                                        itemInfo.setParentItem(child);
                                                        searchData.add(itemInfo);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    FilterResults results = new FilterResults();
                    results.values = searchData;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Runs on the main thread; it swaps the displayed list and redraws. Both
                    // branches of performFiltering produce an ArrayList, which keeps this cast
                    // valid.
                    List<AdaptedOneLevelItemInfo> data = (ArrayList<AdaptedOneLevelItemInfo>) filterResults.values;
                    BizLogger.debug(TAG, "publishResults key = " + charSequence + " filterData = " + data);
                    setFilterData(data);
                    notifyDataSetChanged();
                }

                // Case-sensitive substring test on the target's name; a null name never counts as
                // a hit.
                private boolean isSearchHit(String keyword, IssueHandoverParam.TargetInfo target) {
                    String targetName = target.getGpsName();
                    return targetName != null && targetName.contains(searchKeyWord);

                }
            };
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.layout_people_selector_item, viewGroup, false);
            return new MyViewHolder(view);
        }

        /**
         * Turns the children of a section head into targets to add or remove. In the
         * people-and-unit mode each Llbm or Nexthzb row becomes one department target built from
         * its group id and name, and any other row contributes its member list; in other modes
         * every row contributes its member list.
         */
        private List<IssueHandoverParam.TargetInfo> collectAllSubListPeople(List<AdaptedOneLevelItemInfo> list) {
            List<IssueHandoverParam.TargetInfo> result = new ArrayList<>();
            if (list != null) {
                for (AdaptedOneLevelItemInfo item : list) {
                    if (item != null) {
                        if (mode == DTExternalAPI.HANDOVER_SELECTOR_MODE_PEOPLE_AND_UNIT) {
                            if (isLlbmBean(item)) {
                                IssueHandoverParam.TargetInfo depItem = createItemByDepInfo(extractOriginDataToLlbmInfo(item));
                                result.add(depItem);
                            } else if (isNexthzbBean(item)) {
                                IssueHandoverParam.TargetInfo depItem = createItemByDepInfo(extractOriginDataToNexthzbInfo(item));
                                result.add(depItem);
                            } else {
                                result.addAll(item.getChildren());
                            }
                        } else {
                            result.addAll(item.getChildren());
                        }
                    }
                }
            }
            return result;
        }

        private String getCurrentMenuItemKey() {
            return currentMenuItemKey;
        }

        /**
         * "recommend_people" restores the whole list. Any other key selects a contiguous slice
         * from that section's head row to its last child. Example: full list [H1, a, b, H2, c] and
         * the key of H2: the head is at index 3, its only child c at index 4, so end is 5 and the
         * slice is [H2, c]. A head without children gives a one-row slice.
         */
        private void showSectionData(String key) {
            currentMenuItemKey = key;
            if ("recommend_people".equals(key)) {
                mSectionData.clear();
                mSectionData = new ArrayList(mOriginData);
            } else {
                List<AdaptedOneLevelItemInfo> list = findChildrenByKey(key);
                AdaptedOneLevelItemInfo item = findSectionHeaderByKey(key);
                int start = mOriginData.indexOf(item);
                int end;
                if (list != null && list.size() > 0) {
                    end = mOriginData.indexOf(list.get(list.size() - 1)) + 1;
                } else {
                    end = start + 1;
                }

                // subList is a view backed by mOriginData; copying it into a new ArrayList
                // detaches the section, so the clear() in a later call empties only the copy and
                // not the full list.
                List<AdaptedOneLevelItemInfo> currentData = mOriginData.subList(start, end);
                mSectionData.clear();
                mSectionData = new ArrayList<AdaptedOneLevelItemInfo>(currentData);
            }

            // Assigning the section to mFilterData drops any search hits, so the list shows the
            // whole section again.
            mFilterData = mSectionData;
            notifyDataSetChanged();
        }

        /**
         * Returns the first head row whose message token equals the key, or null when none
         * matches; the key must be non-null.
         */
        private AdaptedOneLevelItemInfo findSectionHeaderByKey(String key) {
            for (AdaptedOneLevelItemInfo item : mOriginData) {
                if (item.isSectionHead()) {
                    IssueHandoverParam.TargetInfo targetInfo = extractOriginDataToPeopleInfo(item);
                    if (targetInfo != null && key.equals(targetInfo.getMsgToken())) {
                        return item;
                    }
                }
            }

            return null;
        }

        /**
         * Every row inflates one layout that holds both a section-header part and a normal-item
         * part; onBindViewHolder shows one part and hides the other, so one view type serves both
         * kinds of row.
         */
        private class MyViewHolder extends RecyclerView.ViewHolder {
            View sectionHeaderView;
            View normalItemView;
            TextView headerTextView;
            CheckBox selectMultiView;
            TextView nameTextView;
            CheckBox selectSingleView;
            TextView positionView;
            View showSubListView;
            View dividerView;
            TextView subListCountView;
            LinearLayout roleViewParent;
            View nameViewParent;
            View selectSingleViewParent;
            View selectMultiViewParent;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                sectionHeaderView = itemView.findViewById(R.id.section_header);
                normalItemView = itemView.findViewById(R.id.normal_item);
                headerTextView = sectionHeaderView.findViewById(R.id.header_text_view);
                selectMultiView = sectionHeaderView.findViewById(R.id.selector_view_multi);
                nameTextView = normalItemView.findViewById(R.id.name_view);
                selectSingleView = normalItemView.findViewById(R.id.selector_view_single);
                positionView = normalItemView.findViewById(R.id.position_view);
                showSubListView = normalItemView.findViewById(R.id.sub_list_view);
                dividerView = itemView.findViewById(R.id.view_divider);
                subListCountView = itemView.findViewById(R.id.sub_list_count_view);
                roleViewParent = itemView.findViewById(R.id.role_parent_view);
                nameViewParent = itemView.findViewById(R.id.name_view_parent);
                selectSingleViewParent = itemView.findViewById(R.id.selector_view_single_parent);
                selectMultiViewParent = itemView.findViewById(R.id.selector_view_multi_parent);
            }
        }

        /**
         * Builds a department-level target from an Llbm group: type 0, with the group's id and
         * name as the target's id and name.
         */
        private IssueHandoverParam.TargetInfo createItemByDepInfo(PeopleListInfo.DataBean.LlbmsBean bean) {
            IssueHandoverParam.TargetInfo depItem = new IssueHandoverParam.TargetInfo();
            depItem.setType(0);
            depItem.setGpsID(bean.getGroupID());
            depItem.setGpsName(bean.getGroupName());
            return depItem;
        }

        /**
         * Same department-level target as the Llbm overload, built from a Nexthzb group.
         */
        private IssueHandoverParam.TargetInfo createItemByDepInfo(PeopleListInfo.DataBean.NextHzbsBean bean) {
            IssueHandoverParam.TargetInfo depItem = new IssueHandoverParam.TargetInfo();
            depItem.setType(0);
            depItem.setGpsID(bean.getGroupID());
            depItem.setGpsName(bean.getGroupName());
            return depItem;
        }

        /**
         * Opens the member pop-up for a group row. If the group row is ticked, every member is
         * shown ticked and the count equals the member total; otherwise each member's tick comes
         * from the current selection. Example: 4 members, group not ticked, one member already
         * selected, so the pop-up gets 4 rows, 1 ticked, count 1. A group with no members only
         * shows a toast.
         */
        private View.OnClickListener subListListener =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BizLogger.debug(TAG, "subListListener onClick");
                        AdaptedOneLevelItemInfo item = (AdaptedOneLevelItemInfo) view.getTag();
                        String key = getKeyFromNormalItem(item);
                        List<IssueHandoverParam.TargetInfo> subList = item.getChildren();
                        if (subList != null && subList.size() > 0) {
                            int selectedCount = 0;
                            if (item.isSelected()) {
                                selectedCount = subList.size();
                            }
                            List<AdaptedOneLevelItemInfo> transedList = new ArrayList<AdaptedOneLevelItemInfo>(subList.size());
                            for (IssueHandoverParam.TargetInfo info : subList) {
                                AdaptedOneLevelItemInfo itemInfo = new AdaptedOneLevelItemInfo();
                                // Each member receives the group row's section key, so later key
                                // lookups place it in the same section as its group.
                                info.setParentDepKey(key);
                                if (item.isSelected()) {
                                    itemInfo.setSelected(item.isSelected());
                                } else { // 当大组没有被选中的时候，检查每一个人的选中状态，同步选中状态
                                    if (checkPeopleExisted(info) >= 0) {
                                        selectedCount ++;
                                        itemInfo.setSelected(true);
                                    }
                                }

                                itemInfo.setOriginData(info);
                                transedList.add(itemInfo);
                            }
                            // The group row and its key are passed along, so the pop-up's
                            // callbacks can name the parent whose flag must be updated.
                            selectorPopWindow.setItems(transedList, item, key, selectedCount);
                            selectorPopWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                        } else {
                            Toast.makeText(getContext(), "no sub list", Toast.LENGTH_SHORT).show();
                        }
                    }
                };

        /**
         * Section key a child row belongs to, read from whichever of the three origin types it
         * wraps; null for any other type. findChildrenByKey uses it to decide which rows follow a
         * head.
         */
        private String getKeyFromNormalItem(AdaptedOneLevelItemInfo item) {
            if (isPeopleInfo(item)) {
                IssueHandoverParam.TargetInfo info = extractOriginDataToPeopleInfo(item);
                return info.getParentDepKey();
            } else if (isLlbmBean(item)) {
                PeopleListInfo.DataBean.LlbmsBean info = extractOriginDataToLlbmInfo(item);
                return info.getParentDepKey();
            } else if (isNexthzbBean(item)) {
                PeopleListInfo.DataBean.NextHzbsBean nextHzbsBean = extractOriginDataToNexthzbInfo(item);
                return nextHzbsBean.getParentDepKey();
            }

            return null;
        }

        private boolean isSamePerson(IssueHandoverParam.TargetInfo info, IssueHandoverParam.TargetInfo other) {
            return info != null && other != null && info.getGpsID() == other.getGpsID();
        }

        /**
         * Pop-up callback for one member toggle: the member is added to or removed from the
         * selection, then the group row's flag is recomputed. This method reads the group row's
         * sub-selected counter but does not change it, so the counter must already reflect the
         * toggle.
         */
        @Override
        public void onSubItemSelected(AdaptedOneLevelItemInfo item, AdaptedOneLevelItemInfo parentItem, String key, boolean selected) {
            IssueHandoverParam.TargetInfo targetInfo = extractOriginDataToPeopleInfo(item);
            updateSelectedDataList(targetInfo, selected);
            dumpSelectedDataList();
            parentItem.setSelected(selected? checkIfAllSelected(parentItem) : selected);// 仅在全部子项选中时才标记为选中
            notifyDataSetChanged();
        }

        @Override
        public void onSubItemSelected(List<AdaptedOneLevelItemInfo> alllist, AdaptedOneLevelItemInfo parentItem, String key, boolean selected) {
            if (alllist != null && alllist.size() > 0) {
                List<IssueHandoverParam.TargetInfo> list = new ArrayList<>(alllist.size());
                for (AdaptedOneLevelItemInfo item : alllist) {
                    list.add((IssueHandoverParam.TargetInfo)item.getOriginData());

                }

                updateSelectedDataList(list, selected);
            }

            dumpSelectedDataList();
            parentItem.setSelected(selected ? checkIfAllSelected(parentItem) : selected);// 仅在全部子项选中时才标记为选中
            notifyDataSetChanged();
        }

        /**
         * True only when the group has members and its counter equals their number: 3 members with
         * counter 3 gives true, counter 2 gives false, and no members gives false.
         */
        private boolean checkIfAllSelected(AdaptedOneLevelItemInfo item) {
            List<IssueHandoverParam.TargetInfo> children = item.getChildren();
            return children != null && !children.isEmpty() && children.size() == item.getSubSelectedCount();
        }

        /**
         * Shared by each row's checkbox and by the container around it. The row's flag is flipped,
         * mirrored into the checkbox, and then the selection changes according to the row kind:
         * section head, person, Llbm group or Nexthzb group. A click from a view that is neither a
         * checkbox nor one of the two containers returns before anything changes.
         */
        private View.OnClickListener selectListener = view -> {
            AdaptedOneLevelItemInfo item = (AdaptedOneLevelItemInfo) view.getTag();
            boolean isSelected = !item.isSelected();
            boolean isSectionHead = item.isSectionHead();
            CheckBox selectorView = null;
            if (view instanceof CheckBox) {
                selectorView = (CheckBox) view;
            } else {
                // A tap on the container finds the checkbox inside it, so tapping near the box
                // acts the same as tapping the box.
                if (view.getId() == R.id.selector_view_single_parent) {
                    selectorView = view.findViewById(R.id.selector_view_single);
                }

                if (view.getId() == R.id.selector_view_multi_parent) {
                    selectorView = view.findViewById(R.id.selector_view_multi);
                }
            }

            if (selectorView == null) {
                return;
            }

            selectorView.setChecked(isSelected);
            item.setSelected(isSelected);
            if (isSectionHead) { // 大组包含小组
                // A head's message token is the key that links it to its child rows. When the head
                // has group children, every child row is flipped and its counter set, then
                // collectAllSubListPeople decides which targets are added or removed.
                String depKey = extractOriginDataToPeopleInfo(item).getMsgToken();
                if (item.isHasChildren()) {
                    BizLogger.debug(TAG, "check has children list ");
                    List<AdaptedOneLevelItemInfo> children= findChildrenByKey(depKey);
                    updateChildrenSelectState(children, isSelected);
                    notifyDataSetChanged();
                    List<IssueHandoverParam.TargetInfo> result = collectAllSubListPeople(children);
                    updateSelectedDataList(result, isSelected);
                } else { // 大组只包含单个用户
                    BizLogger.debug(TAG, "check has no children list ");
                    // When the head's children are plain people, each child row is cast straight
                    // to a person target and the whole list is toggled together.
                    List<AdaptedOneLevelItemInfo> children= findChildrenByKey(depKey);
                    List<IssueHandoverParam.TargetInfo> list = new ArrayList<>(children.size());
                    for (AdaptedOneLevelItemInfo info : children) {
                        list.add(extractOriginDataToPeopleInfo(info));
                    }
                    updateChildrenSelectState(children, isSelected);
                    updateSelectedDataList(list, isSelected);
                }
            } else { // 普通人员，部门小组

                if (isPeopleInfo(item)) {
                    // During search a person row may be a row built by the filter, whose parent
                    // item is its group row. The group's counter then moves by one and the group
                    // is ticked when the counter reaches the member total. Example: 3 members,
                    // counter 2, tick the third: the counter becomes 3 and equals 3, so the group
                    // is ticked. Without a parent item only the selection changes.
                    if (isInFilter) {
                        AdaptedOneLevelItemInfo headerItem = item.getParentItem();
                        IssueHandoverParam.TargetInfo info = extractOriginDataToPeopleInfo(item);
                        if (headerItem != null) {
                            if (isSelected) {
                                headerItem.setSubSelectedCount(headerItem.getSubSelectedCount() + 1);
                            } else {
                                headerItem.setSubSelectedCount(headerItem.getSubSelectedCount() - 1);
                            }
                            // update header select state
                            List<IssueHandoverParam.TargetInfo> list = headerItem.getChildren();
                            int allCount = list == null ? 0 : list.size();
                            headerItem.setSelected(headerItem.getSubSelectedCount() == allCount);
                        }
                        updateSelectedDataList(info, isSelected);
                    } else {
                        IssueHandoverParam.TargetInfo info = extractOriginDataToPeopleInfo(item);
                        String key = getKeyFromNormalItem(item);

                        if (!isSelected) {
                            updateParentSelectState(key, isSelected);
                        }
                        notifyDataSetChanged();
                        updateSelectedDataList(info, isSelected);
                    }
                }

                // In the people-and-unit mode the Llbm row counts as one department target. In the
                // other modes it stands for its members: its counter is set to the full member
                // count or to zero, and all members are added or removed.
                if (isLlbmBean(item)) {
                    if (mode == DTExternalAPI.HANDOVER_SELECTOR_MODE_PEOPLE_AND_UNIT) { // 只选部门
                        IssueHandoverParam.TargetInfo depItem = createItemByDepInfo(extractOriginDataToLlbmInfo(item));

                        notifyDataSetChanged();
                        updateSelectedDataList(depItem, isSelected);
                    } else {
                        String key = getKeyFromNormalItem(item);
                        if (!isSelected) {
                            updateParentSelectState(key, false);
                            item.setSubSelectedCount(0);
                        } else {
                            item.setSubSelectedCount(item.getChildren() == null ? 0 : item.getChildren().size());
                        }

                        notifyDataSetChanged();
                        List<IssueHandoverParam.TargetInfo> list = item.getChildren();
                        updateSelectedDataList(list, isSelected);
                    }
                }

                // Same handling as the Llbm row, applied to a Nexthzb group row.
                if (isNexthzbBean(item)) {
                    if (mode == DTExternalAPI.HANDOVER_SELECTOR_MODE_PEOPLE_AND_UNIT) { // 只选部门
                        IssueHandoverParam.TargetInfo depItem = createItemByDepInfo(extractOriginDataToNexthzbInfo(item));

                        notifyDataSetChanged();
                        updateSelectedDataList(depItem, isSelected);
                    } else {
                        String key = getKeyFromNormalItem(item);
                        if (!isSelected) {
                            updateParentSelectState(key, isSelected);
                            item.setSubSelectedCount(0);
                        } else {
                            item.setSubSelectedCount(item.getChildren() != null ? item.getChildren().size() : 0);
                        }

                        notifyDataSetChanged();
                        List<IssueHandoverParam.TargetInfo> list = item.getChildren();
                        updateSelectedDataList(list, isSelected);
                    }
                }
            }

            dumpSelectedDataList();
        };

        private void updateParentSelectState(String key, boolean isSelected) {
        }

        /**
         * Adds each target that is not yet present when ticking, and removes each present one when
         * unticking. Example: selection [A] and list [A, B]: ticking gives [A, B], unticking gives
         * []. The save label and the candidate strip are refreshed even when the list is null or
         * empty.
         */
        private void updateSelectedDataList(List<IssueHandoverParam.TargetInfo> list, boolean isSelected) {
            if (list != null && list.size() > 0) {
                for (IssueHandoverParam.TargetInfo targetInfo : list) {
                    int index = checkPeopleExisted(targetInfo);
                    if (!isSelected && index >= 0) { // remove
                        selectedData.remove(index);
                    }

                    if (isSelected && index < 0) { // add
                        selectedData.add(targetInfo);
                    }
                }
            }

            updateMenuText(selectedData == null || selectedData.isEmpty() ? 0 : selectedData.size());
            updateCandidateData();
        }

        /**
         * Single-target form of the update above, with the same refresh of the save label and the
         * candidate strip.
         */
        private void updateSelectedDataList(IssueHandoverParam.TargetInfo targetInfo, boolean isSelected) {
            int index = checkPeopleExisted(targetInfo);
            if (isSelected && index < 0) {
                selectedData.add(targetInfo);
            }

            if (!isSelected && index >= 0) {
                selectedData.remove(index);
            }

            updateMenuText(selectedData == null || selectedData.isEmpty() ? 0 : selectedData.size());
            updateCandidateData();
        }

        /**
         * Index of the target in the selection, or -1. It first matches by equals, then falls back
         * to an entry with both the same name and the same id. Entries whose name is null throw in
         * that comparison and are skipped. Example: a fresh target with id 7 and name "Wang" that
         * is not equal to the stored one is still found by the fallback loop.
         */
        private int checkPeopleExisted(IssueHandoverParam.TargetInfo target) {
            if (selectedData.contains(target)) {
                return selectedData.indexOf(target);
            }

            for (IssueHandoverParam.TargetInfo info : selectedData) {
                try {
                    if (info.getGpsName().equals(target.getGpsName()) && info.getGpsID() == target.getGpsID()) {
                        return selectedData.indexOf(info);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
            return -1;
        }

        private void updateCandidateData() {
            // The strip receives an array copy of the selection taken at this moment, so it shows
            // nothing new until the next call.
            candidateAdapter.setData(selectedData.toArray(new IssueHandoverParam.TargetInfo[0]));
            candidateAdapter.notifyDataSetChanged();
            // An empty selection hides the strip and greys the save button; otherwise the strip is
            // shown, the button takes the normal text colour, and the strip scrolls toward its end
            // so the newest name is visible.
            if (selectedData.isEmpty()) { // 当没有被选中的用户的时候，不显示选择后的用户的view
                candidateParentView.setVisibility(View.GONE);
                candidateListView.setVisibility(View.GONE);
                menuItemSave.setTextColor(getResources().getColor(R.color.color_text_gray));
            } else {
                menuItemSave.setTextColor(BizUtils.getColorFromStyle(getActivity(), R.attr.attr_rl_color_text_normal));
                candidateListView.setVisibility(View.VISIBLE);
                candidateParentView.setVisibility(View.VISIBLE);
                candidateListView.smoothScrollToPosition(candidateAdapter.getItemCount());
            }
        }

        private void dumpSelectedDataList() {
            BizLogger.debug(TAG, "dumpSelectedDataList " + selectedData);
        }

        /**
         * Flips every child row; group children also get a full or zero counter, so the badge
         * drawn in onBindViewHolder matches the tick. The list is redrawn even when there are no
         * children.
         */
        private void updateChildrenSelectState(List<AdaptedOneLevelItemInfo> children, boolean isSelected) {
            if (children != null && children.size() > 0) {
                for (AdaptedOneLevelItemInfo info : children) {
                    info.setSelected(isSelected);

                    if (isNexthzbBean(info) || isLlbmBean(info)) { // 部门或者小组被选中时，同步更新组内人员的选中数
                        if (isSelected) {
                            info.setSubSelectedCount(info.getChildren() == null ? 0 : info.getChildren().size());
                        } else {
                            info.setSubSelectedCount(0);
                        }
                    }
                }
            }

            notifyDataSetChanged();
        }

        /**
         * The row kind is decided by the runtime class of the wrapped origin data; the three
         * checks below work the same way for the two group types.
         */
        private boolean isPeopleInfo(AdaptedOneLevelItemInfo info) {
            return info.getOriginData() instanceof IssueHandoverParam.TargetInfo;
        }

        private boolean isLlbmBean(AdaptedOneLevelItemInfo info) {
            return info.getOriginData() instanceof PeopleListInfo.DataBean.LlbmsBean;
        }

        private boolean isNexthzbBean(AdaptedOneLevelItemInfo info) {
            return info.getOriginData() instanceof PeopleListInfo.DataBean.NextHzbsBean;
        }

        /**
         * Returns null instead of throwing when the row wraps another type; callers that
         * dereference the result directly rely on having checked the kind first.
         */
        private IssueHandoverParam.TargetInfo extractOriginDataToPeopleInfo(AdaptedOneLevelItemInfo info) {
            try {
                return (IssueHandoverParam.TargetInfo) info.getOriginData();
            } catch (Exception e) {

            }
            return null;
        }

        private PeopleListInfo.DataBean.LlbmsBean extractOriginDataToLlbmInfo(AdaptedOneLevelItemInfo info) {
            try {
                return (PeopleListInfo.DataBean.LlbmsBean) info.getOriginData();
            } catch (Exception e) {

            }

            return null;
        }

        private PeopleListInfo.DataBean.NextHzbsBean extractOriginDataToNexthzbInfo(AdaptedOneLevelItemInfo info) {
            try {
                return (PeopleListInfo.DataBean.NextHzbsBean) info.getOriginData();
            } catch (Exception e) {

            }

            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
            // Heads show their name and a multi checkbox wired to selectListener. Normal rows show
            // the name with the keyword coloured, a position or river line, role tags, and, for
            // group rows, the member opener and the ticked-count badge.
            AdaptedOneLevelItemInfo item = mFilterData.get(i);
            if (item.isSectionHead()) { // 标题
                myViewHolder.sectionHeaderView.setVisibility(View.VISIBLE);
                myViewHolder.normalItemView.setVisibility(View.GONE);
                if (isPeopleInfo(item)){
                    IssueHandoverParam.TargetInfo data = extractOriginDataToPeopleInfo(item);
                    myViewHolder.headerTextView.setText(data.getGpsName());
                    myViewHolder.selectMultiView.setChecked(item.isSelected());
                    myViewHolder.selectMultiView.setTag(item);
                    myViewHolder.selectMultiView.setOnClickListener(selectListener);
                    myViewHolder.selectMultiViewParent.setTag(item);
                    myViewHolder.selectMultiViewParent.setOnClickListener(selectListener);
                }

                layoutDivider(myViewHolder.dividerView, 0);
                if (isInFilter) { // 在搜索状态下隐藏标题复选框
                    myViewHolder.selectMultiView.setVisibility(View.GONE);
                } else {
                    myViewHolder.selectMultiView.setVisibility(View.VISIBLE);
                }

                myViewHolder.selectMultiView.setVisibility(View.GONE);
            } else { // 普通用户
                myViewHolder.sectionHeaderView.setVisibility(View.GONE);
                myViewHolder.normalItemView.setVisibility(View.VISIBLE);
                myViewHolder.nameTextView.getPaint().setFakeBoldText(true);
                if (isPeopleInfo(item)) {
                    IssueHandoverParam.TargetInfo data = extractOriginDataToPeopleInfo(item);
                    // While a keyword is set, names that contain it get the coloured span; names
                    // that don't are shown plain.
                    if (!TextUtils.isEmpty(searchKeyWord)) {
                        String name = data.getGpsName();
                        SpannableString ss = getColoredName(name, searchKeyWord);
                        if (ss != null) {
                            myViewHolder.nameTextView.setText(ss);
                        } else {
                            myViewHolder.nameTextView.setText(name);
                        }
                    } else {
                        myViewHolder.nameTextView.setText(data.getGpsName());
                    }
                    // Rows whose parent key is "nexthzllys" show the joined river group names in
                    // the position line; every other person row shows getAdPosition, and the line
                    // is hidden when the value is empty.
                    if ("nexthzllys".equals(data.getParentDepKey())) { // 显示所管河道
                        String rivers = createRiverString(data);
                        if (!TextUtils.isEmpty(rivers)) {
                            myViewHolder.positionView.setVisibility(View.VISIBLE);
                            myViewHolder.positionView.setText(String.format(getString(R.string.river_position), rivers));
                        } else {
                            myViewHolder.positionView.setVisibility(View.GONE);
                        }
                    } else {
                        String position = data.getAdPosition();
                        if (!TextUtils.isEmpty(position)) {
                            myViewHolder.positionView.setVisibility(View.VISIBLE);
                            position = String.format(getString(R.string.people_position), position);
                            myViewHolder.positionView.setText(position);
                        } else {
                            myViewHolder.positionView.setVisibility(View.GONE);
                        }
                    }
                    myViewHolder.showSubListView.setVisibility(View.GONE);
                    myViewHolder.subListCountView.setVisibility(View.GONE);
                    // Role tags come from getHzPosition only for rows without children; other rows
                    // get an emptied, hidden tag area.
                    if (!item.isHasChildren()) { // 非部门小组的人员
                        showRoles(data.getHzPosition(), myViewHolder.roleViewParent);
                    } else {
                        showRoles(null, myViewHolder.roleViewParent);
                    }
                }

                // The badge shows the group's ticked-member counter and is hidden at zero.
                int selectedCount = item.getSubSelectedCount();
                if (isLlbmBean(item)) {
                    PeopleListInfo.DataBean.LlbmsBean infoBean = extractOriginDataToLlbmInfo(item);
                    myViewHolder.nameTextView.setText(infoBean.getGroupName());
                    myViewHolder.positionView.setVisibility(View.GONE);
                    myViewHolder.showSubListView.setVisibility(View.VISIBLE);
                    myViewHolder.showSubListView.setOnClickListener(subListListener);
                    myViewHolder.showSubListView.setTag(item);
                    showRoles(null, myViewHolder.roleViewParent);

                    if (selectedCount > 0) {
                        myViewHolder.subListCountView.setVisibility(View.VISIBLE);
                        myViewHolder.subListCountView.setText(String.valueOf(selectedCount));
                    } else {
                        myViewHolder.subListCountView.setVisibility(View.GONE);
                    }

                    // In this mode the group is picked as a whole, so the member opener and the
                    // badge are hidden and members cannot be ticked one by one.
                    if (mode == DTExternalAPI.HANDOVER_SELECTOR_MODE_PEOPLE_AND_UNIT) { // 只选部门
                        myViewHolder.showSubListView.setVisibility(View.GONE);
                        myViewHolder.subListCountView.setVisibility(View.GONE);
                        myViewHolder.subListCountView.setVisibility(View.GONE);
                    }
                }

                if (isNexthzbBean(item)) {
                    PeopleListInfo.DataBean.NextHzbsBean infoBean = extractOriginDataToNexthzbInfo(item);
                    // A Nexthzb row falls back to its alias when its group name is empty.
                    if (!TextUtils.isEmpty(infoBean.getGroupName())) {
                        myViewHolder.nameTextView.setText(infoBean.getGroupName());
                    } else {
                        myViewHolder.nameTextView.setText(infoBean.getAlias());
                    }

                    myViewHolder.positionView.setVisibility(View.GONE);
                    myViewHolder.showSubListView.setVisibility(View.VISIBLE);
                    myViewHolder.showSubListView.setOnClickListener(subListListener);
                    myViewHolder.showSubListView.setTag(item);
                    myViewHolder.subListCountView.setVisibility(View.VISIBLE);
                    showRoles(null, myViewHolder.roleViewParent);

                    if (selectedCount > 0) {
                        myViewHolder.subListCountView.setVisibility(View.VISIBLE);
                        myViewHolder.subListCountView.setText(String.valueOf(selectedCount));
                    } else {
                        myViewHolder.subListCountView.setVisibility(View.GONE);
                    }

                    if (mode == DTExternalAPI.HANDOVER_SELECTOR_MODE_PEOPLE_AND_UNIT) { // 只选部门
                        myViewHolder.showSubListView.setVisibility(View.GONE);
                        myViewHolder.subListCountView.setVisibility(View.GONE);
                        myViewHolder.subListCountView.setVisibility(View.GONE);
                    }
                }

                // Holders are recycled, so the tick, tag and listener are set on every bind; the
                // tag is how selectListener finds the item behind the clicked view.
                myViewHolder.selectSingleView.setChecked(item.isSelected());
                myViewHolder.selectSingleView.setTag(item);
                myViewHolder.selectSingleView.setOnClickListener(selectListener);
                myViewHolder.selectSingleViewParent.setTag(item);
                myViewHolder.selectSingleViewParent.setOnClickListener(selectListener);

                // The name area reserves margin_60 on the right only when the member opener is
                // hidden.
                if (myViewHolder.showSubListView.getVisibility() == View.VISIBLE) {
                    ((RelativeLayout.LayoutParams)myViewHolder.nameViewParent.getLayoutParams()).rightMargin = 0;
                } else {
                    ((RelativeLayout.LayoutParams)myViewHolder.nameViewParent.getLayoutParams()).rightMargin =
                            getResources().getDimensionPixelSize(R.dimen.margin_60);
                }
                // The last row of a section gets a full-width divider; rows with another child
                // below get the indented one.
                boolean lastInIndex = checkIsLastInSection(i);
                if (lastInIndex) {
                    layoutDivider(myViewHolder.dividerView, 0);
                } else {
                    layoutDivider(myViewHolder.dividerView, dividerLeftMargin);
                }
            }
        }

        /**
         * Joins the river group names with commas, for example ["A", "B", "C"] gives "A,B,C"; a
         * null or empty list gives null, and the caller then hides the line.
         */
        private String createRiverString(IssueHandoverParam.TargetInfo data) {
            List<IssueHandoverParam.TargetInfo.RiverInfo> rivers = data.getGroups();
            if (!ArrayUtil.isListEmpty(rivers)) {
                int size = rivers.size();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    sb.append(rivers.get(i).getGroupName());
                    if (i != (size - 1)) {
                        sb.append(",");
                    }
                }

                return sb.toString();
            }
            return null;
        }

        /**
         * Rebuilds the tag row on each bind, so a recycled row never keeps old tags. The text is
         * split on commas: "x,y" gives two tags, the first indented by margin_15 and the rest by
         * margin_12. Empty text hides the row.
         */
        private void showRoles(String original, LinearLayout parent) {
            if (TextUtils.isEmpty(original)) {
                parent.removeAllViews();
                parent.setVisibility(View.GONE);
                return;
            }

            parent.removeAllViews();
            String[] roles = original.split(",");
            parent.setVisibility(View.VISIBLE);
            for (int i = 0; i < roles.length; i++){
                String role = roles[i];
                View view = inflater.inflate(R.layout.layout_people_role_item, null);
                TextView roleView = view.findViewById(R.id.role_name);
                if (i == 0) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) roleView.getLayoutParams();
                    params.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_15);
                    roleView.setLayoutParams(params);
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) roleView.getLayoutParams();
                    params.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_12);
                    roleView.setLayoutParams(params);
                }
                roleView.setText(role);
                parent.addView(view);
            }
        }

        /**
         * Only the first occurrence is coloured: "Li Li" with keyword "Li" colours characters 0 to
         * 2. Null when there is no match, so the caller falls back to the plain name.
         */
        private SpannableString getColoredName(String original, String keyword) {
            if (original != null && keyword != null && original.contains(keyword)) {
                int keyStart = original.indexOf(keyword);
                int keyEnd = keyStart + keyword.length();
                SpannableString spannableString = new SpannableString(original);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_bg_orange)),
                        keyStart, keyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            }

            return null;
        }

        /**
         * True when the next row is a head or null, or when there is no next row, because reading
         * past the end throws and the exception is swallowed. Example: for [H, a, b], position 1
         * gives false and position 2 gives true.
         */
        private boolean checkIsLastInSection(int curIndex) {
            try {
                AdaptedOneLevelItemInfo item = mFilterData.get(curIndex + 1);
                if (item != null && !item.isSectionHead()) {
                    return false;
                }
            } catch (Exception e) {
                // ignore
            }
            return true;
        }

        /**
         * The divider's parent must be a FrameLayout, or the cast of its layout params fails.
         */
        private void layoutDivider(View divider, int leftMargin) {
            FrameLayout.LayoutParams dividerParams = (FrameLayout.LayoutParams) divider.getLayoutParams();
            dividerParams.leftMargin = leftMargin;
            divider.setLayoutParams(dividerParams);
        }

        @Override
        public int getItemCount() {
            // Zero until setData or a filter result has supplied a list.
            return mFilterData == null ? 0 : mFilterData.size();
        }

        private List<AdaptedOneLevelItemInfo> findChildrenByKeyFromFullData(String key){
            BizLogger.debug(TAG, "findChildrenByKey key = " + key);
            int start = 0, end = 0;
            for (int i=0; i<mOriginData.size(); i++) {
                AdaptedOneLevelItemInfo item = mOriginData.get(i);
                if (item.isSectionHead()) {
                    if (key.equals(extractOriginDataToPeopleInfo(item).getMsgToken())) {
                        start = i+1;
                        end = start;
                    }
                }

                if (!item.isSectionHead() && start > 0) {
                    if (key.equals(getKeyFromNormalItem(item))) {
                        end ++;
                    }
                }

                if (item.isSectionHead() && end > start) {// 找到下一个标题
                    break;
                }
            }

            BizLogger.debug(TAG, "findChildrenByKey key = " + key + " start = " + start + " end = " + end);
            return mOriginData.subList(start, end);
        }

        /**
         * Scans the full list: start becomes the index just after the matching head, end grows by
         * one for each later non-head row whose key equals the key, and the scan stops at the next
         * head once at least one child was counted. Example: [H1, p, q, H2, r] with the key of H2
         * gives start 4, end 5, so [r]. The children must directly follow their head. A key with
         * no head gives an empty list, and the key must be non-null.
         */
        private List<AdaptedOneLevelItemInfo> findChildrenByKey(String key){
            BizLogger.debug(TAG, "findChildrenByKey key = " + key);
            int start = 0, end = 0;
            for (int i=0; i<mOriginData.size(); i++) {
                AdaptedOneLevelItemInfo item = mOriginData.get(i);
                if (item.isSectionHead()) {
                    if (key.equals(extractOriginDataToPeopleInfo(item).getMsgToken())) {
                        start = i+1;
                        end = start;
                    }
                }

                if (!item.isSectionHead() && start > 0) {
                    if (key.equals(getKeyFromNormalItem(item))) {
                        end ++;
                    }
                }

                if (item.isSectionHead() && end > start) {// 找到下一个标题
                    break;
                }
            }

            BizLogger.debug(TAG, "findChildrenByKey key = " + key + " start = " + start + " end = " + end);
            // Returns a view backed by mOriginData, not a copy, so flags changed on these rows are
            // changed on the full list's rows.
            return mOriginData.subList(start, end);
        }
    }

    /**
     * Feeds the horizontal strip of chosen names from an array snapshot passed to setData.
     */
    private class CandidateAdapter extends RecyclerView.Adapter<CandidateAdapter.MyViewHolder> {
        private IssueHandoverParam.TargetInfo[] data;
        private LayoutInflater inflater;

        public CandidateAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        public void setData(IssueHandoverParam.TargetInfo[] data) {
            this.data = data;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.layout_candidate_people_item, null);
            return new MyViewHolder(view);
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.people_name);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CandidateAdapter.MyViewHolder myViewHolder, int i) {
            // A target with an empty name keeps its slot in the strip but hides its text.
            String name = data[i].getGpsName();
            if (TextUtils.isEmpty(name)) {
                myViewHolder.nameView.setVisibility(View.GONE);
            } else {
                myViewHolder.nameView.setVisibility(View.VISIBLE);
                myViewHolder.nameView.setText(name);
            }
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.length;
        }
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_people_chooser;
    }

    @Override
    protected int contentResId() {
        return R.id.people_list_view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The intent's mode decides here whether saving asks first: with people-and-unit the save
        // button returns at once and reads dialog_ok, otherwise it shows the confirmation dialog
        // and reads menu_done. A missing extra counts as people-only.
        mode = getActivity().getIntent().getIntExtra("HANDOVER_SELECTOR_MODE", DTExternalAPI.HANDOVER_SELECTOR_MODE_PEOPLE_ONLY);
        if (mode == DTExternalAPI.HANDOVER_SELECTOR_MODE_PEOPLE_AND_UNIT) {
            needShowConfirmDialog = false;
        }

        mode = DTExternalAPI.HANDOVER_SELECTOR_MODE_PEOPLE_AND_UNIT;
        // Preselected targets from the caller; they may be absent, and onPeopleListGet checks for
        // that before using them.
        mTargetsParam = getActivity().getIntent().getParcelableArrayListExtra("HANDOVER_PARAMS");
        menuTextId = needShowConfirmDialog ? R.string.menu_done : R.string.dialog_ok;
    }

    /**
     * Builds the river drop-down from the account's rivers, presets it from the "riverId" extra,
     * and sets up a second drop-down of river leaders. The click listeners here reach groupMenu,
     * which onViewCreated creates right after this method returns.
     */
    private void initRiverMenu(View view) {
        riverMenuBtn = view.findViewById(R.id.menu_river_btn);
        riverMenuIv = view.findViewById(R.id.menu_river_iv);
        riverMenuArea = view.findViewById(R.id.menu_river_area);
        riverMenu = new RecordMenuWrapper.RecordMenu(getContext(), riverMenuArea, new RecordMenuWrapper.RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenuWrapper.RecordMenu.RecordMenuItem menuItem) {
                // Choosing the same river again does nothing. A new river resets the dependent
                // state: the leader menu is rebuilt for LLY or LDBM roles, the group menu returns
                // to its default entry, the selection and search text are cleared, and the list is
                // reloaded for that river.
                if (currentRiverItem != menuItem) {
                    riverMenuBtn.setText(menuItem.name);
                    updateMenuStyle(riverMenuBtn, riverMenuIv, false, false);
                    currentRiverItem = menuItem;

                    if (BizUtils.isRoleLLY() || BizUtils.isRoleLDBM()) {
                        currentRiverHzItem = null;
                        RiverLake lake = ((RiverLake)menuItem.sourceObj);
                        if (lake == null) {
                            updateHzMenuItems(null, -1);
                        } else {
                            updateHzMenuItems(lake.getRiverLeaders(), -1);
                        }
                    }

                    groupMenu.reset();
                    PeopleGroupMenu.GroupMenuItem item = groupMenu.getDefaultItem();
                    menuSelectorName.setText(item.groupName);
                    updateMenuStyle(menuSelectorName, menuSelectorIndicator, false, true);
                    // Selections made under the previous river are dropped, and the strip and save
                    // label are refreshed to match.
                    if (peopleListAdapter != null && peopleListAdapter.selectedData != null) {
                        peopleListAdapter.selectedData.clear();
                        peopleListAdapter.updateCandidateData();
                    }

                    searchView.setText("");
                    searchCancelView.setVisibility(View.GONE);
                    updateMenuText(0);
                    // refreshList now sends this river's id instead of the intent extra.
                    refreshList();
                }
            }

            @Override
            public void onMenuDismissed() {
                // The button keeps the default style only while no river has been chosen.
                updateMenuStyle(riverMenuBtn, riverMenuIv, false, currentRiverItem == null);
            }
        });

        riverMenuParent = view.findViewById(R.id.menu_rivers);
        riverMenuParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening one drop-down closes the others, so at most one is open at a time.
                if (groupMenu.isShow()) {
                    groupMenu.dismiss();
                }

                if (riverHzMenu != null && riverHzMenu.isShow()) {
                    riverHzMenu.dismiss();
                }
                if (riverMenu.isShow()) {
                    riverMenu.dismiss();
                } else {
                    if (currentRiverItem != null) {
                        // The menu opens with the current river highlighted, or with -1 when none
                        // is chosen.
                        riverMenu.show(currentRiverItem.id);
                        riverMenuIv.setImageResource(R.mipmap.icon_arrow_menu_up_blue);
                        riverMenuBtn.setTextColor(BizUtils.getColorFromStyle(getActivity(), R.attr.attr_rl_color_thumb_main));
                    } else {
                        riverMenu.show(-1);
                        riverMenuIv.setImageResource(R.mipmap.icon_arrow_menu_up_blue);
                        riverMenuBtn.setTextColor(BizUtils.getColorFromStyle(getActivity(), R.attr.attr_rl_color_text_normal));
                    }
                }
            }
        });

        // need to initialize menu items
        int defaultId = 0;
        // A missing or non-numeric extra leaves defaultId at 0, which means no preset river.
        String riverId = getActivity().getIntent().getStringExtra("riverId");
        try {
            defaultId = Integer.parseInt(riverId);
        } catch (Exception e) {
            // ignore
        }
        List<RecordMenuWrapper.RecordMenu.RecordMenuItem> items = new ArrayList<RecordMenuWrapper.RecordMenu.RecordMenuItem>();
        // A preset river locks the river menu; the leader menu's click handler below is installed
        // only while the river menu stays clickable.
        if (defaultId > 0) {
            riverMenuParent.setClickable(false);
            autoShow = false;
        }
        BizLogger.debug(TAG, ">>>>>> select people selectedRiverId " + defaultId);
        List<RiverLake> rivers = Share.getAccountManager().getRivers(BizUtils.getRiverFlag());
        if (rivers != null && rivers.size() > 0) {
            for (RiverLake river : rivers) {
                // River ids must be numeric strings; a non-numeric id throws here, since this
                // parse is not guarded.
                int itemRiverId = Integer.parseInt(river.getId());
                RecordMenuWrapper.RecordMenu.RecordMenuItem item = new RecordMenuWrapper.RecordMenu.RecordMenuItem(itemRiverId, river.getName());
                item.sourceObj = river;
                items.add(item);
                if (defaultId > 0 && defaultId == itemRiverId) { // 传入河道时自动选定
                    currentRiverItem = item;
                }

            }

            if (items.size() > 0) {
                riverMenu.setMenuItems(items);
                // With exactly one river it is chosen automatically and shown with the chosen
                // style.
                if (items.size() == 1) {
                    autoShow = false;
                    currentRiverItem = items.get(0);
                    updateMenuStyle(riverMenuBtn, riverMenuIv, false, false);
                }
            }

            if (currentRiverItem != null) {
                riverMenuBtn.setText(currentRiverItem.name);
            }

        }

        riverHzMenuParent = view.findViewById(R.id.menu_river_hzs);
        riverHzMenuArea = view.findViewById(R.id.menu_river_hz_area);
        riverHzMenuBtn = view.findViewById(R.id.menu_river_hz_btn);
        riverHzMenuIv = view.findViewById(R.id.menu_river_hz_iv);
        riverHzMenu = new RecordMenuWrapper.RecordMenu(getContext(), riverHzMenuArea, new RecordMenuWrapper.RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenuWrapper.RecordMenu.RecordMenuItem menuItem) {
                if (currentRiverHzItem != menuItem) {
                    riverHzMenuIv.setImageResource(R.mipmap.icon_arrow_menu_down_blue);
                    currentRiverHzItem = menuItem;
                    riverHzMenuBtn.setText(menuItem.name);
                }
            }

            @Override
            public void onMenuDismissed() {
                updateMenuStyle(riverHzMenuBtn, riverHzMenuIv, false, false);
            }
        });

        if (riverMenuParent.isClickable()) {
            riverHzMenuParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (groupMenu.isShow()){
                        groupMenu.dismiss();
                    }

                    if (riverMenu.isShow()) {
                        riverMenu.dismiss();
                    }

                    if (riverHzMenu.isShow()) {
                        riverHzMenu.dismiss();
                    } else {
                        if (currentRiverHzItem != null) {
                            riverHzMenu.show(currentRiverHzItem.id);
                        }
                    }

                    riverHzMenuIv.setImageResource(R.mipmap.icon_arrow_menu_up_blue);
                }
            });
        }

        if (BizUtils.isRoleLLY() || BizUtils.isRoleLDBM()) {
            if (!autoShow) {
                if (currentRiverItem != null && currentRiverItem.getSourceObj() != null) {
                    updateHzMenuItems(((RiverLake)(currentRiverItem.getSourceObj())).getRiverLeaders(), -1); // start from empty
                }
            }
        } else {
            hideHzMenu();
        }

        hideHzMenu();
    }

    /**
     * Builds leader items keyed by each leader's gps id; a positive defaultHz preselects the
     * matching leader, otherwise the menu's default item is used. The leader drop-down is shown
     * when some item ends up current and hidden when none does.
     */
    private void updateHzMenuItems(List<RiverLeader> hzs, int defaultHz) {
        if (hzs == null || hzs.isEmpty()) {
            currentRiverHzItem = null;
        } else {
            List<RecordMenuWrapper.RecordMenu.RecordMenuItem> items = new ArrayList<>();
            for (RiverLeader leader : hzs) {
                int id = leader.getGpsId();
                RecordMenuWrapper.RecordMenu.RecordMenuItem item = new RecordMenuWrapper.RecordMenu.RecordMenuItem(id, leader.getName());
                items.add(item);
                item.sourceObj = leader;
                if (defaultHz > 0 && defaultHz == id) {
                    currentRiverHzItem = item;
                }
            }

            riverHzMenu.setMenuItems(items);
        }

        if (currentRiverHzItem == null) {
            currentRiverHzItem = riverHzMenu.getDefaultItem();
        }

        BizLogger.debug(TAG, "updateHzMenuItems currentRiverHzItem " + currentRiverHzItem);
        if (currentRiverHzItem != null) { // show hz menu
            showHzMenu();
            riverHzMenuBtn.setText(currentRiverHzItem.name);
        } else {
            hideHzMenu();
        }
    }

    private void showHzMenu() {
        BizLogger.debug(TAG, "showHzMenu >>>>");
        if (riverHzMenuParent != null) {
            riverHzMenuParent.setVisibility(View.VISIBLE);
        }
    }

    private void hideHzMenu() {
        BizLogger.debug(TAG, "hideHzMenu >>>>");
        if (riverHzMenuParent != null) {
            riverHzMenuParent.setVisibility(View.GONE);
        }
    }

    /**
     * Three looks: alwaysUp is the open state (up arrow, main colour) and takes precedence;
     * isDefault is the untouched state (normal colour, plain down arrow); otherwise it is the
     * chosen state (main colour, blue down arrow).
     */
    private void updateMenuStyle(TextView menuBtn, ImageView iv, boolean  alwaysUp, boolean isDefault) {
        if (alwaysUp) {
            iv.setImageResource(R.mipmap.icon_arrow_menu_up_blue);
            menuBtn.setTextColor(BizUtils.getColorFromStyle(getActivity(), R.attr.attr_rl_color_thumb_main));
            return;
        }
        if (isDefault){
            menuBtn.setTextColor(BizUtils.getColorFromStyle(getActivity(), R.attr.attr_rl_color_text_normal));
            iv.setImageResource(R.mipmap.icon_arrow_menu_down);
        } else {
            menuBtn.setTextColor(BizUtils.getColorFromStyle(getActivity(), R.attr.attr_rl_color_thumb_main));
            iv.setImageResource(R.mipmap.icon_arrow_menu_down_blue);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setHasOptionsMenu(true);

        LayoutInflater li = getLayoutInflater();
        setTitle(R.string.title_select_people);
        // The candidate strip and its adapter are set up before the main adapter exists, because
        // every selection change in the main adapter writes straight to candidateAdapter.
        candidateParentView = view.findViewById(R.id.candidate_view_parent);
        candidateListView = view.findViewById(R.id.candidate_view);
        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        candidateListView.setLayoutManager(llManager);
        candidateAdapter = new CandidateAdapter(li);
        candidateListView.setAdapter(candidateAdapter);

        mContentView = view.findViewById(R.id.people_list_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mContentView.setLayoutManager(layoutManager);
        peopleListAdapter = new PeopleListAdapter(li);
        mContentView.setAdapter(peopleListAdapter);
        initEmptyView(view);

        menuSelectorParent = view.findViewById(R.id.menu_selector_parent);
        menuRoot = view.findViewById(R.id.menu_root);
        menuSelectorName = view.findViewById(R.id.selector_name);
        menuSelectorIndicator = view.findViewById(R.id.selector_indicator);
        menuSelectorParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the group menu and closes the river menu; the selector's style then
                // follows whether the group menu is now open.
                if (groupMenu.isShow()) {
                    groupMenu.dismiss();
                } else {
                    groupMenu.show();
                }

                if (riverMenu != null && riverMenu.isShow()) {
                    riverMenu.dismiss();
                    riverMenuIv.setImageResource(R.mipmap.icon_arrow_menu_down_blue);
                }

                updateMenuStyle(menuSelectorName, menuSelectorIndicator, groupMenu.isShow(), false);
            }
        });

        searchView = view.findViewById(R.id.people_search_input_view);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // The group selector is hidden while text is present. Searching covers only the
                // current section, because the filter reads mSectionData.
                if (TextUtils.isEmpty(str)) {
                    menuSelectorParent.setVisibility(View.VISIBLE);
                    searchCancelView.setVisibility(View.GONE);
                } else {
                    searchCancelView.setVisibility(View.VISIBLE);
                    menuSelectorParent.setVisibility(View.GONE);
                }
                // The first keystroke from an empty box filters at once. While a search is active,
                // each change posts a run 200 ms later that reads whatever text the box holds at
                // that time, so every posted run filters with the latest text.
                if (peopleListAdapter.isInFilter) {
                    searchView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String key = searchView.getText().toString();
                            peopleListAdapter.getFilter().filter(key);
                        }
                    }, 200);
                } else {
                    peopleListAdapter.getFilter().filter(str);
                }
            }
        });
        searchCancelView = view.findViewById(R.id.people_search_cancel_view);
        mImm = (InputMethodManager) getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        searchCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (riverMenu != null && riverMenu.isShow()) {
                    riverMenu.dismiss();
                }

                if (groupMenu != null && groupMenu.isShow()) {
                    groupMenu.dismiss();
                }

                // Clearing the text fires afterTextChanged, which filters with an empty key and so
                // brings back the whole section.
                searchView.setText(null);
                mImm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        // The pop-up reports member toggles to peopleListAdapter, so the adapter must exist before
        // this line.
        selectorPopWindow = new PeopleSelectorPopWindow(getActivity(), peopleListAdapter);
        initRiverMenu(view);
        groupMenu = new PeopleGroupMenu(getContext(), menuRoot, new PeopleGroupMenu.PeopleGroupSelectListener() {
            @Override
            public void onGroupSelected(PeopleGroupMenu.GroupMenuItem item) {
                menuSelectorName.setText(item.groupName);
                // Choosing a group shows only that group's slice of the list.
                peopleListAdapter.showSectionData(item.groupId);
            }

            @Override
            public void onMenuDismiss() {
                String key = peopleListAdapter.getCurrentMenuItemKey();
                menuSelectorIndicator.setImageResource(R.mipmap.icon_arrow_menu_down);
                // The default style is used when no group was chosen or the full-list entry is
                // current.
                updateMenuStyle(menuSelectorName, menuSelectorIndicator, false, key == null || "recommend_people".equals(key));
            }
        });

        if (autoShow) {// startAutomatic
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    riverMenu.show(-1);
                    hideHzMenu();
                }
            }, 200);
        }
    }

    /**
     * Above nine the count is capped: 3 gives the label followed by "(3)", 12 gives "(9+)", and 0
     * gives the bare label.
     */
    private void updateMenuText(int count) {
        String str = "";
        if (count > 0) {
            if (count > 9) {
                str = "(9+)";
            } else {
                str = "("+count+")";
            }
        }
        menuItemSave.setText(getString(menuTextId) + str);
    }

    /**
     * Returns the targets under "targets" in an intent with action
     * "ACTION_HANDOVER_SELECTED_TARGET", sets RESULT_OK and finishes the activity; a null or empty
     * list returns without doing anything.
     */
    private void backWithResult(ArrayList<IssueHandoverParam.TargetInfo> data) {
        BizLogger.debug(TAG, "backWithResult selectedRiverItemInfo " + selectedRiverItemInfo + " targets " + data);
        if (data == null || data.size() <= 0) {
            return;
        }
        Intent resultIntent = new Intent("ACTION_HANDOVER_SELECTED_TARGET");
        resultIntent.putParcelableArrayListExtra("targets", data);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mInited makes only the first resume load the list; later resumes keep what is shown.
        if(!mInited){
            mInited = true;
            refreshList();
        }
    }

    private void refreshList() {
        String adCode = Share.getAccountManager().getAdCode();
        String gpsId = BizUtils.getStrGpsId();
        String role = BizUtils.getRole();
        String orgId = Share.getAccountManager().getProjectId();
        // Without a chosen river the intent's "riverId" extra is sent, and it may be null.
        String riverId = currentRiverItem != null ? String.valueOf(currentRiverItem.id)
                : getActivity().getIntent().getStringExtra("riverId");
        // The progress dialog stays up until onPeopleListGet or onError dismisses it.
        showProgressDialog();
        presenter.getRecommendPeople(adCode, riverId, orgId, gpsId, role);
    }

    @Override
    public void onError(BaseBizErrorInfo error) {
        dismissProgressDialog();
        // The same error text appears both in a dialog that a touch outside can close and in a
        // toast.
        String errorInfo = getErrorMsg(error);
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity(),
                getString(R.string.dialog_title_error_common), false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage(errorInfo);
        dialog.show();
        Toast.makeText(getActivity(), errorInfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPeopleListGet(List<AdaptedOneLevelItemInfo> list) {
        dismissProgressDialog();
        // The group menu is rebuilt from the section heads before the list is handed to the
        // adapter. An empty result hides the group selector and shows the empty view.
        showMenu(list);
        if (list == null || list.isEmpty()) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
            if (!ArrayUtil.isListEmpty(mTargetsParam)) {// 和之前选定的进行对比，用户设置选中状态
                // Preselected targets join the selection first, so the save count and the strip
                // show them even before any row is drawn; each row's tick is then matched against
                // them by id.
                peopleListAdapter.updateSelectedDataList(mTargetsParam, true);
                for (AdaptedOneLevelItemInfo info : list) {
                    if (peopleListAdapter.isPeopleInfo(info)) {
                        int gpsId = peopleListAdapter.extractOriginDataToPeopleInfo(info).getGpsID();
                        info.setSelected(findSelectedInParams(gpsId));
                    }

                    // In the people-and-unit mode a group row is ticked when its group id is among
                    // the passed targets. In the other modes its counter becomes the number of
                    // members found there, and it is ticked when all are found: 5 members with 2
                    // found gives counter 2 and no tick, and 5 found gives a tick.
                    if (mode == DTExternalAPI.HANDOVER_SELECTOR_MODE_PEOPLE_AND_UNIT) { //只选择 部门， 湖长、河长
                        if (peopleListAdapter.isLlbmBean(info)) {
                            PeopleListInfo.DataBean.LlbmsBean extractData = peopleListAdapter.extractOriginDataToLlbmInfo(info);
                            int gpsId = extractData.getGroupID();
                            info.setSelected(findSelectedInParams(gpsId));

                        } // no need split deep level
                        if (peopleListAdapter.isNexthzbBean(info)) {
                            PeopleListInfo.DataBean.NextHzbsBean extractData = peopleListAdapter.extractOriginDataToNexthzbInfo(info);
                            int gpsId = extractData.getGroupID();
                            info.setSelected(findSelectedInParams(gpsId));
                        }// no need split deep level
                    } else { // 按组内已选人数同步组的选中状态
                        if (peopleListAdapter.isLlbmBean(info)) {
                            if (info.isHasChildren()) {
                                List<IssueHandoverParam.TargetInfo> subList = info.getChildren();
                                int subTotalCount = subList.size();
                                int selectedCount = 0;
                                for (IssueHandoverParam.TargetInfo subItem : subList) {
                                    int gpsId = subItem.getGpsID();
                                    boolean hasSelected = findSelectedInParams(gpsId);
                                    if (hasSelected) {
                                        selectedCount++;
                                    }
                                }

                                info.setSubSelectedCount(selectedCount);
                                info.setSelected(selectedCount == subTotalCount);
                            }
                        }

                        if (peopleListAdapter.isNexthzbBean(info)) {
                            if (info.isHasChildren()) {
                                List<IssueHandoverParam.TargetInfo> subList = info.getChildren();
                                int subTotalCount = subList.size();
                                int selectedCount = 0;
                                for (IssueHandoverParam.TargetInfo subItem : subList) {
                                    int gpsId = subItem.getGpsID();
                                    boolean hasSelected = findSelectedInParams(gpsId);
                                    if (hasSelected) {
                                        selectedCount++;
                                    }
                                }

                                info.setSubSelectedCount(selectedCount);
                                info.setSelected(selectedCount == subTotalCount);
                            }
                        }// no need split deep level
                    }
                }
            }
            // The flags are set before setData, so the first draw already shows the right ticks;
            // setData also points section and display back at the full list.
            peopleListAdapter.setData(list);
            peopleListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches by id only, unlike checkPeopleExisted, which also compares names.
     */
    private boolean findSelectedInParams(int paramId) {
        if (!ArrayUtil.isListEmpty(mTargetsParam)) {
            for (IssueHandoverParam.TargetInfo param : mTargetsParam) {
                if (param.getGpsID() == paramId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * One group-menu entry is created per section head, keyed by the head's message token, the
     * same key that showSectionData and findChildrenByKey look up. If no head is found the menu
     * keeps its previous entries.
     */
    private void showMenu(List<AdaptedOneLevelItemInfo> list) {
        if (list == null || list.isEmpty()) {
            menuSelectorParent.setVisibility(View.GONE);
            return;
        }

        menuSelectorParent.setVisibility(View.VISIBLE);
        List<PeopleGroupMenu.GroupMenuItem> items = new ArrayList<>();
        for (AdaptedOneLevelItemInfo info : list) {
            if (info.isSectionHead()) {
                IssueHandoverParam.TargetInfo targetInfo = (IssueHandoverParam.TargetInfo)info.getOriginData();
                String depKey = targetInfo.getMsgToken();
                String depName = targetInfo.getGpsName();
                PeopleGroupMenu.GroupMenuItem menuItem = new PeopleGroupMenu.GroupMenuItem(depKey, depName);
                items.add(menuItem);
            }
        }

        if (items.size() > 0) {
            groupMenu.setGroupItems(items);
        }

    }
}
