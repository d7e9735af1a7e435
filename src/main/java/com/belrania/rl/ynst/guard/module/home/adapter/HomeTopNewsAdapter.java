/*
 * Shows one thumbnail image per news item in the list, with every row using the same layout and
 * loading its picture through Glide from the account file host.
 */
package com.belrania.rl.ynst.guard.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belrania.lanch.rl.share.Share;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.home.mode.NewsContent;

import java.util.List;

public class HomeTopNewsAdapter extends RecyclerView.Adapter<HomeTopNewsAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private List<NewsContent> newsContents;

    public HomeTopNewsAdapter(List<NewsContent> newsContents, Context mContext) {
        this.newsContents = newsContents;
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View imgView = inflater.inflate(R.layout.layout_home_top_news, parent, false);
        return new ViewHolder(imgView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The thumbnail path is appended to the file host under the same OSS path that the other
        // news adapter uses. DATA disk caching stores the downloaded source, so rebinding a row
        // can reuse it.
        NewsContent content = newsContents.get(position);
        String content_url = Share.getAccountManager().getFileHost() + "/lhcenter/api/v1/oss/" + content.getThumbUrl();
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(holder.imgThumb).setDefaultRequestOptions(options).load(content_url).into(holder.imgThumb);
    }

    @Override
    public int getItemCount() {
        // The list is held as passed, so its size at call time sets the row count.
        return newsContents.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumb;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.img_news_thumb);
        }
    }
}
