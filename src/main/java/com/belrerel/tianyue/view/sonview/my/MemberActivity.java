/*
 * Shows the membership purchase screen. It loads the goods price list from the server and groups
 * the entries by goods name and pay channel into one plan per name, then fills three plan cards
 * with those plans. The user picks a card, which sets viptype; the buy button checks login, that
 * prices loaded, and that the protocol box is ticked, then pays for the plan at info's viptype
 * index. Payment goes through WeChat, the Alipay SDK, or an Alipay deep link. Success arrives
 * through a Handler message, an EventBus event, or onResume once playinfo is set, and each of
 * these refreshes the user info before the screen closes.
 */
package com.belrerel.tianyue.view.sonview.my;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.belrerel.tianyue.R;
import com.belrerel.tianyue.adapter.VipAdapter;
import com.belrerel.tianyue.entity.Alipayentity;
import com.belrerel.tianyue.entity.Codeentity;
import com.belrerel.tianyue.entity.FirstEvent;
import com.belrerel.tianyue.entity.MemberPricesBean;
import com.belrerel.tianyue.entity.MemberPricessBean;
import com.belrerel.tianyue.entity.Muyuentity;
import com.belrerel.tianyue.entity.Playentity;
import com.belrerel.tianyue.entity.Wxplyentity;
import com.belrerel.tianyue.utils.Getmtdate;
import com.belrerel.tianyue.utils.NetWorkUtils;
import com.belrerel.tianyue.utils.PayResult;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.utils.Sharepayment;
import com.belrerel.tianyue.utils.Showbuffer;
import com.belrerel.tianyue.utils.Showdiog;
import com.belrerel.tianyue.utils.VersionUtil;
import com.belrerel.tianyue.view.main.activity.BaseActivity;
import com.belrerel.tianyue.view.main.activity.MainActivity;
import com.belrerel.tianyue.view.main.activity.WebViewActivity;
import com.belrerel.tianyue.view.sonview.my.login.OneKeyLoginActivity;
import com.belrerel.tianyue.weight.CenterCropRoundCornerTransform;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own clicks for the three plan cards, which bindEvent wires to this listener. All
 * other buttons use anonymous listeners.
 */
