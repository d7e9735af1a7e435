/*
 * Exposes CoreRepository's operations to the UI layer. Every method except specialTaskType
 * forwards its arguments unchanged to the inherited mRepository. Nothing is returned; outcomes
 * come back through the repository's sendSuccess and sendFailure under the tag the caller chose,
 * which lets callers tell responses apart.
 */
package com.belrania.rl.collection.lifecycle;

import android.app.Application;

import com.belrania.develop.design.lifecycle.LonHViewMode;
import com.belrania.rl.collection.mode.PointInformation;

public class CoreViewMode extends LonHViewMode<CoreRepository> {


    public CoreViewMode(Application application){
        super(application);

    }

    public void specialTaskType(final String dictTypeId) {
    }

    public void uploadSpecialPoint(PointInformation point, String tag) {
        mRepository.uploadSpecialPoint(point, tag);
    }

    public void querySpecialRecorders(String tag, int page) {
        mRepository.querySpecialRecorders(tag, page);
    }

    public void deleteSpecialRecorders(String tag, String userId, String recorderIds) {
        mRepository.deleteSpecialRecorders(tag, userId, recorderIds);
    }

    public void queryVectorMaxLocationByPmId(String tag, String pmId) {
        mRepository.queryVectorMaxLocationByPmId(tag, pmId);
    }

    public void queryJhRiverId(String tag){
        mRepository.queryJhRiverId(tag);
    }
}
