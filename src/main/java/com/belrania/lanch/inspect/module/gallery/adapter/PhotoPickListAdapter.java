/*
 * Shows image paths as square grid cells and lets the user tick them, reading and writing
 * selection through the shared message from PhotosRefrence.getMessage, which must be set before
 * any cell binds or is tapped. An entry equal to the photo_open_camera string becomes a camera
 * tile with no check box or mask. Ticks that would pass the limit are refused and reported to the
 * listener as a formatted tip; other taps are passed on as item clicks.
 */
package com.belrania.lanch.inspect.module.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.glide.GlideLoader;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.module.gallery.PhotosRefrence;
import com.belrania.lanch.inspect.module.gallery.ui.PhotoImageView;

import java.util.List;

public class PhotoPickListAdapter extends RecyclerView.Adapter<PhotoPickListAdapter.ViewHolder> {
    private static final String TAG = PhotoPickListAdapter.class.getSimpleName();

    private Context mContext;

    private int mItemWidth;

    private List<String> mList;

    private PhotoPickListItemListener mListener;


    public PhotoPickListAdapter(Context context, int itemW) {
        mContext = context;
        mItemWidth = itemW;
    }

    public void setOnItemClickListener(PhotoPickListItemListener listener){
        this.mListener = listener;
    }

    public interface PhotoPickListItemListener{
        void onPickItemClick(int position);
        void onPickItemCheckChanged(int position);
        void onPickItemCheckError(String errorMeg);
    }

    public void setData(List<String> list){
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_photo_pick_item, parent,false);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Sets both width and height to the item width passed in, giving square cells.
        params.width = params.height = mItemWidth;
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String imagePath = mList.get(position);
        // Both branches set every visibility because holders are recycled; a holder last used for
        // the camera tile would otherwise keep its check box and mask hidden.
        if (imagePath.equals(holder.rootView.getContext().getString(R.string.photo_open_camera))) {
            holder.ivPhotoChecked.setVisibility(View.GONE);
            GlideLoader.loadLocalThumb(holder.mPhotoThumb, "", R.drawable.ic_open_camera);
            holder.vMask.setVisibility(View.GONE);
        } else {
            GlideLoader.loadLocalThumb(holder.mPhotoThumb, imagePath, -1);

            holder.ivPhotoChecked.setVisibility(View.VISIBLE);
            holder.ivPhotoChecked.setSelected(PhotosRefrence.getMessage().selected(mList.get(position)));
            holder.vMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setData, so no cell binds without a list.
        return mList != null ? mList.size(): 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private PhotoImageView mPhotoThumb;
        private ImageView ivPhotoChecked;
        private View rootView;
        private View vMask;

        public ViewHolder(View itemRoot) {
            super(itemRoot);
            rootView = itemRoot;
            mPhotoThumb = itemRoot.findViewById(R.id.iv_photo_thumb);
            ivPhotoChecked = itemRoot.findViewById(R.id.img_pick_photo_check);
            vMask = itemRoot.findViewById(R.id.v_mask);

            itemRoot.setOnClickListener(this);
            mPhotoThumb.setOnClickListener(this);
            ivPhotoChecked.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if(v.getId() == R.id.img_pick_photo_check){
                // Deselecting is always allowed, and selecting only while below the limit.
                // Example: with limit 9 and 9 ticked, tapping a ticked photo unticks it, while
                // tapping an unticked one sends the tip with 9 filled in.
                if(PhotosRefrence.getMessage().selected(mList.get(position)) || PhotosRefrence.getMessage().isCanSelected()){
                    PhotosRefrence.getMessage().togglePhotoSelected(mList.get(position));
                    // Re-reads the state after toggling so the icon matches the shared message.
                    v.setSelected(PhotosRefrence.getMessage().selected(mList.get(position)));
                    if(mListener != null){
                        mListener.onPickItemCheckChanged(getAdapterPosition());
                    }
                }else{
                    String tip = String.format(v.getContext().getString(R.string.photo_selector_max_error_tip), PhotosRefrence.getMessage().getMaxCount());
                    if(mListener != null){
                        mListener.onPickItemCheckError(tip);
                    }
                }
            } else {
                // Taps on the cell root or on the thumbnail both end here.
                if(mListener != null){
                    mListener.onPickItemClick(getAdapterPosition());
                }
            }
        }
    }
}
