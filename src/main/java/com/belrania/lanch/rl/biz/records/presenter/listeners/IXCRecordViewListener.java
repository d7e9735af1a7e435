/*
 * Adds a single callback to IViewListener that receives the loaded XCRecordInfo in one object.
 */
package com.belrania.lanch.rl.biz.records.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.records.model.beans.XCRecordInfo;

public interface IXCRecordViewListener extends IViewListener {
    void onRecordGet(XCRecordInfo xcRecordInfo);
}
