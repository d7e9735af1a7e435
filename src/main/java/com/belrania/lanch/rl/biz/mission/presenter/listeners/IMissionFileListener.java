package com.belrania.lanch.rl.biz.mission.presenter.listeners;

import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.base.presenter.IViewListener;

import java.util.ArrayList;

/**
 * 任务附件列表页面的回调
 */
public interface IMissionFileListener extends IViewListener {

    /**
     * 当获取到任务附件列表
     * @param attachedInfos
     */
    void onAttachedGet(ArrayList<BaseAttachedInfo> attachedInfos);
}
