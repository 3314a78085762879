/*
 * Settings page with two controls. A switch stores the "automuyu" flag as soon as it changes. A
 * sign-out button clears the stored user fields, posts an event and closes the page.
 */
package com.belrerel.tianyue.view.sonview.my;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.entity.FirstEvent;
import com.belrerel.tianyue.utils.SharedUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：自动敲木鱼开关（"automuyu"）和退出登录。
 */
public class SetcentreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setcentre);
        Window window = getWindow();
        // From Lollipop on, content sits under a transparent status bar with dark icons; earlier
        // versions get a translucent bar.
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

        SwitchCompat automuyuswitch = findViewById(R.id.automuyuswitch);
        // The switch is set from storage before the listener is attached, so the initial state is
        // not written back.
        automuyuswitch.setChecked(SharedUtil.getBoolean("automuyu"));
        automuyuswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 木鱼页每次敲击时读取
                SharedUtil.putBoolean("automuyu", isChecked);
            }
        });

        // Sign-out writes null to the four user keys. The open-app report tests "userID" for null
        // to choose between sending the token and sending joinType.
        findViewById(R.id.signout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除本地用户信息
                SharedUtil.putString("userID", null);//TOKEN 请求网络
                SharedUtil.putString("headimgurl", null);//用户的头像
                SharedUtil.putString("username", null);//用户名字
                SharedUtil.putString("phonenumber", null);//手机号
                // The event carries the tag "MyFragment" and is posted before finish; subscribers
                // to FirstEvent on the default EventBus receive it, and nothing here waits for
                // them.
                EventBus.getDefault().post(new FirstEvent("MyFragment"));
                Toast.makeText(SetcentreActivity.this, "已退出登录", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
