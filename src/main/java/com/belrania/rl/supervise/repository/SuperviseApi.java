/*
 * Retrofit interface declaring five GET endpoints relative to a host chosen when the instance is
 * built in SuperviseRepository. Four of them return RxJava Flowables wrapping a ResultData
 * envelope, while getIssueList returns an Observable of IssueListInfo directly. Threading and
 * result handling are added by the repository, not here.
 */
package com.belrania.rl.supervise.repository;

import com.belrania.lanch.rl.biz.records.model.beans.IssueListInfo;
import com.belrania.rl.supervise.entity.PersonData;
import com.belrania.rl.supervise.entity.ResultData;
import com.belrania.rl.supervise.entity.SuperviseData;
import com.belrania.rl.supervise.entity.SuperviseResult;
import com.belrania.rl.supervise.entity.TypeResult;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SuperviseApi {

    /**
     * The server names the paging parameters current and size, so pageNum is sent as current and
     * pageSize as size.
     */
    @GET("hzxh/sjDcQuestController/getDcQuestList")
    Observable<IssueListInfo> getIssueList(@Query("gpsid") String gpsId,
                                           @Query("current") int pageNum,
                                           @Query("size") int pageSize);




    /**
     * Each map entry becomes one query parameter, so callers leave a filter out by not putting its
     * key.
     */
    @GET("hzzby/inspection/base/list")
    Flowable<ResultData<SuperviseResult>> getSuperviseList(@QueryMap Map<String,Object> map);


    /**
     * hasPic is sent as a plain int; the repository always passes 1.
     */
    @GET("hzzby/inspection/base/detail")
    Flowable<ResultData<SuperviseData>> getSuperviseDetail(@Query("id") String id,
                                                  @Query("hasPic") int hasPic);


    @GET("hzzby/inspection/base/type")
    Flowable<ResultData<TypeResult>> getSuperviseTypes(@Query("adcd") String adcd);


    /**
     * Returns a bare list inside the envelope rather than a paged result, filtered by both adcd
     * and type.
     */
    @GET("hzzby/inspection/base/person")
    Flowable<ResultData<List<PersonData>>> getSuperviseTypePersons(@Query("adcd") String adcd,
                                                       @Query("type") String type);





}
