package com.belrania.lanch.rl.share.guide.adapter;

/**
 * 引导页面消息回调
 */
public interface OnGuidMessage {

    /**
     * 开始使用
     */

    void onStartUse();
}
