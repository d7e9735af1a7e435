/*
 * Shows the home news screen. It asks the view model for news matching the account's getAdCode
 * value, and when the "NEWS_LIST" result arrives, handData splits it into an auto-playing banner
 * of image and video items and a vertical list of news groups plus water-quality warnings. Both
 * adapters are created once in initContentLayout over lists the fragment owns, and handData clears
 * and refills those same lists before notifying. Clicks from either adapter come back here to open
 * articles in a browser, videos in a player screen, a full news list, or the warning screen. A
 * pop-up menu offers scanning, user role, sharing and settings, and video is released whenever the
 * fragment pauses or is hidden.
 */
package com.belrania.rl.ynst.guard.module.home.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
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
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.design.permission.EasyPermission;
import com.belrania.develop.design.permission.GrantResult;
import com.belrania.develop.design.permission.PermissionRequestListener;
import com.belrania.develop.design.web.BrowserActivity;
import com.belrania.develop.vedio.control.MediaPlayerController;
import com.belrania.develop.vedio.listener.OnWindowDetachedListener;
import com.belrania.develop.vedio.view.VideoView;
import com.belrania.lanch.inspect.module.issue.ui.CreateIssueOption;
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
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.app.GuardUrlConstant;
import com.belrania.rl.ynst.guard.module.home.adapter.HomeOtherNewsAdapter;
import com.belrania.rl.ynst.guard.module.home.adapter.MenuAdapter;
import com.belrania.rl.ynst.guard.module.home.adapter.NewsBannerAdapter;
import com.belrania.rl.ynst.guard.module.home.lifecycle.HomeViewMode;
import com.belrania.rl.ynst.guard.module.home.mode.HomeFunction;
import com.belrania.rl.ynst.guard.module.home.mode.HomeNews;
import com.belrania.rl.ynst.guard.module.home.mode.NewsContent;
import com.belrania.rl.ynst.guard.module.home.mode.NewsGroup;
import com.belrania.rl.ynst.guard.module.home.mode.VideoBean;
import com.belrania.rl.ynst.guard.module.home.mode.WqWarning;
import com.belrania.rl.ynst.guard.module.main.IAccountUpdate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主页的新闻界面
 */
