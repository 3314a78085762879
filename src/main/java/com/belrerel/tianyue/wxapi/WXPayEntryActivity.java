/*
 * onCreate and onNewIntent both pass the intent to the WeChat SDK, which calls onResp. A pay
 * response posts a sticky FirstEvent on success or toasts on cancel or failure, and responses of
 * other types are ignored. Every response ends with finish, and an intent the SDK does not handle
 * finishes at once.
 */
package com.belrerel.tianyue.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.belrerel.tianyue.entity.FirstEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调页（包名与类名由微信约定）。支付成功时发出粘性事件 FirstEvent("wxpaysuccess")，
 * MemberActivity 收到含 "success" 的消息后刷新个人信息；取消或失败只做提示。处理完即关闭，本页没有界面。
 * The paid state itself is decided by the profile the backend returns, not by this page.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the app id from WXEntryActivity, without the signature flag.
        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.WX_APP_ID);
        // Not a message from WeChat: nothing to handle.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent now being handled when the activity is
        // reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("print", getClass().getSimpleName() + ">>>>----微信支付回调------->" + baseResp.getType() + " " + baseResp.errCode + " " + baseResp.errStr);
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Sticky, so MemberActivity gets it even if it registers after this post.
                EventBus.getDefault().postSticky(new FirstEvent("wxpaysuccess"));
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                // The toast uses the application context, not this activity, which finishes right
                // after.
                Toast.makeText(getApplicationContext(), "支付取消", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Responses of other types also end here, so the page never stays open after a response.
        finish();
    }
}
