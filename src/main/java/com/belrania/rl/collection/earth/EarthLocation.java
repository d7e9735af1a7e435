/*
 * Manages one shared instance, created on the first registerLocation call. That instance acquires
 * the system LocationManager once location permission is held, and asks for the permission through
 * EasyPermission when it is missing. Each non-null listener is stored together with its mode.
 * Modes that want the last point receive the stored last point at once through sendLocation, when
 * one is present. Registration can be repeated: a later call retries acquiring the LocationManager
 * if an earlier permission request was cancelled.
 */
package com.belrania.rl.collection.earth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import androidx.annotation.IntDef;

import com.belrania.develop.design.compat.LonHApplication;
import com.belrania.develop.design.permission.EasyPermission;
import com.belrania.develop.design.permission.GrantResult;
import com.belrania.develop.design.permission.Permission;
import com.belrania.develop.design.permission.PermissionRequestListener;
import com.belrania.develop.map.mode.MapDotPoint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单点定位控制
 */
public class EarthLocation {
    private static final String TAG = EarthLocation.class.getSimpleName();
    private static EarthLocation instance;
    private Context context;
    private LocationManager locationManager;
    /**
     * 单次定位，无需上次定位
     */
    private static final int LOCATION_ONCE = 0;
    /**
     * 单次定位，需上次定位
     */
    private static final int LOCATION_ONCE_LAST = 1;
    /**
     * 连续定位，无需上次定位
     */
    private static final int LOCATION_MANY = 2;
    /**
     * 连续定位，需上次定位
     */
    private static final int LOCATION_MANY_LAST = 3;
    @IntDef(value = {LOCATION_ONCE, LOCATION_ONCE_LAST, LOCATION_MANY, LOCATION_MANY_LAST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocationMode {
    }

    private List<ListenerEnter> listeners;
    private MapDotPoint lastPoint;

    /**
     * The activity is used only for the permission check or request. A null listener still
     * triggers setup but is not stored.
     */
    public static void registerLocation(Activity activity, int locationMode, LocationListener listener) {
        if (instance == null) {
            init(activity);
        } else if (instance.locationManager == null) {
            instance.startLocation(activity);
        }

        if (listener == null) {
            return;
        }

        ListenerEnter enter = new ListenerEnter(locationMode, listener);
        // Listeners are appended without a duplicate check, so registering the same listener twice
        // keeps two entries.
        instance.listeners.add(enter);
        //判断是否需要上次定位，如果需要，则返回最近定位的点位。否则无需返回
        if (locationMode == LOCATION_ONCE_LAST || locationMode == LOCATION_MANY_LAST) {
            instance.sendLocation(instance.lastPoint, listener);
        }
    }

    private static void init(Activity activity) {
        if (instance == null) {
            instance = new EarthLocation(activity);
        }
    }

    private EarthLocation(Activity activity) {
        // The application context is kept instead of the activity, so the long-lived singleton
        // does not hold a screen. The activity is passed on only for permissions.
        context = LonHApplication.getInstance().getApplicationContext();
        listeners = new ArrayList<>();
        startLocation(activity);
    }

    private void startLocation(Activity activity) {
        if (EasyPermission.isPermissionGrant(activity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            initLocation();
        } else {
            EasyPermission.with(activity).addPermissions(Permission.Group.LOCATION).request(new PermissionRequestListener() {
                @Override
                public void onGrant(Map<String, GrantResult> resultMap) {
                    initLocation();
                }

                // A cancelled request leaves locationManager null, which is what makes the next
                // registerLocation call try startLocation again.
                @Override
                public void onCancel(String errorMsg) {
                }
            });
        }
    }

    private void initLocation() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 需要上次定位点位
     *
     * @param point 点位
     */
    private void sendLocation(MapDotPoint point, LocationListener listener) {
        // Nothing is sent when there is no stored point or no listener.
        if (point == null || listener == null) return;
        listener.onLocationChanged(point);
    }

    public interface LocationListener {

        /**
         * 定位信息
         *
         * @param point 定位信息
         */
        void onLocationChanged(MapDotPoint point);
    }

    /**
     * Pairs a listener with the mode it registered under.
     */
    private static class ListenerEnter {
        private int mode;
        private LocationListener listener;

        ListenerEnter(int mode, LocationListener listener) {
            this.mode = mode;
            this.listener = listener;
        }
    }

}
