/*
 * Pages news thumbnails in a ViewPager. instantiateItem inflates a fresh page and starts a Glide
 * load of the item's thumbnail from the file host's OSS path. It then adds the page to the
 * container and returns the view itself as the page key. destroyItem removes that same view.
 * isViewFromObject matches by identity, which works because the key and the view are the same
 * object.
 */
package com.belrania.rl.ynst.guard.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belrania.lanch.rl.share.Share;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.home.mode.NewsContent;

import java.util.List;

public class TopImageAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private List<NewsContent> newsContents;
    private Context context;

    public TopImageAdapter(List<NewsContent> newsContents, Context context) {
        this.newsContents = newsContents;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return newsContents.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Every page gets a newly inflated view; no view is reused between pages.
        View view = inflater.inflate(R.layout.layout_home_top_news, container, false);
        ImageView imgView = view.findViewById(R.id.img_news_thumb);
        NewsContent newsContent = newsContents.get(position);
        String imgUrl = Share.getAccountManager().getFileHost() + "/lhcenter/api/v1/oss/" + newsContent.getThumbUrl();

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(imgView).setDefaultRequestOptions(requestOptions)
                .load(imgUrl)
                .into(imgView);
        // A PagerAdapter must add the page to the container itself, and the returned object is
        // what destroyItem receives later.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned from instantiateItem, so this cast always holds.
        container.removeView((View) object);
    }
}
