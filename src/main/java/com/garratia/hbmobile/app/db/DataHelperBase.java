/*
 * Defines the SQLite schema of three tables (SharedInfo, Password and Fluxremind) and moves an
 * existing database between schema versions 1, 2 and 3. The DataHelper classes in this package
 * open a fresh instance of it for each read or write.
 */
package com.garratia.hbmobile.app.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garratia.hbmobile.app.staticclass.StaticClassDataBase;
import com.xxs.sdk.app.AppContext;

public class DataHelperBase extends SQLiteOpenHelper {
    /**
     * Version 3 contains all three tables. Raising this number triggers onUpgrade, whose branches
     * cover only pairs up to 3.
     */
    private static final int VERSION = 3;

    private static final String SHAREDINFO_TABLE_CREAT = "create table if not exists SharedInfo(_id integer primary key autoincrement,shared_type text,shared_phone text,shared_date text);";
    /**
     * 密码表
     */
    private static final String PASSWORD_TABLE_CREAT = "create table if not exists Password(_id integer primary key autoincrement,account text,passwrd_pay text,passwrd_guest text,guest_toogle text);";

    private static final String FULXREMIND_TABLE_CREAT = "create table if not exists Fluxremind(_id integer primary key autoincrement,remindless text,remindmindle text,remindover text,reminddate text,phonenumber text);";

    public DataHelperBase() {
        super(AppContext.mMainContext, StaticClassDataBase.DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SHAREDINFO_TABLE_CREAT);
        db.execSQL(PASSWORD_TABLE_CREAT);
        db.execSQL(FULXREMIND_TABLE_CREAT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the pairs 1→2, 1→3 and 2→3 act. For example, a database at version 1 opened with
        // this code gets Password and Fluxremind created, while SharedInfo is already there.
        // Because the statements use create if not exists, a table that already exists is left as
        // it is.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL(PASSWORD_TABLE_CREAT);
        } else if (oldVersion == 1 && newVersion == 3) {
            db.execSQL(PASSWORD_TABLE_CREAT);
            db.execSQL(FULXREMIND_TABLE_CREAT);
        } else if (oldVersion == 2 && newVersion == 3) {
            db.execSQL(FULXREMIND_TABLE_CREAT);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding this keeps the base class from throwing on a downgrade. Dropping a table
        // loses its rows, so a later upgrade recreates it empty.
        if (oldVersion == 2 && newVersion == 1) {
            db.execSQL("DROP TABLE IF EXISTS " + "Password");
        } else if (oldVersion == 3 && newVersion == 1) {
            db.execSQL("DROP TABLE IF EXISTS " + "Password");
            db.execSQL("DROP TABLE IF EXISTS " + "Fluxremind");
        } else if (oldVersion ==3 && newVersion == 2) {
            db.execSQL("DROP TABLE IF EXISTS " + "Fluxremind");
        }
    }

}
