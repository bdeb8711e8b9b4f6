/*
 * Wraps one named SharedPreferences file, opened in private mode on every call, with typed reads
 * and writes, a presence check and removal. An instance stores only the file name. Writes use
 * commit(), which stores synchronously and blocks the calling thread until done.
 */
package com.example.achcoasystemad.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 描述:对SharedPreference可以进行存，取，判读是否存在对应值、删除，
 */

public class SharedPfUtils {
    private String NAME;

    private static volatile SharedPfUtils preferencesUtils;

    private SharedPfUtils(String name) {
        NAME = name;
    }

    /**
     * Builds a new instance on every call; instances with the same name share one preferences
     * file.
     */
    public static SharedPfUtils getPreferencesUtils(String name) {
        return new SharedPfUtils(name);
    }

    public String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // A missing key returns "", which exsit() treats as absent.
        return sp.getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * A missing key returns 0, which cannot be told apart from a stored 0.
     */
    public Integer getInt(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public void putInt(Context context, String key, int value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }


    /**
     * @param context 上下文
     * @param key  需要查询的属性
     */
    public boolean exsit(Context context, String key) {
        // A key stored with an empty string counts as absent, the same as a missing key.
        if (TextUtils.isEmpty(getString(context, key))) {
            System.out.println("没有这个属性" + key);
            return false;
        }
        return true;
    }

    /**
     * @param context 上下文
     * @param key     需要删除的属性
     */
    public void remove(Context context, String key) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public void setBooleanValue(Context context, String key, boolean value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }


    public boolean getBooleanValue(Context context, String key, boolean flag) {
        // flag is returned when the key is missing.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, flag);
    }
}
