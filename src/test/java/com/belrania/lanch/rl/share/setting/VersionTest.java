/*
 * Checks the version screen and the update check against the stub server, using ShareScreenTest
 * helpers and its server field. The settings tab leads to VersionActivity, which shows the current
 * version. The test then inspects the check request and the offer dialog that follows it. The
 * second test adds a newer row to the share_versions table for its own duration and removes it in
 * finally.
 */
package com.belrania.lanch.rl.share.setting;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.ShareScreenTest;
import com.belrania.lanch.rl.share.setting.activity.VersionActivity;
import com.belrania.rl.ynst.guard.module.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

public class VersionTest extends ShareScreenTest {

    @Test
    public void updateCheckOffersTheNewerVersion() {
        MainActivity main = settingsTab();
        // Opening the main screen may already raise an offer, so that dialog is remembered and the
        // wait below looks for a different one.
        Dialog offerOfMain = ShadowDialog.getLatestDialog();
        clickText(main, "版本信息");
        // Only the intent is captured; the test builds VersionActivity from it itself.
        Intent intent = nextStarted(main);
        assertEquals(VersionActivity.class.getName(), startedClass(intent));
        VersionActivity screen = Robolectric.buildActivity(VersionActivity.class, intent).setup().get();
        assertEquals("当前版本 v2.4.2", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());

        screen.findViewById(R.id.tv_check).performClick();
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != offerOfMain);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本v2.4.3", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        StubServer.Request request = server.last("/api/v1/getLastVersion");
        // The check request must name the app id, the spec id and the version the app reports.
        assertEquals("RLM_YNST_HZ_PUB_BASE", request.param("appid"));
        assertEquals("RLM_YNST_HZ_PUB_530100000000000", request.param("specId"));
        // a base version reports the version below its own, so the same version is offered again
        assertEquals("2.4.1", request.param("version"));
    }

    @Test
    public void aVersionWithATwoDigitPartIsOfferedAsNewer() {
        // The live table is changed here, not a copy, so the finally block must remove the added
        // row.
        JsonArray versions = server.table("share_versions");
        // Copies the last row and changes only its version, so every other field matches a row the
        // server already serves.
        JsonObject newer = versions.get(versions.size() - 1).getAsJsonObject().deepCopy();
        // 2.4.10 must count as newer. Compared character by character as text it would sort below
        // 2.4.2, so the offer shows the parts are compared as numbers.
        newer.addProperty("version", "2.4.10");
        versions.add(newer);
        try {
            settingsTab();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The offer comes from the check the settings tab makes itself, with no click on the
            // version screen.
            assertEquals("发现新版本v2.4.10", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        } finally {
            versions.remove(newer);
        }
    }
}
