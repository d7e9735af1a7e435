package com.belrania.lanch.rl.share.ad;

import static com.belrania.lanch.rl.share.ShareTestSupport.clickText;
import static com.belrania.lanch.rl.share.ShareTestSupport.loginByPassword;
import static com.belrania.lanch.rl.share.ShareTestSupport.shows;
import static com.belrania.lanch.rl.share.ShareTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrania.lanch.rl.share.ShareScreenTest;
import com.belrania.lanch.rl.share.ad.mode.AdRegionInfo;
import com.belrania.lanch.rl.share.ad.ui.AdRegionSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdRegionPickerTest extends ShareScreenTest {

    private AdRegionInfo picked;

    @Test
    public void regionPickerDrillsDownAndReturnsTheChoice() {
        loginByPassword("13800000001", "123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdRegionSelectorActivity.showAdRegionSelector(host, null, ad -> picked = ad);
        Intent intent = shadowOf(host).getNextStartedActivity();
        AdRegionSelectorActivity picker = Robolectric.buildActivity(AdRegionSelectorActivity.class, intent).setup().get();

        waitUntil("the districts of 昆明市", () -> shows(picker, "五华区"));
        assertEquals("530100000000000", server.last("/api/v1/business/findNextAdcd").param("adcd"));

        clickText(picker, "五华区");
        waitUntil("the towns of 五华区", () -> shows(picker, "华山街道"));
        assertEquals("530102000000000", server.last("/api/v1/business/findNextAdcd").param("adcd"));

        clickText(picker, "完成");
        assertEquals("530102000000000", picked.getAdcd());
        assertEquals("五华区", picked.getName());
    }
}
