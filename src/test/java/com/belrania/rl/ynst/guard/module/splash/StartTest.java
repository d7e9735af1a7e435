/*
 * Checks SplashActivity's timed hand-off and the first-run guide. The first two tests call
 * AppHelper.changeVersion before building the splash; the splash then waits about three seconds
 * and starts the main screen, or a collection screen for a collector's account. The third test
 * does not call it; the splash finishes at once and starts GuideActivity, whose last page's button
 * leads to the main screen.
 */
package com.belrania.rl.ynst.guard.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.belrania.lanch.rl.share.app.AppHelper;
import com.belrania.lanch.rl.share.guide.activity.GuideActivity;
import com.belrania.rl.ynst.guard.GuardScreenTest;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: the splash shows the version and after three seconds opens the main screen (also for
 * a guest), or the collection screens for a data-collection role; the very first start shows the
 * guide, whose start button leads to the main screen.
 */
public class StartTest extends GuardScreenTest {

    @Test
    public void splashShowsVersionThenMainScreen() {
        AppHelper.changeVersion();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(shows(splash, "v2.4.2"));
        // 2000 ms with nothing started, then 1100 ms more (3100 in all) with the main screen
        // started, places the delay after 2 s and no later than 3.1 s.
        idle(2000);
        assertNull(nextStarted(splash));

        idle(1100);
        Intent main = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), startedClass(main));
        // With FLAG_ACTIVITY_CLEAR_TASK the splash does not stay under the main screen.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void collectorRoleStartsTheCollectionScreens() {
        login("wangtby", "tby123");
        AppHelper.changeVersion();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 3100 ms passes the three-second delay in one step.
        idle(3100);
        String started = startedClass(nextStarted(splash));
        // Only the package prefix is checked; on failure the message shows the class that was
        // started.
        assertTrue(started, started.startsWith("com.belrania.rl.collection."));
    }

    @Test
    public void firstStartShowsGuideWhoseStartButtonOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without the changeVersion call, the splash is finishing as soon as setup returns.
        assertTrue(splash.isFinishing());
        Intent guideIntent = nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), startedClass(guideIntent));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        idle(100);
        assertTrue(shows(guide, "河湖长制"));
        ViewPager pager = guide.findViewById(R.id.pager_guid);
        // Index 2 is the third page, where the start button is; false skips the smooth scroll, so
        // no animation has to run.
        pager.setCurrentItem(2, false);
        idle(100);
        clickText(guide, "开始使用");

        assertEquals(MainActivity.class.getName(), startedClass(nextStarted(guide)));
        // Pressing the start button also ends the first-run state.
        assertFalse(AppHelper.isFirst());
    }
}
