/*
 * Passes a river id straight to the records server proxy, with no map and no logging, and returns
 * its Observable.
 */
package com.belrania.lanch.rl.biz.records.model;

import com.belrania.lanch.rl.biz.records.model.beans.HzListInfo;

import io.reactivex.Observable;

public class HzListModel extends BaseRecordsModel {
    public Observable<HzListInfo> getAllHzByRiverId(String riverId) {
        return getServerProxy().getAllHzByRiverId(riverId);
    }
}
