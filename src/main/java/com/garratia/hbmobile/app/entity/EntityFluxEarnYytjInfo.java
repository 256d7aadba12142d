/*
 * Holds the reply for app-install earnings: a code, a message and two download counters. No list
 * is involved; fastjson sets each field from the matching JSON key.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.xxs.sdk.util.LogUtil;

public class EntityFluxEarnYytjInfo {
	private static String LOG_TAG = EntityFluxEarnYytjInfo.class.getName();
	private int code;
	private String info;
  	/**
  	 * Both counters default to 0 when the server omits them, so a 0 cannot be told apart from a
  	 * missing value.
  	 */
  	private int 	downloadAppCount; //今日累计下载应用数
 	private int totalAppCount;//累计下载应用数

	
	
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
	public int getDownloadAppCount() {
		return downloadAppCount;
	}
	public void setDownloadAppCount(int downloadAppCount) {
		this.downloadAppCount = downloadAppCount;
	}
	public int getTotalAppCount() {
		return totalAppCount;
	}
	public void setTotalAppCount(int totalAppCount) {
		this.totalAppCount = totalAppCount;
	}
	
	/**
	 * Gives null and logs an error when the JSON cannot be parsed; the caller sees no exception
	 * for JSONException.
	 */
	public static EntityFluxEarnYytjInfo paramsJson(String params) {
		EntityFluxEarnYytjInfo bean = null;
		try {
			bean = JSONObject.parseObject(params, EntityFluxEarnYytjInfo.class);
		} catch (JSONException e) {
			 LogUtil.e(LOG_TAG, "JSON数据解析异常");
		}
		return bean;
	}
	
	
	
}
