/*
 * Keeps per-account credential settings in the Password table: a pay password, a guest password
 * and a guest switch. The account is passed through TransformUtil.encodeStringToHex, and that
 * value is the row key. Each setter inserts a row when the key is absent and otherwise updates
 * just its own column. The pay password is first turned into a PBKDF2 digest by digestPayPassword
 * and then encoded, while the guest password is only encoded. The password getters pass the stored
 * column through decodeHexToString, and every method opens and closes its own DataHelperBase
 * connection.
 */
package com.garratia.hbmobile.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import com.xxs.sdk.util.TransformUtil;

public class DataHelperPasswordinfo {

    /**
     * 添加支付密码到数据库
     *
     * @param paypassword
     * @param account
     */
    public static void addPayPassword(String paypassword, String account) {
        // An empty or null account makes the call do nothing.
        if (!TextUtils.isEmpty(account)) {
            String transform = TransformUtil.encodeStringToHex(account);
            // A null password stays null, so the row stores NULL in passwrd_pay. Any other value,
            // including an empty string, is digested with the account as salt.
            if (paypassword != null) {
                paypassword = TransformUtil.encodeStringToHex(digestPayPassword(paypassword, account));
            }
            DataHelperBase helper = new DataHelperBase();
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.query("Password", null, "account=?",
                    new String[]{transform}, null, null, null);
            // A new row gets only account and passwrd_pay; the guest columns stay NULL.
            if (cursor.getCount() <= 0) {
                ContentValues cv = new ContentValues();
                cv.put("account", transform);
                cv.put("passwrd_pay", paypassword);
                db.insert("Password", null, cv);
            } else {
                ContentValues cv = new ContentValues();
                cv.put("passwrd_pay", paypassword);
                db.update("Password", cv, "account=?",
                        new String[]{transform});
            }
            cursor.close();
            db.close();
        }
    }


    /**
     * 支付密码只存其摘要（PBKDF2，以账号为盐），不能还原；读取方只判断是否已设置
     */
    private static String digestPayPassword(String paypassword, String account) {
        try {
            // PBKDF2 with 10000 iterations and a 160-bit output gives 20 bytes. The account's
            // UTF-8 bytes are the salt, so the same password under two accounts yields different
            // digests.
            PBEKeySpec spec = new PBEKeySpec(paypassword.toCharArray(), account.getBytes(StandardCharsets.UTF_8), 10000, 160);
            byte[] digest = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            // BigInteger(1, ...) treats the bytes as positive and drops leading zero bytes, and
            // %040x pads the result back to 40 hex digits. For example, a digest starting 0x00
            // 0x1f formats as a string starting 001f.
            return String.format("%040x", new BigInteger(1, digest));
        } catch (GeneralSecurityException e) {
            // Missing algorithm support surfaces as an unchecked exception, so addPayPassword
            // aborts before it opens the database.
            throw new IllegalStateException(e);
        }
    }


    /**
     * 添加游客密码到数据库
     *
     * @param guestpassword
     * @param account
     */
    public static void addGuestPassword(String guestpassword, String account) {
        if (!TextUtils.isEmpty(account)) {
            String transform = TransformUtil.encodeStringToHex(account);
            if (guestpassword != null) {
                // Unlike the pay password, this value is not digested, only passed through
                // encodeStringToHex.
                guestpassword = TransformUtil.encodeStringToHex(guestpassword);
            }
            DataHelperBase helper = new DataHelperBase();
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.query("Password", null, "account=?",
                    new String[]{transform}, null, null, null);
            if (cursor.getCount() <= 0) {
                ContentValues cv = new ContentValues();
                cv.put("account", transform);
                cv.put("passwrd_guest", guestpassword);
                db.insert("Password", null, cv);
            } else {
                ContentValues cv = new ContentValues();
                cv.put("passwrd_guest", guestpassword);
                db.update("Password", cv, "account=?",
                        new String[]{transform});
            }
            cursor.close();
            db.close();
        }

    }


