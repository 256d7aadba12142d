/*
 * Wraps a reply listing purchasable coin types, with a code and message; paramsJson turns the raw
 * JSON text into this object.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanByeCornType;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

public class EntityByeCornTypeInfo {
	private static String LOG_TAG = EntityByeCornTypeInfo.class.getName();
	private int code;
	private String info;
	private ArrayList<BeanByeCornType> data;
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
	public ArrayList<BeanByeCornType> getData() {
		return data;
	}
	public void setData(ArrayList<BeanByeCornType> data) {
		this.data = data;
	}
	
	/**
	 * Only a JSONException is caught and turned into a logged error with a null result; any other
	 * exception from parsing reaches the caller.
	 */
	public static EntityByeCornTypeInfo paramsJson(String params) {
		EntityByeCornTypeInfo bean = null;
		try {
			bean = JSONObject.parseObject(params, EntityByeCornTypeInfo.class);
		} catch (JSONException e) {
			 LogUtil.e(LOG_TAG, "JSON数据解析异常");
		}
		return bean;
	}
	
	

}
