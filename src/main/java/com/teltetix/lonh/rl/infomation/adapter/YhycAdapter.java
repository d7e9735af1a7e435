/*
 * Shows a flat list of section headers and dated entries in a RecyclerView. The caller fills it by
 * calling clear, then addHeader and addItem in display order, and then refreshes the view. Each
 * row's entity type doubles as its view type, which picks the layout. Tapping an entry opens its
 * single file as a PDF, or opens a file-list screen when the entry has several files.
 */
package com.teltetix.lonh.rl.infomation.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.lonh.rl.infomation.FileDisplay;
import com.teltetix.lonh.rl.infomation.R;
import com.teltetix.lonh.rl.infomation.ZlkFileListActivity;
import com.teltetix.lonh.rl.infomation.api.RiverInfoApi;
import com.teltetix.lonh.rl.infomation.entity.FileListItemInfo;
import com.teltetix.lonh.rl.infomation.entity.ZlkItemEntity;
import com.belrania.lanch.rl.biz.event.util.CalcUtils;
import com.teltetix.lonh.rl.infomation.util.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YhycAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The row model in display order. The adapter creates this list itself and never replaces it.
     */
    private List<ZlkItemEntity> mData;
    private LayoutInflater mInflater;

    public YhycAdapter(Context mContext) {
        this.mContext = mContext;
        this.mData = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * This method and the add methods change mData without notifying, so the caller must call
     * notifyDataSetChanged after a batch of changes.
     */
    public void clear(){
        mData.clear();
    }

    public void addHeader(String title){
        ZlkItemEntity entity = new ZlkItemEntity();
        // Type 1 makes onCreateViewHolder choose the header layout.
        entity.setType(1);
        entity.setName(title);
        mData.add(entity);
    }

    public void addItem(String name,String date,List<FileListItemInfo> fileList){
        ZlkItemEntity entity = new ZlkItemEntity();
        // onCreateViewHolder only tests for 1, so 4, or any other non-1 value, gets the info
        // layout.
        entity.setType(4);
        entity.setName(name);
        entity.setValue(date);
        entity.setFileList(fileList);
        mData.add(entity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every viewType other than 1 falls through to InfoHolder. onBindViewHolder matches on the
        // holder's class, not on the number.
        if (viewType == 1){
            View view = mInflater.inflate(R.layout.ri_item_yhyc_header,parent,false);
            return new HeaderHolder(view);
        }else {
            View view = mInflater.inflate(R.layout.ri_item_yhyc_info,parent,false);
            return new InfoHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips binding when the position lies outside the current list, for example after clear()
        // with no refresh yet.
        if (mData != null && mData.size() > position && mData.size() > 0){
            ZlkItemEntity entity = mData.get(position);
            if (holder instanceof HeaderHolder){
                ((HeaderHolder)holder).header.setText(entity.getName());
            }else if (holder instanceof InfoHolder){
                ((InfoHolder)holder).infoName.setText(entity.getName());
                ((InfoHolder)holder).infoTime.setText(TimeUtil.getTime(entity.getValue()));
                ((InfoHolder)holder).itemView.setOnClickListener(view -> {
                    // Returns early when isFastDoubleClick reports true, so a quick second tap
                    // does not open the same file twice.
                    if (CalcUtils.isFastDoubleClick())return;
                    // Entries with a null or empty file list do nothing when tapped.
                    if (entity.getFileList() == null || entity.getFileList().size() == 0)return;
                    if (entity.getFileList().size() == 1){
                        String ossid = entity.getFileList().get(0).getOssid();
                        // The file's ossid is appended to OSS_PATH to build the URL, and the entry
                        // name becomes the title.
                        FileDisplay.showPdf(mContext,RiverInfoApi.OSS_PATH+ossid,entity.getName());
                    }else {
                        Intent intent = new Intent(mContext, ZlkFileListActivity.class);
                        // The cast only works if the stored list object is Serializable, such as
                        // ArrayList.
                        intent.putExtra("file_list", (Serializable) entity.getFileList());
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mData == null)return 0;
        return mData.size();
    }

    /**
     * The holder looks up the name and time views once, when it is created, and reuses them on
     * every bind.
     */
    class InfoHolder extends RecyclerView.ViewHolder{
        TextView infoName;
        TextView infoTime;
        public InfoHolder(@NonNull View itemView) {
            super(itemView);
            infoName = itemView.findViewById(R.id.name);
            infoTime = itemView.findViewById(R.id.time);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder{
        TextView header;
        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.header);
        }
    }
}
