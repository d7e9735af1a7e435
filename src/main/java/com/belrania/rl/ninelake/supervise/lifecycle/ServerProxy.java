/*
 * Declares the Retrofit calls used by the supervision screens. Every method sends a GET to the
 * same servlet path, passes the whole query map as URL parameters, and returns a Flowable that
 * emits the response parsed into the stated entity type. Because the path never changes, the
 * server operation that runs depends only on the prj, bean and method entries the caller puts in
 * the map.
 */
package com.belrania.rl.ninelake.supervise.lifecycle;

import com.belrania.rl.ninelake.supervise.entity.ApprovalItemEntity;
import com.belrania.rl.ninelake.supervise.entity.BasinItem;
import com.belrania.rl.ninelake.supervise.entity.ReportItemEntity;
import com.belrania.rl.ninelake.supervise.entity.StcData;
import com.belrania.rl.ninelake.supervise.entity.SupervisionItemEntity;
import com.belrania.rl.ninelake.supervise.entity.SupervisionListData;
import com.belrania.rl.ninelake.supervise.entity.SupervisionTypeItem;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 湖长制代理类
 */
public interface ServerProxy {

    /**
     * The reply is parsed as a list of basin items, and the map decides which list the server
     * builds.
     */
    @GET("/lhHzzTtcServerlet/commonServerlet")
    Flowable<List<BasinItem>> getBasinList(@QueryMap Map<String, String> params);

    /**
     * Several list queries share this declaration with different method values, because they all
     * parse into the same paged list type.
     */
    @GET("/lhHzzTtcServerlet/commonServerlet")
    Flowable<SupervisionListData> getSupervisionList(@QueryMap Map<String, String> params);

    /**
     * 获取数据统计
     */
    @GET("/lhHzzTtcServerlet/commonServerlet")
    Flowable<StcData> getStcData(@QueryMap Map<String, String> params);


    /**
     *  获取审批过程
     */
    @GET("/lhHzzTtcServerlet/commonServerlet")
    Flowable<List<ApprovalItemEntity>> getApprovalList(@QueryMap Map<String, String> params);

    /**
     * 获取上报列表
     */
    @GET("/lhHzzTtcServerlet/commonServerlet")
    Flowable<List<ReportItemEntity>> getReportList(@QueryMap Map<String, String> params);

    /**
     * 获取详情
     */
    @GET("/lhHzzTtcServerlet/commonServerlet")
    Flowable<SupervisionItemEntity> getSupervisionItem(@QueryMap Map<String, String> params);

    /**
     * Declared with the same path and reply type as getSupervisionList, so only the supplied map
     * makes it differ.
     */
    @GET("/lhHzzTtcServerlet/commonServerlet")
    Flowable<SupervisionListData> getSupervisionListByBasinSH(@QueryMap Map<String, String> params);

    @GET("/lhHzzTtcServerlet/commonServerlet")
    Flowable<SupervisionListData> getSupervisionListByBasinTB(@QueryMap Map<String, String> params);

    @GET("/lhHzzTtcServerlet/commonServerlet")
    Flowable<List<SupervisionTypeItem>> getSupervisionTypeList(@QueryMap Map<String, String> params);

}
