/*
 * Static helpers that read and write string and boolean values in the app's default
 * SharedPreferences, so every caller with any Context shares one key space. The setters use
 * commit(), which writes synchronously and blocks the calling thread until the write finishes. The
 * getters return the supplied default when the key is absent.
 */
package com.pelsator.operaengschool.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Common {
    public static void setPreferenceString(Context ctx, String key, String val) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        editor.putString(key, val);
        editor.commit();
    }

    public static void setPreferenceStringB(Context ctx, String key, boolean val) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    public static String getPreferenceString(Context ctx, String key, String val) {
        SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sh.getString(key, val);
    }

    public static Boolean getPreferenceStringB(Context ctx, String key, boolean val) {
        SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sh.getBoolean(key, val);
    }
}