public class MemberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the most recent leave-confirmation dialog so that its button handlers can dismiss it.
     */
    private AlertDialog alertDialog;

    /**
     * The message code that the Alipay SDK worker thread uses to post its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The view ids of the three plan cards, in display order. Position k here matches viptype k
     * and index k of info's plan list.
     */
    private int[] rids = new int[]{
            R.id.purchase1,
            R.id.purchase2,
            R.id.purchase3,
    };
    /**
     * The index into info.getPersonalvip() of the selected plan. It starts at 1 to match the
     * middle card that onCreate preselects with settype(R.id.purchase2).
     */
    int viptype = 1;
    /**
     * Created in addPreTradingRecord with the app id from each WeChat order response, and replaced
     * on every WeChat order.
     */
    private IWXAPI api;
    private TextView pricetext1,pricetext2,pricetext3;
    private TextView texttime1,texttime2,texttime3;
    private TextView description1,description2,description3;
    private TextView datetiem1,datetiem2,datetiem3;
    private LinearLayout openmember;
    private TextView pricedatetext1,pricedatetext2,pricedatetext3;
    /**
     * Stays null until the price request succeeds with code 1. The buy button and the card clicks
     * treat null as a failed load and only show a toast.
     */
    private MemberPricesBean info;
    /**
     * Assigned near the end of onCreate, after the buy-button listener that reads it. It is filled
     * before any click can arrive.
     */
    private CheckBox protocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        Window window = getWindow();
        // From Lollipop on, the content is drawn under a transparent status bar. From Marshmallow
        // on, the status bar also gets dark icons. KitKat can only fall back to a translucent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The close icon shares its flow with the back key: members leave at once, and others get
        // the confirmation dialog.
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdiogback();
            }
        });
        bindEvent();

        pricetext1=findViewById(R.id.pricetext1);
        pricetext2=findViewById(R.id.pricetext2);
        pricetext3=findViewById(R.id.pricetext3);
        texttime1=findViewById(R.id.texttime1);
        texttime2=findViewById(R.id.texttime2);
        texttime3=findViewById(R.id.texttime3);
        description1=findViewById(R.id.description1);
        description2=findViewById(R.id.description2);
        description3=findViewById(R.id.description3);
        datetiem1=findViewById(R.id.datetiem1);
        datetiem2=findViewById(R.id.datetiem2);
        datetiem3=findViewById(R.id.datetiem3);
        pricedatetext1=findViewById(R.id.pricedatetext1);
        pricedatetext1.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG); //中划线
        pricedatetext2=findViewById(R.id.pricedatetext2);
        pricedatetext2.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG); //中划线
        pricedatetext3=findViewById(R.id.pricedatetext3);
        pricedatetext3.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG); //中划线
        // Preselects the middle card to agree with the starting value of viptype.
        settype(R.id.purchase2);
        openmember=findViewById(R.id.openmember);
        openmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: not logged in opens one-tap login; missing prices give
                // a network or account toast; an unticked protocol box asks for consent first.
                // Payment starts only after all three pass.
                if (SharedUtil.getString("userID")==null) {
                    startActivity(new Intent(MemberActivity.this, OneKeyLoginActivity.class));
                    Toast.makeText(MemberActivity.this,"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (info==null){
                    if (!NetWorkUtils.isNetworkAvailable(MemberActivity.this)){
                        Toast.makeText(MemberActivity.this,"当前网络状态异常，请检查手机网络，确保手机当前网络处于4G/5G或者信号较强的wifi状态",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(MemberActivity.this,"您当前的账号异常，请联系客服邮箱处理。",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!protocol.isChecked()){
                    // Confirming in the consent dialog ticks the box and pays in one step, so the
                    // user does not have to press buy again.
                    new Showdiog().showcheckvip(MemberActivity.this, new Showdiog.OnClickListeners() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void determine() {
                            protocol.setChecked(true);
                            payment(info.getPersonalvip().get(viptype));
                        }
                    });
                }else {
                    payment(info.getPersonalvip().get(viptype));
                }
            }
        });
        EventBus.getDefault().register(this);
        // A static four-column grid of the items members unlock. The adapter gets a fixed list,
        // and this method builds no list from the network.
        RecyclerView rl = findViewById(R.id.rl);
        rl.setLayoutManager(new GridLayoutManager(this,4));
        VipAdapter vipAdapter = new VipAdapter(this);
        List<Muyuentity> list=new ArrayList<>();
        list.add(new Muyuentity(1,"经典木鱼", R.drawable.icon_homeim1,R.drawable.icon_homeims1,false));
        list.add(new Muyuentity(1,"朱砂木鱼", R.drawable.icon_homeim2,R.drawable.icon_homeims2,false));
        list.add(new Muyuentity(1,"小鸟木鱼", R.drawable.icon_homeim3,R.drawable.icon_homeims3,false));
        list.add(new Muyuentity(1,"柯基木鱼", R.drawable.icon_homeim7,R.drawable.icon_homeims7,true));
        list.add(new Muyuentity(1,"小羊木鱼", R.drawable.icon_homeim9,R.drawable.icon_homeims9,true));
        list.add(new Muyuentity(1,"赛博朋克风", R.drawable.icon_homeim5,R.drawable.icon_homeims5,true));
        list.add(new Muyuentity(1,"金蟾", R.drawable.icon_homeim8,R.drawable.icon_homeims8,true));
        list.add(new Muyuentity(1,"小熊木鱼", R.drawable.icon_homeim6,R.drawable.icon_homeims6,true));
        list.add(new Muyuentity(1,"水晶木鱼", R.drawable.icon_homeim14,R.drawable.icon_homeims14,true));
        list.add(new Muyuentity(1,"黄铜木鱼", R.drawable.icon_homeim15,R.drawable.icon_homeims15,true));

        list.add(new Muyuentity(2,"铜青炉", R.drawable.icon_homeim16,R.drawable.icon_homeims16,true));
        list.add(new Muyuentity(2,"金盛炉", R.drawable.icon_homeim17,R.drawable.icon_homeims17,true));
        rl.setAdapter(vipAdapter);
        vipAdapter.setDatas(list);
        // Nested scrolling is turned off so the grid scrolls with the outer page rather than by
        // itself.
        rl.setNestedScrollingEnabled(false);
        // Starts loading the prices and shows a loading dialog until the request completes or
        // fails.
        getprice();

        protocol = findViewById(R.id.protocol);
        LinearLayout checkboxly = findViewById(R.id.checkboxly);
        // By default the consent row is hidden and pre-ticked. Only when the stored appStore
        // string contains "oppo" is the row shown and left unticked, so the user must agree
        // explicitly.
        checkboxly.setVisibility(View.GONE);
        protocol.setChecked(true);
        if (SharedUtil.getString("appStore").contains("oppo")) {
            checkboxly.setVisibility(View.VISIBLE);
            protocol.setChecked(false);
        }

        findViewById(R.id.vipPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberActivity.this, WebViewActivity.class);
                intent.putExtra("title","会员服务条例");
                intent.putExtra("url",getString(R.string.vipPolicy));
                startActivity(intent);
            }
        });
    }

    /**
     * Attaches this activity as the click listener of each card in rids.
     */
    private void bindEvent() {
        for (int rid : rids) {
            findViewById(rid).setOnClickListener(this);
        }
    }

    /**
     * If prices have not loaded, a toast explains why, but the card selection below still changes.
     */
    public void onClick(View v) {
        if (info==null){
            if (!NetWorkUtils.isNetworkAvailable(MemberActivity.this)){
                Toast.makeText(MemberActivity.this,"当前网络状态异常，请检查手机网络，确保手机当前网络处于4G/5G或者信号较强的wifi状态",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(MemberActivity.this,"您当前的账号异常，请联系客服邮箱处理。",Toast.LENGTH_SHORT).show();
            }
        }
        // Each case writes viptype and the highlight together, so the index that will be paid
        // always matches the card that is shown as selected.
        switch (v.getId()) {
            case R.id.purchase1:
                viptype=0;
                settype(R.id.purchase1);
                break;
            case R.id.purchase2:
                viptype=1;
                settype(R.id.purchase2);
                break;
            case R.id.purchase3:
                viptype=2;
                settype(R.id.purchase3);
                break;
        }
    }

    /**
     * Marks only the card whose id equals rid as selected and clears the other two. An id not in
     * rids clears all three.
     */
    public void settype(int rid) {

        for (int id : rids) {
            findViewById(id).setSelected(rid==id);
        }

    }

    /**
     * Stores the plan's vtype and raises two user-info refresh flags in SharedUtil before any
     * network check, so they are set even when no payment follows.
     */
    public void payment(MemberPricesBean.PersonalvipBean infoBean){
        SharedUtil.putString("vtype",infoBean.getVtype()+"");
        SharedUtil.putBoolean("updateuserinfo",true);
        SharedUtil.putBoolean("timelistgetuserinfo",true);
        if (NetWorkUtils.isNetworkAvailable(MemberActivity.this)){
            // The channel dialog opens only if at least one channel is enabled for this plan. Its
            // three callbacks go to the WeChat order, the Alipay SDK order, and the Alipay
            // deep-link order.
            if (infoBean.isWxStatus()||infoBean.isZfbStatus()||infoBean.isHfStatus()){
                new Sharepayment().showDialog(MemberActivity.this,infoBean, new Sharepayment.OnClicklistener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onClickwx() {
                        addPreTradingRecord(infoBean);
                    }

                    @Override
                    public void onClickzfb() {
                        alipay(infoBean);
                    }

                    @Override
                    public void onClickhfzfb() {
                        alipays(infoBean);
                    }
                });
            }else {
                Toast.makeText(MemberActivity.this,"支付系统在维护",Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(MemberActivity.this,"当前网络状态异常，请检查手机网络，确保手机当前网络处于4G/5G或者信号较强的wifi状态",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // playinfo is set only by alipays. Coming back to this screen after that deep link
        // re-fetches the user info when the user is not yet a member, and closes the screen if the
        // refresh shows membership.
        if (playinfo!=null) {
            if (!SharedUtil.getBoolean("ismember")) {
                MainActivity.getUserInfo(getString(R.string.joinType),new MainActivity.OnClickListeners() {
                    @Override
                    public void onOk() {
                        if (SharedUtil.getBoolean("ismember")){
                            Toast.makeText(MemberActivity.this,"会员开通成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so no sticky FirstEvent reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Drops null arguments, keeping the order a, b, c, and picks one entry with pairwise
     * VersionUtil.comparename calls: whenever comparename(x, y) is true, y wins. With three
     * entries, list[0] is compared to list[1], and the winner is then compared to list[2]. With a
     * null b, the list is [a, c], and a single call decides. With all three null, the result is
     * null.
     */
    public MemberPricessBean.InfoBean getminpice(MemberPricessBean.InfoBean a, MemberPricessBean.InfoBean b, MemberPricessBean.InfoBean c){
        List<MemberPricessBean.InfoBean> list=new ArrayList<>();
        if (a!=null) {
            list.add(a);
        }
        if (b!=null) {
            list.add(b);
        }
        if (c!=null) {
            list.add(c);
        }
        MemberPricessBean.InfoBean info=null;
        if (list.size()==1){
            info=list.get(0);
        }
        if (list.size()==2){
            if (VersionUtil.comparename(list.get(0).getPrice(),list.get(1).getPrice())){
                info=list.get(1);
            }else {
                info=list.get(0);
            }
        }

        if (list.size()==3){
            if (VersionUtil.comparename(list.get(0).getPrice(),list.get(1).getPrice())){
                if (VersionUtil.comparename(list.get(1).getPrice(),list.get(2).getPrice())){
                    info=list.get(2);
                }else {
                    info=list.get(1);
                }
            }else {
                if (VersionUtil.comparename(list.get(0).getPrice(),list.get(2).getPrice())){
                    info=list.get(2);
                }else {
                    info=list.get(0);
                }

            }
        }
        return info;
    }

    /**
     * Sends the app store and join type with no login token, so prices load before the user signs
     * in.
     */
    private void getprice() {
        Showbuffer showbuffer = new Showbuffer().showdialoggolden(MemberActivity.this);
        JSONObject object=new JSONObject();
        object.put("appStore",SharedUtil.getString("appStore"));
        object.put("joinType",getString(R.string.joinType));
        Getmtdate.getmktdate("/Publicapi/Goods/getGoosInfoNologin", object.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {
                showbuffer.closedialog();
            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                Log.d("print",getClass().getSimpleName()+">>>>------------->" + e);
                showbuffer.closedialog();
                if (!NetWorkUtils.isNetworkAvailable(MemberActivity.this)){
                    Toast.makeText(MemberActivity.this,"当前网络状态异常，请检查手机网络，确保手机当前网络处于4G/5G或者信号较强的wifi状态",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(MemberActivity.this,"您当前的账号异常，请联系客服邮箱处理。",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onNext(String s) {

                // The request counts as successful only when the response code is 1. Any other
                // code leaves info null and the cards untouched.
                MemberPricessBean memberPricessBean = new Gson().fromJson(s, MemberPricessBean.class);
                System.out.println(memberPricessBean);
                if (memberPricessBean.getCode()==1){
                    Log.d("print",getClass().getSimpleName()+">>>>-----response------->" + memberPricessBean);
                    List<String> names=new ArrayList<>();
                    List<MemberPricessBean.InfoBean> info = memberPricessBean.getInfo();
                    // Sorts ascending by QuanZhong, parsed as an int. A value that is not a whole
                    // number throws NumberFormatException here.
                    Collections.sort(info, new Comparator<MemberPricessBean.InfoBean>() {
                        @Override
                        public int compare(MemberPricessBean.InfoBean o1, MemberPricessBean.InfoBean o2) {
                            return Integer.parseInt(o1.getQuanZhong())-Integer.parseInt(o2.getQuanZhong());
                        }
                    });
                    // Collects the distinct goods names in sorted order. Each name becomes one
                    // plan, so the card order follows QuanZhong.
                    for (MemberPricessBean.InfoBean infoBean : info) {
                        if (!names.contains(infoBean.getGoodsName())){
                            names.add(infoBean.getGoodsName());
                        }
                    }
                    List<MemberPricesBean.PersonalvipBean> personalvip=new ArrayList<>();
                    for (String name : names) {
                        // Looks up the entry for each of the three channel tags. A channel with no
                        // entry is passed as null, which leaves its price as "0" and marks that
                        // channel as unavailable in the plan.
                        MemberPricessBean.InfoBean wx = getinfobean(name,"wx",memberPricessBean);
                        MemberPricessBean.InfoBean zfb = getinfobean(name,"zfb",memberPricessBean);
                        MemberPricessBean.InfoBean hf = getinfobean(name,"hfzfb",memberPricessBean);
                        MemberPricessBean.InfoBean minpice = getminpice(wx, zfb, hf);
                        // The plan id, original price, days, name and description all come from
                        // the entry that getminpice chose. The per-day text divides that entry's
                        // price by its day count, so a price of "30" over "365" days gives
                        // "0.08元/天".
                        MemberPricesBean.PersonalvipBean personalvipBean = new MemberPricesBean.PersonalvipBean(
                                zfb!=null, wx!=null, hf!=null, minpice.getId(),zfb != null ? zfb.getPrice() : "0",
                                wx != null ? wx.getPrice() : "0", hf != null ? hf.getPrice() : "0", minpice.getYuanPrice(),
                                minpice.getHuiyuanDays(),
                                getdatepice(minpice.getPrice(), minpice.getHuiyuanDays()), minpice.getGoodsName(),
                                minpice.getDescription(),minpice.getPrice());
                        personalvip.add(personalvipBean);
                    }
                    MemberActivity.this.info=new MemberPricesBean(personalvip);
                    Log.d("print",getClass().getSimpleName()+">>>>------------->" + MemberActivity.this.info);

                    // Indexes 0, 1 and 2 of personalvip are used directly, so the response must
                    // give at least three distinct goods names. Any extra plans are kept in info
                    // but get no card.
                    pricetext1.setText(personalvip.get(0).getMinprice()+"");
                    pricetext2.setText(personalvip.get(1).getMinprice()+"");
                    pricetext3.setText(personalvip.get(2).getMinprice()+"");
                    texttime1.setText(personalvip.get(0).getDaytitle());
                    texttime2.setText(personalvip.get(1).getDaytitle());
                    texttime3.setText(personalvip.get(2).getDaytitle());
                    description1.setText(personalvip.get(0).getDescription());
                    description2.setText(personalvip.get(1).getDescription());
                    description3.setText(personalvip.get(2).getDescription());
                    pricedatetext1.setText("原价" + personalvip.get(0).getOriginalPrice());
                    pricedatetext2.setText("原价" + personalvip.get(1).getOriginalPrice());
                    pricedatetext3.setText("原价" + personalvip.get(2).getOriginalPrice());
                    datetiem1.setText(personalvip.get(0).getMean()+"");
                    datetiem2.setText(personalvip.get(1).getMean()+"");
                    datetiem3.setText(personalvip.get(2).getMean()+"");

                }

            }
        });
    }
    /**
     * Returns the first entry in the response whose goods name and pay type both equal the given
     * strings, using a case-sensitive match. It returns null when nothing matches.
     */
    public MemberPricessBean.InfoBean getinfobean( String goodsName,String paytype,MemberPricessBean memberPricessBean){
        for (MemberPricessBean.InfoBean infoBean : memberPricessBean.getInfo()) {
            if (infoBean.getGoodsName().equals(goodsName)&&infoBean.getPayType().equals(paytype)){
                return infoBean;
            }
        }
        return null;
    }
    /**
     * The Calendar is set to midnight but never read. The result depends only on the system clock.
     */
    public static long gettimelong(){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 24);//小时
        cal.set(Calendar.SECOND, 0);//秒
        cal.set(Calendar.MINUTE, 0);//分
        cal.set(Calendar.MILLISECOND, 0);//毫秒
        // 三分钟后的时间
        return System.currentTimeMillis()+3*60*1000L;
    }
    public static long gettimelongs(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date= null;
        long datetime=gettimelong();
        try {
            // When no registration time is stored, the Calendar below is based on gettimelong()
            // instead. A stored time that does not parse as yyyy-MM-dd HH:mm:ss makes the method
            // return 0.
            if (SharedUtil.getString("registertime")!=null) {
                date = sdf.parse(SharedUtil.getString("registertime"));
                datetime=date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // Moves the parsed time of day onto today's date, and to tomorrow if that moment has
        // already passed. The value returned is still taken from the current clock.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        cal.setTimeInMillis(datetime);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DATE, day);
        if (System.currentTimeMillis()>cal.getTimeInMillis())cal.add(Calendar.HOUR_OF_DAY, 24);
        // 三分钟后的时间
        return System.currentTimeMillis()+3*60*1000L;
    }

    /**
     * Posts the plan id, join type, day count and the plan's price to create an Alipay order. A
     * code of 1 hands the returned order string to the SDK, and any other code or a network error
     * shows a payment-failed toast.
     */
    public void alipay(MemberPricesBean.PersonalvipBean info) {
        if (SharedUtil.getString("userID") == null) {
            Toast.makeText(MemberActivity.this, "请登录后在进行操作", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject object=new JSONObject();
        object.put("userToken", SharedUtil.getString("userID"));
        object.put("goodsId",info.getId());
        object.put("joinType",getString(R.string.joinType));
        object.put("total_amount",info.getPrice());
        object.put("dayNum", info.getDay());
        Getmtdate.getmktdate("/Publicapi/Payzfb/createOrder", object.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                Toast.makeText(MemberActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(String s) {
                Alipayentity response= new Gson().fromJson(s, Alipayentity.class);
                System.out.println(response.toString());
                if (response.getCode() == 1) {
                    // PayTask.payV2 blocks while the Alipay UI runs, so it runs on a new thread.
                    // Its result map reaches the main thread through mHandler.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(MemberActivity.this);
                            Map<String, String> result = alipay.payV2(response.getOrderString(), true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    Toast.makeText(MemberActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Requires login and an installed Alipay app before any request is made. It charges the plan's
     * hfzfb price instead of the main price.
     */
    public void alipays(MemberPricesBean.PersonalvipBean info) {
        if (SharedUtil.getString("userID") == null) {
            Toast.makeText(MemberActivity.this, "请登录后在进行操作", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkAliPayInstalled(MemberActivity.this)) {
            Toast.makeText(MemberActivity.this, "需要安装支付宝才能支付", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject object = new JSONObject();
        object.put("userToken", SharedUtil.getString("userID"));
        object.put("goodsId",info.getId());
        object.put("joinType",getString(R.string.joinType));
        object.put("total_amount",info.getHfzfbprice());
        object.put("dayNum", info.getDay());
        Getmtdate.getmktdate("/Publicapi/Payada/createOrder", object.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                Toast.makeText(MemberActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(String s) {
                Log.d("print",getClass().getSimpleName()+">>>>------------->" + s);
                Alipayentity response= new Gson().fromJson(s, Alipayentity.class);
                // The order details come back as a JSON string in the info field and are parsed a
                // second time into playinfo. Setting playinfo is what later makes onResume check
                // membership.
                playinfo = new Gson().fromJson(response.getInfo(), Playentity.Playinfo.class);
                Log.d("print",getClass().getSimpleName()+">>>>------------->" + playinfo.toString());
                // Opens Alipay by deep link with the order's QR code URL appended. The payment
                // result is never returned here and is found only through the onResume membership
                // check.
                String srt= "alipays://platformapi/startapp?saId=10000007&qrcode="+playinfo.getExpend().getQrcode_url();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(srt);
                intent.setData(content_url);
                startActivity(intent);
            }
        });
    }
    /**
     * Created without an explicit Looper while the activity is built on the main thread, so
     * handleMessage runs on the main thread and may touch the UI.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // In the Alipay SDK, result status "9000" means the payment succeeded. Every
                    // other status, including a cancel, is ignored without any message.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showdiogsuccess();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Creates a WeChat order with the plan's wx price. A missing login sends the user to one-tap
     * login, and a loading dialog stays up until the request completes or fails.
     */
    public void addPreTradingRecord(MemberPricesBean.PersonalvipBean info) {
        if (SharedUtil.getString("userID") == null) {
            startActivity(new Intent(MemberActivity.this, OneKeyLoginActivity.class));
            Toast.makeText(MemberActivity.this, "请登录后在进行操作", Toast.LENGTH_SHORT).show();
            return;
        }
        Showbuffer showbuffer = new Showbuffer().showdialog(MemberActivity.this);
        JSONObject object=new JSONObject();
        object.put("userToken", SharedUtil.getString("userID"));
        object.put("goodsId",info.getId());
        object.put("joinType",getString(R.string.joinType));
        object.put("total_amount",info.getWxprice());
        object.put("dayNum", info.getDay());
        Getmtdate.getmktdate("/Publicapi/Paywx/createOrder", object.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {
                showbuffer.closedialog();
            }

            @Override
            public void onError(Throwable e) {
                showbuffer.closedialog();
                System.out.println(e);
                Toast.makeText(MemberActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {
            Wxplyentity wxplyentity = new Gson().fromJson(s, Wxplyentity.class);
                System.out.println(wxplyentity);
                // The order counts as created only when the nested errorMsg equals "success".
                // Otherwise the top-level msg is shown as a toast.
                if (wxplyentity.getInfo().getErrorMsg().equals("success")) {
                    // The WeChat API object is created and registered with the app id from this
                    // response, so each order uses the id the server returned.
                    api = WXAPIFactory.createWXAPI(MemberActivity.this, wxplyentity.getInfo().getResponseData().getApp_response().getAppid(), true);
                    api.registerApp(wxplyentity.getInfo().getResponseData().getApp_response().getAppid());
                    // When WeChat is missing, the method stops after registering and sends no
                    // request.
                    if (!api.isWXAppInstalled()) {
                            Toast.makeText(MemberActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PayReq request = new PayReq();
                    request.appId = wxplyentity.getInfo().getResponseData().getApp_response().getAppid();
                    request.partnerId = wxplyentity.getInfo().getResponseData().getApp_response().getPartnerid();
                    request.prepayId = wxplyentity.getInfo().getResponseData().getApp_response().getPrepayid();
                    request.nonceStr = wxplyentity.getInfo().getResponseData().getApp_response().getNoncestr();
                    request.timeStamp = wxplyentity.getInfo().getResponseData().getApp_response().getTimestamp()+"";
                    // The WeChat SDK expects the fixed package value "Sign=WXPay" for app
                    // payments. The other fields are copied from the server's signed app_response.
                    request.packageValue = "Sign=WXPay";
                    request.sign = wxplyentity.getInfo().getResponseData().getApp_response().getSign();
                    api.sendReq(request);
                } else {
                    Toast.makeText(MemberActivity.this, wxplyentity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Set only after a deep-link Alipay order is created, and read in onResume.
     */
    private Playentity.Playinfo playinfo;

    /**
     * Sticky delivery on the main thread means an event posted while this screen was not
     * registered still arrives on registration. Removing it stops the same event from being
     * handled again later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onMsgEvent(FirstEvent msg){
        EventBus.getDefault().removeStickyEvent(msg);
        // Any message text containing "success" counts as a successful payment.
        if (msg.getMsg().contains("success")){
            showdiogsuccess();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns without calling super, so the back key does not close the screen here.
        // showdiogback decides whether to finish or to ask.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showdiogback();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Does not check the membership flag: once the refreshed user info arrives, it shows the
     * success toast and closes the screen.
     */
    public void showdiogsuccess(){
        MainActivity.getUserInfo(getString(R.string.joinType),new MainActivity.OnClickListeners() {
            @Override
            public void onOk() {
                Toast.makeText(MemberActivity.this,"会员开通成功",Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }
    /**
     * Members leave at once. Everyone else gets a dialog that cannot be dismissed by tapping
     * outside: close dismisses it and finishes the screen, and agree only dismisses it so the user
     * stays on the page.
     */
    public void showdiogback(){
        if (SharedUtil.getBoolean("ismember")){
            finish();
            return;
        }
        View inflate = LayoutInflater.from(MemberActivity.this).inflate(R.layout.dialog_memberback, null);
        inflate.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        inflate.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog = new AlertDialog.Builder(MemberActivity.this,R.style.TransparentDialog)
                .setView(inflate).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    /**
     * Formats the date one month from now as yyyy.MM.dd and prints it. It reads no activity state.
     */
    public static void main(String[] args) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH,1);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd");
        String date = fmt.format(calendar.getTimeInMillis());
        System.out.println(date);
    }
    /**
     * Subtracts exactly with BigDecimal, keeping the larger scale, so "30.00" minus "12.5" gives
     * "17.50". Text that is not a number throws NumberFormatException.
     */
    public String subtract(String price,String vtprice){
        BigDecimal decimal = new BigDecimal(price);
        BigDecimal bigDecimal = new BigDecimal(vtprice);

        BigDecimal subtract = decimal.subtract(bigDecimal);
        return subtract.toString();
    }
    /**
     * Divides the price by the day count, keeping two decimals and truncating, so "19.9" over "31"
     * gives "0.64元/天". A day count of "0" throws ArithmeticException.
     */
    public String getdatepice(String price,String vtprice){
        BigDecimal decimal = new BigDecimal(price);
        BigDecimal bigDecimal = new BigDecimal(vtprice);

        BigDecimal subtract = decimal.divide(bigDecimal,2, BigDecimal.ROUND_DOWN);
        return subtract.toString()+"元/天";
    }
    /**
     * Posts the user token to the trial endpoint, and errors are ignored without any message. On
     * any response, the user info is refreshed first; then the update flag is raised and the
     * server's message is shown in a dialog.
     */
    public void trial(){
        JSONObject object = new JSONObject();
        object.put("userToken", SharedUtil.getString("userID"));
        Getmtdate.getmktdate("/Publicapi/User/addUserShiyong", object.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                Codeentity rsms = new Gson().fromJson(s, Codeentity.class);
                MainActivity.getUserInfo(getString(R.string.joinType),new MainActivity.OnClickListeners() {
                    @Override
                    public void onOk() {
                        SharedUtil.putBoolean("updateuserinfo",true);
                        new Showdiog().showontrialmess(MemberActivity.this, rsms.getMsg());
                    }
                });
            }
        });
    }

    /**
     * A banner page holder that shows a drawable resource id. It loads the image with Glide,
     * center-cropped with rounded corners of radius 20.
     */
    public static class LocalImageHolderView implements Holder<Integer> {
        private ImageView imageView;
        RequestOptions options = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(20));

        /**
         * Must run before UpdateUI for the same holder, because it is what assigns imageView.
         */
        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_homebanner, null, false);
            imageView = view.findViewById(R.id.imageview);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            Glide.with(context).load(data).apply(options).into(imageView);
        }
    }

    /**
     * 描述：检测支付宝是否安装
     */
    public static boolean checkAliPayInstalled(Context context) {

        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        boolean flag = componentName != null;
        return flag;
    }
}
