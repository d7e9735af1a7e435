/*
 * Checks MediaPreview from both ends: a host activity builds the request, and the test starts
 * MediaPreviewActivity from the captured intent. It then reads back what the preview returns or
 * saves. The first test covers the delete result that callers read through obtainResult, and the
 * second covers saving a file already in the target folder.
 */
package com.belrania.lanch.common.widget.preview;

import static com.belrania.lanch.rl.share.ShareTestSupport.latestToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.belrania.lanch.common.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MediaPreviewTest {

    @Test
    public void deletedItemIsLeftOutOfTheResult() {
        // A bare Activity is enough as the host, since only the intent it starts is used.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<MediaData> items = new ArrayList<>();
        items.add(new MediaData("a", "/sdcard/DCIM/a.jpg", MediaData.MimeType.IMAGE));
        items.add(new MediaData("b", "/sdcard/DCIM/b.jpg", MediaData.MimeType.IMAGE));
        items.add(new MediaData("c", "/sdcard/DCIM/c.mp4", MediaData.MimeType.VIDEO));
        MediaPreview.from(host).setData(items).setPosition(1).setShowDelete(true).forResult(7);

        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        MediaPreviewActivity preview = Robolectric.buildActivity(MediaPreviewActivity.class, started).setup().get();
        TextView index = preview.findViewById(R.id.tv_media_preview_index);
        // Position 1 of 3 shows as 2/3 because the index is one-based.
        assertEquals("2/3", index.getText().toString());

        preview.findViewById(R.id.tv_media_preview_delete).performClick();
        // Deleting b leaves two items and the index stays at 2, now on c.
        assertEquals("2/2", index.getText().toString());
        preview.findViewById(R.id.iv_media_preview_back).performClick();

        ShadowActivity shadow = shadowOf(preview);
        // Going back after a delete returns RESULT_OK, with the remaining items in their original
        // order and their ids and mime types kept; EditActivity.onActivityResult depends on this
        // to drop removed media by path.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        List<MediaData> kept = MediaPreview.obtainResult(shadow.getResultIntent());
        assertEquals(2, kept.size());
        assertEquals("a", kept.get(0).getId());
        assertEquals("c", kept.get(1).getId());
        assertEquals(MediaData.MimeType.VIDEO, kept.get(1).getMimeType());
    }

    @Test
    public void savingAPictureThatIsAlreadyInTheFolderKeepsIt() throws Exception {
        // The file is placed in Pictures/Guard first, the same folder the save message names, so
        // source and target are the same file.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Guard");
        folder.mkdirs();
        File photo = new File(folder, "saved-before.jpg");
        byte[] content = "a picture saved before".getBytes(StandardCharsets.UTF_8);
        Files.write(photo.toPath(), content);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MediaPreview.from(host).setData(Collections.singletonList(
                new MediaData("p", photo.getAbsolutePath(), MediaData.MimeType.IMAGE))).setShowSave(true).start();
        MediaPreviewActivity preview = Robolectric.buildActivity(MediaPreviewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        preview.findViewById(R.id.tv_media_preview_save).performClick();
        // Up to 250 rounds of idle plus a 20 ms sleep, about 5 s, for the save to finish and show
        // its toast.
        for (int i = 0; i < 250 && latestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("已保存到" + folder.getPath(), latestToast());
        // The bytes must be unchanged, so saving onto itself neither empties nor replaces the
        // content.
        assertArrayEquals(content, Files.readAllBytes(photo.toPath()));
        photo.delete();
    }
}
