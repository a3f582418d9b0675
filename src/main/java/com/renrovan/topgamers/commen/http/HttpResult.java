/*
 * A generic response envelope with a status code, message and typed payload; it has no setters, so
 * the parser fills the fields directly.
 */
package com.renrovan.topgamers.commen.http;

/**
 * 用 Gson 直接解析的接口结果：code、msg 与 data
 */
public class HttpResult<T> {

    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
