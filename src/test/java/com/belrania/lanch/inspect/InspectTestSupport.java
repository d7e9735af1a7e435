package com.belrania.lanch.inspect;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.belrania.lanch.inspect.db.DaoManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * What the inspect tests share: waiting for work on the io threads while the main looper runs,
 * and GPS fixes of the device (its LocationManager), which the app gets through the AMap location
 * client.
 */
final class InspectTestSupport {

    private InspectTestSupport() {
    }

    static void await(BooleanSupplier condition) {
        // Waits up to 15 seconds before failing.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // The main looper runs on every round, so results posted from io threads get
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // 20 ms between checks keeps the io threads from being starved.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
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
        // No earlier instance means nothing to drop.
        if (old != null) {
            // Closed before the field is cleared, so the old connection does not stay open.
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
        // 16 by 12 pixels in one opaque colour: small, but a JPEG that decodes.
        Bitmap bitmap = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3A7BD5);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    /**
     * A good GPS fix (WGS-84) at the point, moving at the given speed, as the receiver gives it.
     */
    static Location fix(double latitude, double longitude, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // 5 m accuracy and 12 satellites make the fix count as a good one.
        location.setAccuracy(5f);
        location.setSpeed(speed);
        // Stamped now, so the fix is not taken as stale.
        location.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 12);
        location.setExtras(extras);
        return location;
    }

    /**
     * The device's receiver reports the fix.
     */
    static void device(Location location) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // The main looper is run so the listeners receive the fix before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
