/*
 * Binds a JSON reply made of a code, info and a list of BeanYytjListInfo items under the data key.
 * paramsJson parses the text, and the list is handed in and out by reference.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanYytjListInfo;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

public class EntityYytjListInfo {
    private static String LOG_TAG = EntityYytjListInfo.class.getName();
    private int code;
    private String info;
    private ArrayList<BeanYytjListInfo> data;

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
     * Returns the stored list itself, so caller edits are visible here. The result is null if the
     * reply had no data key.
     */
    public ArrayList<BeanYytjListInfo> getData() {
        return data;
    }

    public void setData(ArrayList<BeanYytjListInfo> data) {
        this.data = data;
    }

    /**
     * On a JSONException the failure is logged and null is returned.
     */
    public static EntityYytjListInfo paramsJson(String params) {
        EntityYytjListInfo obj = null;
        try {
            obj = JSONObject.parseObject(params, EntityYytjListInfo.class);
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, "JSON数据解析异常");
        }
        return obj;
    }
}
