/*
 * Binds a JSON reply made of a code, info and a set of settings. minExchange, costflow,
 * singinFlow, flowTask and taskNumber are ints, and vilidity is a string. paramsJson parses the
 * reply text, and the plain accessors hand each value back as received.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.xxs.sdk.util.LogUtil;

public class EntityStoreSetInfo {
    private static String LOG_TAG = EntityStoreSetInfo.class.getName();
    private int code;
    private String info;

    // 最小兑换数
    private int minExchange;

    private int costflow;

    // 有效时间
    private String vilidity;

    // 签到流量
    private int singinFlow;

    // 流量任务
    private int flowTask;

    // 任务次数
    private int taskNumber;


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

    public int getMinExchange() {
        return minExchange;
    }

    public void setMinExchange(int minExchange) {
        this.minExchange = minExchange;
    }

    public int getCostflow() {
        return costflow;
    }

    public void setCostflow(int costflow) {
        this.costflow = costflow;
    }

    public String getVilidity() {
        return vilidity;
    }

    public void setVilidity(String vilidity) {
        this.vilidity = vilidity;
    }

    public int getSinginFlow() {
        return singinFlow;
    }

    public void setSinginFlow(int singinFlow) {
        this.singinFlow = singinFlow;
    }

    public int getFlowTask() {
        return flowTask;
    }

    public void setFlowTask(int flowTask) {
        this.flowTask = flowTask;
    }

    public int getTaskNumber() {
        return taskNumber;
    }

    public void setTaskNumber(int taskNumber) {
        this.taskNumber = taskNumber;
    }

    /**
     * Builds the settings bean with fastjson. On a JSONException it logs the failure and returns
     * null, and callers must handle that before reading any value.
     */
    public static EntityStoreSetInfo paramsJson(String params) {
        EntityStoreSetInfo obj = null;
        try {
            obj = JSONObject.parseObject(params, EntityStoreSetInfo.class);
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, "JSON数据解析异常");
        }
        return obj;
    }
}
