/*
 * Adapts the AMap location client to this library's own option, listener and result types. A
 * caller passes an LhMapLocationClientOption to setLocationOption, which turns it into SDK options
 * and registers an internal callback, then calls startLocation. Each SDK result is copied into an
 * LhMapLocation by createLhMapLocation, with GCJ-02 coordinates converted to WGS-84, and handed to
 * the LhMapLocationListener. The SDK client is the shared state: onDestroy releases and nulls it,
 * and after that the null checks make start, stop and isStarted do nothing or report false.
 */
package com.belrania.develop.map.location;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belrania.develop.map.mode.GcjLocation;
import com.belrania.develop.map.mode.WgsLocation;

/**
 * 定位管理
 * <p>
 * 定位所需Manifest权限(特定手机第三方权限设置中,也需要打开相应权限):
 * <uses-permission android:name="android.permission.INTERNET" />
 * <uses-permission android:name="android.permission.ACCESS_WIFI_STATE" />
 * <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />
 * <uses-permission android:name="android.permission.ACCESS_COARSE_LOCATION" />
 * <uses-permission android:name="android.permission.ACCESS_FINE_LOCATION" />
 * <uses-permission android:name="android.permission.CHANGE_WIFI_STATE" />
 * <uses-permission android:name="android.permission.READ_PHONE_STATE"/>
 */
public class LhMapLocationClient {

    private static final String TAG = "LhMapLocationClient";

    //声明AMapLocationClient类对象
    private AMapLocationClient mAMapLocationClient;

    //声明定位回调监听器
    private LhMapLocationListener mMapLocationListener;

    //声明内部监听器
    private AMapLocationListener mAMapLocationListener;

    /**
     * No options or callback are set here, so setLocationOption must run before startLocation for
     * results to be delivered.
     */
    public LhMapLocationClient(Context context) {
        mAMapLocationClient = new AMapLocationClient(context.getApplicationContext());
    }

