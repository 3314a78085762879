/*
 * Main screen that switches among three bottom-bar tabs by hiding and showing fragments kept in
 * the fragment manager, and keeps the user's profile and membership flags in SharedUtil up to
 * date. onCreate styles the status bar, shows the first tab and, when a "userID" token is stored,
 * calls the static getUserInfo, which sends the token to the server and writes the reply's fields
 * back into SharedUtil. onResume registers this screen with EventBus (onPause unregisters it), may
 * start background threads that re-fetch the profile on growing delays, and re-fetches when
 * membership is within two minutes of its due time. A FirstEvent whose message contains
 * "showxinshouzy" draws a guide overlay on the firstly view.
 */
package com.belrerel.tianyue.view.main.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belrerel.tianyue.R;
import com.belrerel.tianyue.entity.FirstEvent;
import com.belrerel.tianyue.entity.FirstsEvent;
import com.belrerel.tianyue.entity.UserInfoentity;
import com.belrerel.tianyue.utils.Getmtdate;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.utils.VersionUtil;
import com.belrerel.tianyue.view.main.fragment.BurnincenseFragment;
import com.belrerel.tianyue.view.main.fragment.HomeFragment;
import com.belrerel.tianyue.view.main.fragment.MuyuFragment;
import com.belrerel.tianyue.view.sonview.my.login.LoginActivity;
import com.belrerel.tianyue.weight.GuideView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts three bottom tabs whose fragments are kept alive and only hidden or shown, each tagged by
 * its class name so that one instance exists per tab.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Target view that the guide overlay in onMsgEvent highlights; found once in onCreate after
     * the layout is set.
     */
    private LinearLayout firstly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Clearing the translucent flag, asking for a full-screen layout and drawing a transparent
        // status bar lets the content reach under the status bar on 5.0 and later; older systems
        // get the same effect from FLAG_TRANSLUCENT_STATUS.
        Window window = getWindow();

        //根据系统版本，来决定如何处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//android 5.0以上
            //清除透明状态栏
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //改变系统UI显示
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //设置状态栏颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
                // set, so the flag is added first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            //设置透明状态栏,这样才能让 ContentView 向上
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        firstly=findViewById(R.id.firstly);

        WelcomeActivity.getip();

        LoginActivity.addOpenAPP("启动APP",MainActivity.this);

        initView();
        bindEvent();
        // Runs after initView and bindEvent, so it overrides the highlight initView set on bar 1;
        // only the bar highlight is restored here, and the visible fragment stays the one initView
        // showed.
        if (savedInstanceState != null) {
            //读取当前页
            int fragmentId=savedInstanceState.getInt("fragments");
            // getInt returns 0 when the key is absent, so 0 means no saved bar id and the
            // highlight is left as it is.
            if (fragmentId!=0){
                for (int mid : rids) {
                    findViewById(mid).setSelected(fragmentId==mid);
                }
            }
        }

        // A stored token means a signed-in user, so the profile is fetched at once; the empty
        // callback means nothing waits for the result.
        if(SharedUtil.getString("userID")!=null) {

            getUserInfo(getString(R.string.joinType), new OnClickListeners() {
                @Override
                public void onOk() {

                }
            });
        }
    }

    /**
     * Set in initView before any showFragment call, which relies on it being non-null.
     */
    private FragmentManager fragmentManager;
    /**
     * Fragment currently shown; showFragment hides it before showing the next one, so at most one
     * tab is visible.
     */
    private Fragment showFragment;

    private void initView() {
        fragmentManager = getSupportFragmentManager();
        // Fragments the system restored when it recreated this screen are hidden first, since
        // showFragment only hides the one it showed itself.
        for (Fragment restored : fragmentManager.getFragments()) {
            fragmentManager.beginTransaction().hide(restored).commit();
        }
        // Bar 1 is the default tab; if the system restored a MuyuFragment, showFragment finds it
        // by tag and shows it instead of adding this new instance.
        showFragment(R.id.bottom_navigation_bar_1,new MuyuFragment());
    }

    /**
     * Ids of the three bottom bars; the loops in onCreate, bindEvent and showFragment walk this
     * array to set listeners and the selected state.
     */
    private int[] rids=new int[]{R.id.bottom_navigation_bar_1,R.id.bottom_navigation_bar_2,R.id.bottom_navigation_bar_3};

    private void bindEvent() {
        for (int mid : rids) {
            findViewById(mid).setOnClickListener(MainActivity.this);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case shows its tab, then posts FirstEvents naming the tab now shown and the tabs
        // now hidden, for subscribers elsewhere to react to. A new fragment is built on every
        // click but is only added if no fragment with its class-name tag exists yet.
        switch (view.getId()) {
            case R.id.bottom_navigation_bar_1://木鱼
                showFragment(R.id.bottom_navigation_bar_1,new MuyuFragment());
                EventBus.getDefault().post(new FirstEvent("MuyuFragment"));
                EventBus.getDefault().post(new FirstEvent("noBurnincenseFragment"));
                break;
            case R.id.bottom_navigation_bar_2://烧香
                showFragment(R.id.bottom_navigation_bar_2,new BurnincenseFragment());
                EventBus.getDefault().post(new FirstEvent("BurnincenseFragment"));
                EventBus.getDefault().post(new FirstEvent("noMuyuFragment"));
                break;
            case R.id.bottom_navigation_bar_3://首页
                showFragment(R.id.bottom_navigation_bar_3,new HomeFragment());
                EventBus.getDefault().post(new FirstEvent("HomeFragment"));
                EventBus.getDefault().post(new FirstEvent("noMuyuFragment"));
                EventBus.getDefault().post(new FirstEvent("noBurnincenseFragment"));
                break;
        }
    }

    /**
     * Hides the previous fragment, then shows the one tagged with the requested fragment's class
     * name or adds it under that tag. Example: on the first click of bar 2 no BurnincenseFragment
     * tag exists, so the new one is added; a later click of bar 1 finds the MuyuFragment tag and
     * only shows that existing fragment.
     */
    protected void showFragment(int id, Fragment showFragment) {
        // Saved so onSaveInstanceState can store the current bar id under "fragments".
        SharedUtil.putInt("Fragmentid",id);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (this.showFragment != null) {
            ft.hide(this.showFragment);
        }
        // 按类名查找已添加的Fragment，存在则直接显示，避免重复添加
        Fragment f = fragmentManager.findFragmentByTag(showFragment.getClass()
                .getName());
        // When a tagged fragment exists, the passed-in instance is dropped and the existing one
        // becomes the tracked fragment.
        if (f != null) {
            ft.show(f);
            this.showFragment = f;
        } else {
            ft.add(R.id.frameLayout, showFragment, showFragment.getClass().getName());
            this.showFragment = showFragment;
        }
        ft.commit();

        for (int mid : rids) {
            findViewById(mid).setSelected(id==mid);
        }

        // Bars 1 and 2 keep the default light status-bar icons, bar 3 switches them to dark with
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; both keep the full-screen layout. The check is for 6.0
        // because that flag exists only from that level.
        if(id==R.id.bottom_navigation_bar_1||id==R.id.bottom_navigation_bar_2) {//Main
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//将状态栏的字体颜色改为黑色的字体
            }
        }
    }

    /**
     * Created with the activity on the main thread, so it posts to the main looper; the background
     * threads in onResume use it to get back onto the UI thread.
     */
    Handler handler=new Handler();

    /**
     * Delivered on the main thread, and only between onResume and onPause, while this screen is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(FirstEvent firstEvent){
         // contains, not equals, so any message holding this text brings up the guide.
         if(firstEvent.getMsg().contains("showxinshouzy")) {

            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.icon_xszy4);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(lp);

            // Builds an overlay with a shadow background, a rectangular cut-out of radius 80
            // around firstly and the guide image placed above it; tapping the overlay hides it.
            guideView = GuideView.Builder
                    .newInstance(this)
                    .setTargetView(firstly)
                    .setCustomGuideView(imageView)
                    .setDirction(GuideView.Direction.TOP)
                    .setShape(GuideView.MyShape.RECTANGULAR)
                    .setRadius(80)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView.hide();
                        }
                    })
                    .build();
            guideView.show();
        }
    }

    /**
     * Kept in a field so the click callback built with it can call hide on the same overlay.
     */
    private GuideView guideView;

    /**
     * As a sticky subscriber this receives the last sticky FirstsEvent on each registration;
     * removing it keeps the same event from being delivered again at the next onResume.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onMsgEvent(FirstsEvent firstsEvent){
        EventBus.getDefault().removeStickyEvent(firstsEvent);
    }


    @Override
    protected void onResume() {
        super.onResume();


        getversionnew();

        // With no signed-in user, membership is cleared 60 seconds later; the runnable is not
        // cancelled if the user signs in within that time.
        if(SharedUtil.getString("userID")==null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedUtil.putBoolean("ismember",false);
                }
            }, 60000);
        }

        // Paired with unregister in onPause, so each register meets an unregistered subscriber;
        // EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        isshow=true;

        // One-shot flag: it is cleared before the thread starts, so one trigger starts one thread.
        if(SharedUtil.getBoolean("timelistgetuserinfo")) {
            SharedUtil.putBoolean("timelistgetuserinfo", false);
            // Delays in seconds between checks; counted from the thread's start the checks land at
            // about 5, 15, 45, 105 and 225 seconds.
            int[] getusertime = new int[]{5, 10, 30, 60, 120};
            Thread getmemberuserinfo = new Thread() {
                @Override
                public void run() {
                    super.run();
                    int index = 0;
                    while (index < getusertime.length) {
                        try {
                            // Membership is tested before and after each sleep; once it becomes
                            // true, the remaining steps skip both the sleep and the refresh, and
                            // the loop soon ends.
                            if (!SharedUtil.getBoolean("ismember")) {
                                Thread.sleep(getusertime[index] * 1000);
                                if (!SharedUtil.getBoolean("ismember")) {
                                    //切回主线程刷新个人信息
                                    Log.d("printw", getClass().getSimpleName() + ">>>>-定时器--个人信息-------->");
                                    // The refresh goes through handler because getUserInfo may
                                    // create a Handler, which needs a thread with a Looper, and
                                    // the profile work is meant to run on the UI thread.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            EventBus.getDefault().post(new FirstEvent("shuaxinguser"));

                                            if (SharedUtil.getString("userID") != null) {
                                                getUserInfo(MainActivity.this.getString(R.string.joinType), new OnClickListeners() {
                                                    @Override
                                                    public void onOk() {

                                                    }
                                                });
                                            }

                                        }
                                    });
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        index++;
                    }
                }
            };
            // The thread is not kept or stopped in onPause, so it keeps running after this screen
            // leaves the foreground.
            getmemberuserinfo.start();
        }

        // Re-fetch when a member's stored due time is less than two minutes away or already past.
        if(SharedUtil.getBoolean("ismember")&&SharedUtil.getString("membershipduetime")!=null) {
            try {
                // Example: a due time 90 seconds ahead gives 90000 ms, below 120000, so the
                // profile is refreshed; a past due time gives a negative value and refreshes too.
                if (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(SharedUtil.getString("membershipduetime")).getTime() - new Date().getTime() <120000) {
                    if(SharedUtil.getString("userID")!=null) {
                        EventBus.getDefault().post(new FirstEvent("shuaxinguser"));
                        getUserInfo(MainActivity.this.getString(R.string.joinType), new OnClickListeners() {
                            @Override
                            public void onOk() {

                            }
                        });
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if(SharedUtil.getString("userID")!=null) {
            if(SharedUtil.getBoolean("ismember")){
                // This flag is set before the thread starts, so the check thread starts only once
                // while the flag stays true.
                if(!SharedUtil.getBoolean("isinitializationlist")) {
                    SharedUtil.putBoolean("isinitializationlist",true);
                    // Delays in seconds; counted from the start the checks fall at about 10, 30,
                    // 70, 150 and 330 seconds.
                    int[] getusertime = new int[]{10, 20, 40, 80, 180};
                    Thread getmemberuserinfo = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            int index = 0;
                            while (index < getusertime.length) {
                                try {
                                    if (!SharedUtil.getBoolean("firstinitialization")) {
                                        Thread.sleep(getusertime[index] * 1000);
                                        if (!SharedUtil.getBoolean("firstinitialization")) {
                                            // Copied into a final local because the anonymous
                                            // Runnable can only capture effectively final
                                            // variables, and index changes each pass.
                                            final int finalIndex = index;
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Only the last step, index 4 about 330 seconds in,
                                                    // shows the toast, and only if "firstinitialization"
                                                    // is still false then.
                                                    if(finalIndex==getusertime.length-1&&!SharedUtil.getBoolean("firstinitialization")) {
                                                        Toast.makeText(MainActivity.this, "温馨提示：您当前账号的网络IP段连接异常，请联系客服邮箱处理", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                index++;
                            }
                        }
                    };
                    getmemberuserinfo.start();

                }
            }
        }

    }

    /**
     * True from onResume until onPause.
     */
    boolean isshow;
    /**
     * 保存现场
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Stores the bar id that showFragment saved, which onCreate reads back under the same
        // "fragments" key.
        super.onSaveInstanceState(outState, outPersistentState);
        //保存当前页
        outState.putInt("fragments", SharedUtil.getInt("Fragmentid"));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops delivery of the FirstEvent and FirstsEvent subscriptions while the screen is not
        // in the foreground.
        EventBus.getDefault().unregister(this);
        isshow=false;
    }

    private AlertDialog alertDialog;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs the version check at most once per setting of "updateapk", since the flag is cleared
     * before the check starts.
     */
    public void getversionnew(){
        if(SharedUtil.getBoolean("updateapk")) {
            SharedUtil.putBoolean("updateapk",false);
            //版本更新....................
            VersionUtil versionUtil = new VersionUtil();
            versionUtil.getversions(MainActivity.this);
        }
    }

    /**
     * Callback that getUserInfo calls when a request returns an error or a reply.
     */
    public interface OnClickListeners {
        void onOk();
    }

    /**
     * Static so other screens can refresh the profile; heads is sent as the joinType field. Call
     * it on a thread with a Looper, since one branch creates a Handler.
     */
    public static void getUserInfo(String heads, OnClickListeners onClickListeners) {
        //获取用户个人信息
        Log.d("print", ">>>>---userID--主页面--获取个人信息------>");

        // In this branch no request is sent and the callback is not called; after 60 seconds both
        // ismember and ismemberjiangli are cleared.
        if(SharedUtil.getBoolean("ismemberjiangli")){
            Handler handler1=new Handler();
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedUtil.putBoolean("ismember", false);
                    SharedUtil.putBoolean("ismemberjiangli", false);
                }
            }, 60000);

        }else {

            // Request body holds the stored token and the join type as JSON.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userToken", SharedUtil.getString("userID"));
            jsonObject.put("joinType", heads);
            // onError logs the failure and still calls onOk, so a caller gets its callback on both
            // error and reply.
            Getmtdate.getmktdate("/Newtool/Wtypro/obtainUserInfo", jsonObject.toString(), new Getmtdate.OndateListener() {
                @Override
                public void onError(Throwable e) {
                    System.out.println(e);
                    onClickListeners.onOk();
                }

                @Override
                public void onNext(String json) {
                    // The reply is parsed with Gson; the fields below are read from getInfo only
                    // when code is 1.
                    UserInfoentity userInfoentity = new Gson().fromJson(json, UserInfoentity.class);
                    System.out.println(userInfoentity.toString());
                    Log.d("printw", getClass().getSimpleName() + ">>>>---个人信息---我的页面--查询余额----->" + userInfoentity.toString());
                    // Code 1 writes the profile into SharedUtil; code -1 clears the stored token,
                    // avatar, name and phone, so the userID checks elsewhere stop later fetches;
                    // any other code changes nothing before the callback.
                    if (userInfoentity.getCode() == 1) {

                        //邀请链接
                        if (!TextUtils.isEmpty(userInfoentity.getInfo().getInvitationUrl())) {
                            SharedUtil.putString("InvitationUrl", userInfoentity.getInfo().getInvitationUrl());
                        }
                        //用户昵称
                        if (!TextUtils.isEmpty(userInfoentity.getInfo().getNickname())) {
                            // A nickname containing "普通用户" is stored as "绑定微信" instead of the
                            // nickname itself.
                            if (!userInfoentity.getInfo().getNickname().contains("普通用户")) {
                                SharedUtil.putString("username", userInfoentity.getInfo().getNickname());
                            } else {
                                SharedUtil.putString("username", "绑定微信");
                            }
                        }
                        //头像
                        if (!TextUtils.isEmpty(userInfoentity.getInfo().getHeadTmg())) {
                            SharedUtil.putString("headimgurl", userInfoentity.getInfo().getHeadTmg());
                        }
                        //手机号
                        if (!TextUtils.isEmpty(userInfoentity.getInfo().getPhone())) {
                            // The phone number arrives Base64-encoded and is decoded into a String
                            // with the platform default charset before it is stored.
                            SharedUtil.putString("phonenumber", new String(Base64.decode(userInfoentity.getInfo().getPhone().getBytes(), Base64.DEFAULT)));
                        }
                        //用户的id
                        if (!TextUtils.isEmpty(userInfoentity.getInfo().getId())) {
                            SharedUtil.putString("userIDS", userInfoentity.getInfo().getId());
                        }

                        //会员状态
                        SharedUtil.putInt("memberstate", userInfoentity.getInfo().getVtype());

                        //会员到期时间
                        if (!TextUtils.isEmpty(userInfoentity.getInfo().getDueTime())) {
                            SharedUtil.putString("membershipduetime", userInfoentity.getInfo().getDueTime());

                            try {
                                // A due time still in the future marks the user as a member and
                                // stores that time in milliseconds as viptimelong; a past one
                                // clears ismember.
                                if (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(SharedUtil.getString("membershipduetime")).getTime() - new Date().getTime() > 0) {
                                    SharedUtil.putBoolean("ismember", true);
                                    SharedUtil.putLong("viptimelong",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(SharedUtil.getString("membershipduetime")).getTime());
                                }else {
                                    SharedUtil.putBoolean("ismember", false);

                                    // The day is kept as a four-digit month-day string; on the
                                    // first expired-member reply of a new day, ainumber is reset
                                    // to 1 and the day is saved, so the reset happens at most once
                                    // a day.
                                    String date= new SimpleDateFormat("MMdd").format(new Date());
                                    if(!date.equals(SharedUtil.getString("newdates"))) {
                                        SharedUtil.putString("newdates",date);
                                        SharedUtil.putInt("ainumber",1);
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        //注册时间
                        if (!TextUtils.isEmpty(userInfoentity.getInfo().getRegTime())) {
                            SharedUtil.putString("registertime", userInfoentity.getInfo().getRegTime());

                            try {
                                // Discount is true within 24 hours of registration. Example:
                                // registered 10 hours ago gives 24 h minus 10 h, 14 hours of
                                // milliseconds, above 0, so true; registered 30 hours ago gives a
                                // negative value, so false.
                                if (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(SharedUtil.getString("registertime")).getTime() + 24 * 60 * 60 * 1000 - new Date().getTime() > 0) {
                                    SharedUtil.putBoolean("Discount", true);
                                }else {
                                    SharedUtil.putBoolean("Discount", false);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        //会员到期时间
                        if (!TextUtils.isEmpty(userInfoentity.getInfo().getDueTime())) {
                            SharedUtil.putString("membershipduetime", userInfoentity.getInfo().getDueTime());
                        }

                    } else if (userInfoentity.getCode() == -1) {
                        //清除本地用户信息
                        SharedUtil.putString("userID", null);//TOKEN 请求网络
                        SharedUtil.putString("headimgurl", null);//用户的头像
                        SharedUtil.putString("username", null);//用户名字
                        SharedUtil.putString("phonenumber", null);//手机号
                    }
                    // Reached after any parsed reply, whatever its code.
                    onClickListeners.onOk();
                }

                @Override
                public void onCompleted() {

                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only logs the result here; this method does not act on the granted permissions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("print", getClass().getSimpleName() + ">>>>------授权-----activity-->");
    }
}
