/*
 * Fetches one page of events through EventApi and passes the result to observers under a tag
 * chosen by the caller. Each call reads gpsID and roleCode from the shared account manager, runs
 * the request on the IO scheduler, fills each item's typeName on the main thread and reports
 * either the list or the failure message under the same tag.
 */
package com.belrania.lanch.rl.biz.event.lifecycle;

import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.event.entity.EmListEntity;
import com.belrania.lanch.rl.biz.event.util.EmUtil;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EventRepository extends LonHRepository {

    /**
     * A field initializer, so the business host is read once when the repository is constructed,
     * not on each request.
     */
    private EventApi busApi = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), EventApi.class);

    public void eventsFor(String tag, String subType, String type, String year, String source, String riverId, String isAll, int pageNum) {
        String gpsId = Share.getAccountManager().getGpsId();
        String roleCode = Share.getAccountManager().getRoleCode();
        // The arguments are reordered to match EventApi, which takes type before subType; the page
        // size is fixed at 30.
        addDisposable(busApi.eventsFor(type, year, subType, source, riverId, isAll, gpsId, roleCode, pageNum, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<EmListEntity>() {
                    @Override
                    public void onSuccess(EmListEntity entity) {
                        // A fresh list is always sent, so a null entity, null data or an empty
                        // page reaches observers as an empty list rather than as a failure.
                        List<EmListEntity.Data.DatasBean> list = new ArrayList<>();
                        if (entity != null && entity.getData() != null && !ArrayUtil.isListEmpty(entity.getData().getDatas())) {
                            for (EmListEntity.Data.DatasBean bean : entity.getData().getDatas()) {
                                bean.setTypeName(EmUtil.getTypeName(bean.getType()));
                                list.add(bean);
                            }
                        }
                        sendSuccess(tag, list);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        sendFailure(tag, msg);
                    }
                }));
    }

}
