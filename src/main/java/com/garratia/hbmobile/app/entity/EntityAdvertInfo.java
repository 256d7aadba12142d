/*
 * Holds a server reply made of a status code, a message and a list of advert items, built from
 * JSON by paramsJson through fastjson.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanAdvertInfo;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

public class EntityAdvertInfo {
	private static String LOG_TAG = EntityAdvertInfo.class.getName();
	private int code;
	private String info;
	private ArrayList<BeanAdvertInfo> data;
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
	public ArrayList<BeanAdvertInfo> getData() {
		return data;
	}
	public void setData(ArrayList<BeanAdvertInfo> data) {
		this.data = data;
	}
	
	/**
	 * Returns null when the text is not valid JSON for this shape; the JSONException is logged and
	 * other runtime exceptions still propagate.
	 */
	public static EntityAdvertInfo paramsJson(String params) {
		EntityAdvertInfo bean = null;
		try {
			bean = JSONObject.parseObject(params, EntityAdvertInfo.class);
		} catch (JSONException e) {
			 LogUtil.e(LOG_TAG, "JSON数据解析异常");
		}
		return bean;
	}
}
