/*
 * Runs the phone-number login flow. onCreate wires a close button and a login button, and the
 * login button calls getLoginToken through OnMultiClickListener. getLoginToken builds an SDK
 * helper whose listener, when the token is accepted, passes it to oneKeyLogin. oneKeyLogin posts
 * the token and channel fields to the backend and, on a usable reply, hands off to the static
 * refreshProfileThenFinish, which WXEntryActivity also calls. All state shared across these steps
 * lives in SharedUtil keys: "userID", "updateuserinfo", "ismemberjiangli", "appStore" and "OAID".
 */
package com.belrerel.tianyue.view.sonview.my.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belrerel.tianyue.R;
import com.belrerel.tianyue.entity.FirstEvent;
import com.belrerel.tianyue.entity.Loginentity;
import com.belrerel.tianyue.utils.Getmtdate;
import com.belrerel.tianyue.utils.OnMultiClickListener;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.view.main.activity.MainActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 本机号码一键登录：号码认证 SDK 给出本机号码的 token，后台换成 userToken 存为 "userID"，
 * 然后刷新个人信息并关闭本页。取号失败（无SIM卡、无号码）时提示，页面保持可用。
 */
public class OneKeyLoginActivity extends AppCompatActivity {

    /**
     * Reassigned on each getLoginToken call; nothing else in this class reads it.
     */
    private PhoneNumberAuthHelper mAlicomAuthHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onekeylogin);

        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each accepted tap starts a fresh token request through getLoginToken.
        findViewById(R.id.onekeylogin).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getLoginToken();
            }
        });
    }

    /**
     * 向号码认证 SDK 取本机号码的登录 token，结果在主线程回调。
     */
    private void getLoginToken() {
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(this, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                Log.d("print", getClass().getSimpleName() + ">>>>----一键登录取号------->" + s);
                // The SDK can answer after the user has closed the page; a finishing activity
                // neither starts the backend call nor shows a toast.
                if (isFinishing()) return;
                JSONObject tokenRet = JSONObject.parseObject(s);
                String token = tokenRet.getString("token");
                // Any other code, or a missing or empty token, ends silently with no toast, and
                // the page stays open for another tap.
                if ("600000".equals(tokenRet.getString("code")) && !TextUtils.isEmpty(token)) {
                    oneKeyLogin(token);
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.d("print", getClass().getSimpleName() + ">>>>----一键登录取号失败------->" + s);
                if (isFinishing()) return;
                Toast.makeText(OneKeyLoginActivity.this, "无法获取本机号码，请检查SIM卡", Toast.LENGTH_SHORT).show();
            }
        });
        // Set on the helper before the token request below, so the request goes out with it.
        mAlicomAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET");
        // 5000 is the timeout in milliseconds; the result comes back through the listener above,
        // not as a return value.
        mAlicomAuthHelper.getLoginToken(this, 5000);
    }

    /**
     * 用取号 token 登录后台。code 1 时保存 userToken 为 "userID"，其余情况提示后台的 msg。
     */
    private void oneKeyLogin(String accessToken) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", accessToken);
        jsonObject.put("joinType", getString(R.string.joinType));
        jsonObject.put("appStore", SharedUtil.getString("appStore"));
        jsonObject.put("oaid", SharedUtil.getString("OAID"));
        // Getmtdate delivers the reply through onNext or a failure through onError; onCompleted
        // does nothing here.
        Getmtdate.getmktdate("/Publicapi/User/oneKeyLogin", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                // A network failure only toasts, and the page stays open, so another tap asks the
                // SDK for a new token.
                Toast.makeText(OneKeyLoginActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String json) {
                Loginentity loginentity = new Gson().fromJson(json, Loginentity.class);
                Log.d("print", getClass().getSimpleName() + ">>>>----一键登录------->" + loginentity);
                // All three checks must pass: code 1, an info object, and a non-empty userToken.
                // Code 1 with no token falls to the else branch and shows msg or the default text.
                if (loginentity.getCode() == 1 && loginentity.getInfo() != null && !TextUtils.isEmpty(loginentity.getInfo().getUserToken())) {
                    // The token is stored under "userID", which WXEntryActivity later sends as
                    // userToken when binding WeChat.
                    SharedUtil.putString("userID", loginentity.getInfo().getUserToken());
                    Toast.makeText(OneKeyLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    // The activity is not finished here; refreshProfileThenFinish closes it once
                    // the profile request answers, or at once while the jiangli flag is set.
                    refreshProfileThenFinish(OneKeyLoginActivity.this);
                } else {
                    Toast.makeText(OneKeyLoginActivity.this, TextUtils.isEmpty(loginentity.getMsg()) ? "登录失败" : loginentity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * After a login or a WeChat bind: marks the profile for a refetch, refreshes the cached
     * profile and then tells the profile screen and closes activity.
     */
    public static void refreshProfileThenFinish(Activity activity) {
        // 个人页在 onResume 里按此标记重新拉取一次个人信息。
        SharedUtil.putBoolean("updateuserinfo", true);
        // While "ismemberjiangli" is set getUserInfo sends nothing and never calls onOk, so the
        // screen is closed here instead.
        boolean jiangli = SharedUtil.getBoolean("ismemberjiangli");
        // jiangli is read before this call, so the branch below uses the flag as it was before
        // getUserInfo ran.
        MainActivity.getUserInfo(activity.getString(R.string.joinType), new MainActivity.OnClickListeners() {
            @Override
            public void onOk() {
                EventBus.getDefault().post(new FirstEvent("shuaxinguser"));
                activity.finish();
            }
        });
        if (jiangli) {
            EventBus.getDefault().post(new FirstEvent("shuaxinguser"));
            activity.finish();
        }
    }
}
