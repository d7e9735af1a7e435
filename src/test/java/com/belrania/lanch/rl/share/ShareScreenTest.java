package com.belrania.lanch.rl.share;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrania.lanch.rl.share.account.activity.SystemUpdateController;
import com.belrania.lanch.rl.share.setting.activity.SettingActivity;
import com.belrania.rl.collection.Core;
import com.belrania.rl.ynst.guard.GuardScreenTest;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the share screen tests: the app's screen-test base (GuardApplication, the server
 * stand-in up, nobody logged in), and the two ways the app opens the settings rows: the settings
 * tab of the main screen and the 设置 entry of the collection screen's 更多 menu.
 */
public abstract class ShareScreenTest extends GuardScreenTest {

    /** The river chief's settings tab, once the main screen's update offer is in. */
    protected static MainActivity settingsTab() {
        login("lihz", "123456");
        MainActivity main = startMain();
        // The tab is switched only once the update offer dialog has shown, so the later steps run
        // on a settled screen.
        waitUntil("the update offer", () -> ShadowDialog.getLatestDialog() instanceof SystemUpdateController);
        tab(main, "设置");
        waitForText(main, "修改密码");
        return main;
    }

    /**
     * The form filler's settings: the login takes him to the collection screen (not the main
     * one), whose 更多 menu opens the settings screen.
     */
    protected static SettingActivity collectionSettings() {
        ShareTestSupport.loginByPassword("13800000003", "tby123");
        Intent start = shadowOf(ShareTestSupport.app()).getNextStartedActivity();
        // A form filler's login goes to the collection Core screen, not to MainActivity.
        Assert.assertEquals(Core.class.getName(), startedClass(start));
        Core core = Robolectric.buildActivity(Core.class, start).setup().get();
        // Lets Core's delayed startup work run before its menu is used.
        idle(200);
        // Starts are shared by the whole application, so earlier ones are dropped and nextStarted
        // below sees only what the menu starts.
        shadowOf(ShareTestSupport.app()).clearNextStartedActivities();
        clickText(core, "更多");
        ListView menu = (ListView) shadowOf(ShareTestSupport.app()).getLatestPopupWindow().getContentView();
        // The popup's list is not laid out with the activity window, so it is measured and laid
        // out by hand (400 px wide, at most 1920 tall). Until then it has no child rows to search.
        menu.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 400, menu.getMeasuredHeight());
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView title = menu.getChildAt(i).findViewById(com.belrania.rl.collection.R.id.tv_content);
            // There is no break, so every row titled 设置 gets clicked.
            if ("设置".contentEquals(title.getText())) menu.performItemClick(menu.getChildAt(i), i, menu.getItemIdAtPosition(i));
        }
        Intent settings = nextStarted(core);
        Assert.assertEquals(SettingActivity.class.getName(), startedClass(settings));
        return Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
    }
}
