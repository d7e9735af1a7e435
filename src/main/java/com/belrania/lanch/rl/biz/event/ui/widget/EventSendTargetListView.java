/*
 * A selectable list of send targets, made of section heads with child rows under them, with search
 * and per-section filtering. setData marks the entries that match a preselected list and collects
 * them in mResults. filterByMenu limits the rows to one section unless the id is
 * "recommend_people", and filterBySearch runs the adapter's Filter. That filter matches child
 * names within the current section and highlights the key. A click toggles an entry, carries the
 * change between a head and its children, and passes mResults to the listener. currentKey,
 * currentMenuItem and mResults are fields of the outer view shared with the inner adapter.
 */
package com.belrania.lanch.rl.biz.event.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.event.entity.EventSendTargetInfo;
import com.belrania.lanch.rl.biz.records.presenter.beans.AdaptedOneLevelItemInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择事件上报目标列表
 */
public class EventSendTargetListView extends RecyclerView {

    private LayoutInflater mInflater;
    private TargetAdapter mAdapter;
    /**
     * Flat list in which each child row points to its head through getParentItem, compared by
     * identity; getSubLit also needs each child to come after its head.
     */
    private List<AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>> mFullData;
    /**
     * Entries currently chosen, built by setData and updated by clicks; the listener receives this
     * same list object.
     */
    private List<AdaptedOneLevelItemInfo> mResults;

    /**
     * Set only in publishResults, so it stays null until a search has been published; it drives
     * highlighting and tells filterByMenu whether to repeat the search.
     */
    private String currentKey;
    private String currentMenuItem;

    private EventSendTargetItemClickListener listener;

    public EventSendTargetListView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EventSendTargetListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EventSendTargetListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new TargetAdapter();
        setAdapter(mAdapter);

