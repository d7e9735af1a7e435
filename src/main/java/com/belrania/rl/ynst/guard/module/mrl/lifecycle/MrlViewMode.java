/*
 * Passes the UI's two requests straight to the repository, with each tag unchanged, so results
 * arrive under the tag the caller supplied.
 */
package com.belrania.rl.ynst.guard.module.mrl.lifecycle;

import android.app.Application;

import androidx.annotation.NonNull;

import com.belrania.develop.design.lifecycle.LonHViewMode;

public class MrlViewMode extends LonHViewMode<MrlRepository> {

    public MrlViewMode(@NonNull Application application) {
        super(application);
    }

    public void getMyRivers(String tag) {
        mRepository.getMyRivers( tag);
    }

    public void riverFunctionForMy(String tag,String fromadcd) {
        mRepository.riverFunctionForMy(tag,fromadcd);
    }
}
