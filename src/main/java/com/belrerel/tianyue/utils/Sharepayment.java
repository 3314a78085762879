package com.belrerel.tianyue.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.entity.MemberPricesBean;

/**
 * 选择支付方式
 * A bottom sheet for one tier. Only the channels whose status flag is set are shown, each with
 * its own price: WeChat with getWxprice(), Alipay SDK with getPrice(), Alipay by link with
 * getHfzfbprice(). A tap closes the sheet and calls that channel's callback; backing out, an
 * outside tap or the cancel row calls onCancel().
 */
public class Sharepayment {

    private Dialog bottomDialog;

    public void showDialog(Activity context, MemberPricesBean.PersonalvipBean infoBean, OnClicklistener onClicklistener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_sharepayment, null);
        ((TextView) inflate.findViewById(R.id.title)).setText(infoBean.getDaytitle());
        ((TextView) inflate.findViewById(R.id.description)).setText(infoBean.getDescription());

        //微信支付
        View wxpay = inflate.findViewById(R.id.wxpay);
        wxpay.setVisibility(infoBean.isWxStatus() ? View.VISIBLE : View.GONE);
        ((TextView) inflate.findViewById(R.id.wxprice)).setText("¥" + infoBean.getWxprice());
        wxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                onClicklistener.onClickwx();
            }
        });

        //支付宝支付
        View zfbpay = inflate.findViewById(R.id.zfbpay);
        zfbpay.setVisibility(infoBean.isZfbStatus() ? View.VISIBLE : View.GONE);
        ((TextView) inflate.findViewById(R.id.zfbprice)).setText("¥" + infoBean.getPrice());
        zfbpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                onClicklistener.onClickzfb();
            }
        });

        //支付宝(链接)
        View hfzfbpay = inflate.findViewById(R.id.hfzfbpay);
        hfzfbpay.setVisibility(infoBean.isHfStatus() ? View.VISIBLE : View.GONE);
        ((TextView) inflate.findViewById(R.id.hfprice)).setText("¥" + infoBean.getHfzfbprice());
        hfzfbpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                onClicklistener.onClickhfzfb();
            }
        });

        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() goes through the cancel listener below, like a back press.
                bottomDialog.cancel();
            }
        });

        // dismiss() does not fire the cancel listener, so onCancel() is reported only when the
        // user backs out without choosing a channel.
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onClicklistener.onCancel();
            }
        });
        bottomDialog.setContentView(inflate);
        // The width is read after setContentView, which supplies the layout params, and then set
        // to the full screen width.
        ViewGroup.LayoutParams params = inflate.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(params);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    public interface OnClicklistener {
        void onCancel();

        void onClickwx();

        void onClickzfb();

        void onClickhfzfb();
    }
}
