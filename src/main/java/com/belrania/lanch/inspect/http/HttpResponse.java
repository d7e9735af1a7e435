package com.belrania.lanch.inspect.http;

/**
 * Envelope of the inspection server's replies: {code, errorCode, message, data}. The collect API
 * marks success with code 1; the public report API (hzzby) with errorCode 0. Locally built results
 * (success/error) use the same shape, error ones may carry the cause.
 */
public class HttpResponse<T> {

    public static final int CODE_SUCCESS = 1;
    public static final int CODE_ERROR = 0;

    private int code;
    private int errorCode;
    private String message;
    private T data;
    private transient Throwable throwable;

    public HttpResponse() {
    }

    public static <T> HttpResponse<T> success(T data) {
        HttpResponse<T> response = new HttpResponse<>();
        response.code = CODE_SUCCESS;
        response.data = data;
        return response;
    }

    public static <T> HttpResponse<T> error(String message) {
        return error(message, null);
    }

    public static <T> HttpResponse<T> error(String message, Throwable throwable) {
        HttpResponse<T> response = new HttpResponse<>();
        response.code = CODE_ERROR;
        response.errorCode = -1;
        response.message = message;
        response.throwable = throwable;
        return response;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return "HttpResponse{" +
                "code=" + code +
                ", errorCode=" + errorCode +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
