/*
 * Holds the parsed ad-switch reply, of which only info is read. Its boolean fields are plain
 * on/off switches, and each StatusBean pairs an on/off status with a string setting that callers
 * must parse themselves.
 */
package com.belrerel.tianyue.entity;

/**
 * 广告开关（/Newtool/Onoff/getOnAbStatus）。quanju 为总开关；c319 的说明为秒数，c306 的说明为小时数，
 * c318 的说明为 Timeentity 的 JSON（不显示广告的时间段）。
 */
public class AbStatusVestentity {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private boolean quanju;
        private boolean c301;
        private boolean c251;
        private boolean c252;
        private StatusBean c319;
        private StatusBean c306;
        private StatusBean c318;

        public boolean isQuanju() {
            return quanju;
        }

        public boolean isC301() {
            return c301;
        }

        public boolean isC251() {
            return c251;
        }

        public boolean isC252() {
            return c252;
        }

        public StatusBean getC319() {
            return c319;
        }

        public StatusBean getC306() {
            return c306;
        }

        public StatusBean getC318() {
            return c318;
        }
    }

    public static class StatusBean {
        /**
         * status : true
         * instructions : 30
         */
        private boolean status;
        /**
         * The setting arrives as a string even when it is numeric, like the seconds for c319, so
         * callers convert it, and it is null unless the reply set it.
         */
        private String instructions;

        public boolean isStatus() {
            return status;
        }

        public String getInstructions() {
            return instructions;
        }
    }
}
