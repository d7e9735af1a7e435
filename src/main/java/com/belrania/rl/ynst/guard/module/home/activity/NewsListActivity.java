/*
 * Shows a pull-to-refresh, searchable list of news items for one mode, paged from the view model
 * and filtered locally. Launch extras set the mode name, id and media flag. After a short delay
 * the UI controller and list are built and an automatic refresh fires. Refresh and load-more call
 * either the banner-id query or the plain query, depending on the media flag, with the page
 * counter and the selected river id. Results arrive through the NEWS_MODULE observers into
 * handData, which keeps the unfiltered items in orgContents, and search copies the matching ones
 * into contents for the adapter. A detached inline video is re-hosted in a small floating window.
 */
package com.belrania.rl.ynst.guard.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.controller.UIController;
import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.web.BrowserActivity;
import com.belrania.develop.vedio.listener.OnWindowDetachedListener;
import com.belrania.develop.vedio.view.VideoView;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.glide.GlideLoader;
import com.belrania.lanch.rl.share.video.ControlPanel;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.home.adapter.NewsContentListAdapter;
import com.belrania.rl.ynst.guard.module.home.lifecycle.HomeViewMode;
import com.belrania.rl.ynst.guard.module.home.mode.NewsBanner;
import com.belrania.rl.ynst.guard.module.home.mode.NewsContent;
import com.belrania.rl.ynst.guard.module.home.mode.VideoBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends VideoActivity<HomeViewMode> implements NewsContentListAdapter.OnItemClickListener,
        OnWindowDetachedListener {
    private final static String MODE_NAME_KEY = "name";
    private final static String MODE_ID_KEY = "id";
    private final static String MODE_MEDIA_FLAG_KEY = "flag";
    private String modeName;
    private String modeId;
    /**
     * Page number sent with each query. Refresh resets it to 1 and load-more increments it before
     * requesting. handData uses page == 1 to decide whether to clear orgContents and finish a
     * refresh, or to append and finish a load-more.
     */
    private int page = 1;
    /**
     * Filtered items given to the adapter; search clears and refills this same list and then
     * notifies the adapter.
     */
    private List<NewsContent> contents = new ArrayList<>();
    /**
     * Every item loaded across pages, before filtering; search reads from here, so the search text
     * can change without a new request.
     */
    private List<NewsContent> orgContents = new ArrayList<>();
    private boolean isMedia;
    /**
     * Selected river/lake id passed to every query; it starts empty and is set by the river
     * picker, and only an empty value lets the fixed video items be prepended.
     */
    private String riveId = "";
    /**
     * Latest search box text, reapplied by handData so each newly loaded page is filtered the same
     * way.
     */
    private String searchContent = "";
    RecyclerView newsList;
    RefreshLayout refreshLayout;
    NewsContentListAdapter adapter;
    private EditText etSearch;

    /**
     * Opens the list in non-media mode, so refresh and load-more go through findMore.
     */
    public static void startNewsList(Context context, String modeName, String modeId) {
        Intent intent = new Intent(context, NewsListActivity.class);
        intent.putExtra(MODE_NAME_KEY, modeName);
        intent.putExtra(MODE_ID_KEY, modeId);
        intent.putExtra(MODE_MEDIA_FLAG_KEY, false);
        context.startActivity(intent);
    }

    /**
     * With isMedia true, queries go through findMoreArticlePageListByBannerIds and the fixed video
     * items are enabled.
     */
    public static void startNewsList(Context context, String modeName, String modeId, boolean isMedia) {
        Intent intent = new Intent(context, NewsListActivity.class);
        intent.putExtra(MODE_NAME_KEY, modeName);
        intent.putExtra(MODE_ID_KEY, modeId);
        intent.putExtra(MODE_MEDIA_FLAG_KEY, isMedia);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        initWithIntent();
        setTitle(modeName);
        // Building the controller and calling init are delayed 150 ms on the main thread's looper;
        // controller, refreshLayout and adapter stay null until this runnable runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                controller = UIController.Builder.create().setControllerListener(NewsListActivity.this)
                        .setOriginalView(findViewById(R.id.refresh_layout))
                        .build();
                init();
            }
        }, 150);
    }

    @Override
    protected void observerSuccessData() {
        // Each successful NEWS_MODULE result is passed to handData after a further 150 ms delay.
        registerSuccess("NEWS_MODULE", NewsBanner.class).observe(this, new Observer<NewsBanner>() {
            @Override
            public void onChanged(NewsBanner banner) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handData(banner);
                    }
                }, 150);
            }
        });
    }

    @Override
    protected void observerErrorData() {
        // A failure is handled like an empty result: handData(null) still finishes the refresh or
        // load-more, marks no more data and re-filters the items already held.
        registerError("NEWS_MODULE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                handData(null);
            }
        });
    }

    private void initWithIntent() {
        Intent intent = getIntent();
        modeName = intent.getStringExtra(MODE_NAME_KEY);
        modeId = intent.getStringExtra(MODE_ID_KEY);
        isMedia = intent.getBooleanExtra(MODE_MEDIA_FLAG_KEY, false);
    }

    private void init() {
        etSearch = findViewById(R.id.et_search);
        etSearch.clearFocus();
        // The river picker button is added to the toolbar only when this account check returns
        // false; its clicks go to onRiver.
        if (!Share.getAccountManager().isDonHu()) {
            View river = LayoutInflater.from(this).inflate(R.layout.view_info_right_title, getToolbar(), false);
            getToolbar().addView(river);
            river.setOnClickListener(onRiver);
        }
        newsList = findViewById(R.id.rec_news_list);
        adapter = new NewsContentListAdapter(contents, this);
        adapter.setOnItemListener(this);
        adapter.setDetachAction(this);
        newsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        newsList.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, so handData clears orgContents when the
                // result arrives.
                page = 1;
                if (isMedia) {
                    //默认添加特殊视频
                    if (Helper.isEmpty(modeId)) {
                        refreshLayout.finishRefresh();
                        orgContents.clear();
                        if (Helper.isEmpty(riveId)) {
                            orgContents.add(0, new NewsContent("http://oss.storage.example/center/api/v1/oss/18," +
                                    "0d18abe466931f", "", "18,0d5bc6c8c75129", 2));
                            orgContents.add(0, new NewsContent("http://oss.storage.example/center/api/v1/oss/15," +
                                    "0d18b792305392", "", "18,0d29bf8e55335a", 2));
                            orgContents.add(0, new NewsContent("http://oss.storage.example/center/api/v1/oss/18," +
                                    "0c70a151a11c3f", "", "18,0d29bd0bfdd348", 2));
                            orgContents.add(0, new NewsContent("http://oss.storage.example/center/api/v1/oss/17," +
                                    "0d18b26f97fa1c", "", "16,0d29bedd55b2dc", 2));
                        }
                        search(searchContent);
                    } else {
                        viewModel.findMoreArticlePageListByBannerIds(modeId, riveId, page);
                    }
                } else {
                    viewModel.findMore(modeId, riveId, page);
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request, so the first load-more asks for page
                // 2, and handData then appends instead of clearing.
                page++;
                if (isMedia) {
                    viewModel.findMoreArticlePageListByBannerIds(modeId, riveId, page);
                } else {
                    viewModel.findMore(modeId, riveId, page);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-filters the held items at once; no request is made and the page is
                // not reset.
                searchContent = etSearch.getText().toString();
                search(searchContent);
            }
        });

        // autoRefresh fires the refresh listener above, which issues the first request for page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void requestBusiness() {

    }

    /**
     * Merges one page of results into orgContents, ends the matching refresh or load-more state,
     * then re-filters. Example: page 1 returning 12 items clears orgContents, adds the 12 and
     * marks no more data because 12 < 20. In media mode with no river it then adds 4 fixed items
     * in front, giving 16. A null banner or missing data list also marks no more data.
     */
    final void handData(NewsBanner banner) {
        if (page == 1) {
            orgContents.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (banner != null && banner.getModeList() != null && banner.getModeList().getDataList() != null) {
            // A page with fewer than 20 items is taken as the last one; a page of exactly 20
            // leaves load-more enabled.
            if (banner.getModeList().getDataList().size() < 20) {
                refreshLayout.setNoMoreData(true);
            }
            orgContents.addAll(banner.getModeList().getDataList());
            // special videos go on top of the first page only
            if (page == 1 && isMedia && Helper.isEmpty(riveId)) {
                // Each insert at index 0 pushes the earlier ones down, so the four end up in
                // reverse of the order written here.
                orgContents.add(0, new NewsContent("http://oss.storage.example/center/api/v1/oss/18," +
                        "0d18abe466931f", "", "18,0d5bc6c8c75129", 2));
                orgContents.add(0, new NewsContent("http://oss.storage.example/center/api/v1/oss/15," +
                        "0d18b792305392", "", "18,0d29bf8e55335a", 2));
                orgContents.add(0, new NewsContent("http://oss.storage.example/center/api/v1/oss/18," +
                        "0c70a151a11c3f", "", "18,0d29bd0bfdd348", 2));
                orgContents.add(0, new NewsContent("http://oss.storage.example/center/api/v1/oss/17," +
                        "0d18b26f97fa1c", "", "16,0d29bedd55b2dc", 2));
            }
        } else {
            refreshLayout.setNoMoreData(true);
        }
        search(searchContent);
    }

    /**
     * Rebuilds contents from orgContents. Empty text keeps all items; otherwise only items whose
     * article name is non-empty and contains the text, case-sensitively, are kept. For example,
     * text "river" keeps "river news" but not "River news". An empty result shows the failure
     * state and any match shows the success state.
     */
    private void search(String content) {
        contents.clear();
        if (Helper.isEmpty(content)) {
            contents.addAll(orgContents);
        } else {
            for (NewsContent c : orgContents) {
                if (!Helper.isEmpty(c.getArticleName()) && c.getArticleName().contains(content)) {
                    contents.add(c);
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (contents.size() == 0) {
            loadedFailure(null);
        } else {
            loadedSuccess();
        }
    }

    @Override
    public void onNewsListContentItemClick(int position) {
        // position indexes the filtered contents list, not orgContents.
        NewsContent c = contents.get(position);
        // Both branches open the same page built from the CMS host and the article id; items with
        // banner type 2 pass an extra false argument to the browser.
        if (c.getBannerType() == 2) {
            BrowserActivity.startBrowser(this, Share.getAccountManager().getCmsHost() + "/appview?id=" + c.getArticleId(), "", false);
        } else {
            BrowserActivity.startBrowser(this, Share.getAccountManager().getCmsHost() + "/appview?id=" + c.getArticleId(), "");
        }
    }

    private View.OnClickListener onRiver = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker starts from the current riveId. Its callback stores the chosen lake's id,
            // or null when none comes back, shows the success state and triggers a refresh, so
            // page 1 is reloaded for the new river.
            Share.selectRiverLake(NewsListActivity.this, "", riveId, 2, (lake, leader) -> {
                if (lake != null) {
                    riveId = lake.getId();
                } else {
                    riveId = null;
                }
                loadedSuccess();
                refreshLayout.autoRefresh();
            });
        }
    };

    @Override
    public void onDetached(VideoView videoView) {
        // A new tiny-window player is built from the detached view's data source and data, given
        // its own control panel and thumbnail, and linked back to the original through
        // setParentVideoView.
        VideoView tinyVideoView = new VideoView(videoView.getContext());
        tinyVideoView.setUp(videoView.getDataSourceObject(), VideoView.WindowType.TINY, videoView.getData());
        ControlPanel controlPanel = new ControlPanel(videoView.getContext());
        tinyVideoView.setControlPanel(controlPanel);
        ImageView thumb = controlPanel.findViewById(R.id.iv_thumb);
        // The cast requires every video in this list to carry a VideoBean as its data.
        VideoBean bean = (VideoBean) videoView.getData();
        GlideLoader.loadRound(thumb, bean.getThumb(), -1);
        tinyVideoView.setParentVideoView(videoView);
        //设置小屏咯
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(720, 405);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        params.setMargins(0, 0, 30, 100);
        tinyVideoView.startTinyWindow(params);
    }
}
