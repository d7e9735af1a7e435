/*
 * Turns one HhcxDetail into a flat, sectioned RecyclerView list. setData builds rows of title
 * strings, one row holding the whole image list, and one row per video or document bean, then
 * hands them to ListAdapter. getItemViewType picks a holder type from each row's Java class and,
 * for beans, from the banner type. onCreateViewHolder and onBindViewHolder switch on that type to
 * inflate and fill the matching holder. The image row hosts a nested horizontal list driven by
 * HhcxImageListAdapter, which reuses the static Glide helpers defined here.
 */
package com.belrania.rl.info.hhcx.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belrania.rl.info.R;
import com.belrania.rl.info.hhcx.mode.HhcxDetail;
import com.belrania.rl.info.lifecycle.UrlConstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HhcxAdapter extends ListAdapter<Object, RecyclerView.ViewHolder> {

    public static final int TYPE_IMAGE_LIST_VIEW = 1;
    public static final int TYPE_VIDEO_VIEW = 2;
    public static final int TYPE_FILE_VIEW = 3;
    /**
     * Created lazily from the first parent's context in onCreateViewHolder and reused for every
     * later holder.
     */
    private LayoutInflater mInflater;
    /**
     * Equals 0, the same value RecyclerView's default getItemViewType returns, so the fallback in
     * getItemViewType also lands on the title type.
     */
    private static final int TYPE_TITLE_VIEW = 0;

    public HhcxAdapter() {
        // Both callbacks return false, so on each submitList DiffUtil matches no old row to any
        // new row, and every row is removed, inserted again and rebound.
        super(new DiffUtil.ItemCallback<Object>() {
            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return false;
            }
        });
    }

    /**
     * Section order is fixed as images, videos, then documents, and a null or empty list adds
     * neither its title nor any rows. Images become a single row holding the whole list, while
     * each video and document bean becomes its own row. For example, 2 images, 1 video and no
     * documents give 4 rows: image title, the image list, video title, the video bean. The initial
     * capacity of 3 only sizes the backing array and grows as needed.
     */
    public void setData(HhcxDetail hhcxDetail) {
        List<Object> data = new ArrayList<>(3);
        if (hhcxDetail.getImgList() != null && !hhcxDetail.getImgList().isEmpty()) {
            data.add("河湖图片");
            data.add(hhcxDetail.getImgList());
        }
        if (hhcxDetail.getVideoList() != null && !hhcxDetail.getVideoList().isEmpty()) {
            data.add("河湖视频");
            data.addAll(hhcxDetail.getVideoList());
        }
        if (hhcxDetail.getPdfList() != null && !hhcxDetail.getPdfList().isEmpty()) {
            data.add("河湖资料");
            data.addAll(hhcxDetail.getPdfList());
        }
        submitList(data);
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof String) {
            return TYPE_TITLE_VIEW;
        } else if (item instanceof List<?>) {
            return TYPE_IMAGE_LIST_VIEW;
        } else if (item instanceof HhcxDetail.HhcxBean) {
            return ((HhcxDetail.HhcxBean) item).getBannerType() != 2 ? TYPE_FILE_VIEW : TYPE_VIDEO_VIEW;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        switch (viewType) {
            default:
            case TYPE_TITLE_VIEW:
                return new TitleViewHolder(mInflater.inflate(R.layout.layout_info_hhcx_title_item, parent, false));
            case TYPE_IMAGE_LIST_VIEW:
                return new ImageListViewHolder(mInflater.inflate(R.layout.layout_info_hhcx_image_list, parent, false));
            case TYPE_VIDEO_VIEW:
                return new VideoViewHolder(mInflater.inflate(R.layout.layout_info_hhcx_video_item, parent, false));
            case TYPE_FILE_VIEW:
                return new FileViewHolder(mInflater.inflate(R.layout.layout_info_hhcx_file_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts rely on getItemViewType having chosen the type from the same row, so the
        // holder class and the item class agree.
        int viewType = holder.getItemViewType();
        Object item = getItem(position);
        switch (viewType) {
            default:
            case TYPE_TITLE_VIEW:
                onBindTitleViewHolder((TitleViewHolder) holder, (String) item);
                break;
            case TYPE_IMAGE_LIST_VIEW:
                onBindImageListViewHolder((ImageListViewHolder) holder, (List<HhcxDetail.HhcxBean>) item);
                break;
            case TYPE_VIDEO_VIEW:
                onBindVideoViewHolder((VideoViewHolder) holder, (HhcxDetail.HhcxBean) item);
                break;
            case TYPE_FILE_VIEW:
                onBinFileViewHolder((FileViewHolder) holder, (HhcxDetail.HhcxBean) item, position);
                break;
        }
    }

    private void onBindTitleViewHolder(@NonNull TitleViewHolder holder, String item) {
        holder.tvTitle.setText(item);
    }

    private void onBindImageListViewHolder(@NonNull ImageListViewHolder holder, List<HhcxDetail.HhcxBean> item) {
        holder.adapter.submitList(item);
    }

    /**
     * The summary and date views are set to GONE when their text is empty, so the card keeps no
     * blank lines. The poster is loaded by id through the OSS path.
     */
    private void onBindVideoViewHolder(@NonNull VideoViewHolder holder, HhcxDetail.HhcxBean item) {
        holder.tvDesc.setText(item.getArticleSummary());
        holder.tvDesc.setVisibility(TextUtils.isEmpty(item.getArticleSummary()) ? View.GONE : View.VISIBLE);
        holder.tvDate.setText(formatDate(item.getModifyTm()));
        holder.tvDate.setVisibility(!TextUtils.isEmpty(item.getModifyTm()) ? View.VISIBLE : View.GONE);
        loadImageByOssId(holder.ivPoster, item.getThumbnailUrl());
    }

    private void onBinFileViewHolder(@NonNull FileViewHolder holder, HhcxDetail.HhcxBean item, int position) {
        holder.tvName.setText(item.getArticleNm());
        holder.tvDate.setText(formatDate(item.getModifyTm()));
        // The divider is hidden only on the adapter's last row overall, not at the end of each
        // section: with 6 rows, position 5 hides it and positions 0 to 4 show it.
        holder.divider.setVisibility(position < getItemCount() - 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Expects the pattern yyyy-MM-dd HH:mm:ss and returns only the yyyy-MM-dd part. Null or empty
     * input is returned as is, and text that fails to parse is logged and also returned unchanged.
     */
    private String formatDate(String dateStr) {
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat inFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                CharSequence outformat = DateFormat.format("yyyy-MM-dd", inFormatter.parse(dateStr));
                return outformat.toString();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return dateStr;
    }

    /**
     * Builds the full URL by appending the id to UrlConstant.OSS_PATH, whereas the image list
     * adapter passes its URL straight to loadImage.
     */
    static void loadImageByOssId(ImageView imageView, String ossId) {
        CharSequence url = TextUtils.concat(UrlConstant.OSS_PATH, ossId);
        loadImage(imageView, url.toString());
    }

    /**
     * Crops to the view's bounds first, then rounds the corners with the radius from
     * R.dimen.dimen_rl_radio_size, so the rounding applies to the cropped image. The placeholder
     * shape is shown until the load finishes, and a new load into a recycled view replaces the
     * earlier request for that view.
     */
    static void loadImage(ImageView imageView, String url) {
        Resources resources = imageView.getResources();
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(resources.getDimensionPixelSize(R.dimen.dimen_rl_radio_size)))
                .placeholder(R.drawable.shape_info_hhcx_image_placeholder);
        Glide.with(imageView)
                .setDefaultRequestOptions(options)
                .asDrawable()
                .load(url)
                .into(imageView);
    }

    /**
     * 图片列表
     */
    static class ImageListViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rvImageList;
        HhcxImageListAdapter adapter;

        /**
         * Each holder owns its own horizontal RecyclerView, layout manager, divider decoration and
         * HhcxImageListAdapter, set up once here so that binding only has to submit a new list.
         */
        public ImageListViewHolder(@NonNull View itemView) {
            super(itemView);
            rvImageList = itemView.findViewById(R.id.rv_image_list);
            adapter = new HhcxImageListAdapter();
            rvImageList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            DividerItemDecoration decoration = new DividerItemDecoration(itemView.getContext(), LinearLayoutManager.HORIZONTAL);
            decoration.setDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_info_hhcx_image_divider));
            rvImageList.addItemDecoration(decoration);
            rvImageList.setAdapter(adapter);
        }
    }

    /**
     * 标题
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * 视频
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPoster;
        TextView tvDesc;
        TextView tvDate;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            ivPoster = itemView.findViewById(R.id.iv_poster);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * 文件
     */
    static class FileViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvDate;
        View divider;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
