/*
 * Declares the account service's HTTP endpoints for Retrofit: river lookups, user info, QR-code,
 * password and account login, SMS codes, guest and token checks, and version update lookup. Each
 * call returns an RxJava Flowable of an RlResponse wrapping the typed body. FormUrlEncoded methods
 * send their @Field values in a form body, while GET methods send their @Query arguments or a
 * whole map as query parameters. getGuestToken's path has no leading slash, so Retrofit resolves
 * it relative to the base URL rather than from the host root.
 */
package com.belrania.lanch.rl.share.account.lifecycle;

import com.belrania.lanch.rl.share.account.mode.RiverInformation;
import com.belrania.lanch.rl.share.account.mode.ServerUser;
import com.belrania.lanch.rl.share.account.mode.SystemVersion;
import com.belrania.lanch.rl.share.repository.RlResponse;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * @desc: 账户操作
 */
public interface AccountApi {

    /**
     * Shared string constants; as interface fields they are implicitly public, static and final.
     */
    public static final String SUCCESS_SMS     = "sms_success";
    public static final String SUCCESS_ACCOUNT = "login_success";

    /**
     * 查询河流基本信息。
     */
    @GET("/api/v1/base/authentication/getRivers")
    Flowable<RlResponse<RiverInformation>> riverLakeInfo(@Query("gpsid") String gpsid, @Query("adcd") String adcd, @Query("hasChiefs") int hasChiefs);

    /**
     * 查询下级不同行政编码的河流基本信息。
     */
    @GET("/api/v1/base/authentication/getNextRivers")
    Flowable<RlResponse<RiverInformation>> getNextRivers(@QueryMap Map<String, Object> params);

    /**
     * 通过账号查询人员信息。
     */
    @POST("/api/v1/base/authentication/getUserInfo")
    Flowable<RlResponse<ServerUser>> accountInfo();

    /**
     * 通过扫码登录
     */
    @FormUrlEncoded
    @POST("/api/v1/getKeyValueForQRCodeR")
    Flowable<RlResponse<String>> loginForScan(@Field("gpsid") String gpsId, @Field("qrcodeguid") String qrcodeguid);

    /**
     * Form POST sending the gps id, the current password in the password field and the new one in
     * the newpassword field; the reply body is a plain string inside RlResponse.
     */
    @FormUrlEncoded
    @POST("/api/v1/vaildatePassword")
    Flowable<RlResponse<String>> changePassword(@Field("gpsid") String gpsId, @Field("password") String password,
                                                @Field("newpassword") String newpassword);

    /**
     * 账号+密码登录。
     */
    @FormUrlEncoded
    @POST("/api/v1/base/authentication/vaildateAccout")
   Flowable<RlResponse<ServerUser>> loginForAccount(@Field("projectid") String projectid,@Field("appid") String appid,
                                                  @Field("phone") String phone, @Field("code") String code, @Field("user") String user,
                                                 @Field("password") String password);

    /**
     * 发送验证码
     */
    @GET("/api/v1/base/authentication/sendValidateSms")
    Flowable<RlResponse<String>> sendPhone(@Query("projectid") String projectid, @Query("phone") String phone);

    /**
     * 获取游客token。
     */
    @POST("api/v1/base/authentication/getRandom")
    Flowable<RlResponse<String>> getGuestToken();

    /**
     * 验证token。
     */
    @POST("/api/v1/base/authentication/vailadToken")
    Flowable<RlResponse<String>> validToken();

    /**
     * 系统更新
     */
    @GET("/api/v1/getLastVersion")
    Flowable<RlResponse<SystemVersion>> checkUpdateVersion(@Query("appid") String appID, @Query("specId") String specId,
                                                           @Query("adcd") String adcd, @Query("version") String version);

}
