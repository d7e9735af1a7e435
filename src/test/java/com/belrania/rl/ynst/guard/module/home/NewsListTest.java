/*
 * Walks from the main screen's 工作动态 header, through its "more" link, into NewsListActivity, and
 * checks both what the list shows and the parameters of the requests the server recorded. The
 * first test runs with nobody logged in, since resetApp logs out before each test. The second logs
 * in as a river chief, goes through the river picker and checks that the list is asked again for
 * that river. Each started screen is built from the intent nextStarted returns, because
 * Robolectric records a start without creating the activity.
 */
package com.belrania.rl.ynst.guard.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.web.BrowserActivity;
import com.belrania.lanch.rl.share.rive.activity.RiverLakeActivity;
import com.belrania.rl.ynst.guard.GuardScreenTest;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.home.activity.NewsListActivity;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/**
 * A section's list: the first page of 20 (pinned article first), the title search over what is
 * loaded, an article opening its CMS page, and the river filter's picker (the chief's own rivers).
 */
public class NewsListTest extends GuardScreenTest {

    @Test
    public void sectionListPagesSearchesAndOpensArticle() {
        MainActivity main = startMain();
        waitForText(main, "工作动态");
        ((View) findText(layout(main), "工作动态").getParent()).findViewById(R.id.tv_more).performClick();
        // The tap on tv_more only records an intent; the list screen exists once the next line
        // builds it from that intent.
        Intent intent = nextStarted(main);
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rec_news_list);
        // 20 is the first page's size; while the adapter is missing or holds fewer rows the wait
        // goes on, and it fails after 10 s.
        waitUntil("first page", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 20);

        // server.last returns the latest request to this path, so these checks are about the first
        // page: the section's banner id and a page index that starts at 1, not 0.
        StubServer.Request request = server.last("/module/findMoreArticlePageList");
        assertEquals("B-GZDT", request.param("bannerid"));
        assertEquals("1", request.param("pageIndex"));
        assertEquals("工作动态", String.valueOf(list.getSupportActionBar().getTitle()));
        assertTrue(shows(list, "河长制工作动态第4期"));

        ((EditText) list.findViewById(R.id.et_search)).setText("第1");
        // "第1" matches 第10期 but not 第4期; the idle lets the text change take effect on the main
        // looper before the rows are checked.
        idle(100);
        assertTrue(shows(list, "河长制工作动态第10期"));
        assertFalse(shows(list, "河长制工作动态第4期"));

        // clickText climbs from the title to the nearest parent with a click listener, which is
        // the row.
        clickText(list, "河长制工作动态第10期");
        Intent page = nextStarted(list);
        assertEquals(BrowserActivity.class.getName(), startedClass(page));
        // The extra's key is not fixed here, so any extra whose value ends in the article's page
        // address passes; on failure the message prints all the extras.
        assertTrue(String.valueOf(page.getExtras()), page.getExtras().keySet().stream()
                .anyMatch(key -> String.valueOf(page.getExtras().get(key)).endsWith("/appview?id=GZ10")));
    }

    @Test
    public void riverFilterReasksTheListForThePickedRiver() {
        // Logging in as a chief makes the picker list his rivers only, as the checks further down
        // expect.
        login("lihz", "123456");
        MainActivity main = startMain();
        waitForText(main, "工作动态");
        ((View) findText(layout(main), "工作动态").getParent()).findViewById(R.id.tv_more).performClick();
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, nextStarted(main)).setup().get();
        // This waits on a visible title rather than on the row count.
        waitUntil("first page", () -> shows(list, "河长制工作动态第4期"));
        idle(2000); // the refresh header closes before the next refresh can start

        // "全部河流" is the filter's label while no river is picked; the tap starts the picker, which
        // the next line builds.
        clickText(list, "全部河流");
        RiverLakeActivity picker = Robolectric.buildActivity(RiverLakeActivity.class, nextStarted(list)).setup().get();
        waitUntil("my rivers", () -> shows(picker, "盘龙江"));
        // The rivers request carries the region code of the logged-in account.
        assertEquals("530100000000000", server.last("/api/v1/base/authentication/getRivers").param("adcd"));
        // a river chief sees only the rivers he is chief of
        assertFalse(shows(picker, "宝象河"));
        clickText(picker, "盘龙江");
        // The old page's title going away marks the reload after the pick; its request is then the
        // latest one to the list path.
        waitUntil("the river's articles", () -> !shows(list, "河长制工作动态第4期"));

        // the list is asked again for the picked river: 盘龙江 has five 工作动态 articles
        assertEquals("5002", server.last("/module/findMoreArticlePageList").param("ownergroupid"));
        // Five rows replace the earlier twenty.
        assertEquals(5, ((RecyclerView) list.findViewById(R.id.rec_news_list)).getAdapter().getItemCount());
        assertTrue(shows(list, "河长制工作动态第6期"));
    }
}
