/*
 * Fetches the customer-service contact and email for this app's joinType from the server and shows
 * them in two text views. The page has a close button and a transparent status bar with dark
 * icons.
 */
package com.belrerel.tianyue.view.sonview.my;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belrerel.tianyue.R;
import com.belrerel.tianyue.entity.Contactentity;
import com.belrerel.tianyue.utils.Getmtdate;

/**
 * 联系客服：显示后台返回的客服微信号和邮箱。
 */
public class ContactmeActivity extends AppCompatActivity {

    private TextView kefuwxtext, emailtext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactme);
        Window window = getWindow();
        // Same status bar setup as the other pages here: content under a transparent bar with dark
        // icons from Lollipop on, and a translucent bar before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        kefuwxtext = findViewById(R.id.kefuwxtext);
        emailtext = findViewById(R.id.emailtext);
        // Called last so both text views are bound before any reply can arrive.
        getContact();
    }

    private void getContact() {
        JSONObject jsonObject = new JSONObject();
        // Only joinType is sent; no user token is part of this request.
        jsonObject.put("joinType", getString(R.string.joinType));
        Getmtdate.getmktdate("/Weituyun/Salewxcode/getkefuWx", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onNext(String s) {
                Contactentity contactentity = new Gson().fromJson(s, Contactentity.class);
                Log.d("print", getClass().getSimpleName() + ">>>>-----客服-------->" + contactentity);
                // A reply with another code, or with no info, leaves both fields at their layout
                // text and shows no message.
                if (contactentity.getCode() == 1 && contactentity.getInfo() != null) {
                    kefuwxtext.setText(contactentity.getInfo().getKefuWx());
                    emailtext.setText(contactentity.getInfo().getEmail());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("print", getClass().getSimpleName() + ">>>>-----客服失败-------->" + e);
                // On failure the user is asked to check the network, and the page stays open
                // showing its layout text.
                Toast.makeText(ContactmeActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
