/*
 * Holds the result of a red-packet grab with a code, a message, the win flag and amount, and
 * fields naming the chance and advert involved. Every value except code is a String, so callers
 * compare text such as "1" rather than numbers.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.xxs.sdk.util.LogUtil;

public class EntityGetFlowsInfo {
	private static String LOG_TAG = EntityGetFlowsInfo.class.getName();

	private int code;
	private String info;
	/**
	 * Both values stay null if their keys are absent, so a missing flag is not the same as "-1".
	 */
	private String isgetHb,Winflow;//isgetHb=1=抢包成功。-1=抢包失败
	private String chancetype,aid,chanceID;//chancetype=0=流量经营，1=经营中转，2=广告物理，3=广告中转，4=星级店铺，5=VIP店铺
	
	
	public String getChanceID() {
		return chanceID;
	}

	public void setChanceID(String chanceID) {
		this.chanceID = chanceID;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getChancetype() {
		return chancetype;
	}

	public void setChancetype(String chancetype) {
		this.chancetype = chancetype;
	}

	public String getWinflow() {
		return Winflow;
	}

	public void setWinflow(String winflow) {
		Winflow = winflow;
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

	public String getIsgetHb() {
		return isgetHb;
	}

	public void setIsgetHb(String isgetHb) {
		this.isgetHb = isgetHb;
	}
	
	/**
	 * Parses with fastjson; a JSONException is logged and gives null, so callers must check the
	 * result before reading isgetHb.
	 */
	public static EntityGetFlowsInfo paramsJson(String params) {
		EntityGetFlowsInfo bean = null;
		try {
			bean = JSONObject.parseObject(params, EntityGetFlowsInfo.class);
		} catch (JSONException e) {
			 LogUtil.e(LOG_TAG, "JSON数据解析异常");
		}
		return bean;
	}

	
	
}
