/*
 * Narrows the base model's generic proxy lookup to EmServerProxy, so event models call its
 * endpoints without passing a class.
 */
package com.belrania.lanch.rl.biz.event.model;

import com.belrania.lanch.rl.biz.base.model.BaseModel;
import com.belrania.lanch.rl.biz.event.server.EmServerProxy;

public class BaseEmModel extends BaseModel {

    public EmServerProxy getServerProxy() {
        return super.getServerProxy(EmServerProxy.class);
    }

}
