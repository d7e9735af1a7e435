package com.belrania.rl.ynst.guard.module.mrl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.rl.info.river.mode.RiverBanner;
import com.belrania.rl.ynst.guard.R;

import java.util.List;

public class MyRiverAdapter extends RecyclerView.Adapter<MyRiverAdapter.ViewHolder> {

    private final static String FLAG_Hz = "jbhz";
    private final static String FLAG_INSPECT = "hzxc";
    private final static String FLAG_BASE = "jbgk";
    private final static String FLAG_NEWS = "syxw";
    private final static String FLAG_HDHC = "hlzl";
    private final static String FLAG_WQC = "szbz";
    private final static String FLAG_WR = "szyb";
    private final static String FLAG_JCJK = "jcjk";
    private final static String FLAG_HLSJ = "hlsj";
    private final static String FLAG_YHYD = "yhyd";
    private final static String FLAG_YHYC = "yhyc";
    private final static String FLAG_DCZG = "dczg";
    private final static String FLAG_HHCX = "hhcx";
    private final static String FLAG_HHDC = "hhdc";
    private List<RiverBanner> contents;
    private LayoutInflater inflater;
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(RiverBanner river);
    }

    private OnItemClickListener listener;

    public MyRiverAdapter(Context context, List<RiverBanner> rivers, OnItemClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.contents = rivers;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_mrl_function_grid_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RiverBanner content = contents.get(position);

        holder.tvName.setText(content.getName());
        if (position % 3 == (3 - 1)) {
            holder.vvVer.setVisibility(View.GONE);
        } else {
            holder.vvVer.setVisibility(View.VISIBLE);
        }

        int maxHor = (contents.size() - 1) / 3;
        if (position / 3 == maxHor) {
            holder.vvHor.setVisibility(View.GONE);
        } else {
            holder.vvHor.setVisibility(View.VISIBLE);
        }

        if (TextUtils.equals(content.getShowBannerId(), FLAG_BASE)) {
            holder.ivIcon.setImageDrawable(ResourceHelper.drawableFrom(context, R.mipmap.icon_main_mrl_base));
        } else if (TextUtils.equals(content.getShowBannerId(), FLAG_Hz)) {
            holder.ivIcon.setImageDrawable(ResourceHelper.drawableFrom(context, R.mipmap.icon_main_mrl_hezhang));
        } else if (TextUtils.equals(content.getShowBannerId(), FLAG_INSPECT)) {
            holder.ivIcon.setImageDrawable(ResourceHelper.drawableFrom(context, R.mipmap.icon_main_mrl_inspect));
        } else if (TextUtils.equals(content.getShowBannerId(), FLAG_NEWS)) {
            holder.ivIcon.setImageDrawable(ResourceHelper.drawableFrom(context, R.mipmap.icon_main_mrl_news));
        } else if (TextUtils.equals(content.getShowBannerId(), FLAG_HDHC)) {
            holder.ivIcon.setImageDrawable(ResourceHelper.drawableFrom(context, R.mipmap.icon_main_mrl_hdhc));
        } else if (TextUtils.equals(content.getShowBannerId(), FLAG_WQC)) {
            holder.ivIcon.setImageDrawable(ResourceHelper.drawableFrom(context, R.mipmap.icon_main_mrl_water));
        } else if (TextUtils.equals(content.getShowBannerId(), FLAG_WR)) {
            holder.ivIcon.setImageDrawable(ResourceHelper.drawableFrom(context, R.mipmap.icon_main_mrl_water));
        } else if (TextUtils.equals(content.getShowBannerId(), FLAG_HHCX)) {
            holder.ivIcon.setImageDrawable(ResourceHelper.drawableFrom(context, R.mipmap.icon_main_mrl_hhcx));
        } else if (TextUtils.equals(content.getShowBannerId(), FLAG_HHDC)) {
            holder.ivIcon.setImageDrawable(ResourceHelper.drawableFrom(context, R.mipmap.icon_main_mrl_hhdc));
        } else if (TextUtils.equals(content.getShowBannerId(), FLAG_DCZG)) {
            holder.ivIcon.setImageDrawable(ResourceHelper.drawableFrom(context, R.mipmap.icon_main_mrl_dczg));
        } else if (TextUtils.equals(content.getShowBannerId(), FLAG_JCJK)) {
            holder.ivIcon.setImageDrawable(ResourceHelper.drawableFrom(context, R.mipmap.icon_main_mrl_jcjk));
        } else if (TextUtils.equals(content.getShowBannerId(), FLAG_HLSJ)) {
            holder.ivIcon.setImageDrawable(ResourceHelper.drawableFrom(context, R.mipmap.icon_main_mrl_hlsj));
        } else if (TextUtils.equals(content.getShowBannerId(), FLAG_YHYD)) {
            holder.ivIcon.setImageDrawable(ResourceHelper.drawableFrom(context, R.mipmap.icon_main_mrl_yhyd));
        } else if (TextUtils.equals(content.getShowBannerId(), FLAG_YHYC)) {
            holder.ivIcon.setImageDrawable(ResourceHelper.drawableFrom(context, R.mipmap.icon_main_mrl_yhyc));
        } else {
            holder.ivIcon.setImageDrawable(ResourceHelper.drawableFrom(context, R.mipmap.icon_main_mrl_normal));
        }
    }

    @Override
    public int getItemCount() {
        if (contents == null)
            return 0;
        return contents.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private View vvVer;
        private View vvHor;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_title);
            vvVer = itemView.findViewById(R.id.vv_ver);
            vvHor = itemView.findViewById(R.id.vv_hor);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(contents.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
