/*
 * Tests PhotoBuilder.pickPhoto and PickPhotoActivity against Robolectric's media store, which
 * addPicture fills. Each test routes RxJava's io and new-thread schedulers to trampoline so the
 * gallery query runs inline, then idles the main looper so anything posted there is applied before
 * the checks. pickPhoto only records an intent on the caller, so each test builds the picker from
 * that intent. The chosen LonHPhotoCord is read back through the callback, which writes into a
 * one-element array because a lambda cannot assign a local variable.
 */
package com.belrania.lanch.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.photo.photo.activity.PickPhotoActivity;
import com.belrania.lanch.photo.photo.mode.LonHPhotoCord;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.OutputStream;
import java.util.List;

/** Picking photos from the gallery with PhotoBuilder, up to the caller's maximum. */
@RunWith(RobolectricTestRunner.class)
public class PickPhotoTest {

    @After
    public void tearDown() {
        // Removes the scheduler handlers so later tests get RxJava's normal schedulers back.
        RxJavaPlugins.reset();
    }

    @Test
    public void picksTheTickedPhotosUpToTheMaximum() {
        // With trampoline, the media query finishes inside setup() instead of on a background
        // thread the test would have to wait for.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        // the gallery: Robolectric's media store, newest first as the picker sorts it
        String a = addPicture("DCIM/Camera/", "a.jpg", 300);
        addPicture("DCIM/Camera/", "b.jpg", 200);
        addPicture("Pictures/", "c.jpg", 100);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LonHPhotoCord[] result = {null};
        // The cord is built with a maximum of 1. After two ticks the done button still reads
        // 完成(1/1), so the second tick is not taken.
        PhotoBuilder.pickPhoto(caller, new LonHPhotoCord(1), (cord, origin) -> result[0] = cord);
        PickPhotoActivity picker = Robolectric.buildActivity(PickPhotoActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Flushes main-looper work posted while the picker loaded, so the grid holds the gallery
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        // camera entry + three photos
        assertEquals(4, grid.getAdapter().getItemCount());
        // Positions 1 and 2 are the two newest photos, a.jpg and b.jpg. Position 0 is the camera
        // entry.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_pick_photo_check).performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_pick_photo_check).performClick();
        TextView done = picker.findViewById(R.id.btn_done);
        assertEquals("完成(1/1)", done.getText().toString());

        done.performClick();
        List<?> photos = result[0].getPhotos();
        assertEquals(1, photos.size());
        // The photo kept is the first one ticked, compared by the file path addPicture read back.
        assertEquals(a, result[0].getPhotos().get(0).getPath());
    }

    @Test
    public void keepsTheCameraPhotoWhenThePickerIsRecreatedWhileTheCameraIsOpen() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        // A camera app is registered below so that ACTION_IMAGE_CAPTURE resolves; without it no
        // activity matches the capture intent.
        addPicture("DCIM/Camera/", "a.jpg", 300);
        // the device's camera app
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, capture);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LonHPhotoCord[] result = {null};
        PhotoBuilder.pickPhoto(caller, new LonHPhotoCord(1), (cord, origin) -> result[0] = cord);
        // The controller is kept so the same picker can be recreated later.
        ActivityController<PickPhotoActivity> controller = Robolectric.buildActivity(PickPhotoActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = controller.get().findViewById(R.id.recycler_view);
        // Position 0 is the camera entry. Tapping it starts the capture for a result.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        // The picker tells the camera where to write through EXTRA_OUTPUT, and this test later
        // writes to that URI itself.
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // the system recreates the picker while the camera app is open; the camera writes its photo
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        PickPhotoActivity picker = controller.get();
        // Writes a few bytes through the new instance's resolver so the output URI is not empty
        // when the result arrives.
        try (OutputStream out = picker.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The result is delivered to the rebuilt picker with the request code taken before it was
        // recreated.
        shadowOf(picker).callOnActivityResult(started.requestCode, Activity.RESULT_OK, new Intent());

        // result[0] is set only if the callback ran after recreation.
        assertNotNull(result[0]);
        assertEquals(1, result[0].getPhotos().size());
    }

    @Test
    public void aTapRightAfterAFolderSwitchDoesNotCrashThePicker() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        addPicture("DCIM/Camera/", "a.jpg", 300);
        addPicture("Pictures/", "c.jpg", 100);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoBuilder.pickPhoto(caller, new LonHPhotoCord(1), (cord, origin) -> { });
        PickPhotoActivity picker = Robolectric.buildActivity(PickPhotoActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = picker.findViewById(R.id.recycler_view);

        // another folder, and a tap on a cell before the grid has laid out the new folder
        picker.findViewById(R.id.tv_folder).performClick();
        PopupMenu folders = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener directly, as if the second folder had been chosen from the
        // popup.
        shadowOf(folders).getOnMenuItemClickListener().onMenuItemClick(folders.getMenu().getItem(1));
        // getChildAt(1) is a cell still laid out from the first folder, tapped before the grid has
        // been laid out again.
        grid.getChildAt(1).findViewById(R.id.iv_photo_thumb).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After idling, the grid shows only the chosen folder's one cell, with no camera entry,
        // and the earlier tap has not crashed it.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getChildCount());
    }

    /** Adds a picture to the media store and returns its file path. */
    private static String addPicture(String dir, String name, long dateAdded) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        // The store builds the file path from RELATIVE_PATH and DISPLAY_NAME; the DATA column read
        // below returns it.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, dir);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // DATE_ADDED is set by a separate update after the row exists. It sets the gallery's
        // newest-first order: 300 comes before 200 and 100.
        ContentValues date = new ContentValues();
        date.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        resolver.update(uri, date, null, null);
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // The URI names the row that was just inserted, so the cursor holds exactly that one
            // row.
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }
}