public class HomeNewsFragment extends BaseLifecycleFragment<HomeViewMode>
        implements NewsBannerAdapter.OnImgTvItemClickListener, HomeOtherNewsAdapter.OnItemClickListener, IAccountUpdate, OnWindowDetachedListener {

    /**
     * handData clears and refills this same list, which was handed to the banner adapter, and
     * onPageSelected indexes into it.
     */
    private List<NewsContent> newsBannerContents = new ArrayList<>();
    private NewsBannerAdapter newsBannerAdapter;
    private HomeOtherNewsAdapter adapter;
    private TextView tvBannerTitle;
    private LinearLayout layBanner;
    private BannerComponent bannerComponent;
    private RecyclerView newsList;
    /**
     * Stays null until initContentLayout runs, so the null check in onHiddenChanged skips
     * reloading before the view exists.
     */
    private List<NewsGroup> newsGroups;

    private List<WqWarning> warnings;
    private NewsGroup imgNews;
    private NewsGroup tvNews;
    TextView tvMenu;
    private ListPopupWindow mPopMenu;

    public static HomeNewsFragment newInstance(Bundle args) {
        HomeNewsFragment fragment = new HomeNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads only when the list exists but is empty, meaning nothing has been shown yet;
            // a list that already holds groups is kept.
            if (newsGroups != null && newsGroups.size() == 0) {
                startLoading();
            }
        } else {
            // Hiding the fragment releases the shared player, so video does not keep playing
            // off-screen.
            MediaPlayerController.instance().releasePlayerAndView(getContext());
        }
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        tvMenu =  findViewById(R.id.tv_menu);
        tvMenu.setOnClickListener(onMenu);
        // The menu button gets its click listener but starts hidden; the pop-up can only open once
        // the button is made visible.
        tvMenu.setVisibility(View.GONE);
        // Clears any orientation listener left on the shared MediaPlayerController.
        MediaPlayerController.instance().setOnOrientationChangeListener(null);
        initMenu();
        layBanner = findViewById(R.id.lay_top);
        tvBannerTitle = findViewById(R.id.tv_top_title);
        ViewPager pagerBanner = findViewById(R.id.pager_banner);

        //计算高度（长宽比4：7）
        ViewGroup.LayoutParams para = pagerBanner.getLayoutParams();
        // Sets the banner height to 4/7 of the screen width using integer division; for example, a
        // 1080 px wide screen gives 1080*4/7 = 617 px.
        para.height = DisplayHelper.getScreenWidth(pagerBanner.getContext()) * 4 / 7;
        pagerBanner.setLayoutParams(para);

        Indicator indicatorBanner = findViewById(R.id.indicator_banner);
        ColorBar bar = new ColorBar(getContext(), 0xFFFFFFFF, 0, ScrollBar.Gravity.CENTENT_BACKGROUND);
        indicatorBanner.setScrollBar(bar);

        // Keeps two banner pages alive on each side of the current one.
        pagerBanner.setOffscreenPageLimit(2);
        bannerComponent = new BannerComponent(indicatorBanner, pagerBanner, false);
        newsBannerAdapter = new NewsBannerAdapter(newsBannerContents, getContext());
        newsBannerAdapter.setOnImgTvItemListener(this);
        bannerComponent.setAdapter(newsBannerAdapter);
        // Auto-play only starts in onStart and stops in onStop.
        bannerComponent.setAutoPlayTime(2500);
        // The banner stays hidden until handData has at least one item to show.
        layBanner.setVisibility(View.GONE);
        pagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The modulo maps any pager position onto the content list; for example, position
                // 7 with 3 items gives index 1.
                int itemPosition = position % newsBannerContents.size();
                tvBannerTitle.setText(newsBannerContents.get(itemPosition).getArticleName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        newsList = findViewById(R.id.rec_bottom);
        newsGroups = new ArrayList<>();
        warnings = new ArrayList<>();
        adapter = new HomeOtherNewsAdapter(newsGroups, warnings, newsList.getContext());
        adapter.setOnItemClickListener(this);
        adapter.setDetachAction(this);
        newsList.setLayoutManager(new LinearLayoutManager(newsList.getContext(), RecyclerView.VERTICAL, false));
        newsList.setAdapter(adapter);
        findViewById(R.id.btn_report_issue).setOnClickListener(view->{
            CreateIssueOption.from(requireActivity()).forResult(Activity.RESULT_OK);
        });
        // The first load runs only after both adapters exist, because handData writes into their
        // lists and notifies them.
        startLoading();
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_home;
    }

    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }


    @Override
    protected void requestBusiness() {
        // The outcome comes back under the "NEWS_LIST" key that both observers below register for.
        viewModel.homeNewsList(Share.getAccountManager().getAdCode());
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess("NEWS_LIST", HomeNews.class).observe(this, news -> {
            // Ends the loading state before handData fills the banner and the list.
            loadedSuccess();
            handData(news);
        });
    }

    @Override
    protected void observerErrorData() {
        registerError("NEWS_LIST", String.class).observe(this, s -> {
            // The loading failure is recorded with an empty message; the error text is shown only
            // as a toast.
            loadedFailure("");
            ToastHelper.showToast(getContext(), s);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        bannerComponent.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the player on pause stops any video when the screen is left.
        MediaPlayerController.instance().releasePlayerAndView(getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerComponent.stopAutoPlay();
        // Hides the keyboard as well when the fragment stops.
        KeyboardHelper.hideKeyboard(getView());
    }

    private View.OnClickListener onMenu = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The menu is anchored to the tapped view each time, and on KITKAT and later it is
            // aligned to that view's end edge.
            mPopMenu.setAnchorView(v);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPopMenu.setDropDownGravity(Gravity.END);
            }
            mPopMenu.show();
        }
    };

    private void initMenu() {
        mPopMenu = new ListPopupWindow(getContext());
        mPopMenu.setBackgroundDrawable(ResourceHelper.drawableFrom(getContext(), R.drawable.shape_rl_round_e5_white));
        mPopMenu.setVerticalOffset(DisplayHelper.dp2px(getContext(), 10));
        MenuAdapter adapter = new MenuAdapter(getContext());
        mPopMenu.setAdapter(adapter);
        mPopMenu.setWidth(DisplayHelper.dp2px(getContext(), 130));
        mPopMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Modal, so the pop-up takes focus and touches outside it close it rather than reaching
        // the screen below.
        mPopMenu.setModal(true);
        mPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                mPopMenu.dismiss();
                HomeFunction item = (HomeFunction) parent.getAdapter().getItem(pos);
                // Menu tags: 0 scans after a camera permission check, 1 opens the user role
                // screen, 2 shares the app's download page, 3 opens settings; any other tag only
                // closes the menu.
                if (item.getTag() == 0) {
                    toScan();
                } else if (item.getTag() == 1) {
                    Share.startUserRole(getContext());
                } else if (item.getTag() == 2) {
                    // The download page address is built from the account's API host plus a fixed
                    // project query.
                    String url = Share.getAccountManager().getApiHost() + "/wap/download.html?projectid=RLM_YNST_HZ_PUB_BASE";
                    ForwardContent content = new ForwardContent(Helper.getAppName(RlApplication.getInstance().getApplicationContext()), "云南河长应用网址", R.mipmap.ic_launcher, url);
                    Forward.Builder.create().setForward(getActivity(), content).show();
                } else if (item.getTag() == 3) {
                    Share.startSetting(getContext());
                }
            }
        });

    }

    /**
     * Turns one response into banner items and list groups. The image contents of the response are
     * cut to five, and the media group and the list of other news are modified in place.
     */
    private void handData(HomeNews news) {
        newsBannerContents.clear();
        NewsGroup imgGroup = null;
        // With more than five images, all of them go into a new media group, while only the first
        // five stay in the response for the banner.
        if (news.getImgNews() != null && news.getImgNews().getContents() != null) {
            if (news.getImgNews().getContents().size() > 5) {
                imgGroup = new NewsGroup();
                imgGroup.setMedia(true);
                imgGroup.setBannerName("多媒体动态");
                imgGroup.setBannerId(news.getImgNews().getBannerId());
                // Trace with 7 items a..g: the loop moves g and then f to the front of the group,
                // giving [f,g] and leaving [a..e]; addAll at 0 then gives [a..g], so the group
                // holds all seven in order while imgNews keeps five.
                while (news.getImgNews().getContents().size() > 5) {
                    int index = news.getImgNews().getContents().size() - 1;
                    imgGroup.getContents().add(0, news.getImgNews().getContents().get(index));
                    news.getImgNews().getContents().remove(index);
                }
                imgGroup.getContents().addAll(0, news.getImgNews().getContents());
            }
            // The banner gets the remaining image items (at most five) followed by every video
            // item.
            newsBannerContents.addAll(news.getImgNews().getContents());
            imgNews = news.getImgNews();
        } else {
            imgNews = null;
        }
        if (news.getTvNews() != null && news.getTvNews().getContents() != null) {
            for (NewsContent model : news.getTvNews().getContents()) {
                // Flags video items so that onImgTvClick opens them in the video player rather
                // than the browser.
                model.setTvNews(true);
                newsBannerContents.add(model);
            }
            tvNews = news.getTvNews();
            if (imgGroup != null) {
                // When the media group was built from images and video news exists, its id joins
                // both banner ids as "imgId,tvId".
                imgGroup.setBannerId(String.format("%s,%s", imgGroup.getBannerId(), tvNews.getBannerId()));
            }
        } else {
            tvNews = null;
        }
        // With five or fewer images, a media group is still created, with an empty banner id.
        if (imgGroup == null) {
            imgGroup = new NewsGroup();
            imgGroup.setMedia(true);
            imgGroup.setBannerId("");
            imgGroup.setBannerName("多媒体动态");
        }
        // Every media group gets this fixed item at index 0, ahead of any moved images.
        imgGroup.getContents().add(0, new NewsContent("http://oss.platform.example/lhcenter/api/v1/oss/17,0d18b26f97fa1c", "", "16,0d29bedd55b2dc", 2));
        newsBannerAdapter.notifyDataSetChanged();
        if (newsBannerContents.size() > 0) {
            layBanner.setVisibility(View.VISIBLE);
            // Jumps to the first banner item without animation and sets the title to match, since
            // onPageSelected may not fire for this jump.
            bannerComponent.setCurrentItem(0, false);
            tvBannerTitle.setText(newsBannerContents.get(0).getArticleName());
        } else {
            layBanner.setVisibility(View.GONE);
        }
        // The lists are cleared and refilled in place because the adapters were built over these
        // same list objects.
        newsGroups.clear();
        warnings.clear();
        if (imgGroup != null) {
            List<NewsGroup> otherNewsGroups = news.getOtherNews() != null ? news.getOtherNews() : new ArrayList<NewsGroup>();
            // The media group goes first, ahead of any other news groups from the response; the
            // response's own list is modified.
            otherNewsGroups.add(0, imgGroup);
            news.setOtherNews(otherNewsGroups);
        }
        if (news != null && news.getOtherNews() != null) {
            newsGroups.addAll(news.getOtherNews());
        }
        if (news != null && news.getWqWarning() != null) {
            warnings.addAll(news.getWqWarning());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNewsListContentItemClick(int sectionPosition, int contentPosition) {
        // The section and content positions index newsGroups directly, so they must match the
        // current adapter data.
        NewsContent content = newsGroups.get(sectionPosition).getContents().get(contentPosition);
        // Items with banner type 2 do not open; all others open the article page built from the
        // CMS host and the article id.
        if (content.getBannerType() != 2) {
            String url = Share.getAccountManager().getCmsHost() + GuardUrlConstant.newsUrl + content.getArticleId();
            BrowserActivity.startBrowser(getContext(), url, "");
        }
    }

    @Override
    public void onNewsContentSectionItemClick(int sectionPosition) {
        NewsGroup newsGroup = newsGroups.get(sectionPosition);
        // For the media group, the id passed here can be the joined "imgId,tvId" value built in
        // handData.
        NewsListActivity.startNewsList(getContext(), newsGroup.getBannerName(), newsGroup.getBannerId(), newsGroup.isMedia());
    }

    @Override
    public void onWarmItemClick() {
        // The warning screen copies this list into its own static list before it starts.
        HomeWarningActivity.startWarmActivity(getContext(), warnings);
    }

    @Override
    public void onImgTvClick(NewsContent content) {
        if (content.isTvNews()) {
            String url = "";
            // The thumbnail URL is the file host plus the image path plus the thumb id; with no
            // thumb id, it stays empty.
            if (!Helper.isEmpty(content.getThumbUrl())) {
                url = Share.getAccountManager().getFileHost() + GuardUrlConstant.homeImageUri + content.getThumbUrl();
            }
            // The article content field is passed as the video source.
            VideoBean videoBean = new VideoBean(content.getArticleContent(), url, content.getArticleName(), 0);
            NewsVideoActivity.startNewVideo(getContext(), videoBean);
        } else {
            String url = Share.getAccountManager().getCmsHost() + GuardUrlConstant.newsUrl + content.getArticleId();
            BrowserActivity.startBrowser(getContext(), url, "");
        }
    }

    private void toScan() {
        // The scanner opens only after the camera permission is granted; cancelling does nothing.
        EasyPermission.with(getActivity()).addPermission(Manifest.permission.CAMERA).request(new PermissionRequestListener() {
            @Override
            public void onGrant(Map<String, GrantResult> permissionsRequestResult) {
                ScanActivity.startScan(getContext());
            }

            @Override
            public void onCancel(String failedPermissionName) {
            }
        });
    }

    @Override
    public void onDetached(VideoView detachedView) {
        // When a video view is detached, a tiny floating copy continues the same source and data,
        // linked back to the detached view.
        VideoView smallView = new VideoView(detachedView.getContext());
        smallView.setUp(detachedView.getDataSourceObject(), VideoView.WindowType.TINY, detachedView.getData());
        ControlPanel controlPanel = new ControlPanel(detachedView.getContext());
        smallView.setControlPanel(controlPanel);
        // This assumes the detached view's data is a VideoBean; its thumbnail is loaded into the
        // new control panel.
        GlideLoader.loadRound((ImageView) controlPanel.findViewById(R.id.iv_thumb), ((VideoBean) detachedView.getData()).getThumb(), -1);
        smallView.setParentVideoView(detachedView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (720, 405);
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        layoutParams.setMargins(0, 0, 30, 100);
        // 显示小窗口
        smallView.startTinyWindow(layoutParams);
    }

    @Override
    public void accountUpdateChanged() {

    }
}
