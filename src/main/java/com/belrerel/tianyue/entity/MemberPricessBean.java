/*
 * Raw goods list in which every field of a row is a string. Prices, day counts and the quanZhong
 * weight must be parsed before comparing them; sorting the weight as text would put "10" before
 * "2".
 */
package com.belrerel.tianyue.entity;

import java.util.List;

/**
 * 会员商品（/Publicapi/Goods/getGoosInfoNologin）：每行是一个商品在一种支付方式（wx、zfb、hfzfb）下的价格，
 * quanZhong 为排序权重（整数字符串）。
 */
public class MemberPricessBean {

    private int code;
    private String msg;
    /**
     * Stays null when the reply has no info array, so check it before iterating.
     */
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "MemberPricessBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {
        /**
         * id : 101
         * goodsName : 月卡会员
         * payType : zfb
         * price : 9.9
         * yuanPrice : 30
         * huiyuanDays : 31
         * description : ...
         * quanZhong : 1
         */
        private String id;
        private String goodsName;
        /**
         * payType names the channel this row's price belongs to. Rows that share a goodsName but
         * differ in payType describe the same product.
         */
        private String payType;
        private String price;
        private String yuanPrice;
        /**
         * huiyuanDays is the membership length as text, for example "31" for the monthly card in
         * the sample above.
         */
        private String huiyuanDays;
        private String description;
        private String quanZhong;

        public String getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getPayType() {
            return payType;
        }

        public String getPrice() {
            return price;
        }

        public String getYuanPrice() {
            return yuanPrice;
        }

        public String getHuiyuanDays() {
            return huiyuanDays;
        }

        public String getDescription() {
            return description;
        }

        public String getQuanZhong() {
            return quanZhong;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "id='" + id + '\'' +
                    ", goodsName='" + goodsName + '\'' +
                    ", payType='" + payType + '\'' +
                    ", price='" + price + '\'' +
                    ", yuanPrice='" + yuanPrice + '\'' +
                    ", huiyuanDays='" + huiyuanDays + '\'' +
                    ", description='" + description + '\'' +
                    ", quanZhong='" + quanZhong + '\'' +
                    '}';
        }
    }
}
