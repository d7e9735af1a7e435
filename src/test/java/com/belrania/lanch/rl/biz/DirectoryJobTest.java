package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.caller;
import static com.belrania.lanch.rl.biz.BizTestSupport.launch;
import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitForText;

import com.belrania.lanch.rl.biz.hzzyp.ui.YPMainActivity;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H: the river-chief directory with a tab per sub-module. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryJobTest {

    @Test
    public void leadingGroupTabListsItsMembers() {
        signIn(null);
        FunctionModule module = new FunctionModule();
        module.setName("河长名录");
        FunctionModule leaders = new FunctionModule();
        leaders.setName("领导小组");
        leaders.setModuleId("DtLinkagePage");
        module.getModules().add(leaders);

        YPMainActivity directory = launch(() -> YPMainActivity.showYpMainPage(caller(), module), YPMainActivity.class);

        waitForText(directory, "张三");
    }
}
