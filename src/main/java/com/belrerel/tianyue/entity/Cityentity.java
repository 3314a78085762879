/*
 * Holds the single origin field of an IP lookup reply.
 */
package com.belrerel.tianyue.entity;

/**
 * IP 查询结果：{"origin":"..."}。
 */
public class Cityentity {

    private String origin;

    public String getOrigin() {
        return origin;
    }
}
