/*
 * Models a usage reply holding a code, an info message, the package usage value in packtype and a
 * list of usage records. The list comes from the JSON "list" key through setList, even though that
 * setter's parameter is named data.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanFluxUseInfo;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

public class EntityFluxUseInfo {
	private static String LOG_TAG = EntityFluxUseInfo.class.getName();
	private int code;
	private String info;
	/**
	 * Kept as a String, so any numeric use needs parsing by the caller.
	 */
	private String packtype;//套餐使用百分比
	private  ArrayList<BeanFluxUseInfo> list;
	
	
	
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
	
	
	public String getPacktype() {
		return packtype;
	}
	public void setPacktype(String packtype) {
		this.packtype = packtype;
	}
	public ArrayList<BeanFluxUseInfo> getList() {
		return list;
	}
	public void setList(ArrayList<BeanFluxUseInfo> data) {
		this.list = data;
	}
	/**
	 * Returns null after logging when fastjson throws JSONException; other exceptions are not
	 * caught.
	 */
	public static EntityFluxUseInfo paramsJson(String params) {
		EntityFluxUseInfo bean = null;
		try {
			bean = JSONObject.parseObject(params, EntityFluxUseInfo.class);
		} catch (JSONException e) {
			 LogUtil.e(LOG_TAG, "JSON数据解析异常");
		}
		return bean;
	}
	

}
