/*
 * Retrofit endpoints for attendance: one looks up rivers near a position, one uploads a photo to
 * an absolute URL the caller gives, and one posts the check-in. The two Call methods block when
 * executed, so callers run them off the main thread.
 */
package com.belrania.lanch.inspect.module.attendance.lifecycle;

import com.belrania.lanch.inspect.entity.AttendanceRiver;
import com.belrania.lanch.inspect.http.HttpResponse;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AttendanceApi {

    /**
     * 查找考勤河道
     */
    @POST("/hzxh/eastLake/getAttendanceRiver")
    Flowable<HttpResponse<List<AttendanceRiver>>> getAttendanceRiver(@Body Map<String, String> body);

    /**
     * 上传图片
     */
    @POST
    Call<ResponseBody> uploadImage(@Url String action, @Body MultipartBody body);

    /**
     * 考勤
     */
    @POST("/hzxh/eastLake/attendance")
    Call<Map<String, Object>> attendance(@Body Map<String, Object> body);

}
