/*
 * Abstract base that each workspace destination extends, implementing jump to open its target for
 * a module.
 */
package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;

import com.belrania.lanch.rl.share.account.mode.FunctionModule;

/**
 * 工作台跳转
 */
public abstract class WorkJump {

    public abstract void jump(Context context, FunctionModule module);
}
