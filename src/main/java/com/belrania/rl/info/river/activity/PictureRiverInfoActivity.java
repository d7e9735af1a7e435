/*
 * Shows a river or lake picked on the map as tabbed information columns. onCreate builds a
 * RiverLake from the PictureRiver's id, name, region code and type. requestBusiness then fetches
 * the banners for the account's role and that region code. The success observer filters the
 * banners, builds each page with Information.createFragment, and hands the pages to a pager that
 * is bound to the tab strip. The basic profile page also receives the map object's identifiers.
 */
package com.belrania.rl.info.river.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.lanch.rl.share.widget.tablayout.FragmentTabLayout;
import com.belrania.rl.info.InfoConstants;
import com.belrania.rl.info.Information;
import com.belrania.rl.info.R;
import com.belrania.rl.info.lifecycle.InfoViewMode;
import com.belrania.rl.info.river.adapter.InfoFragmentPagerAdapter;
import com.belrania.rl.info.river.mode.InfoFragment;
import com.belrania.rl.info.river.mode.PictureRiver;
import com.belrania.rl.info.river.mode.RiverBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上选中的河湖的信息：按该河湖所在区划的信息栏目分页显示，基本概况页在地图上标出河湖位置
 */
public class PictureRiverInfoActivity extends BaseLifecycleNavigationActivity<InfoViewMode> {
    private static final String KEY_RIVER = "picture_river";
    private static final String TAG_BANNER = "banner";

    public static void start(Context context, PictureRiver river) {
        Intent intent = new Intent(context, PictureRiverInfoActivity.class);
        intent.putExtra(KEY_RIVER, river);
        context.startActivity(intent);
    }

    private PictureRiver pictureRiver;
    private RiverLake riverLake;
    private FragmentTabLayout tabs;
    private ViewPager tabContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_picture_river);
        pictureRiver = getIntent().getParcelableExtra(KEY_RIVER);
        setTitle(pictureRiver.getRiveName());
        // createFragment expects a RiverLake, so one is built from the picked item. Only these
        // four fields are set.
        riverLake = new RiverLake();
        riverLake.setId(pictureRiver.getRiverId());
        riverLake.setName(pictureRiver.getRiveName());
        riverLake.setAdCode(pictureRiver.getAdCode());
        riverLake.setType(pictureRiver.getType());
        tabs = findViewById(R.id.tabs);
        tabContent = findViewById(R.id.tabcontent);
        startLoading();
    }

    @Override
    protected void requestBusiness() {
        viewModel.riverInfoBanners(TAG_BANNER, Share.getAccountManager().getRoleCode(), pictureRiver.getAdCode());
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess(TAG_BANNER, List.class).observe(this, banners -> {
            List<InfoFragment> fragments = new ArrayList<>();
            for (Object item : banners) {
                RiverBanner banner = (RiverBanner) item;
                String flag = banner.getShowBannerId();
                // Supervision banners are kept only for lakes of type TYPE_LAKE_YNS. Every other
                // banner must be a displayable column and must not be the river-chief column. For
                // example, banners [jbgk, jbhz, dczg, xyz] for a river that is not TYPE_LAKE_YNS
                // leave a single jbgk tab.
                if (InfoConstants.isDcZg(flag)) {
                    if (riverLake.getType() != RiverLake.TYPE_LAKE_YNS) {
                        continue;
                    }
                } else if (!InfoConstants.effectiveRiverFunction(flag) || InfoConstants.isHzInfo(flag)) {
                    continue;
                }
                Fragment fragment = Information.createFragment(riverLake, banner);
                // Only the basic profile page needs the map identifiers, and they are set on the
                // instance after it is created.
                if (fragment instanceof BasicProfileFragment) {
                    BasicProfileFragment profile = (BasicProfileFragment) fragment;
                    profile.setPmId(pictureRiver.getPmid());
                    profile.setTopicId(pictureRiver.getTopicId());
                    profile.setPoiIconId(pictureRiver.getPoiIconId());
                }
                fragments.add(new InfoFragment(banner.getName(), fragment));
            }
            // If filtering removes every banner, a failure message is shown and the pager gets no
            // adapter.
            if (fragments.isEmpty()) {
                loadedFailure("没有栏目信息");
                return;
            }
            tabContent.setAdapter(new InfoFragmentPagerAdapter(getSupportFragmentManager(), fragments));
            tabs.setViewPager(tabContent);
            loadedSuccess();
        });
    }

    @Override
    protected void observerErrorData() {
        registerError(TAG_BANNER, String.class).observe(this, this::loadedFailure);
    }
}
