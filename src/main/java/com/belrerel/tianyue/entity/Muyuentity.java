/*
 * Immutable style option holding a type, a display name, two drawable resource ids and a
 * membership flag. Because it is Serializable, a whole instance can travel as one Intent extra.
 */
package com.belrerel.tianyue.entity;

import java.io.Serializable;

/**
 * 木鱼 / 香炉 样式：type 1 为木鱼，2 为烧香；imageid 为列表图，yunimaid 为大图。
 * 通过 Intent 的 "date" 传递，所以实现 Serializable。
 */
public class Muyuentity implements Serializable {

    private int type;
    private String name;
    /**
     * imageid and yunimaid are int resource ids, resolved against the app's own resources.
     */
    private int imageid;
    private int yunimaid;
    /**
     * needvip marks styles that require membership; the check itself belongs to the callers.
     */
    private boolean needvip;

    public Muyuentity(int type, String name, int imageid, int yunimaid, boolean needvip) {
        this.type = type;
        this.name = name;
        this.imageid = imageid;
        this.yunimaid = yunimaid;
        this.needvip = needvip;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getImageid() {
        return imageid;
    }

    public int getYunimaid() {
        return yunimaid;
    }

    public boolean isNeedvip() {
        return needvip;
    }
}
