/*
 * Singleton over one private SharedPreferences file named fy_group_sdk. Each call fetches the file
 * again through Utils.getApp, so Utils.init must run first, or sp() throws a NullPointerException.
 */
package com.zendeno.groupsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences, 需先调用 Utils.init
 */
public class SPUtils {

    private static final SPUtils instance = new SPUtils();

    public static SPUtils getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("fy_group_sdk", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        // A missing key gives an empty string, never null.
        return sp().getString(key, "");
    }

    /**
     * The tests read "limit" with -1 as the default, meaning the limit has not been stored yet.
     */
    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }
}
