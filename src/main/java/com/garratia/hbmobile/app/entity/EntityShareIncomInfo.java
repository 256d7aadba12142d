/*
 * Binds a JSON reply made of a code, info and four int counters covering share counts and flow
 * amounts. paramsJson builds the instance from text, and the accessors return the stored numbers
 * unchanged.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.xxs.sdk.util.LogUtil;

public class EntityShareIncomInfo {
    private static String LOG_TAG = EntityShareIncomInfo.class.getName();
    private int code;
    private String info;

    // 分享次数
    private int shareNumber;
    // 成功领取次数
    private int getNumber;

    // 分享可获得流量数
    private int shareValue;
    // 成功领取流量数
    private int getValue;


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

    public int getShareValue() {
        return shareValue;
    }

    public void setShareValue(int shareValue) {
        this.shareValue = shareValue;
    }

    /**
     * The property name getValue comes from this accessor. fastjson pairs setGetValue with the
     * JSON key getValue.
     */
    public int getGetValue() {
        return getValue;
    }

    public void setGetValue(int getValue) {
        this.getValue = getValue;
    }

    public int getShareNumber() {
        return shareNumber;
    }

    public void setShareNumber(int shareNumber) {
        this.shareNumber = shareNumber;
    }

    public int getGetNumber() {
        return getNumber;
    }

    public void setGetNumber(int getNumber) {
        this.getNumber = getNumber;
    }

    /**
     * Parses the reply with fastjson. A JSONException is logged and null is returned, so callers
     * must check for null before reading the counters.
     */
    public static EntityShareIncomInfo paramsJson(String params) {
        EntityShareIncomInfo obj = null;
        try {
            obj = JSONObject.parseObject(params, EntityShareIncomInfo.class);
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, "JSON数据解析异常");
        }
        return obj;
    }
}
