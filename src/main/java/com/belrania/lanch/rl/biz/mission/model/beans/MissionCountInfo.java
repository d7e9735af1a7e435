/*
 * Holds four mission counts as strings, each null until set, so callers must parse them before
 * doing any arithmetic.
 */
package com.belrania.lanch.rl.biz.mission.model.beans;

/**
 * 任务数量：总数、超期、进行中、已完成
 */
public class MissionCountInfo {
    /**
     * Stored as a String, not a number; the four values are stored independently, and nothing
     * checks that they add up.
     */
    private String total;
    private String delay;
    private String doing;
    private String done;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public String getDoing() {
        return doing;
    }

    public void setDoing(String doing) {
        this.doing = doing;
    }

    public String getDone() {
        return done;
    }

    public void setDone(String done) {
        this.done = done;
    }
}
