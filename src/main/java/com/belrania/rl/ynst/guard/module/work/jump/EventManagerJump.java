/*
 * Starts EventManagerActivity through its createInstance factory, passing the module's name and
 * the constant true as the last argument.
 */
package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;

import com.belrania.lanch.rl.biz.event.ui.activity.EventManagerActivity;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;

/**
 * Description: 事迹管理
 */
public class EventManagerJump extends WorkJump {

    @Override
    public void jump(Context context, FunctionModule module) {
        EventManagerActivity.createInstance(context, module.getName(), true);
    }

}
