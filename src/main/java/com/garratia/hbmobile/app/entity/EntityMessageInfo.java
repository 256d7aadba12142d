/*
 * Binds a JSON reply made of a code, info and a list of BeanMessageInfo items kept in data.
 * paramsJson parses the reply, and the list accessors pass the list in and out as a direct
 * reference.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanMessageInfo;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

public class EntityMessageInfo {
    private static String LOG_TAG = EntityMessageInfo.class.getName();
    private int code;
    private String info;
    private ArrayList<BeanMessageInfo> data;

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

    /**
     * Returns the stored list itself rather than a copy, so a caller that edits it also changes
     * this object. The result is null when the reply had no data key.
     */
    public ArrayList<BeanMessageInfo> getData() {
        return data;
    }

    public void setData(ArrayList<BeanMessageInfo> data) {
        this.data = data;
    }

    /**
     * On a JSONException the error is logged and null is returned.
     */
    public static EntityMessageInfo paramsJson(String params) {
        EntityMessageInfo obj = null;
        try {
            obj = JSONObject.parseObject(params, EntityMessageInfo.class);
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, "JSON数据解析异常");
        }
        return obj;
    }
}
