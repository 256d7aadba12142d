/*
 * Holds a response carrying one fan-profile object in data together with a list of answer items
 * under topic. Both are filled by fastjson from the JSON keys that match the setters.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanAnswersInfo;
import com.garratia.hbmobile.app.bean.BeanFansOneInfo;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

public class EntityFansOneInfo {
	private static String LOG_TAG = EntityFansOneInfo.class.getName();
	private int code;
	private String info;
	private BeanFansOneInfo data;
	private ArrayList<BeanAnswersInfo> topic;
	
	
	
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
	public BeanFansOneInfo getData() {
		return data;
	}
	public void setData(BeanFansOneInfo data) {
		this.data = data;
	}
	public ArrayList<BeanAnswersInfo> getTopic() {
		return topic;
	}
	public void setTopic(ArrayList<BeanAnswersInfo> topic) {
		this.topic = topic;
	}
	
	/**
	 * Parses with fastjson and gives back null when JSONException is thrown, after logging it;
	 * keys absent from the JSON leave their fields null or 0.
	 */
	public static EntityFansOneInfo paramsJson(String params) {
		EntityFansOneInfo bean = null;
		try {
			bean = JSONObject.parseObject(params, EntityFansOneInfo.class);
		} catch (JSONException e) {
			 LogUtil.e(LOG_TAG, "JSON数据解析异常");
		}
		return bean;
	}
	
	
}
