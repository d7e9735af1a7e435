/*
 * Generic envelope for supervision responses. Check isSucceed before reading data; code is carried
 * separately and is not interpreted here.
 */
package com.belrania.rl.supervise.entity;

/**
 * 督察接口的返回：succeed 为 true 时 data 有效，否则 msg 为错误信息
 */
public class ResultData<T> {

    private int code;
    private boolean succeed;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
