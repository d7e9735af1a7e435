/*
 * Turns a WGS-84 longitude and latitude into an address by converting to GCJ-02 and calling the
 * AMap reverse geocoding REST API. The call goes through a Retrofit service built in the
 * constructor. The lookup runs synchronously on the calling thread and returns null on any
 * failure, logging the error and the elapsed time either way.
 */
package com.belrania.lanch.rl.biz.records.model;

import com.belrania.develop.map.mode.GcjLocation;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.records.model.beans.LocationInfo;
import com.belrania.lanch.rl.biz.records.server.LocationService;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LocationModel extends BaseRecordsModel {
    private LocationService locationService;

    /**
     * Overrides the inherited baseUrl and builds its own Retrofit with a Gson converter instead of
     * using getServerProxy, so LocationService calls go to the AMap host.
     */
    public LocationModel() {
        this.baseUrl = "https://restapi.amap.com/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        locationService = retrofit.create(LocationService.class);
    }

    /**
     * call.execute blocks, so this cannot run on the Android main thread; a null body or null
     * regeocode throws inside the try, is logged, and leaves the result null.
     */
    public String getLocationSync(double longitude, double latitude) {
        GcjLocation location = gdCoordinateFromWcg(longitude, latitude);
        // The query puts longitude first, as "lng,lat".
        String lntlat = location.getLongitude() + "," + location.getLatitude();
        String key = "YOUR_AMAP_KEY";
        Call<LocationInfo> call = locationService.getLocationByLntLat(lntlat, key);
        String result = null;
        long start = System.currentTimeMillis();
        try {
            LocationInfo info = call.execute().body();
            String formatted_address = info.getRegeocode().getFormatted_address();
            result = formatted_address;
        } catch (Exception e) {
            BizLogger.error(TAG, "getLocationSync error", e);
        }
        long end = System.currentTimeMillis();
        BizLogger.debug(TAG, "getLocationSync took " + (end - start) + " ms location = " + result);
        return result;
    }

    private GcjLocation gdCoordinateFromWcg(double longitude, double latitude) {
        // WgsLocation takes latitude before longitude, the reverse of this method's order, with an
        // altitude of 0.
        WgsLocation wgsLocation = new WgsLocation(latitude, longitude, 0.0);
        return GcjLocation.fromWgs84(wgsLocation);
    }

}
