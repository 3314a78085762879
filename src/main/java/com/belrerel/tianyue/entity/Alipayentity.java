/*
 * Parsed order reply for both Alipay routes. code and msg report the outcome, orderString serves
 * the SDK route, and info serves the link route.
 */
package com.belrerel.tianyue.entity;

/**
 * 支付宝下单的返回。/Publicapi/Payzfb/createOrder 带 orderString（交给支付宝 SDK）；
 * /Publicapi/Payada/createOrder 的 info 是一段 JSON 字符串，内容为 Playentity.Playinfo。
 */
public class Alipayentity {

    private int code;
    private String msg;
    private String orderString;
    /**
     * info holds JSON text rather than an object, so it needs a second parse into
     * Playentity.Playinfo.
     */
    private String info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderString() {
        return orderString;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "Alipayentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", orderString='" + orderString + '\'' +
                ", info='" + info + '\'' +
                '}';
    }
}
