/*
 * onCreate hands the incoming intent to the WeChat SDK, which calls onResp. Only a successful auth
 * response carrying the expected state and a code goes on to wxBind; anything else finishes at
 * once. wxBind sends the stored "userID" token and the code to the backend. On code 1 it hands off
 * to OneKeyLoginActivity.refreshProfileThenFinish, and otherwise it toasts and finishes.
 */
package com.belrerel.tianyue.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belrerel.tianyue.R;
import com.belrerel.tianyue.entity.Loginentity;
import com.belrerel.tianyue.utils.Getmtdate;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.view.sonview.my.login.OneKeyLoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页（包名与类名由微信约定）。授权成功带回 code 时把微信绑定到当前账号并刷新个人信息；
 * 取消或拒绝时什么也不做。处理完即关闭，本页没有界面。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Shared with WXPayEntryActivity, which registers with the same app id.
     */
    public static final String WX_APP_ID = "wx0000000000000000";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // true turns on the SDK's signature check; WXPayEntryActivity uses the two-argument form.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // Not a message from WeChat: nothing to handle.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("print", getClass().getSimpleName() + ">>>>----微信回调------->" + baseResp.errCode);
        // Only the answer to MyActivity.wxLogin's request (same state) with a code binds WeChat.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            // A wrong state or an empty code falls through to finish, the same as a cancelled or
            // denied auth.
            if ("diandi_wx_login".equals(resp.state) && !TextUtils.isEmpty(resp.code)) {
                wxBind(resp.code);
                // Returning keeps the page open until the reply to wxBind decides when to close
                // it.
                return;
            }
        }
        finish();
    }

    /**
     * 绑定微信：code 1 时刷新个人信息后关闭，否则提示后台的 msg 并关闭。
     */
    private void wxBind(String code) {
        JSONObject jsonObject = new JSONObject();
        // Binds to the account whose token is stored under "userID".
        jsonObject.put("userToken", SharedUtil.getString("userID"));
        jsonObject.put("code", code);
        jsonObject.put("joinType", getString(R.string.joinType));
        Getmtdate.getmktdate("/Publicapi/User/wxBind", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                Toast.makeText(WXEntryActivity.this, "网络异常，绑定微信失败", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onNext(String json) {
                Loginentity loginentity = new Gson().fromJson(json, Loginentity.class);
                Log.d("print", getClass().getSimpleName() + ">>>>----绑定微信------->" + loginentity);
                // Only code 1 counts, and the reply's info is not read, unlike in the one-key
                // login.
                if (loginentity.getCode() == 1) {
                    OneKeyLoginActivity.refreshProfileThenFinish(WXEntryActivity.this);
                } else {
                    Toast.makeText(WXEntryActivity.this, TextUtils.isEmpty(loginentity.getMsg()) ? "绑定微信失败" : loginentity.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}
