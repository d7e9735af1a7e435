/*
 * Renders a BasicProfile as a mixed list of section banners, label/value rows, attached files and
 * news entries. The profile supplies the count and, for each position, an item whose show type
 * picks the layout in onCreateViewHolder and the cast in onBindViewHolder, so the two must agree
 * for every position. Clicks on a banner's detail control, a file row or a news row go to the
 * OnItemClickListener given at construction. setData replaces the whole profile and redraws the
 * list.
 */
package com.belrania.rl.info.river.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.glide.GlideLoader;
import com.belrania.rl.info.R;
import com.belrania.rl.info.lifecycle.UrlConstant;
import com.belrania.rl.info.river.mode.BasicProfile;

public class BasicProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setData is called. While it is null the list is empty and binding does nothing.
     */
    private BasicProfile data;
    private OnItemClickListener listener;

    public BasicProfileAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setData(BasicProfile data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Types 0 and 1 share the banner layout and differ only in binding. Any other type, such as
     * the -1 from getItemViewType, gets a zero-height placeholder view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder;
        switch (viewType) {
            case 0:
            case 1:
                View viewBanner = inflater.inflate(R.layout.layout_info_river_basic_profile_banner, parent, false);
                mHolder = new ViewBannerHolder(viewBanner);
                break;
            case 2:
                View viewBase = inflater.inflate(R.layout.layout_info_river_basic_profile_base, parent, false);
                mHolder = new ViewBaseHolder(viewBase);
                break;
            case 3:
                View viewFile = inflater.inflate(R.layout.layout_info_river_basic_profile_file, parent, false);
                mHolder = new ViewFileHolder(viewFile);
                break;
            case 4:
                View viewNews = inflater.inflate(R.layout.layout_info_river_basic_profile_news, parent, false);
                mHolder = new ViewNewsHolder(viewNews);
                break;
            default:
                View viewCommon = new View(context);
                viewCommon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                mHolder = new RecyclerView.ViewHolder(viewCommon) {
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
                break;
        }
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (data == null) {
            return;
        }
        // The item's show type must match the type this holder was created for, because each case
        // casts the holder without checking.
        BasicProfile.IBaseInfo baseInfo = data.getData(position);
        switch (baseInfo.getShowType()) {
            case 0:
                ViewBannerHolder bannerHolder = (ViewBannerHolder) holder;
                // The first row has no spacer above it, while every later banner shows one to
                // separate sections.
                if (position == 0) {
                    bannerHolder.viewTop.setVisibility(View.GONE);
                } else {
                    bannerHolder.viewTop.setVisibility(View.VISIBLE);
                }
                bannerHolder.tvTitle.setText(baseInfo.getShowTitle());
                bannerHolder.tvDetail.setVisibility(View.GONE);
                break;
            case 1:
                ViewBannerHolder bannerHolder1 = (ViewBannerHolder) holder;
                bannerHolder1.tvTitle.setText(baseInfo.getShowTitle());
                // Only type 1 banners show the detail control, whose click calls onHzDetail.
                bannerHolder1.tvDetail.setVisibility(View.VISIBLE);
                break;
            case 2:
                ViewBaseHolder baseHolder = (ViewBaseHolder) holder;
                baseHolder.tvTitle.setText(baseInfo.getShowTitle());
                baseHolder.tvDetail.setText(baseInfo.getShowContent());
                break;
            case 3:
                // The extension used to pick the icon runs from the last dot, dot included.
                // "plan.v2.pdf" gives ".pdf", while an empty title or one with no dot gives "".
                String extendTitle = baseInfo.getShowTitle();
                String ext = "";
                if (!TextUtils.isEmpty(extendTitle)) {
                    int extIndex = extendTitle.lastIndexOf(".");
                    if (extIndex >= 0) {
                        ext = extendTitle.substring(extIndex);
                    }
                }
                ViewFileHolder fileHolder = (ViewFileHolder) holder;
                fileHolder.tvTitle.setText(extendTitle);
                fileHolder.icIcon.setImageDrawable(ResourceHelper.drawableFrom(context, Share.iconIdForFileExt(ext)));
                break;
            case 4:
                ViewNewsHolder newsHolder = (ViewNewsHolder) holder;
                newsHolder.tvTitle.setText(baseInfo.getShowTitle());
                newsHolder.tvDescription.setText(baseInfo.getShowContent());
                // An empty thumb hides the image. Otherwise the thumb path is appended to the OSS
                // base path and the image is loaded.
                if (Helper.isEmpty(baseInfo.getThumb())) {
                    newsHolder.ivThumb.setVisibility(View.GONE);
                } else {
                    newsHolder.ivThumb.setVisibility(View.VISIBLE);
                    GlideLoader.loadOriginal(newsHolder.ivThumb, UrlConstant.OSS_PATH + baseInfo.getThumb());
                }
                // Every type-4 item is cast to NewsContent here. Entries marked first show the top
                // spacer, and the rest hide it.
                if (((BasicProfile.NewsBean.NewsContent) baseInfo).isFirst()) {
                    newsHolder.vvTop.setVisibility(View.VISIBLE);
                } else {
                    newsHolder.vvTop.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // -1 maps to the zero-height placeholder in onCreateViewHolder.
        if (data == null) {
            return -1;
        }
        return data.getData(position).getShowType();
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    /**
     * One holder serves both banner types. The detail click listener is set once here, and binding
     * decides whether the control is visible.
     */
    class ViewBannerHolder extends RecyclerView.ViewHolder {
        View viewTop;
        TextView tvTitle;
        TextView tvDetail;

        public ViewBannerHolder(@NonNull View itemView) {
            super(itemView);
            viewTop = itemView.findViewById(R.id.view_top);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDetail = itemView.findViewById(R.id.tv_detail);
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onHzDetail();
                    }
                }
            });
        }
    }

    class ViewBaseHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDetail;

        public ViewBaseHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDetail = itemView.findViewById(R.id.tv_content);
        }
    }

    class ViewFileHolder extends RecyclerView.ViewHolder {
        ImageView icIcon;

        TextView tvTitle;

        public ViewFileHolder(@NonNull View itemView) {
            super(itemView);
            icIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            // The item is looked up again at click time by adapter position, so the row's current
            // data is used. Items that are not FilesBean are ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasicProfile.IBaseInfo baseInfo = data.getData(getAdapterPosition());
                    if (baseInfo instanceof BasicProfile.FilesBean) {
                        if (listener != null) {
                            listener.onFileDetail((BasicProfile.FilesBean) baseInfo);
                        }
                    }
                }
            });
        }
    }

    class ViewNewsHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivThumb;
        TextView tvDescription;
        View vvTop;

        public ViewNewsHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            tvDescription = itemView.findViewById(R.id.tv_description);
            vvTop = itemView.findViewById(R.id.vv_top);

            // Same click-time lookup as file rows. Only NewsContent items reach onNewsDetail.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasicProfile.IBaseInfo baseInfo = data.getData(getAdapterPosition());
                    if (baseInfo instanceof BasicProfile.NewsBean.NewsContent) {
                        if (listener != null) {
                            listener.onNewsDetail((BasicProfile.NewsBean.NewsContent) baseInfo);
                        }
                    }
                }
            });
        }
    }


    /**
     * Callbacks for the three clickable row kinds. A null listener turns every click into a no-op.
     */
    public interface OnItemClickListener {
        void onHzDetail();

        void onFileDetail(BasicProfile.FilesBean file);

        void onNewsDetail(BasicProfile.NewsBean.NewsContent content);
    }
}
