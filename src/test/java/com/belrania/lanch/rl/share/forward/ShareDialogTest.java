package com.belrania.lanch.rl.share.forward;

import static com.belrania.lanch.rl.share.ShareTestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.ShareScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ShareDialogTest extends ShareScreenTest {

    private Dialog show() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ForwardContent content = new ForwardContent("河长", "云南河长应用网址", 0,
                "http://api.platform.example/wap/download.html?projectid=RLM_YNST_HZ_PUB_BASE");
        Forward.Builder.create().setForward(host, content).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void sharingNeedsTheTargetAppInstalled() {
        Dialog dialog = show();
        // sharing to an IM chat is switched off in this app
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.lay_local).getVisibility());

        dialog.findViewById(R.id.lay_wx).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("未安装微信客户端", latestToast());

        show().findViewById(R.id.lay_qq).performClick();
        assertEquals("未安装QQ客户端", latestToast());
    }
}
