package com.belrania.rl.ninelake;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrania.rl.collection.CollectScreenTest;
import com.belrania.rl.collection.Core;
import com.belrania.rl.ninelake.supervise.ui.ReportDetailActivity;
import com.belrania.rl.ninelake.supervise.ui.SuperviseMainActivity;
import com.belrania.rl.ninelake.supervise.ui.SupervisionDetailActivity;

import org.junit.Test;

import java.util.Calendar;

/**
 * Nine-lakes supervision (九湖督查整改) of a nine-lakes data-entry clerk (ROLE_JHTBY), reached from his
 * collection screen: the tasks of his lake by tab, a task's detail with its past reports, and a
 * report with its review log.
 */
public class NineLakesSupervisionTest extends CollectScreenTest {

    @Test
    public void clerkSeesHisLakesTasksATasksReportsAndAReportsReview() {
        login("liujh", "jh123");
        Core core = openStarted(Core.class);
        clickText(core, "九湖督查整改");
        SuperviseMainActivity main = openStarted(SuperviseMainActivity.class);

        // the task pending this month is on both the 全部 and the 本月待填报 pages, which load
        // apart; the finished one only on 全部
        waitForText(main, "滇池草海入湖河道污水直排");
        assertTrue(shows(main, "本月待填报"));
        waitForText(main, "滇池湖滨违规建筑");
        // another lake's task is not his
        assertFalse(shows(main, "洱海流域客栈污水"));

        // the last report of the sewage task was sent back
        ViewPager tabs = main.findViewById(R.id.vp_content);
        // Page 3 is the rejected tab; false selects it at once, without a scroll animation.
        tabs.setCurrentItem(3, false);
        // The page's view is null until its fragment has one, so the tab title and the task row on
        // that page are both waited for.
        waitUntil("the rejected tab", () -> page(tabs, 3) != null
                && findText(layout(main), "已驳回") != null
                && findText(page(tabs, 3), "滇池草海入湖河道污水直排") != null);
        View rejected = page(tabs, 3);
        // The search stays within page 3, because the other pages stay attached and would still
        // show the finished task.
        assertNull(findText(rejected, "滇池湖滨违规建筑"));

        clickText(rejected, "滇池草海入湖河道污水直排");
        SupervisionDetailActivity detail = openStarted(SupervisionDetailActivity.class);
        waitForText(detail, "截污管网改造，封堵直排口");
        assertTrue(shows(detail, "入湖河道水质达到Ⅳ类"));
        assertTrue(shows(detail, "60%"));

        ((ViewPager) detail.findViewById(R.id.vp_content)).setCurrentItem(1, false);
        // The report title carries the current year, so it is built at run time; the month 04 is
        // fixed.
        String month = Calendar.getInstance().get(Calendar.YEAR) + "年04月（执行中）滇池管理局--刘九湖";
        waitForText(detail, month);
        clickText(detail, month);
        ReportDetailActivity report = openStarted(ReportDetailActivity.class);
        assertTrue(shows(report, "截污管网改造完成一半"));
        assertTrue(shows(report, "已驳回"));

        clickText(report, "查看审核过程");
        // The review log shows in a popup only after its reply, so latestPopup is checked for null
        // on each poll.
        waitUntil("the review log", () -> latestPopup() != null
                && findAnyText(latestPopup(), "进度描述不清，请补充照片") != null);
        assertTrue(findAnyText(latestPopup(), "昆明市河长制办公室-张主任") != null);
    }

    /** The view of a pager's page (the pages stay attached when another is shown). */
    private static View page(ViewPager pager, int position) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }
}
