/*
 * Passes each of the three loading requests, with the same arguments, to the LeaderRepository held
 * in mRepository. Results come back through the repository's tagged success and failure reports,
 * not through return values.
 */
package com.belrania.lanch.rl.river.leader.lifecycle;

import android.app.Application;

import com.belrania.develop.design.lifecycle.LonHViewMode;
import com.belrania.lanch.rl.river.leader.mode.RlRcRiverRegion;

public class LeaderViewMode extends LonHViewMode<LeaderRepository> {

    public LeaderViewMode(Application application) {
        super(application);
    }

    public void leaderWithRiverId(String tag, String id, boolean dcflag) {
        mRepository.leaderWithRiverId(tag, id, dcflag);
    }

    public void regionForRootAdRegion(String tag) {
        mRepository.regionForRootAdRegion(tag);
    }

    public void riversAndAdRegions(String tag, RlRcRiverRegion region) {
        mRepository.riversAndAdRegions(tag, region);
    }
}
