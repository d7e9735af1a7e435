/*
 * Retrofit declaration of two endpoints that return RxJava observables: a GET for the device list
 * filtered by project id, and a multipart POST that sets a device's cover.
 */
package com.belrania.develop.monitorplayer.server;

import com.belrania.develop.monitorplayer.bean.DeviceModel;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The business server's video device API: the project's monitor devices, and a device's cover
 * picture.
 */
public interface MonitorServer {

    @GET("monitor/video/device/list")
    Observable<DeviceModel> deviceList(@Query("projectid") String projectId);

    @Multipart
    @POST("monitor/video/device/cover")
    Observable<BaseBizInfo> saveCover(@Part("channel") RequestBody channel, @Part MultipartBody.Part file);
}
