/*
 * Click listener base that drops any click arriving within one second of the last accepted one;
 * subclasses handle clicks in onMultiClick.
 */
package com.belrerel.tianyue.utils;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * This field is static, so one accepted click blocks clicks on every instance for the next
     * 1000 ms.
     */
    private static long lastClickTime;


    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }


    public abstract void onMultiClick(View v);
}
