/*
 * Exercises two paths from the chat's plus panel. A picture chosen from the gallery is sent, and
 * then the session's media preview lists it under the current month. A location is picked from
 * places near a simulated GPS fix, sent, and its detail screen shows the name, the address and a
 * map marker at the seeded position. The gallery and picker results are fed back to the chat by
 * hand through Robolectric's ShadowActivity. Each test signs in first, and the after-hook resets
 * the Rx schedulers that sign-in replaced.
 */
package com.belrania.lanch.im;

import static com.belrania.lanch.im.ImTestSupport.app;
import static com.belrania.lanch.im.ImTestSupport.await;
import static com.belrania.lanch.im.ImTestSupport.findText;
import static com.belrania.lanch.im.ImTestSupport.layout;
import static com.belrania.lanch.im.ImTestSupport.openChat;
import static com.belrania.lanch.im.ImTestSupport.idle;
import static com.belrania.lanch.im.ImTestSupport.signIn;
import static com.belrania.lanch.im.ImTestSupport.start;
import static com.belrania.lanch.im.ImTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import android.graphics.Bitmap;
import android.text.format.DateFormat;

import com.belrania.develop.map.lh.LhMap;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.im.business.chat.ui.ChatActivity;

import com.belrania.lanch.im.business.location.ui.LocationChoiceActivity;
import com.belrania.lanch.im.business.location.ui.LocationInfoActivity;
import com.belrania.lanch.im.business.location.ui.LocationSearchFragment;
import com.belrania.lanch.im.business.preview.PreviewActivity;
import com.belrania.rl.ynst.guard.module.main.MainActivity;
import com.lh.LhEarthSurfaceView;
import com.lh.features.renderable.LhPointPlacemark;
import com.lh.layers.LhLayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** IM-9 the media grid of a session, IM-10 a place near the device sent as a location message, and the place search. */
@RunWith(RobolectricTestRunner.class)
public class PreviewAndLocationTest extends ImTestSupport {

    @After
    public void tearDown() {
        ImTestSupport.resetRx();
    }

