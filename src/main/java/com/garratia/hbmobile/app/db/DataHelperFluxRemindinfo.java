/*
 * Stores per-phone reminder settings in the Fluxremind table: a reminder date and three on/off
 * switches kept in remindmindle, remindless and remindover. Each phone number is passed through
 * TransformUtil.encodeStringToHex, and that result is the row key, so callers pass the plain
 * number. Setters insert a row with that key when none exists and otherwise update only their own
 * column. Getters read one column of the first matching row. Every method opens its own
 * DataHelperBase, does its work and closes the database before returning.
 */
package com.garratia.hbmobile.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.xxs.sdk.util.TransformUtil;

/**
 * Holds no state; every method is static and is a full open, query and close cycle, so calls can
 * come in any order.
 */
public class DataHelperFluxRemindinfo {
    /**
     * 添加流量提醒日期到数据库
     *
     * @param reminddate
     * @param phonenumber
     */
    public static void addRemindDate(String reminddate, String phonenumber) {
        // An empty or null number makes the call do nothing, so no row with an empty key is
        // written here.
        if (!TextUtils.isEmpty(phonenumber)) {
            String transfrom = TransformUtil.encodeStringToHex(phonenumber);
            DataHelperBase helper = new DataHelperBase();
            SQLiteDatabase db = helper.getWritableDatabase();
            // The existence check chooses insert or update. A new row gets only phonenumber and
            // reminddate, leaving the three switch columns NULL until their setters run.
            Cursor cursor = db.query("Fluxremind", null, "phonenumber=?",
                    new String[]{transfrom}, null, null, null);
            if (cursor.getCount() <= 0) {
                ContentValues cv = new ContentValues();
                cv.put("phonenumber", transfrom);
                cv.put("reminddate", reminddate);
                db.insert("Fluxremind", null, cv);
            } else {
                ContentValues cv = new ContentValues();
                cv.put("reminddate", reminddate);
                // Only reminddate changes here; the switch columns keep whatever values they had.
                db.update("Fluxremind", cv, "phonenumber=?",
                        new String[]{transfrom});
            }
            // Closing ends the connection this call opened; the next call opens a new one.
            cursor.close();
            db.close();
        }
    }

    /**
     * 添加流量提醒中旬提醒到数据库
     *
     * @param remindmindle
     * @param phonenumber
     */
    public static void addRemindMidle(boolean remindmindle, String phonenumber) {
        if (!TextUtils.isEmpty(phonenumber)) {
            DataHelperBase helper = new DataHelperBase();
            SQLiteDatabase db = helper.getWritableDatabase();
            String transform = TransformUtil.encodeStringToHex(phonenumber);
            Cursor cursor = db.query("Fluxremind", null, "phonenumber=?",
                    new String[]{transform}, null, null, null);
            if (cursor.getCount() <= 0) {
                ContentValues cv = new ContentValues();
                cv.put("phonenumber", transform);
                // ContentValues stores a boolean as 1 or 0, and the getters compare the stored
                // value against 1.
                cv.put("remindmindle", remindmindle);
                db.insert("Fluxremind", null, cv);
            } else {
                ContentValues cv = new ContentValues();
                cv.put("remindmindle", remindmindle);
                db.update("Fluxremind", cv, "phonenumber=?",
                        new String[]{transform});
            }
            cursor.close();
            db.close();
        }
    }


    /**
     * 添加流量提醒余量不足提醒到数据库
     *
     * @param remindless
     * @param phonenumber
     */
    public static void addRemindLess(boolean remindless, String phonenumber) {
        if (!TextUtils.isEmpty(phonenumber)) {
            DataHelperBase helper = new DataHelperBase();
            SQLiteDatabase db = helper.getWritableDatabase();
            String transform = TransformUtil.encodeStringToHex(phonenumber);
            Cursor cursor = db.query("Fluxremind", null, "phonenumber=?",
                    new String[]{transform}, null, null, null);
            // Same insert-or-update pattern as addRemindMidle, but it writes only remindless.
            if (cursor.getCount() <= 0) {
                ContentValues cv = new ContentValues();
                cv.put("phonenumber", transform);
                cv.put("remindless", remindless);
                db.insert("Fluxremind", null, cv);
            } else {
                ContentValues cv = new ContentValues();
                cv.put("remindless", remindless);
                db.update("Fluxremind", cv, "phonenumber=?",
                        new String[]{transform});
            }
            cursor.close();
            db.close();
        }
    }


    /**
     * 添加流量提醒超过流量添加到数据库
     *
     * @param remindover
     * @param phonenumber
     */
    public static void addRemindOver(boolean remindover, String phonenumber) {
        if (!TextUtils.isEmpty(phonenumber)) {
            DataHelperBase helper = new DataHelperBase();
            SQLiteDatabase db = helper.getWritableDatabase();
            String transform = TransformUtil.encodeStringToHex(phonenumber);
            Cursor cursor = db.query("Fluxremind", null, "phonenumber=?",
                    new String[]{transform}, null, null, null);
            if (cursor.getCount() <= 0) {
                ContentValues cv = new ContentValues();
                cv.put("phonenumber", transform);
                // A first call for a number creates a row in which only remindover is set. For
                // example, addRemindOver(true, n) followed by getRemindDate(n) returns null.
                cv.put("remindover", remindover);
                db.insert("Fluxremind", null, cv);
            } else {
                ContentValues cv = new ContentValues();
                cv.put("remindover", remindover);
                db.update("Fluxremind", cv, "phonenumber=?",
                        new String[]{transform});
            }
            cursor.close();
            db.close();
        }
    }


