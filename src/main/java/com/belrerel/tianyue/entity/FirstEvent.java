/*
 * Immutable EventBus message that carries only a string tag, which subscribers read to tell events
 * apart.
 */
package com.belrerel.tianyue.entity;

/**
 * EventBus 消息，msg 说明事件（如 "MuyuFragment"、"shuaxinguser"、"success"）。
 */
public class FirstEvent {

    private String msg;

    public FirstEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
