/*
 * Parsed status-only reply. Only code has a getter, and msg shows up only through toString.
 */
package com.belrerel.tianyue.entity;

/**
 * 只带状态码的返回：{"code":1,"msg":"..."}。
 */
public class CodeBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "CodeBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
