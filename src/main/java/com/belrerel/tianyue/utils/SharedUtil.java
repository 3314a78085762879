/*
 * Static wrapper over one private SharedPreferences file used by the whole app. init must run
 * before any getter or setter; until then the field is null and every call throws a
 * NullPointerException. Writes use apply, so they return at once and reach disk in the background,
 * while reads in the same process see the new value right away.
 */
package com.belrerel.tianyue.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储，全部数据放在一个 SharedPreferences 文件里。
 * init 之后才能读写；未设置的键：getString 为 null，getBoolean 为 false，getInt 为 -1（未选择），getLong 为 0。
 */
public class SharedUtil {
    private static final String FILE_NAME = "tianyue";
    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        // Uses the application context so the stored preferences hold no reference to an Activity.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sharedPreferences.getString(key, null);
    }

    /**
     * value 为 null 时删除该键，之后 getString 读到 null
     */
    public static void putString(String key, String value) {
        if (value == null) {
            sharedPreferences.edit().remove(key).apply();
        } else {
            sharedPreferences.edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        // With -1 as the default, a stored -1 cannot be told apart from a missing key.
        return sharedPreferences.getInt(key, -1);
    }

    public static void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        // The same holds here: a stored 0 reads the same as a missing key.
        return sharedPreferences.getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }
}
