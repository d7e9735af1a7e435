/*
 * A thin ViewModel that forwards each query to the StatisticsRepository held in mRepository. The
 * methods return nothing, so results reach observers only through the repository's keyed
 * sendSuccess and sendFailure calls.
 */
package com.belrania.lanch.rl.statistics.lifecycle;

import android.app.Application;

import com.belrania.develop.design.lifecycle.LonHViewMode;

public class StatisticsViewMode extends LonHViewMode<StatisticsRepository> {
    public StatisticsViewMode(Application application) {
        super(application);
    }

    public void queryWqStatistics(String time) {
        mRepository.queryWqStatistics(time);
    }

    public void queryWvHome(String time) {
        mRepository.queryWvHome(time);
    }

    public void queryWvRiver(String hhId, String time) {
        mRepository.queryWvRiver(hhId, time);
    }

    public void queryWaterQuality(String hhId,String times) {
        mRepository.queryWaterQuality(hhId,times);
    }
}
