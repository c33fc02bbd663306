/*
 * Static helpers over one private SharedPreferences file whose name is built from
 * XiaomiChannel.channelName, so every read and write shares the same store. Writes use apply(),
 * which updates memory at once and persists to disk asynchronously.
 */
package com.lanrenia.sdk.market.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrenia.sdk.market.core.XiaomiChannel;

public class SpStorage {
    /**
     * Evaluated once at class load; reassigning it later sends all subsequent reads and writes to
     * a different file.
     */
    public static String spName = "mix_sp_" + XiaomiChannel.channelName;

    public static String getString(Context context, String key, String def) {
        SharedPreferences prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        if (prefs == null) {
            return def;
        }
        return prefs.getString(key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        SharedPreferences prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        if (prefs == null) {
            return def;
        }
        return prefs.getBoolean(key, def);
    }

    /**
     * Batches all removals into one editor so a single apply commits them together; an empty keys
     * array still applies an empty edit.
     */
    public static void removeKeys(Context context, String... keys) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
