/*
 * Parsed blackout schedule in which each JzdateBean is one weekday window.
 */
package com.belrerel.tianyue.entity;

import java.util.List;

/**
 * 开关 318 的说明：不显示广告的时间段，如 {"jzdate":[{"xq":1,"ks":"9","js":"18"}]}。
 * xq 为周几（1-7），ks、js 为开始、结束的小时。
 */
public class Timeentity {

    private List<JzdateBean> jzdate;

    public List<JzdateBean> getJzdate() {
        return jzdate;
    }

    /**
     * xq is an int, but ks and js are hour strings that callers must convert before comparing them
     * with the current hour.
     */
    public static class JzdateBean {
        /**
         * xq : 1
         * ks : 9
         * js : 18
         */
        private int xq;
        private String ks;
        private String js;

        public int getXq() {
            return xq;
        }

        public String getKs() {
            return ks;
        }

        public String getJs() {
            return js;
        }
    }
}