    /**
     * 设置定位参数
     */
    public void setLocationOption(LhMapLocationClientOption option) {
        // Only the interval, single-shot, mock and cache settings come from the caller. Mode,
        // purpose, address lookup, the 8000 ms timeout, Wi-Fi scan and sensor use are fixed.
        // Calling this again builds fresh options and a new callback, and only the newest callback
        // is kept for onDestroy to unregister.
        try {
            if (option == null) {
                throw new IllegalArgumentException("LocationManagerOption参数不能为null");
            }

            //定位初始化
            if (mAMapLocationClient != null) {
                //初始化AMapLocationClientOption对象
                AMapLocationClientOption mAMapLocationClientOption = new AMapLocationClientOption();
                mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);   // 设置定位模式为高精度模式
                mAMapLocationClientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);       // 设置定位场景为运动
                mAMapLocationClientOption.setOnceLocationLatest(option.isOnceLocation());         //获取最近3s内精度最高的一次定位结果：
                mAMapLocationClientOption.setInterval(option.getInterval());                      //设置定位间隔,单位毫秒
                mAMapLocationClientOption.setNeedAddress(true);                                   //设置是否返回地址信息
                mAMapLocationClientOption.setHttpTimeOut(8 * 1000);                               //设置网络请求超时时间，单位毫秒
                mAMapLocationClientOption.setMockEnable(option.isMockEnable());                   //设置是否允许模拟位置
                mAMapLocationClientOption.setWifiScan(true);                                      //设置是否开启wifi扫描
                mAMapLocationClientOption.setSensorEnable(true);                                  //设置定位时是否需要设备方向
                mAMapLocationClientOption.setLocationCacheEnable(option.isLocationCacheEnable()); //设置是否使用定位缓存
                // Only single-shot requests ask the SDK to prefer a GPS fix; continuous requests
                // leave that setting unset.
                if (option.isOnceLocation()) {
                    //设置优先返回GPS定位结果
                    mAMapLocationClientOption.setGpsFirst(true);
                    mAMapLocationClientOption.setGpsFirstTimeout(20);
                }
                //设置AMapLocationClientOption对象
                mAMapLocationClient.setLocationOption(mAMapLocationClientOption);
                //注册定位监听器
                mAMapLocationClient.setLocationListener(mAMapLocationListener = aMapLocation -> {
                    Log.i("LhMapLocationClient", aMapLocation + "");
                    // The listener is called for every callback, including error results with a
                    // non-zero code. A null SDK result arrives as a null LhMapLocation.
                    LhMapLocation location = createLhMapLocation(aMapLocation);
                    if (mMapLocationListener != null) {
                        mMapLocationListener.onLocationChanged(location);
                    }

                    if (aMapLocation != null) {
                        aMapLocation.getErrorCode();
                        // In single-shot mode the first non-null result, successful or not, stops
                        // the client, and startLocation must be called again for another fix.
                        if (option.isOnceLocation()) {
                            //当前为单次定位，要确保只执行一次定位
                            stopLocation();
                        }
                    }
                });
            }
        } catch (Throwable e) {

        }
    }

    /**
     * 使用高德地图定位SDK实现后台服务功能，在连续定位场景下，可以选择使用后台服务功能
     */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
        // Uses the client without a null check, so it must be called before onDestroy.
        mAMapLocationClient.enableBackgroundLocation(notificationId, notification);
    }

    /**
     * 非连续定位情况下调用此接口(定位完成后调用)
     */
    public void disableBackgroundLocation(boolean removeNotification) {
        mAMapLocationClient.disableBackgroundLocation(removeNotification);
    }

    /**
     * Returns null for null input. The place name falls back from AOI name to POI name to
     * description, taking the first non-empty one, and stays unset when all three are empty.
     * Latitude and longitude become WGS-84 only when the coordinate type is exactly "GCJ02"; any
     * other type is copied as given. Altitude is always copied raw.
     */
    private LhMapLocation createLhMapLocation(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            LhMapLocation lhMapLocation = new LhMapLocation();
            if (!TextUtils.isEmpty(aMapLocation.getAoiName())) {
                lhMapLocation.setAoiName(aMapLocation.getAoiName());
            } else if (!TextUtils.isEmpty(aMapLocation.getPoiName())) {
                lhMapLocation.setAoiName(aMapLocation.getPoiName());
            } else if (!TextUtils.isEmpty(aMapLocation.getDescription())) {
                lhMapLocation.setAoiName(aMapLocation.getDescription());
            }

            lhMapLocation.setAdCode(aMapLocation.getAdCode());
            lhMapLocation.setAccuracy(aMapLocation.getAccuracy());
            lhMapLocation.setAltitude(aMapLocation.getAltitude());
            lhMapLocation.setAddress(aMapLocation.getAddress());
            lhMapLocation.setGpsAccuracyStatus(aMapLocation.getGpsAccuracyStatus());
            lhMapLocation.setBearing(aMapLocation.getBearing());
            lhMapLocation.setCountry(aMapLocation.getCountry());
            lhMapLocation.setCity(aMapLocation.getCity());
            lhMapLocation.setCityCode(aMapLocation.getCityCode());
            lhMapLocation.setDistrict(aMapLocation.getDistrict());
            lhMapLocation.setErrorInfo(aMapLocation.getErrorInfo());
            lhMapLocation.setProvince(aMapLocation.getProvince());
            lhMapLocation.setSatellites(aMapLocation.getSatellites());
            lhMapLocation.setSpeed(aMapLocation.getSpeed());
            lhMapLocation.setStreet(aMapLocation.getStreet());
            lhMapLocation.setStreetNum(aMapLocation.getStreetNum());
            lhMapLocation.setErrorCode(aMapLocation.getErrorCode());
            lhMapLocation.setLocationType(aMapLocation.getLocationType());
            lhMapLocation.setTrustedLevel(aMapLocation.getTrustedLevel());

            if (TextUtils.equals(aMapLocation.getCoordType(), "GCJ02")) {
                GcjLocation gcjLocation = new GcjLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getAltitude());
                WgsLocation wgsLocation = WgsLocation.fromGcj02(gcjLocation);
                lhMapLocation.setLongitude(wgsLocation.getLongitude());
                lhMapLocation.setLatitude(wgsLocation.getLatitude());
            } else {
                lhMapLocation.setLongitude(aMapLocation.getLongitude());
                lhMapLocation.setLatitude(aMapLocation.getLatitude());
            }
            return lhMapLocation;
        }
        return null;
    }

    /**
     * 开启/重新开启定位
     */
    public void startLocation() {
        if (mAMapLocationClient != null) {
            mAMapLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (mAMapLocationClient != null) {
            mAMapLocationClient.stopLocation();
        }
    }

    /**
     * Reports false once onDestroy has nulled the client, as well as whenever the SDK reports it
     * is not started.
     */
    public boolean isStarted() {
        if (mAMapLocationClient != null) {
            return mAMapLocationClient.isStarted();
        }
        return false;
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        // The callback is unregistered before the client is destroyed. The nulled client makes
        // later start, stop, isStarted and getLastLocation calls do nothing or return false or
        // null, and a second onDestroy does nothing.
        if (mAMapLocationClient != null) {
            mAMapLocationClient.unRegisterLocationListener(mAMapLocationListener);
            mAMapLocationClient.onDestroy();
            mAMapLocationClient = null;
            mMapLocationListener = null;
        }
    }

    /**
     * 获取最后一次成功的定位结果
     *
     * @return LhMapLocation 上一次定位成功之后的缓存结果，没有时返回null
     */
    public LhMapLocation getLastLocation() {
        // Only a cached result with error code 0 is returned, so a cached failure yields null just
        // like an empty cache.
        if (mAMapLocationClient != null) {
            AMapLocation aMapLocation = mAMapLocationClient.getLastKnownLocation();
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                return createLhMapLocation(aMapLocation);
            }
        }
        return null;
    }

    /**
     * The field is read at each callback, so the listener can be swapped while locating; onDestroy
     * clears it.
     */
    public void setLocationListener(LhMapLocationListener listener) {
        this.mMapLocationListener = listener;
    }

}
