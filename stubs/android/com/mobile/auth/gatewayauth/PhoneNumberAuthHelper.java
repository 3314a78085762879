// Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth): a plain sign-in
// service, not the vendor's. It hands out a token for the number the device itself reports
// (TelephonyManager.getLine1Number()) and fails when the device reports none. Only the members
// the app calls are here.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class PhoneNumberAuthHelper {

    /** 获取token成功 */
    private static final String CODE_SUCCESS = "600000";
    /** 无法获取本机号码（无SIM卡或运营商未下发号码） */
    private static final String CODE_NO_NUMBER = "600007";
    /** 未设置秘钥 */
    private static final String CODE_NO_SDK_INFO = "600017";

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener tokenResultListener;
    private String authSDKInfo;
    private final PnsReporter reporter = new PnsReporter();

    private PhoneNumberAuthHelper() {
    }

    /**
     * One helper per process; each call makes the given listener the one that gets the answers.
     */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        if (listener != null) {
            instance.tokenResultListener = listener;
        }
        return instance;
    }

    /**
     * The app's secret for the service. No token is handed out before it is set.
     */
    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    /**
     * Asks for a login token for this device's own number. The answer goes to the current
     * listener on the main thread: onTokenSuccess with {"code":"600000","msg":...,"token":...},
     * where the token is the number in Base64 (NO_WRAP, UTF-8), or onTokenFailed with a failure
     * code. The number is read locally, so timeout (ms) is never reached here.
     */
    public void getLoginToken(Context context, int timeout) {
        final TokenResultListener listener = tokenResultListener;
        String result;
        boolean success = false;
        if (TextUtils.isEmpty(authSDKInfo)) {
            result = json(CODE_NO_SDK_INFO, "秘钥未设置", null);
        } else {
            String number = readLine1Number(context);
            if (TextUtils.isEmpty(number)) {
                result = json(CODE_NO_NUMBER, "无法获取本机号码", null);
            } else {
                String token = Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                result = json(CODE_SUCCESS, "获取token成功", token);
                success = true;
            }
        }
        if (reporter.isLoggerEnable()) {
            Log.d("PhoneNumberAuthHelper", "getLoginToken: " + (success ? CODE_SUCCESS : result));
        }
        if (listener == null) {
            return;
        }
        final String answer = result;
        final boolean ok = success;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onTokenSuccess(answer);
                } else {
                    listener.onTokenFailed(answer);
                }
            }
        });
    }

    /**
     * Null when there is no telephony service, no number, or no permission to read it.
     */
    private static String readLine1Number(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return null;
            }
            String number = telephonyManager.getLine1Number();
            return number == null ? null : number.trim();
        } catch (SecurityException e) {
            return null;
        }
    }

    private static String json(String code, String msg, String token) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("msg", msg);
            if (token != null) {
                object.put("token", token);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }
}
