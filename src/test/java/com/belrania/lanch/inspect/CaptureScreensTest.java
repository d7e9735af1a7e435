/*
 * Covers the video screen reached from a collection point form, and the watermark screen. The
 * first test signs in, walks from Core through the special types to a new 入河排污口 form, and fills in
 * its name and legal-procedure answer. It picks the video row of the photo picker, holds the
 * record button across two one-second idles, confirms, and passes the camera's result back to the
 * form. It then checks the grid and the uploaded file body. After each test, the point named POINT
 * and its files are removed from the server's tables.
 */
package com.belrania.lanch.inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.belrania.lanch.inspect.module.issue.ui.GalleryDialog;
import com.belrania.lanch.inspect.module.issue.ui.WatermarkActivity;
import com.belrania.lanch.inspect.module.track.ui.CameraVideoActivity;
import com.belrania.rl.collection.CollectScreenTest;
import com.belrania.rl.collection.Core;
import com.belrania.rl.collection.activity.CreateActivity;
import com.belrania.rl.collection.activity.SpecialTypeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * I8: the camera-capture screen (录像 of a point form's photo picker): a video recorded there goes into
 * the form's grid and up with the point; and the watermark screen.
 */
public class CaptureScreensTest extends CollectScreenTest {

    /**
     * The test names the point with this value and the cleanup finds it by exact match, so both
     * must use the same string.
     */
    private static final String POINT = "大观河4号排口";

    @Test
    public void videoRecordedForAPointFormIsShownInItsGridAndUploaded() {
        login("wangtby", "tby123");
        openStarted(Core.class).findViewById(com.belrania.rl.collection.R.id.tv_collection).performClick();
        SpecialTypeActivity types = openStarted(SpecialTypeActivity.class);
        waitForText(types, "入河排污口");
        clickText(types, "入河排污口");
        CreateActivity create = openStarted(CreateActivity.class);
        LinearLayout form = create.findViewById(com.belrania.rl.collection.R.id.lv_container);
        ((EditText) field(form, "排污口名称").findViewById(com.belrania.rl.collection.R.id.ev_value)).setText(POINT);
        field(form, "是否具有合法手续").findViewById(com.belrania.rl.collection.R.id.rb_yes).performClick();
        RecyclerView photos = create.findViewById(com.belrania.rl.collection.R.id.rv_photos);
        // The RecyclerView binds no view holders until it is laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        layout(create);
        // The grid is still empty, so position 0 is its add tile.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        ListView picker = ((AlertDialog) GalleryDialog.get(create.getSupportFragmentManager()).getDialog()).getListView();
        // its rows take taps once the dialog is shown
        waitUntil("the picker", () -> picker.getOnItemClickListener() != null);
        // Row 1, with id 1, is the second picker entry; the next started intent is expected to
        // open CameraVideoActivity.
        picker.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult started = shadowOf(create).getNextStartedActivityForResult();
        CameraVideoActivity camera = open(CameraVideoActivity.class, started.intent);
        layout(camera);
        // The camera opens on its own background looper, which must be drained before the record
        // button can work.
        idleCamera();

        // Holding the record button records until it is let go.
        View record = camera.findViewById(R.id.video);
        touch(record, MotionEvent.ACTION_DOWN);
        // Drains the camera thread between two one-second idles so the recording session starts
        // while the button is still held.
        idle(1000);
        idleCamera();
        idle(1000);
        touch(record, MotionEvent.ACTION_UP);
        waitUntil("the recorded video's preview", () -> camera.findViewById(R.id.preview_video).isShown());
        clickText(camera, "确定");
        assertTrue(camera.isFinishing());
        // The form receives the camera screen's result code and intent, matched to the intent it
        // started, because separately built activities do not pass results between themselves.
        shadowOf(create).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle(100);
        // the grid shows the video before its add tile
        assertEquals(2, photos.getAdapter().getItemCount());

        create.findViewById(com.belrania.rl.collection.R.id.tv_commit).performClick();
        waitUntil("the upload", create::isFinishing);
        StubServer.Request upload = server.last("/collect/api/v1/data/uploadPointFile");
        // ISO-8859-1 maps each byte to exactly one char, so the binary multipart body can be
        // searched as text without decoding errors.
        String body = new String(upload.body, StandardCharsets.ISO_8859_1);
        // The part's file name ends in .mp4, directly followed by the header's closing quote.
        assertTrue(body.contains(".mp4\""));
        // The MP4 type marker shows that the recorded file's bytes were sent, not only its name.
        assertTrue(body.contains("ftypmp42"));
    }

    /** The server stand-in's data lives on for the later tests of this JVM, which list the points and files. */
    @After
    public void dropTheRecordedPoint() {
        // Both tables are edited while holding the server object's monitor, so other code that
        // locks the server cannot see them half changed.
        synchronized (server) {
            JsonArray points = server.table("collect_points");
            // Walking backwards means that removing index i does not shift entries still to be
            // visited.
            for (int i = points.size() - 1; i >= 0; i--) {
                JsonObject point = points.get(i).getAsJsonObject();
                // Points without a name are skipped before getAsString is called on the name.
                if (point.has("name") && POINT.equals(point.get("name").getAsString())) {
                    points.remove(i);
                    JsonArray files = server.table("inspect_files");
                    for (int j = files.size() - 1; j >= 0; j--) {
                        // A file belongs to the point when its recorderId equals the point's id;
                        // JsonElement equality compares the values.
                        if (point.get("id").equals(files.get(j).getAsJsonObject().get("recorderId"))) files.remove(j);
                    }
                }
            }
        }
    }

    /** Lets the camera's thread finish what was posted to it: the camera opening, its sessions. */
    private static void idleCamera() {
        // Only the live thread named CameraBackground is drained; idle() runs the tasks already
        // posted to it.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("CameraBackground".equals(looper.getThread().getName()) && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
        idle(100);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both now, and the touch lands at the view's center; a
        // 200 by 100 view is touched at (100, 50). The event is recycled after dispatch because
        // obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void watermarkScreenHostsTheStamping() {
        Intent intent = WatermarkActivity.newIntent(RuntimeEnvironment.getApplication(), "/sdcard/Pictures/1.jpg");
        WatermarkActivity activity = Robolectric.buildActivity(WatermarkActivity.class, intent).setup().get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
        // Given a null result intent, obtainResult returns null.
        assertEquals(null, WatermarkActivity.obtainResult(null));
    }
}
