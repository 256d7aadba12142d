/*
 * Binds a JSON reply made of a code, info, ACTIVERULES, two text flags (isactive and ischance) and
 * an int chancetime. paramsJson converts the reply text into an instance. The getters return the
 * fields unchanged, so callers compare the flag strings themselves.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.xxs.sdk.util.LogUtil;

public class EntityQureFlowChanceInfo {
    private static String LOG_TAG = EntityQureFlowChanceInfo.class.getName();
    private int code;
    private String info;
    //活动规则
    private String ACTIVERULES;

    // 是否有活动
    private String isactive;

    /**
     * ischance is kept as raw text, like isactive. Any null or empty value reaches the caller as
     * is.
     */
    private String ischance;

    /**
     * chancetime is a primitive int, so a reply without it reads as 0.
     */
    private int chancetime;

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

    public String getACTIVERULES() {
        return ACTIVERULES;
    }

    public void setACTIVERULES(String ACTIVERULES) {
        this.ACTIVERULES = ACTIVERULES;
    }

    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public String getIschance() {
        return ischance;
    }

    public void setIschance(String ischance) {
        this.ischance = ischance;
    }

    public int getChancetime() {
        return chancetime;
    }

    public void setChancetime(int chancetime) {
        this.chancetime = chancetime;
    }

    /**
     * Creates an instance with fastjson. On a JSONException it logs the failure and returns null.
     */
    public static EntityQureFlowChanceInfo paramsJson(String params) {
        EntityQureFlowChanceInfo obj = null;
        try {
            obj = JSONObject.parseObject(params, EntityQureFlowChanceInfo.class);
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, "JSON数据解析异常");
        }
        return obj;
    }
}
