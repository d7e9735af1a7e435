package com.belrania.rl.info;

import static com.belrania.lanch.rl.share.ShareTestSupport.clickText;
import static com.belrania.lanch.rl.share.ShareTestSupport.shows;
import static com.belrania.lanch.rl.share.ShareTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.rl.info.river.activity.PictureRiverInfoActivity;
import com.belrania.rl.info.river.mode.PictureRiver;
import com.belrania.rl.info.river.mode.RiverBanner;
import com.belrania.rl.info.yhyd.activity.YhydDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The river functions of the "my rivers" tab (Information.startSigle) and of a river picked on
 * the map (PictureRiverInfoActivity).
 */
public class InformationTest extends InfoScreenTest {

    private Information open(RiverLake river, String bannerId, String name, String showBannerId) {
        Activity host = host();
        RiverBanner banner = new RiverBanner(bannerId, name);
        banner.setShowBannerId(showBannerId);
        Information.startSigle(host, river, banner);
        return Robolectric.buildActivity(Information.class, nextStarted(host)).setup().get();
    }

    @Test
    public void basicProfilePoliciesAndWaterQualityOfMyRiver() {
        RiverLake river = myRiver("盘龙江");

        Information profile = open(river, "BN5301_JBGK", "基本概况", "jbgk");
        waitUntil("the profile", () -> shows(profile, "108公里"));
        assertTrue(shows(profile, "盘龙江一河一策.pdf"));
        assertTrue(shows(profile, "盘龙江开展春季巡河"));
        assertEquals("5002", server.last("/api/v1/business/hzz/app/getRiverAndLakeBaseInfoYns").param("groupid"));

        Information policies = open(river, "BN5301_YHYC", "一河一策", "yhyc");
        waitUntil("the policies", () -> shows(policies, "盘龙江一河一策实施方案"));
        assertTrue(shows(policies, "问题清单"));

        Information quality = open(river, "BN5301_SZBZ", "水质状况", "szbz");
        waitUntil("the site", () -> shows(quality, "松华坝出口"));
        assertTrue(shows(quality, "Ⅲ类"));
        assertEquals("SZ1001", server.last("/monitor/dtjc/stationwqddatacontroller/findStationOtherqListByOrder").param("gpsid"));
    }

    @Test
    public void inflowOutflowRecordsOfMyRiver() {
        Information entries = open(myRiver("盘龙江"), "BN5301_YHYD", "入河湖情况", "yhyd");
        waitUntil("the entries", () -> shows(entries, "取水口"));
        assertTrue(shows(entries, "排水口"));

        clickText(entries, "取水口");
        Intent intent = nextStarted(entries);
        YhydDetailActivity detail = Robolectric.buildActivity(YhydDetailActivity.class, intent).setup().get();
        waitUntil("the intakes", () -> shows(detail, "松华坝取水口"));
        assertTrue(shows(detail, "许可取水量(万m^3)"));
        StubServerAssert.param(server, "/api/v1/hdhc/findRecordByType", "code", "RL530100002");
    }

    @Test
    public void lakePickedOnTheMapShowsItsColumnsWithSupervision() {
        PictureRiver lake = new PictureRiver();
        lake.setRiverId("5003");
        lake.setRiveName("滇池");
        lake.setAdCode("530100000000000");
        lake.setPmid("PM_HP0003");
        lake.setType(11);
        Activity host = host();
        PictureRiverInfoActivity.start(host, lake);
        PictureRiverInfoActivity screen = Robolectric.buildActivity(PictureRiverInfoActivity.class, nextStarted(host)).setup().get();

        waitUntil("the lake's profile", () -> shows(screen, "309平方公里"));
        // a lake gets the supervision column; columns the module can't show are left out
        assertTrue(shows(screen, "督查整改"));
        assertTrue(!shows(screen, "河长巡查"));
        assertEquals("530100000000000", server.last("/module/findCmsBannerAppByTag").param("fromadcd"));
    }
}
