/*
 * Shows one of five kinds of record lists in a RecyclerView, where each record is a map from
 * string keys to values. The type string given to the constructor decides two things: the row
 * layout chosen in onCreateViewHolder, and the key that the category filter compares. setData
 * keeps the full list and submits it. searchByCategory runs MFilter, which builds a subset from
 * that kept list and hands it back through setFilterData, so every later filter starts again from
 * the full data. Target rows embed a horizontal YHYCYearTargetAdapter, one per holder, which is
 * refilled on every bind.
 */
package com.belrania.rl.info.yhyc.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.rl.info.R;
import com.belrania.rl.info.yhyc.YHYCUtil;
import com.belrania.rl.info.yhyc.widget.YHYCCellView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YHYCListAdapter extends ListAdapter<Map<String, Object>, RecyclerView.ViewHolder> {
    /**
     * Created from the first parent's context and reused for every later row.
     */
    private LayoutInflater inflater;
    /**
     * Fixed in the constructor. The values "qus", "target", "targetreso" and "task" have their own
     * layouts, and any other value gets the duty layout.
     */
    private String mType;
    /**
     * Full list from setData, which the filter reads. Filtered submissions never overwrite it, so
     * choosing "-1" after a narrower category brings every item back.
     */
    private List<Map<String, Object>> mSourceData;
    /**
     * Created once per adapter and bound to it, so each search reuses the same Filter.
     */
    private MFilter mFilter;

    public YHYCListAdapter(String type) {
        // Both checks return false, so DiffUtil counts every item of a newly submitted list as
        // different from every old one. Each submitList therefore replaces and rebinds all rows
        // instead of matching them up.
        super(new DiffUtil.ItemCallback<Map<String, Object>>() {
            @Override
            public boolean areItemsTheSame(@NonNull Map<String, Object> oldItem, @NonNull Map<String, Object> newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull Map<String, Object> oldItem, @NonNull Map<String, Object> newItem) {
                return false;
            }
        });
        mType = type;
        mFilter = new MFilter(this);
    }

    /**
     * Must run before searchByCategory. Until then the filter finds no source list and leaves the
     * shown list unchanged.
     */
    public void setData(List<Map<String, Object>> data) {
        mSourceData = data;
        submitList(data);
    }

    /**
     * Package-private so MFilter can show a subset without touching mSourceData.
     */
    void setFilterData(List<Map<String, Object>> data) {
        submitList(data);
    }

    /**
     * Filter.filter is asynchronous: matching runs off the main thread and the result arrives
     * later through publishResults, so the shown list has not changed yet when this returns.
     * Passing "-1" shows everything.
     */
    public void searchByCategory(String category) {
        mFilter.filter(category);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // viewType is ignored and only mType decides the layout, so every row of one adapter gets
        // the same holder class.
        if (TextUtils.equals(mType, "qus")) {
            return new IssueViewHolder(inflater.inflate(R.layout.layout_info_yhyc_issue_item, parent, false));
        } else if (TextUtils.equals(mType, "target")) {
            return new TargetViewHolder(inflater.inflate(R.layout.layout_info_yhyc_target_item, parent, false));
        } else if (TextUtils.equals(mType, "targetreso")) {
            return new TargetResoViewHolder(inflater.inflate(R.layout.layout_info_yhyc_target_reso_item, parent, false));
        } else if (TextUtils.equals(mType, "task")) { // 工作任务
            return new TaskViewHolder(inflater.inflate(R.layout.layout_info_yhyc_task_item, parent, false));
        } else { // 管理职责
            // Any type not named above, "duty" included, lands here.
            return new DutyViewHolder(inflater.inflate(R.layout.layout_info_yhyc_duty_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class created in onCreateViewHolder. Because mType never
        // changes, every row takes the same branch.
        if (holder instanceof IssueViewHolder) {
            bindIssueViewHolder((IssueViewHolder) holder, position);
        } else if (holder instanceof TargetViewHolder) {
            bindTargetViewHolder((TargetViewHolder) holder, position);
        } else if (holder instanceof TargetResoViewHolder) {
            bindTargetResoViewHolder((TargetResoViewHolder) holder, position);
        } else if (holder instanceof TaskViewHolder) {
            bindTaskViewHolder((TaskViewHolder) holder, position);
        } else if (holder instanceof DutyViewHolder) {
            bindDutyViewHolder((DutyViewHolder) holder, position);
        }
    }

    private void bindIssueViewHolder(IssueViewHolder holder, int position) {
        // Each cell reads one key from the row map through YHYCUtil. The raw class value goes
        // through getCategory, together with mType, before it is displayed.
        Map<String, Object> info = getItem(position);
        holder.cellIssue.setValue(YHYCUtil.getValueString(info, "qusDesc"));
        holder.cellCategory.setValue(YHYCUtil.getCategory(mType, YHYCUtil.getValueString(info, "qusClass")));
        holder.cellCause.setValue(YHYCUtil.getValueString(info, "qusCause"));
        holder.cellLocation.setValue(YHYCUtil.getValueString(info, "qusPos"));
        holder.cellDesc.setValue(YHYCUtil.getValueString(info, "node"));
    }

    private void bindTargetViewHolder(TargetViewHolder holder, int position) {
        Map<String, Object> info = getItem(position);
        holder.cellCategory.setValue(YHYCUtil.getCategory(mType, YHYCUtil.getValueString(info, "tgClass")));
        holder.cellIndexMain.setValue(YHYCUtil.getValueString(info, "tgIndexMain"));
        holder.cellIndexCurrent.setValue(YHYCUtil.getValueString(info, "tgIndexCur"));
        holder.cellIndexExpect.setValue(YHYCUtil.getValueString(info, "tgIndexExcept"));
        holder.cellDesc.setValue(YHYCUtil.getValueString(info, "node"));
        holder.cellDutyDept.setValue(YHYCUtil.getValueString(info, "tgDuryDept"));
        // The nested adapter belongs to this holder and stays with it when the holder is recycled.
        // setData replaces its list and names the key inside each year map that holds the value,
        // here tyYearValue.
        holder.mYearTargetAdapter.setData(YHYCUtil.getListMap(info, "targetYearInfoList"), "tyYearValue");
    }

    private void bindTargetResoViewHolder(TargetResoViewHolder holder, int position) {
        Map<String, Object> info = getItem(position);
        // Numbering follows the position in the list currently shown: position 0 reads "1.", and a
        // filtered list renumbers from 1.
        holder.tvNumber.setText(TextUtils.concat(String.valueOf(position + 1), "."));
        holder.tvTitle.setText(YHYCUtil.getValueString(info, "lowerReaName"));
        holder.cellCategory.setValue(YHYCUtil.getCategory(mType, YHYCUtil.getValueString(info, "tgClass")));
        holder.cellIndexMain.setValue(YHYCUtil.getValueString(info, "tgIndexMain"));
        holder.cellIndexCurrent.setValue(YHYCUtil.getValueString(info, "tgIndexCur"));
        holder.cellIndexExpect.setValue(YHYCUtil.getValueString(info, "tgIndexExcept"));
        holder.cellDesc.setValue(YHYCUtil.getValueString(info, "node"));
        holder.cellHz.setValue(YHYCUtil.getValueString(info, "gmName"));
        // Uses the same nested adapter as target rows, but with a different year list
        // (targetResoYearInfoList) and value key (tsyYearValue).
        holder.mYearTargetAdapter.setData(YHYCUtil.getListMap(info, "targetResoYearInfoList"), "tsyYearValue");
    }

    private void bindTaskViewHolder(TaskViewHolder holder, int position) {
        Map<String, Object> info = getItem(position);
        List<Map<String, Object>> years = YHYCUtil.getListMap(info, "taskYearInfoList");
        holder.tvNumber.setText(TextUtils.concat(String.valueOf(position + 1), "."));
        holder.cellCategory.setValue(YHYCUtil.getCategory(mType, YHYCUtil.getValueString(info, "tsClass")));
        // The title comes from tsMain, and the three year values come from the nested
        // taskYearInfoList maps under tyYearValue.
        holder.tvTitle.setText(YHYCUtil.getValueString(info, "tsMain"));
        // Only the first three entries are shown and later ones are ignored. With fewer than
        // three, the remaining year cells are left empty.
        holder.cellFirstYear.setValue("");
        holder.cellTwoYear.setValue("");
        holder.cellThreeYear.setValue("");
        // The three cells are cleared first because holders are recycled. Without that, a row with
        // one year entry would still show the second and third values bound for an earlier row.
        for (int i = 0, size = years.size(); i < size; i++) {
            Map<String, Object> year = years.get(i);

            if (i == 0) {
                holder.cellFirstYear.setValue(YHYCUtil.getValueString(year, "tyYearValue"));
            } else if (i == 1) {
                holder.cellTwoYear.setValue(YHYCUtil.getValueString(year, "tyYearValue"));
            } else if (i == 2) {
                holder.cellThreeYear.setValue(YHYCUtil.getValueString(year, "tyYearValue"));
            }
        }
        holder.cellDesc.setValue(YHYCUtil.getValueString(info, "node"));
        holder.cellDutyDept.setValue(YHYCUtil.getValueString(info, "tsDutyDept"));
    }

    /**
     * Eight cells, each filled from one md-prefixed key. Only the category goes through
     * getCategory.
     */
    private void bindDutyViewHolder(DutyViewHolder holder, int position) {
        Map<String, Object> info = getItem(position);
        holder.cellCategory.setValue(YHYCUtil.getCategory(mType, YHYCUtil.getValueString(info, "mdClass")));
        holder.cellMdContent.setValue(YHYCUtil.getValueString(info, "mdContent"));
        holder.cellMainDept.setValue(YHYCUtil.getValueString(info, "mdMainDept"));
        holder.cellMainDuty.setValue(YHYCUtil.getValueString(info, "mdMainDuty"));
        holder.cellCoopDept.setValue(YHYCUtil.getValueString(info, "mdCoopDept"));
        holder.cellMdCoopDuty.setValue(YHYCUtil.getValueString(info, "mdCoopDuty"));
        holder.cellMdSpvDept.setValue(YHYCUtil.getValueString(info, "mdSpvDept"));
        holder.cellMdSpvItem.setValue(YHYCUtil.getValueString(info, "mdSpvItem"));
    }

    /**
     * Holds the issue row's views, looked up once at creation so that binding does no view
     * searches.
     */
    static class IssueViewHolder extends RecyclerView.ViewHolder {
        TextView tvNumber;
        TextView tvTitle;
        YHYCCellView cellCategory; // 类别
        YHYCCellView cellIssue; // 问题
        YHYCCellView cellCause; // 原因
        YHYCCellView cellLocation; // 位置
        YHYCCellView cellDesc; // 描述

        public IssueViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvTitle = itemView.findViewById(R.id.tv_title);
            cellCategory = itemView.findViewById(R.id.cell_category);
            cellIssue = itemView.findViewById(R.id.cell_issue);
            cellCause = itemView.findViewById(R.id.cell_cause);
            cellLocation = itemView.findViewById(R.id.cell_location);
            cellDesc = itemView.findViewById(R.id.cell_desc);
        }
    }

    /**
     * Builds its own horizontal year list and adapter once at creation. bindTargetViewHolder only
     * swaps the data.
     */
    static class TargetViewHolder extends RecyclerView.ViewHolder {
        YHYCCellView cellCategory; // 类别
        YHYCCellView cellIndexMain; // 主要指标和目标
        YHYCCellView cellIndexCurrent; // 现状描述
        YHYCCellView cellIndexExpect; // 期望值
        RecyclerView rvYearTarget; // 年度目标值
        YHYCCellView cellDutyDept; // 主管责任部门
        YHYCCellView cellDesc; // 描述

        YHYCYearTargetAdapter mYearTargetAdapter;

        public TargetViewHolder(@NonNull View itemView) {
            super(itemView);
            cellCategory = itemView.findViewById(R.id.cell_category);
            cellIndexMain = itemView.findViewById(R.id.cell_index_main);
            cellIndexCurrent = itemView.findViewById(R.id.cell_index_current);
            cellIndexExpect = itemView.findViewById(R.id.cell_index_except);
            rvYearTarget = itemView.findViewById(R.id.rv_year_target);
            cellDutyDept = itemView.findViewById(R.id.cell_duty_Dept);
            cellDesc = itemView.findViewById(R.id.cell_desc);

            // Horizontal and not reversed, so the year cells run left to right in list order.
            rvYearTarget.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            mYearTargetAdapter = new YHYCYearTargetAdapter();
            rvYearTarget.setAdapter(mYearTargetAdapter);
        }
    }

    /**
     * Same year-list setup as TargetViewHolder, plus a number, a title and the cellHz cell bound
     * from gmName.
     */
    static class TargetResoViewHolder extends RecyclerView.ViewHolder {
        TextView tvNumber;
        TextView tvTitle;
        YHYCCellView cellCategory; // 类别
        YHYCCellView cellIndexMain; // 主要指标和目标
        YHYCCellView cellIndexCurrent; // 现状描述
        YHYCCellView cellIndexExpect; // 期望值
        RecyclerView rvYearTarget; // 年度目标值
        YHYCCellView cellHz;
        YHYCCellView cellDesc; // 描述

        YHYCYearTargetAdapter mYearTargetAdapter;

        public TargetResoViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvTitle = itemView.findViewById(R.id.tv_title);
            cellCategory = itemView.findViewById(R.id.cell_category);
            cellIndexMain = itemView.findViewById(R.id.cell_index_main);
            cellIndexCurrent = itemView.findViewById(R.id.cell_index_current);
            cellIndexExpect = itemView.findViewById(R.id.cell_index_except);
            rvYearTarget = itemView.findViewById(R.id.rv_year_target);
            cellHz = itemView.findViewById(R.id.cell_hz);
            cellDesc = itemView.findViewById(R.id.cell_desc);

            rvYearTarget.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            mYearTargetAdapter = new YHYCYearTargetAdapter();
            rvYearTarget.setAdapter(mYearTargetAdapter);
        }
    }

    /**
     * Shows its years as three fixed cells instead of a nested list.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView tvNumber;
        TextView tvTitle;
        YHYCCellView cellCategory; // 类别
        YHYCCellView cellFirstYear; //第一年
        YHYCCellView cellTwoYear; // 第二年
        YHYCCellView cellThreeYear; // 第三年
        YHYCCellView cellDutyDept; // 主管责任部门
        YHYCCellView cellDesc; // 描述

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvTitle = itemView.findViewById(R.id.tv_title);
            cellCategory = itemView.findViewById(R.id.cell_category);
            cellFirstYear = itemView.findViewById(R.id.cell_first_year);
            cellTwoYear = itemView.findViewById(R.id.cell_two_year);
            cellThreeYear = itemView.findViewById(R.id.cell_three_year);
            cellDutyDept = itemView.findViewById(R.id.cell_duty_Dept);
            cellDesc = itemView.findViewById(R.id.cell_desc);
        }
    }

    /**
     * Text cells only, with no nested list and no numbering.
     */
    static class DutyViewHolder extends RecyclerView.ViewHolder {
        YHYCCellView cellCategory; // 类别
        YHYCCellView cellMdContent; // 管理和服务目标
        YHYCCellView cellMainDept; // 主导部门
        YHYCCellView cellMainDuty; // 主导岗位职责/检查事项
        YHYCCellView cellCoopDept; // 协作部门
        YHYCCellView cellMdCoopDuty; // 协作岗位职责/检查事项
        YHYCCellView cellMdSpvDept; // 监督部门
        YHYCCellView cellMdSpvItem; // 监督事项

        public DutyViewHolder(@NonNull View itemView) {
            super(itemView);
            cellCategory = itemView.findViewById(R.id.cell_category);
            cellMdContent = itemView.findViewById(R.id.cell_md_content);
            cellMainDept = itemView.findViewById(R.id.cell_main_dept);
            cellMainDuty = itemView.findViewById(R.id.cell_main_duty);
            cellCoopDept = itemView.findViewById(R.id.cell_coop_dept);
            cellMdCoopDuty = itemView.findViewById(R.id.cell_md_coop_duty);
            cellMdSpvDept = itemView.findViewById(R.id.cell_md_spv_dept);
            cellMdSpvItem = itemView.findViewById(R.id.cell_md_spv_item);
        }
    }

    /**
     * Static nested class that keeps an explicit adapter reference. It reads mSourceData and mType
     * directly and reports back through setFilterData.
     */
    static class MFilter extends Filter {
        private YHYCListAdapter adapter;

        MFilter(YHYCListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the filter's worker thread and reads whatever list setData last stored.
            List<Map<String, Object>> sourceList = adapter.mSourceData;
            // A null or empty source returns null results, which publishResults ignores, so the
            // shown list stays as it was.
            if (ArrayUtil.isEmpty(sourceList)) {
                return null;
            }

            FilterResults filterResults = new FilterResults();
            // "-1" skips matching and hands back the source list itself, not a new list.
            if (TextUtils.equals(constraint, "-1")) { // -1表示全部
                filterResults.values = sourceList;
                return filterResults;
            }

            List<Map<String, Object>> filterList = new ArrayList<>();
            // The class key is chosen by mType, and target and targetreso both use tgClass. For a
            // type not listed, category stays null, and TextUtils.equals then matches an item only
            // when the constraint is null too.
            for (Map<String, Object> item : sourceList) {
                String category = null;
                if (TextUtils.equals(adapter.mType, "qus")) {
                    category = YHYCUtil.getValueString(item, "qusClass");
                } else if (TextUtils.equals(adapter.mType, "target")) {
                    category = YHYCUtil.getValueString(item, "tgClass");
                } else if (TextUtils.equals(adapter.mType, "targetreso")) {
                    category = YHYCUtil.getValueString(item, "tgClass");
                } else if (TextUtils.equals(adapter.mType, "task")) {
                    category = YHYCUtil.getValueString(item, "tsClass");
                } else if (TextUtils.equals(adapter.mType, "duty")) {
                    category = YHYCUtil.getValueString(item, "mdClass");
                }
                // Exact text comparison: a constraint "2" matches a class value "2" but not "02".
                if (TextUtils.equals(category, constraint)) {
                    filterList.add(item);
                }
            }

            filterResults.values = filterList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread. The null check pairs with the empty-source return in
            // performFiltering.
            if (results != null) {
                adapter.setFilterData((List<Map<String, Object>>) results.values);
            }
        }
    }
}
