package com.belrania.lanch.rl.statistics.xhtj.entity;

/**
 * Envelope of the statistics replies: {errorCode, message, data}. An errorCode of 0 means the
 * server handled the request; data may still be null then.
 */
public class HttpStatsResponse<T> {

    private int errorCode;

    private String message;

    private T data;

    /**
     * Only errorCode is checked, so callers must still null-check data. An errorCode missing from
     * the reply reads as 0 and counts as success.
     */
    public boolean isSuccess() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
