/*
 * Holds a coin-history response: a list of coin entries plus three integer totals, today, flow and
 * size, alongside the usual code and info. Each integer stays 0 when its key is missing from the
 * JSON, because fastjson only sets the fields it finds.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanFluxcornInfo;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

public class EntityFluxCornInfo {
	private static String LOG_TAG = EntityFluxCornInfo.class.getName();
	private int code;
	private String info;
	private ArrayList<BeanFluxcornInfo> data;
	private int today;
	private int flow;
	private int size;
	
	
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
	public ArrayList<BeanFluxcornInfo> getData() {
		return data;
	}
	public void setData(ArrayList<BeanFluxcornInfo> data) {
		this.data = data;
	}
	public int getToday() {
		return today;
	}
	public void setToday(int today) {
		this.today = today;
	}
	public int getFlow() {
		return flow;
	}
	public void setFlow(int flow) {
		this.flow = flow;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	/**
	 * Returns the parsed object, or null after logging when fastjson raises JSONException; callers
	 * must handle the null case.
	 */
	public static EntityFluxCornInfo paramsJson(String params) {
		EntityFluxCornInfo bean = null;
		try {
			bean = JSONObject.parseObject(params, EntityFluxCornInfo.class);
		} catch (JSONException e) {
			 LogUtil.e(LOG_TAG, "JSON数据解析异常");
		}
		return bean;
	}
	
}
