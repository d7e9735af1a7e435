/*
 * Inner envelope pairing a string code with the typed payload.
 */
package com.belrania.lanch.rl.home.mode;

public class ResponseData<T> {

    private String code;
    private T data;

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
