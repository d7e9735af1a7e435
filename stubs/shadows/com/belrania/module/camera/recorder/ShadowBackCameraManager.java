package com.belrania.module.camera.recorder;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

/**
 * Stand-in for the phone's camera hardware as the platform's camera service reports it: under
 * Robolectric the service lists no camera, so this shadow lists one back camera ("0", sensor
 * turned 90 degrees, as on a phone held upright). Opening it, its capture requests and sessions
 * are Robolectric's own ShadowCameraManager, ShadowCameraDeviceImpl and
 * ShadowCameraCaptureSessionImpl.
 */
@Implements(CameraManager.class)
public class ShadowBackCameraManager extends ShadowCameraManager {

    static final String BACK_CAMERA = "0";

    @Override
    @Implementation
    protected String[] getCameraIdList() throws CameraAccessException {
        // The camera is added only once something lists the ids, while a phone reports it without
        // that call.
        if (super.getCameraIdList().length == 0) {
            CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
            ShadowCameraCharacteristics shadow = Shadow.extract(back);
            shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
            shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
            addCamera(BACK_CAMERA, back);
        }
        return super.getCameraIdList();
    }
}
