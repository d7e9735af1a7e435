/*
 * Lifecycle view model exposing the mission-statistics queries; each method forwards its
 * arguments, tag first, to the repository in mRepository and returns nothing. A call only starts a
 * request: the repository delivers the outcome later under the same tag, so the tag is what ties a
 * call to its result.
 */
package com.belrania.lanch.rl.statistics.mission.lifecycle;

import android.app.Application;

import com.belrania.develop.design.lifecycle.LonHViewMode;

public class MissionStatisticsMode extends LonHViewMode<MissionStatisticsRepository> {
    public MissionStatisticsMode(Application application) {
        super(application);
    }

    /**
     * year reaches the repository as its ntime value and sticYear as its version, which is sent as
     * the decimal string of the int.
     */
    public void findDoWorkSticByOrder(String tag, String stime, String etime
            , String stcd, String missionTypeName, String year, int sticYear) {
        mRepository.findDoWorkSticByOrder(tag, stime, etime, stcd, missionTypeName, year, sticYear);
    }

    public void findTasktargetbSticByOrder(String tag, String stime, String etime
            , String stcd, String missionTypeName, String year) {
        mRepository.findTasktargetbSticByOrder(tag, stime, etime, stcd, missionTypeName, year);
    }

    public void findDoWorkSticListByOrder(String tag, String year, String stcd, String status, String stime, String etime, int pageNumber) {
        mRepository.findDoWorkSticListByOrder(tag, year, stcd, status, stime, etime, pageNumber);
    }

    public void findTasktargetbSticListByOrder(String tag, String year, String stcd, String status, String stime, String etime, int pageNumber, String missionName) {
        mRepository.findTasktargetbSticListByOrder(tag, year, stcd, status, stime, etime, pageNumber, missionName);
    }

    public void getMissionTypes(String tag) {
        mRepository.getMissionTypes(tag);
    }

    public void findContactPerson(String tag, String projectid, String gpsid) {
        mRepository.findContactPerson(tag, projectid, gpsid);
    }
}
