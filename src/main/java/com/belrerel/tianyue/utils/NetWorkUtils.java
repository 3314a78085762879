/*
 * Reports whether the device has a connected active network. A null context or a missing
 * connectivity service counts as offline.
 */
package com.belrerel.tianyue.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline. This checks connection state
        // only, not whether the internet can be reached.
        return networkInfo != null && networkInfo.isConnected();
    }
}
