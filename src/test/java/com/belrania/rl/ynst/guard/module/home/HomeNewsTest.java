/*
 * Drives the home tab of the main screen under Robolectric and checks both what it loads and where
 * its taps lead. The first test waits for the news sections. It then finds the banner page that
 * shows a play icon and opens the video screen from it. It plays that video on the shared player
 * controller until the controller reports completion. Last, it follows the warning card, a
 * section's "more" link and the report button, each through the intent the main screen starts.
 * Captured intents are built into their activities by hand, so each target screen is checked on
 * its own; the second test checks that the warning list survives a rebuild of its activity.
 */
package com.belrania.rl.ynst.guard.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belrania.develop.vedio.control.MediaPlayerController;
import com.belrania.develop.vedio.control.MediaPlayerController.PlayerState;
import com.belrania.develop.vedio.media.ExoMediaPlayer;
import com.belrania.rl.ynst.guard.GuardScreenTest;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.home.activity.HomeWarningActivity;
import com.belrania.rl.ynst.guard.module.home.activity.NewsListActivity;
import com.belrania.rl.ynst.guard.module.home.activity.NewsVideoActivity;
import com.belrania.rl.ynst.guard.module.home.mode.VideoBean;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The home news tab: banner (a TV item opening its video), the news sections (the media one
 * first), the water-quality warning card with its list, a section's "more" list, and the
 * report-issue button.
 */
public class HomeNewsTest extends GuardScreenTest {

    @Test
    public void homeTabShowsBannerSectionsAndWarnings() {
        MainActivity main = startMain();
        // The sections load asynchronously, so nothing is asserted until the first section title
        // is on screen.
        waitForText(main, "工作动态");

        // Pins the exact fromadcd value sent with the recorded index request.
        assertEquals("530000000000000", server.last("/module/findIndexData").param("fromadcd"));
        assertTrue(shows(main, "多媒体动态"));
        assertTrue(shows(main, "通知公告"));
        assertTrue(shows(main, "关于开展2024年度河湖健康评价的通知"));
        // Any of the seven banner titles is accepted, so the check does not depend on which page
        // is current at this moment.
        String bannerTitle = String.valueOf(((TextView) main.findViewById(R.id.tv_top_title)).getText());
        assertTrue(bannerTitle, Arrays.asList("澜沧江流域开展联合巡河", "盘龙江清淤工程完工", "抚仙湖水质持续向好",
                "洱海保护志愿者在行动", "金沙江岸线整治成效明显", "云南新闻联播：全省河湖长制工作推进会召开",
                "滇池保护治理纪实").contains(bannerTitle));
        assertTrue(shows(main, "弥苴河"));

        ViewPager banner = main.findViewById(R.id.pager_banner);
        // Jumping to position 5 without animation, followed by a layout, makes the pager create
        // views for that page and its neighbours.
        banner.setCurrentItem(5, false);
        layout(main);
        View tvPage = null;
        // Keeps the last laid-out page whose player icon is visible; if no such page exists,
        // tvPage stays null and the thumbnail lookup below throws.
        for (int i = 0; i < banner.getChildCount(); i++) {
            View page = banner.getChildAt(i);
            if (page.findViewById(R.id.img_news_player).getVisibility() == View.VISIBLE) tvPage = page;
        }
        ImageView thumb = tvPage.findViewById(R.id.img_news_thumb);
        // Waits until the thumbnail has a drawable, which also shows that the page's image request
        // succeeded, before the page is clicked.
        waitUntil("the banner's thumbnail from the file host", () -> thumb.getDrawable() != null);
        tvPage.performClick();
        Intent video = nextStarted(main);
        assertEquals(NewsVideoActivity.class.getName(), startedClass(video));
        VideoBean bean = video.getParcelableExtra("bean");
        assertTrue(bean.getUrl(), bean.getUrl().endsWith(".mp4"));
        // the video page plays the item's video (the file host's blank placeholder) to its end
        MediaPlayerController player = MediaPlayerController.instance();
        // the shared controller outlives a test's application: a fresh engine, as a new process has
        player.setMediaPlayer(new ExoMediaPlayer(RuntimeEnvironment.getApplication()));
        // Building the activity from the captured intent starts playback. The wait ends on
        // completion or on error, so a failed load reaches the assertion below with its state
        // instead of timing out.
        Robolectric.buildActivity(NewsVideoActivity.class, video).setup();
        waitUntil("the video", () -> player.getPlayerState() == PlayerState.PLAYBACK_COMPLETED
                || player.getPlayerState() == PlayerState.ERROR);
        assertEquals(PlayerState.PLAYBACK_COMPLETED, player.getPlayerState());

        clickText(main, "水质警示");
        Intent warnings = nextStarted(main);
        assertEquals(HomeWarningActivity.class.getName(), startedClass(warnings));
        HomeWarningActivity list = Robolectric.buildActivity(HomeWarningActivity.class, warnings).setup().get();
        assertTrue(shows(list, "盘龙江"));
        assertTrue(shows(list, "总磷超标1.2倍"));

        // The header row is the title text's parent, and tv_more is looked up inside that row
        // only, so it is this section's link and not another section's.
        View header = (View) findText(layout(main), "工作动态").getParent();
        header.findViewById(R.id.tv_more).performClick();
        Intent more = nextStarted(main);
        assertEquals(NewsListActivity.class.getName(), startedClass(more));
        // Expects the "more" list to be opened for the section id "B-GZDT".
        assertEquals("B-GZDT", more.getStringExtra("id"));

        main.findViewById(R.id.btn_report_issue).performClick();
        assertNotNull(nextStarted(main));
    }

    @Test
    public void warningListStaysWhenTheScreenIsRotated() {
        MainActivity main = startMain();
        waitForText(main, "水质警示");
        clickText(main, "水质警示");
        Intent warnings = nextStarted(main);
        assertEquals(HomeWarningActivity.class.getName(), startedClass(warnings));
        // recreate() destroys the activity and rebuilds it as a rotation does; the list must still
        // show the item afterwards.
        HomeWarningActivity list = Robolectric.buildActivity(HomeWarningActivity.class, warnings).setup().recreate().get();
        assertTrue(shows(list, "总磷超标1.2倍"));
    }
}
