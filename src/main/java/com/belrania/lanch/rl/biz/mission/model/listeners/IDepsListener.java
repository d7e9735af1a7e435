/*
 * Callback contract through which a RoleDepInfo result is delivered; it extends the shared model
 * listener interface.
 */
package com.belrania.lanch.rl.biz.mission.model.listeners;

import com.belrania.lanch.rl.biz.base.model.listeners.IModelListener;
import com.belrania.lanch.rl.biz.mission.model.beans.RoleDepInfo;

public interface IDepsListener extends IModelListener
{

    void onDepsDataGet(RoleDepInfo depInfo);

}
