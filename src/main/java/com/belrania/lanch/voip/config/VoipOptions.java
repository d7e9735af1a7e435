package com.belrania.lanch.voip.config;

import android.app.Activity;

/**
 * 网易云信 - 音视频通话通用配置
 */
public class VoipOptions {

    /**
     * 通话时通知栏显示的页面入口
     */
    public Class<? extends Activity> notificationEntrance;
}
