package com.belrerel.tianyue.entity;

/**
 * 粘性事件，不带内容。
 */
public class FirstsEvent {
}