    @Test
    public void previewListsTheSessionPicturesByMonth() throws Exception {
        MainActivity main = signIn();
        // A 40 by 30 PNG written to the cache dir acts as the picture picked in the gallery; its
        // file Uri is returned as the result.
        File file = new File(app().getCacheDir(), "river.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the picture picked in the gallery from the chat's + panel is sent
        ChatActivity chat = openChat(main, PEER_NAME);
        chat.findViewById(R.id.btn_input_more).performClick();
        idle();
        clickRow(chat.getWindow().getDecorView(), "相册");
        // Delivers RESULT_OK with the file Uri to the request the album row started, as if the
        // gallery had returned it.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        idle();

        // the picture in the chat opens the media of the session
        View picture = chat.findViewById(R.id.iv_picture);
        // The picture view itself may not take taps, so this climbs to the nearest ancestor that
        // has a click listener.
        while (!picture.hasOnClickListeners()) {
            picture = (View) picture.getParent();
        }
        picture.performClick();
        // start asserts that the next started intent is for PreviewActivity, then builds it.
        PreviewActivity preview = start(PreviewActivity.class).get();
        List<String> shown = texts(preview.getWindow().getDecorView());
        // The picture was just sent, so its month header is the current month in the yyyy年MM月
        // pattern; the list of texts becomes the failure message.
        assertTrue(shown.toString(), shown.contains(DateFormat.format("yyyy年MM月", System.currentTimeMillis()).toString()));
        WrapperRecyclerView grid = preview.findViewById(R.id.recycler_view);
        // the month header and the picture
        assertEquals(2, grid.getAdapter().getWrapperAdapter().getItemCount());
    }

    @Test
    public void aPlaceNearTheDeviceIsSentAndItsMapShowsIt() {
        // Permission is granted before the picker starts, so it can ask the LocationManager for
        // fixes.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ChatActivity chat = openChat(signIn(), PEER_NAME);
        ShadowActivity.IntentForResult choice = pickLocation(chat);
        LocationChoiceActivity picker = Robolectric.buildActivity(LocationChoiceActivity.class, choice.intent).setup().get();

        // the device's fix, about 110 m from 盘龙江: the places within 1 km, nearest first
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.047);
        fix.setLongitude(102.712);
        fix.setTime(System.currentTimeMillis());
        // Pushes the fix through the shadow LocationManager to the picker's listeners.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        View list = picker.findViewById(R.id.recycler_view);
        // The nearby places may arrive from other threads, so await keeps running the looper and
        // polling. Each round re-lays out the list, because new rows appear only after layout.
        await(() -> {
            layout(list);
            return texts(list).contains("盘龙江水文站");
        });
        // Rows are sorted by distance, so the river, about 110 m from the fix, comes first.
        assertEquals("盘龙江", texts(list).get(0));
        clickRow(list, "盘龙江水文站");
        picker.findViewById(R.id.btn_send).performClick();
        // Hands the picker's result code and intent to the chat, completing the request
        // pickLocation started.
        shadowOf(chat).receiveResult(choice.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();

        // Clears earlier starts, so start() below sees only the intent opened by tapping the
        // location message.
        shadowOf(app()).clearNextStartedActivities();
        // The chat is laid out again so the new location message has a row to tap.
        layout(chat.getWindow().getDecorView());
        clickRow(chat.getWindow().getDecorView(), "盘龙江水文站");
        LocationInfoActivity info = start(LocationInfoActivity.class).get();
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("盘龙江水文站"));
        assertTrue(shown.toString(), shown.contains("盘龙区东华街道"));
        // the place's marker, where the seed data has the station (WGS-84 102.709, 25.050)
        LhEarthSurfaceView earth = info.findViewById(com.belrania.develop.map.R.id.map_lh_earth);
        boolean marked = false;
        for (LhLayer layer : earth.getLayers()) {
            for (Object feature : layer.getLhfeatures()) {
                // Looks only at point placemarks and skips the layer with that name, so another
                // marker on the map cannot satisfy the check.
                if (feature instanceof LhPointPlacemark && !"定位".equals(layer.getName())) {
                    // Placemark coordinates are in whatever datum the current layer uses, so they
                    // are turned back into WGS-84 before comparing.
                    WgsLocation at = LhMap.wgs84FromCoordinate(((LhPointPlacemark) feature).getCoordinate());
                    // 1e-5 degrees is about 1 m, so the marker must sit on the seeded station
                    // position.
                    marked |= Math.abs(at.getLatitude() - 25.050) < 1e-5 && Math.abs(at.getLongitude() - 102.709) < 1e-5;
                }
            }
        }
        assertTrue("no marker at the place", marked);
    }

    /** Opens the location picker from the chat's + panel. */
    private static ShadowActivity.IntentForResult pickLocation(ChatActivity chat) {
        // Opening the plus panel and running the looper makes its rows exist before one is clicked
        // by text.
        chat.findViewById(R.id.btn_input_more).performClick();
        idle();
        clickRow(chat.getWindow().getDecorView(), "位置");
        // The location row starts the picker for a result; the shadow records that intent, and the
        // caller builds the picker from it.
        return shadowOf(chat).getNextStartedActivityForResult();
    }

    /** Taps the row (the nearest parent that takes taps) of the text shown under root. */
    private static void clickRow(View root, String text) {
        // Fails with the text itself as the message when nothing visible shows it.
        View view = findText(root, text);
        assertNotNull(text, view);
        // Stops when the parent is not a View, the top of the hierarchy, and then clicks that view
        // even if it has no listener.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    @Test
    public void placeSearchOpensFromTheLocationPicker() {
        ChatActivity chat = openChat(signIn(), PEER_NAME);
        // The picker is built from the intent the chat requested, as in the send test, but no
        // location fix is given.
        LocationChoiceActivity picker = Robolectric.buildActivity(LocationChoiceActivity.class, pickLocation(chat).intent).setup().get();
        picker.findViewById(R.id.btn_search).performClick();
        idle();
        // The search button puts a fragment in the search container, and that fragment must be the
        // place search.
        assertNotNull(picker.getSupportFragmentManager().findFragmentById(R.id.search_container));
        assertTrue(picker.getSupportFragmentManager().findFragmentById(R.id.search_container) instanceof LocationSearchFragment);
    }
}
