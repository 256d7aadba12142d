// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: SharedPreferences wrapper.
package com.xxs.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xxs.sdk.app.AppContext;

/** Reads and writes SharedPreferences files of AppContext.mMainContext (MODE_PRIVATE). */
public class SharedUtil {

    private static SharedPreferences prefs(String fileName) {
        return AppContext.mMainContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * The value of key, read with the getter matching defValue's class (String, Boolean, Integer,
     * Long or Float), so the result has the default's type; defValue when missing or stored with
     * another type.
     */
    public static Object readSharedMethod(String fileName, String key, Object defValue) {
        SharedPreferences sp = prefs(fileName);
        try {
            if (defValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Integer) {
                return sp.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Long) {
                return sp.getLong(key, (Long) defValue);
            } else if (defValue instanceof Float) {
                return sp.getFloat(key, (Float) defValue);
            } else {
                return sp.getString(key, defValue == null ? null : defValue.toString());
            }
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /** Stores value with the putter matching its class (other classes as their toString()). */
    public static void writeSharedMethod(String fileName, String key, Object value) {
        SharedPreferences.Editor editor = prefs(fileName).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.commit();
    }

    /** Removes one key. */
    public static void removeSharedMethod(String fileName, String key) {
        prefs(fileName).edit().remove(key).commit();
    }

    /** Clears the whole file. */
    public static void removeSharedMethod(String fileName) {
        prefs(fileName).edit().clear().commit();
    }
}
