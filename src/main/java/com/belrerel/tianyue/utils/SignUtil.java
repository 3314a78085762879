/*
 * Computes the MD5 of an installed package's first signing certificate as lowercase hex, and
 * returns an empty string on any failure.
 */
package com.belrerel.tianyue.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class SignUtil {

    /**
     * 应用第一个签名证书的 MD5（小写十六进制），取不到时返回 ""
     */
    public static String getAppSignatureMD5(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length == 0) {
                return "";
            }
            Signature signature = packageInfo.signatures[0];
            if (signature == null) {
                return "";
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(signature.toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0 to 255, so each byte gives
                // exactly two digits; for example, -1 becomes "ff". Sixteen digest bytes give 32
                // characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}
