/*
 * Exposes the supervision requests to the UI layer by forwarding each call to the
 * SuperviseRepository that the LonHViewMode base holds as mRepository. Arguments pass through
 * unchanged and in the same order. Results never come back through these methods; they arrive
 * through the repository's sendSuccess and sendFailure under the tag given here.
 */
package com.belrania.rl.ninelake.supervise.lifecycle;

import android.app.Application;

import com.belrania.develop.design.lifecycle.LonHViewMode;

/**
 * The type argument fixes mRepository as a SuperviseRepository, so each method can call its
 * request methods directly.
 */
public class SuperviseViewMode extends LonHViewMode<SuperviseRepository> {

    public SuperviseViewMode(Application application) {
        super(application);
    }

    public void getApprovalList(String tag, String id, String phase) {
        mRepository.getApprovalList(tag, id, phase);
    }


    public void getItemDetail(String tag, String id) {
        mRepository.getItemDetail(tag, id);
    }


    public void getReportList(String tag, String id) {
        mRepository.getReportList(tag, id);
    }

    public void getSupervisionList(String tag, String year, String riverId, String typeId, String stateId, int pageNumber, int size) {
        mRepository.getSupervisionList(tag, year, riverId, typeId, stateId, pageNumber,  size);
    }

    /**
     * The tab flag is passed on as an int, and the repository uses it to decide whether approval
     * filters apply.
     */
    public void getSupervisionListByBasinSH(String tag, String year, String basinId, String resourceId, String effectType, int flag, int pageNumber, int size) {
        mRepository.getSupervisionListByBasinSH(tag, year, basinId, resourceId, effectType,flag, pageNumber,  size);
    }

    /**
     * The flag is forwarded as an int, and the repository turns it into the "9" query value, which
     * stays empty for the all-items tab.
     */
    public void getSupervisionListByBasinTB(String tag, String year, String basinId, String resourceId, String effectType, String apkauditstatus, int flag, int pageNumber, int size) {
        mRepository.getSupervisionListByBasinTB(tag, year, basinId, resourceId, effectType,apkauditstatus, flag, pageNumber,  size);
    }

    public void getStcData(String tag, String year, String basinId) {
        mRepository.getStcData(tag,year, basinId);
    }

    public void getSupervisionTypeList(String tag) {
        mRepository.getSupervisionTypeList(tag);
    }

    public void getBasinList(String tag) {
        mRepository.getBasinList(tag);
    }
}
