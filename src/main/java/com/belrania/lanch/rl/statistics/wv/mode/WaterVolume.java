/*
 * Holds a reply's message and typed data, readable only through getters. A null data means the
 * message gives the reason.
 */
package com.belrania.lanch.rl.statistics.wv.mode;

/**
 * 水量、水质统计接口的回复：{message, data}，data 为空表示查询失败，message 为原因。
 */
public class WaterVolume<T> {

    private String message;

    private T data;

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
