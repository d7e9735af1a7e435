/*
 * Renders patrol records as a vertical list: setXcRecordInfo reads the keyed JSON object from the
 * record info and keeps each key whose value is not JSON null. It hands those keys to an adapter
 * that may add a totals row and a frequency grid row before one wrapper row per key. Each wrapper
 * row holds a nested InnerItemsListView whose rows come from parsing that key's JSON array into
 * RecordItemInfo beans, grouped under document and patrol-log headers. The source type and click
 * listener live in static fields, so the latest setXcRecordInfo call on any instance decides
 * buttons and click handling for every nested row. Tapping a frequency cell toggles one selection
 * and sends the matching months in a local broadcast.
 */
package com.belrania.lanch.rl.biz.records.ui.fragment.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizConstants;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.beans.QuestListInfo;
import com.belrania.lanch.rl.biz.records.model.beans.XCRecordInfo;
import com.belrania.lanch.rl.share.Share;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/**
 * 巡查记录列表
 */
public class XCRecordListView extends RecyclerView {

    private static final String TAG = "XCRecordListView";
    private XCRecordItemAdapter adapter;
    private LayoutInflater inflater;
    private XCRecordInfo xcRecordInfo;
    /**
     * Static, so every instance shares it and the static nested list can read it. The value 1 is
     * the only one that lets the reminder and supervise buttons appear in inner rows. It stays 1
     * until setXcRecordInfo passes another value.
     */
    private static int sSourceType = 1;
    /**
     * Static listener set on every inner item row and on the reminder and supervise buttons. The
     * clicked view's tag carries its RecordItemInfo, so one listener serves all of them. It is
     * null until setXcRecordInfo runs.
     */
    private static OnClickListener viewOnClickListener;

    public XCRecordListView(Context context) {
        super(context);
    }

