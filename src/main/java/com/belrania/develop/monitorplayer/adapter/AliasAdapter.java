/*
 * Shows device records in a RecyclerView, one row per record with its owner text and a cover
 * image, and narrows the rows by a substring search on owner. setDevices stores the full list as
 * the source and resets the shown list to it. search hands the word to MFilter, whose
 * performFiltering builds a sublist from the source and whose publishResults passes it back
 * through setFilterList. Row taps pass a fast-double-click guard and reach the listener with the
 * row's adapter position.
 */
package com.belrania.develop.monitorplayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belrania.develop.monitorplayer.R;
import com.belrania.develop.monitorplayer.bean.CameraEntity;
import com.belrania.develop.monitorplayer.bean.DeviceModel;
import com.belrania.lanch.rl.biz.event.util.CalcUtils;
import com.belrania.develop.monitorplayer.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AliasAdapter extends RecyclerView.Adapter<AliasAdapter.ViewHolder> implements Filterable {

    private Context mContext;
    List<CameraEntity> mCameras;
    /**
     * Full, unfiltered records from the last non-null DeviceModel; every search scans this list.
     */
    private List<DeviceModel.Data> mSourceList;
    /**
     * Rows now shown; getItemCount, onBindViewHolder and getItem all index into it, and it may be
     * the same instance as mSourceList.
     */
    private List<DeviceModel.Data> mFilterList;
    private Filter mFilter;
    private LayoutInflater mInflater;

    private DeviceModel mDevices;

    public AliasAdapter(Context context, List<CameraEntity> cameras) {
        mContext = context;
        mCameras = cameras;
        mInflater = LayoutInflater.from(context);
    }

    public AliasAdapter(Context context) {
        mContext = context;
        // The filter is built only in this constructor, so search and getFilter depend on adapters
        // made this way.
        mFilter = new MFilter(this);
        mInflater = LayoutInflater.from(context);
    }

    public void setCameras(List<CameraEntity> cameras) {
        mCameras = cameras;
        notifyDataSetChanged();
    }

    public void setDevices(DeviceModel devices) {
        mDevices = devices;
        // A null model keeps the previous source list, so the next line resets the shown rows to
        // that older list.
        if (mDevices != null) {
            mSourceList = devices.getData();
        }
        mFilterList = mSourceList;
        notifyDataSetChanged();
    }

    public void setFilterList(List<DeviceModel.Data> filterList) {
        mFilterList = filterList;
        notifyDataSetChanged();
    }

    public void search(String word) {
        mFilter.filter(word);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_item_alias, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position stays below getItemCount, which counts this same list, so the lookup is in
        // range.
        DeviceModel.Data data = mFilterList.get(position);
        holder.mTvTitle.setText(data.getOwner());

        // Setting no_cover when there is no OSS id also replaces any image a recycled holder still
        // shows.
        if (!TextUtils.isEmpty(data.getOssID())) {
            String loadUrl = Utils.getImageUrl(data.getOssID(), 0, 0);
            Glide.with(mContext).load(loadUrl).into(holder.mImgCamera);
        } else holder.mImgCamera.setImageResource(R.drawable.no_cover);

    }

    @Override
    public int getItemCount() {
        return mFilterList == null ? 0 : mFilterList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View mLayCamera;
        ImageView mImgCamera;
        TextView mTvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mLayCamera = itemView.findViewById(R.id.lay_camera);
            mImgCamera = itemView.findViewById(R.id.img_camera);
            mTvTitle = itemView.findViewById(R.id.tv_title);

            // The position is read at click time, so it follows the row after rebinds; it can be
            // RecyclerView.NO_POSITION while the row is being removed.
            mLayCamera.setOnClickListener(v -> {
                if (!CalcUtils.isFastDoubleClick() && mListener != null) {
                    mListener.onItemClick(getAdapterPosition());
                }
            });

        }

    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private OnItemClickListener mListener;

    public void setOnItemListener(OnItemClickListener l) {
        mListener = l;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public DeviceModel.Data getItem(int position) {
        // Positions at or past the count return null instead of throwing.
        if (position >= getItemCount()) return null;
        return mFilterList.get(position);
    }

    private static class MFilter extends Filter {

        private AliasAdapter mAdapter;

        MFilter(AliasAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty word restores the whole source list, without copying it.
            if (TextUtils.isEmpty(constraint)) {
                filterResults.values = mAdapter.mSourceList;
                return filterResults;
            }
            List<DeviceModel.Data> sourceList = mAdapter.mSourceList;
            List<DeviceModel.Data> filterList = new ArrayList<>();
            // Matching is a case-sensitive String.contains on owner, and null entries are skipped;
            // for example "Li" keeps owner "Lily" but not "lily".
            for (DeviceModel.Data data : sourceList) {
                if (data != null && data.getOwner().contains(constraint)) {
                    filterList.add(data);
                }
            }
            filterResults.values = filterList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Android's Filter calls publishResults on the UI thread, so the adapter can be
            // notified here.
            mAdapter.setFilterList((List<DeviceModel.Data>) results.values);
        }

    }


}
