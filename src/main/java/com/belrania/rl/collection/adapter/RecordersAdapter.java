/*
 * Binds a list of PointInformation records into rows. Each row shows the spec type name, the
 * address, a reformatted creation time and up to three rounded photo thumbnails. The caller owns
 * the list passed in. The adapter reads it by reference when binding, counting and handling
 * clicks, so any change to it must be followed by a RecyclerView notify call. A tap on a row
 * reports the row's current adapter position and its record to the optional OnRecorderListener.
 */
package com.belrania.rl.collection.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.DateTimeHelper;
import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.glide.GlideLoader;
import com.belrania.rl.collection.R;
import com.belrania.rl.collection.mode.PointInformation;
import com.belrania.rl.collection.mode.ValueConstant;

import java.util.ArrayList;
import java.util.List;

public class RecordersAdapter extends RecyclerView.Adapter<RecordersAdapter.ViewHolder> {

    private List<PointInformation> contents;
    private Context context;
    private LayoutInflater inflater;
    private RecordersAdapter.OnRecorderListener listener;

    public RecordersAdapter(Context context, List<PointInformation> contents, OnRecorderListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.contents = contents;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_collection_recorder_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PointInformation content = contents.get(position);
        holder.tvTitle.setText(content.getSpecTypeName());
        holder.tvAddress.setText(content.getAddress());
        // The stored time is parsed with ValueConstant.TIME_FORMAT and rewritten as yyyy-MM-dd
        // HH:mm. An empty source skips parsing. The second check covers a conversion that yields
        // an empty value, so the date view gets "" in either case.
        String createTime = content.getCreateTime();
        if (Helper.isEmpty(createTime)) {
            createTime = "";
        } else {
            createTime = DateTimeHelper.dateStringFrom(createTime, ValueConstant.TIME_FORMAT, "yyyy-MM-dd HH:mm");
        }
        if (Helper.isEmpty(createTime)) {
            createTime = "";
        }

        Log.e("KKKK", String.format("%s----%d", createTime, position));
        holder.tvDate.setText(createTime);
        // getPhotos() must be non-null here. With no photos, the whole thumbnail strip is hidden.
        if (content.getPhotos().size() == 0) {
            holder.lvPhoto.setVisibility(View.GONE);
        } else {
            holder.lvPhoto.setVisibility(View.VISIBLE);
            // Slot i shows photo i or an empty URL. With two photos, slots 0 and 1 get their paths
            // and slot 2 gets "". Photos beyond the third are not shown.
            for (ImageView iv : holder.ivImages) {
                int index = holder.ivImages.indexOf(iv);
                String url = index < content.getPhotos().size() ? content.getPhotos().get(index).getPhotoPath() : "";
                GlideLoader.loadRound(iv, url);
            }
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvAddress;
        TextView tvDate;
        LinearLayout lvPhoto;
        List<ImageView> ivImages = new ArrayList<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAddress = itemView.findViewById(R.id.tv_address);
            lvPhoto = itemView.findViewById(R.id.lv_photo);
            tvDate = itemView.findViewById(R.id.tv_date);
            ivImages.add(itemView.findViewById(R.id.iv_photo_1));
            ivImages.add(itemView.findViewById(R.id.iv_photo_2));
            ivImages.add(itemView.findViewById(R.id.iv_photo_3));

            // The position is read when the row is tapped, not when it is bound, so the reported
            // record matches the row even after items shift.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRecorder(getAdapterPosition(), contents.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public interface OnRecorderListener {
        void onRecorder(int position, PointInformation content);
    }
}
