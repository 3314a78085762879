/*
 * The outer class has no fields and only groups two nested types. The JSON text from
 * Alipayentity.getInfo() parses into Playinfo, whose expend carries the payment link in
 * qrcode_url.
 */
package com.belrerel.tianyue.entity;

/**
 * 支付宝链接支付：Alipayentity.getInfo() 里的 JSON，如 {"expend":{"qrcode_url":"..."}}。
 */
public class Playentity {

    public static class Playinfo {
        private ExpendBean expend;

        public ExpendBean getExpend() {
            return expend;
        }

        @Override
        public String toString() {
            return "Playinfo{" +
                    "expend=" + expend +
                    '}';
        }
    }

    public static class ExpendBean {
        /**
         * The field keeps the underscore so that it matches the qrcode_url key in the reply.
         */
        private String qrcode_url;

        public String getQrcode_url() {
            return qrcode_url;
        }

        @Override
        public String toString() {
            return "ExpendBean{" +
                    "qrcode_url='" + qrcode_url + '\'' +
                    '}';
        }
    }
}
