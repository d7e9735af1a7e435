/*
 * Shows river and lake information in one of two modes picked by the type extra. The list mode
 * puts a RiverLakeFragment built from the flag extra into the root container and hides the tab
 * strip and pager. The river mode hides the root container, calls startLoading, and in
 * requestBusiness fetches the CMS tab list on an IO thread, handing it on the main thread to
 * initTabs. initTabs asks createFragment for a page per tab, keeps mTitles and fragments in the
 * same order, and binds both to the ViewPager and SlidingTabLayout, or reports failure when no tab
 * yields a page.
 */
package com.teltetix.lonh.rl.infomation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.widget.tablayout.SlidingTabLayout;
import com.belrania.rl.info.InfoConstants;
import com.belrania.rl.info.Information;
import com.belrania.rl.info.river.mode.RiverBanner;
import com.teltetix.lonh.rl.infomation.adapter.TabFragmentPagerAdapter;
import com.teltetix.lonh.rl.infomation.api.InfoCmsServer;
import com.teltetix.lonh.rl.infomation.base.BaseInfomationActivity;
import com.teltetix.lonh.rl.infomation.entity.TabEntity;
import com.teltetix.lonh.rl.infomation.fragment.JbkgRiverFragment;
import com.teltetix.lonh.rl.infomation.fragment.RiverLakeFragment;
import com.teltetix.lonh.rl.infomation.fragment.RiverNewsFragment;
import com.teltetix.lonh.rl.infomation.fragment.SzjcRiverFragment;
import com.teltetix.lonh.rl.infomation.fragment.YhycRiverFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 河湖信息：type 1 为河湖列表(按 flag 展示)，点击河湖以 type 2 打开该河湖的信息栏目(CMS tab)，
 * 每个栏目一页。extras: flag, title, type, river_lake, group_id
 */
public class RiverInfoActivity extends BaseInfomationActivity {
    public static final int TYPE_LIST = 1;
    public static final int TYPE_RIVER = 2;

