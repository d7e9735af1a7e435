/*
 * A Retrofit reverse-geocoding GET that sends a location string and key, with the radius fixed at
 * 500, and parses the reply into LocationInfo.
 */
package com.belrania.lanch.rl.biz.records.server;

import com.belrania.lanch.rl.biz.records.model.beans.LocationInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LocationService {
    @GET("/v3/geocode/regeo?radius=500")
    Call<LocationInfo> getLocationByLntLat(@Query("location") String location, @Query("key") String key);
}
