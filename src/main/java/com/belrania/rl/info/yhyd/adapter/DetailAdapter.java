/*
 * Displays the detail table rows in a RecyclerView, each row a list of CellItem. setData stores
 * the rows and a header flag and redraws the list. onBindViewHolder fills the LinearLayout of a
 * row view with one weighted text cell per CellItem. The cells are created the first time a row
 * view is bound and updated in place when the view is recycled. The header flag only changes the
 * view type reported for position 0; both types inflate the same row layout.
 */
package com.belrania.rl.info.yhyd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.records.widget.signature.util.DisplayUtil;
import com.belrania.rl.info.R;
import com.belrania.rl.info.yhyd.mode.CellItem;

import java.util.List;

/**
 * Binds rows of weighted text cells; cells are built once per row view and their text, colour
 * and weight are refreshed on rebind.
 */
public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.VH> {
    /**
     * These are the values returned by getItemViewType; onCreateViewHolder does not look at
     * viewType.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;

    private List<List<CellItem>> data;
    private LayoutInflater inflater;

    private boolean hasHeader;

    private Context context;

    public DetailAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows and redraws the whole list; the list is stored by reference, not copied.
     */
    public void setData(List<List<CellItem>> data, boolean hasHeader) {
        this.data = data;
        this.hasHeader = hasHeader;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With hasHeader true, only position 0 reports TYPE_HEADER; YhydDetailActivity passes
        // false, so every row there is TYPE_NORMAL.
        if (position == 0 && hasHeader) {
            return TYPE_HEADER;
        }

        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_yhyd_detail_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The adapter position indexes data directly; the header flag does not shift it.
        addCells(data.get(position), holder.rowView);
    }

    /**
     * A null or empty list leaves the row untouched, so a recycled row keeps the cells and text of
     * the row it showed before.
     */
    private void addCells(List<CellItem> list, LinearLayout rowContent) {
        if (!ArrayUtil.isListEmpty(list)) {
            final int size = list.size();
            // reuse existing cells of a recycled row, otherwise create them
            int childCount = rowContent.getChildCount();
            // A recycled row keeps its old cells, so their text, colour and weight are replaced;
            // this assumes every row has the same number of columns.
            if (childCount > 0) {
                // The loop runs over the new row's size. If it has more items than existing
                // children, getChildAt returns null and the catch skips those items. If it has
                // fewer, the trailing old cells keep their previous content.
                for (int i = 0; i < size; i++) {
                    try {
                        View cellView = rowContent.getChildAt(i);
                        TextView tv = cellView.findViewById(R.id.tv_cell);
                        tv.setText(list.get(i).getContent());
                        tv.setTextColor(list.get(i).getColor());
                        LinearLayout.LayoutParams params =
                                (LinearLayout.LayoutParams) cellView.getLayoutParams();
                        params.weight = list.get(i).getWeight();
                        // Setting the params again requests a new layout, so the changed weight
                        // takes effect.
                        cellView.setLayoutParams(params);
                    } catch (Exception ignored) {
                    }
                }
            } else {
                // 10dp converted to pixels for the top and bottom margins, the same as the header
                // cells built in YhydDetailActivity.
                int margin = DisplayUtil.dip2px(context, 10);
                for (CellItem item : list) {
                    View cellView = inflater.inflate(R.layout.view_yhyd_cell, null);
                    TextView tv = cellView.findViewById(R.id.tv_cell);
                    tv.setText(item.getContent());
                    tv.setTextColor(item.getColor());

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.weight = item.getWeight();
                    params.bottomMargin = margin;
                    params.topMargin = margin;

                    rowContent.addView(cellView, params);
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // Reports no rows until setData has been called with a non-null list.
        return data == null ? 0 : data.size();
    }


    class VH extends RecyclerView.ViewHolder {
        LinearLayout rowView;

        public VH(@NonNull View itemView) {
            super(itemView);

            // Cells are added into row_content, not directly into the item view.
            rowView = itemView.findViewById(R.id.row_content);
        }
    }
}
