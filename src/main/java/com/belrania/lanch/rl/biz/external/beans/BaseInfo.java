package com.belrania.lanch.rl.biz.external.beans;

import java.io.Serializable;

/**
 * Envelope of the replies the external helpers read: { code, msg }.
 */
public class BaseInfo implements Serializable {
    /**
     * Reply status; for the send reply, 0 means success. msg holds the reply's text.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
