package com.belrania.lanch.rl.share.repository;

/**
 * Reply envelope of the platform APIs: { "status": 0, "msg": "...", "data": T }; status 0 means
 * success.
 */
public class RlResponse<T> {

    private int status;
    private String msg;
    /**
     * Nothing here checks status, so callers test it before using data.
     */
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
