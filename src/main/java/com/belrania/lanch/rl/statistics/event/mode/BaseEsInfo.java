package com.belrania.lanch.rl.statistics.event.mode;

/**
 * 事件统计接口的公共回复字段：code 为 0 或 succeed 为 true 表示成功，msg 为服务端提示。
 */
public class BaseEsInfo {

    /**
     * An int left unset stays 0, which the class comment counts as success.
     */
    private int code;
    private boolean succeed;
    private String msg;

    public int getCode() {
        return code;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getMsg() {
        return msg;
    }
}