    /**
     * groupId comes from the group_id extra; in river mode it can fall back to the river lake's
     * id, and it is passed to the tab pages built in createFragment.
     */
    private String title, flag, groupId;
    private int type;
    private RiverLake riverLake;

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Titles and pages are index-aligned: entry i of mTitles labels entry i of fragments, which
     * initTabs relies on when binding the adapter and the tab strip.
     */
    private final ArrayList<String> mTitles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ri_activity_river_info);
        title = getIntent().getStringExtra("title");
        flag = getIntent().getStringExtra("flag");
        // Defaults to TYPE_LIST when the extra is absent; any value other than TYPE_RIVER takes
        // the list branch below.
        type = getIntent().getIntExtra("type", TYPE_LIST);
        riverLake = getIntent().getParcelableExtra("river_lake");
        groupId = getIntent().getStringExtra("group_id");
        setTitle(title);
        mTabLayout = findViewById(R.id.info_tablayout);
        mViewPager = findViewById(R.id.vp_content);
        if (type == TYPE_RIVER) {
            findViewById(R.id.root_content).setVisibility(View.GONE);
            // An empty group_id extra is replaced by the river lake's id; with neither given,
            // groupId stays null or empty and is passed on as it is.
            if (TextUtils.isEmpty(groupId) && riverLake != null) {
                groupId = riverLake.getId();
            }
            // Only river mode calls startLoading here, and requestBusiness returns early outside
            // river mode, so the list mode never fetches tabs through it.
            startLoading();
        } else {
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            // On recreation the fragment manager restores the RiverLakeFragment added before, so
            // adding only when there is no saved state avoids a second copy stacked in
            // root_content.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.root_content, RiverLakeFragment.newInstance(flag)).commit();
            }
        }
    }

    @Override
    protected void requestBusiness() {
        if (type != TYPE_RIVER) {
            return;
        }
        // The CMS host, project, region code and role code all come from the shared account
        // manager; showmoduleid is fixed to zhcx for this tab list.
        InfoCmsServer cmsServer = HttpRetrofit.create(Share.getAccountManager().getCmsHost(), InfoCmsServer.class);
        Map<String, String> params = new HashMap<>();
        params.put("project", Share.getAccountManager().getProjectId());
        params.put("fromadcd", Share.getAccountManager().getAdCode());
        params.put("showmoduleid", "zhcx");
        params.put("rolecode", Share.getAccountManager().getRoleCode());
        // Registered through addDisposable so the base class disposes this subscription in
        // onDestroy.
        addDisposable(cmsServer.getCmsTabs(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<TabEntity>>() {
                    @Override
                    public void onSuccess(List<TabEntity> tabs) {
                        initTabs(tabs);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        // loadedFailure gets the server's message; the tab strip and pager are
                        // left without an adapter.
                        loadedFailure(msg);
                    }
                }));
    }

    private void initTabs(List<TabEntity> tabs) {
        // Both lists are cleared first so a repeated load replaces the tabs instead of appending a
        // second set.
        mTitles.clear();
        fragments.clear();
        if (tabs != null) {
            for (TabEntity tab : tabs) {
                Fragment fragment = createFragment(tab);
                // A title is added only together with its page, which keeps the two lists aligned;
                // tabs without a page vanish from the strip. For example, a news tab, an isHzInfo
                // tab and an isDcZg tab on a river lake of another type give one title and one
                // page, both the news tab's.
                if (fragment != null) {
                    mTitles.add(tab.getBannernm());
                    fragments.add(fragment);
                }
            }
        }
        // A null or empty tab list, or one where every tab was filtered out, ends in a failure
        // state instead of an empty pager.
        if (fragments.isEmpty()) {
            loadedFailure("没有栏目信息");
            return;
        }
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), mTitles, fragments));
        // The tab strip takes the titles as an array built from mTitles, in the same order as the
        // adapter's pages.
        mTabLayout.setViewPager(mViewPager, mTitles.toArray(new String[0]));
        loadedSuccess();
    }

    /**
     * 栏目对应的页面；河长信息在基本概况里查看，督查整改只对湖泊(类型 11)，其余不能展示的栏目不显示
     */
    private Fragment createFragment(TabEntity tab) {
        // Returns null to drop a tab. isDcZg tabs are kept only when the river lake is known and
        // its type is RiverLake.TYPE_LAKE_YNS; other tabs are dropped when effectiveRiverFunction
        // rejects them or isHzInfo accepts them.
        String showBannerId = tab.getShowbannerid();
        if (InfoConstants.isDcZg(showBannerId)) {
            if (riverLake == null || riverLake.getType() != RiverLake.TYPE_LAKE_YNS) {
                return null;
            }
        } else if (!InfoConstants.effectiveRiverFunction(showBannerId) || InfoConstants.isHzInfo(showBannerId)) {
            return null;
        }
        // The checks run in this order, so a banner id matching several predicates gets the first
        // page type listed; water quality and isJcJk tabs share SzjcRiverFragment, and only the
        // basic-overview page also gets the river lake and the tab's banner id.
        if (InfoConstants.isJbGk(showBannerId)) {
            return JbkgRiverFragment.newInstance(tab, groupId, riverLake, tab.getBannerid());
        } else if (InfoConstants.isNews(showBannerId)) {
            return RiverNewsFragment.newInstance(tab, groupId);
        } else if (InfoConstants.isWaterQuality(showBannerId) || InfoConstants.isJcJk(showBannerId)) {
            return SzjcRiverFragment.newInstance(tab, groupId);
        } else if (InfoConstants.isYhyc(showBannerId)) {
            return YhycRiverFragment.newInstance(tab, groupId);
        }
        // Any other accepted tab goes to Information.createFragment through a RiverBanner built
        // from the tab's banner id, name and showBannerId; if that returns null, initTabs skips
        // the tab as well.
        RiverBanner banner = new RiverBanner(tab.getBannerid(), tab.getBannernm());
        banner.setShowBannerId(showBannerId);
        return Information.createFragment(riverLake, banner);
    }
}
