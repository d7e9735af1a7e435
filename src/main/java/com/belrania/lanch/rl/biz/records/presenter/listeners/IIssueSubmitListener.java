/*
 * Extends IViewListener only with a signal that issue submission succeeded.
 */
package com.belrania.lanch.rl.biz.records.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;

public interface IIssueSubmitListener extends IViewListener {
    void onIssueSubmitSuccess();
}
