/*
 * Shows a folder-like listing in which directory rows and file rows are mixed in one RecyclerView.
 * The caller clears the list, adds rows with addDir and addFile, and then refreshes. resort
 * reorders the rows in place and refreshes them itself. Tapping a directory opens
 * ZlkDirRiverActivity for that directory's id. Tapping a file opens its only document as a PDF, or
 * opens a list screen when it has several documents.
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
import com.teltetix.lonh.rl.infomation.ZlkDirRiverActivity;
import com.teltetix.lonh.rl.infomation.ZlkFileListActivity;
import com.teltetix.lonh.rl.infomation.api.RiverInfoApi;
import com.teltetix.lonh.rl.infomation.entity.FileListItemInfo;
import com.teltetix.lonh.rl.infomation.entity.ZlkItemEntity;
import com.belrania.lanch.rl.biz.event.util.CalcUtils;
import com.teltetix.lonh.rl.infomation.util.TimeUtil;
import com.teltetix.lonh.rl.infomation.util.ZlkSortUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZlkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values are stored as each entity's type and returned as the view type. Only TYPE_DIR
     * is tested when choosing a layout.
     */
    private static final int TYPE_FILE = 1;
    private static final int TYPE_DIR = 2;
    private Context mContext;
    private List<ZlkItemEntity> mData;
    private LayoutInflater mInflater;

    public ZlkAdapter(Context mContext) {
        this.mContext = mContext;
        this.mData = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 重新排序
     */
    public void resort(int type,int order){
        // Any sort type other than name or time is ignored, and the list and view stay as they
        // are.
        if (type != ZlkSortUtil.SORT_NAME && type != ZlkSortUtil.SORT_TIME){
            return;
        }
        // Sorts mData in place with the comparator chosen by type and order. Collections.sort is
        // stable, so rows that compare equal keep their previous relative order.
        Collections.sort(mData, ZlkSortUtil.getZlkComparator(type,order));
        notifyDataSetChanged();
    }

    /**
     * clear, addDir and addFile do not notify, so the caller refreshes the view after adding rows.
     */
    public void clear(){
        mData.clear();
    }

    public void addDir(String name,String id){
        ZlkItemEntity entity = new ZlkItemEntity();
        // A directory row has no date or file list. Only its name and id are used.
        entity.setType(TYPE_DIR);
        entity.setName(name);
        entity.setId(id);
        mData.add(entity);
    }

    public void addFile(String name,String date,String id,List<FileListItemInfo> fileList){
        ZlkItemEntity entity = new ZlkItemEntity();
        entity.setType(TYPE_FILE);
        entity.setName(name);
        entity.setValue(date);
        entity.setId(id);
        entity.setFileList(fileList);
        mData.add(entity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than TYPE_DIR, including TYPE_FILE, gets the file layout and an
        // InfoHolder.
        if (viewType == TYPE_DIR){
            View view = mInflater.inflate(R.layout.ri_item_zlk_dic,parent,false);
            return new DirHolder(view);
        }else {
            View view = mInflater.inflate(R.layout.ri_item_zlk_file,parent,false);
            return new InfoHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binds nothing when the position is past the end of the current list.
        if (mData != null && mData.size() > position && mData.size() > 0){
            ZlkItemEntity entity = mData.get(position);
            if (holder instanceof DirHolder){
                ((DirHolder) holder).name.setText(entity.getName());
                ((DirHolder) holder).itemView.setOnClickListener(view -> {
                    // A fast repeat tap is dropped before any screen is started.
                    if (CalcUtils.isFastDoubleClick())return;
                    Intent intent = new Intent(mContext, ZlkDirRiverActivity.class);
                    // The directory's id becomes the "pid" extra and its name the "title" extra of
                    // the next screen.
                    intent.putExtra("pid",entity.getId());
                    intent.putExtra("title",entity.getName());
                    mContext.startActivity(intent);
                });
            }else if (holder instanceof InfoHolder){
                ((InfoHolder)holder).name.setText(entity.getName());
                ((InfoHolder)holder).time.setText(TimeUtil.getTime(entity.getValue()));
                ((InfoHolder)holder).itemView.setOnClickListener(view -> {
                    if (CalcUtils.isFastDoubleClick())return;
                    // A file row with no attached documents ignores taps.
                    if (entity.getFileList() == null || entity.getFileList().size() == 0)return;
                    if (entity.getFileList().size() == 1){
                        String ossid = entity.getFileList().get(0).getOssid();
                        // With exactly one document, the PDF URL is OSS_PATH followed by that
                        // document's ossid.
                        FileDisplay.showPdf(mContext,RiverInfoApi.OSS_PATH+ossid,entity.getName());
                    }else {
                        Intent intent = new Intent(mContext, ZlkFileListActivity.class);
                        // With two or more documents, the whole list is passed on. The cast
                        // requires a Serializable list object.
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

    class InfoHolder extends RecyclerView.ViewHolder{
        TextView name;
        TextView time;

        public InfoHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
        }
    }

    /**
     * Only the directory name is shown. DirHolder has no time view.
     */
    class DirHolder extends RecyclerView.ViewHolder{
        TextView name;
        public DirHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.dir_name);
        }
    }
}
