package com.belrania.lanch.rl.biz.base.bean;

/**
 * Envelope of every business reply: { code, msg, success, data }. Subclasses add their data.
 */
public class BaseBizInfo {
    protected int code;
    protected String msg;
    /**
     * Defaults to false, so a reply without the flag reads as failed unless a subclass overrides
     * isSucceed.
     */
    protected boolean success;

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

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The server's success flag; replies that only carry a code override this.
     */
    public boolean isSucceed() {
        return success;
    }
}
