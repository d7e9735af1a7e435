package com.belrania.lanch.inspect;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.belrania.lanch.inspect.db.DaoManager;
import com.belrania.lanch.inspect.module.track.service.RemoteService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * What the inspect tests share: waiting for work on the io threads while the main looper runs,
 * and feeding a GPS fix the way the AMap SDK hands it to the app (the location listener the code
 * registered on its AMapLocationClient).
 */
final class InspectTestSupport {

    private InspectTestSupport() {
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached in time");
    }

    /**
     * A new process opens the database afresh in its own data folder; Robolectric keeps the
     * DaoManager singleton of an earlier test (with that test's rows), so it is dropped here.
     */
    static void freshDatabase() throws Exception {
        Field field = DaoManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        DaoManager old = (DaoManager) field.get(null);
        if (old != null) {
            old.close();
            field.set(null, null);
        }
    }

    /**
     * Writes a small real JPEG where the camera app would leave its photo.
     */
    static void photo(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo(out);
        }
    }

    /**
     * Writes a small real JPEG to the stream (the camera app's output, e.g. the content URI the
     * app handed it).
     */
    static void photo(OutputStream out) {
        Bitmap bitmap = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3A7BD5);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    /**
     * A good GPS fix (WGS-84) at the point, moving at the given speed.
     */
    static AMapLocation fix(double latitude, double longitude, float speed) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setSpeed(speed);
        location.setSatellites(12);
        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        location.setTrustedLevel(AMapLocation.TRUSTED_LEVEL_HIGH);
        location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        location.setCoordType(AMapLocation.COORD_TYPE_WGS84);
        location.setAddress("盘龙江北段");
        return location;
    }

    /**
     * Hands the fix to the listener RemoteService's location client registered with AMap.
     */
    static void feed(RemoteService service, AMapLocation location) throws Exception {
        Object client = field(service, "mLocationClient");
        AMapLocationListener listener = (AMapLocationListener) field(client, "mAMapLocationListener");
        listener.onLocationChanged(location);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
