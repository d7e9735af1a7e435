/*
 * Retrofit endpoints for river profiles, officials, camera locations and video preview links. Each
 * method returns an RxJava Flowable that sends the GET when subscribed, adding each argument as
 * the named query parameter. The two profile calls wrap BasicProfile in RlResponse, while the rest
 * return a raw String or a map.
 */
package com.belrania.rl.info.lifecycle;

import com.belrania.lanch.rl.share.repository.RlResponse;
import com.belrania.rl.info.river.mode.BasicProfile;
import com.belrania.rl.info.river.mode.PmidResultInfo;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 接口
 */
public interface ApiApi {

    /**
     * 河湖信息详情
     */
    @GET("/api/v1/business/hzz/app/getRiverAndLakeBaseInfoNew")
    Flowable<RlResponse<BasicProfile>> getBaseInfo(@Query("projectid") String projectId,
                                                   @Query("adcd") String adcd,
                                                   @Query("groupid") String superGroupId,
                                                   @Query("pbannerid") String parentBannerId,
                                                   @Query("pageIndex") String pageIndex,
                                                   @Query("pageSize") String pageSize);

    /**
     * 治理详情数据
     */
    @GET("/api/v1/business/hzz/app/getRiverAndLakeBaseInfoYns")
    Flowable<RlResponse<BasicProfile>> getYnsTRiverBaseInfo(@Query("projectid") String projectId,
                                                            @Query("adcd") String adcd,
                                                            @Query("groupid") String superGroupId,
                                                            @Query("pbannerid") String parentBannerId,
                                                            @Query("pageIndex") String pageIndex,
                                                            @Query("pageSize") String pageSize);


    /**
     * Returns the body as a String, so the caller parses it and the Retrofit setup needs a
     * converter that can produce String.
     */
    @GET("/api/v1/business/hzz/getHzInfoListBySuperGroupIDGroupByAdcdLevel")
    Flowable<String> getHzDetails(@Query("projectid") String projectId,
                                  @Query("groupid") String superGroupId);

    /**
     * encoded = true puts the value into the URL without percent-encoding, so the caller must pass
     * it already encoded; a literal "%" is sent as is.
     */
    @GET("/api/v1/business/hzz/findVectorMaxLocationByPmid")
    Flowable<PmidResultInfo> findVectorMaxLocationByPmid(@Query(value = "pmid", encoded = true) String cameraId);

    /**
     * 获取token
     */
    @GET("/apiserver/v1/user/authentication-token")
    Flowable<Map<String, String>> tokenForTieTa();

    /**
     * 获取监控信息
     *
     * @param cameraId 监控id
     */
    @GET("/apiserver/v1/device/video/preview")
    Flowable<Map<String, String>> monitorURLFor(@Query("token") String token,
                                                @Query("camera_id") String cameraId,
                                                @Query("stream_type") String type,
                                                @Query("stream_mode") String action,
                                                @Query("is_local") int isLocal);
}
