/*
 * Drives point collection under Robolectric through CollectScreenTest helpers and its server
 * field. A clerk signs in, the start screen's map is centred, a point type is picked, and the
 * generated form is filled and committed. The test then checks the stub server's collect_points
 * table and request log. The private helpers chain sign-in, the records list, a point's detail and
 * its edit screen, so later tests start from a known point. The test that swaps a server handler
 * puts the previous one back in finally.
 */
package com.belrania.rl.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.inspect.module.issue.ui.GalleryDialog;
import com.belrania.rl.collection.activity.CreateActivity;
import com.belrania.rl.collection.activity.DetailActivity;
import com.belrania.rl.collection.activity.EditActivity;
import com.belrania.rl.collection.activity.RecorderActivity;
import com.belrania.rl.collection.activity.SpecialTypeActivity;
import com.belrania.rl.collection.earth.EarthMapLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Point collection (专题采集) of a data-entry clerk (ROLE_TBY), whom the app starts on the collection
 * screen: pick a type on the map, fill the form with a photo and submit; the area's points are
 * listed, open in detail, and are edited or deleted there.
 */
public class PointCollectionTest extends CollectScreenTest {

    @Test
    public void clerkCollectsAPointWithAPhotoThenListsOpensAndDeletesIt() throws Exception {
        login("wangtby", "tby123");
        // The first screen must offer 采集记录 but not 九湖督查整改 to this role.
        Core core = openStarted(Core.class);
        assertTrue(shows(core, "采集记录"));
        assertFalse(shows(core, "九湖督查整改"));
        EarthMapLayout map = core.findViewById(R.id.cv_map);
        // The centre is set before collecting; the district code checked after the commit,
        // 530102000000000, is expected for this spot.
        map.map().setCenterPoint(new WgsLocation(25.052, 102.703), false, false);

        core.findViewById(R.id.tv_collection).performClick();
        SpecialTypeActivity types = openStarted(SpecialTypeActivity.class);
        waitForText(types, "入河排污口");
        assertTrue(shows(types, "界标点"));
        clickText(types, "入河排污口");

        CreateActivity create = openStarted(CreateActivity.class);
        LinearLayout form = create.findViewById(R.id.lv_container);
        ((EditText) field(form, "排污口名称").findViewById(R.id.ev_value)).setText("大观河2号排口");
        // Answering yes to lawful papers hides 是否已取缔 and gives the stored legitimate value "1".
        field(form, "是否具有合法手续").findViewById(R.id.rb_yes).performClick();
        // with lawful papers there is nothing to ban
        assertEquals(View.GONE, field(form, "是否已取缔").getVisibility());

        RecyclerView photos = create.findViewById(R.id.rv_photos);
        // The photo list has no view holders until it is laid out, so
        // findViewHolderForAdapterPosition would return null without this.
        layout(create);
        // Tapping the first cell opens the GalleryDialog. After one picture is picked the adapter
        // counts 2, so that cell stays beside the picture.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        GalleryDialog gallery = GalleryDialog.get(create.getSupportFragmentManager());
        assertNotNull(gallery);
        // the album answers with the picked picture
        gallery.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("outlet.jpg"))));
        idle(100);
        assertEquals(2, photos.getAdapter().getItemCount());

        create.findViewById(R.id.tv_commit).performClick();
        // The create screen finishes only after the upload, so isFinishing marks that the point
        // was sent.
        waitUntil("the upload", create::isFinishing);
        JsonObject stored = storedPoint("大观河2号排口");
        assertNotNull(stored);
        assertEquals("SA0301", stored.get("specTypeCode").getAsString());
        assertEquals("530102000000000", stored.get("adCode").getAsString());
        assertEquals("1", stored.get("legitimate").getAsString());
        // The stored photo path is a URL, so the local file was uploaded first; the logged
        // uploadPointFile request confirms it.
        assertTrue(stored.getAsJsonArray("photos").get(0).getAsJsonObject().get("photoPath").getAsString().startsWith("http://"));
        assertNotNull(server.last("/collect/api/v1/data/uploadPointFile"));

        core.findViewById(R.id.tv_recorder).performClick();
        RecorderActivity list = openStarted(RecorderActivity.class);
        waitForText(list, "入河排污口");
        assertTrue(shows(list, "河长公示牌"));
        // a point of another district is not listed
        assertFalse(shows(list, "云南省昆明市盘龙区金汁河东岸"));

        clickText(list, "入河排污口");
        DetailActivity detail = openStarted(DetailActivity.class);
        waitForText(detail, "大观河2号排口");
        clickText(detail, "更多");
        ((ListView) latestPopup()).performItemClick(null, 1, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's window must be laid out before its 删除 text can be clicked.
        clickAnyText(layout(confirm.getWindow().getDecorView()), "删除");
        waitUntil("the delete", detail::isFinishing);
        assertNull(storedPoint("大观河2号排口"));
        // The records list, still open below, must drop the deleted group while keeping 河长公示牌.
        assertFalse(shows(list, "入河排污口"));
        assertTrue(shows(list, "河长公示牌"));
    }

    @Test
    public void editedPointIsSavedUnderItsIdAndShownInItsDetail() {
        DetailActivity detail = openSignDetail();
        EditActivity edit = openEdit(detail);
        LinearLayout form = edit.findViewById(R.id.lv_container);
        ((EditText) field(form, "公示牌名称").findViewById(R.id.ev_value)).setText("盘龙江大观桥河长公示牌");
        edit.findViewById(R.id.tv_commit).performClick();
        waitUntil("the save", edit::isFinishing);

        JsonObject stored = storedPoint("盘龙江大观桥河长公示牌");
        assertNotNull(stored);
        // The edit keeps the point's id, so the row is replaced rather than a new one added, and
        // the old name must be gone.
        assertEquals("cp0000000000000000000000000000a1", stored.get("id").getAsString());
        assertNull(storedPoint("盘龙江大观桥公示牌"));
        waitForText(detail, "盘龙江大观桥河长公示牌");
    }

    @Test
    public void anEditScreenRestoredWithoutItsPointCloses() {
        DetailActivity detail = openSignDetail();
        EditActivity edit = openEdit(detail);

        // the system restores the edit screen (e.g. after the process was killed): the point
        // handed over in memory is gone
        EditActivity restored = Robolectric.buildActivity(EditActivity.class, edit.getIntent())
                .setup(new Bundle()).get();
        // Setting up with a non-null Bundle makes the activity restore from saved state. Without
        // the point it must finish at once instead of showing an empty form.
        assertTrue(restored.isFinishing());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        RecorderActivity list = openRecords();
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        String path = "/collect/api/v1/data/queryTypePointsPage";
        // The current handler is kept so the finally block can put it back for the rest of this
        // test and the others.
        StubServer.Handler query = server.handler(path);
        // The request count before the failure is the baseline for both later waits.
        int asked = requests(path);
        // Every page query now fails with an empty 500 reply.
        server.on(path, r -> new StubServer.Raw(500, "text/plain", new byte[0]));
        try {
            // the list's animations go on as it is laid out
            waitUntil("the list at rest", () -> layout(list) != null && refresh.getState() == RefreshState.None);
            // autoLoadMore returns true when it starts a load; this one asks for page 2 and fails.
            assertTrue(refresh.autoLoadMore());
            waitUntil("the failed page 2", () -> layout(list) != null && requests(path) > asked);
            // The layout must settle back to None before another load can start.
            waitUntil("the list at rest", () -> layout(list) != null && refresh.getState() == RefreshState.None);
        } finally {
            server.on(path, query);
        }

        // With the real handler back, the next load must ask for page 2 again, not 3, because the
        // failed page was never counted.
        assertTrue(refresh.autoLoadMore());
        waitUntil("the next load", () -> layout(list) != null && requests(path) > asked + 1);
        assertEquals("2", server.last(path).param("page"));
    }

    /** 王填报 opens 数据采集's records, which list the 河长公示牌 group. */
    private RecorderActivity openRecords() {
        login("wangtby", "tby123");
        Core core = openStarted(Core.class);
        core.findViewById(R.id.tv_recorder).performClick();
        RecorderActivity list = openStarted(RecorderActivity.class);
        waitForText(list, "河长公示牌");
        return list;
    }

    /** 王填报 opens 数据采集's records, the 河长公示牌 group and its point's detail. */
    private DetailActivity openSignDetail() {
        RecorderActivity list = openRecords();
        clickText(list, "河长公示牌");
        DetailActivity detail = openStarted(DetailActivity.class);
        waitForText(detail, "盘龙江大观桥公示牌");
        return detail;
    }

    /** The detail's 更多 menu, first entry: the point's edit screen. */
    private EditActivity openEdit(DetailActivity detail) {
        clickText(detail, "更多");
        ((ListView) latestPopup()).performItemClick(null, 0, 0);
        return openStarted(EditActivity.class);
    }

    @Test
    public void pointMissingARequiredAnswerIsNotSubmitted() {
        login("wangtby", "tby123");
        Core core = openStarted(Core.class);
        ((EarthMapLayout) core.findViewById(R.id.cv_map)).map().setCenterPoint(new WgsLocation(25.052, 102.703), false, false);
        core.findViewById(R.id.tv_collection).performClick();
        SpecialTypeActivity types = openStarted(SpecialTypeActivity.class);
        waitForText(types, "入河排污口");
        clickText(types, "入河排污口");
        CreateActivity create = openStarted(CreateActivity.class);
        LinearLayout form = create.findViewById(R.id.lv_container);
        ((EditText) field(form, "排污口名称").findViewById(R.id.ev_value)).setText("大观河3号排口");
        // The upload count before the commit, which must not change.
        int uploads = requests("/collect/api/v1/data/uploadPoints");

        create.findViewById(R.id.tv_commit).performClick();
        idle(200);
        // The lawful-papers answer is left unset, so the commit stops with this toast and the
        // screen stays open.
        assertEquals("请选择是否具有合法手续", latestToast());
        assertFalse(create.isFinishing());
        assertEquals(uploads, requests("/collect/api/v1/data/uploadPoints"));
    }

    private JsonObject storedPoint(String name) {
        // Holds the server's lock during the scan, so a writer locking the same object cannot
        // change the table mid-iteration.
        synchronized (server) {
            for (JsonElement e : server.table("collect_points")) {
                JsonObject p = e.getAsJsonObject();
                // Rows without a name are skipped, the first row with the name wins, and null
                // means none matched.
                if (p.has("name") && name.equals(p.get("name").getAsString())) return p;
            }
        }
        return null;
    }

    private static File picture(String name) throws Exception {
        // The file goes in the app's files directory, so the Uri handed to the gallery points at a
        // local file the app can read.
        File file = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0x01, 0x02});
        }
        return file;
    }
}
