/*
 * Holds a response listing data-plan packages, each as a BeanFluxMealDataInfo, with a status code
 * and message, parsed from JSON by paramsJson.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanFluxMealDataInfo;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

public class EntityFluxMealInfo {
	private static String LOG_TAG = EntityFluxMealInfo.class.getName();
	
	private int code;
	private String info;
	private ArrayList<BeanFluxMealDataInfo> data;
	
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
	public ArrayList<BeanFluxMealDataInfo> getData() {
		return data;
	}
	public void setData(ArrayList<BeanFluxMealDataInfo> data) {
		this.data = data;
	}
	
	/**
	 * Converts the text with fastjson and turns a JSONException into a logged message and a null
	 * result.
	 */
	public static EntityFluxMealInfo paramsJson(String params) {
		EntityFluxMealInfo bean = null;
		try {
			bean = JSONObject.parseObject(params, EntityFluxMealInfo.class);
		} catch (JSONException e) {
			 LogUtil.e(LOG_TAG, "JSON数据解析异常");
		}
		return bean;
	}

}
