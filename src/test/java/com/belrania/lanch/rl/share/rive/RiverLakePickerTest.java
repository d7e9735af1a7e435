package com.belrania.lanch.rl.share.rive;

import static com.belrania.lanch.rl.share.ShareTestSupport.clickText;
import static com.belrania.lanch.rl.share.ShareTestSupport.loginByPassword;
import static com.belrania.lanch.rl.share.ShareTestSupport.shows;
import static com.belrania.lanch.rl.share.ShareTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.ShareScreenTest;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.account.mode.RiverLeader;
import com.belrania.lanch.rl.share.rive.activity.RiverLakeActivity;
import com.belrania.lanch.rl.share.rive.activity.RiverLakeYnstActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RiverLakePickerTest extends ShareScreenTest {

    private RiverLake picked;
    private RiverLeader pickedLeader;

    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void riverPickerListsMyRiversAndReturnsTheTappedOne() {
        loginByPassword("13800000001", "123456");
        Activity host = host();
        Share.selectRiverLake(host, "", "", 0, (lake, leader) -> {
            picked = lake;
            pickedLeader = leader;
        });
        Intent intent = shadowOf(host).getNextStartedActivity();
        RiverLakeActivity picker = Robolectric.buildActivity(RiverLakeActivity.class, intent).setup().get();
        waitUntil("my rivers", () -> shows(picker, "盘龙江"));

        assertEquals("530100000000000", server.last("/api/v1/base/authentication/getRivers").param("adcd"));
        // a river chief sees only the rivers he is chief of
        assertFalse(shows(picker, "宝象河"));
        clickText(picker, "滇池");

        assertEquals("5003", picked.getId());
        assertNull(pickedLeader);
    }

    @Test
    public void districtPickerDrillsDownToARiver() {
        loginByPassword("13800000001", "123456");
        Activity host = host();
        Share.selectMyRiver(host, "", "", 0, (lake, leader) -> picked = lake);
        Intent intent = shadowOf(host).getNextStartedActivity();
        RiverLakeYnstActivity picker = Robolectric.buildActivity(RiverLakeYnstActivity.class, intent).setup().get();
        waitUntil("the districts", () -> shows(picker, "大理州"));
        assertEquals("530000000000000", server.last("/api/v1/base/authentication/getNextRivers").param("adcd"));

        clickText(picker, "昆明市");
        waitUntil("the rivers of 昆明市", () -> shows(picker, "五华区"));
        assertEquals("530100000000000", server.last("/api/v1/base/authentication/getNextRivers").param("adcd"));

        clickText(picker, "盘龙江");
        assertEquals("5002", picked.getId());
    }
}
