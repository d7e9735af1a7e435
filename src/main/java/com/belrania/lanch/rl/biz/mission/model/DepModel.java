/*
 * Fetches the departments attached to a gps id and role id and hands the result to a listener
 * instead of returning an Observable. The request runs on RxJava's single shared background
 * thread, and its result comes back on the Android main thread. Listener callbacks can therefore
 * update views directly.
 */
package com.belrania.lanch.rl.biz.mission.model;

import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.mission.model.beans.RoleDepInfo;
import com.belrania.lanch.rl.biz.mission.model.listeners.IDepsListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 处理部门数据
 *
 */
public class DepModel extends BaseMissionModel {

    public void getAttachedDeps(String gpsId, String roleId, IDepsListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("gpsid", gpsId);
        params.put("roleid", roleId);

        BizLogger.debug(TAG, "getAttachedDeps params = " + params);
        getServerProxy().getAttachedDeps(params)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RoleDepInfo>(){
                    @Override
                    public void onNext(RoleDepInfo depInfo) {
                        // TAG and mGson are qualified with DepModel.this so the model's own fields
                        // are used inside the anonymous observer.
                        BizLogger.debug(DepModel.this.TAG, "getAttachedDeps depInfo = " + DepModel.this.mGson.toJson(depInfo));
                        if (null != listener){
                            listener.onDepsDataGet(depInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first. The listener then gets an
                        // error info that BizUtils.buildErrorInfo builds from the throwable alone.
                        super.onError(e);
                        BizLogger.error(DepModel.this.TAG, "getAttachedDeps error = " + e.getMessage());
                        if (null != listener){
                            listener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }
}
