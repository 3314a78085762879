/*
 * Builds JSON logs of ad views and ad errors and posts them to two server endpoints. It also
 * decides, from locally stored flags and settings, whether ads may be shown now. Both log methods
 * send the same identity fields: the stored user token if there is one, otherwise a join type from
 * resources, plus the device brand, model and pseudo-unique ID. getadopen combines a stored switch
 * with two checks: gettimefanwei compares the remaining VIP hours with a stored threshold, and
 * gettimeisshow blocks ads inside a per-weekday time window parsed from stored JSON.
 */
package com.belrerel.tianyue.adutil;

import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belrerel.tianyue.AppContext;
import com.belrerel.tianyue.R;
import com.belrerel.tianyue.entity.Timeentity;
import com.belrerel.tianyue.utils.Getmtdate;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.view.main.activity.WelcomeActivity;
import com.belrerel.tianyue.view.sonview.my.login.LoginActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdUtils {


    /**
     * 广告日志
     *
     * @param type
     * @param position
     */
    public static void addadjl(String type, boolean iswancheng,String position,String daiweima) {

        JSONObject object = new JSONObject();
        // The token and the join type exclude each other, so a request from a user with a stored
        // ID never carries joinType.
        if (SharedUtil.getString("userID") != null) {
            object.put("userToken", SharedUtil.getString("userID"));
        } else {
            object.put("joinType", AppContext.getContext().getString(R.string.joinType));
        }
        object.put("type", type);
        // Brand and model are joined with no separator, then the pseudo-unique ID is appended.
        object.put("shebeiNo", (Build.BRAND + Build.MODEL) + LoginActivity.getPesudoUniqueID());
        // 平台
        object.put("pingtai", "穿山甲");
        // 广告收益
        object.put("ecpm", "0");
        object.put("daiweima", daiweima);
        object.put("oaid", SharedUtil.getString("OAID"));
        object.put("qudao",SharedUtil.getString("appStore"));
        // 广告位置
        object.put("position", position);
        // The boolean becomes one of two fixed strings, the first for a completed view and the
        // second otherwise.
        object.put("isAll", iswancheng?"完整":"非完整");
        object.put("banbenWai", WelcomeActivity.getPackageInfo(AppContext.getContext()).versionName);
        // The call is asynchronous and the method returns at once. A failure only reaches the log
        // and standard output, so callers get no success or failure signal.
        Getmtdate.getmktdate("/Publicapi/Ad/addAdViewLogB", object.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("print", getClass().getSimpleName()+">>>>------responses--1----->" + e);
                System.out.println(e);
            }

            @Override
            public void onNext(String responses) {
                Log.d("print", getClass().getSimpleName()+">>>>------responses------->" + responses);
            }
        });


    }



    /**
     * 广告错误日志日志
     *
     * @param type         传名string
     * @param errorContent 错误内容
     * @param position     广告位置
     */
    public static void adderror(String type, String errorContent, String position,String daiweima) {
        JSONObject object = new JSONObject();
        if (SharedUtil.getString("userID") != null) {
            object.put("userToken", SharedUtil.getString("userID"));
        } else {
            object.put("joinType", AppContext.getContext().getString(R.string.joinType));
        }
        object.put("type", type);
        // 手机型号
        object.put("shebeiNo", (Build.BRAND + Build.MODEL) + LoginActivity.getPesudoUniqueID());
        // 广告位置
        object.put("position", position);
        // 错误内容
        object.put("errorContent", errorContent);
        object.put("oaid", SharedUtil.getString("OAID"));
        object.put("qudao",SharedUtil.getString("appStore"));
        object.put("daiweima", daiweima);
        // 平台
        object.put("pingtai", "穿山甲");
        object.put("banbenWai", WelcomeActivity.getPackageInfo(AppContext.getContext()).versionName);
        // Same asynchronous pattern as the view log, but errors go only to System.out, and replies
        // go to Log.d.
        Getmtdate.getmktdate("/Publicapi/Ad/addAdErrorLogB", object.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                System.out.println(e);
            }

            @Override
            public void onNext(String responses) {
                Log.d("print", getClass().getSimpleName()+">>>>---xx---错误日志------->" + responses);

            }
        });


    }

    /**
     * 获取广告是否开启   true 显示广告     false 不显示广告
     * @return
     */
    public static boolean getadopen(){

        // These log lines call each check once more, so both checks, including the JSON parse, run
        // twice per call.
        Log.d("print", ">>>>----------gettimeisshow()--1->" + gettimeisshow());
        Log.d("print", ">>>>----------gettimefanwei()--1->" + gettimefanwei());

        // Ads show only when all three hold; the first is a stored boolean under key "301".
        if (SharedUtil.getBoolean("301") && gettimeisshow() && gettimefanwei()) {
            return true;
        }
        return false;
    }

    /**
     * 检测vip剩余时间，剩余小时数大于 viptimelookadtime 时返回false 不显示广告
     * @return
     */
    public static boolean gettimefanwei(){
        // The VIP limit applies only while flag "306" is set; otherwise the method returns true.
        if (SharedUtil.getBoolean("306")) {

                Log.d("print", ">>>>--------1----->" + SharedUtil.getLong("viptimelookadtime"));
                    // Integer division truncates the hours. With 5.9 hours left and a threshold of
                    // 5 the result is 5, which is not greater than 5, so ads stay allowed. A past
                    // expiry time gives a negative value, which never exceeds a non-negative
                    // threshold.
                    if ((SharedUtil.getLong("viptimelong") - System.currentTimeMillis()) / 1000 / 60 / 60 > SharedUtil.getLong("viptimelookadtime")) {

                        return false;
                    }

        }

        return true;
    }


    /**
     * 检测时间是否 符合广告显示规则  不符合返回 false 不显示广告
     * @return
     */
    public static boolean gettimeisshow() {

        // With flag "318" off, no time window applies and ads are allowed.
        if (!SharedUtil.getBoolean("318")){
            return true;
        }
        String timestr = SharedUtil.getString("318str");

        //  周几
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Subtracting 1 and mapping 0 to 7 gives
        // Monday=1 through Sunday=7, the scale compared with getXq.
        int i = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (i ==0){
            i = 7;
        }
        try {
            // Any exception, such as malformed JSON or a missing list causing a null dereference,
            // is caught below and allows ads.
            Timeentity timeentity = new Gson().fromJson(timestr, Timeentity.class);
            List<Timeentity.JzdateBean> jzdate = timeentity.getJzdate();
            boolean shui = false;

            // The first entry for today whose times parse decides the result; later entries for
            // the same day are not examined.
            for (Timeentity.JzdateBean jzdateBean : jzdate) {
                if (jzdateBean.getXq()==i){
                    // 获取毫秒的时间戳
                    long milliseconds = calendar.getTimeInMillis();
                    SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    long startTime;
                    long endTime;
                    try {

                        // Each bound is today's date plus the stored time and ":00". For example,
                        // a ks of "12:30" gives "<today> 12:30:00". The "yyyy-MM-dd HH:mm" pattern
                        // stops before the trailing seconds, which parse(String) leaves unread.
                        startTime = dateFormat1.parse(dateFormat.format(new Date()) + " " + jzdateBean.getKs() + ":00").getTime();
                        endTime = dateFormat1.parse(dateFormat.format(new Date()) + " " + jzdateBean.getJs() + ":00").getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // A parse failure marks the day as blocked, then tries the next entry.
                        shui = true;
                        continue;
                    }

                    // Ads show only outside the window. A time exactly on startTime or endTime
                    // counts as inside, so ads stay hidden.
                    if (milliseconds > endTime || milliseconds < startTime) {
                        return true;
                    }else {
                        return false;
                    }


                }
            }
            // Reached when no entry for today parsed. If any entry for today failed to parse, ads
            // are hidden; if no entry matched today, ads are allowed.
            if (shui){
                return false;
            }
            return true;
        }catch (Exception e){
            return true;
        }

    }



    /**
     * Callback with a single no-argument confirmation method.
     */
    public interface OnClickusersListeners {
        void onOk();
    }




}
