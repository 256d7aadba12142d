/*
 * Holds one JSON reply made of a result code, an info text and two amounts, todayFlow and
 * storerealcapccity, which are bound as doubles rather than text. paramsJson turns the raw string
 * into an instance, and fastjson fills each field through its public setter.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.xxs.sdk.util.LogUtil;

public class EntityGetStoreInfo {
    private static String LOG_TAG = EntityGetStoreInfo.class.getName();

    private int code;
    private String info;
    private double todayFlow;
    private double storerealcapccity;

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

    public double getTodayFlow() {
        return todayFlow;
    }

    public void setTodayFlow(double todayFlow) {
        this.todayFlow = todayFlow;
    }

    public double getStorerealcapccity() {
        return storerealcapccity;
    }

    public void setStorerealcapccity(double storerealcapccity) {
        this.storerealcapccity = storerealcapccity;
    }

    /**
     * fastjson binds JSON keys to the setter properties. A key that is absent leaves code and both
     * amounts at 0 and info at null. On a JSONException the error is logged and null is returned,
     * so callers must check for null before reading code.
     */
    public static EntityGetStoreInfo paramsJson(String params) {
        EntityGetStoreInfo obj = null;
        try {
            obj = JSONObject.parseObject(params, EntityGetStoreInfo.class);
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, "JSON数据解析异常");
        }
        return obj;
    }
}
