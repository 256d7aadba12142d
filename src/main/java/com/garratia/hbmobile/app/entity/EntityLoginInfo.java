/*
 * Binds the JSON reply of a login request into one flat bean. The reply carries two result fields
 * side by side: retcode as text and code as an int. It also holds retmsg, info, SUBNAME, the
 * session id, a first-login flag and several further string values. The last two fields, flow and
 * isGetFlow, are ints. paramsJson parses the reply string, and the accessors expose each value as
 * stored.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.xxs.sdk.util.LogUtil;

/**
 * 登录请求返回的info实体
 */
public class EntityLoginInfo {

    /**
     * Tag for LogUtil: the class's fully qualified name, used when parsing fails.
     */
    private static String LOG_TAG = EntityLoginInfo.class.getName();
    /**
     * 登录接口请求结果
     */

    private String retcode;

    private String retmsg;
    //返回码
    private int code;
    //信息
    private String info;

    /**
     * SUBNAME keeps its upper-case name. The setter is setSUBNAME, and that setter name is what
     * fastjson matches against the JSON key.
     */
    private String SUBNAME;

    // 用户session id
    private String sid;

    //是否首次登录
    private String isfirstlogin;

    private String comshare;

    private String chanceId;

    private String signpwd;

    private String paypwd;

    // 流量
    private int flow;

    // 是否已领取流量
    private int isGetFlow;


    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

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

    public String getSUBNAME() {
        return SUBNAME;
    }

    public void setSUBNAME(String SUBNAME) {
        this.SUBNAME = SUBNAME;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getIsfirstlogin() {
        return isfirstlogin;
    }

    public void setIsfirstlogin(String isfirstlogin) {
        this.isfirstlogin = isfirstlogin;
    }

    public String getComshare() {
        return comshare;
    }

    public void setComshare(String comshare) {
        this.comshare = comshare;
    }

    public String getChanceId() {
        return chanceId;
    }

    public void setChanceId(String chanceId) {
        this.chanceId = chanceId;
    }

    public String getSignpwd() {
        return signpwd;
    }

    public void setSignpwd(String signpwd) {
        this.signpwd = signpwd;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public int getIsGetFlow() {
        return isGetFlow;
    }

    public void setIsGetFlow(int isGetFlow) {
        this.isGetFlow = isGetFlow;
    }

    public int getFlow() {
        return flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    /**
     * Creates the login bean with fastjson. If the text is not valid JSON, the failure is logged
     * and null is returned. A caller reading sid or code must first check that the result is not
     * null.
     */
    public static EntityLoginInfo paramsJson(String params) {
        EntityLoginInfo obj = null;
        try {
            obj = JSONObject.parseObject(params, EntityLoginInfo.class);
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, "JSON数据解析异常");
        }
        return obj;
    }


}
