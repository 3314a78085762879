/*
 * Shows the account screen: the user's name, avatar, account, phone, VIP status and two merit
 * counters, plus entries for feedback, sharing, contact, settings and login. Most values are read
 * and written as string, int and boolean keys through SharedUtil, which links this screen to the
 * login flow and other screens. A non-null userID key is treated as being logged in. onCreate
 * binds views and click handlers and raises the updateuserinfo flag. onResume consumes that flag
 * to call getUserInfo once, and subscribes to EventBus until onPause. getUserInfo posts the user
 * token to the server, writes the reply back into SharedUtil and the views, and also fires
 * getContactCode to store an invitation URL.
 */
package com.belrerel.tianyue.view.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belrerel.tianyue.R;
import com.belrerel.tianyue.entity.Contactentity;
import com.belrerel.tianyue.entity.FirstEvent;
import com.belrerel.tianyue.entity.UserInfoentity;
import com.belrerel.tianyue.utils.Getmtdate;
import com.belrerel.tianyue.utils.NetWorkUtils;
import com.belrerel.tianyue.utils.OnMultiClickListener;
import com.belrerel.tianyue.utils.ShareArticle;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.utils.Showbuffer;
import com.belrerel.tianyue.utils.Showdiog;
import com.belrerel.tianyue.utils.Versionname;
import com.belrerel.tianyue.view.sonview.my.ContactmeActivity;
import com.belrerel.tianyue.view.sonview.my.FeedbackActivity;
import com.belrerel.tianyue.view.sonview.my.MemberActivity;
import com.belrerel.tianyue.view.sonview.my.SetcentreActivity;
import com.belrerel.tianyue.view.sonview.my.login.OneKeyLoginActivity;
import com.belrerel.tianyue.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyActivity extends AppCompatActivity {

    private ImageView imagemyheard;
    /**
     * Filled from stored keys in onCreate, then overwritten by getUserInfo whenever the server
     * replies with code 1.
     */
    private TextView mynametext, membertext, memberdatenumber, openmemberbtntext;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * viply and vipnoly are shown as a pair, one visible and one gone, to switch between the
     * member and non-member panels; nologin and myphonely switch between the logged-out and
     * logged-in headers.
     */
    private LinearLayout nologin, myphonely, vipnoly, viply, openmemberbtn, openmemberbtnly;
    private TextView mynumber, myphone, signoutid, meritandvirtue, dateMeritandvirtue;
    /**
     * Runs the delayed ismember reset in getUserInfo; it is built with the looper of the thread
     * constructing the activity, so the posted task runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Waiting dialog for WeChat authorization; it stays null until wxLogin reaches the send step,
     * and onResume closes it once userID is present.
     */
    private Showbuffer showbuffer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_my);

        //透明状态栏
        Window window = getWindow();
        // From Lollipop on, the status bar is drawn transparent and the layout extends beneath it;
        // older versions can only request a translucent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dateMeritandvirtue = findViewById(R.id.dateMeritandvirtue);
        meritandvirtue = findViewById(R.id.Meritandvirtue);
        viply = findViewById(R.id.viply);
        vipnoly = findViewById(R.id.vipnoly);
        memberdatenumber = findViewById(R.id.memberdatenumber);
        membertext = findViewById(R.id.membertext);
        openmemberbtn = findViewById(R.id.openmemberbtn);
        openmemberbtntext = findViewById(R.id.openmemberbtntext);
        // Logged-in users whose due time is still ahead get a prompt chosen by remaining days,
        // those whose due time has passed go to MemberActivity, and anyone without userID is sent
        // to login with a toast. A due time that does not match the pattern lands in the
        // ParseException catch, and nothing visible happens.
        openmemberbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedUtil.getString("userID") != null) {
                    try {
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                        // Milliseconds left until the stored due time, using the same pattern that
                        // getUserInfo stores it in; zero or negative means the membership has
                        // expired.
                        long tt = df.parse(SharedUtil.getString("membershipduetime")).getTime() - new Date().getTime();
                        if (tt > 0) {
                            // Integer division truncates to whole days, so 40 days and 5 hours
                            // left gives 40, which falls in the 31 to 364 range.
                            int day = (int) (tt / 1000 / 60 / 60 / 24);
                            // Remaining days choose the reaction. Below 31 shows prompt type 1, 31
                            // to 364 shows type 2, and every other positive count shows the
                            // permanent-member toast.
                            if (day < 31) {
                                new Showdiog().showviptishi(MyActivity.this, 1);
                            } else if (day < 365 && day >= 31) {
                                new Showdiog().showviptishi(MyActivity.this, 2);
                            } else {
                                Toast.makeText(MyActivity.this, "尊贵的永久会员", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            startActivity(new Intent(MyActivity.this, MemberActivity.class));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    startActivity(new Intent(MyActivity.this, OneKeyLoginActivity.class));
                    Toast.makeText(MyActivity.this, "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        openmemberbtnly = findViewById(R.id.openmemberbtnly);
        openmemberbtnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the tap so the row and the button share one set of rules.
                openmemberbtn.performClick();
            }
        });
        imagemyheard = findViewById(R.id.imagemyheard);
        imagemyheard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the logged-out panel is visible, this opens login. When logged in, it
                // starts WeChat authorization only if the stored username contains the marker
                // text; otherwise the tap does nothing.
                if (nologin.getVisibility() == View.VISIBLE) {
                    startActivity(new Intent(MyActivity.this, OneKeyLoginActivity.class));
                } else {
                    if (SharedUtil.getString("username") != null) {
                        if (SharedUtil.getString("username").contains("绑定微信")) {
                            wxLogin();
                        }
                    }
                }
            }
        });
        mynumber = findViewById(R.id.mynumber);
        // Stored values fill the header at once, so the last known data shows before getUserInfo
        // returns.
        if (SharedUtil.getString("artifact") != null) {
            mynumber.setText("账号：" + SharedUtil.getString("artifact"));
        }
        mynametext = findViewById(R.id.mynametext);
        if (SharedUtil.getString("username") != null) {
            // A username carrying the marker text is replaced by a prompt label rather than shown
            // as a name, and a tap on the header then starts wxLogin.
            if (SharedUtil.getString("username").contains("绑定微信")) {
                mynametext.setText("获取微信头像");
            } else {
                mynametext.setText(SharedUtil.getString("username"));
            }
        }
        myphone = findViewById(R.id.myphone);
        if (SharedUtil.getString("phonenumber") != null) {
            myphone.setText("账号" + SharedUtil.getString("phonenumber"));
        }
        nologin = findViewById(R.id.nologin);
        myphonely = findViewById(R.id.myphonely);

        findViewById(R.id.userheard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the avatar tap, so both header areas behave alike.
                if (nologin.getVisibility() == View.VISIBLE) {
                    startActivity(new Intent(MyActivity.this, OneKeyLoginActivity.class));
                } else {
                    if (SharedUtil.getString("username") != null) {
                        if (SharedUtil.getString("username").contains("绑定微信")) {
                            wxLogin();
                        }
                    }
                }
            }
        });
        // 获取下拉刷新对象
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
        // 设置下拉图标的背景颜色
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        //设置下拉图标的位置偏移
        swipeRefreshLayout.setProgressViewOffset(false, 50, 150);
        //设置下拉图标的颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        //设置下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // 重写onRefresh方法，进行刷新数据
            @Override
            public void onRefresh() {
                // Without a userID no request is made, so the spinner must be stopped here;
                // otherwise getUserInfo's callbacks stop it, or its early return does.
                if (SharedUtil.getString("userID") != null) {
                    getUserInfo();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        findViewById(R.id.rl2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of rl2 to rl5 opens its screen only when logged in, and otherwise sends the
                // user to login with the same toast.
                if (SharedUtil.getString("userID") != null) {
                    startActivity(new Intent(MyActivity.this, FeedbackActivity.class));
                } else {
                    startActivity(new Intent(MyActivity.this, OneKeyLoginActivity.class));
                    Toast.makeText(MyActivity.this, "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.rl3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedUtil.getString("userID") != null) {
                    new ShareArticle().showDialog(MyActivity.this);
                } else {
                    startActivity(new Intent(MyActivity.this, OneKeyLoginActivity.class));
                    Toast.makeText(MyActivity.this, "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.rl4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedUtil.getString("userID") != null) {
                    // The contact screen additionally needs a network connection; without one,
                    // only a toast is shown and nothing is opened.
                    if (NetWorkUtils.isNetworkAvailable(MyActivity.this)) {
                        startActivity(new Intent(MyActivity.this, ContactmeActivity.class));
                    } else {
                        Toast.makeText(MyActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    startActivity(new Intent(MyActivity.this, OneKeyLoginActivity.class));
                    Toast.makeText(MyActivity.this, "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.rl5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedUtil.getString("userID") != null) {
                    startActivity(new Intent(MyActivity.this, SetcentreActivity.class));
                } else {
                    startActivity(new Intent(MyActivity.this, OneKeyLoginActivity.class));
                    Toast.makeText(MyActivity.this, "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.rl6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always shows the same toast, without any check.
                Toast.makeText(MyActivity.this, "已经是最新版本", Toast.LENGTH_SHORT).show();
            }
        });
        signoutid = findViewById(R.id.signoutid);
        signoutid.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Acts only while logged out; once logged in, onResume and getUserInfo hide this
                // view.
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(MyActivity.this, OneKeyLoginActivity.class));
                }
            }
        });
        TextView versionnametext = findViewById(R.id.versionnametext);
        // The version label depends on the stored appStore value as well as the context.
        versionnametext.setText(Versionname.getviersion(SharedUtil.getString("appStore"),MyActivity.this));
        // Raising the flag here makes the first onResume load the user info; later resumes skip
        // the request until something sets the flag again.
        SharedUtil.putBoolean("updateuserinfo", true);
    }

    private IWXAPI api;

    /**
     * Creates and registers the WeChat API with the app id from WXEntryActivity, then sends an
     * authorization request asking for user info. A toast is shown instead when WeChat is not
     * installed. The waiting dialog opened after sending is closed in onResume, once a userID has
     * been stored.
     */
    public void wxLogin() {
        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.WX_APP_ID, true);
        api.registerApp(WXEntryActivity.WX_APP_ID);
        if (api == null || !api.isWXAppInstalled()) {
            Toast.makeText(this, "用户未安装微信", Toast.LENGTH_SHORT).show();
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // The scope asks for profile access, and the state string travels with the request so
            // the reply can be matched to it.
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            api.sendReq(req);
            showbuffer = new Showbuffer().showdialog(MyActivity.this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The logged-in branch closes any pending WeChat dialog, loads user info at most once per
        // raised flag, and shows the stored merit counts.
        if (SharedUtil.getString("userID") != null) {
            if (showbuffer != null) {
                showbuffer.closedialog();
            }
            if (SharedUtil.getBoolean("updateuserinfo")) {
                // The flag is cleared before the request starts, so a failed request is not
                // retried on the next resume.
                SharedUtil.putBoolean("updateuserinfo", false);
                getUserInfo();
            }
            signoutid.setVisibility(View.GONE);

            // Concatenation with an empty string turns the stored int into text.
            dateMeritandvirtue.setText(SharedUtil.getInt("todayMeritandvirtue") + "");
            meritandvirtue.setText(SharedUtil.getInt("Meritandvirtue") + "");
        } else {
            // The logged-out branch resets every panel to its default: placeholder avatar, login
            // button visible, non-member panel with the open button, and both counters at zero.
            Glide.with(MyActivity.this).load(R.drawable.icon_headimg).into(imagemyheard);
            myphonely.setVisibility(View.GONE);
            nologin.setVisibility(View.VISIBLE);
            signoutid.setVisibility(View.VISIBLE);
            signoutid.setText("立即登录");
            viply.setVisibility(View.GONE);
            vipnoly.setVisibility(View.VISIBLE);
            openmemberbtn.setVisibility(View.VISIBLE);
            openmemberbtntext.setText("立即开通");

            dateMeritandvirtue.setText("0");
            meritandvirtue.setText("0");

        }
        // This registration is balanced by onPause. EventBus rejects registering the same
        // subscriber twice, so dropping the unregister would make the next onResume throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so views can be touched directly. The two message checks are
     * independent, so a given event may match either one or neither.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        // Refreshes only the merit counters from stored ints, or zeroes them when logged out.
        if (event.getMsg().equals("MyFragment")) {
            if (SharedUtil.getString("userID") != null) {
                dateMeritandvirtue.setText(SharedUtil.getInt("todayMeritandvirtue") + "");
                meritandvirtue.setText(SharedUtil.getInt("Meritandvirtue") + "");
            } else {
                dateMeritandvirtue.setText("0");
                meritandvirtue.setText("0");
            }
        }
        if (event.getMsg().equals("shuaxinguser")) {
            // Triggers a full server reload, bypassing the updateuserinfo flag.
            getUserInfo();
        }
    }

    /**
     * Has three outcomes. With no userID, it schedules ismember to be cleared after 60000 ms and
     * returns. With ismemberjiangli set, it schedules both flags to be cleared after 30000 ms,
     * stops the spinner and returns without any request. Otherwise it fires getContactCode and
     * posts the token and joinType to the user-info endpoint. The reply then drives every stored
     * key and view below.
     */
    public void getUserInfo() {
        if (SharedUtil.getString("userID") == null) {
            // This return leaves the refresh spinner untouched; onRefresh never reaches this path
            // because it checks userID first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedUtil.putBoolean("ismember", false);
                }
            }, 60000);
            return;
        }
        if (SharedUtil.getBoolean("ismemberjiangli")) {
            // Unlike the field handler, this Handler is created on the calling thread at call
            // time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedUtil.putBoolean("ismember", false);
                    SharedUtil.putBoolean("ismemberjiangli", false);
                }
            }, 30000);
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Runs as a separate request; its result only affects the stored InvitationUrl, not this
        // reply.
        getContactCode();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userToken", SharedUtil.getString("userID"));
        jsonObject.put("joinType", getString(R.string.joinType));
        Getmtdate.getmktdate("/Newtool/Wtypro/obtainUserInfo", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {
                // Both completion and error stop the refresh spinner, so a pull-to-refresh always
                // ends.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNext(String json) {
                UserInfoentity userInfoentity = new Gson().fromJson(json, UserInfoentity.class);
                Log.d("printw", this.getClass().getSimpleName() + ">>>>---个人信息---我的页面--查询余额----->" + userInfoentity.toString());
                // Code 1 means a valid session: switch to the logged-in header, then copy each
                // non-empty field into storage and the views.
                if (userInfoentity.getCode() == 1) {
                    myphonely.setVisibility(View.VISIBLE);
                    nologin.setVisibility(View.GONE);
                    signoutid.setText("退出登录");
                    // The label is updated even though the view is then hidden, so it reads
                    // correctly if the view is shown again later.
                    signoutid.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(userInfoentity.getInfo().getNickname())) {
                        SharedUtil.putString("username", userInfoentity.getInfo().getNickname());
                        mynametext.setText(userInfoentity.getInfo().getNickname());
                    }
                    if (!TextUtils.isEmpty(userInfoentity.getInfo().getHeadTmg())) {
                        SharedUtil.putString("headimgurl", userInfoentity.getInfo().getHeadTmg());
                        // An avatar URL containing that substring is still stored, but it is not
                        // loaded, so the current image stays.
                        if (!userInfoentity.getInfo().getHeadTmg().contains("icon_groupsendheard")) {
                            Glide.with(MyActivity.this).load(userInfoentity.getInfo().getHeadTmg()).into(imagemyheard);
                        }
                    }

                    if (!TextUtils.isEmpty(userInfoentity.getInfo().getTesting())) {
                        // Any value containing the character 1 counts, so both "1" and "10" set
                        // test to true; an empty or other value sets it to false.
                        if (userInfoentity.getInfo().getTesting().contains("1")) {
                            SharedUtil.putBoolean("test", true);
                        } else {
                            SharedUtil.putBoolean("test", false);
                        }
                    } else {
                        SharedUtil.putBoolean("test", false);
                    }
                    if (!TextUtils.isEmpty(userInfoentity.getInfo().getAccount())) {
                        SharedUtil.putString("artifact", userInfoentity.getInfo().getAccount());
                        mynumber.setText("账号：" + userInfoentity.getInfo().getAccount());
                    }
                    if (!TextUtils.isEmpty(userInfoentity.getInfo().getPhone())) {
                        //解码
                        byte[] decode = Base64.decode(userInfoentity.getInfo().getPhone().getBytes(), Base64.DEFAULT);
                        String phoneNumber = new String(decode);
                        SharedUtil.putString("phonenumber", phoneNumber);
                        myphone.setText("账号：" + phoneNumber);
                    }
                    if (!TextUtils.isEmpty(userInfoentity.getInfo().getId())) {
                        SharedUtil.putString("userIDS", userInfoentity.getInfo().getId());
                    }

                    // Stored even when there is no due time; the expired branch below reads it
                    // back to choose the button label.
                    SharedUtil.putInt("memberstate", userInfoentity.getInfo().getVtype());

                    // The first pass over the due time only sets ismember, true while the due time
                    // is still ahead.
                    if (!TextUtils.isEmpty(userInfoentity.getInfo().getDueTime())) {
                        SharedUtil.putString("membershipduetime", userInfoentity.getInfo().getDueTime());
                        try {
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                            long tt = df.parse(SharedUtil.getString("membershipduetime")).getTime() - new Date().getTime();
                            if (tt > 0) {
                                SharedUtil.putBoolean("ismember", true);
                            } else {
                                SharedUtil.putBoolean("ismember", false);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // The second pass recomputes the remaining time to lay out the VIP panel; with
                    // no due time at all, it falls to the non-member panel below.
                    if (!TextUtils.isEmpty(userInfoentity.getInfo().getDueTime())) {
                        SharedUtil.putString("membershipduetime", userInfoentity.getInfo().getDueTime());
                        try {
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                            long tt = df.parse(SharedUtil.getString("membershipduetime")).getTime() - new Date().getTime();
                            if (tt > 0) {
                                // Whole days left, truncated as in the click handler; for example,
                                // 10 hours left gives 0.
                                int day = (int) (tt / 1000 / 60 / 60 / 24);
                                viply.setVisibility(View.VISIBLE);
                                vipnoly.setVisibility(View.GONE);
                                membertext.setText("尊贵的VIP会员");
                                // Reformats the stored due time without its time-of-day part for
                                // the normal display.
                                String endDate = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(SharedUtil.getString("membershipduetime")));
                                // With less than a full day left, the full stored timestamp is
                                // shown so the hour is visible.
                                if (day < 1) {
                                    memberdatenumber.setText("会员到期时间：" + SharedUtil.getString("membershipduetime"));
                                } else {
                                    memberdatenumber.setText("会员到期时间：" + endDate);
                                }
                                openmemberbtn.setVisibility(View.VISIBLE);
                                openmemberbtntext.setText("立即续费");
                                // More than 712 days left is treated as permanent: the label
                                // changes, and both the due date and the renew button are hidden.
                                // For example, 800 days left hides them, while 700 keeps the renew
                                // button.
                                if (day > 712) {
                                    membertext.setText("尊贵的VIP永久会员");
                                    memberdatenumber.setVisibility(View.GONE);
                                    openmemberbtn.setVisibility(View.GONE);
                                }
                            } else {
                                // For an expired membership, a memberstate of 0 offers opening,
                                // and any other value offers renewal; the panels are the same
                                // either way.
                                if (SharedUtil.getInt("memberstate") == 0) {
                                    viply.setVisibility(View.GONE);
                                    vipnoly.setVisibility(View.VISIBLE);
                                    openmemberbtn.setVisibility(View.VISIBLE);
                                    openmemberbtntext.setText("立即开通");
                                } else {
                                    viply.setVisibility(View.GONE);
                                    vipnoly.setVisibility(View.VISIBLE);
                                    openmemberbtn.setVisibility(View.VISIBLE);
                                    openmemberbtntext.setText("立即续费");
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        viply.setVisibility(View.GONE);
                        vipnoly.setVisibility(View.VISIBLE);
                        openmemberbtn.setVisibility(View.VISIBLE);
                        openmemberbtntext.setText("立即开通");
                    }
                } else if (userInfoentity.getCode() == -2) {
                    // Code -2 clears the stored identity keys, so the rest of the app sees the
                    // user as logged out, and then opens login.
                    SharedUtil.putString("userID", null);
                    SharedUtil.putString("headimgurl", null);
                    SharedUtil.putString("username", null);
                    SharedUtil.putString("phonenumber", null);
                    startActivity(new Intent(MyActivity.this, OneKeyLoginActivity.class));
                }
            }
        });
    }

    /**
     * Fetches share settings and stores one InvitationUrl chosen by the stored appStore value. The
     * first matching store substring wins, in the order shown, and its own URL is used when it is
     * non-empty. Otherwise, and for any other store, the generic share URL is stored. A reply
     * whose code is not 1 leaves the previous InvitationUrl unchanged.
     */
    private void getContactCode() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("joinType", getString(R.string.joinType));
        Getmtdate.getmktdate("/Weituyun/Salewxcode/getkefuWx", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
            }

            @Override
            public void onNext(String json) {
                Contactentity contactentity = new Gson().fromJson(json, Contactentity.class);
                Log.d("print", this.getClass().getSimpleName() + ">>>>---xx---------->" + contactentity);
                if (contactentity.getCode() == 1) {
                    if (SharedUtil.getString("appStore").contains("华为")) {
                        // For example, when appStore contains this store's substring but its URL
                        // is empty, the generic URL is stored instead.
                        if (!TextUtils.isEmpty(contactentity.getInfo().getFenxiang().getHwfenxiangUrl())) {
                            SharedUtil.putString("InvitationUrl", contactentity.getInfo().getFenxiang().getHwfenxiangUrl());
                        } else {
                            SharedUtil.putString("InvitationUrl", contactentity.getInfo().getFenxiang().getFenxiangUrl());
                        }
                    } else if (SharedUtil.getString("appStore").contains("vivo")) {
                        if (!TextUtils.isEmpty(contactentity.getInfo().getFenxiang().getVivofenxiangUrl())) {
                            SharedUtil.putString("InvitationUrl", contactentity.getInfo().getFenxiang().getVivofenxiangUrl());
                        } else {
                            SharedUtil.putString("InvitationUrl", contactentity.getInfo().getFenxiang().getFenxiangUrl());
                        }
                    } else if (SharedUtil.getString("appStore").contains("oppo")) {
                        if (!TextUtils.isEmpty(contactentity.getInfo().getFenxiang().getOppofenxiangUrl())) {
                            SharedUtil.putString("InvitationUrl", contactentity.getInfo().getFenxiang().getOppofenxiangUrl());
                        } else {
                            SharedUtil.putString("InvitationUrl", contactentity.getInfo().getFenxiang().getFenxiangUrl());
                        }
                    } else {
                        SharedUtil.putString("InvitationUrl", contactentity.getInfo().getFenxiang().getFenxiangUrl());
                    }
                }
            }
        });
    }
}
