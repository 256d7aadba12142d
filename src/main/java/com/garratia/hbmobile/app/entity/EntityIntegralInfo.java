/*
 * Binds a JSON reply carrying a response code, info, retmsg, SBRAND and four score values kept as
 * strings. The setters store the raw JSON text unchanged. The four score getters smooth over
 * missing values by returning "0" when the stored text is null, empty or the literal word "null".
 * Screens can therefore show a score without a null check, while code, info, retmsg and SBRAND are
 * still returned as stored. paramsJson builds an instance from the reply text.
 */
package com.garratia.hbmobile.app.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.xxs.sdk.util.LogUtil;

public class EntityIntegralInfo {

    private static String LOG_TAG = EntityIntegralInfo.class.getName();

    //响应代码
    private int code;
    //响应内容
    private String info;

    private String retmsg;

    private String SBRAND;

    // 剩余积分
    private String LLEFTSCORE;
    // 已兑换积分
    private String CURCONVERTSCORESTR;
    // 新增积分
    private String CURINCSCORESTR;
    private String CURLASTSCORESTR;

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

    public String getSBRAND() {
        return SBRAND;
    }

    public void setSBRAND(String SBRAND) {
        this.SBRAND = SBRAND;
    }

    /**
     * The same guard is repeated in each score getter. With a stored "" or "null" the result is
     * "0", and with "1200" it is "1200". Any other text, such as " " or "abc", is passed through
     * as is.
     */
    public String getLLEFTSCORE() {
        if(TextUtils.isEmpty(LLEFTSCORE) || "null".equals(LLEFTSCORE)){
            return "0";
        }else {
            return LLEFTSCORE;
        }
    }

    public void setLLEFTSCORE(String LLEFTSCORE) {
        this.LLEFTSCORE = LLEFTSCORE;
    }

    public String getCURCONVERTSCORESTR() {
        if(TextUtils.isEmpty(CURCONVERTSCORESTR) || "null".equals(CURCONVERTSCORESTR)){
            return "0";
        }else{
            return CURCONVERTSCORESTR;
        }
    }

    public void setCURCONVERTSCORESTR(String CURCONVERTSCORESTR) {
        this.CURCONVERTSCORESTR = CURCONVERTSCORESTR;
    }

    public String getCURINCSCORESTR() {
        if(TextUtils.isEmpty(CURINCSCORESTR) || "null".equals(CURINCSCORESTR)){
            return "0";
        }else{
            return CURINCSCORESTR;
        }
    }

    public void setCURINCSCORESTR(String CURINCSCORESTR) {
        this.CURINCSCORESTR = CURINCSCORESTR;
    }

    public String getCURLASTSCORESTR() {
        if(TextUtils.isEmpty(CURLASTSCORESTR) || "null".equals(CURLASTSCORESTR)){
            return "0";
        }else{
            return CURLASTSCORESTR;
        }
    }

    public void setCURLASTSCORESTR(String CURLASTSCORESTR) {
        this.CURLASTSCORESTR = CURLASTSCORESTR;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    /**
     * fastjson writes the fields through the setters, so the guard only acts on reads. If an
     * instance is serialised back with fastjson, the getters feed the output, and a missing score
     * comes out as "0". A JSONException is logged and yields null.
     */
    public static EntityIntegralInfo paramsJson(String params) {
        EntityIntegralInfo obj = null;
        try {
            obj = JSONObject.parseObject(params, EntityIntegralInfo.class);
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, "JSON数据解析异常");
        }
        return obj;
    }
}
