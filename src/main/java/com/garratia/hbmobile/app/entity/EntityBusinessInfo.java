/*
 * Carries a response with a code, an info message and a list of business items, which fastjson
 * fills from the JSON "list" key through setList.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanMyBusinessInfo;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

public class EntityBusinessInfo {
	private static String LOG_TAG = EntityBusinessInfo.class.getName();
	private int code;
	private String info;
	private ArrayList<BeanMyBusinessInfo> list;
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
	public ArrayList<BeanMyBusinessInfo> getList() {
		return list;
	}
	public void setList(ArrayList<BeanMyBusinessInfo> data) {
		this.list = data;
	}
	/**
	 * Gives null and logs an error if fastjson throws JSONException, so callers must check for
	 * null before reading the code or list.
	 */
	public static EntityBusinessInfo paramsJson(String params) {
		EntityBusinessInfo bean = null;
		try {
			bean = JSONObject.parseObject(params, EntityBusinessInfo.class);
		} catch (JSONException e) {
			 LogUtil.e(LOG_TAG, "JSON数据解析异常");
		}
		return bean;
	}

}
