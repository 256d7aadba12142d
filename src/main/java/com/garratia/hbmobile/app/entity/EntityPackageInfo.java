/*
 * Binds a JSON reply made of a code, info and a list of BeanPackageInfo items. paramsJson parses
 * the text, and the list is exposed by reference through getList and setList.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanPackageInfo;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

public class EntityPackageInfo {
    private static String LOG_TAG = EntityPackageInfo.class.getName();
    private int code;
    private String info;
    private ArrayList<BeanPackageInfo> list;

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

    public ArrayList<BeanPackageInfo> getList() {
        return list;
    }

    /**
     * The parameter is named data, but the property is list, because fastjson takes the property
     * name from setList. The JSON key must therefore be list for the items to bind.
     */
    public void setList(ArrayList<BeanPackageInfo> data) {
        this.list = data;
    }

    /**
     * On a JSONException the error is logged and null is returned. If the list key is missing,
     * getList returns null rather than an empty list.
     */
    public static EntityPackageInfo paramsJson(String params) {
        EntityPackageInfo obj = null;
        try {
            obj = JSONObject.parseObject(params, EntityPackageInfo.class);
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, "JSON数据解析异常");
        }
        return obj;
    }
}
