/*
 * Declares three Retrofit GET endpoints that LeaderRepository turns into a client through
 * HttpRetrofit. Each returns an RxJava Flowable of an RlResponse wrapper, and every argument is
 * sent as the query parameter named in its annotation. The first returns a region tree with its
 * leaders, the second the next administrative level below a code, and the third the rivers with
 * their people under a code.
 */
package com.belrania.lanch.rl.river.leader.lifecycle;

import com.belrania.lanch.rl.river.leader.mode.RlRcAdRegion;
import com.belrania.lanch.rl.river.leader.mode.RlRcRiver;
import com.belrania.lanch.rl.river.leader.mode.RlRcRiverRegion;
import com.belrania.lanch.rl.share.repository.RlResponse;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Each call is a cold Flowable, so nothing is sent until the repository subscribes to it.
 */
public interface LeaderApi {

    /**
     * 河湖长
     */
    @GET("/api/v1/business/hzz/app/getHzInfoListBySuperGroupIDGroup")
    Flowable<RlResponse<RlRcAdRegion>> getBaseInfo(
            @Query("projectid") String projectid
            , @Query("groupid") String id
            , @Query("dcflag") boolean dcflag);


    /**
     * @param ProjectId  项目id
     * @param adcd       行政区码
     * @param minLevel   最小级别
     */
    @GET("/api/v1/business/findNextAdcd")
    Flowable<RlResponse<RlRcRiverRegion>> getAdRegions(@Query("projectid") String ProjectId,
                                                       @Query("adcd") String adcd,
                                                       @Query("minlevel") int minLevel);


    /**
     * 获取河流的当前人员
     *
     * @param ProjectId
     * @param adcd
     * @param dictkey   TREE_HHKQ
     */
    @GET("/api/v1/business/hzz/getUserTreeHhmlInfoList")
    Flowable<RlResponse<List<RlRcRiver>>> getRiverAndLeader(@Query("projectid") String ProjectId,
                                                            @Query("adcd") String adcd,
                                                            @Query("dictkey") String dictkey);
}