    public XCRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRecordListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the source type and listener statically, then rebuilds the row list from the new info
     * and redraws all rows. Later calls on any instance replace the static values for every list.
     */
    public void setXcRecordInfo(int sourceType, XCRecordInfo xcRecordInfo, OnClickListener onItemClickListener) {
        sSourceType = sourceType;
        viewOnClickListener = onItemClickListener;
        // The adapter and layout manager are created on the first call only. Later calls just swap
        // the data in that same adapter.
        if (adapter == null) {
            adapter = new XCRecordItemAdapter();
            setAdapter(adapter);
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // onCreateViewHolder uses this inflater, so it must exist before the first layout pass
        // creates rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }

        this.xcRecordInfo = xcRecordInfo;
        // This is null when there is no record object or it has no keys; setData turns null into
        // an empty list.
        List<String> keys = translate(xcRecordInfo);
        adapter.setData(xcRecordInfo, keys);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the xcrecords element as a JsonObject. It returns null when the info, its data or
     * that element is missing or JSON null. A present element must be a JSON object, because
     * Gson's getAsJsonObject throws otherwise. renderWrapperView calls this again at bind time, so
     * rows read the adapter's current info.
     */
    private JsonObject getRecords(XCRecordInfo xcRecordInfo) {
        if (xcRecordInfo == null) {
            return null;
        }
        XCRecordInfo.DataBean data = xcRecordInfo.getData();
        if (data == null) {
            return null;
        }
        JsonElement records = data.getXcrecords();
        if (records == null || records instanceof JsonNull) {
            return null;
        }
        return records.getAsJsonObject();
    }

    /**
     * Collects the record keys, in the object's iteration order, whose values are present and not
     * JSON null. For example, {"a":[...],"b":null} yields ["a"]. It returns null when there is no
     * record object or the object has no keys. An object whose values are all JSON null yields an
     * empty list instead.
     */
    private List<String> translate(XCRecordInfo xcRecordInfo) {
        JsonObject recordsObject = getRecords(xcRecordInfo);

        if (recordsObject == null || recordsObject.isJsonNull()) {
            return null;
        }

        List<String> keyList = new ArrayList<>();

        Set<String> keys = recordsObject.keySet();
        if (keys == null || keys.isEmpty()) {
            return null;
        }

        for (String key : keys) {
            JsonElement value = recordsObject.get(key);
            if (value == null || value instanceof JsonNull) {
                continue;
            }
            keyList.add(key);
        }

        return keyList;
    }

    /**
     * Keeps one flat row list where header rows are empty-string placeholders in the same list as
     * the record keys. An adapter position therefore indexes data directly. getItemViewType works
     * out again from the position which placeholder a row stands for.
     */
    private class XCRecordItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_COUNT_VIEW = 1;
        private static final int TYPE_WRAPPER_VIEW = 2;
        private static final int TYPE_QUARTER_COUNT_VIEW = 3;
        private static final int TYPE_MONTH_COUNT_VIEW = 4;
        private List<String> data;
        private XCRecordInfo xcRecordInfo;
        /**
         * True when the key list was empty before placeholders were added. In that case the
         * wrapper row shows the empty message instead of items.
         */
        private boolean emptyData = false;

        /**
         * Inserts placeholders into the passed list itself, so the caller's list changes too.
         * Example: yearParam > 0 and type 2 with frequency statuses, plus keys [k1, k2], gives
         * ["", "", k1, k2]: a totals row, a quarter grid, then two wrapper rows. yearParam > 0
         * with no frequency and no keys gives ["", ""]: a totals row, then one wrapper row with
         * the empty message. xcRecordInfo must not be null, since showCountView dereferences it.
         */
        public void setData(XCRecordInfo xcRecordInfo, List<String> data) {
            this.data = data;
            this.xcRecordInfo = xcRecordInfo;
            // This is computed before the placeholders go in, because afterwards the list is never
            // empty whenever the totals row is shown.
            emptyData = ArrayUtil.isListEmpty(data);
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            // Inserting at 0 first and then at 1 puts the totals row before the frequency row.
            if (showCountView()) {
                this.data.add(0, "");
                if (isShowFrequency(xcRecordInfo.getData())) {
                    this.data.add(1, "");
                }
            }
            // This extra placeholder gives the empty message a row of its own. It always becomes a
            // wrapper row, since only positions 0 and 1 can take the other types.
            if (emptyData) {
                this.data.add("");  // 添加 空View
            }
        }

        /**
         * Totals and frequency rows appear only when the year parameter is positive. setData and
         * getItemViewType both use this check, so placeholders and view types line up.
         */
        private boolean showCountView() {
            return xcRecordInfo.getYearParam() > 0;
        }

        /**
         * The frequency grid needs a non-empty status list and a type other than 3. Later, type 2
         * selects the quarter layout and any other type selects the month layout.
         */
        private boolean isShowFrequency(XCRecordInfo.DataBean dataBean) {
            if (dataBean == null) {
                return false;
            }
            if (dataBean.getFrequencyStatuses() == null || dataBean.getFrequencyStatuses().isEmpty()) {
                return false;
            }

            return !(dataBean.getType() == 3);
        }

        /**
         * Position 0 is the totals row, and position 1 is the frequency row, only when
         * showCountView holds. Every other position, including the empty-message row, is a wrapper
         * row. This must match the placeholders setData inserts, or keys would be read from the
         * wrong positions.
         */
        @Override
        public int getItemViewType(int position) {
            if (showCountView()) {
                if (position == 0) {
                    return TYPE_COUNT_VIEW;
                } else if (position == 1 && isShowFrequency(xcRecordInfo.getData())) {
                    if (xcRecordInfo.getData().getType() == 2) {
                        return TYPE_QUARTER_COUNT_VIEW;
                    } else {
                        return TYPE_MONTH_COUNT_VIEW;
                    }
                }
            }

            return TYPE_WRAPPER_VIEW;
        }

        /**
         * Quarter and month rows share FrequencyViewHolder but inflate different layouts.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View countView;
            if (viewType == TYPE_COUNT_VIEW) {
                countView = inflater.inflate(R.layout.layout_record_count_view_yns, parent, false);
                return new CountViewHolder(countView);
            } else if (viewType == TYPE_QUARTER_COUNT_VIEW) {
                countView = inflater.inflate(R.layout.layout_record_frequency_quarter_view, parent, false);
                return new FrequencyViewHolder(countView);
            } else if (viewType == TYPE_MONTH_COUNT_VIEW) {
                countView = inflater.inflate(R.layout.layout_record_frequency_month_view, parent, false);
                return new FrequencyViewHolder(countView);
            } else {
                countView = inflater.inflate(R.layout.layout_record_list_wrapper_view, parent, false);
                return new WrapperViewHolder(countView);
            }
        }

        /**
         * Dispatches on the holder's own view type, so each cast matches the holder that
         * onCreateViewHolder built for that type.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int itemViewType = holder.getItemViewType();
            if (itemViewType == TYPE_COUNT_VIEW) {
                renderCountView((CountViewHolder) holder);
            } else if (itemViewType == TYPE_QUARTER_COUNT_VIEW || itemViewType == TYPE_MONTH_COUNT_VIEW) {
                renderFrequencyView((FrequencyViewHolder) holder);
            } else {
                renderWrapperView((WrapperViewHolder) holder, position);
            }
        }

        /**
         * Shows the ok, total and act counts. Visibility is reset to VISIBLE first, because a
         * recycled holder may have been hidden earlier when data was null.
         */
        private void renderCountView(CountViewHolder holder) {
            holder.itemView.setVisibility(View.VISIBLE);

            XCRecordInfo.DataBean data = xcRecordInfo.getData();
            if (data != null) {
                holder.okCountView.setText(String.valueOf(data.getOknum()));
                holder.allCountView.setText(String.valueOf(data.getAllnum()));
                holder.actCountView.setText(String.valueOf(data.getActNum()));
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }

        /**
         * Rows with empty data show only the message. Otherwise the row's key picks a JSON array
         * from the current records, and that array is split into headed item rows for the nested
         * list. If the record object is missing, the nested list is hidden.
         */
        private void renderWrapperView(WrapperViewHolder holder, int position) {
            if (emptyData) {
                holder.tvEmptyView.setVisibility(View.VISIBLE);
                holder.innerItemsListView.setVisibility(View.GONE);
                return;
            }

            holder.tvEmptyView.setVisibility(View.GONE);
            holder.innerItemsListView.setVisibility(View.VISIBLE);

            // 渲染 ItemsView
            String recordKey = data.get(position);
            JsonObject records = getRecords(xcRecordInfo);
            if (records == null) {
                holder.innerItemsListView.setVisibility(View.GONE);
                return;
            }

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Only the last row gets the bottom margin, and not when it is also the first row. The
            // else branch clears a margin left on a recycled holder.
            if (position > 0 && position == getItemCount() - 1) {
                layoutParams.bottomMargin =
                        getResources().getDimensionPixelSize(R.dimen.biz_listview_bottom_margin);
            } else {
                layoutParams.bottomMargin = 0;
            }

            // Here the key is real, because placeholder positions reach this method only in the
            // empty case handled above. The key came from translate, so its value is present; it
            // must be a JSON array for getAsJsonArray to succeed.
            JsonArray jsonArray = records.get(recordKey).getAsJsonArray();
            holder.innerItemsListView.setVisibility(View.VISIBLE);
            holder.innerItemsListView.setData(transRecordItems(recordKey, jsonArray));
        }

        /**
         * Fills the frequency row with the count text ending in 次 and the grid data. The grid gets
         * 4 columns for quarter type 2 and 6 otherwise. The label text is set only for types 1 and
         * 0.
         */
        private void renderFrequencyView(FrequencyViewHolder holder) {
            XCRecordInfo.DataBean dataBean = xcRecordInfo.getData();
            int type = dataBean.getType();
            holder.itemView.setVisibility(View.VISIBLE);
            holder.tvPatrolCount.setText(dataBean.getFrequency() + "次");
            holder.adapter.setData(dataBean.getType(), dataBean.getFrequencyStatuses());
            holder.layoutManager.setSpanCount((type == 2) ? 4 : 6);
            if (type == 1) { // 月
                holder.tvLabel.setText(getContext().getString(R.string.month_patrol));
            } else if (type == 0) { // 周
                holder.tvLabel.setText(getContext().getString(R.string.week_patrol));
            }
        }

        /**
         * Parses each array element into a RecordItemInfo with Gson and keeps only document types
         * and patrol-log types; other types are dropped. The output is a doc header followed by
         * the docs, then a patrol-log header followed by those items. Example: key "A" with two 文件
         * items and one 问题记录 gives [DOC_HEADER "A", file, file, XCJL_HEADER, issue]. A null array
         * gives null.
         */
        private List<XCRecordInfo.RecordItemInfo> transRecordItems(String title, JsonArray values) {
            if (values == null) {
                return null;
            }
            // One Gson instance serves every element of this array.
            Gson gson = new Gson();
            List<XCRecordInfo.RecordItemInfo> recordItemInfos = new ArrayList<>();
            List<XCRecordInfo.RecordItemInfo> docs = new ArrayList<>();
            List<XCRecordInfo.RecordItemInfo> xcjls = new ArrayList<>();
            for (JsonElement item : values) {
                XCRecordInfo.RecordItemInfo itemBean = gson.fromJson(item, XCRecordInfo.RecordItemInfo.class);
                if (isDocType(itemBean)) {
                    docs.add(itemBean);
                }
                if (isXcjlType(itemBean)) {
                    xcjls.add(itemBean);
                }
            }
            if (docs.size() > 0) {
                recordItemInfos.add(generateHeaderItem(title, "DOC_HEADER"));
                recordItemInfos.addAll(docs);
            }
            if (xcjls.size() > 0) {
                XCRecordInfo.RecordItemInfo xcjlHeader =
                        generateHeaderItem(title, "XCJL_HEADER");
                recordItemInfos.add(xcjlHeader);
                recordItemInfos.addAll(xcjls);

                // When both groups exist, the key title appears only once, on the doc header.
                // Clearing it here still changes the row, because the list holds this same header
                // object.
                if (docs.size() > 0) {
                    xcjlHeader.setTitle(null);
                }
            }

            // A key whose items all fall outside both groups still shows its title through a
            // single general header.
            if (xcjls.size() == 0 && docs.size() == 0) {
                recordItemInfos.add(generateHeaderItem(title, "GENERAL_HEADER"));
            }
            return recordItemInfos;
        }

        private XCRecordInfo.RecordItemInfo generateHeaderItem(String title, String headerType) {
            XCRecordInfo.RecordItemInfo headerItemInfo = new XCRecordInfo.RecordItemInfo();
            headerItemInfo.setTitle(title);
            headerItemInfo.setType(headerType);
            return headerItemInfo;
        }

        /**
         * The patrol-log group holds issue records and patrol tracks. The type must be non-null,
         * since a switch on a null String throws NullPointerException.
         */
        private boolean isXcjlType(XCRecordInfo.RecordItemInfo itemBean) {
            switch (itemBean.getType()) {
                case "问题记录":
                case "巡查轨迹":
                    return true;
                default:
                    return false;
            }
        }

        /**
         * The document group holds record sheets, supervision orders, files and content items.
         * These strings must match the ones InnerItemsAdapter maps to view types and renderers.
         */
        private boolean isDocType(XCRecordInfo.RecordItemInfo itemBean) {
            switch (itemBean.getType()) {
                case "巡查记录表":
                case "督办单":
                case "文件":
                case "内容":
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        private class CountViewHolder extends RecyclerView.ViewHolder {

            private TextView allCountView;
            private TextView okCountView;
            private TextView actCountView;

            public CountViewHolder(View view) {
                super(view);
                allCountView = view.findViewById(R.id.count_all_num);
                okCountView = view.findViewById(R.id.count_ok_num);
                actCountView = view.findViewById(R.id.count_act_num);
            }
        }

        /**
         * Each frequency row builds its own grid and adapter once per holder. Nested scrolling is
         * off, so the grid moves with the outer list instead of scrolling by itself.
         */
        private class FrequencyViewHolder extends RecyclerView.ViewHolder {
            TextView tvPatrolCount;
            TextView tvLabel;
            RecyclerView rvList;
            GridLayoutManager layoutManager;
            FrequencyAdapter adapter;
            public FrequencyViewHolder(View view) {
                super(view);
                tvPatrolCount = view.findViewById(R.id.tv_patrol_count);
                tvLabel = view.findViewById(R.id.tv_label);
                rvList = view.findViewById(R.id.rv_list);
                // The grid starts with 4 columns; renderFrequencyView sets the real span count on
                // every bind.
                layoutManager = new GridLayoutManager(getContext(), 4);
                rvList.setNestedScrollingEnabled(false);
                rvList.setLayoutManager(layoutManager);
                adapter = new FrequencyAdapter();
                rvList.setAdapter(adapter);
            }
        }

        private class WrapperViewHolder extends RecyclerView.ViewHolder {

            TextView tvEmptyView;
            InnerItemsListView innerItemsListView;

            public WrapperViewHolder(View view) {
                super(view);
                tvEmptyView = view.findViewById(R.id.tv_empty_view);
                innerItemsListView = view.findViewById(R.id.inner_list_view);
            }
        }
    }

    /**
     * Static nested list that can be built from XML. Every constructor builds its own adapter and
     * vertical layout manager, so setData can be called right after the view is created.
     */
    public static class InnerItemsListView extends RecyclerView {

        private InnerItemsAdapter innerItemsAdapter;

        public InnerItemsListView(Context context) {
            super(context);
            init(context);
        }

        public InnerItemsListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public InnerItemsListView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);

        }

        private void init(Context context) {
            innerItemsAdapter = new InnerItemsAdapter(context);
            setAdapter(innerItemsAdapter);
            setLayoutManager(new LinearLayoutManager(context));
        }

        /**
         * Replaces the item list and redraws all rows. The adapter keeps the list it is given.
         */
        public void setData(List<XCRecordInfo.RecordItemInfo> list) {
            innerItemsAdapter.setData(list);
            innerItemsAdapter.notifyDataSetChanged();
        }

        /**
         * Maps RecordItemInfo type strings to row kinds: the header markers from transRecordItems,
         * six item types, and everything else as a general header.
         */
        private class InnerItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            private static final int TYPE_HEADER_GENERAL = 0;
            private static final int TYPE_HEADER_DOC = 1;
            private static final int TYPE_HEADER_XCJL = 2;
            private static final int TYPE_DOC_XCJLB = 3;
            private static final int TYPE_DOC_DBD = 4;
            private static final int TYPE_DOC_PDF = 5;
            private static final int TYPE_XCJL_ISSUE = 6;
            private static final int TYPE_XCJL_TRACK = 7;
            private static final int TYPE_DOC_CONTENT = 8;
            private List<XCRecordInfo.RecordItemInfo> data;
            private LayoutInflater inflater;

            private InnerItemsAdapter(Context context) {
                this.inflater = LayoutInflater.from(context);
            }

            public void setData(List<XCRecordInfo.RecordItemInfo> data) {
                this.data = data;
            }

            /**
             * GENERAL_HEADER and any unknown type both fall to the default and get the header
             * layout. The header markers here must match the strings passed to generateHeaderItem.
             */
            @Override
            public int getItemViewType(int position) {
                String type = data.get(position).getType();
                switch (type) {
                    case "DOC_HEADER":
                        return TYPE_HEADER_DOC;
                    case "XCJL_HEADER":
                        return TYPE_HEADER_XCJL;
                    case "问题记录":
                        return TYPE_XCJL_ISSUE;
                    case "巡查轨迹":
                        return TYPE_XCJL_TRACK;
                    case "巡查记录表":
                        return TYPE_DOC_XCJLB;
                    case "督办单":
                        return TYPE_DOC_DBD;
                    case "文件":
                        return TYPE_DOC_PDF;
                    case "内容":
                        return TYPE_DOC_CONTENT;
                    default:
                        return TYPE_HEADER_GENERAL;
                }
            }

            /**
             * All three header kinds share one layout and holder and differ only in the subtitle
             * bound later. Every item type shares the normal item layout.
             */
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View viewHolder;
                if (viewType == TYPE_HEADER_GENERAL) {
                    viewHolder = inflater.inflate(R.layout.layout_record_item_header, parent, false);
                    return new InnerHeaderViewHolder(viewHolder);
                } else if (viewType == TYPE_HEADER_DOC || viewType == TYPE_HEADER_XCJL) {
                    viewHolder = inflater.inflate(R.layout.layout_record_item_header, parent, false);
                    return new InnerHeaderViewHolder(viewHolder);
                } else {
                    viewHolder = inflater.inflate(R.layout.layout_record_item_normal_item, parent, false);
                    return new InnerItemsViewHolder(viewHolder);
                }
            }

            /**
             * Order matters here. Item holders first get every child made visible, the shared
             * click listener and the item as tag; then the per-type renderer hides what that type
             * does not use. Without that reset, views hidden for one type would stay hidden when a
             * recycled holder shows another type. The casts hold because getItemViewType sends the
             * same strings to matching holders.
             */
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                XCRecordInfo.RecordItemInfo recordItemInfo = data.get(position);
                String itemType = recordItemInfo.getType();

                if (holder instanceof InnerItemsViewHolder) { // item 固定样式
                    setAllViewVisible((InnerItemsViewHolder) holder);
                    // Only item rows get the listener and tag, so header rows send no clicks to
                    // it.
                    holder.itemView.setOnClickListener(viewOnClickListener);
                    holder.itemView.setTag(recordItemInfo);
                }

                switch (itemType) {
                    case "DOC_HEADER":
                    case "XCJL_HEADER":
                    case "GENERAL_HEADER":
                        renderHeaderView(position, recordItemInfo, (InnerHeaderViewHolder) holder);
                        break;
                    case "督办单":
                        renderDbdItemView(recordItemInfo, (InnerItemsViewHolder) holder);
                        break;
                    case "巡查记录表":
                        renderXcjlbItemView(recordItemInfo, (InnerItemsViewHolder) holder);
                        break;
                    case "文件":
                    case "内容":
                        renderFileItemView(recordItemInfo, (InnerItemsViewHolder) holder);
                        break;
                    case "问题记录":
                        renderIssueItemView(recordItemInfo, (InnerItemsViewHolder) holder);
                        break;
                    case "巡查轨迹":
                        renderXcgjItemView(recordItemInfo, (InnerItemsViewHolder) holder);
                        break;
                }
            }

            /**
             * Looks up the icon in two steps: type string to an index, then index to a mipmap
             * icon. 文件 and 内容 share the file icon, and an unlisted type returns 0.
             */
            private int getIconId(String type) {
                int index = -1;
                switch (type) {
                    case "问题记录":
                        index = 0;
                        break;
                    case "巡查轨迹":
                        index = 1;
                        break;
                    case "督办单":
                        index = 2;
                        break;
                    case "巡查记录表":
                        index = 3;
                        break;
                    case "文件":
                    case "内容":
                        index = 4;
                        break;
                }
                switch (index) {
                    case 0:
                        return R.mipmap.icon_record_type_issue;
                    case 1:
                        return R.mipmap.icon_record_type_track;
                    case 2:
                        return R.mipmap.icon_record_type_dbd;
                    case 3:
                        return R.mipmap.icon_record_type_xcjlb;
                    case 4:
                        return R.mipmap.icon_record_type_file;
                    case 5:
                        return R.mipmap.icon_record_type_file;
                }
                return 0;
            }

            /**
             * Sets the status text through BizConstants, then chooses a background and text
             * colour. Statuses 0 and 1 get the gray uncommitted style; 2 and 9 get the cyan
             * committed style. Status 9 with supervision replaces the text with the supervised
             * label. Other statuses are logged, and the -1 markers skip both setters, so the view
             * keeps its earlier background and colour.
             */
            private void dealStatusView(int status, boolean beSupervised, TextView statusView) {
                statusView.setText(BizConstants.getStrStatus(getResources(), status));
                int bgId = -1;
                int textColorId = -1;
                switch (status) {
                    case 0:
                    case 1:
                        bgId = R.drawable.xcjlb_item_uncommit_bg; // 未提交
                        textColorId = R.color.color_text_gray;
                        break;
                    case 2:
                        bgId = R.drawable.xcjlb_item_commited_bg;
                        textColorId = R.color.color_dark_cyan;
                        break;
                    case 9:
                        bgId = R.drawable.xcjlb_item_commited_bg;
                        textColorId = R.color.color_dark_cyan;
                        if (beSupervised) {
                            statusView.setText(R.string.bill_item_supervisied); // "督办中" 状态处理
                        }
                        break;
                    default:
                        BizLogger.error(TAG, "dealStatusView unSupported status = " + status);
                        break;
                }
                if (bgId != -1) {
                    statusView.setBackgroundResource(bgId);
                }
                if (textColorId != -1) {
                    statusView.setTextColor(getResources().getColor(textColorId));
                }
            }

            /**
             * Supervision order row, where any nonzero supervision status counts as supervised.
             * Both buttons start hidden and can appear only for source type 1. Status 1 with one
             * of the three listed roles shows the reminder button. Status 9 with a supervising
             * role and no supervision yet shows the supervise button, whose text changes when
             * isWsz() is true.
             */
            private void renderDbdItemView(XCRecordInfo.RecordItemInfo recordItemInfo,
                                           InnerItemsViewHolder holder) {
                holder.iconView.setImageResource(getIconId(recordItemInfo.getType()));
                holder.nameView.setText(recordItemInfo.getTitle());
                String formatDate = BizUtils.dateForStrYMD(recordItemInfo.getCreatetm());
                holder.timeView.setText(formatDate);
                boolean isSupervisorStatus = recordItemInfo.getSupervisionStatus() != 0;
                int statusVal = recordItemInfo.getStepstatus();
                dealStatusView(statusVal, isSupervisorStatus, holder.status1View);

                holder.btnReminder.setVisibility(View.GONE);
                holder.btnSuperVisor.setVisibility(View.GONE);

                if (sSourceType == 1) { // 来自巡查业务
                    if (statusVal == 1) {
                        if (BizUtils.isRoleLDBM() || BizUtils.isRoleLLY()
                                || BizUtils.isRoleHzb()) {
                            holder.btnReminder.setVisibility(View.VISIBLE);
                            holder.btnReminder.setOnClickListener(viewOnClickListener);
                            holder.btnReminder.setTag(recordItemInfo);
                        }
                    } else if (statusVal == 9) {
                        if (BizUtils.canRoleSupervise() && !isSupervisorStatus) {
                            holder.btnSuperVisor.setOnClickListener(viewOnClickListener);
                            holder.btnSuperVisor.setTag(recordItemInfo);
                            holder.btnSuperVisor.setVisibility(View.VISIBLE);
                            if (Share.getAccountManager().isWsz()) {
                                holder.btnSuperVisor.setText(R.string.todo_item_btn_supervisor_ws);
                            }
                        }
                    }
                }

                holder.extraTextView.setVisibility(View.GONE);
                holder.status2View.setVisibility(View.GONE);
                holder.eventView.setVisibility(View.GONE);
            }

            /**
             * Record sheet row: status handling is the same as the supervision order, but it is
             * never marked supervised. Only the reminder button can appear, under the same source
             * type 1, status 1 and role checks.
             */
            private void renderXcjlbItemView(XCRecordInfo.RecordItemInfo recordItemInfo,
                                        InnerItemsViewHolder holder) {
                holder.iconView.setImageResource(getIconId(recordItemInfo.getType()));
                holder.nameView.setText(recordItemInfo.getTitle());
                String formatDate = BizUtils.dateForStrYMD(recordItemInfo.getCreatetm());
                holder.timeView.setText(formatDate);
                int statusVal = recordItemInfo.getStepstatus();
                dealStatusView(statusVal, false, holder.status1View);

                holder.btnReminder.setVisibility(View.GONE);

                if (sSourceType == 1) { // 来自巡查业务
                    if (statusVal == 1) {
                        if (BizUtils.isRoleLDBM() || BizUtils.isRoleLLY()
                                || BizUtils.isRoleHzb()) {
                            holder.btnReminder.setVisibility(View.VISIBLE);
                            holder.btnReminder.setOnClickListener(viewOnClickListener);
                            holder.btnReminder.setTag(recordItemInfo);
                        } else {
                            holder.btnReminder.setVisibility(GONE);
                        }
                    } else {
                        holder.btnReminder.setVisibility(GONE);
                    }
                }

                holder.btnSuperVisor.setVisibility(View.GONE);
                holder.extraTextView.setVisibility(View.GONE);
                holder.status2View.setVisibility(View.GONE);
                holder.eventView.setVisibility(View.GONE);
            }

            /**
             * File and content rows show only the icon, title and date; every status, event and
             * button view is hidden.
             */
            private void renderFileItemView(XCRecordInfo.RecordItemInfo recordItemInfo,
                                        InnerItemsViewHolder holder) {
                holder.iconView.setImageResource(getIconId(recordItemInfo.getType()));
                holder.nameView.setText(recordItemInfo.getTitle());
                String formatDate = BizUtils.dateForStrYMD(recordItemInfo.getCreatetm());
                holder.timeView.setText(formatDate);

                holder.extraTextView.setVisibility(View.GONE);
                holder.status2View.setVisibility(View.GONE);
                holder.status1View.setVisibility(View.GONE);
                holder.eventView.setVisibility(View.GONE);

                holder.btnReminder.setVisibility(View.GONE);
                holder.btnSuperVisor.setVisibility(View.GONE);
            }

            /**
             * Issue row: the name is the first linked question type's name, or blank when there is
             * none. The extra line shows the issue address in gray.
             */
            private void renderIssueItemView(XCRecordInfo.RecordItemInfo recordItemInfo,
                                             InnerItemsViewHolder holder) {
                holder.iconView.setImageResource(getIconId(recordItemInfo.getType()));
                List<QuestListInfo.Data.QusetTypeTempRelBean> qusetTypeRels = recordItemInfo.getQusetTypeRels();
                if (qusetTypeRels != null && qusetTypeRels.size() > 0) {
                    holder.nameView.setText(qusetTypeRels.get(0).getQuestTypenm());
                } else {
                    holder.nameView.setText("");
                }
                String formatDate = BizUtils.dateForStrYMD(recordItemInfo.getCreatetm());
                holder.timeView.setText(formatDate);

                holder.extraTextView.setText(recordItemInfo.getQuestAddr());
                holder.extraTextView.setTextColor(getResources().getColor(R.color.color_text_gray));

                holder.status1View.setVisibility(View.GONE);
                if (recordItemInfo.getEventflag() == 0) { // 非事件流转
                    holder.status2View.setVisibility(View.GONE);
                } else {
                    holder.status2View.setVisibility(View.VISIBLE);
                    holder.status2View.setTextColor(getResources().getColor(R.color.color_dark_cyan));
                    holder.status2View.setText(R.string.issue_event_handled);
                    holder.status2View.setBackgroundResource(R.drawable.issue_status_bg);
                    holder.status2View.setVisibility(View.VISIBLE);

                    // Event statuses 0, 1 and 2 map to icons. Any other value keeps -1, which
                    // fails the > 0 check, so no icon is set.
                    int eventStatus = recordItemInfo.getEventStatus();
                    int eventIconId = -1;
                    switch (eventStatus) {
                        case 0:
                            eventIconId = R.mipmap.icon_event_unhandled;
                            break;
                        case 1:
                            eventIconId = R.mipmap.icon_event_handling;
                            break;
                        case 2:
                            eventIconId = R.mipmap.icon_event_handled;
                            break;
                    }
                    if (eventIconId > 0) {
                        holder.eventView.setVisibility(View.VISIBLE);
                        holder.eventView.setImageResource(eventIconId);
                    }
                }
                // 事件状态图标暂不显示
                holder.eventView.setVisibility(GONE);

                holder.btnReminder.setVisibility(View.GONE);
                holder.btnSuperVisor.setVisibility(View.GONE);
            }

            /**
             * Patrol track row: it shows the date and two address lines and hides all status,
             * event and button views.
             */
            private void renderXcgjItemView(XCRecordInfo.RecordItemInfo recordItemInfo,
                                            InnerItemsViewHolder holder) {
                holder.iconView.setImageResource(getIconId(recordItemInfo.getType()));
                String formatDate = BizUtils.dateForStrYMD(recordItemInfo.getCreatetm());
                holder.timeView.setText(formatDate);

                holder.nameView.setText(recordItemInfo.getStartaddr()); // 目前设置为 起点名称

                holder.extraTextView.setVisibility(View.VISIBLE);
                holder.extraTextView.setText(recordItemInfo.getEndaddr()); // 目前设置为 终点名称

                holder.status2View.setVisibility(View.GONE);
                holder.status1View.setVisibility(View.GONE);
                holder.eventView.setVisibility(View.GONE);

                holder.btnReminder.setVisibility(View.GONE);
                holder.btnSuperVisor.setVisibility(View.GONE);
            }

            /**
             * The top divider is hidden only for the header at position 0 of the nested list. A
             * later header, such as the patrol-log header after the documents, keeps it to
             * separate the groups.
             */
            private void renderHeaderView(int position, XCRecordInfo.RecordItemInfo recordItemInfo,
                                           InnerHeaderViewHolder holder) {
                holder.titleView.setText(recordItemInfo.getTitle());
                holder.subTitleView.setText(getHeaderSubTitle(recordItemInfo.getType()));

                if (position == 0) {
                    holder.headDividerView.setVisibility(View.GONE);
                } else {
                    holder.headDividerView.setVisibility(View.VISIBLE);
                }
            }

            /**
             * General headers and unknown types get a null subtitle.
             */
            private String getHeaderSubTitle(String headerType) {
                if ("XCJL_HEADER".equals(headerType)) {
                    return getContext().getString(R.string.xc_record_header_subtitle_xcjl);
                } else if ("DOC_HEADER".equals(headerType)) {
                    return getContext().getString(R.string.xc_record_header_subtitle_doc);
                }
                return null;
            }

            @Override
            public int getItemCount() {
                return data == null ? 0 : data.size();
            }

            private class InnerHeaderViewHolder extends RecyclerView.ViewHolder {
                TextView titleView;
                TextView subTitleView;
                View headDividerView;

                public InnerHeaderViewHolder(View view) {
                    super(view);
                    titleView = view.findViewById(R.id.record_header_label);
                    subTitleView = view.findViewById(R.id.record_header_sublabel);
                    headDividerView = view.findViewById(R.id.header_top_divider);
                }
            }

            private class InnerItemsViewHolder extends RecyclerView.ViewHolder {

                TextView nameView;          // 名称
                ImageView iconView;         // 图标
                TextView timeView;          // 时间
                TextView extraTextView;     // 描述
                TextView status1View;       // 状态1
                TextView status2View;       // 状态2
                ImageView eventView;        // 事件流转状态
                TextView btnReminder;
                TextView btnSuperVisor;

                public InnerItemsViewHolder(View view) {
                    super(view);
                    iconView = view.findViewById(R.id.item_icon);
                    timeView = view.findViewById(R.id.record_item_time);
                    extraTextView = view.findViewById(R.id.record_item_extra_1);
                    nameView = view.findViewById(R.id.record_item_name);
                    status1View = view.findViewById(R.id.status_1_tv);
                    status2View = view.findViewById(R.id.status_2_tv);
                    eventView = view.findViewById(R.id.issue_event_status);
                    btnReminder = view.findViewById(R.id.btn_reminder);
                    btnSuperVisor = view.findViewById(R.id.btn_supervisor);
                }
            }

            /**
             * Makes every child of a recycled item row visible again before a type renderer hides
             * the parts it does not use.
             */
            private void setAllViewVisible(InnerItemsViewHolder holder) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.timeView.setVisibility(View.VISIBLE);
                holder.nameView.setVisibility(View.VISIBLE);
                holder.extraTextView.setVisibility(View.VISIBLE);
                holder.status1View.setVisibility(View.VISIBLE);
                holder.status2View.setVisibility(View.VISIBLE);
                holder.eventView.setVisibility(View.VISIBLE);
                holder.btnReminder.setVisibility(View.VISIBLE);
                holder.btnSuperVisor.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Grid of period cells for the frequency row. It keeps at most one selected cell, highlights
     * it, and broadcasts the chosen months on each tap. setData does not clear the selection, so a
     * new list keeps the same index selected.
     */
    private static class FrequencyAdapter extends RecyclerView.Adapter<FrequencyAdapter.FrequencyItemViewHolder> implements OnClickListener{
        private List<XCRecordInfo.FrequencyItemInfo> data;
        private LayoutInflater inflater;
        /**
         * Index of the highlighted cell, or -1 when none is selected.
         */
        private int mCheckedPosition = -1;
        private int type;
        /**
         * Taken from the parent in onCreateViewHolder and used by onClick for
         * LocalBroadcastManager. A click can only come from a holder that was already created, so
         * it is set by then.
         */
        private Context context;

        public void setData(int type, List<XCRecordInfo.FrequencyItemInfo> data) {
            this.data = data;
            this.type = type;
            notifyDataSetChanged();
        }

        @Override
        public FrequencyItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            // The inflater is created once and reused; the context is refreshed on each call.
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            return new FrequencyItemViewHolder(inflater.inflate(R.layout.layout_record_frequency_item_view, parent, false));
        }

        /**
         * Binds the period name and count and tags the cell with its position for onClick. Quarter
         * type 2 uses 20sp counts with one colour pair; other types use 16sp with another pair.
         * The selected cell gets the highlight background. Unselected cells reset to transparent
         * because holders are recycled.
         */
        @Override
        public void onBindViewHolder(FrequencyItemViewHolder holder, int position) {
            XCRecordInfo.FrequencyItemInfo frequencyItemInfo = data.get(position);
            holder.tvName.setText(frequencyItemInfo.getPeriod());
            holder.tvCount.setText(String.valueOf(frequencyItemInfo.getNum()));
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
            if (type == 2) { // 季度变个颜色
                holder.tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                if (position != mCheckedPosition) {
                    holder.changeColor(R.color.color_5AC145);
                    holder.itemView.setBackgroundResource(android.R.color.transparent);
                } else {
                    holder.changeColor(R.color.color_FE701A);
                    holder.itemView.setBackgroundResource(R.drawable.bg_stats_xh_xcrecord_month_item);
                }
            } else {
                holder.tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                if (position != mCheckedPosition) {
                    holder.changeColor(R.color.color_rl_373737);
                    holder.itemView.setBackgroundResource(android.R.color.transparent);
                } else {
                    holder.changeColor(R.color.color_rl_4988FD);
                    holder.itemView.setBackgroundResource(R.drawable.bg_stats_xh_xcrecord_month_item);
                }
            }
        }

        /**
         * Maps the zero-based Calendar month to a zero-based quarter: January to March gives 0,
         * and MONTH 4 (May) gives 1.
         */
        private int getCurrentQuarter() {
            Calendar calendar = Calendar.getInstance();
            int currMonth = calendar.get(Calendar.MONTH);
            if (currMonth <= 2) {
                return 0;
            } else if (currMonth <= 5){
                return 1;
            } else if (currMonth <= 8) {
                return 2;
            } else {
                return 3;
            }
        }

        /**
         * Compares against the zero-based Calendar month, so January is 0.
         */
        private boolean isCurrentMonth(int month) {
            Calendar calendar = Calendar.getInstance();
            return month == calendar.get(Calendar.MONTH);
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        /**
         * Reads the position that onBindViewHolder stored in the tag. Tapping the selected cell
         * clears the selection and sends an empty month_param; tapping another cell selects it and
         * sends its months. For quarter type 2, index 1 sends "4,5,6"; for other types the value
         * is position + 1, so index 0 sends "1". The full redraw moves the highlight.
         */
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent("ACTION_MONTH_PARAM");
            String monthSet;
            if (mCheckedPosition == position) {
                mCheckedPosition = -1;
                monthSet = "";
            } else {
                monthSet = type == 2 ? getMonthParamByQuarter(position) : String.valueOf(position+1);
                mCheckedPosition = position;
            }
            intent.putExtra("month_param", monthSet);
            manager.sendBroadcast(intent);
            notifyDataSetChanged();
        }

        /**
         * Quarter index 0 to 3 becomes a comma-separated list of one-based months; any other index
         * gives null.
         */
        private String getMonthParamByQuarter(int quarterIndex) {
            switch (quarterIndex) {
                case 0:
                    return "1,2,3";
                case 1:
                    return "4,5,6";
                case 2:
                    return "7,8,9";
                case 3:
                    return "10,11,12";
            }
            return null;
        }

        /**
         * Holds the name, count and unit text of one cell; the count text is set to fake bold once
         * per holder.
         */
        private static class FrequencyItemViewHolder extends RecyclerView.ViewHolder{
            private TextView tvName;
            private TextView tvCount;
            private TextView tvUnit;

            public FrequencyItemViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvCount = itemView.findViewById(R.id.tv_count);
                tvUnit = itemView.findViewById(R.id.tv_unit);
                tvCount.getPaint().setFakeBoldText(true);
            }

            /**
             * Gives the count and unit text the same resolved colour, so the pair always changes
             * together.
             */
            void changeColor(int colorId) {
                int color = ContextCompat.getColor(itemView.getContext(), colorId);
                tvCount.setTextColor(color);
                tvUnit.setTextColor(color);
            }
        }
    }
}
