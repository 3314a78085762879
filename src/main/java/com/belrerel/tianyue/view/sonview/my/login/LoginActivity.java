/*
 * Two static helpers with no screen. One derives a device id from Build fields; the other reports
 * an app launch to the server and records acceptance in a stored flag. The report includes the
 * device id along with brand, model, channel, installed version and the stored OAID.
 */
package com.belrerel.tianyue.view.sonview.my.login;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belrerel.tianyue.R;
import com.belrerel.tianyue.entity.CodeBean;
import com.belrerel.tianyue.utils.Getmtdate;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.view.main.activity.WelcomeActivity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Login helpers used from several screens: the device id and the app-open report. It has no
 * screen of its own and is never started (the login screen is OneKeyLoginActivity).
 */
public class LoginActivity {

    /**
     * 设备标识：由 Build 各字段长度拼成的 15 位数字串，再连同 Build.FINGERPRINT 做成名字 UUID。
     * 不读 IMEI、序列号等需要权限的信息，同一台设备同一系统版本得到同一个值。
     */
    public static String getPesudoUniqueID() {
        // Each term is a field length modulo 10, so it is always one digit; for example, BRAND
        // "google" (6 letters) adds 6 and a 12-character MODEL adds 2. A null field counts as
        // length 0.
        String devIDShort = "35" +
                len(Build.BOARD) % 10 +
                len(Build.BRAND) % 10 +
                len(Build.DEVICE) % 10 +
                len(Build.DISPLAY) % 10 +
                len(Build.HOST) % 10 +
                len(Build.ID) % 10 +
                len(Build.MANUFACTURER) % 10 +
                len(Build.MODEL) % 10 +
                len(Build.PRODUCT) % 10 +
                len(Build.TAGS) % 10 +
                len(Build.TYPE) % 10 +
                len(Build.USER) % 10 +
                len(Build.HARDWARE) % 10;
        // nameUUIDFromBytes builds a version-3 UUID from the MD5 of the bytes. The result is the
        // 36-character hyphenated form, and it changes whenever FINGERPRINT or any length digit
        // changes.
        return UUID.nameUUIDFromBytes((devIDShort + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static int len(String s) {
        return s == null ? 0 : s.length();
    }

    /**
     * 打开APP上报。后台接收（code 1）后置 "firstinitialization" 为 true，MainActivity 据此判断账号网络是否正常。
     */
    public static void addOpenAPP(String type, Context context) {
        JSONObject object = new JSONObject();
        // A logged-in user is sent by token. Otherwise only joinType identifies the source.
        if (SharedUtil.getString("userID") != null) {
            object.put("userToken", SharedUtil.getString("userID"));
        } else {
            object.put("joinType", context.getString(R.string.joinType));
        }
        object.put("type", type);
        // shebeiNo is brand plus model followed by the UUID; for example, brand "A" and model "B1"
        // give "AB1" followed by the 36-character id.
        object.put("shebeiNo", (Build.BRAND + Build.MODEL) + getPesudoUniqueID());
        object.put("qudao", SharedUtil.getString("appStore"));
        object.put("banbenWai", WelcomeActivity.getPackageInfo(context).versionName);
        object.put("oaid", SharedUtil.getString("OAID"));
        Getmtdate.getmktdate("/Publicapi/User/addOpenApp", object.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("print", getClass().getSimpleName() + ">>>>----打开APP上报失败------->" + e);
            }

            @Override
            public void onNext(String responses) {
                Log.d("print", getClass().getSimpleName() + ">>>>----打开APP上报------->" + responses);
                CodeBean codeBean = new Gson().fromJson(responses, CodeBean.class);
                // Only code 1 sets the flag. Any other reply, or an error, leaves it as it was,
                // since nothing here sets it to false.
                if (codeBean.getCode() == 1) {
                    SharedUtil.putBoolean("firstinitialization", true);
                }
            }
        });
    }
}
