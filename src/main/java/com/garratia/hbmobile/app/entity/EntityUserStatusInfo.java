/*
 * Binds a JSON reply made of a code, info, retmsg and four upper-case text fields: ACCNBR,
 * NETNAME, STOPNAME and CREATDATE. paramsJson parses the reply string. The accessors return the
 * stored text with no fallback, so any missing field comes back as null.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.xxs.sdk.util.LogUtil;

public class EntityUserStatusInfo {
    private static String LOG_TAG = EntityUserStatusInfo.class.getName();
    private int code;
    private String info;
    private String retmsg;
    /**
     * The upper-case field names carry through to setACCNBR and the other setters. Those setters
     * decide which JSON keys fastjson binds.
     */
    private String ACCNBR;
    private String NETNAME;
    // 状态
    private String STOPNAME;
    /**
     * CREATDATE is held as plain text, and no date parsing or formatting is done here.
     */
    private String CREATDATE;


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

    public String getACCNBR() {
        return ACCNBR;
    }

    public void setACCNBR(String ACCNBR) {
        this.ACCNBR = ACCNBR;
    }

    public String getNETNAME() {
        return NETNAME;
    }

    public void setNETNAME(String NETNAME) {
        this.NETNAME = NETNAME;
    }

    public String getSTOPNAME() {
        return STOPNAME;
    }

    public void setSTOPNAME(String STOPNAME) {
        this.STOPNAME = STOPNAME;
    }

    public String getCREATDATE() {
        return CREATDATE;
    }

    public void setCREATDATE(String CREATDATE) {
        this.CREATDATE = CREATDATE;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    /**
     * On a JSONException the failure is logged and null is returned in place of an instance.
     */
    public static EntityUserStatusInfo paramsJson(String params) {
        EntityUserStatusInfo obj = null;
        try {
            obj = JSONObject.parseObject(params, EntityUserStatusInfo.class);
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, "JSON数据解析异常");
        }
        return obj;
    }
}
