/*
 * Shows a list of RecorderLocation entries as rows built from layout_footer_search_item. Each row
 * shows the title, the value of the first question type, the detail address and a collected
 * marker. A tap on a row is passed to an optional listener along with the row's adapter position.
 */
package com.belrania.lanch.inspect.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.QuestionType;
import com.belrania.lanch.inspect.entity.RecorderLocation;

import java.util.List;

public class SearchRecorderAdapter extends RecyclerView.Adapter<SearchRecorderAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * This is the caller's own list, kept by reference, so changes to it appear after the caller
     * notifies the adapter.
     */
    private List<RecorderLocation> mDatas;

    public SearchRecorderAdapter(Context context, List<RecorderLocation> datas) {
        this.mContext = context;
        this.mDatas   = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_footer_search_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecorderLocation location = mDatas.get(position);
        holder.mTvTitle.setText(location.getTitle());

        // Only the first QuestionType is shown. INVISIBLE keeps the type view's space in the row,
        // and clearing the text removes a value left over from a recycled row.
        if (!ArrayUtil.isEmpty(location.getTypes())) {
            holder.mTvType.setText(location.getTypes().get(0).getValue());
            holder.mTvType.setVisibility(View.VISIBLE);
        } else {
            holder.mTvType.setText(null);
            holder.mTvType.setVisibility(View.INVISIBLE);
        }

        holder.mTvAddr.setText(location.getDetailAddress());

        // Both branches set the visibility, so a recycled row never keeps the marker state of its
        // previous item. GONE also frees the marker's space.
        if (location.getCollected()) {
            holder.mTvCollect.setVisibility(View.VISIBLE);
        } else {
            holder.mTvCollect.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_search_title);
            mTvType = view.findViewById(R.id.tv_search_type);
            mTvAddr = view.findViewById(R.id.tv_search_address);
            mTvCollect = view.findViewById(R.id.tv_search_collect);
            mTvSeries = view.findViewById(R.id.tv_search_series);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This can be RecyclerView.NO_POSITION (-1) while the adapter is updating, and
                    // the listener receives that value unchanged.
                    int position = getAdapterPosition();
                    if (mListener != null) {
                        mListener.onItemClick(v, position);
                    }
                }
            });
        }

        TextView mTvTitle;
        TextView mTvType;
        TextView mTvAddr;
        TextView mTvCollect;
        TextView mTvSeries;
    }


    /**
     * Optional. While it is null, taps on rows do nothing.
     */
    private OnItemClickListener mListener;

    public void setOnItemListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
