/*
 * Sends trimmed feedback text to the server together with the stored token and joinType. On a
 * success reply, the server's message appears in a dialog whose cancel callback closes the page;
 * any other reply's message appears as a toast. Empty input is rejected locally before any request
 * is made.
 */
package com.belrerel.tianyue.view.sonview.my;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belrerel.tianyue.R;
import com.belrerel.tianyue.entity.Codeentity;
import com.belrerel.tianyue.utils.Getmtdate;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.utils.Showdiog;

/**
 * 意见反馈：内容提交到后台，后台的回复用对话框显示，关闭对话框即关闭本页。
 */
public class FeedbackActivity extends AppCompatActivity {

    /**
     * The single input, read when the send button is tapped.
     */
    private EditText feedbackedit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Window window = getWindow();
        // Content is laid out under a transparent status bar with dark icons from Lollipop on;
        // earlier versions get a translucent bar.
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
        feedbackedit = findViewById(R.id.feedbackedit);
        findViewById(R.id.sendbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces or newlines counts as empty; for
                // example, "  " is rejected with a prompt and nothing is sent.
                String content = feedbackedit.getText().toString().trim();
                if (content.isEmpty()) {
                    Toast.makeText(FeedbackActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                addFeedback(content);
            }
        });
    }

    private void addFeedback(String content) {
        JSONObject jsonObject = new JSONObject();
        // Whatever is stored under "userID" goes in as the token; the settings page writes null
        // there on sign-out.
        jsonObject.put("userToken", SharedUtil.getString("userID"));
        jsonObject.put("content", content);
        jsonObject.put("joinType", getString(R.string.joinType));
        Getmtdate.getmktdate("/Publicapi/User/addFeedback", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onNext(String s) {
                Log.d("print", getClass().getSimpleName() + ">>>>-----反馈-------->" + s);
                // The reply can come after the user has left the page. A finishing or destroyed
                // activity cannot show a dialog, so in that case the reply is only logged.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                Codeentity codeentity = new Gson().fromJson(s, Codeentity.class);
                // Code 1 means success, and the server's msg becomes the dialog text.
                if (codeentity.getCode() == 1) {
                    new Showdiog().showfeedback(FeedbackActivity.this, codeentity.getMsg(), new Showdiog.OnClickListeners() {
                        @Override
                        public void determine() {

                        }

                        @Override
                        public void onCancel() {
                            // Only the onCancel callback closes the page; determine does nothing.
                            finish();
                        }
                    });
                } else {
                    // On any other code the page stays open with the typed text, so the user can
                    // edit it and send again.
                    Toast.makeText(FeedbackActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("print", getClass().getSimpleName() + ">>>>-----反馈失败-------->" + e);
                // A failed request also keeps the text, and no dialog is shown.
                Toast.makeText(FeedbackActivity.this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
