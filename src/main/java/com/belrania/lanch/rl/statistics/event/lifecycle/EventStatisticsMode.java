/*
 * Acts as the view-model layer for event statistics, forwarding each request to the inherited
 * mRepository, an EventStatisticsRepository. None of the methods returns data. Results arrive
 * later as success or failure messages that the repository publishes, keyed either by the caller's
 * tag or by the repository's fixed list and detail keys. The river, unit and supervising-unit
 * queries all share one repository call and differ only in which filter they set to -1.
 */
package com.belrania.lanch.rl.statistics.event.lifecycle;

import android.app.Application;

import com.belrania.develop.design.lifecycle.LonHViewMode;

public class EventStatisticsMode extends LonHViewMode<EventStatisticsRepository> {
    public EventStatisticsMode(Application application) {
        super(application);
    }

    /**
     * 查询按照河段的统计数量
     */
    public void statisticsByRiver(int sumType, String adcd, int groupId, int type, int year, String tag) {
        // Passes -1 as riverId, so the repository leaves riverID out of the query. groupId and
        // type are also sent only when they are not -1.
        mRepository.statistics(sumType, adcd, groupId, type, year, -1, tag);
    }

    /**
     * 查询按照管理单位的统计数量
     */
    public void statisticsByUnit(int sumType, String adcd, int riverId, int type, int year, String tag) {
        // Passes -1 as groupId so that only the river filters the query. For example, riverId 12
        // with type -1 sends riverID=12 and no type key.
        mRepository.statistics(sumType, adcd, -1, type, year, riverId, tag);
    }

    /**
     * 查询按照监督单位的统计数量
     */
    public void statisticsBySteer(int sumType, String adcd, int riverId, int type, int year, String tag) {
        // Builds exactly the same request as statisticsByUnit, so only the tag the caller passes
        // tells the two results apart.
        mRepository.statistics(sumType, adcd, -1, type, year, riverId, tag);
    }

    /**
     * 接口请求事件列表
     */
    public void getEventList(int sumType, String adcd, int groupId, int type, int year, int riverId, int status) {
        // Unlike the statistics calls, this takes no tag, and its result is always published under
        // EventStatisticsRepository.ES_EVENT_LIST.
        mRepository.getEventList(sumType, adcd, groupId, type, year, riverId, status);
    }

    public void getEventDetail(String eventId) {
        mRepository.getEventDetail(eventId);
    }

    /**
     * The result is published under the given tag, so callers choose the key they listen for.
     */
    public void getUnits(String tag, String adcd) {
        mRepository.getUnits(tag, adcd);
    }
}
