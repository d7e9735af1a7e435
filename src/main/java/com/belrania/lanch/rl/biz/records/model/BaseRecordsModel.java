/*
 * Gives every records model a shortcut that resolves the inherited generic getServerProxy to the
 * RecordsServerProxy interface.
 */
package com.belrania.lanch.rl.biz.records.model;

import com.belrania.lanch.rl.biz.base.model.BaseModel;
import com.belrania.lanch.rl.biz.records.server.RecordsServerProxy;

public class BaseRecordsModel extends BaseModel {
    public RecordsServerProxy getServerProxy() {
        return getServerProxy(RecordsServerProxy.class);
    }
}
