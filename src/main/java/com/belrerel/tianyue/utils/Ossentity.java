/*
 * Parsed OSS settings reply. Its info carries the bucket name and the access key pair used for
 * uploads.
 */
package com.belrerel.tianyue.utils;

/**
 * 阿里云 OSS 配置（/Publicapi/User/getOssConfig）：上传用的 bucket 和 AccessKey。
 */
public class Ossentity {

    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String bucket;
        private String accessKeyId;
        /**
         * There is no toString here, so logging the object does not print the key pair.
         */
        private String accessKeySecret;

        public String getBucket() {
            return bucket;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }
    }
}
