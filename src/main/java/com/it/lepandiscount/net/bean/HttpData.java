package com.it.lepandiscount.net.bean;

/**
 * Every reply of the server: {code, message, data}. 200 is success, 1001 an expired access token.
 */
public class HttpData<T> {

    private int code;
    private String message;
    private T data;

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isRequestSucceed() {
        return code == 200;
    }

    public boolean isTokenOutTime() {
        return code == 1001;
    }
}
