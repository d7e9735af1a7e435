/*
 * Declares the Retrofit endpoints behind the home screen and its report views. Every method except
 * the last sends a GET to the same module endpoint with the same six query parameters. The
 * indexCode the caller passes picks the module the server returns, and the declared return type
 * decides how the body is converted. The last method targets a separate servlet path and names the
 * server-side project, bean and method in its query. Each call returns a Flowable, so nothing is
 * sent until it is subscribed.
 */
package com.belrania.lanch.rl.home.lifecycle;

import com.belrania.lanch.rl.home.mode.EventStatistics;
import com.belrania.lanch.rl.home.mode.HomeResponse;
import com.belrania.lanch.rl.home.mode.NewNineLake;
import com.belrania.lanch.rl.home.mode.NewReports;
import com.belrania.lanch.rl.home.mode.News;
import com.belrania.lanch.rl.home.mode.NineLake;
import com.belrania.lanch.rl.home.mode.PatrolStatistics;
import com.belrania.lanch.rl.home.mode.ReportSpecial;
import com.belrania.lanch.rl.home.mode.Reports;
import com.belrania.lanch.rl.home.mode.SpecialTask;
import com.belrania.lanch.rl.home.mode.Todo;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations. Because the methods return Flowable,
 * the Retrofit instance that creates this interface needs an RxJava 2 call adapter. Paths that
 * start with a slash resolve against the root of whichever host that instance was given.
 */
public interface HomeApi {
    /**
     * Interface fields are implicitly public static final; this prefix ends in a slash, so text
     * appended to it lands directly after the slash.
     */
    String homeImageUri = "/lhcenter/api/v1/oss/";
    /**
     * Ends in an id query parameter, so the value to look up is appended directly to this
     * fragment.
     */
    String newsUrl = "/appview?id=";

    /**
     * A null String argument is left out of the URL by Retrofit, while year, being an int, is
     * always sent. The body is parsed as a HomeResponse wrapping News.
     */
    @GET("/index/findDataByModule")
    Flowable<HomeResponse<News>> homePicVideoNews(@Query("adcd") String areaCode,
                                                  @Query("indexCode") String indexCode,
                                                  @Query("gpsId") String gpsId,
                                                  @Query("groupId") String groupId,
                                                  @Query("roleCode") String roleCode,
                                                  @Query("year") int year);

    @GET("/index/findDataByModule")
    Flowable<HomeResponse<Todo>> homeTodo(@Query("adcd") String areaCode,
                                          @Query("indexCode") String indexCode,
                                          @Query("gpsId") String gpsId,
                                          @Query("groupId") String groupId,
                                          @Query("roleCode") String roleCode,
                                          @Query("year") int year);

    /**
     * Parses the same News payload type as homePicVideoNews; the two differ only in the indexCode
     * the caller sends.
     */
    @GET("/index/findDataByModule")
    Flowable<HomeResponse<News>> homeHeZhang(@Query("adcd") String areaCode,
                                             @Query("indexCode") String indexCode,
                                             @Query("gpsId") String gpsId,
                                             @Query("groupId") String groupId,
                                             @Query("roleCode") String roleCode,
                                             @Query("year") int year);

    @GET("/index/findDataByModule")
    Flowable<HomeResponse<EventStatistics>> homeEvent(@Query("adcd") String areaCode,
                                                      @Query("indexCode") String indexCode,
                                                      @Query("gpsId") String gpsId,
                                                      @Query("groupId") String groupId,
                                                      @Query("roleCode") String roleCode,
                                                      @Query("year") int year);

    @GET("/index/findDataByModule")
    Flowable<HomeResponse<PatrolStatistics>> homeHzPatrol(@Query("adcd") String areaCode,
                                                          @Query("indexCode") String indexCode,
                                                          @Query("gpsId") String gpsId,
                                                          @Query("groupId") String groupId,
                                                          @Query("roleCode") String roleCode,
                                                          @Query("year") int year);

    @GET("/index/findDataByModule")
    Flowable<HomeResponse<NineLake>> homeNineTask(@Query("adcd") String areaCode,
                                                  @Query("indexCode") String indexCode,
                                                  @Query("gpsId") String gpsId,
                                                  @Query("groupId") String groupId,
                                                  @Query("roleCode") String roleCode,
                                                  @Query("year") int year);

    @GET("/index/findDataByModule")
    Flowable<HomeResponse<Reports>> homeReport(@Query("adcd") String areaCode,
                                               @Query("indexCode") String indexCode,
                                               @Query("gpsId") String gpsId,
                                               @Query("groupId") String groupId,
                                               @Query("roleCode") String roleCode,
                                               @Query("year") int year);

    @GET("/index/findDataByModule")
    Flowable<HomeResponse<SpecialTask>> specialTask(@Query("adcd") String areaCode,
                                                  @Query("indexCode") String indexCode,
                                                  @Query("gpsId") String gpsId,
                                                  @Query("groupId") String groupId,
                                                  @Query("roleCode") String roleCode,
                                                  @Query("year") int year);

    /**
     * These two New variants parse into different types than homeNineTask and homeReport;
     * HomeRepository.home pairs them with the NINE_STATIS_REPORT and PRO_STATIS_REPORT codes.
     */
    @GET("/index/findDataByModule")
    Flowable<HomeResponse<NewNineLake>> homeNewNineLake(@Query("adcd") String areaCode,
                                                        @Query("indexCode") String indexCode,
                                                        @Query("gpsId") String gpsId,
                                                        @Query("groupId") String groupId,
                                                        @Query("roleCode") String roleCode,
                                                        @Query("year") int year);

    @GET("/index/findDataByModule")
    Flowable<HomeResponse<NewReports>> homeNewRePorts(@Query("adcd") String areaCode,
                                                        @Query("indexCode") String indexCode,
                                                        @Query("gpsId") String gpsId,
                                                        @Query("groupId") String groupId,
                                                        @Query("roleCode") String roleCode,
                                                        @Query("year") int year);

    /**
     * The payload is declared as a plain String inside HomeResponse rather than as a model type.
     */
    @GET("/index/findDataByModule")
    Flowable<HomeResponse<String>> reportNineLake(@Query("adcd") String areaCode,
                                      @Query("indexCode") String indexCode,
                                      @Query("gpsId") String gpsId,
                                      @Query("groupId") String groupId,
                                      @Query("roleCode") String roleCode,
                                      @Query("year") int year);

    /**
     * Returns the whole body as a raw Map with no model type, which HomeRepository walks by key.
     * Both reportWork and reportNineLake there call this method, sending PRO_WORK and NINE_WORK
     * respectively.
     */
    @GET("/index/findDataByModule")
    Flowable<Map> reportWork(@Query("adcd") String areaCode,
                                          @Query("indexCode") String indexCode,
                                          @Query("gpsId") String gpsId,
                                          @Query("groupId") String groupId,
                                          @Query("roleCode") String roleCode,
                                          @Query("year") int year);

    /**
     * The prj, bean and method values name the server-side target, and the parameters named 1 and
     * 2 carry its arguments by position: an area value and the year. HomeRepository calls this
     * only through its busApi client.
     */
    @GET("/lhHzzTtcServerlet/commonServerlet")
    Flowable<ReportSpecial> homeReportSpecial(@Query("prj") String prj,
                                              @Query("bean") String bean,
                                              @Query("method") String method,
                                              @Query("1") String areaCode,
                                              @Query("2") int year);



}
