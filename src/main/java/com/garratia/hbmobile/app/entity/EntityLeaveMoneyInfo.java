/*
 * Binds a JSON reply holding a code, info and retmsg together with six money amounts: left,
 * overdraft, nowfee, balance, totalowe and spacefee. All six amounts are stored as strings. Each
 * amount getter replaces a null, empty or "null" value with "0", so display code gets a printable
 * figure even when the server left the value out. paramsJson is the parsing step that creates the
 * instance.
 */
package com.garratia.hbmobile.app.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.xxs.sdk.util.LogUtil;

public class EntityLeaveMoneyInfo {
    private static String LOG_TAG = EntityLeaveMoneyInfo.class.getName();
    /**
     * code is a primitive int, so a reply without a code key reads as 0. That value cannot be told
     * apart from a real code of 0.
     */
    private int code;
    private String info;
    private String retmsg;
    private String left;
    private String overdraft;
    private String nowfee;
    private String balance;
    private String totalowe;
    private String spacefee;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    /**
     * The amount is returned as text and is never parsed as a number. For example, "" or "null"
     * becomes "0", while "-3.50" is returned unchanged, sign included. The other five amount
     * getters follow the same rule.
     */
    public String getLeft() {
        if(TextUtils.isEmpty(left) || "null".equals(left)){
            return "0";
        }else {
            return left;
        }
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getOverdraft() {
        if(TextUtils.isEmpty(overdraft) || "null".equals(overdraft)){
            return "0";
        }else{
            return overdraft;
        }
    }

    public void setOverdraft(String overdraft) {
        this.overdraft = overdraft;
    }

    public String getNowfee() {
        if(TextUtils.isEmpty(nowfee) || "null".equals(nowfee)){
            return "0";
        }else{
            return nowfee;
        }
    }

    public void setNowfee(String nowfee) {
        this.nowfee = nowfee;
    }

    public String getBalance() {
        if(TextUtils.isEmpty(balance) || "null".equals(balance)){
            return "0";
        }else {
            return balance;
        }
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTotalowe() {
        if(TextUtils.isEmpty(totalowe) || "null".equals(totalowe)){
            return "0";
        }else{
            return totalowe;
        }
    }

    public void setTotalowe(String totalowe) {
        this.totalowe = totalowe;
    }

    public String getSpacefee() {
        if(TextUtils.isEmpty(spacefee) || "null".equals(spacefee)){
            return "0";
        }else{
            return spacefee;
        }
    }

    public void setSpacefee(String spacefee) {
        this.spacefee = spacefee;
    }

    /**
     * Deserialises the reply through the setters, so the raw fields may still hold null or "null".
     * Only the getters apply the "0" fallback. A JSONException is logged and null is returned in
     * place of an instance.
     */
    public static EntityLeaveMoneyInfo paramsJson(String params) {
        EntityLeaveMoneyInfo obj = null;
        try {
            obj = JSONObject.parseObject(params, EntityLeaveMoneyInfo.class);
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, "JSON数据解析异常");
        }
        return obj;
    }
}