    /**
     * 添加游客密码开关到数据库
     *
     * @param toogle
     * @param account
     */
    public static void addGuestToogle(boolean toogle, String account) {
        if (!TextUtils.isEmpty(account)) {
            DataHelperBase helper = new DataHelperBase();
            SQLiteDatabase db = helper.getWritableDatabase();
            String transform = TransformUtil.encodeStringToHex(account);
            Cursor cursor = db.query("Password", null, "account=?",
                    new String[]{transform}, null, null, null);
            if (cursor.getCount() <= 0) {
                ContentValues cv = new ContentValues();
                cv.put("account", transform);
                // Stored as 1 or 0; getGuestToogle treats only 1 as on.
                cv.put("guest_toogle", toogle);
                db.insert("Password", null, cv);
            } else {
                ContentValues cv = new ContentValues();
                cv.put("guest_toogle", toogle);
                db.update("Password", cv, "account=?",
                        new String[]{transform});
            }
            cursor.close();
            db.close();
        }
    }


    /**
     * 得到支付密码的摘要（未设置时为空）
     *
     * @param account
     * @return
     */
    public static String getPayPassword(String account) {
        // Returns null for an empty account or a missing row. Otherwise it returns the stored
        // column passed through decodeHexToString, which for rows written by addPayPassword comes
        // from the digest, not the password itself.
        String payPasseord = null;
        if (!TextUtils.isEmpty(account)) {
            String transform = TransformUtil.encodeStringToHex(account);
            DataHelperBase helper = new DataHelperBase();
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.query("Password", new String[]{"passwrd_pay"},
                    "account=?", new String[]{transform}, null, null, null);
            if (cursor.moveToFirst()) {
                payPasseord = cursor.getString(0);
                payPasseord = TransformUtil.decodeHexToString(payPasseord);
            }
            cursor.close();
            db.close();
        }
        return payPasseord;
    }


    /**
     * 得到游客密码
     *
     * @param account
     * @return
     */
    public static String getGuestPassword(String account) {
        String guestPassword = null;
        if (!TextUtils.isEmpty(account)) {
            String transform = TransformUtil.encodeStringToHex(account);
            DataHelperBase helper = new DataHelperBase();
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.query("Password", new String[]{"passwrd_guest"},
                    "account=?", new String[]{transform}, null, null, null);
            // A row created by another setter has passwrd_guest NULL, and that null is what
            // decodeHexToString receives.
            if (cursor.moveToFirst()) {
                guestPassword = cursor.getString(0);
                guestPassword = TransformUtil.decodeHexToString(guestPassword);
            }
            cursor.close();
            db.close();
        }
        return guestPassword;
    }


    /**
     * 得到游客密码开关状态
     *
     * @param account
     * @return
     */
    public static boolean getGuestToogle(String account) {
        boolean guesttoogle = false;
        if (!TextUtils.isEmpty(account)) {
            String transform = TransformUtil.encodeStringToHex(account);
            DataHelperBase helper = new DataHelperBase();
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.query("Password", new String[]{"guest_toogle"},
                    "account=?", new String[]{transform}, null, null, null);
            if (cursor.moveToFirst()) {
                // NULL, as on a row created by a password setter, reads as 0 and therefore as off.
                int value = cursor.getInt(0);
                if (value == 1) {
                    guesttoogle = true;
                }
            }
            cursor.close();
            db.close();
        }
        return guesttoogle;
    }


    /**
     * 根据phonenumber删除数据
     *
     * @param account
     */
    public static void deleteByPhonenumber(String account) {
        // There is no empty check here; the key is built from whatever account is passed.
        String transform = TransformUtil.encodeStringToHex(account);
        DataHelperBase helper = new DataHelperBase();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("Password", null, "account=?",
                new String[]{transform}, null, null, null);
        if (cursor.getCount() > 0) {
            db.delete("Password", "account=?", new String[]{transform});
        }
        cursor.close();
        db.close();
    }


    /**
     * 删除所有数据
     */
    public static void deleteAllPasswordInfo() {
        DataHelperBase helper = new DataHelperBase();
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes the rows of every account.
        db.delete("Password", null, null);
        db.close();
    }
}
