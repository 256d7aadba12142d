/*
 * Represents a reply with a code, an info text and a list of earning records, mapped from JSON by
 * fastjson through the setters.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanFluxEarnInfo;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

public class EntityFluxEarnInfo {
	private static String LOG_TAG = EntityFluxEarnInfo.class.getName();
	private int code;
	private String info;
	private ArrayList<BeanFluxEarnInfo> data;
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
	public ArrayList<BeanFluxEarnInfo> getData() {
		return data;
	}
	public void setData(ArrayList<BeanFluxEarnInfo> data) {
		this.data = data;
	}
	
	/**
	 * Catches only JSONException, logging it and returning null; other failures during parsing are
	 * not caught here.
	 */
	public static EntityFluxEarnInfo paramsJson(String params) {
		EntityFluxEarnInfo bean = null;
		try {
			bean = JSONObject.parseObject(params, EntityFluxEarnInfo.class);
		} catch (JSONException e) {
			 LogUtil.e(LOG_TAG, "JSON数据解析异常");
		}
		return bean;
	}
	
	
	
}
