/*
 * Supplies pages to an IndicatorViewPager banner for a list of news items. Each page shows the
 * item's thumbnail, loaded with Glide from the account's file host plus an OSS path. A player icon
 * appears on TV news items. Tabs are empty placeholder views, so only the pages carry content. A
 * page click passes the item at that position to the listener. The listener is read at click time,
 * so it may be set or replaced at any point.
 */
package com.belrania.rl.ynst.guard.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.widget.rotation.indicator.IndicatorViewPager;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.home.mode.NewsContent;

import java.util.List;

public class NewsBannerAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
    private LayoutInflater inflater;
    private List<NewsContent> newsContents;
    private Context context;
    /**
     * Optional; while it is null, page clicks do nothing.
     */
    private NewsBannerAdapter.OnImgTvItemClickListener listener;

    public NewsBannerAdapter(List<NewsContent> newsContents, Context context) {
        this.newsContents = newsContents;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setOnImgTvItemListener(NewsBannerAdapter.OnImgTvItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Indicator tabs get a blank View, and a passed-in view is reused as it is.
            convertView = new View(container.getContext());
        }
        return convertView;
    }

    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_home_top_news, container, false);
        }
        // A new click listener is set on every call. A reused view therefore reports the position
        // of the page it now shows, not the page it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null)
                    return;
                // The item is looked up at click time, from the list as it is then.
                NewsContent newsContent = newsContents.get(position);
                listener.onImgTvClick(newsContent);
            }
        });

        ImageView imgView = convertView.findViewById(R.id.img_news_thumb);

        ImageView imgPlayer = convertView.findViewById(R.id.img_news_player);

        NewsContent newsContent = newsContents.get(position);

        // Both branches are needed because a reused page view may still show the icon state of an
        // earlier item.
        if (newsContent.isTvNews()) {
            imgPlayer.setVisibility(View.VISIBLE);
        } else {
            imgPlayer.setVisibility(View.GONE);
        }



        // The image URL joins the account's file host, the fixed OSS path and the item's thumb
        // path.
        String imgUrl = Share.getAccountManager().getFileHost() + "/lhcenter/api/v1/oss/" + newsContent.getThumbUrl();

        // DiskCacheStrategy.DATA caches the downloaded source data on disk rather than the decoded
        // image.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(imgView).setDefaultRequestOptions(requestOptions)
                .load(imgUrl)
                .into(imgView);
        return convertView;
    }

    @Override
    public int getCount() {
        return newsContents.size();
    }

    public interface OnImgTvItemClickListener {
        void onImgTvClick(NewsContent newsContent);
    }

}
