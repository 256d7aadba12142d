/*
 * Binds a JSON reply made of a code, info and three string values: todayFlow, storerealcapccity
 * and value. paramsJson parses the text, and the accessors return each field as stored.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.xxs.sdk.util.LogUtil;

public class EntitySetSinginInfo {
    private static String LOG_TAG = EntitySetSinginInfo.class.getName();

    private int code;
    private String info;
    /**
     * todayFlow and storerealcapccity share their names with the fields in EntityGetStoreInfo, but
     * here they are strings. The values therefore stay as text, and no numeric conversion happens.
     */
    private String todayFlow;
    private String storerealcapccity;
    private String value;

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

    public String getTodayFlow() {
        return todayFlow;
    }

    public void setTodayFlow(String todayFlow) {
        this.todayFlow = todayFlow;
    }

    public String getStorerealcapccity() {
        return storerealcapccity;
    }

    public void setStorerealcapccity(String storerealcapccity) {
        this.storerealcapccity = storerealcapccity;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * On a JSONException the failure is logged and null is returned. Missing keys leave the string
     * fields null.
     */
    public static EntitySetSinginInfo paramsJson(String params) {
        EntitySetSinginInfo obj = null;
        try {
            obj = JSONObject.parseObject(params, EntitySetSinginInfo.class);
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, "JSON数据解析异常");
        }
        return obj;
    }
}
