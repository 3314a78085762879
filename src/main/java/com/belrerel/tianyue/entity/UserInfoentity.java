/*
 * Parsed profile reply. Its info carries identity, membership, registration and invitation data.
 * Nearly every field is a string, so callers do their own decoding and date parsing.
 */
package com.belrerel.tianyue.entity;

/**
 * 个人信息（/Newtool/Wtypro/obtainUserInfo）。phone 为 Base64 编码的手机号，dueTime、regTime 的格式为
 * "yyyy-MM-dd HH:mm:ss"，dueTime 为空表示从未开通会员；vtype 为 0 表示从未开通。
 */
public class UserInfoentity {

    private int code;
    private String msg;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "UserInfoentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {
        private String id;
        private String nickname;
        /**
         * phone is Base64 encoded, so decode it before display.
         */
        private String phone;
        private String account;
        /**
         * Stored as an int; a value of 0 means membership was never opened.
         */
        private int vtype;
        /**
         * Parse dueTime with the "yyyy-MM-dd HH:mm:ss" pattern only after checking that it is not
         * empty, because an empty value means membership was never opened.
         */
        private String dueTime;
        private String regTime;
        private String headTmg;
        private String invitationUrl;
        private String testing;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getAccount() {
            return account;
        }

        public int getVtype() {
            return vtype;
        }

        public String getDueTime() {
            return dueTime;
        }

        public String getRegTime() {
            return regTime;
        }

        public String getHeadTmg() {
            return headTmg;
        }

        public String getInvitationUrl() {
            return invitationUrl;
        }

        public String getTesting() {
            return testing;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "id='" + id + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", phone='" + phone + '\'' +
                    ", account='" + account + '\'' +
                    ", vtype=" + vtype +
                    ", dueTime='" + dueTime + '\'' +
                    ", regTime='" + regTime + '\'' +
                    ", headTmg='" + headTmg + '\'' +
                    ", invitationUrl='" + invitationUrl + '\'' +
                    ", testing='" + testing + '\'' +
                    '}';
        }
    }
}
