/*
 * Feeds news items to an IndicatorViewPager banner. Each tab is an empty placeholder View, one per
 * item. Each page is inflated from the top-news layout, shows a play icon only for TV items, and
 * loads its thumbnail through Glide from the account manager's file host. A page click passes that
 * page's NewsContent to the listener set through setOnImgTvItemListener, and clicks do nothing
 * until a listener is set.
 */
package com.belrania.lanch.rl.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belrania.lanch.rl.home.R;
import com.belrania.lanch.rl.home.mode.NewsContent;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.widget.rotation.indicator.IndicatorViewPager;

import java.util.List;

public class NewsBannerAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {

    private LayoutInflater inflater;
    private List<NewsContent> newsContents;
    private Context context;
    private OnImgTvItemClickListener listener;

    public interface OnImgTvItemClickListener {
        void onImgTvClick(NewsContent content);
    }

    public NewsBannerAdapter(List<NewsContent> newsContents, Context context) {
        this.newsContents = newsContents;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setOnImgTvItemListener(OnImgTvItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // A blank View is enough, because the indicator needs one view per tab but shows no
            // content in it.
            convertView = new View(container.getContext());
        }
        return convertView;
    }

    @Override
    public View getViewForPage(final int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_module_home_top_news, container, false);
        }

        // The listener is replaced on every bind, so a reused page view reports its current
        // position and not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the pages were bound still
                // receives clicks.
                if (listener == null) {
                    return;
                }
                NewsContent content = newsContents.get(position);
                listener.onImgTvClick(content);
            }
        });

        ImageView imgBg = convertView.findViewById(R.id.img_news_thumb);
        ImageView imgNewsPlay = convertView.findViewById(R.id.img_news_player);
        NewsContent content = newsContents.get(position);
        // The else branch resets the icon, because a reused page may still show it from a TV item.
        if (content.isTv()) {
            imgNewsPlay.setVisibility(View.VISIBLE);
        } else {
            imgNewsPlay.setVisibility(View.GONE);
        }
        // Host, fixed path and thumbUrl are joined; for example, a thumbUrl of "a.jpg" gives the
        // host followed by "/lhcenter/api/v1/oss/a.jpg".
        String img = Share.getAccountManager().getFileHost() + "/lhcenter/api/v1/oss/" + content.getThumbUrl();
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(imgBg)
                .setDefaultRequestOptions(requestOptions)
                .load(img)
                .into(imgBg);

        return convertView;
    }

    @Override
    public int getCount() {
        return newsContents.size();
    }
}
