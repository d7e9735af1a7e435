package com.belrania.lanch.rl.biz.mission.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;

/**
 * 任务上报页面和任务，上报页面字段或动作
 *
 */
public interface IMissionReportListener extends IViewListener {

    /**
     * 当添加报告附件完成
     */
    void onFileAttached();

    /**
     * 当汇报成功
     */
    void onReportSuccess();
}
