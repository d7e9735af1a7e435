/*
 * Hosts one information column of one river or lake. startSigle packs the RiverLake and
 * RiverBanner into the intent, and onCreate reads them back, titles the screen with the banner
 * name and adds the page that createFragment picks. createFragment maps the banner's showbannerid
 * to a page and falls back to the banner's CMS content list. PictureRiverInfoActivity also reuses
 * createFragment to build its tabs.
 */
package com.belrania.rl.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.rl.info.dlib.activity.RiverPolicyFragment;
import com.belrania.rl.info.hhcx.ui.HhcxMainFragment;
import com.belrania.rl.info.jcjk.ui.JcjkFragment;
import com.belrania.rl.info.news.activity.RiverNewsFragment;
import com.belrania.rl.info.river.activity.BasicProfileFragment;
import com.belrania.rl.info.river.activity.RiverInfoFragment;
import com.belrania.rl.info.river.mode.RiverBanner;
import com.belrania.rl.info.wq.activity.WaterQualityDetailFragment;
import com.belrania.rl.info.yhyd.fragment.YhydEntryFragment;
import com.belrania.rl.ninelake.supervise.ui.fragments.MainListFragment;

import java.util.Calendar;

/**
 * 河湖信息的单个栏目页：一条河湖的一个栏目(CMS banner)，按栏目的 showbannerid 选页面
 */
public class Information extends BaseNavigationActivity {
    private static final String KEY_RIVER = "river";
    private static final String KEY_BANNER = "banner";

    /**
     * Both objects travel as parcelable extras under KEY_RIVER and KEY_BANNER, the same keys
     * onCreate reads back.
     */
    public static void startSigle(Context context, RiverLake riverLake, RiverBanner banner) {
        Intent intent = new Intent(context, Information.class);
        intent.putExtra(KEY_RIVER, riverLake);
        intent.putExtra(KEY_BANNER, banner);
        context.startActivity(intent);
    }

    /**
     * 栏目的页面：基本概况、新闻、水质、监测、引排水、一河一策(制度)、河湖查询、督查整改，
     * 其余栏目为该栏目下的 CMS 内容列表
     */
    public static Fragment createFragment(RiverLake riverLake, RiverBanner banner) {
        // The checks run in order and the first match wins. Any id not tested here, including the
        // river-chief id, an empty id or null, falls through to the generic CMS list at the end.
        String flag = banner.getShowBannerId();
        if (InfoConstants.isJbGk(flag)) {
            return BasicProfileFragment.newInstance(banner, riverLake);
        } else if (InfoConstants.isNews(flag)) {
            return RiverNewsFragment.newInstance(riverLake);
        } else if (InfoConstants.isWaterQuality(flag)) {
            // The water quality page opens on the year taken from the device clock at the moment
            // the page is built.
            String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            return WaterQualityDetailFragment.newInstance(riverLake, year);
        } else if (InfoConstants.isJcJk(flag)) {
            return JcjkFragment.newInstance(riverLake);
        } else if (InfoConstants.isYhyd(flag)) {
            return YhydEntryFragment.createInstance(riverLake);
        } else if (InfoConstants.isYhyc(flag)) {
            // The policy page and the query page receive only the river id, not the whole
            // RiverLake.
            return RiverPolicyFragment.newInstance(riverLake.getId());
        } else if (InfoConstants.isHhcx(flag)) {
            return HhcxMainFragment.newInstance(riverLake.getId());
        } else if (InfoConstants.isDcZg(flag)) {
            return MainListFragment.createInstance(riverLake);
        }
        // The fallback builds a CMS content list for this banner, keyed by the river id.
        return RiverInfoFragment.newInstance(banner, riverLake.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_single);
        RiverLake riverLake = getIntent().getParcelableExtra(KEY_RIVER);
        RiverBanner banner = getIntent().getParcelableExtra(KEY_BANNER);
        setTitle(banner.getName());
        // This runs only on a fresh start. After the activity is recreated, the fragment manager
        // restores the existing page, and adding it again would stack a second copy on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.root_content, createFragment(riverLake, banner)).commit();
        }
    }

    /**
     * Left empty: this screen makes no request of its own.
     */
    @Override
    protected void requestBusiness() {

    }
}
