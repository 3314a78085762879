/*
 * Parsed WeChat order reply, nested four levels deep. The top level holds code and msg, InfoBean
 * holds errorMsg and responseData, ResponseDataBean wraps app_response, and AppResponseBean holds
 * the six values used to open WeChat payment. Callers check errorMsg before walking info,
 * responseData and app_response, each of which stays null when absent from the reply.
 */
package com.belrerel.tianyue.entity;

/**
 * 微信下单的返回（/Publicapi/Paywx/createOrder）：errorMsg 为 "success" 时 app_response 带调起微信支付的参数。
 */
public class Wxplyentity {

    /**
     * code has no getter, so from outside only msg and info are readable; code appears only in
     * toString.
     */
    private int code;
    private String msg;
    private InfoBean info;

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "Wxplyentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {
        private String errorMsg;
        private ResponseDataBean responseData;

        public String getErrorMsg() {
            return errorMsg;
        }

        public ResponseDataBean getResponseData() {
            return responseData;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", responseData=" + responseData +
                    '}';
        }
    }

    public static class ResponseDataBean {
        private AppResponseBean app_response;

        public AppResponseBean getApp_response() {
            return app_response;
        }

        @Override
        public String toString() {
            return "ResponseDataBean{" +
                    "app_response=" + app_response +
                    '}';
        }
    }

    /**
     * All six values are kept as strings, timestamp included, so they can be handed on without
     * conversion.
     */
    public static class AppResponseBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        /**
         * Prints prepayid and sign, so logging this object writes payment parameters to the log.
         */
        @Override
        public String toString() {
            return "AppResponseBean{" +
                    "appid='" + appid + '\'' +
                    ", partnerid='" + partnerid + '\'' +
                    ", prepayid='" + prepayid + '\'' +
                    ", noncestr='" + noncestr + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }
    }
}
