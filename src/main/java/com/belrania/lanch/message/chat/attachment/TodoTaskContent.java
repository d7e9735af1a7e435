package com.belrania.lanch.message.chat.attachment;

import java.io.Serializable;

/**
 * 待办（任务）消息
 */
public class TodoTaskContent extends TodoContent implements Serializable {
    private static final long serialVersionUID = -1418676301312406741L;

    /**
     * 任务办理人ID
     */
    private String workGroupId;

    /**
     * 任务执行进度
     */
    private String percent;

    public String getWorkGroupId() {
        return workGroupId;
    }

    public void setWorkGroupId(String workGroupId) {
        this.workGroupId = workGroupId;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
