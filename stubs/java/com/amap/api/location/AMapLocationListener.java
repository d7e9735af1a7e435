// Stand-in for the AMap location SDK's callback (the SDK's client is stood in by AMapLocationClient here).
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
