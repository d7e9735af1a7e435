/*
 * Retrofit declarations for file transfer: a streamed download from any URL, and a multipart
 * upload posted to one endpoint, either as an Rx stream or as a blocking Call.
 */
package com.belrania.lanch.rl.biz.base.model;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileServerProxy {
    /**
     * 文件下载
     *
     * @param url 文件地址
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * 文件上传
     */
    @Multipart
    @POST("lhcenter/api/v1/oss")
    Observable<ResponseBody> uploadFile(@Part MultipartBody.Part body);


    /**
     * Same endpoint as uploadFile, returned as a Call that the caller executes on a thread of its
     * choosing.
     */
    @Multipart
    @POST("lhcenter/api/v1/oss")
    Call<ResponseBody> uploadFileSync(@Part MultipartBody.Part body);
}
