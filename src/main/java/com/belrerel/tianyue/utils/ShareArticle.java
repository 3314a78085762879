/*
 * Shares the saved invitation link through the system share chooser, or shows a toast when no link
 * has been saved yet.
 */
package com.belrerel.tianyue.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

public class ShareArticle {

    /**
     * 通过系统分享发送邀请链接（个人中心刷新时保存的 InvitationUrl）
     */
    public void showDialog(Activity activity) {
        String url = SharedUtil.getString("InvitationUrl");
        // null means the key was never saved or was removed by SharedUtil.putString with a null
        // value.
        if (url == null) {
            Toast.makeText(activity, "分享链接获取中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // startActivity can throw when the intent cannot be handled, so a failure shows a toast
        // instead of crashing.
        try {
            activity.startActivity(Intent.createChooser(intent, "分享到"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}
