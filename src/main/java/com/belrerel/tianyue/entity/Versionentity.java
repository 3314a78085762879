/*
 * Parsed version-check reply: code gives the outcome, and info holds the latest version string and
 * its download URL.
 */
package com.belrerel.tianyue.entity;

/**
 * 版本检查 /Publicapi/User/getVersion 的返回
 */
public class Versionentity {

    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * version is a string, so comparing it with the installed version requires parsing it
         * first.
         */
        private String version;
        private String url;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }
    }
}
