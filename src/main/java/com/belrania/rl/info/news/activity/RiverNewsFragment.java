/*
 * Shows the news list for one river, which is passed in as a Parcelable argument. init reads the
 * river, attaches the adapter and shows the loading state, and requestBusiness asks the view model
 * for that river's news under the "news" tag. A success replaces the whole list and shows it, with
 * no paging. An error shows the failure state. Tapping an item opens the article page in the
 * in-app browser.
 */
package com.belrania.rl.info.news.activity;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.web.BrowserActivity;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;
import com.belrania.rl.info.R;
import com.belrania.rl.info.lifecycle.InfoViewMode;
import com.belrania.rl.info.news.adapter.NewsContentListAdapter;
import com.belrania.rl.info.news.mode.NewsContent;

import java.util.ArrayList;
import java.util.List;

public class RiverNewsFragment extends BaseLifecycleFragment<InfoViewMode> implements NewsContentListAdapter.OnItemClickListener {
    private static final String KEY_RIVER = "river";
    private static final String TAG_NEWS = "news";

    /**
     * init reads the river back from these arguments, so the fragment must be built through this
     * factory for getArguments to be non-null.
     */
    public static RiverNewsFragment newInstance(RiverLake riverLake) {
        RiverNewsFragment fragment = new RiverNewsFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_RIVER, riverLake);
        fragment.setArguments(bundle);
        return fragment;
    }

    RecyclerView rvList;

    private RiverLake riverLake;

    private List<NewsContent> contents = new ArrayList<>();
    private NewsContentListAdapter adapter;

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_news_river_news;
    }

    @Override
    protected int contentResId() {
        return R.id.lv_root;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        init();
    }

    @Override
    protected void observerSuccessData() {
        // Each success clears contents and refills it from the response, so the adapter always
        // shows exactly the latest list.
        registerSuccess(TAG_NEWS, List.class).observe(this, new Observer<List>() {
            @Override
            public void onChanged(List newsContents) {
                contents.clear();
                contents.addAll(newsContents);
                adapter.notifyDataSetChanged();
                loadedSuccess();
            }
        });
    }

    @Override
    protected void observerErrorData() {
        registerError(TAG_NEWS, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Any error message is ignored and the failure state is shown with an empty
                // string.
                loadedFailure("");
            }
        });
    }

    @Override
    protected void requestBusiness() {
        // Uses riverLake, which is only assigned in init, so it needs init to have run first. When
        // isYnsT is true the river's own area code is sent, otherwise the account's area code.
        if (Share.getAccountManager().isYnsT())
            viewModel.newsForRiver(TAG_NEWS, riverLake.getId(), riverLake.getAdCode());
        else
            viewModel.newsForRiver(TAG_NEWS, riverLake.getId(), Share.getAccountManager().getAdCode());
    }

    private void init() {
        // Throws if the fragment was created without the factory's arguments.
        riverLake = getArguments().getParcelable(KEY_RIVER);

        rvList = findViewById(R.id.rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);


        rvList.setLayoutManager(manager);
        adapter = new NewsContentListAdapter(contents, getContext());
        adapter.setOnItemListener(this);
        rvList.setAdapter(adapter);

        startLoading();
    }

    @Override
    public void onNewsListContentItemClick(int position) {
        NewsContent info = contents.get(position);

        // Both branches open the same URL, cms host plus "/appview?id=" plus the article id, which
        // matches UrlConstant.CONTENT_DETAIL.
        if (info.getBannerType() == 2) {
            String webUrl = Share.getAccountManager().getCmsHost() + "/appview?id=" + info.getArticleId();
            BrowserActivity.startBrowser(getContext(), webUrl, "");
        } else {
            String webUrl = Share.getAccountManager().getCmsHost() + "/appview?id=" + info.getArticleId();
            BrowserActivity.startBrowser(getContext(), webUrl, "");
        }
    }
}