    /**
     * 得到流量提醒期望日期
     *
     * @param phonenumber
     * @return
     */
    public static String getRemindDate(String phonenumber) {
        // Returns null when the number is empty, when no row matches, or when the row exists but
        // reminddate was never set.
        String reminddate = null;
        if (!TextUtils.isEmpty(phonenumber)) {
            String transform = TransformUtil.encodeStringToHex(phonenumber);
            DataHelperBase helper = new DataHelperBase();
            // This method only reads, but it asks for a writable handle, which may create or
            // upgrade the database on first use.
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.query("Fluxremind", new String[]{"reminddate"},
                    "phonenumber=?", new String[]{transform}, null, null, null);
            // moveToFirst is false for an empty cursor, which leaves the null default in place.
            if (cursor.moveToFirst()) {
                reminddate = cursor.getString(0);
            }
            cursor.close();
            db.close();
        }
        return reminddate;
    }


    /**
     * 得到流量提醒中旬开关状态
     *
     * @param phonenumber
     * @return
     */
    public static boolean getRemindMidleToogle(String phonenumber) {
        boolean remindmidletoogle = false;
        if (!TextUtils.isEmpty(phonenumber)) {
            String transform = TransformUtil.encodeStringToHex(phonenumber);
            DataHelperBase helper = new DataHelperBase();
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.query("Fluxremind", new String[]{"remindmindle"},
                    "phonenumber=?", new String[]{transform}, null, null, null);
            // A NULL column, such as on a row created by another setter, is read by getInt as 0,
            // so the switch reports false. Only a stored 1 gives true.
            if (cursor.moveToFirst()) {
                int value = cursor.getInt(0);
                if (value == 1) {
                    remindmidletoogle = true;
                }
            }
            cursor.close();
            db.close();
        }
        return remindmidletoogle;
    }


    /**
     * 得到流量提醒余量不足开关状态
     *
     * @param phonenumber
     * @return
     */
    public static boolean getRemindLessToogle(String phonenumber) {
        boolean remindlesstoogle = false;
        if (!TextUtils.isEmpty(phonenumber)) {
            String transform = TransformUtil.encodeStringToHex(phonenumber);
            DataHelperBase helper = new DataHelperBase();
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.query("Fluxremind", new String[]{"remindless"},
                    "phonenumber=?", new String[]{transform}, null, null, null);
            // True is stored as 1 and false as 0, so value is 1 only after addRemindLess(true,
            // ...) has run for this number.
            if (cursor.moveToFirst()) {
                int value = cursor.getInt(0);
                if (value == 1) {
                    remindlesstoogle = true;
                }
            }
            cursor.close();
            db.close();

        }
        return remindlesstoogle;
    }

    /**
     * 得到流量提醒达到超过开关状态
     *
     * @param phonenumber
     * @return
     */
    public static boolean getRemindOverToogle(String phonenumber) {
        boolean remindovertoogle = false;
        if (!TextUtils.isEmpty(phonenumber)) {
            String transform = TransformUtil.encodeStringToHex(phonenumber);
            DataHelperBase helper = new DataHelperBase();
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.query("Fluxremind", new String[]{"remindover"},
                    "phonenumber=?", new String[]{transform}, null, null, null);
            if (cursor.moveToFirst()) {
                // Same rule as the other switches: anything other than 1, including NULL, reads as
                // false.
                int value = cursor.getInt(0);
                if (value == 1) {
                    remindovertoogle = true;
                }
            }
            cursor.close();
            db.close();
        }
        return remindovertoogle;
    }
    

    /**
     * 根据phonenumber删除数据
     *
     * @param phonenumber
     */
    public static void deleteByPhonenumber(String phonenumber) {
        // There is no empty check here; the key is built from whatever number is passed.
        String transform = TransformUtil.encodeStringToHex(phonenumber);
        DataHelperBase helper = new DataHelperBase();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("Fluxremind", null, "phonenumber=?",
                new String[]{transform}, null, null, null);
        // Deletes every row with this key; when none exists, nothing is written.
        if (cursor.getCount() > 0) {
            db.delete("Fluxremind", "phonenumber=?", new String[]{transform});
        }
        cursor.close();
        db.close();
    }

    /**
     * 删除所有数据
     */
    public static void deleteAllFluxRemind() {
        DataHelperBase helper = new DataHelperBase();
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null where clause deletes every row of Fluxremind, for all phone numbers.
        db.delete("Fluxremind", null, null);
        db.close();
    }
}
