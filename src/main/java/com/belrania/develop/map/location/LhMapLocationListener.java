/*
 * Callback through which LhMapLocationClient delivers each converted result, including error
 * results and null.
 */
package com.belrania.develop.map.location;

/**
 * 获取定位坐标数据回调接口
 */
public interface LhMapLocationListener {

    void onLocationChanged(LhMapLocation lhMapLocation);
}
