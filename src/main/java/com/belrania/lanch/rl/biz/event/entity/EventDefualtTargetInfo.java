/*
 * Response wrapper whose data holds a list of EventSendTargetInfo.EventSendTargetItem entries, the
 * same item type that EventSendTargetInfo uses.
 */
package com.belrania.lanch.rl.biz.event.entity;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.List;

/**
 * 获取默认的事件流转人员
 */
public class EventDefualtTargetInfo extends BaseBizInfo {
    private List<EventSendTargetInfo.EventSendTargetItem> data;

    public List<EventSendTargetInfo.EventSendTargetItem> getData() {
        return data;
    }

    public void setData(List<EventSendTargetInfo.EventSendTargetItem> data) {
        this.data = data;
    }
}
