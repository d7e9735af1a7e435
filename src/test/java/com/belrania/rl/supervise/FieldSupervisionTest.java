package com.belrania.rl.supervise;

import static com.belrania.rl.ynst.guard.GuardScreenTest.openTile;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.Toolbar;

import com.belrania.lanch.inspect.module.main.ui.MapFragment;
import com.belrania.lanch.rl.biz.records.ui.activity.IssueEditActivity;
import com.belrania.rl.collection.CollectScreenTest;
import com.belrania.rl.supervise.issue.IssueListActivity;

import org.junit.Test;

/**
 * Field supervision (现场督查) from the work grid: the supervision map with the supervisor's list of
 * the issues he found, one opening in its detail.
 */
public class FieldSupervisionTest extends CollectScreenTest {

    @Test
    public void supervisionMapFromTheWorkGridListsTheSupervisorsIssues() {
        login("zhangzr", "abc123");
        pickRole("河长办");
        SuperviseActivity screen = open(SuperviseActivity.class, openTile("现场督查"));

        assertNotNull(screen.getMapView());
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.map_fragment) instanceof MapFragment);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertTrue(shows(screen, "现场督查"));

        toolbar.getMenu().performIdentifierAction(R.id.menu_list, 0);
        IssueListActivity issues = openStarted(IssueListActivity.class);
        waitForText(issues, "盘龙江大观桥段左岸");
        assertTrue(shows(issues, "金汁河东岸排口"));
        // an issue another supervisor found is not his
        assertFalse(shows(issues, "盘龙江北辰段"));

        // a row opens the issue: its river and type
        clickText(issues, "盘龙江大观桥段左岸");
        IssueEditActivity issue = openStarted(IssueEditActivity.class);
        waitForText(issue, "盘龙江");
        assertTrue(shows(issue, "河道保洁"));
    }
}
