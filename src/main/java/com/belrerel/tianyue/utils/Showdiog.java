/*
 * Builds and shows the app's dialogs: centred AlertDialogs for notices, agreements and membership
 * prompts, and full-width bottom sheets for picking a sound, a skin or a text. Each show method
 * inflates a layout, wires listeners, stores the dialog in alertDialog or bottomDialog and shows
 * it. The listeners dismiss whichever dialog the field holds at click time, so a later show call
 * on the same instance changes what an earlier dialog's buttons close. Choices reach the rest of
 * the app in two ways: they are written at once to SharedUtil keys, and they are reported to the
 * caller through OnClickListeners or OnClickeditListenerstype. Options that need membership check
 * the "ismember" flag and otherwise launch the reward video screen through showdiogvip.
 */
package com.belrerel.tianyue.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TTAdManagerHolder;
import com.belrerel.tianyue.adapter.ShaoxiangAdapter;
import com.belrerel.tianyue.entity.Muyuentity;
import com.belrerel.tianyue.view.main.activity.RewardVideoActivity;
import com.belrerel.tianyue.view.main.activity.WebViewActivity;
import com.belrerel.tianyue.view.sonview.my.MemberActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Showdiog {
    /**
     * Latest centred dialog; every AlertDialog show method overwrites it, and both the button
     * listeners and closedialog() dismiss whatever it holds at that moment. If two are shown from
     * one instance, a button on the first closes the second.
     */
    private AlertDialog alertDialog;
    private RelativeLayout seletype2;
    /**
     * Latest bottom sheet; the selection sheets store theirs here and their listeners dismiss
     * through it. closedialog() never touches this field.
     */
    private Dialog bottomDialog;

    /**
     * The option views after the first are fields rather than locals because each option's
     * listener clears the others, including views looked up later in the same method.
     * showseleshaoxiangmusic assigns 2 and 3; showselemuyumusic assigns 2 through 10.
     */
    private ImageView shmusiciv2;
    private ImageView shmusiciv3;
    private ImageView shmusiciv4;
    private ImageView shmusiciv5;
    private ImageView shmusiciv6;
    private ImageView shmusiciv7;
    private ImageView shmusiciv8;
    private ImageView shmusiciv9;
    private ImageView shmusiciv10;

    /**
     * Shows a non-cancelable notice with str as its content. No button is wired, so it stays up
     * until closedialog() or another dismiss of alertDialog removes it.
     */
    public void shownowifitime(Context context, String str) {
        View inflate = View.inflate(context, R.layout.dialog_nowifi, null);
        ((TextView) inflate.findViewById(R.id.content)).setText(str);
        alertDialog = new AlertDialog.Builder(context, R.style.TransparentDialog)
                .setView(inflate).create();
        // With cancel disabled, neither back nor an outside tap closes it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Membership terms dialog. It returns without showing anything when the activity is null,
     * destroyed or finishing, because a dialog window cannot be attached to an activity that is
     * going away.
     */
    public void showcheckvip(Activity context, OnClickListeners onClickListeners) {
        if(context == null || context.isDestroyed() || context.isFinishing()){
            return;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_checkvip,null);
        ((TextView)inflate.findViewById(R.id.textvip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The terms text opens WebViewActivity with a title and a URL read from string
                // resources; the dialog stays open underneath.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "会员服务条例");
                intent.putExtra("url", context.getString(R.string.vipPolicy));
                context.startActivity(intent);
            }
        });
        inflate.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // determine() runs before dismiss, so the caller's code still sees the dialog
                // showing. The dialog is cancelable, and backing out of it calls no callback.
                onClickListeners.determine();
                alertDialog.dismiss();
            }
        });
        alertDialog = new AlertDialog.Builder(context, R.style.TransparentDialog).setView(inflate).create();
        alertDialog.show();
    }

    /**
     * Bottom sheet for the incense sound: three toggles backed by the "sxmusictype" int, where 1
     * to 3 name the chosen option and -1 means none. Each click clears the other two, so at most
     * one is selected. The listener's onecheck receives the stored "muyumusic" flag, not the
     * chosen number.
     */
    public void showseleshaoxiangmusic(Activity context, OnClickeditListenerstype onClickseleListeners){
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_shaoxiangmusic,null);
        ImageView shmusiciv1 = inflate.findViewById(R.id.shmusiciv1);
        // The initial state comes from the saved value. For example, a stored 2 selects only the
        // second view, and -1 or any value outside 1 to 3 leaves all three off.
        shmusiciv1.setSelected(SharedUtil.getInt("sxmusictype") == 1);
        shmusiciv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Non-members are sent to the reward video screen and the sheet closes, with the
                // saved choice unchanged. A new Showdiog is enough because showdiogvip keeps no
                // state.
                if(!SharedUtil.getBoolean("ismember")){
                    new Showdiog().showdiogvip(context);
                    bottomDialog.dismiss();
                    return;
                }
                // The toggle is decided from the state before the flip below: an unselected option
                // saves its own number, a selected one saves -1. Tapping option 1 while 2 is on
                // saves 1, selects 1 and clears 2; tapping 1 again saves -1.
                if(!shmusiciv1.isSelected()){
                    SharedUtil.putInt("sxmusictype",1);
                }else {
                    SharedUtil.putInt("sxmusictype",-1);
                }
                shmusiciv1.setSelected(!shmusiciv1.isSelected());
                // These views are assigned further down. The listener can only run after the sheet
                // is shown, by which point both are set.
                shmusiciv2.setSelected(false);
                shmusiciv3.setSelected(false);
                onClickseleListeners.onecheck(SharedUtil.getBoolean("muyumusic"));
            }
        });
        // Assigned into the field so the listeners of options 1 and 3 can reach it.
        shmusiciv2 = inflate.findViewById(R.id.shmusiciv2);
        shmusiciv2.setSelected(SharedUtil.getInt("sxmusictype") == 2);
        shmusiciv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!SharedUtil.getBoolean("ismember")){
                    new Showdiog().showdiogvip(context);
                    bottomDialog.dismiss();
                    return;
                }
                // Same rule as option 1, with the value 2.
                if(!shmusiciv2.isSelected()){
                    SharedUtil.putInt("sxmusictype",2);
                }else {
                    SharedUtil.putInt("sxmusictype",-1);
                }
                shmusiciv2.setSelected(!shmusiciv2.isSelected());
                shmusiciv1.setSelected(false);
                shmusiciv3.setSelected(false);
                onClickseleListeners.onecheck(SharedUtil.getBoolean("muyumusic"));
            }
        });
        // Assigned last of the three; all listeners rely on the fields being set before the first
        // click.
        shmusiciv3 = inflate.findViewById(R.id.shmusiciv3);
        shmusiciv3.setSelected(SharedUtil.getInt("sxmusictype") == 3);
        shmusiciv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!SharedUtil.getBoolean("ismember")){
                    new Showdiog().showdiogvip(context);
                    bottomDialog.dismiss();
                    return;
                }
                // Same rule with the value 3.
                if(!shmusiciv3.isSelected()){
                    SharedUtil.putInt("sxmusictype",3);
                }else {
                    SharedUtil.putInt("sxmusictype",-1);
                }
                shmusiciv3.setSelected(!shmusiciv3.isSelected());
                shmusiciv1.setSelected(false);
                shmusiciv2.setSelected(false);
                onClickseleListeners.onecheck(SharedUtil.getBoolean("muyumusic"));
            }
        });
        // bottomDialog is assigned only now, after the listeners that dismiss it were created.
        // This works because they read the field when clicked, not when built.
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        // Cancelling this sheet by back or an outside tap notifies no one; each click has already
        // saved its choice.
        bottomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        bottomDialog.setContentView(inflate);
        // The view was inflated with no parent, so it has layout params only after setContentView
        // attaches it; reading them earlier would find none. Width is then forced to the full
        // screen width in pixels.
        ViewGroup.LayoutParams params = inflate.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(params);
        // Anchoring the window to the bottom edge and applying the slide animation style together
        // make the dialog behave as a bottom sheet.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }


    /**
     * Bottom sheet for editing the text saved under "muyumsg". Every edit is written straight to
     * SharedUtil, so there is no confirm step, and the result reaches other code only through that
     * key.
     */
    public void showseleshaoxiangtext(Activity context, OnClickeditListenerstype onClickseleListeners){
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_shaoxiangtext,null);
        EditText edit = inflate.findViewById(R.id.edit);
        // Pre-fills the saved text. The emoji filter then rejects any later insertion that
        // contains a matched symbol.
        edit.setText(SharedUtil.getString("muyumsg"));
        edit.setFilters(new InputFilter[]{emojiFilter});
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field saves a fixed default phrase instead of an empty string, so
                // readers of "muyumsg" always get text; the box itself stays empty until reopened.
                // Typing "a" and then deleting it saves "a" and then the default.
                if(editable.toString().length() > 0){
                    SharedUtil.putString("muyumsg",editable.toString());
                }else {
                    SharedUtil.putString("muyumsg","功德");
                }
            }
        });
        // Built after the text listener; typing never dismisses the sheet.
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        // Cancel does nothing here, whereas showselemuyutext reports onCancel() on the same event.
        bottomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        bottomDialog.setContentView(inflate);
        ViewGroup.LayoutParams params = inflate.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(params);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Bottom sheet with a four-column grid of three entries of kind 2. onedit receives the tapped
     * entity, and the sheet stays open after a permitted pick.
     */
    public void showseleshaoxiang(Activity context, OnClickeditListenerstype onClickseleListeners){
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_shaoxiang,null);
        List<Muyuentity> list = new ArrayList<>();
        list.add(new Muyuentity(2,"经典烧香",R.drawable.icon_homeim4,R.drawable.icon_homeims4,false));
        list.add(new Muyuentity(2,"铜青炉",R.drawable.icon_homeim16,R.drawable.icon_homeims16,true));
        list.add(new Muyuentity(2,"金盛炉",R.drawable.icon_homeim17,R.drawable.icon_homeims17,true));

        RecyclerView rl = inflate.findViewById(R.id.rl);
        GridLayoutManager layoutManager = new GridLayoutManager(context,4);
        rl.setLayoutManager(layoutManager);
        // One adapter type serves both this grid and the one in showselemuyu; only the list
        // contents differ.
        ShaoxiangAdapter adapter = new ShaoxiangAdapter(context);
        adapter.setOnItemClickListener(new ShaoxiangAdapter.OnItemClickListener() {
            @Override
            public void onClick(Muyuentity shaoxiangentity, int positions) {
                // For a non-member, a gated entry opens the reward video and closes the sheet; the
                // marked position and the callback are left unchanged.
                if(shaoxiangentity.isNeedvip() && !SharedUtil.getBoolean("ismember")){
                    new Showdiog().showdiogvip(context);
                    bottomDialog.dismiss();
                    return;
                }
                // The adapter's marked position moves to the tap before the pick is reported, so
                // the grid reflects the choice while the sheet remains open for more picks.
                adapter.setPositions(positions);
                onClickseleListeners.onedit(shaoxiangentity);
            }
        });
        // Position 0 is marked on every opening whatever was picked before, since nothing saved is
        // read here.
        adapter.setPositions(0);
        rl.setAdapter(adapter);
        // Data is set after the adapter is attached, so the grid fills once the three entries
        // arrive.
        adapter.setDatas(list);

        bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        bottomDialog.setContentView(inflate);
        ViewGroup.LayoutParams params = inflate.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(params);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Input filter shared by both text sheets. The pattern covers code points U+1F000 to U+1F7FF,
     * written as surrogate pairs, and U+2600 to U+27FF; the case flags have no effect on these
     * ranges.
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The matcher scans the whole source, not only start to end. One match anywhere drops
            // the entire insertion by returning "", while null keeps the input as typed, so
            // pasting "ab" followed by an emoji inserts nothing.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * Same text sheet as showseleshaoxiangtext with a different layout, except that cancelling it
     * calls the listener's onCancel().
     */
    public void showselemuyutext(Activity context, OnClickeditListenerstype onClickeditListeners){
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_muyutext,null);
        EditText edit = inflate.findViewById(R.id.edit);
        edit.setText(SharedUtil.getString("muyumsg"));
        edit.setFilters(new InputFilter[]{emojiFilter});
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the other text sheet: an empty field stores the default phrase,
                // anything else stores the text as typed.
                if(editable.toString().length() > 0){
                    SharedUtil.putString("muyumsg",editable.toString());
                }else {
                    SharedUtil.putString("muyumsg","功德");
                }
            }
        });
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Runs only on back or an outside tap. A programmatic dismiss() does not reach a
                // cancel listener.
                onClickeditListeners.onCancel();
            }
        });
        bottomDialog.setContentView(inflate);
        ViewGroup.LayoutParams params = inflate.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(params);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Bottom sheet with ten sound toggles backed by the "muyumusicjieya" int, where 1 to 10 name
     * the chosen option and -1 means none. Each click clears the other nine, so at most one is
     * selected, and onecheck receives the stored "muyumusic" flag.
     */
    public void showselemuyumusic(Activity context, int type, OnClickeditListenerstype onClickeditListeners){
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_muyumusic,null);
        ImageView shmusiciv1 = inflate.findViewById(R.id.shmusiciv1);
        // On opening, a saved 7 selects only the seventh view, and -1 leaves all ten off.
        shmusiciv1.setSelected(SharedUtil.getInt("muyumusicjieya") == 1);
        shmusiciv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Non-members get the reward video screen and the sheet closes; the saved choice
                // is untouched.
                if(!SharedUtil.getBoolean("ismember")){

                    new Showdiog().showdiogvip(context);
                    bottomDialog.dismiss();
                    return;
                }
                // Decided from the state before the flip: selected saves -1, unselected saves 1.
                // With option 4 on, tapping this saves 1, turns this view on, and the lines below
                // clear 4.
                if(!shmusiciv1.isSelected()){
                    SharedUtil.putInt("muyumusicjieya",1);
                }else {
                    SharedUtil.putInt("muyumusicjieya",-1);
                }
                shmusiciv1.setSelected(!shmusiciv1.isSelected());
                // Views 2 to 10 are fields assigned later in this method, and they are all set by
                // the time a click can happen.
                shmusiciv2.setSelected(false);
                shmusiciv3.setSelected(false);
                shmusiciv4.setSelected(false);
                shmusiciv5.setSelected(false);
                shmusiciv6.setSelected(false);
                shmusiciv7.setSelected(false);
                shmusiciv8.setSelected(false);
                shmusiciv9.setSelected(false);
                shmusiciv10.setSelected(false);
                onClickeditListeners.onecheck(SharedUtil.getBoolean("muyumusic"));
            }
        });
         // Assigned into the shared field so option 1's listener, built above, can clear it.
         shmusiciv2 = inflate.findViewById(R.id.shmusiciv2);
        shmusiciv2.setSelected(SharedUtil.getInt("muyumusicjieya") == 2);
        shmusiciv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!SharedUtil.getBoolean("ismember")){
                    new Showdiog().showdiogvip(context);
                    bottomDialog.dismiss();
                    return;
                }
                // Same toggle rule with the value 2; the nine clear calls below cover every view
                // but this one.
                if(!shmusiciv2.isSelected()){
                    SharedUtil.putInt("muyumusicjieya",2);
                }else {
                    SharedUtil.putInt("muyumusicjieya",-1);
                }
                shmusiciv2.setSelected(!shmusiciv2.isSelected());
                shmusiciv1.setSelected(false);
                shmusiciv3.setSelected(false);
                shmusiciv4.setSelected(false);
                shmusiciv5.setSelected(false);
                shmusiciv6.setSelected(false);
                shmusiciv7.setSelected(false);
                shmusiciv8.setSelected(false);
                shmusiciv9.setSelected(false);
                shmusiciv10.setSelected(false);
                onClickeditListeners.onecheck(SharedUtil.getBoolean("muyumusic"));
            }
        });
         shmusiciv3 = inflate.findViewById(R.id.shmusiciv3);
        shmusiciv3.setSelected(SharedUtil.getInt("muyumusicjieya") == 3);
        shmusiciv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!SharedUtil.getBoolean("ismember")){
                    new Showdiog().showdiogvip(context);
                    bottomDialog.dismiss();
                    return;
                }
                // Same rule with the value 3.
                if(!shmusiciv3.isSelected()){
                    SharedUtil.putInt("muyumusicjieya",3);
                }else {
                    SharedUtil.putInt("muyumusicjieya",-1);
                }
                shmusiciv3.setSelected(!shmusiciv3.isSelected());
                shmusiciv1.setSelected(false);
                shmusiciv2.setSelected(false);
                shmusiciv4.setSelected(false);
                shmusiciv5.setSelected(false);
                shmusiciv6.setSelected(false);
                shmusiciv7.setSelected(false);
                shmusiciv8.setSelected(false);
                shmusiciv9.setSelected(false);
                shmusiciv10.setSelected(false);
                onClickeditListeners.onecheck(SharedUtil.getBoolean("muyumusic"));
            }
        });
         shmusiciv4 = inflate.findViewById(R.id.shmusiciv4);
        shmusiciv4.setSelected(SharedUtil.getInt("muyumusicjieya") == 4);
        shmusiciv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!SharedUtil.getBoolean("ismember")){
                    new Showdiog().showdiogvip(context);
                    bottomDialog.dismiss();
                    return;
                }
                // Same rule with the value 4.
                if(!shmusiciv4.isSelected()){
                    SharedUtil.putInt("muyumusicjieya",4);
                }else {
                    SharedUtil.putInt("muyumusicjieya",-1);
                }
                shmusiciv4.setSelected(!shmusiciv4.isSelected());
                shmusiciv1.setSelected(false);
                shmusiciv2.setSelected(false);
                shmusiciv3.setSelected(false);
                shmusiciv5.setSelected(false);
                shmusiciv6.setSelected(false);
                shmusiciv7.setSelected(false);
                shmusiciv8.setSelected(false);
                shmusiciv9.setSelected(false);
                shmusiciv10.setSelected(false);
                onClickeditListeners.onecheck(SharedUtil.getBoolean("muyumusic"));

            }
        });
         shmusiciv5 = inflate.findViewById(R.id.shmusiciv5);
        shmusiciv5.setSelected(SharedUtil.getInt("muyumusicjieya") == 5);
        shmusiciv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!SharedUtil.getBoolean("ismember")){
                    new Showdiog().showdiogvip(context);
                    bottomDialog.dismiss();
                    return;
                }
                // Same rule with the value 5.
                if(!shmusiciv5.isSelected()){
                    SharedUtil.putInt("muyumusicjieya",5);
                }else {
                    SharedUtil.putInt("muyumusicjieya",-1);
                }
                shmusiciv5.setSelected(!shmusiciv5.isSelected());
                shmusiciv1.setSelected(false);
                shmusiciv2.setSelected(false);
                shmusiciv3.setSelected(false);
                shmusiciv4.setSelected(false);
                shmusiciv6.setSelected(false);
                shmusiciv7.setSelected(false);
                shmusiciv8.setSelected(false);
                shmusiciv9.setSelected(false);
                shmusiciv10.setSelected(false);
                onClickeditListeners.onecheck(SharedUtil.getBoolean("muyumusic"));
            }
        });
         shmusiciv6 = inflate.findViewById(R.id.shmusiciv6);
        shmusiciv6.setSelected(SharedUtil.getInt("muyumusicjieya") == 6);
        shmusiciv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!SharedUtil.getBoolean("ismember")){
                    new Showdiog().showdiogvip(context);
                    bottomDialog.dismiss();
                    return;
                }
                // Same rule with the value 6.
                if(!shmusiciv6.isSelected()){
                    SharedUtil.putInt("muyumusicjieya",6);
                }else {
                    SharedUtil.putInt("muyumusicjieya",-1);
                }
                shmusiciv6.setSelected(!shmusiciv6.isSelected());
                shmusiciv1.setSelected(false);
                shmusiciv2.setSelected(false);
                shmusiciv3.setSelected(false);
                shmusiciv4.setSelected(false);
                shmusiciv5.setSelected(false);
                shmusiciv7.setSelected(false);
                shmusiciv8.setSelected(false);
                shmusiciv9.setSelected(false);
                shmusiciv10.setSelected(false);
                onClickeditListeners.onecheck(SharedUtil.getBoolean("muyumusic"));
            }
        });
        shmusiciv7 = inflate.findViewById(R.id.shmusiciv7);
        shmusiciv7.setSelected(SharedUtil.getInt("muyumusicjieya") == 7);
        shmusiciv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!SharedUtil.getBoolean("ismember")){
                    new Showdiog().showdiogvip(context);
                    bottomDialog.dismiss();
                    return;
                }
                // Same rule with the value 7.
                if(!shmusiciv7.isSelected()){
                    SharedUtil.putInt("muyumusicjieya",7);
                }else {
                    SharedUtil.putInt("muyumusicjieya",-1);
                }
                shmusiciv7.setSelected(!shmusiciv7.isSelected());
                shmusiciv1.setSelected(false);
                shmusiciv2.setSelected(false);
                shmusiciv3.setSelected(false);
                shmusiciv4.setSelected(false);
                shmusiciv5.setSelected(false);
                shmusiciv6.setSelected(false);
                shmusiciv8.setSelected(false);
                shmusiciv9.setSelected(false);
                shmusiciv10.setSelected(false);
                onClickeditListeners.onecheck(SharedUtil.getBoolean("muyumusic"));
            }
        });
        shmusiciv8 = inflate.findViewById(R.id.shmusiciv8);
        shmusiciv8.setSelected(SharedUtil.getInt("muyumusicjieya") == 8);
        shmusiciv8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!SharedUtil.getBoolean("ismember")){
                    new Showdiog().showdiogvip(context);
                    bottomDialog.dismiss();
                    return;
                }
                if(!shmusiciv8.isSelected()){
                    SharedUtil.putInt("muyumusicjieya",8);
                }else {
                    SharedUtil.putInt("muyumusicjieya",-1);
                }
                shmusiciv8.setSelected(!shmusiciv8.isSelected());
                shmusiciv1.setSelected(false);
                shmusiciv2.setSelected(false);
                shmusiciv3.setSelected(false);
                shmusiciv4.setSelected(false);
                shmusiciv5.setSelected(false);
                // The order of these clear calls does not matter; all nine other views end up
                // unselected.
                shmusiciv7.setSelected(false);
                shmusiciv6.setSelected(false);
                shmusiciv9.setSelected(false);
                shmusiciv10.setSelected(false);
                onClickeditListeners.onecheck(SharedUtil.getBoolean("muyumusic"));
            }
        });
        shmusiciv9 = inflate.findViewById(R.id.shmusiciv9);
        shmusiciv9.setSelected(SharedUtil.getInt("muyumusicjieya") == 9);
        shmusiciv9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!SharedUtil.getBoolean("ismember")){

                    new Showdiog().showdiogvip(context);
                    bottomDialog.dismiss();
                    return;
                }
                // Same rule with the value 9.
                if(!shmusiciv9.isSelected()){
                    SharedUtil.putInt("muyumusicjieya",9);
                }else {
                    SharedUtil.putInt("muyumusicjieya",-1);
                }
                shmusiciv9.setSelected(!shmusiciv9.isSelected());
                shmusiciv1.setSelected(false);
                shmusiciv2.setSelected(false);
                shmusiciv3.setSelected(false);
                shmusiciv4.setSelected(false);
                shmusiciv5.setSelected(false);
                shmusiciv6.setSelected(false);
                shmusiciv7.setSelected(false);
                shmusiciv8.setSelected(false);
                shmusiciv10.setSelected(false);
                onClickeditListeners.onecheck(SharedUtil.getBoolean("muyumusic"));
            }
        });
        shmusiciv10 = inflate.findViewById(R.id.shmusiciv10);
        shmusiciv10.setSelected(SharedUtil.getInt("muyumusicjieya") == 10);
        shmusiciv10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!SharedUtil.getBoolean("ismember")){
                    new Showdiog().showdiogvip(context);
                    bottomDialog.dismiss();
                    return;
                }
                // Same rule with the value 10. This is the last field assigned, so all ten
                // references are set before the sheet shows.
                if(!shmusiciv10.isSelected()){
                    SharedUtil.putInt("muyumusicjieya",10);
                }else {
                    SharedUtil.putInt("muyumusicjieya",-1);
                }
                shmusiciv10.setSelected(!shmusiciv10.isSelected());
                shmusiciv1.setSelected(false);
                shmusiciv2.setSelected(false);
                shmusiciv3.setSelected(false);
                shmusiciv4.setSelected(false);
                shmusiciv5.setSelected(false);
                shmusiciv6.setSelected(false);
                shmusiciv7.setSelected(false);
                shmusiciv8.setSelected(false);
                shmusiciv9.setSelected(false);
                onClickeditListeners.onecheck(SharedUtil.getBoolean("muyumusic"));
            }
        });
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Back or an outside tap reports onCancel(). Choices already saved on each click
                // stay saved.
                onClickeditListeners.onCancel();
            }
        });
        bottomDialog.setContentView(inflate);
        ViewGroup.LayoutParams params = inflate.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(params);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Bottom sheet grid of fish skins. Only type 1 fills the list, with 14 entries; any other type
     * still opens the sheet, with an empty grid.
     */
    public void showselemuyu(Activity context, int type, OnClickeditListenerstype onClickseleListeners){
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_muyu,null);
        List<Muyuentity> list = new ArrayList<>();
        if(type == 1){
            list.add(new Muyuentity(1,"经典木鱼",R.drawable.icon_homeim1,R.drawable.icon_homeims1,false));
            list.add(new Muyuentity(1,"朱砂木鱼",R.drawable.icon_homeim2,R.drawable.icon_homeims2,false));
            list.add(new Muyuentity(1,"小鸟木鱼",R.drawable.icon_homeim3,R.drawable.icon_homeims3,false));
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
        }
        RecyclerView rl = inflate.findViewById(R.id.rl);
        GridLayoutManager layoutManager = new GridLayoutManager(context,4);
        rl.setLayoutManager(layoutManager);
        ShaoxiangAdapter adapter = new ShaoxiangAdapter(context);
        adapter.setOnItemClickListener(new ShaoxiangAdapter.OnItemClickListener() {
            @Override
            public void onClick(Muyuentity shouyeentity, int positions) {
                // A non-member tapping a gated entry gets the reward video while this sheet stays
                // open, unlike showseleshaoxiang, which closes its sheet.
                if(shouyeentity.isNeedvip() && !SharedUtil.getBoolean("ismember")){
                    new Showdiog().showdiogvip(context);
                    return;
                }
                // A permitted pick marks the position, reports the entity and then closes the
                // sheet, so each opening yields at most one pick.
                adapter.setPositions(positions);
                onClickseleListeners.onedit(shouyeentity);
                bottomDialog.dismiss();
            }
        });
        // Position 0 is marked on opening whatever the caller last picked.
        adapter.setPositions(0);
        rl.setAdapter(adapter);
        adapter.setDatas(list);

        bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Back or an outside tap reports onCancel(). A pick closes through dismiss() and
                // does not reach here.
                onClickseleListeners.onCancel();
            }
        });
        bottomDialog.setContentView(inflate);
        ViewGroup.LayoutParams params = inflate.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(params);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Launches the reward video activity, passing TTAdManagerHolder.rewardvid as "vertical_rit"
     * and "is_express" as true. It keeps no state, which is why the sheets call it on a fresh
     * Showdiog.
     */
    public void showdiogvip(Activity context){
        Intent intent = new Intent(context, RewardVideoActivity.class);
        intent.putExtra("vertical_rit",TTAdManagerHolder.rewardvid);
        intent.putExtra("is_express", true);
        intent.putExtra("title", "xxxxx");
        context.startActivity(intent);
    }



    /**
     * Notice for someone who is already a member: type 1 shows the monthly member text, and any
     * other value shows the yearly one. Both texts point to the member centre for an upgrade.
     */
    public void showviptishi(Activity context, int type) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_viptishi,null);
        TextView textcont = inflate.findViewById(R.id.textcont);
        if(type == 1){
            textcont.setText("尊敬的用户，当前已是尊贵的月会员，无需再次付费，如果您想升级为永久会员可点击进入会员中心进行查看");
        }else {
            textcont.setText("尊敬的用户，当前已是尊贵的年会员，无需再次付费，如果您想升级为永久会员可点击进入会员中心进行查看");
        }
        ((TextView)inflate.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses; this method takes no callback.
                alertDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts MemberActivity before dismissing, so the dialog closes behind the new
                // screen.
                context.startActivity(new Intent(context, MemberActivity.class));
                alertDialog.dismiss();
            }
        });
        alertDialog = new AlertDialog.Builder(context, R.style.TransparentDialog)
                .setView(inflate).create();
        alertDialog.show();
    }

    public void showagreecheck(Context context, OnClickListeners onClickListeners) {
        Log.d("print", this.getClass().getSimpleName() + ">>>>-----showagreecheck-------->");
        // As in showpermissionexternal, the cancel view calls onCancel() and the agree view calls
        // determine(). Both views then dismiss the dialog.
        View inflate = View.inflate(context, R.layout.dialog_agreecheck, null);
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListeners.onCancel();
                alertDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListeners.determine();
                alertDialog.dismiss();
            }
        });

        // The sentence ends with two bracketed labels. Counting UTF-16 characters from 0, the
        // range 29 to 33 covers the four characters inside the first brackets and 36 to 40 those
        // inside the second, with the brackets excluded. Changing the sentence means recomputing
        // all four span ranges.
        TextView content = (TextView) inflate.findViewById(R.id.content);
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append("您好，为了更好的保障您的合法权益，请您阅读并同意以下协议<用户协议>和<隐私政策>");

        // Tapping the first label opens WebViewActivity with the user agreement URL resource; the
        // dialog stays open.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", context.getString(R.string.userPolicy));
                context.startActivity(intent);
            }
        }, 29, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(style);
        // The second label opens the privacy policy URL in the same way.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", context.getString(R.string.privacyPolicy));
                context.startActivity(intent);
            }
        }, 36, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(style);
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorapptheme));
        style.setSpan(foregroundColorSpan, 29, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes ClickableSpan taps register; without it the labels would be
        // coloured but would not respond.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(style);

        foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorapptheme));
        style.setSpan(foregroundColorSpan, 36, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // This last setText comes after all four spans and the movement method are in place, and
        // it is the one that shows the finished text.
        content.setText(style);
        // Hides the highlight that LinkMovementMethod draws over a tapped span.
        content.setHighlightColor(Color.TRANSPARENT);

        alertDialog = new AlertDialog.Builder(context, R.style.TransparentDialog)
                .setView(inflate).create();
        // Not cancelable, so the user must press one of the two buttons to leave.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }


    /**
     * Has the same guard as showcheckvip. It shows mess with one dismiss button, and because the
     * dialog is cancelable, back also closes it.
     */
    public void showontrialmess(Activity context, String mess) {
        if(context == null || context.isDestroyed() || context.isFinishing()){
            return;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_ontrial,null);
        ((TextView)inflate.findViewById(R.id.titletext)).setText(mess);
        inflate.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog = new AlertDialog.Builder(context, R.style.TransparentDialog)
                .setView(inflate)
                .create();
        alertDialog.show();
    }

    /**
     * Uses the same layout as shownowifitime, but here the agree view closes it. Otherwise it
     * cannot be cancelled.
     */
    public void shownowifi(Context context) {
        View inflate = View.inflate(context, R.layout.dialog_nowifi, null);
        inflate.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog = new AlertDialog.Builder(context, R.style.TransparentDialog)
                .setView(inflate).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Two-button consent dialog that cannot be cancelled, so the caller always gets exactly one of
     * onCancel() or determine().
     */
    public void showpermissionexternal(Context context, OnClickListeners onClickListeners){
        View inflate = View.inflate(context, R.layout.dialog_external, null);
        TextView content = (TextView) inflate.findViewById(R.id.content);
        TextView title = (TextView) inflate.findViewById(R.id.title);
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onCancel() runs before the dismiss, mirroring the agree button's order.
                onClickListeners.onCancel();
                alertDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListeners.determine();
                alertDialog.dismiss();
            }
        });
        alertDialog = new AlertDialog.Builder(context, R.style.TransparentDialog)
                .setView(inflate).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Shows mess with a single button that reports onCancel(), not determine(), and then closes.
     * The dialog is not cancelable, so that button is the only way out.
     */
    public void showfeedback(Context context, String mess, OnClickListeners onClickListeners) {
        View inflate = View.inflate(context, R.layout.dialog_feedback, null);
        ((TextView) inflate.findViewById(R.id.content)).setText(mess);
        inflate.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListeners.onCancel();
                alertDialog.dismiss();
            }
        });
        alertDialog = new AlertDialog.Builder(context, R.style.TransparentDialog)
                .setView(inflate).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * The single button's label is the given string, and tapping it reports onCancel(). Because
     * the dialog is cancelable, backing out closes it with no callback.
     */
    public void showloadlink(Context context, String string, OnClickListeners onClickListeners) {
        View inflate = View.inflate(context, R.layout.dialog_loadlink, null);
        TextView agree = (TextView) inflate.findViewById(R.id.agree);
        agree.setText(string);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListeners.onCancel();
                alertDialog.dismiss();
            }
        });
        alertDialog = new AlertDialog.Builder(context, R.style.TransparentDialog)
                .setView(inflate).create();
        alertDialog.show();
    }

    /**
     * 没有工作时间
     */
    public void showloadlinknoworktime(Context context, OnClickListeners onClickListeners) {
        // The single button reports onCancel() and closes the dialog. It is cancelable, so backing
        // out skips the callback.
        View inflate = View.inflate(context, R.layout.dialog_loadnoworktime, null);
        ((TextView) inflate.findViewById(R.id.agree)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListeners.onCancel();
                alertDialog.dismiss();
            }
        });
        alertDialog = new AlertDialog.Builder(context, R.style.TransparentDialog)
                .setView(inflate).create();
        alertDialog.show();
    }

    /**
     * Dismisses only the latest AlertDialog and leaves any sheet in bottomDialog showing. It does
     * nothing if no AlertDialog has been created yet, and dismissing one that is already closed
     * has no effect.
     */
    public void closedialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }


    /**
     * Callback for the bottom sheets. onedit gets the picked grid entry; onCancel reports a back
     * or outside tap on the fish text, fish sound and fish skin sheets; onecheck gets the
     * "muyumusic" flag after each sound toggle.
     */
    public interface OnClickeditListenerstype{
        public void onedit(Muyuentity mess);
        public void onCancel();
        public void onecheck(boolean isselect);
    }

    public interface OnClickeditListeners {
        public void onedit(String mess);
    }

    /**
     * Callbacks for the centred dialogs: determine for an agree button, and onCancel for a cancel
     * button or for the single button in showfeedback, showloadlink and showloadlinknoworktime.
     */
    public interface OnClickListeners {
        public void determine();
        public void onCancel();
    }
}
