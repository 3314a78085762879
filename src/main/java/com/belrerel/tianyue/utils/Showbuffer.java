/*
 * Shows one modal loading dialog, tinted white or gold, and dismisses it later. The instance keeps
 * only the dialog it last showed, so the object that called a show method must be the one that
 * calls closedialog.
 */
package com.belrerel.tianyue.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrerel.tianyue.R;

/**
 * 加载中弹窗
 */
public class Showbuffer {
    /**
     * Holds only the latest dialog; showing twice before closedialog replaces the reference, so
     * close between shows.
     */
    private Dialog dialog;

    public Showbuffer showdialog(Context context) {
        show(context, Color.WHITE);
        return this;
    }

    /**
     * 金色样式（会员页使用）
     */
    public Showbuffer showdialoggolden(Context context) {
        show(context, Color.parseColor("#E6B422"));
        return this;
    }

    private void show(Context context, int color) {
        // A finishing or destroyed activity cannot host a window, so nothing is shown and the
        // field keeps its previous value.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        View inflate = View.inflate(context, R.layout.dialog_showbuffer, null);
        ProgressBar progressBar = inflate.findViewById(R.id.showbuffer_progress);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        TextView textView = inflate.findViewById(R.id.showbuffer_text);
        textView.setTextColor(color);
        dialog = new Dialog(context, R.style.TransparentDialog);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void closedialog() {
        // Dismiss can throw if the hosting window is already gone. The exception is logged and the
        // field is still cleared, so a second call does nothing.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = null;
    }
}
