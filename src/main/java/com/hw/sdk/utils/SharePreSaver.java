/*
 * Static string and int accessors over the private SharedPreferences file "game_file", which is
 * opened again on each call.
 */
package com.hw.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreSaver {

    /** Save */
    public static void set(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("game_file", Context.MODE_PRIVATE);
        // apply updates memory at once and writes to disk in the background.
        sp.edit().putString(key, value).apply();
    }

    /** Save */
    public static void set(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences("game_file", Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).apply();
    }

    /** Read */
    public static String get(Context context, String key, String defVal) {
        SharedPreferences sp = context.getSharedPreferences("game_file", Context.MODE_PRIVATE);
        // defVal is returned when the key is absent. A key stored as an int makes getString throw
        // ClassCastException, and likewise the other way round.
        return sp.getString(key, defVal);
    }

    /** Read */
    public static int get(Context context, String key, int defVal) {
        SharedPreferences sp = context.getSharedPreferences("game_file", Context.MODE_PRIVATE);
        return sp.getInt(key, defVal);
    }
}
