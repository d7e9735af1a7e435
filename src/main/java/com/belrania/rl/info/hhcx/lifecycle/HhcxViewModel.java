/*
 * Requests the detail for a region code through the repository, always with type "group"; the
 * result arrives under HhcxRepository's tag.
 */
package com.belrania.rl.info.hhcx.lifecycle;

import android.app.Application;

import com.belrania.develop.design.lifecycle.LonHViewMode;

public class HhcxViewModel extends LonHViewMode<HhcxRepository> {

    public HhcxViewModel(Application application) {
        super(application);
    }

    public void getHhcxDetail(String regionCode) {
        mRepository.getHhcxDetail(regionCode, "group");
    }
}
