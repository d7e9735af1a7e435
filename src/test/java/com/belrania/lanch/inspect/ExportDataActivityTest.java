/*
 * Checks that picking a local issue returns it to the caller. The test clears the database
 * singleton, stores one RecorderLocation, and starts the pick from a plain FragmentActivity with
 * request code 7. It builds ExportDataActivity from the captured intent, taps the single row and
 * the import menu item. It then checks for RESULT_OK and one parcelable with the stored id.
 */
package com.belrania.lanch.inspect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.inspect.db.DaoHelper;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.module.export.ImportInspectData;
import com.belrania.lanch.inspect.module.export.ui.ExportDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * I7: picking local patrol data to hand on to another module.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportDataActivityTest {

    @Test
    public void handsTheCheckedIssueBack() throws Exception {
        // Dropping the singleton keeps rows from earlier tests out of the list, which must hold
        // exactly one item.
        InspectTestSupport.freshDatabase();
        RecorderLocation issue = new RecorderLocation("1001", 25.051, 102.711, 0);
        issue.setTitle("河道垃圾");
        issue.setDetailAddress("盘龙江北段左岸");
        DaoHelper.getRecorderLocationDao().insertOrReplace(issue);

        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // The host only records the start; the result is read later from the picker's shadow, not
        // delivered to the host.
        ImportInspectData.from(host).forResult(7);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ExportDataActivity activity = Robolectric.buildActivity(ExportDataActivity.class, started.intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // The list fills asynchronously, so the test waits until it shows the one stored row.
        InspectTestSupport.await(() -> list.getAdapter().getItemCount() == 1);

        list.measure(0, 0);
        // A fixed 480 by 1600 layout makes the RecyclerView bind its first row so the row can be
        // clicked.
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_import);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // obtainResult unpacks the parcelables the picker returned; the one expected is the stored
        // issue, matched by id.
        List<Parcelable> result = ImportInspectData.obtainResult(shadowOf(activity).getResultIntent());
        assertEquals(1, result.size());
        assertEquals(issue.getId(), ((RecorderLocation) result.get(0)).getId());
    }
}
