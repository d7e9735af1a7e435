/*
 * Wraps one AMap location client in high-accuracy sport mode with a 3000 ms interval, and keeps
 * the latest successful fix both as the raw SDK result and converted to WGS-84. The SDK calls
 * onLocationChanged, which stores the fix through saveLocation and then forwards both forms to the
 * registered listener. currentLocation reads the same stored state. Construction only configures
 * the client and leaves it stopped, so startLocation must be called before any callback arrives.
 */
package com.belrania.develop.map.location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belrania.develop.map.mode.GcjLocation;
import com.belrania.develop.map.mode.WgsLocation;

/**
 * 高德高精度定位
 */
public class GeodeGpsLocation implements AMapLocationListener {

    private static String TAG = GeodeGpsLocation.class.getSimpleName();

    private static GeodeGpsLocation instance = null;
    private AMapLocationClient mLocationClient = null;
    private AMapLocation mLocation;
    private WgsLocation mWgsLocation;
    private OnGeodeGpsLocationListener mLocationListener;

    public interface OnGeodeGpsLocationListener {
        void onGeodeGpsLocationChanged(AMapLocation location, WgsLocation wgsLocation);
    }

    /**
     * The guard keeps an existing client and its options on a second call. The SDK listener is
     * this object, and the final stopLocation leaves the client idle until startLocation is
     * called.
     */
    private void initLocation(Context context) {
        if (null != mLocationClient) { // 已初始化
            return;
        }
        //初始化client
        mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位场景为运动
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        option.setLocationCacheEnable(false);//设置定位缓存机制关闭
        option.setOnceLocationLatest(true);
        //设置定位间隔,单位毫秒
        option.setInterval(3000);
        option.setNeedAddress(true);
        //设置允许模拟位置
        option.setMockEnable(true);
        //设置定位请求超时时间，单位毫秒
        option.setHttpTimeOut(80000);
        // 获取 Wi-Fi 列表的方式 实时获取附近 Wi-Fi 列表
        option.setWifiScan(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
        mLocationClient.stopLocation();
    }

    /**
     * Passes the application context, so the client is bound to it rather than to the caller's own
     * context.
     */
    public GeodeGpsLocation(Context context) {
        initLocation(context.getApplicationContext());
    }

    public static void deInit() {
        instance = null;
    }

    /**
     * 定位回调
     * @param location AMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null callback is ignored and leaves the stored fix untouched. An error code other than
        // 0 clears the stored fix, so currentLocation returns null until the next successful
        // callback, and the listener is not told about failures.
        if (null != location) {
            //解析定位结果
            if (location.getErrorCode() == 0) {
                saveLocation(location);
                if (mLocationListener != null) {
                    mLocationListener.onGeodeGpsLocationChanged(mLocation, mWgsLocation);
                }
            } else {
                saveLocation(null);
                Log.e(TAG, "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
            }
        }
    }

    /**
     * 设置定位结果
     * @param mLocation 高德地图定位结果
     */
    private void saveLocation(AMapLocation mLocation) {
        // The WGS-84 copy is derived by treating the SDK coordinates as GCJ-02, with altitude
        // carried over. Both fields are set or cleared together.
        if (null != mLocation) {
            this.mLocation = mLocation;
            this.mWgsLocation = WgsLocation.fromGcj02(new GcjLocation(mLocation.getLatitude(), mLocation.getLongitude(), mLocation.getAltitude()));
        } else {
            this.mLocation = null;
            this.mWgsLocation = null;
        }
    }

    /**
     * 获取当前位置
     * @return WgsLocation
     */
    public WgsLocation currentLocation() {
        return this.mWgsLocation;
    }

    /**
     * Reads the SDK's cached last fix on demand and converts it the same way as live fixes,
     * without checking its error code. Returns null only when the SDK has no cached fix.
     */
    public WgsLocation getLastLocation() {
        AMapLocation lastAMapLocation = mLocationClient.getLastKnownLocation();
        if (lastAMapLocation == null) {
            return null;
        }
        return WgsLocation.fromGcj02(new GcjLocation(lastAMapLocation.getLatitude(), lastAMapLocation.getLongitude(), lastAMapLocation.getAltitude()));
    }

    /**
     * 启动定位
     */
    public void startLocation() {
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        mLocationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    public void onDestroy() {
        // Clearing the listener means a late callback still updates the stored fix but reaches no
        // caller.
        mLocationClient.onDestroy();
        this.mLocationListener = null;
    }

    public void setLocationListener(OnGeodeGpsLocationListener listener) {
        this.mLocationListener = listener;
    }

}
