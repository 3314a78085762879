/*
 * Builds the version label for display from the installed versionName and an optional store name.
 */
package com.belrerel.tianyue.utils;

import android.content.Context;

public class Versionname {

    /**
     * 个人中心显示的版本号文字，例如 "版本号：1.0.30（华为）"
     */
    public static String getviersion(String appStore, Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing versionName becomes empty text, and a null appStore leaves off the bracketed
        // part.
        if (versionName == null) {
            versionName = "";
        }
        if (appStore == null) {
            return "版本号：" + versionName;
        }
        return "版本号：" + versionName + "（" + appStore + "）";
    }
}
