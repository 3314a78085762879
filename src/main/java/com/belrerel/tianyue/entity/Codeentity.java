/*
 * Parsed reply that exposes both its status code and its message text.
 */
package com.belrerel.tianyue.entity;

/**
 * 带提示语的返回：{"code":0,"msg":"..."}。
 */
public class Codeentity {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
