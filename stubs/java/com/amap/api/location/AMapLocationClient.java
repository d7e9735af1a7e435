// Stand-in for the AMap location SDK's client (the served one can't locate on the JVM): reports the platform's own fixes (android.location.LocationManager) in GCJ-02, with their address from the reverse geocoding of GeocodeSearch, and the SDK's error replies when there is no permission or no fix.
package com.amap.api.location;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.belrania.develop.map.mode.GcjLocation;
import com.belrania.develop.map.mode.WgsLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapLocationClient {

    /** The platform sources of the high-accuracy mode: satellites and the network. */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    /** Fixes are reported on the looper of the thread that made the client (the main one if it has none). */
    private final Handler handler;
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final List<LocationListener> sources = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation lastKnown;
    private boolean started;
    private int backgroundId;

    private final Runnable noFix = () -> report(error(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP,
            "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用"));

    public AMapLocationClient(Context context) {
        this.context = context;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listens to the platform's sources. Without permission the reply is error 12; with none
     * of the sources giving a fix within the interval, error 13. With the cache enabled the
     * platform's last known fix is reported at once.
     */
    public void startLocation() {
        stopLocation();
        started = true;
        if (!permitted()) {
            handler.post(() -> report(error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限")));
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : PROVIDERS) {
            if (manager.getProvider(provider) == null) {
                continue;
            }
            LocationListener source = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    onFix(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            sources.add(source);
            // Updates come as often as the platform sends them, not once per option interval as
            // from the SDK; the interval here only times the no-fix error.
            manager.requestLocationUpdates(provider, 0, 0, source, handler.getLooper());
        }
        Location cached = option.isLocationCacheEnable() ? platformLastKnown() : null;
        if (cached != null) {
            handler.post(() -> onFix(cached));
        } else {
            handler.postDelayed(noFix, option.getInterval());
        }
    }

    public void stopLocation() {
        handler.removeCallbacks(noFix);
        if (!sources.isEmpty()) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (LocationListener source : sources) {
                manager.removeUpdates(source);
            }
            sources.clear();
        }
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    /** The last fix reported, or else the platform's last known one; null without either or without permission. */
    public AMapLocation getLastKnownLocation() {
        if (lastKnown != null) {
            return lastKnown;
        }
        Location location = permitted() ? platformLastKnown() : null;
        return location == null ? null : convert(location);
    }

    /** Location in the background: the app's notification is shown while it runs. */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
        // Only the notification is posted above; the SDK also runs its location service in the
        // foreground with it.
        backgroundId = notificationId;
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        if (removeNotification && backgroundId != 0) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(backgroundId);
        }
        backgroundId = 0;
    }

    private boolean permitted() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private Location platformLastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : PROVIDERS) {
            Location location = manager.getProvider(provider) == null ? null : manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    private void onFix(Location location) {
        if (!started) {
            return;
        }
        handler.removeCallbacks(noFix);
        if (location.isMock() && !option.isMockEnable()) {
            report(error(AMapLocation.ERROR_CODE_FAILURE_SIMULATION_LOCATION, "定位结果被模拟导致定位失败"));
            return;
        }
        AMapLocation fix = convert(location);
        if (option.isNeedAddress()) {
            address(fix);
        }
        lastKnown = fix;
        report(fix);
    }

    /** The platform fix (WGS-84) as the SDK gives it: GCJ-02, with its source and trust. */
    private static AMapLocation convert(Location location) {
        AMapLocation fix = new AMapLocation(location.getProvider());
        fix.set(location);
        GcjLocation gcj = GcjLocation.fromWgs84(new WgsLocation(location.getLatitude(), location.getLongitude()));
        fix.setLatitude(gcj.getLatitude());
        fix.setLongitude(gcj.getLongitude());
        boolean gps = LocationManager.GPS_PROVIDER.equals(location.getProvider());
        fix.locationType = gps ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI;
        fix.trustedLevel = gps ? AMapLocation.TRUSTED_LEVEL_HIGH : AMapLocation.TRUSTED_LEVEL_NORMAL;
        fix.gpsAccuracyStatus = gps ? AMapLocation.GPS_ACCURACY_GOOD : AMapLocation.GPS_ACCURACY_UNKNOWN;
        Bundle extras = location.getExtras();
        fix.satellites = extras == null ? 0 : extras.getInt("satellites");
        return fix;
    }

    /** Fills the address of a fix; without an answer the fix keeps no address. */
    private void address(AMapLocation fix) {
        try {
            RegeocodeAddress address = new GeocodeSearch(context).getFromLocation(
                    new RegeocodeQuery(new LatLonPoint(fix.getLatitude(), fix.getLongitude()), 200, GeocodeSearch.AMAP));
            fix.address = address.getFormatAddress();
            fix.country = address.getCountry();
            fix.province = address.getProvince();
            fix.city = address.getCity();
            fix.cityCode = address.getCityCode();
            fix.district = address.getDistrict();
            fix.adCode = address.getAdCode();
            if (!address.getPois().isEmpty()) {
                fix.poiName = address.getPois().get(0).getTitle();
            }
        } catch (AMapException e) {
            // no address service: the fix stands without its address
        }
    }

    private AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.errorCode = code;
        location.errorInfo = info;
        return location;
    }

    private void report(AMapLocation location) {
        for (AMapLocationListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }
}
