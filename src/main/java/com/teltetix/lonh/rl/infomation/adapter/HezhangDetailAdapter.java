/*
 * Shows a detail list whose rows are kept as JsonObjects in one JsonArray. Each row has a "type"
 * key that selects a header, a label/value row or a divider. Callers append rows with addHeader,
 * addItem and addDivider, none of which notifies the RecyclerView, so rows should be added before
 * the adapter is attached or followed by a notify call. getItemViewType reads the stored type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it according to the
 * holder class.
 */
package com.teltetix.lonh.rl.infomation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teltetix.lonh.rl.infomation.R;

public class HezhangDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type codes stored under the "type" key and used directly as RecyclerView view types.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_INFO = 2;
    private static final int TYPE_DIVIDER = 3;
    private Context mContext;
    private LayoutInflater mInflater;
    private JsonArray mData;

    public HezhangDetailAdapter(Context context) {
        mContext = context;
        mData = new JsonArray();
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The count decides whether the header shows a person count; see onBindViewHolder.
     */
    public void addHeader(String name, int count) {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_HEADER);
        json.addProperty("name", name);
        json.addProperty("count", count);
        mData.add(json);
    }

    public void addDivider() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_DIVIDER);
        mData.add(json);
    }

    /**
     * The divider flag toggles the divider view inside this row's own layout, unlike addDivider,
     * which adds a separate row.
     */
    public void addItem(String name, String value, boolean divider) {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_INFO);
        json.addProperty("name", name);
        json.addProperty("value", value);
        json.addProperty("divider", divider);
        mData.add(json);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            //标题
            View view = mInflater.inflate(R.layout.ri_item_hezhang_detail_header, parent, false);
            return new HeaderHolder(view);
        } else if (viewType == TYPE_DIVIDER) {
            //分割线
            View view = mInflater.inflate(R.layout.ri_item_hezhang_detail_divider, parent, false);
            return new DividerHolder(view);
        }
        //普通信息
        View view = mInflater.inflate(R.layout.ri_item_baseinfo_info, parent, false);
        return new InfoHolder(view);
    }

    /**
     * Each row must hold an integer "type"; every row built by the add methods does.
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getAsJsonObject().get("type").getAsInt();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mData == null) {
            return;
        }
        if (mData.size() <= position) {
            return;
        }
        if (mData == null || mData.size() <= 0) {
            return;
        }
        JsonObject json = mData.get(position).getAsJsonObject();
        // Divider rows match no branch and have nothing to bind.
        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.header.setText(json.get("name").getAsString());
            int count = json.get("count").getAsInt();
            // The count is shown only when it is above 1, with "人" appended; for example, 3 shows
            // "3人", while 0 or 1 hides it. Both branches set visibility because holders are
            // recycled.
            if (count > 1) {
                headerHolder.count.setVisibility(View.VISIBLE);
                headerHolder.count.setText(count + "人");
            } else {
                headerHolder.count.setVisibility(View.GONE);
            }
        } else if (holder instanceof InfoHolder) {
            InfoHolder infoHolder = (InfoHolder) holder;
            // Unlike BaseInfoAdapter, no colon is appended to the name here.
            infoHolder.infoName.setText(json.get("name").getAsString());
            infoHolder.infoValue.setText(json.get("value").getAsString());
            // The divider is set visible or gone on every bind, so a recycled holder never keeps
            // the previous row's state.
            boolean divider = json.get("divider").getAsBoolean();
            infoHolder.divider.setVisibility(divider ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        TextView header;
        TextView count;

        public HeaderHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.header);
            count = itemView.findViewById(R.id.count);
        }

    }

    class InfoHolder extends RecyclerView.ViewHolder {

        TextView infoName;
        TextView infoValue;
        View divider;

        public InfoHolder(View itemView) {
            super(itemView);
            infoName = itemView.findViewById(R.id.info_name);
            infoValue = itemView.findViewById(R.id.info_value);
            divider = itemView.findViewById(R.id.divider);
        }

    }

    class DividerHolder extends RecyclerView.ViewHolder {

        public DividerHolder(View itemView) {
            super(itemView);
        }

    }

}
