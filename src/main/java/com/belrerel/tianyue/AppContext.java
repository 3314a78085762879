/*
 * Sets up the whole application process: it installs a crash handler, initialises SharedUtil,
 * keeps the application context in a static field for code that has no Context of its own, and
 * records a channel id read from the manifest meta-data. The analytics, phone-number auth,
 * device-identifier and ad SDKs start only once the "privacy" flag in SharedUtil is true. If that
 * flag is still false at launch, a background thread checks it once per second and runs initsdk
 * the first time it becomes true. initsdk reads back the "appStore" value that onCreate writes, so
 * that write has to happen before it.
 */
package com.belrerel.tianyue;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.belrerel.tianyue.utils.SharedUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhihu.matisse.CrashHandler;

public class AppContext extends Application {
    /**
     * Assigned in onCreate, so it is null until the Application has been created.
     */
    public static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(this);
        JLibrary.InitEntry(this);
        // SharedUtil has to be initialised here because the channel write and the privacy reads
        // below depend on it.
        SharedUtil.init(this);
        mContext = getApplicationContext();
        // This default channel id is kept when the meta-data value is empty or the package lookup
        // fails.
        String appStore = "1000";
        /**
         * 获取渠道
         */
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Object object = appInfo.metaData.get("QD_CHANNEL_ID");
            if (!TextUtils.isEmpty(object.toString())) {
                appStore = object.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The channel is persisted so that initsdk, which may run later on the polling thread,
        // reads the same value.
        SharedUtil.putString("appStore", appStore);
        if (SharedUtil.getBoolean("privacy")) {
            initsdk();
        } else {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Once initsdk has run, the loop condition is false, so the thread exits after
                    // a single initialisation.
                    while (!SharedUtil.getBoolean("privacy")) {
                        try {
                            sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (SharedUtil.getBoolean("privacy")) {
                            initsdk();
                        }
                    }
                }
            }.start();
        }
    }

    private void initsdk() {
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY".trim(),SharedUtil.getString("appStore"),UMConfigure.DEVICE_TYPE_PHONE,"YOUR_UMENG_PUSH_SECRET".trim());
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(true);
        PhoneNumberAuthHelper mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(this, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                Log.e("init", "onTokenSuccess: " + s);
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e("init", "onTokenFailed: " + s);
            }
        });
        mAlicomAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET");
        mAlicomAuthHelper.getReporter().setLoggerEnable(false);
        // The listener stores the device identifier under "OAID", or a fixed marker when the
        // supplier is missing or reports no support.
        MdidSdkHelper.InitSdk(this, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean b, IdSupplier idSupplier) {
                if (idSupplier == null || !idSupplier.isSupported()) {
                    SharedUtil.putString("OAID", "**");
                } else {
                    SharedUtil.putString("OAID", idSupplier.getOAID());
                }
            }
        });
        TTAdManagerHolder.init(getContext());
    }
}
