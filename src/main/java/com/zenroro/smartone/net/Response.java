/*
 * Generic envelope with read-only getters and no setters. Its values arrive only through
 * reflection-based parsing, and nothing here checks code.
 */
package com.zenroro.smartone.net;

/**
 * 服务端返回的信封：{"code":0,"msg":"...","data":...}
 */
public class Response<T> {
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
