/*
 * Stores two InspectLocations and a finished InspectRecord that points to them, then opens
 * InspectDetailActivity through its newIntent. The test waits for the start address to appear and
 * then reads the end address.
 */
package com.belrania.lanch.inspect;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belrania.lanch.inspect.db.DaoHelper;
import com.belrania.lanch.inspect.entity.InspectLocation;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.module.track.ui.InspectDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * I6: the detail of a recorded track shows where it started and ended.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectDetailActivityTest {

    @Test
    public void showsTheTrackEnds() {
        InspectLocation start = new InspectLocation(25.05, 102.71, "20240301090000");
        start.setAddress("盘龙江北段");
        InspectLocation end = new InspectLocation(25.06, 102.72, "20240301093000");
        end.setAddress("盘龙江中段");
        // The locations are stored before the record that refers to them.
        DaoHelper.getInspectLocationDao().insertOrReplace(start);
        DaoHelper.getInspectLocationDao().insertOrReplace(end);
        InspectRecord record = new InspectRecord();
        record.setId(InspectRecord.createId());
        record.setStartTime("20240301090000");
        record.setEndTime("20240301093000");
        record.setStartLocation(start);
        record.setEndLocation(end);
        record.setFinish(true);
        // Both the finish flag and STATE_FINISH are set, giving the detail screen a fully finished
        // record.
        record.setState(InspectRecord.STATE_FINISH);
        DaoHelper.getInspectRecordDao().insertOrReplace(record);

        InspectDetailActivity activity = Robolectric.buildActivity(InspectDetailActivity.class,
                InspectDetailActivity.newIntent(RuntimeEnvironment.getApplication(), record, false)).setup().get();
        // The start address is filled in asynchronously. The end address is then read without
        // waiting, so it must be filled in the same pass.
        InspectTestSupport.await(() -> "盘龙江北段".contentEquals(((TextView) activity.findViewById(R.id.tv_start_address)).getText()));
        assertEquals("盘龙江中段", ((TextView) activity.findViewById(R.id.tv_end_address)).getText().toString());
    }
}
