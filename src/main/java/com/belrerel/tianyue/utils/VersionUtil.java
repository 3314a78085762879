/*
 * Asks the server for the latest version for this app's channel. When that version is newer than
 * the installed versionName, it offers a dialog that opens the download URL in another app. The
 * comparison helper compares two plain decimals as numbers and anything else as dot-separated
 * numeric segments.
 */
package com.belrerel.tianyue.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belrerel.tianyue.R;
import com.belrerel.tianyue.entity.Versionentity;

import java.math.BigDecimal;

public class VersionUtil {

    /**
     * 检查新版本，服务器版本比当前安装的版本新时弹出更新提示，点击后打开下载地址
     */
    public void getversions(Activity activity) {
        // The request carries the joinType string resource and the stored "appStore" channel.
        JSONObject object = new JSONObject();
        object.put("joinType", activity.getString(R.string.joinType));
        object.put("appStore", SharedUtil.getString("appStore"));
        Getmtdate.getmktdate("/Publicapi/User/getVersion", object.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onNext(String s) {
                Log.d("print", getClass().getSimpleName() + ">>>>-----版本------->" + s);
                Versionentity versionentity = new Gson().fromJson(s, Versionentity.class);
                // A reply without code 1 or without info is ignored silently, just like a network
                // error.
                if (versionentity == null || versionentity.getCode() != 1 || versionentity.getInfo() == null) {
                    return;
                }
                String version = versionentity.getInfo().getVersion();
                String url = versionentity.getInfo().getUrl();
                String versionName = null;
                try {
                    // If the installed version cannot be read it stays null, which comparename
                    // treats as 0. Any server version with a nonzero segment then counts as newer.
                    versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (version == null || url == null || !comparename(version, versionName)) {
                    return;
                }
                // The reply arrives some time after the request, so the activity may have closed
                // meanwhile, and showing a dialog needs a live window.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                new Showdiog().showloadlink(activity, "立即更新", new Showdiog.OnClickListeners() {
                    @Override
                    public void determine() {

                    }

                    @Override
                    public void onCancel() {
                        // The URL opens through ACTION_VIEW from the onCancel callback, and
                        // determine does nothing. With no app to handle the URL, startActivity
                        // throws and a toast is shown instead.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "无法打开下载链接", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                Log.d("print", getClass().getSimpleName() + ">>>>-----版本检查失败------->" + e);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * a 比 b 大时返回 true。两个都是十进制数（价格）时按数值比较："12.75" < "12.8"；
     * 否则按 "." 分段逐段按数字比较，缺少的段按 0 算："1.0.30" < "1.0.31"。
     */
    public static boolean comparename(String a, String b) {
        String decimal = "\\s*\\d+(\\.\\d+)?\\s*";
        if (a != null && b != null && a.matches(decimal) && b.matches(decimal)) {
            return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim())) > 0;
        }
        // Null becomes "", which splits into one empty segment worth 0. Example: "1.0.31" against
        // "1.0.30" fails the decimal pattern because it has two dots. The strings split into
        // 1,0,31 and 1,0,30, and the third segment gives 31 > 30, so the result is true.
        String[] as = (a == null ? "" : a.trim()).split("\\.");
        String[] bs = (b == null ? "" : b.trim()).split("\\.");
        int length = Math.max(as.length, bs.length);
        for (int i = 0; i < length; i++) {
            long x = i < as.length ? tonumber(as[i]) : 0;
            long y = i < bs.length ? tonumber(bs[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        // All segments are equal, so neither string is newer; "1.0" against "1.0.0" ends here with
        // false.
        return false;
    }

    private static long tonumber(String s) {
        // Non-digits are dropped, so "31beta" reads as 31. A segment with no digits, or with too
        // many digits for a long, counts as 0.
        String digits = s.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
