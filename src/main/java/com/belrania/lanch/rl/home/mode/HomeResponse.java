/*
 * Outer response envelope with a message, a numeric code and a ResponseData wrapper around the
 * typed payload.
 */
package com.belrania.lanch.rl.home.mode;

public class HomeResponse<T> {

    private String message;
    private int code;
    private ResponseData<T> data;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public ResponseData<T> getData() {
        return data;
    }
}
