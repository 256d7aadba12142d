/*
 * Models a response with a status code, a message and a list of flow-conversion entries, which
 * paramsJson builds from a JSON string.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanFlowsConvertInfo;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

public class EntityFlowsConvertFInfo {
	private static String LOG_TAG = EntityFlowsConvertFInfo.class.getName();
	private int code;
	private String info;
	private ArrayList<BeanFlowsConvertInfo> data;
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
	public ArrayList<BeanFlowsConvertInfo> getData() {
		return data;
	}
	public void setData(ArrayList<BeanFlowsConvertInfo> data) {
		this.data = data;
	}
	/**
	 * A malformed string yields null plus a logged error instead of an exception, as long as
	 * fastjson signals it with JSONException.
	 */
	public static EntityFlowsConvertFInfo paramsJson(String params) {
		EntityFlowsConvertFInfo bean = null;
		try {
			bean = JSONObject.parseObject(params, EntityFlowsConvertFInfo.class);
		} catch (JSONException e) {
			 LogUtil.e(LOG_TAG, "JSON数据解析异常");
		}
		return bean;
	}
	
	
}
