/*
 * Adds one callback to IViewListener that hands the receiver a RoleDepInfo once that data has been
 * obtained.
 */
package com.belrania.lanch.rl.biz.records.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.mission.model.beans.RoleDepInfo;

public interface IAttachDepListener extends IViewListener {
    void onDepDataGet(RoleDepInfo roleDepInfo);
}
