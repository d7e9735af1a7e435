package com.belrania.lanch.inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.belrania.lanch.inspect.db.DaoHelper;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.entity.RecorderPhoto;
import com.belrania.lanch.inspect.module.issue.ui.CreateIssueActivity;
import com.belrania.lanch.inspect.module.issue.ui.CreateIssueOption;
import com.belrania.lanch.inspect.repository.IssueRepository;
import com.belrania.lanch.rl.share.ShareTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

import stubserver.StubServer;

/**
 * I4: editing a locally saved issue (the screen opens on it after the photo is taken) and its
 * upload with the photo to the data center.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueReportTest {

    @Test
    public void editsAStoredIssueAndUploadsItWithItsPhoto() throws Exception {
        StubServer server = StubServer.start();
        // Issues are reported by the signed-in user.
        ShareTestSupport.loginByPassword("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        File photo = new File(app.getFilesDir(), "issue.jpg");
        InspectTestSupport.photo(photo);
        RecorderLocation issue = new RecorderLocation("gps-1001", 25.051, 102.711, 1900);
        issue.setTitle("河道垃圾");
        issue.setAoiName("盘龙江北段");
        issue.setDetailAddress("盘龙江北段左岸");
        issue.setDescription("岸边有生活垃圾");
        issue.setPhotos(Collections.singletonList(new RecorderPhoto(issue.getId(), photo.getPath(), true)));
        DaoHelper.getRecorderLocationDao().insertOrReplace(issue);
        DaoHelper.getRecorderPhotoDao().insertOrReplaceInTx(issue.getPhotos());

        // The entry: the map screen asks to edit the issue of a tapped marker.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CreateIssueOption.from(host).setId(issue.getId()).setEdit(true)
                .setLatitude(issue.getLatitude()).setLongitude(issue.getLongitude()).forResult(1);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CreateIssueActivity.class.getName(), started.getComponent().getClassName());

        CreateIssueActivity activity = Robolectric.buildActivity(CreateIssueActivity.class, started).setup().get();
        // The screen first takes a photo with the camera app.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(camera);
        InspectTestSupport.photo(new File(pathOf(activity)));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        InspectTestSupport.await(() -> {
            TextView title = activity.findViewById(R.id.tv_map_title);
            return title != null && "盘龙江北段".contentEquals(title.getText());
        });

        // What saving runs after the local write: photos first, then the point.
        RecorderLocation stored = DaoHelper.getRecorderLocationDao().load(issue.getId());
        assertTrue(new IssueRepository().submitIssue(stored).isSuccess());
        assertEquals(issue.getId(), server.last("/collect/api/v1/data/uploadPointFile") == null ? null
                : InspectEndpointsView.lastPointFileRecorder(server));
        assertTrue(server.last("/collect/api/v1/data/uploadPoints").form.get("data").contains(issue.getId()));
    }

    private static String pathOf(CreateIssueActivity activity) throws Exception {
        Field field = activity.getClass().getSuperclass().getDeclaredField("mTakePicturePath");
        field.setAccessible(true);
        return (String) field.get(activity);
    }
}
