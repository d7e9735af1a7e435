package com.belrania.lanch.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.MediaStore;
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
import org.robolectric.fakes.RoboCursor;

import java.util.Arrays;
import java.util.List;

/** Picking photos from the gallery with PhotoBuilder, up to the caller's maximum. */
@RunWith(RobolectricTestRunner.class)
public class PickPhotoTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void picksTheTickedPhotosUpToTheMaximum() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        RoboCursor gallery = new RoboCursor();
        gallery.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        gallery.setResults(new Object[][]{{"/sdcard/DCIM/Camera/a.jpg"}, {"/sdcard/DCIM/Camera/b.jpg"}, {"/sdcard/Pictures/c.jpg"}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LonHPhotoCord[] result = {null};
        PhotoBuilder.pickPhoto(caller, new LonHPhotoCord(1), (cord, origin) -> result[0] = cord);
        PickPhotoActivity picker = Robolectric.buildActivity(PickPhotoActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        // camera entry + three photos
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_pick_photo_check).performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_pick_photo_check).performClick();
        TextView done = picker.findViewById(R.id.btn_done);
        assertEquals("完成(1/1)", done.getText().toString());

        done.performClick();
        List<?> photos = result[0].getPhotos();
        assertEquals(1, photos.size());
        assertEquals("/sdcard/DCIM/Camera/a.jpg", result[0].getPhotos().get(0).getPath());
    }
}
