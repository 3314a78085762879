/*
 * Parsed contact-and-share reply, nested three levels deep. The top level holds code, msg and
 * info. InfoBean holds the customer-service WeChat id, the email address and a FenxiangBean, and
 * FenxiangBean holds one share link per channel. The toString methods chain, so logging the top
 * object prints the whole tree.
 */
package com.belrerel.tianyue.entity;

/**
 * 客服与分享链接（/Weituyun/Salewxcode/getkefuWx）：各渠道的分享链接、客服微信号和邮箱。
 */
public class Contactentity {

    private int code;
    private String msg;
    /**
     * Stays null when the reply has no info, so check it before reaching getFenxiang.
     */
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "Contactentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {
        private FenxiangBean fenxiang;
        private String kefuWx;
        private String email;

        public FenxiangBean getFenxiang() {
            return fenxiang;
        }

        public String getKefuWx() {
            return kefuWx;
        }

        public String getEmail() {
            return email;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "fenxiang=" + fenxiang +
                    ", kefuWx='" + kefuWx + '\'' +
                    ", email='" + email + '\'' +
                    '}';
        }
    }

    /**
     * Four separate links: one general fenxiangUrl, plus three channel-specific links whose field
     * names carry the hw, vivo and oppo prefixes.
     */
    public static class FenxiangBean {
        private String fenxiangUrl;
        private String hwfenxiangUrl;
        private String vivofenxiangUrl;
        private String oppofenxiangUrl;

        public String getFenxiangUrl() {
            return fenxiangUrl;
        }

        public String getHwfenxiangUrl() {
            return hwfenxiangUrl;
        }

        public String getVivofenxiangUrl() {
            return vivofenxiangUrl;
        }

        public String getOppofenxiangUrl() {
            return oppofenxiangUrl;
        }

        @Override
        public String toString() {
            return "FenxiangBean{" +
                    "fenxiangUrl='" + fenxiangUrl + '\'' +
                    ", hwfenxiangUrl='" + hwfenxiangUrl + '\'' +
                    ", vivofenxiangUrl='" + vivofenxiangUrl + '\'' +
                    ", oppofenxiangUrl='" + oppofenxiangUrl + '\'' +
                    '}';
        }
    }
}
