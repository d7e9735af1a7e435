/*
 * Fetches to-do items for one hzid by sending it as the only key of a query map to the records
 * server proxy, logging the base URL and map first.
 */
package com.belrania.lanch.rl.biz.records.model;

import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.records.model.beans.NewTodoItemInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class HzTodoItemListModel extends BaseRecordsModel {
    public Observable<NewTodoItemInfo> getHzTodoItems(String hzid) {
        Map<String, String> params = new HashMap<>();
        params.put("hzid", hzid);
        BizLogger.debug(TAG, "getHzTodoItems baseUrl " + baseUrl + "params = " + params);
        return getServerProxy().getHzTodoItems(params);
    }
}
