package com.belrania.lanch.rl.biz.base.bean;

/**
 * A failed request as the views see it: the server's code and message, or the exception thrown
 * on the way (network, HTTP status, parsing).
 */
public class BaseBizErrorInfo {
    private int code;
    private String msg;
    private Throwable t;

    /**
     * t is null when the server answered with a failure. code is then the server's code, otherwise
     * the HTTP status or -1.
     */
    public BaseBizErrorInfo(int code, String msg, Throwable t) {
        this.code = code;
        this.msg = msg;
        this.t = t;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Throwable getT() {
        return t;
    }

    @Override
    public String toString() {
        return "BaseBizErrorInfo{code=" + code + ", msg='" + msg + "', t=" + t + "}";
    }
}
