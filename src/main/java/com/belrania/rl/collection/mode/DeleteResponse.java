/*
 * Read-only result of deleting a collection point: a status code plus the server's message text.
 */
package com.belrania.rl.collection.mode;

/**
 * 删除采集点的返回：code 为 1 表示成功
 */
public class DeleteResponse {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
