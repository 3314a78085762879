/*
 * HomeFragment builds a home screen with a three-column grid of selectable entries and six image
 * tiles, each of which starts an activity and passes a Muyuentity or a type number as intent
 * extras. Grid entries with type 1 open WoodenfishActivity and entries with type 2 open
 * BurnincenseActivity. Grid entries whose isNeedvip() is true, and the first four tiles, are
 * checked against the "ismember" flag in SharedUtil before anything is launched; those four tiles
 * first check for a stored "userID". The data list built in onCreateView is handed to the adapter
 * again on every onResume, and EventBus registration is kept only between onResume and onPause.
 */
package com.belrerel.tianyue.view.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belrerel.tianyue.R;
import com.belrerel.tianyue.adapter.HomeAdapter;
import com.belrerel.tianyue.entity.FirstEvent;
import com.belrerel.tianyue.entity.Muyuentity;
import com.belrerel.tianyue.utils.NetWorkUtils;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.utils.Showdiog;
import com.belrerel.tianyue.view.sonview.home.BurnincenseActivity;
import com.belrerel.tianyue.view.sonview.home.FirecrackersActivity;
import com.belrerel.tianyue.view.sonview.home.FireworksActivity;
import com.belrerel.tianyue.view.sonview.home.WoodenfishActivity;
import com.belrerel.tianyue.view.sonview.my.login.OneKeyLoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment {

    /**
     * Built once in onCreateView and reused by onResume, which relies on the lifecycle running
     * onCreateView first so that this list and the adapter are not null.
     */
    private List<Muyuentity> list;
    private HomeAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_home,container,false);

        RecyclerView recyclerView=view.findViewById(R.id.rl);
        // With three columns, the 17 entries below fill five full rows and leave two entries in a
        // sixth row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        adapter = new HomeAdapter(getContext());
        list=new ArrayList<>();
        // The first constructor argument is the type read by the click handler: 1 opens
        // WoodenfishActivity and 2 opens BurnincenseActivity. The order of these adds sets the
        // grid order and the position passed to the click handler.
        list.add(new Muyuentity(1,"经典木鱼",R.drawable.icon_homeim1,R.drawable.icon_homeims1,false));
        list.add(new Muyuentity(1,"朱砂木鱼",R.drawable.icon_homeim2,R.drawable.icon_homeims2,false));
        list.add(new Muyuentity(1,"小鸟木鱼",R.drawable.icon_homeim3,R.drawable.icon_homeims3,false));
        list.add(new Muyuentity(2,"经典烧香",R.drawable.icon_homeim4,R.drawable.icon_homeims4,false));
        list.add(new Muyuentity(1,"赛博朋克风",R.drawable.icon_homeim5,R.drawable.icon_homeims5,true));
        list.add(new Muyuentity(1,"小熊木鱼",R.drawable.icon_homeim6,R.drawable.icon_homeims6,true));
        list.add(new Muyuentity(1,"柯基木鱼",R.drawable.icon_homeim7,R.drawable.icon_homeims7,true));
        list.add(new Muyuentity(1,"金蟾",R.drawable.icon_homeim8,R.drawable.icon_homeims8,true));
        list.add(new Muyuentity(1,"小羊木鱼",R.drawable.icon_homeim9,R.drawable.icon_homeims9,true));
        list.add(new Muyuentity(1,"高级实木木鱼",R.drawable.icon_homeim10,R.drawable.icon_homeims10,true));
        list.add(new Muyuentity(1,"翡翠木鱼",R.drawable.icon_homeim11,R.drawable.icon_homeims11,true));
        list.add(new Muyuentity(1,"胡桃木鱼",R.drawable.icon_homeim12,R.drawable.icon_homeims12,true));
        list.add(new Muyuentity(1,"杉木木鱼",R.drawable.icon_homeim13,R.drawable.icon_homeims13,true));
        list.add(new Muyuentity(1,"水晶木鱼",R.drawable.icon_homeim14,R.drawable.icon_homeims14,true));
        list.add(new Muyuentity(1,"黄铜木鱼",R.drawable.icon_homeim15,R.drawable.icon_homeims15,true));
        list.add(new Muyuentity(2,"铜青炉",R.drawable.icon_homeim16,R.drawable.icon_homeims16,true));
        list.add(new Muyuentity(2,"金盛炉",R.drawable.icon_homeim17,R.drawable.icon_homeims17,true));

        adapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onClick(Muyuentity data, int position) {
                Log.d("print",this.getClass().getSimpleName()+">>>>----position--------->"+position);
                // Only entries that need membership are checked. The flag is read from SharedUtil
                // on every click, so a change in membership takes effect without rebuilding the
                // list. A non-member sees the membership dialog, and the early return stops the
                // launch.
                if(data.isNeedvip()){
                    Log.d("print",this.getClass().getSimpleName()+">>>>--ismember----------->"+ SharedUtil.getBoolean("ismember"));
                    if(!SharedUtil.getBoolean("ismember")){
                        new Showdiog().showdiogvip(getActivity());
                        return;
                    }
                }
                // Only types 1 and 2 are handled, so an entry with any other type does nothing on
                // click.
                if(data.getType()==1){
                    Intent intent = new Intent(getActivity(),WoodenfishActivity.class);
                    // Grid entries always use muyutype 1; the third tile sends 3 and the fourth
                    // tile sends 2, so WoodenfishActivity receives the mode separately from the
                    // entry in "date".
                    intent.putExtra("muyutype",1);
                    intent.putExtra("date",data);
                    startActivity(intent);
                }else if(data.getType()==2){
                    Intent intent = new Intent(getActivity(),BurnincenseActivity.class);
                    intent.putExtra("date",data);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setDatas(list);
        // Nested scrolling is turned off so the grid does not run its own nested-scroll handling
        // inside the fragment's layout.
        recyclerView.setNestedScrollingEnabled(false);
        //放烟花
        ImageView homeIm1=view.findViewById(R.id.homeim1);
        view.findViewById(R.id.homely1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A null userID counts as logged out. The user is sent to OneKeyLoginActivity with
               // a toast, and the method returns. Because this check comes before the membership
               // check, a logged-out user is sent to log in rather than shown the membership
               // dialog.
               if(SharedUtil.getString("userID")==null){
                   startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                   Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                   return;
               }

                if(!SharedUtil.getBoolean("ismember")){
                    new Showdiog().showdiogvip(getActivity());
                    return;
                }

                Intent intent = new Intent(getActivity(),FireworksActivity.class);
                // nextInt(3) returns 0 to 2, so the extra is 1 to 3; for example, a draw of 0
                // sends type 1.
                intent.putExtra("type",new Random().nextInt(3)+1);
                startActivity(intent);
            }
        });

        ImageView homeIm2=view.findViewById(R.id.homeim2);
        view.findViewById(R.id.homely2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtil.getString("userID")==null){
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                    Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!SharedUtil.getBoolean("ismember")){
                    new Showdiog().showdiogvip(getActivity());
                    return;
                }

                Intent intent = new Intent(getActivity(),FirecrackersActivity.class);
                // nextInt(2) returns 0 or 1, so the extra is 1 or 2.
                intent.putExtra("type",new Random().nextInt(2)+1);
                startActivity(intent);
            }
        });

        ImageView homeIm3=view.findViewById(R.id.homeim3);
        view.findViewById(R.id.homely3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtil.getString("userID")==null){
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                    Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                    return;
                }

                if(!SharedUtil.getBoolean("ismember")){
                    new Showdiog().showdiogvip(getActivity());
                    return;
                }


                Intent intent = new Intent(getActivity(),WoodenfishActivity.class);
                intent.putExtra("muyutype",3);
                // A new list of four entries with different drawables is built on each click.
                // nextInt(4) picks an index from 0 to 3, so a draw of 2 sends the third entry as
                // "date".
                List<Muyuentity> list2=new ArrayList<>();
                list2.add(new Muyuentity(1,"摸摸木鱼",R.drawable.icon_homeim24,R.drawable.icon_momomuyu1,false));
                list2.add(new Muyuentity(1,"摸摸木鱼",R.drawable.icon_homeim25,R.drawable.icon_momomuyu2,false));
                list2.add(new Muyuentity(1,"摸摸木鱼",R.drawable.icon_homeim26,R.drawable.icon_momomuyu3,false));
                list2.add(new Muyuentity(1,"摸摸木鱼",R.drawable.icon_homeim27,R.drawable.icon_momomuyu4,false));
                Random random=new Random();
                int i=random.nextInt(4);
                intent.putExtra("date",list2.get(i));
                startActivity(intent);
            }
        });

        ImageView homeIm4=view.findViewById(R.id.homeim4);
        view.findViewById(R.id.homely4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtil.getString("userID")==null){
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                    Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                    return;
                }

                if(!SharedUtil.getBoolean("ismember")){
                    new Showdiog().showdiogvip(getActivity());
                    return;
                }

                Intent intent = new Intent(getActivity(),WoodenfishActivity.class);
                intent.putExtra("muyutype",2);
                // The entry sent here matches the first grid entry, but with muyutype 2 instead of
                // 1.
                intent.putExtra("date",new Muyuentity(1,"经典木鱼",R.drawable.icon_homeim1,R.drawable.icon_homeims1,false));
                startActivity(intent);
            }
        });

        ImageView homeIm5=view.findViewById(R.id.homeim5);
        homeIm5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This shortcut has no login or membership check. It puts its number under the key
                // "type" rather than "muyutype", which the other wooden-fish launches use.
                Intent intent = new Intent(getActivity(),WoodenfishActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("date",new Muyuentity(1,"经典木鱼",R.drawable.icon_homeim1,R.drawable.icon_homeims1,false));
                startActivity(intent);
            }
        });

        ImageView homeIm6=view.findViewById(R.id.homeim6);
        homeIm6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This shortcut is also not gated, and it passes the same type-2 entry as the
                // fourth grid item.
                Intent intent = new Intent(getActivity(),BurnincenseActivity.class);
                intent.putExtra("date",new Muyuentity(2,"经典烧香",R.drawable.icon_homeim4,R.drawable.icon_homeims4,false));
                startActivity(intent);
            }
        });


        // The drawables are not in tile order: homeIm1 gets icon_homeiv3, homeIm2 gets
        // icon_homeiv1 and homeIm3 gets icon_homeiv2, while tiles 4 to 6 match their numbers.
        Glide.with(getActivity()).load(R.drawable.icon_homeiv3).into(homeIm1);
        Glide.with(getActivity()).load(R.drawable.icon_homeiv1).into(homeIm2);
        Glide.with(getActivity()).load(R.drawable.icon_homeiv2).into(homeIm3);
        Glide.with(getActivity()).load(R.drawable.icon_homeiv4).into(homeIm4);
        Glide.with(getActivity()).load(R.drawable.icon_homeiv5).into(homeIm5);
        Glide.with(getActivity()).load(R.drawable.icon_homeiv6).into(homeIm6);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unregistering in onPause. The fragment is therefore
        // subscribed only while resumed and is never registered twice, which EventBus rejects with
        // an exception.
        EventBus.getDefault().register(this);
        // The network check runs on every resume, so the dialog can appear again each time the
        // fragment returns while offline.
        if(!NetWorkUtils.isNetworkAvailable(getContext())){
            new Showdiog().shownowifi(getActivity());
        }
        // The same list instance is passed to the adapter again, so the grid refreshes from it on
        // each resume.
        adapter.setDatas(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        if(event.getMsg().equals("HomeFragment")){

        }
    }

    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
          )
    public void onMsgEvent(FirstEvent event) {
        // As a sticky subscriber, this method receives the latest sticky FirstEvent as soon as
        // register runs. Removing the event makes it deliver once, instead of again on the next
        // onResume registration.
        EventBus.getDefault().removeStickyEvent(event);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Unregistering in onPause matches the register call in onResume, so no events are
        // delivered to the fragment while it is paused or after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
