package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.app;
import static com.belrania.lanch.rl.biz.BizTestSupport.caller;
import static com.belrania.lanch.rl.biz.BizTestSupport.launch;
import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.records.ui.activity.IssueEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An issue the server does not know is reported to the user, not shown empty. */
@RunWith(RobolectricTestRunner.class)
public class IssueErrorRuleTest {

    @Test
    public void unknownIssueShowsTheRequestFailedMessage() {
        signIn(null);

        launch(() -> DTExternalAPI.showIssueDetailPage(caller(), "Q-missing"), IssueEditActivity.class);

        waitUntil("an error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app().getString(R.string.error_msg_default), ShadowToast.getTextOfLatestToast());
    }
}
