/*
 * Checks the share dialog opened from the settings tab. Its local-share entry is hidden, and on
 * the test device each of the two app targets closes the dialog and shows a toast saying its
 * client is not installed.
 */
package com.belrania.lanch.rl.share.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.ShareScreenTest;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ShareDialogTest extends ShareScreenTest {

    /**
     * Set by each test before show() is called; show() clicks the row on this screen.
     */
    private MainActivity main;

    /** The settings tab's 分享此应用 row. */
    private Dialog show() {
        clickText(main, "分享此应用");
        // ShadowDialog.getLatestDialog returns the dialog shown most recently.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void sharingNeedsTheTargetAppInstalled() {
        main = settingsTab();
        Dialog dialog = show();
        // sharing to an IM chat is switched off in this app
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.lay_local).getVisibility());

        dialog.findViewById(R.id.lay_wx).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("未安装微信客户端", latestToast());

        // The first dialog closed after the WeChat tap, so a new one is opened for the QQ target.
        show().findViewById(R.id.lay_qq).performClick();
        assertEquals("未安装QQ客户端", latestToast());
    }
}
