/*
 * Records share events in the SharedInfo table, one row per share type and phone number, holding
 * the date of the latest share. addSharedInfo inserts a new row, or, when a row exists, hands off
 * to updateSharedInfo, which opens its own connection and checks again. isShared asks whether the
 * row for a type and number carries today's date from DateUtil.getDate().
 */
package com.garratia.hbmobile.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xxs.sdk.util.DateUtil;

public class DataHelperSharedinfo {


    /**
     * 将分享信息添加到数据库,若存在，则更新
     * @param type
     * @param date
     * @param sharedNumber
     */
    public static void addSharedInfo(int type, String date, String sharedNumber) {
        DataHelperBase helper = new DataHelperBase();
        SQLiteDatabase db = helper.getWritableDatabase();
        // The int type is matched as text through type + "". String.valueOf turns a null number
        // into the text "null".
        Cursor cursor = db.query("SharedInfo", null, "shared_type=? and shared_phone=?", new String[]{type + "", String.valueOf(sharedNumber)}, null, null, null);
        if (cursor.getCount() <= 0) {
            ContentValues cv = new ContentValues();
            cv.put("shared_type", type);
            cv.put("shared_date", date);
            cv.put("shared_phone", sharedNumber);
            db.insert("SharedInfo", null, cv);
        } else {
            // updateSharedInfo opens a second DataHelperBase while this method's database is still
            // open, and it closes its own before returning here.
            updateSharedInfo(type, date, sharedNumber);
        }
        cursor.close();
        db.close();
    }

    /**
     * 当确定当前类型和手机号码存在时，调用更新到数据库
     * @param type
     * @param date
     * @param sharedNumber
     */
    public static void updateSharedInfo(int type, String date, String sharedNumber) {
        DataHelperBase helper = new DataHelperBase();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("SharedInfo", null, "shared_type=? and shared_phone=?", new String[]{type + "", String.valueOf(sharedNumber)}, null, null, null);
        // Does nothing when no row matches, so it never creates a row. Only shared_date changes,
        // because type and phone are set to the same values as in the where clause.
        if (cursor.getCount() > 0) {
            ContentValues cv = new ContentValues();
            cv.put("shared_type", type);
            cv.put("shared_date", date);
            cv.put("shared_phone", sharedNumber);
            db.update("SharedInfo", cv, "shared_type=? and shared_phone=?", new String[]{type + "", String.valueOf(sharedNumber)});
        }
        cursor.close();
        db.close();
    }

    /**
     * 删除所有数据
     */
    public static void deleteAllSharedInfo() {
        DataHelperBase helper = new DataHelperBase();
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("SharedInfo", null, null);
        db.close();
    }

    /**
     * 根据type和手机号码删除数据
     * @param type
     * @param sharedNumber
     */
    public static void deleteSharedInfo(int type,String sharedNumber) {
        DataHelperBase helper = new DataHelperBase();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("SharedInfo", null, "shared_type=? and shared_phone=?", new String[]{type + "", String.valueOf(sharedNumber)}, null, null, null);
        if (cursor.getCount() > 0) {
            db.delete("SharedInfo","shared_type=? and shared_phone=?", new String[]{type + "", String.valueOf(sharedNumber)});
        }
        cursor.close();
        db.close();
    }

    /**
     * 判断当天是否已经分享
     * @return
     */
    public static boolean isShared(int type,String phonenumber){
    	
        DataHelperBase helper = new DataHelperBase();
        SQLiteDatabase db = helper.getWritableDatabase();
        // Returns true only when the stored shared_date equals DateUtil.getDate() exactly, so
        // callers of addSharedInfo must pass dates in that same format. An earlier date on the row
        // gives false.
        Cursor cursor=db.query("SharedInfo", null, "shared_type=? and shared_date=? and shared_phone=?", new String[]{type+"",DateUtil.getDate(),phonenumber},  null, null, null);
        boolean isshared;
        if(cursor.getCount()>0){
        	isshared=true;
        }else{
        	isshared=false;
        }
        cursor.close();
        db.close();
        return isshared;
    }
}
