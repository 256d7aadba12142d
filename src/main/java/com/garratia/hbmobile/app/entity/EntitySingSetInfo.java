/*
 * Reads the JSON reply for already claimed items into code, info, a list of BeanSingSetInfo
 * entries and a size count, in one fastjson parseObject call. Of the list entities here, only this
 * one exposes size through a getter and setter.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanSingSetInfo;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

/**
 * 获取已领取信息请求实体类
 */
public class EntitySingSetInfo {

	// 定义日志输出常量
	public static String LOG_TAG = EntitySingSetInfo.class.getName();
	public int code;
	public ArrayList<BeanSingSetInfo> data;
	public String info;
	public int size;

	/**
	 * 解析服务器返回的 JSON 数据,将其转换为指定的自定义对象
	 */
	public static EntitySingSetInfo paramsJson(String jsonstr) {
		EntitySingSetInfo readinfo = null;
		try {
			// A JSONException is logged under LOG_TAG and swallowed, so the method returns null
			// and callers must check.
			readinfo = JSONObject.parseObject(jsonstr, EntitySingSetInfo.class);
		} catch (JSONException e) {
			LogUtil.logError(LOG_TAG, "JSON数据解析异常");
		}
		return readinfo;
	}

	//定义对应的 Get 和 Set 方法

	public int getCode() {
		return code;
	}

	public ArrayList<BeanSingSetInfo> getData() {
		return data;
	}

	public String getInfo() {
		return info;
	}

	public int getSize() {
		return size;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(ArrayList<BeanSingSetInfo> data) {
		this.data = data;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