        this.mResults = new ArrayList<>();
    }

    public List<AdaptedOneLevelItemInfo> getResults() {
        return mResults;
    }

    /**
     * fullDatas is iterated whenever selectedItems is non-empty, so it must be non-null in that
     * case; each match is flagged selected and appended to mResults.
     */
    public void setData(List<AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>> fullDatas,
                        List<EventSendTargetInfo.EventSendTargetItem> selectedItems, EventSendTargetItemClickListener listener) {
        this.listener = listener;
        this.mFullData = fullDatas;
        if (!ArrayUtil.isListEmpty(selectedItems)) {
            for (AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem> info : fullDatas) {
                if (isInSelectedList(info, selectedItems)) {
                    info.setSelected(true);
                    mResults.add(info);
                }
            }

            // 特殊情况：包含了选项中不存在的选项，需要前置添加入结果列表
            for (EventSendTargetInfo.EventSendTargetItem item : selectedItems) {
                boolean isFound = false;
                for (AdaptedOneLevelItemInfo info : mResults) {
                    // Matches on id alone. An item rejected above for a different name or riverID
                    // gets its own new entry here only if no entry with its id was added to
                    // mResults.
                    if (info.getId().equals(String.valueOf(item.getId()))) {
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem> info = new AdaptedOneLevelItemInfo<>(String.valueOf(item.getId()), item.getName());
                    EventSendTargetInfo.EventGroupItem originData = new EventSendTargetInfo.EventGroupItem();
                    originData.setAdcd(item.getAdcd());
                    originData.setGroupID(item.getId());
                    originData.setGroupName(item.getName());
                    originData.setType(item.getType());
                    info.setOriginData(originData);
                    mResults.add(info);
                }
            }
        }

        // 刷新选中后的页面
        mAdapter.setData(mFullData);

        // 返回更新后的已选择数据，用于UI呈现
        if (listener != null && !ArrayUtil.isListEmpty(mResults)) {
            listener.onResultChanged(mResults);
        }
    }

    public void filterByMenu(String menuItemId) {
        // Stored before the search branch, because filterBySearch reads currentMenuItem when it
        // picks which rows to search.
        this.currentMenuItem = menuItemId;
        if (TextUtils.isEmpty(currentKey)) {
            // 推荐人员不筛选，显示所有
            if ("recommend_people".equals(menuItemId)) {
                mAdapter.setData(mFullData);
            } else {
                // Shows the chosen head and its children; an id that matches no entry gives an
                // empty list.
                mAdapter.setData(getSubLit(menuItemId));
            }
        } else {
            filterBySearch(currentKey);
        }
    }

    public void filterBySearch(String key) {
        mAdapter.getFilter().filter(key);
    }

    /**
     * An entry matches when its id equals the item's id as a string and the names are equal. If
     * the item has a riverID above 0 and the entry wraps a ChiefObject, the river ids must also
     * match. Example: item riverID 3 against a ChiefObject with riverID 4 is no match, while
     * riverID 0 skips that test.
     */
    private boolean isInSelectedList(AdaptedOneLevelItemInfo needleInfo, List<EventSendTargetInfo.EventSendTargetItem> selectedList) {
        if (ArrayUtil.isListEmpty(selectedList)) {
            return false;
        } else {
            boolean flag = false;
            Iterator<EventSendTargetInfo.EventSendTargetItem> itemIterator = selectedList.iterator();

            // 选项的id和name都需相同，但区域的满足条件要更多些，具体细节看ChiefObject结构
            while (itemIterator.hasNext()) {
                EventSendTargetInfo.EventSendTargetItem item = itemIterator.next();
                String needleId = needleInfo.getId();
                String needleName = needleInfo.getName();
                Object originData = needleInfo.getOriginData();
                if (needleId.equals(String.valueOf(item.getId())) && needleName.equals(item.getName())) {

                    flag = true;
                    int riverID = item.getRiverID();
                    // 针对区域：河长人员的选择，还要比较riverID是否相同
                    if (riverID > 0
                            && originData instanceof EventSendTargetInfo.ChiefObject
                            && riverID != ((EventSendTargetInfo.ChiefObject) originData).getRiverID()) {
                        flag = false;
                    }
                    // Stops only on a confirmed match; otherwise it keeps scanning, because a
                    // later item may have the same id and name with the right river.
                    if (flag) {
                        break;
                    }
                }
            }

            return flag;
        }
    }

    /**
     * Example: [H1, a, b, H2, c] with a and b under H1 and the menu id equal to H1's id gives [H1,
     * a, b]. Children are tested by identity against the last head matched, so any child listed
     * before its head is left out.
     */
    private List<AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>> getSubLit(String filterMenuID) {
        List<AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>> tempFilterResults = new ArrayList<>();
        Iterator<AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>> iterator = mFullData.iterator();
        AdaptedOneLevelItemInfo tempHeadInfo = null;
        while (iterator.hasNext()) {
            AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem> current = iterator.next();
            if (filterMenuID.equals(current.getId())) {
                tempFilterResults.add(current);
                tempHeadInfo = current;
            } else {
                if (tempHeadInfo != null && current.getParentItem() == tempHeadInfo) {
                    tempFilterResults.add(current);
                }
            }
        }
        return tempFilterResults;
    }

    private class TargetAdapter extends RecyclerView.Adapter<TargetAdapter.TargetViewHolder> implements OnClickListener, Filterable {

        static final int VIEW_TYPE_HEAD = 1;
        static final int VIEW_TYPE_ITEM = 2;

        private List<AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>> data;

        @SuppressLint("NotifyDataSetChanged")
        public void setData(List<AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Heads and items use separate layouts; the type is read again in onBindViewHolder.
            return data.get(position).isSectionHead() ? VIEW_TYPE_HEAD : VIEW_TYPE_ITEM;
        }

        @NonNull
        @Override
        public TargetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_HEAD) {
                View view = mInflater.inflate(R.layout.layout_event_send_target_header, parent, false);
                return new TargetViewHolder(view);
            } else {
                View view = mInflater.inflate(R.layout.layout_event_send_target_item, parent, false);
                return new TargetViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull TargetViewHolder holder, int position) {
            AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem> info = data.get(position);
            // Uses the key of the last published search; if the name does not contain it, the
            // plain name is shown.
            SpannableString spannableString = getColoredName(info.getName(), currentKey);
            if (spannableString != null) {
                holder.nameView.setText(spannableString);
            } else {
                holder.nameView.setText(info.getName());
            }
            // The tag carries the entry to onClick; the adapter is the single click listener for
            // every row.
            holder.itemView.setTag(info);
            holder.itemView.setOnClickListener(this);

            // Only item rows show the river name, and only for ChiefObject data; head rows leave
            // subInfoView untouched.
            if (getItemViewType(position) == VIEW_TYPE_ITEM) {
                Object sectionData = info.getOriginData();
                if (sectionData instanceof EventSendTargetInfo.ChiefObject) {
                    EventSendTargetInfo.ChiefObject chiefObject = (EventSendTargetInfo.ChiefObject) sectionData;
                    holder.subInfoView.setText(chiefObject.getRiverName());
                    holder.subInfoView.setVisibility(VISIBLE);
                } else {
                    holder.subInfoView.setVisibility(GONE);
                }
            }
            holder.checkBox.setChecked(info.isSelected());
        }

        /**
         * Colors only the first occurrence. Example: name "Zhang San" with key "San" colors
         * characters 6 to 9. A null name or key returns null, so the caller falls back to plain
         * text.
         */
        private SpannableString getColoredName(String name, String queryKey) {
            if (name == null || queryKey == null) {
                return null;
            }

            if(name.contains(queryKey)){
                int start = name.indexOf(queryKey);
                int end = start + queryKey.length();
                SpannableString spannableString = new SpannableString(name);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_bg_orange)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            } else {
                return null;
            }
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onClick(View v) {
            // The flag is flipped first; the branches below act on the state before the click.
            AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem> targetInfo = (AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>) v.getTag();

            boolean preSelected = targetInfo.isSelected();

            targetInfo.setSelected(!preSelected);

            // 要切换状态，变成选中？变成未选中？
            // 之前已选中，要取消了
            if (preSelected) {
                // Unchecking a head only clears children that were in mResults. The head's own
                // entry is not removed from mResults here.
                if (targetInfo.isSectionHead()) {
                    // 取消某个head相当于取消某个section，有子项及时移除之
                    removeAllChildren(targetInfo);
                } else {
                    // 默认包含不选中
                    if (mResults.contains(targetInfo)) {
                        mResults.remove(targetInfo);
                    }
                    // 取消选中，自然所有父亲都不选中，或者某个挑上去的人
                    targetInfo.getParentItem().setSelected(false);
                }
            } else {
                // 之前未选中，要选中了
                if (targetInfo.isSectionHead()) {
                    // 是某个section的父级标题
                    addAllChildren(targetInfo);
                } else {
                    // 子项，默认不包含相同，添加进来
                    if (!mResults.contains(targetInfo)) {
                        mResults.add(targetInfo);
                    }

                    // 查看当前所有数据里，看看父级所有的子项是否已经全部选中，是的话，要更新父级的状态为选中；否则，不需要处理父级的状态
                    AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem> parent = targetInfo.getParentItem();
                    boolean isAllSelected = true;
                    // Scans mFullData, not the filtered rows, so a head becomes checked only when
                    // all its children are selected, including hidden ones.
                    Iterator<AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>> iterator = mFullData.iterator();
                    while (iterator.hasNext()) {
                        AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem> next = iterator.next();
                        if (next.getParentItem() == parent && !next.isSelected()) {
                            isAllSelected = false;
                            break;
                        }
                    }
                    if (isAllSelected) {
                        parent.setSelected(true);
                    }
                }
            }

            // Redraws every row, because one click can change the head's checkbox and its
            // children's checkboxes.
            notifyDataSetChanged();

            if (EventSendTargetListView.this.listener != null) {
                // Reports after every click, even when mResults is left unchanged.
                listener.onResultChanged(mResults);
            }

        }

        private void removeAllChildren(AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem> parent) {
            // Walks the rows currently shown, so under a search or section filter, hidden children
            // keep their state.
            Iterator<AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>> iterator = data.iterator();
            while (iterator.hasNext()) {
                AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem> next = iterator.next();
                if (next.getParentItem() == parent) {
                    if (mResults.contains(next)) {
                        next.setSelected(false);
                        mResults.remove(next);
                    }
                }
            }
        }

        /**
         * Only children not already in mResults are flagged and added, which keeps entries from
         * repeating.
         */
        private void addAllChildren(AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem> parent) {
            Iterator<AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>> iterator = data.iterator();
            while (iterator.hasNext()) {
                AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem> next = iterator.next();
                if (next.getParentItem() == parent) {
                    if (!mResults.contains(next)) {
                        next.setSelected(true);
                        mResults.add(next);
                    }
                }
            }
        }


        @Override
        public Filter getFilter() {
            // A new Filter is made on each call. Android runs performFiltering on a worker thread
            // and publishResults on the main thread, so the fields read here may change in
            // between.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String queryKey = constraint.toString();

                    List<AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>> sourceData;
                    // An empty query restores the current section, or every row when no section or
                    // "recommend_people" is set, with heads included.
                    if (TextUtils.isEmpty(queryKey)) {
                        if (currentMenuItem != null
                                && !"recommend_people".equals(currentMenuItem)) {
                            sourceData = getSubLit(currentMenuItem);
                        } else {
                            sourceData = mFullData;
                        }
                    } else {
                        List<AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>> filterResults = new ArrayList<>();

                        List<AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>> source = mFullData;
                        // 存在菜单选项，要从某个分类的列表中筛选，而不是所有的列表结果
                        if (currentMenuItem != null
                                && !"recommend_people".equals(currentMenuItem)) {
                            source = getSubLit(currentMenuItem);
                        }

                        Iterator<AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>> iterator = source.iterator();
                        while (iterator.hasNext()) {
                            AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem> next = iterator.next();
                            // Heads are always left out of search results, so a search shows
                            // matching child rows with no section titles.
                            if (!next.isSectionHead() && next.getName() != null && next.getName().contains(queryKey)) {
                                filterResults.add(next);
                            }
                        }

                        sourceData = filterResults;
                    }

                    FilterResults results = new FilterResults();
                    results.values = sourceData;

                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The key is stored only when results are published, so the highlighting and
                    // filterByMenu follow the most recent search that finished.
                    currentKey = constraint.toString();
                    setData((List<AdaptedOneLevelItemInfo<EventSendTargetInfo.EventGroupItem>>) results.values);
                }
            };
        }


        private class TargetViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            CheckBox checkBox;
            TextView subInfoView;

            TargetViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.name_view);
                checkBox = itemView.findViewById(R.id.selector_view_single);
                subInfoView = itemView.findViewById(R.id.sub_info_view);
            }

        }
    }


    /**
     * 选中的事件上报上报对象列表发生变更
     */
    public interface EventSendTargetItemClickListener {
        /**
         * Receives the live mResults list, which the view keeps changing after this call.
         */
        void onResultChanged(List<AdaptedOneLevelItemInfo> items);
    }
}
