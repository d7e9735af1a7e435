/*
 * Renders the home tab from one tagged request for the current year: a news banner at the top and
 * a vertical list of typed cards below it. The response is a list of entries keyed by code. handle
 * routes each entry into the banner list or the card list, sorts the nested lists, and then
 * notifies both adapters. Success and error observers registered under the same tag end the
 * loading state. Card clicks come back through the HomeStatAdapter callbacks and open the matching
 * detail screens. A popup menu offers scan, role, share and settings actions, and a detached video
 * keeps playing in a small floating window.
 */
package com.belrania.lanch.rl.home.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.KeyboardHelper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.develop.design.permission.EasyPermission;
import com.belrania.develop.design.permission.GrantResult;
import com.belrania.develop.design.permission.PermissionRequestListener;
import com.belrania.develop.design.web.BrowserActivity;
import com.belrania.develop.vedio.control.MediaPlayerController;
import com.belrania.develop.vedio.listener.OnWindowDetachedListener;
import com.belrania.develop.vedio.view.VideoView;
import com.belrania.lanch.rl.home.R;
import com.belrania.lanch.rl.home.adapter.HomeFunction;
import com.belrania.lanch.rl.home.adapter.HomeStatAdapter;
import com.belrania.lanch.rl.home.adapter.MenuAdapter;
import com.belrania.lanch.rl.home.adapter.NewsBannerAdapter;
import com.belrania.lanch.rl.home.lifecycle.HomeViewMode;
import com.belrania.lanch.rl.home.mode.EventStatistics;
import com.belrania.lanch.rl.home.mode.HomeType;
import com.belrania.lanch.rl.home.mode.NewLakeDetail;
import com.belrania.lanch.rl.home.mode.NewNineLake;
import com.belrania.lanch.rl.home.mode.NewReports;
import com.belrania.lanch.rl.home.mode.News;
import com.belrania.lanch.rl.home.mode.NewsContent;
import com.belrania.lanch.rl.home.mode.NineLake;
import com.belrania.lanch.rl.home.mode.PatrolStatistics;
import com.belrania.lanch.rl.home.mode.ReportItem;
import com.belrania.lanch.rl.home.mode.ResponseData;
import com.belrania.lanch.rl.home.mode.SpecialTask;
import com.belrania.lanch.rl.home.mode.Todo;
import com.belrania.lanch.rl.home.mode.VideoBean;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;
import com.belrania.lanch.rl.share.forward.Forward;
import com.belrania.lanch.rl.share.forward.ForwardContent;
import com.belrania.lanch.rl.share.glide.GlideLoader;
import com.belrania.lanch.rl.share.scan.zxing.ScanActivity;
import com.belrania.lanch.rl.share.video.ControlPanel;
import com.belrania.lanch.rl.share.widget.rotation.indicator.BannerComponent;
import com.belrania.lanch.rl.share.widget.rotation.indicator.Indicator;
import com.belrania.lanch.rl.share.widget.rotation.indicator.slidebar.ColorBar;
import com.belrania.lanch.rl.share.widget.rotation.indicator.slidebar.ScrollBar;
import com.belrania.lanch.rl.statistics.Statistics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseLifecycleFragment<HomeViewMode> implements NewsBannerAdapter.OnImgTvItemClickListener, HomeStatAdapter.OnItemClickListener, OnWindowDetachedListener {
    /**
     * Links the home request in requestBusiness to the success and error observers, which register
     * under the same tag.
     */
    private static final String TAG_HOME = "tag_home";
    /**
     * These codes are compared with ResponseData.getCode in handle. Each code decides which type
     * the entry's payload is cast to and where it goes.
     */
    private static final String VIDEO_PIC_CODE = "PIC_VIDEO_NEWS";
    private static final String TO_DO = "TO_DO";
    private static final String EVENT_STC = "EVENT_STC";
    private static final String PATROL_STC = "PATROL_STC";
    private static final String NINE_TASK = "NINE_STATIS_REPORT";
    private static final String STATIS_REPORT = "PRO_STATIS_REPORT";
    private static final String STATIS_SPECIAL = "SPE_STATIS_REPORT";
    private static final String DYN_NEWS = "DYN_NEWS";


    /**
     * Banner items. handle clears and refills this list in place and then calls
     * notifyDataSetChanged on the banner adapter.
     */
    private List<NewsContent> newsBannerContents = new ArrayList<>();
    /**
     * Rows of the card list, mixing every card type in response order. A DYN_NEWS entry adds a
     * header row and then one row per news item.
     */
    private List<HomeType> homeTypes = new ArrayList<>();

    private RecyclerView recList;
    private HomeStatAdapter statAdapter;
    private TextView tvBannerTitle;
    private NewsBannerAdapter newsBannerAdapter;
    private BannerComponent bannerComponent;
    private LinearLayout layBanner;

    //menu
    private ListPopupWindow mPopMenu;

    /**
     * Anchors the shared popup to the clicked view before showing it, so the menu drops from
     * whichever view was tapped.
     */
    private View.OnClickListener onMenu = view -> {
        mPopMenu.setAnchorView(view);
        // The version check keeps setDropDownGravity to KitKat and later, so the popup aligns to
        // the anchor's end edge only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopMenu.setDropDownGravity(Gravity.END);
        }
        mPopMenu.show();
    };

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_home_business;
    }

    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }


    /**
     * Read once at setup. It is sent with the home request and also given to the card adapter.
     */
    int year;

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        year = Calendar.getInstance().get(Calendar.YEAR);
        //初始化视频播放
        MediaPlayerController.instance().setOnOrientationChangeListener(null);
        initMenu();
        layBanner = findViewById(R.id.lay_top);
        tvBannerTitle = findViewById(R.id.tv_top_title);

        ViewPager pagerBanner = findViewById(R.id.pager_banner);
        ViewGroup.LayoutParams lp = pagerBanner.getLayoutParams();
        // The banner height is four sevenths of the screen width, using integer math. For example,
        // a width of 1080 gives 4320 / 7 = 617.
        lp.height = DisplayHelper.getScreenWidth(pagerBanner.getContext()) * 4 / 7;
        pagerBanner.setLayoutParams(lp);
        Indicator indicator = findViewById(R.id.indicator_banner);
        indicator.setScrollBar(new ColorBar(getContext(), Color.WHITE, 0, ScrollBar.Gravity.CENTENT_BACKGROUND));
        pagerBanner.setOffscreenPageLimit(2);
        bannerComponent = new BannerComponent(indicator, pagerBanner, false);
        //设置数据，数据需要手动调用notifyDataSetChanged
        newsBannerAdapter = new NewsBannerAdapter(newsBannerContents, getContext());
        newsBannerAdapter.setOnImgTvItemListener(this);
        bannerComponent.setAdapter(newsBannerAdapter);
        //设置自动播放时间
        bannerComponent.setAutoPlayTime(2500);

        // Stays hidden until handle finds at least one banner item.
        layBanner.setVisibility(View.GONE);
        pagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps any pager position onto a list index. For example, position 7 with 3 items
                // gives index 1.
                int page = position % newsBannerContents.size();
                tvBannerTitle.setText(newsBannerContents.get(page).getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        recList = findViewById(R.id.rec_bottom);
        statAdapter = new HomeStatAdapter(recList.getContext(), year, homeTypes);
        statAdapter.setOnItemClickListener(this);
        statAdapter.setDetachAction(this);
        recList.setLayoutManager(new LinearLayoutManager(recList.getContext(), RecyclerView.VERTICAL, false));
        recList.setAdapter(statAdapter);
        // Called last, after both adapters and their lists are in place, because handle notifies
        // them when data arrives.
        startLoading();
    }

    @Override
    protected void requestBusiness() {
        viewModel.home(TAG_HOME, year);
    }

    @Override
    protected void observerSuccessData() {
        // handle runs first so that the two lists are filled. If both end up empty, the load
        // counts as failed even though the request itself succeeded.
        registerSuccess(TAG_HOME, List.class)
                .observe(this, data -> {
                    handle(data);
                    if (newsBannerContents.size() == 0 && homeTypes.size() == 0) {
                        loadedFailure("");
                    } else {
                        loadedSuccess();
                    }
                });
    }

    /**
     * Built once during setup, so the popup already exists when onMenu shows it.
     */
    private void initMenu() {
        mPopMenu = new ListPopupWindow(getContext());
        mPopMenu.setBackgroundDrawable(
                ResourceHelper.drawableFrom(getContext(), R.drawable.shape_rl_round_e5_white));
        mPopMenu.setVerticalOffset(DisplayHelper.dp2px(getContext(), 10));
        MenuAdapter adapter = new MenuAdapter(getContext());
        mPopMenu.setAdapter(adapter);
        mPopMenu.setWidth(DisplayHelper.dp2px(getContext(), 130));
        mPopMenu.setHeight(ListPopupWindow.WRAP_CONTENT);
        //设置以后，菜单外的区域会被阻挡
        mPopMenu.setModal(true);
        // Dismisses first and then dispatches on the item's tag. A tag outside 0 to 3 only closes
        // the menu.
        mPopMenu.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            mPopMenu.dismiss();
            HomeFunction o = (HomeFunction) parent.getAdapter().getItem(position);
            if (o.getTag() == 0) {
                toScan();
            } else if (o.getTag() == 1) {
                Share.startUserRole(getContext());
            } else if (o.getTag() == 2){
                // Builds a share link from the account's API host and the application's update id,
                // with a suffix appended to the id.
                String url = Share.getAccountManager().getApiHost()+ "/wap/download.html?projectid="+
                        RlApplication.getInstance().getUpdateId()+"BASE";
                ForwardContent forwardContent = new ForwardContent(Helper.getAppName(
                        RlApplication.getInstance().getApplicationContext()),
                        "云南河长应用网址",
                        R.mipmap.ic_launcher, url);
                Forward.Builder.create().setForward(getActivity(), forwardContent).show();
            } else if (o.getTag() == 3){
                Share.startSetting(getContext());
            }
        });
    }


    /**
     * Opens the scanner only from onGrant. A cancelled request does nothing.
     */
    private void toScan() {
        EasyPermission
                .with(getActivity())
                .addPermission(Manifest.permission.CAMERA)
                .request(new PermissionRequestListener() {
                    @Override
                    public void onGrant(Map<String, GrantResult> grantResults) {
                        ScanActivity.startScan(getContext());
                    }

                    @Override
                    public void onCancel(String msg) {
                    }
                });
    }

    /**
     * Clears both lists on every call, so a response replaces all earlier data instead of adding
     * to it.
     */
    private void handle(List<ResponseData> data) {
        newsBannerContents.clear();
        homeTypes.clear();
        // Null or empty data leaves both lists empty. The banner is then hidden, and the observer
        // reports a failure.
        if (data != null && data.size() > 0) {
            for (ResponseData item : data) {
                // TextUtils.equals also handles a null code, which matches none of the cases, so
                // such an entry is skipped.
                if (TextUtils.equals(item.getCode(), VIDEO_PIC_CODE)) {
                    News news = (News) item.getData();
                    if (news != null && news.getContent() != null)
                        newsBannerContents.addAll(news.getContent());
                } else if (TextUtils.equals(item.getCode(), TO_DO)) {
                    Todo todo = (Todo) item.getData();
                    if (todo != null) {
                        homeTypes.add(todo);
                    }
                } else if (TextUtils.equals(item.getCode(), EVENT_STC)) {
                    EventStatistics event = (EventStatistics) item.getData();
                    if (event != null) {
                        homeTypes.add(event);
                    }
                } else if (TextUtils.equals(item.getCode(), PATROL_STC)) {
                    PatrolStatistics patrol = (PatrolStatistics) item.getData();
                    if (patrol != null) {
                        homeTypes.add(patrol);
                    }
                } else if (TextUtils.equals(item.getCode(), NINE_TASK)) {
                    NewNineLake task = (NewNineLake) item.getData();
                    if (task != null) {

                        // Each nested list is sorted in its elements' natural order before the
                        // card is added, so the adapter receives it already ordered.
                        Collections.sort(task.getLake135());
                        Collections.sort(task.getPolicy());
                        Collections.sort(task.getPro1835());
                        Collections.sort(task.getProblem());
                        Collections.sort(task.getOther());

                        homeTypes.add(task);
                    }
                } else if (TextUtils.equals(item.getCode(), STATIS_REPORT)) {
                    NewReports reports = (NewReports) item.getData();
                    if (reports != null) {

                        Collections.sort(reports.getFunds());
                        Collections.sort(reports.getInfo());
                        Collections.sort(reports.getMeet());
                        Collections.sort(reports.getTrain());
                        // The fill values are reached through getFill(), unlike the other lists,
                        // which the payload returns directly.
                        Collections.sort(reports.getFill().getValues());

                        homeTypes.add(reports);
                    }
                } else if (TextUtils.equals(item.getCode(), STATIS_SPECIAL)) {
                    SpecialTask specialTask = (SpecialTask) item.getData();
                    if (specialTask != null) {

                        Collections.sort(specialTask.getManagerCount());
                        Collections.sort(specialTask.getlAcHwFAj());
                        Collections.sort(specialTask.getKzBmLhZfCount());
                        Collections.sort(specialTask.getClearRiver());
                        Collections.sort(specialTask.getClearContaminants());
                        Collections.sort(specialTask.getClearFourCp());
                        Collections.sort(specialTask.getClearFourFp());

                        homeTypes.add(specialTask);
                    }
                } else if (TextUtils.equals(item.getCode(), DYN_NEWS)) {
                    News news = (News) item.getData();
                    // Only a non-empty news list adds rows: a header row and then every item.
                    if (news != null && news.getContent() != null && news.getContent().size() > 0) {
                        homeTypes.add(news);
                        // Marks the final item so that the adapter can tell where the news group
                        // ends.
                        news.getContent().get(news.getContent().size() - 1).setLast(true);
                        homeTypes.addAll(news.getContent());
                        // addAll has already copied the item references into homeTypes, so
                        // clearing the news object's own list leaves those rows in place and
                        // empties the header's list.
                        news.getContent().clear();
                    }
                }
            }
        }

        // Notifies even when the list is empty, so the pager drops any old pages.
        newsBannerAdapter.notifyDataSetChanged();
        if (newsBannerContents.size() > 0) {
            layBanner.setVisibility(View.VISIBLE);
            // Jumps to page 0 without animation, and sets the title directly so that it matches
            // that page.
            bannerComponent.setCurrentItem(0, false);
            tvBannerTitle.setText(newsBannerContents.get(0).getName());
        } else {
            layBanner.setVisibility(View.GONE);
        }
        statAdapter.notifyDataSetChanged();
    }

    @Override
    protected void observerErrorData() {
        // A failed request passes its message straight to loadedFailure.
        registerError(TAG_HOME, String.class)
                .observe(this, msg -> {
                    loadedFailure(msg);
                });
    }

    @Override
    public void onImgTvClick(NewsContent bean) {
        // Opens the CMS page for the clicked banner item in NewsDetailActivity, whereas news card
        // rows use BrowserActivity.
        String url = Share.getAccountManager().getCmsHost() + "/appview?id=" + bean.getId();
        NewsDetailActivity.startBrowser(getContext(), url, "");
    }

    @Override
    public void onDetached(VideoView detachedVideoView) {
        //小窗口播放
        VideoView videoView = new VideoView(detachedVideoView.getContext());
        videoView.setUp(detachedVideoView.getDataSourceObject(), VideoView.WindowType.TINY, detachedVideoView.getData());
        ControlPanel controlPanel = new ControlPanel(detachedVideoView.getContext());
        videoView.setControlPanel(controlPanel);
        ImageView ivThumb = controlPanel.findViewById(R.id.iv_thumb);
        // Expects the detached view's data to be a VideoBean and loads its thumbnail into the
        // control panel.
        GlideLoader.loadRound(ivThumb, ((VideoBean) detachedVideoView.getData()).getThumb(), -1);
        videoView.setParentVideoView(detachedVideoView);
        // A fixed 720 by 405 pixel window, which is a 16:9 ratio. It sits at the bottom-right with
        // 30 pixels of right margin and 100 pixels of bottom margin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(720, 405);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.setMargins(0, 0, 30, 100);
        videoView.startTinyWindow(layoutParams);
    }

    /**
     * Auto play starts here and stops in onStop, so the banner only rotates while the fragment is
     * started.
     */
    @Override
    public void onStart() {
        super.onStart();
        bannerComponent.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the shared player whenever the fragment pauses, which also ends a floating tiny
        // window.
        MediaPlayerController.instance().releasePlayerAndView(getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerComponent.stopAutoPlay();
        KeyboardHelper.hideKeyboard(getView());

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads only when no cards are present, so showing the tab again keeps data that has
            // already loaded.
            if (homeTypes == null || homeTypes.size() == 0) {
                startLoading();
            }
        } else {
            MediaPlayerController.instance().releasePlayerAndView(getContext());
        }
    }


    @Override
    public void onNewsContent(NewsContent content) {
        String url = Share.getAccountManager().getCmsHost() + "/appview?id=" + content.getId();
        BrowserActivity.startBrowser(getContext(), url, "");
    }

    @Override
    public void onTodo(Todo todo) {
        TodoDetailActivity.startTodo(getContext(), todo);
    }

    @Override
    public void onEvent(EventStatistics event) {
        // Hands the event data to EvenStatActivity through its static launcher.
        EvenStatActivity.startEventStatistics(getContext(), event);
    }

    @Override
    public void onPatrol(PatrolStatistics patrol) {
        PatrolStatActivity.startPatrolStatistics(getContext(), patrol);
    }

    @Override
    public void onNineLake(NineLake task) {
        TaskStatActivity.startNineLake(getContext(), task);
    }

    @Override
    public void onWorkProgress(ReportItem report, int type) {
        ReportsDetailActivity.startWorkTask(getContext(), report, type);
    }

    @Override
    public void onToPatrol() {
        Statistics.startXHTJ(getContext(), "巡河统计");
    }

    @Override
    public void onNineLakeToDetail(String title, String riverName, List<NewLakeDetail> data, int color) {
        // Opens the detail screen only when there is at least one entry. The list is cast to
        // ArrayList because startDetail takes that type.
        if (data != null && data.size() > 0) {
            NineLakeDetailActivity.startDetail(getActivity(), riverName, title, color, (ArrayList<NewLakeDetail>) data);

        }
    }

    /**
     * Banner-news clicks from the card adapter are accepted and ignored.
     */
    @Override
    public void onNewsBanner(News news) {

    }
}
