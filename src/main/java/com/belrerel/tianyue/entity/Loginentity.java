/*
 * Parsed login reply. On success, info carries the user token.
 */
package com.belrerel.tianyue.entity;

/**
 * 登录返回：{"code":1,"msg":"...","info":{"userToken":"..."}}；失败时没有 info。
 */
public class Loginentity {

    private int code;
    private String msg;
    /**
     * Stays null when the reply leaves out info, as on failure, so check it before calling
     * getUserToken.
     */
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String userToken;

        public String getUserToken() {
            return userToken;
        }
    }

    /**
     * toString leaves out info, so a logged Loginentity never shows the token.
     */
    @Override
    public String toString() {
        return "Loginentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
