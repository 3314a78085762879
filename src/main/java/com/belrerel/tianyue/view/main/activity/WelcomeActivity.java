/*
 * Runs the app's startup screen: it makes the status bar transparent, records the screen size,
 * shows a privacy dialog on first run, and closes the app if the signing certificate does not
 * match, an su binary is found, or a proxy or VPN is active. It then schedules a runnable that
 * asks Yunminselecor for a reachable server. On success, isshowad fetches the ad and feature
 * switches into SharedUtil, and startmain opens the splash or main screen. Order matters:
 * checkDangerousPermissions can post the runnable before the later checks in onCreate run, so each
 * failing check cancels it with removeCallbacks before finishing. A new calendar day also triggers
 * upload of the previous day's merit count.
 */
package com.belrerel.tianyue.view.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.belrerel.tianyue.R;
import com.belrerel.tianyue.adutil.AdUtils;
import com.belrerel.tianyue.entity.AbStatusVestentity;
import com.belrerel.tianyue.entity.Cityentity;
import com.belrerel.tianyue.entity.CodeBean;
import com.belrerel.tianyue.utils.Getmtdate;
import com.belrerel.tianyue.utils.NetWorkUtils;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.utils.Showdiog;
import com.belrerel.tianyue.utils.SignUtil;
import com.belrerel.tianyue.view.sonview.my.login.LoginActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WelcomeActivity extends BaseActivity {


    /**
     * Assigned only on the first-run path; the agree button dismisses it through this field.
     */
    private AlertDialog privacyDialog;
    /**
     * Built on the main thread, so the runnable runs there; keeping it as a field lets onCreate
     * cancel the pending post.
     */
    private Handler handler = new Handler();
    /**
     * Posted by checkDangerousPermissions. A server found leads to isshowad and then to the next
     * screen; no reachable server shows a blocking message instead.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Yunminselecor.getInstance().getyuing(new Yunminselecor.OnClickListeners() {
                @Override
                public void onsuccess(String str) {
                    Log.d("print", this.getClass().getSimpleName() + ">>>>-线程--域名---------->" + Yunminselecor.isMainThread() + str);
                    isshowad();
                }

                @Override
                public void onerror() {
                    Showdiog showdiog = new Showdiog();
                    showdiog.shownowifitime(WelcomeActivity.this, "尊敬的用户，由于您当前拒绝或禁止软件的联网控制权限，请修改权限后，再次重启APP谢谢您的理解与配合。如有疑问请联系客服邮箱解决您的问题。邮箱： support@mail.example");
                }
            });

        }
    };
    boolean fast = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);//设置状态栏的颜色（透明）
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//设置透明状态栏
        }
        DisplayMetrics mCm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mCm);//获取DisplayMetrics对象
        int width = mCm.widthPixels;//宽的像素
        int height = mCm.heightPixels;//高的像素
        // Stores the size as a "width*height" string, for example "1080*2340", and also as two
        // ints; all three keys hold pixel counts.
        SharedUtil.putString("widthheight", width + "*" + height);
        SharedUtil.putInt("dpwidth", width);
        SharedUtil.putInt("dpheight", height);

        float density = mCm.density;
        int densityDpi = mCm.densityDpi;
        Log.d("print", this.getClass().getSimpleName() + ">>>>------------->分辨率：" + width + "x" +
                height + "屏幕密度：(1英寸有160个像素时密度为1)" + density + "屏幕密度DPI(1英寸含有像素数)：" + densityDpi + "屏幕宽度dp" + width / density);
        // When the activity is not its task's root, a launcher MAIN intent means the app is
        // already running, so this extra copy closes instead of starting a second startup flow.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        SharedUtil.putBoolean("AlicomAuth", true);
        // Anything other than a stored true means the user has not yet agreed, so the dialog is
        // shown and server lookup waits for the agree button.
        boolean isfirtuse = SharedUtil.getBoolean("privacy");
        if (!isfirtuse) {
            int length = getString(R.string.app_name).length();
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null);
            TextView textservice = dialogView.findViewById(R.id.textservice);
            SpannableStringBuilder msgspan = new SpannableStringBuilder();
            msgspan.append("");
            msgspan.append("\t\t\t\t感谢您使用本软件，请您认真阅读以下特向您说明的内容:\n" +
                    "1.为向您提供木鱼相关基本功能，我们会收集、使用必要的信息。\n" +
                    "2.在您使用本产品服务的过程中，使用某些功能时会请求相关权限，您可以自行选择是否授权相关功能对应之权限，您可以在隐私政策中了解详细情况。\n" +
                    "3.我们会采取业界先进的安全措施保护您信息安全。\n" +
                    "4.未经您同意，我们不会从第三方处获取、共享或向其提供您的信息。\n" +
                    "阅读完整版《用户协议》和《隐私政策》了解全部的条款内容，感谢您的支持。");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(WelcomeActivity.this, WebViewActivity.class);
                    intent.putExtra("title", getString(R.string.app_name) + "用户协议");
                    intent.putExtra("url", getString(R.string.userPolicy));
                    startActivity(intent);
                }
            };
            // 195 to 199 and 202 to 206 are fixed character offsets into the message appended
            // above; editing that text moves what these spans cover.
            msgspan.setSpan(clickableSpan, 195, 199, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textservice.setText(msgspan);

            clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(WelcomeActivity.this, WebViewActivity.class);
                    intent.putExtra("title", getString(R.string.app_name) + "隐私政策");
                    intent.putExtra("url", getString(R.string.privacyPolicy));
                    startActivity(intent);
                }
            };
            msgspan.setSpan(clickableSpan, 202, 206, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textservice.setText(msgspan);
            //设置字体颜色
            msgspan.setSpan(new ForegroundColorSpan(Color.parseColor("#0038FF")), 195, 199, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textservice.setMovementMethod(LinkMovementMethod.getInstance());
            textservice.setText(msgspan);
            msgspan.setSpan(new ForegroundColorSpan(Color.parseColor("#0038FF")), 202, 206, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textservice.setMovementMethod(LinkMovementMethod.getInstance());
            textservice.setText(msgspan);
            // Colors the two characters that end 14 before the end of the message; for length L
            // that is the range L-16 up to L-14.
            msgspan.setSpan(new ForegroundColorSpan(Color.parseColor("#0038FF")), msgspan.length() - 16, msgspan.length() - 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textservice.setMovementMethod(LinkMovementMethod.getInstance());
            textservice.setHighlightColor(Color.TRANSPARENT);

            // Closes without storing "privacy", so the dialog appears again on the next launch.
            dialogView.findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // Agreeing stores the flag, resets both merit counters to 0 and the merit label, and
            // only then starts server lookup.
            dialogView.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    privacyDialog.dismiss();
                    SharedUtil.putBoolean("privacy", true);
                    SharedUtil.putInt("Meritandvirtue", 0);
                    SharedUtil.putInt("todayMeritandvirtue", 0);
                    SharedUtil.putString("muyumsg", "功德");
                    checkDangerousPermissions();
                }
            });
            privacyDialog = new AlertDialog.Builder(this, R.style.TransparentDialog)
                    .setView(dialogView)
                    .create();
            // Not cancelable, so back or outside taps cannot skip the choice.
            privacyDialog.setCancelable(false);
            privacyDialog.show();
        } else {
            checkDangerousPermissions();
        }
        //logo版本
        TextView sourceid = findViewById(R.id.sourceid);
        Log.d("print", this.getClass().getSimpleName() + ">>>>-------签名------>" + SignUtil.getAppSignatureMD5(WelcomeActivity.this, getApplicationContext().getPackageName()));
        // Compares the MD5 of the app's signing certificate with a fixed value; on a mismatch it
        // cancels any posted lookup and finishes.
        if (!SignUtil.getAppSignatureMD5(WelcomeActivity.this, getApplicationContext().getPackageName()).equals("76273b2dca2dde030a9fd016e32ffe82")) {
            Toast.makeText(this, "请勿篡改app", Toast.LENGTH_SHORT).show();
            handler.removeCallbacks(runnable);
            finish();
            return;
        }
        PackageInfo packageInfo = getPackageInfo(this);
        sourceid.setText(packageInfo.versionName);
        // isRoot, isWifiProxy and checkVPN follow the same pattern: a toast, then the posted
        // runnable is removed before finish, because it may already be queued.
        if (isRoot()) {
            Toast.makeText(this, "手机已经Root", Toast.LENGTH_SHORT).show();
            handler.removeCallbacks(runnable);
            finish();
            return;
        }
        if (isWifiProxy(this) || checkVPN(this)) {
            Toast.makeText(this, "检测到手机开启vpn或者代理", Toast.LENGTH_SHORT).show();
            handler.removeCallbacks(runnable);
            finish();
            return;
        }

        // Reset on every launch; isshowad sets "showad" to true only when the server's global
        // switch is on.
        SharedUtil.putBoolean("showad", false);
        SharedUtil.putBoolean("showOnekeylook", true);
        SharedUtil.putBoolean("updateapk", true);
        // The "MMdd" string is the day key. For example, stored "0311" and today "0312" mark a new
        // day: a non-zero count is uploaded, the counter is zeroed, and today's full date is
        // saved.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("MMdd");
        String today = sDateFormat.format(new java.util.Date());
        String newdatestask = SharedUtil.getString("newdatestask");
        if (!today.equals(newdatestask)) {
            SharedUtil.putString("newdatestask", today);
            if (SharedUtil.getInt("todayMeritandvirtue") != 0) {
                // Must run before the reset and date update below, because addgongde reads
                // "todayMeritandvirtue" and "Meritandvirtuedate" while building its request.
                addgongde();

            }
            SharedUtil.putInt("todayMeritandvirtue", 0);
            SimpleDateFormat sDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            String date = sDateFormat2.format(new java.util.Date());
            SharedUtil.putString("Meritandvirtuedate", date);
        }
    }

    /**
     * Sends the stored date, yesterday's merit count and the user token to the server. It does nothing when no "userID" is
     * stored, and the reply is only parsed and logged.
     */
    private void addgongde() {
        if (SharedUtil.getString("userID") == null) return;
        // The JSON is built at call time, so it captures the previous day's date and count before
        // onCreate overwrites them.
        com.alibaba.fastjson.JSONObject jsonArray = new com.alibaba.fastjson.JSONObject();
        jsonArray.put("userToken", SharedUtil.getString("userID"));
        jsonArray.put("chaozuoDate", SharedUtil.getString("Meritandvirtuedate"));
        jsonArray.put("num", SharedUtil.getInt("todayMeritandvirtue"));
        Getmtdate.getmktdate("/Apis/Muyu/addGongdeLog", jsonArray.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onError(Throwable e) {
                System.out.println(e);

            }

            @Override
            public void onNext(String s) {
                CodeBean codeBean = new Gson().fromJson(s, CodeBean.class);
                Log.d("print", this.getClass().getSimpleName() + ">>>>---xx---------->" + codeBean);
                int code = codeBean.getCode();

            }

            @Override
            public void onCompleted() {
            }
        });
    }

    //判断是否root
    private boolean isRoot() {
        boolean bool = false;
        try {
            // Reports root when an su binary exists at either path; if the file check throws, the
            // result stays false.
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
                bool = false;
            } else {
                bool = true;
            }
        } catch (Exception e) {
        }
        return bool;
    }

    //判断手机是否设置代理
    public static boolean isWifiProxy(Context context) {
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = android.net.Proxy.getHost(context);
            proxyPort = android.net.Proxy.getPort(context);
        }
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

    //判断手机是否开启VPN
    public static boolean checkVPN(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        if (networkInfo == null) {
            return false;
        }
        return networkInfo.isConnected();
    }


    /**
     * Asynchronous: it fetches the caller's public address as JSON, stores its "origin" value
     * under "ip" and a fixed "city" value, and ignores request and parse failures.
     */
    public static void getip() {
        String url = System.getProperty("tianyue.server") != null ? System.getProperty("tianyue.server") + "/ip" : "https://httpbin.org/ip";
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String res = response.body().string();
                    Cityentity cityentity = new Gson().fromJson(res, Cityentity.class);
                    SharedUtil.putString("city", "xx");
                    SharedUtil.putString("ip", cityentity.getOrigin());
                    Log.d("print", this.getClass().getSimpleName() + ">>>>--ip----------->" + cityentity.getOrigin());
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Returns the package info for this app, or null if the lookup throws.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean networkAvailable = NetWorkUtils.isNetworkAvailable(this);
        if (!networkAvailable) {
            new Showdiog().shownowifi(this);
        }
    }


    /**
     * Posts the server lookup runnable after 200 ms; a later check in onCreate can still cancel it
     * in that window.
     */
    public void checkDangerousPermissions() {
        handler.postDelayed(runnable, 200);
    }

    /**
     * Sends joinType, version name and the stored "appStore" value. A reply stores the switches
     * and moves on through startmain, while an error shows a message and stays on this screen.
     */
    public void isshowad() {
        com.alibaba.fastjson.JSONObject jsonArray = new com.alibaba.fastjson.JSONObject();
        jsonArray.put("joinType", getString(R.string.joinType));
        jsonArray.put("version", getPackageInfo(WelcomeActivity.this).versionName);
        jsonArray.put("downloadSource", SharedUtil.getString("appStore"));
        Getmtdate.getmktdate("/Newtool/Onoff/getOnAbStatus", jsonArray.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {
                System.out.println("xx");

            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                Log.d("print", this.getClass().getSimpleName() + ">>>>----iss   --------->" + e);
                Showdiog showdiog = new Showdiog();
                showdiog.shownowifitime(WelcomeActivity.this, "非常抱歉，您当前设备网络异常，请检查您的网络状态后重试，或联系邮箱客服(service@mail.example)");
            }

            @Override
            public void onNext(String s) {
                Log.d("print", this.getClass().getSimpleName() + ">>>>----responses--------->" + s);
                AbStatusVestentity abStatusVestentity = new Gson().fromJson(s, AbStatusVestentity.class);
                AbStatusVestentity.InfoBean infoBean = abStatusVestentity.getInfo();
                // With the global switch on, each feature flag comes from the server; otherwise
                // every flag is forced false. Both branches still store the text, timing and
                // message values.
                if (infoBean.isQuanju()) {
                    boolean c301 = infoBean.isC301();
                    SharedUtil.putBoolean("301", c301);
                    SharedUtil.putBoolean("251", infoBean.isC251());// 开屏
                    SharedUtil.putBoolean("252", infoBean.isC252());
                    SharedUtil.putBoolean("319", infoBean.getC319().isStatus());
                    SharedUtil.putString("319str", infoBean.getC319().getInstructions());
                    // The instruction text is parsed as a number and scaled by 1000, so "5" is
                    // stored as 5000; a non-numeric value throws here.
                    SharedUtil.putLong("lookadtime", Integer.parseInt(infoBean.getC319().getInstructions()) * 1000);

                    SharedUtil.putBoolean("306", infoBean.getC306().isStatus());
                    SharedUtil.putString("306str", infoBean.getC306().getInstructions());
                    // Unlike "lookadtime", this value is stored as parsed, without scaling.
                    SharedUtil.putLong("viptimelookadtime", Integer.parseInt(infoBean.getC306().getInstructions()));

                    SharedUtil.putBoolean("318", infoBean.getC318().isStatus());
                    // Turns &quot;, &lt; and &gt; back into characters and the literal "/n" into a
                    // newline. None of these patterns has regex metacharacters, so replaceAll
                    // matches them literally.
                    String message = infoBean.getC318().getInstructions().replace("&quot;", "\"").replaceAll("/n", "\n").replaceAll("&lt;", "<").replaceAll("&gt;", ">");
                    SharedUtil.putString("318str", message);
                    SharedUtil.putBoolean("showad", true);

                } else {
                    SharedUtil.putBoolean("301", false);
                    SharedUtil.putBoolean("251", false);// 开屏
                    SharedUtil.putBoolean("252", false);
                    SharedUtil.putBoolean("319", false);
                    SharedUtil.putString("319str", infoBean.getC319().getInstructions());
                    SharedUtil.putLong("lookadtime", Integer.parseInt(infoBean.getC319().getInstructions()) * 1000);

                    SharedUtil.putBoolean("306", false);
                    SharedUtil.putString("306str", infoBean.getC306().getInstructions());
                    SharedUtil.putLong("viptimelookadtime", Integer.parseInt(infoBean.getC306().getInstructions()));
                    SharedUtil.putBoolean("318", false);
                    // Same decoding as in the other branch, so "318str" has the same format
                    // whatever the switch.
                    String message = infoBean.getC318().getInstructions().replace("&quot;", "\"").replaceAll("/n", "\n").replaceAll("&lt;", "<").replaceAll("&gt;", ">");
                    SharedUtil.putString("318str", message);
                    SharedUtil.putBoolean("showad", false);
                }
                startmain();
            }
        });
    }

    /**
     * Logs the app open, then goes to the splash screen only when AdUtils reports ads open and
     * switch "251" is on, and otherwise to MainActivity. finish removes this screen so back does
     * not return to it.
     */
    private void startmain() {
        LoginActivity.addOpenAPP("启动APP", this);
        Intent intent;
        Log.d("print", this.getClass().getSimpleName() + ">>>>-----xx" + "-------->" + AdUtils.getadopen());
        Log.d("print", this.getClass().getSimpleName() + ">>>>-------xx" + "------>" + SharedUtil.getBoolean("251"));
        if (AdUtils.getadopen() && SharedUtil.getBoolean("251")) {
            //开屏
            intent = new Intent(WelcomeActivity.this, CSJSplashActivity.class);
        } else {
            intent = new Intent(WelcomeActivity.this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

}
