/*
 * Checks that the big-event screen, opened from the work-grid tile with the river chief that
 * InfoScreenTest signs in, lists events under year headings and gives no heading to a year without
 * events.
 */
package com.belrania.rl.info;

import static com.belrania.lanch.rl.share.ShareTestSupport.shows;
import static com.belrania.lanch.rl.share.ShareTestSupport.waitUntil;
import static com.belrania.rl.ynst.guard.GuardScreenTest.openTile;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrania.rl.info.bigevent.BigEventMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BigEventTest extends InfoScreenTest {

    @Test
    public void bigEventsListedByYearFromTheWorkGrid() {
        // openTile supplies the intent the work grid would start, and the activity is built and
        // set up from it directly.
        BigEventMainActivity screen = Robolectric.buildActivity(BigEventMainActivity.class, openTile("大事记")).setup().get();

        waitUntil("the events", () -> shows(screen, "全省全面推行河长制"));
        assertTrue(shows(screen, "2018年"));
        assertTrue(shows(screen, "《滇池保护条例》修订通过"));
        // a year without events gets no heading
        assertFalse(shows(screen, "2019年"));
    }
}
