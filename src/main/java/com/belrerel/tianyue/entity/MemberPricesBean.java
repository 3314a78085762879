/*
 * Display model for the membership page, built in code through constructors rather than parsed. It
 * holds a list of tiers, and each tier merges one product's prices across the three payment
 * channels, with flags for which channels are offered. Sharepayment reads those flags and the
 * per-channel prices to decide which payment rows to show for a tier.
 */
package com.belrerel.tianyue.entity;

import java.util.List;

/**
 * 会员页的三个档位，由 MemberActivity 按商品名合并 MemberPricessBean 的各支付方式得到。
 */
public class MemberPricesBean {

    /**
     * The list passed to the constructor is stored and returned as the same reference.
     */
    private List<PersonalvipBean> personalvip;

    public MemberPricesBean(List<PersonalvipBean> personalvip) {
        this.personalvip = personalvip;
    }

    public List<PersonalvipBean> getPersonalvip() {
        return personalvip;
    }

    @Override
    public String toString() {
        return "MemberPricesBean{" +
                "personalvip=" + personalvip +
                '}';
    }

    public static class PersonalvipBean {
        /**
         * These flags gate the Alipay SDK, WeChat and Alipay-link rows in Sharepayment. A false
         * flag hides that row together with its price.
         */
        private boolean zfbStatus;
        private boolean wxStatus;
        private boolean hfStatus;
        private String id;
        /** 支付宝价格 */
        private String price;
        /**
         * wxprice is shown on the WeChat row and hfzfbprice on the Alipay-link row. Both stay
         * strings, so text such as "9.9" is displayed exactly as given.
         */
        private String wxprice;
        private String hfzfbprice;
        private String originalPrice;
        /** 会员天数 */
        private String day;
        /** 每天的价格，如 "0.32元/天" */
        private String mean;
        /** 商品名 */
        private String daytitle;
        private String description;
        /** 各支付方式中的最低价 */
        private String minprice;

        /**
         * Takes all thirteen fields in declaration order. Most neighbouring parameters are
         * Strings, so swapping two arguments still compiles and silently mislabels prices or days.
         */
        public PersonalvipBean(boolean zfbStatus, boolean wxStatus, boolean hfStatus, String id, String price,
                               String wxprice, String hfzfbprice, String originalPrice, String day, String mean,
                               String daytitle, String description, String minprice) {
            this.zfbStatus = zfbStatus;
            this.wxStatus = wxStatus;
            this.hfStatus = hfStatus;
            this.id = id;
            this.price = price;
            this.wxprice = wxprice;
            this.hfzfbprice = hfzfbprice;
            this.originalPrice = originalPrice;
            this.day = day;
            this.mean = mean;
            this.daytitle = daytitle;
            this.description = description;
            this.minprice = minprice;
        }

        public boolean isZfbStatus() {
            return zfbStatus;
        }

        public boolean isWxStatus() {
            return wxStatus;
        }

        public boolean isHfStatus() {
            return hfStatus;
        }

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getWxprice() {
            return wxprice;
        }

        public String getHfzfbprice() {
            return hfzfbprice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getDay() {
            return day;
        }

        public String getMean() {
            return mean;
        }

        public String getDaytitle() {
            return daytitle;
        }

        public String getDescription() {
            return description;
        }

        public String getMinprice() {
            return minprice;
        }

        /**
         * 会员类型：按档位的会员天数区分（如 "31"、"365"），下单前存为 "vtype"。
         */
        public String getVtype() {
            // There is no separate type field, so changing a tier's day also changes the
            // membership type stored for its order.
            return day;
        }

        @Override
        public String toString() {
            return "PersonalvipBean{" +
                    "zfbStatus=" + zfbStatus +
                    ", wxStatus=" + wxStatus +
                    ", hfStatus=" + hfStatus +
                    ", id='" + id + '\'' +
                    ", price='" + price + '\'' +
                    ", wxprice='" + wxprice + '\'' +
                    ", hfzfbprice='" + hfzfbprice + '\'' +
                    ", originalPrice='" + originalPrice + '\'' +
                    ", day='" + day + '\'' +
                    ", mean='" + mean + '\'' +
                    ", daytitle='" + daytitle + '\'' +
                    ", description='" + description + '\'' +
                    ", minprice='" + minprice + '\'' +
                    '}';
        }
    }
}
