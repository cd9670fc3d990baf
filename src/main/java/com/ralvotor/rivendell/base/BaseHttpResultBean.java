package com.ralvotor.rivendell.base;

/**
 * Envelope of every API response: {"code": "...", "msg": "...", "data": ...}.
 */
public class BaseHttpResultBean<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
