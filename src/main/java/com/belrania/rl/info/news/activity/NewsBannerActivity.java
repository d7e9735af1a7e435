/*
 * Shows a paged list of news items for one banner mode, lets the user filter it by a search box
 * and narrow it by a chosen river. newsForBanner puts the name, id and media flag in the intent,
 * and onCreate reads them back. The UI controller and all views are set up 150 ms after onCreate.
 * Refresh and load-more issue one of two view model requests under the "news" tag, chosen by the
 * media flag. Results reach handData through the observers: it appends them to orgContents, and
 * search copies the matching items into contents for the adapter. A detached video is reopened in
 * a small floating window.
 */
package com.belrania.rl.info.news.activity;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.belrania.rl.info.R;
import com.belrania.rl.info.lifecycle.InfoViewMode;
import com.belrania.rl.info.lifecycle.UrlConstant;
import com.belrania.rl.info.news.adapter.NewsContentListAdapter;
import com.belrania.rl.info.news.mode.NewsBanner;
import com.belrania.rl.info.news.mode.NewsContent;
import com.belrania.rl.info.news.mode.VideoBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewsBannerActivity extends VideoActivity<InfoViewMode> implements NewsContentListAdapter.OnItemClickListener, OnWindowDetachedListener {
    private static final String TAG_NEWS = "news";

    private static final String MODE_NAME_KEY = "name";
    private static final String MODE_ID_KEY = "id";
    private static final String MODE_MEDIA_FLAG_KEY = "flag";

    /**
     * Same as the four-argument overload with isMedia false, so the non-media news request is
     * used.
     */
    public static void newsForBanner(Context context, String modeName, String modeId) {
        Intent intent = new Intent(context, NewsBannerActivity.class);
        intent.putExtra(MODE_NAME_KEY, modeName);
        intent.putExtra(MODE_ID_KEY, modeId);
        intent.putExtra(MODE_MEDIA_FLAG_KEY, false);
        context.startActivity(intent);
    }

    public static void newsForBanner(Context context, String modeName, String modeId, boolean isMedia) {
        Intent intent = new Intent(context, NewsBannerActivity.class);
        intent.putExtra(MODE_NAME_KEY, modeName);
        intent.putExtra(MODE_ID_KEY, modeId);
        intent.putExtra(MODE_MEDIA_FLAG_KEY, isMedia);
        context.startActivity(intent);
    }

    private String modeName;
    private String modeId;
    private boolean isMedia;

    NewsContentListAdapter adapter;

    /**
     * One-based page number. Refresh resets it to 1 and load-more increments it before requesting,
     * and handData treats page 1 as a fresh list.
     */
    private int page = 1;

    /**
     * contents is the filtered view given to the adapter and is only cleared and refilled, while
     * orgContents accumulates every loaded page.
     */
    private List<NewsContent> contents = new ArrayList<>();
    private List<NewsContent> orgContents = new ArrayList<>();

    /**
     * River filter sent with both requests: empty at start, then the picked lake's id, or null
     * when the picker returns no lake.
     */
    private String riveId = "";
    private String searchContent = "";

    private EditText etSearch;

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_news_banner);
        initWithIntent();

        setTitle(modeName);

        // Views, adapter, refreshLayout and nviRight are only assigned inside this runnable, so
        // they stay null for the first 150 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                controller = UIController.Builder.create()
                        .setControllerListener(NewsBannerActivity.this)
                        .setOriginalView(findViewById(R.id.refresh_layout))
                        .build();
                NewsBannerActivity.this.init();
            }
        }, 150);
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess(TAG_NEWS, NewsBanner.class).observe(this, new Observer<NewsBanner>() {
            @Override
            public void onChanged(NewsBanner newsBanner) {

                // Also delayed 150 ms, so a response that arrives early still finds refreshLayout
                // and adapter assigned by the delayed init. The river button, disabled when the
                // request was sent, is re-enabled afterwards.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handData(newsBanner);
                        if (nviRight != null) {
                            nviRight.setEnabled(true);
                        }
                    }
                }, 150);

            }
        });
    }

    @Override
    protected void observerErrorData() {
        // An error goes through handData with null: the spinner stops, no-more-data is set, and
        // the list is rebuilt from what is already in orgContents, which is empty when the failed
        // request was page 1.
        registerError(TAG_NEWS, String.class).observe(this, s -> {
            handData(null);
            if (nviRight != null) {
                nviRight.setEnabled(true);
            }
        });
    }

    private void initWithIntent() {
        Intent intent = getIntent();
        modeName = intent.getStringExtra(MODE_NAME_KEY);
        modeId = intent.getStringExtra(MODE_ID_KEY);
        // A missing flag defaults to false, the non-media request.
        isMedia = intent.getBooleanExtra(MODE_MEDIA_FLAG_KEY, false);
    }

    private void init() {
        etSearch = findViewById(R.id.et_search);
        etSearch.clearFocus();

        // The river picker button is only created when isDonHu() is false, so nviRight can stay
        // null and every use elsewhere checks for that.
        if (!Share.getAccountManager().isDonHu()) {
            nviRight = (TextView) LayoutInflater.from(this).inflate(R.layout.view_info_right_title, getToolbar(), false);
            getToolbar().addView(nviRight);
            nviRight.setOnClickListener(onRiver);
            nviRight.requestFocus();
        }

        newsList = findViewById(R.id.rec_news_list);

        adapter = new NewsContentListAdapter(contents, this);
        adapter.setOnItemListener(this);
        adapter.setDetachAction(this);
        newsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        newsList.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (nviRight != null) {
                    nviRight.setEnabled(false);
                }
                // Page 1 makes handData clear orgContents before appending, so a refresh replaces
                // the whole list.
                page = 1;
                if (isMedia) {
                    viewModel.findMoreArticlePageListByBannerIds(TAG_NEWS, modeId, riveId, page);
                } else {
                    viewModel.findMoreNews(TAG_NEWS, modeId, riveId, page);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                if (nviRight != null) {
                    nviRight.setEnabled(false);
                }
                if (isMedia) {
                    viewModel.findMoreArticlePageListByBannerIds(TAG_NEWS, modeId, riveId, page);
                } else {
                    viewModel.findMoreNews(TAG_NEWS, modeId, riveId, page);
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
                // Each edit re-filters the already loaded items locally and sends no request.
                searchContent = etSearch.getText().toString();
                search(searchContent);
            }
        });
        // This fires the refresh listener, so the first page is requested here.
        refreshLayout.autoRefresh();
    }

    RecyclerView newsList;
    TextView nviRight;
    RefreshLayout refreshLayout;

    /**
     * Ends whichever of refresh or load-more is pending, then appends this page and re-applies the
     * search. A page with fewer than 20 items is taken as the last: 20 items leave load-more on,
     * while 13 items, or a null banner, mode list or content list, set no-more-data.
     */
    final void handData(NewsBanner newsBanner) {

        if (page == 1) {
            orgContents.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (newsBanner == null || newsBanner.getModeList() == null || newsBanner.getModeList().getContents() == null) {
            refreshLayout.setNoMoreData(true);
        } else {
            if (newsBanner.getModeList().getContents().size() < 20) {
                refreshLayout.setNoMoreData(true);
            }
            orgContents.addAll(newsBanner.getModeList().getContents());
        }

        search(searchContent);
    }

    /**
     * Rebuilds contents from orgContents. A query that Helper.isEmpty accepts copies everything;
     * otherwise items with a non-empty name containing the query are kept. The match is
     * case-sensitive, so "flood" does not keep "Flood report". An empty result shows the failure
     * state, anything else the loaded state.
     */
    private void search(String content) {
        contents.clear();
        if (Helper.isEmpty(content)) {
            contents.addAll(orgContents);
        } else {
            for (NewsContent info : orgContents) {
                if (!Helper.isEmpty(info.getArticleName()) && info.getArticleName().contains(content)) {
                    contents.add(info);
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
        // The position indexes the filtered contents list, not orgContents.
        NewsContent info = contents.get(position);

        // Both branches open CONTENT_DETAIL with the article id appended, and only banner type 2
        // passes the extra false argument.
        if (info.getBannerType() == 2) {
            BrowserActivity.startBrowser(this, UrlConstant.CONTENT_DETAIL + info.getArticleId(), "", false);
        } else {
            BrowserActivity.startBrowser(this, UrlConstant.CONTENT_DETAIL + info.getArticleId(), "");
        }
    }

    private View.OnClickListener onRiver = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the river picker with the current selection. Picking a lake stores its id and
            // shows its name, while clearing it sets riveId to null and shows "全部河流". Either way
            // the list reloads from page 1 through autoRefresh.
            Share.selectRiverLake(NewsBannerActivity.this, "", riveId, 2, (lake, leaders) -> {
                if (lake != null) {
                    riveId = lake.getId();
                    nviRight.setText(lake.getName());
                } else {
                    riveId = null;
                    nviRight.setText("全部河流");
                }

                loadedSuccess();

                refreshLayout.autoRefresh();
            });
        }
    };

    @Override
    public void onDetached(VideoView fromVideoView) {
        // Opens a new tiny-window player on the same data source and data, with a control panel
        // whose thumbnail comes from the data cast to VideoBean.
        VideoView videoView = new VideoView(fromVideoView.getContext());

        videoView.setUp(fromVideoView.getDataSourceObject(), VideoView.WindowType.TINY, fromVideoView.getData());

        ControlPanel controllerPanel = new ControlPanel(fromVideoView.getContext());
        videoView.setControlPanel(controllerPanel);
        ImageView ivThumb = controllerPanel.findViewById(R.id.iv_thumb);

        GlideLoader.loadRound(ivThumb, ((VideoBean) fromVideoView.getData()).getThumb(), -1);

        // Links the floating player back to the detached one.
        videoView.setParentVideoView(fromVideoView);

        // Pixel size 720 by 405, placed bottom-right with a 30 px right margin and a 100 px bottom
        // margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(720, 405);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        params.setMargins(0, 0, 30, 100);

        videoView.startTinyWindow(params);
    }
}
