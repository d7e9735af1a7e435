/*
 * Drop-down folder picker shown from the top through a SlideMenuView. The slide view asks
 * PhotoFolderMenuAdapter for its content, and inflaterView builds the ViewHolder holding the
 * RecyclerView and PhotoFolderAdapter. setData then stores the folder list, resizes the menu to
 * fit and refreshes that list. Tapping a row closes the menu and reports the folder position, and
 * the hiding of the menu is reported as a close.
 */
package com.belrania.lanch.inspect.module.gallery.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.glide.GlideLoader;
import com.belrania.lanch.common.util.DisplayUtils;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.module.gallery.entity.ImageFolderBean;
import com.belrania.lanch.inspect.widget.SlideMenuView;

import java.util.List;

public class PhotoFolderMenu {

    /**
     * Base menu height in dp, which is also the starting height; each counted folder row adds 56
     * dp to it.
     */
    private int mDefaultHeight = 56;

    private List<ImageFolderBean> mPhotoFolders;
    private SlideMenuView mSlideView;

    private PhotoFolderMenuAdapter mAdapter;

    Context mContext;

    private PhotoFolderMenuListener mMenuListener;

    public interface PhotoFolderMenuListener{
        void onMenuPhotoFolderClose();
        void onMenuSelPhotoFolder(int position);
    }

    public PhotoFolderMenu(Context context, FrameLayout parentLayout, PhotoFolderMenuListener listener) {
        mContext = context;
        mSlideView = SlideMenuView.create(context, SlideMenuView.Position.Top);
        mMenuListener = listener;
        mAdapter = new PhotoFolderMenuAdapter(context, parentLayout);
        // All margins are zero, and the height is the base height alone until setData resizes it.
        mSlideView.setMarginLeft(DisplayUtils.dp2px(context,0))
                .setMarginRight(DisplayUtils.dp2px(context,0))
                .setmMarginBottom(DisplayUtils.dp2px(context,0))
                .setMenuHeight(DisplayUtils.dp2px(context, mDefaultHeight))
                .setAdapter(mAdapter);
    }

    public void setData(List<ImageFolderBean> folders){
        mPhotoFolders = folders;

        int dataCount = folders.size();
        // Caps the counted rows at 6. Example: 10 folders count as 6, giving 56 + 6 × 56 = 392 dp,
        // while 2 folders give 168 dp.
        dataCount = dataCount > 6 ? 6 : dataCount;

        mSlideView.resetHeight(DisplayUtils.dp2px(mContext, mDefaultHeight + dataCount * 56));

        // mHolder is assigned only in inflaterView, so the slide view must have inflated its
        // content before setData is called.
        mAdapter.mHolder.mFolderAdapter.notifyDataSetChanged();
    }

    public boolean isShow(){
        return mSlideView.isOpen();
    }

    public void show() {
        mSlideView.show();
    }

    public void dismiss(){
        mSlideView.dismiss();
    }

    class PhotoFolderMenuAdapter implements SlideMenuView.ISlideMenuViewAdapter {

        Context mContext;
        FrameLayout mParent;

        ViewHolder mHolder;

        PhotoFolderMenuAdapter(Context context, FrameLayout parentLayout) {
            mContext = context;
            mParent = parentLayout;
        }

        @Override
        public View inflaterView() {
            // Inflated without a parent and kept through mHolder so that setData can reach the
            // folder list.
            View root = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_photo_folder, null);
            mHolder = new ViewHolder(root);
            return root;
        }

        @Override
        public void onSliderHidden() {
            if (mMenuListener != null) {
                mMenuListener.onMenuPhotoFolderClose();
            }
        }

        @Override
        public FrameLayout getContentLayout() {
            return mParent;
        }

        class ViewHolder {
            RecyclerView mRecFolder;
            PhotoFolderAdapter mFolderAdapter;

            public ViewHolder(View root) {
                mRecFolder = root.findViewById(R.id.rec_photo_folder);
                mRecFolder.setLayoutManager(new LinearLayoutManager(mContext));
                mFolderAdapter = new PhotoFolderAdapter(mContext);
                mRecFolder.setAdapter(mFolderAdapter);
            }
        }
    }

    class PhotoFolderAdapter extends RecyclerView.Adapter<PhotoFolderAdapter.ViewHolder> {

        private LayoutInflater mInflater;

        public PhotoFolderAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.layout_photo_foled, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Reads from the outer mPhotoFolders, which setData replaces; this adapter keeps no
            // list of its own.
            List<String> images = mPhotoFolders.get(position).getImagePaths();
            holder.ivPhotoFilterChecked.setVisibility(View.GONE);
            // Both colours are set because rows are recycled; the selected folder gets a light
            // grey background.
            if(mPhotoFolders.get(position).isSelected()){
                holder.rootView.setBackgroundColor(Color.parseColor("#F9F9F9"));
            } else {
                holder.rootView.setBackgroundColor(Color.WHITE);
            }
            holder.tvAlbumName.setText(mPhotoFolders.get(position).getFolderName());
                // Uses the first path as the thumbnail, but skips the open-camera marker entry and
                // takes the second path instead; a folder with too few paths passes "" to the
                // loader together with the placeholder drawable.
                String picPath = images.size() >0 ? images.get(0) : "";
            if (picPath.equals(holder.rootView.getContext().getString(R.string.photo_open_camera))) {
                picPath = images.size() > 1 ? images.get(1) : "";
            }
            GlideLoader.loadRound(holder.ivFolderThumb, picPath, R.drawable.ic_inspect_placeholder);

            String count = mContext.getResources().getString(R.string.album_photo_number);
            count = String.format(count, mPhotoFolders.get(position).getImageCounts());
            holder.tvAlbumPhotoNumber.setText(count);
        }

        @Override
        public int getItemCount() {
            // Returns 0 before setData, so no rows bind without folders.
            if (mPhotoFolders != null) {
                return mPhotoFolders.size();
            }
            return 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivFolderThumb;
            private TextView tvAlbumName;
            private TextView tvAlbumPhotoNumber;
            private ImageView ivPhotoFilterChecked;
            private View rootView;

            public ViewHolder(View itemRoot) {
                super(itemRoot);
                rootView = itemRoot;
                ivFolderThumb = itemRoot.findViewById(R.id.iv_folder_thumb);
                tvAlbumName = itemRoot.findViewById(R.id.tv_album_name);
                tvAlbumPhotoNumber = itemRoot.findViewById(R.id.tv_album_photo_number);
                ivPhotoFilterChecked = itemRoot.findViewById(R.id.iv_photo_filter_checked);

                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only when a listener is set; the menu is dismissed before the
                        // position is reported.
                        if (mMenuListener != null) {
                            dismiss();
                            mMenuListener.onMenuSelPhotoFolder(getAdapterPosition());
                        }
                    }
                });
            }
        }
    }


}
