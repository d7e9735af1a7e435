/*
 * Gives mission models a typed shortcut to MissionServerProxy through BaseModel's class-based
 * getServerProxy.
 */
package com.belrania.lanch.rl.biz.mission.model;

import com.belrania.lanch.rl.biz.base.model.BaseModel;
import com.belrania.lanch.rl.biz.mission.server.MissionServerProxy;

public class BaseMissionModel extends BaseModel {

    public MissionServerProxy getServerProxy(){
        return getServerProxy(MissionServerProxy.class);
    }
}
