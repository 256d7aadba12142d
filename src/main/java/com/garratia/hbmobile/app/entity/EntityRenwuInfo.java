/*
 * Parses the JSON reply that lists tasks the user can claim into code, info and a list of
 * BeanRenwuList items, using fastjson's parseObject.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanRenwuList;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

/**
 * 获取可领任务信息请求实体类
 */
public class EntityRenwuInfo {
	// 定义日志输出常量
	public static String LOG_TAG = EntityRenwuInfo.class.getName();
	public int code;
	public ArrayList<BeanRenwuList> data;
	public String info;

	/**
	 * 解析服务器返回的 JSON 数据,将其转换为指定的自定义对象
	 */
	public static EntityRenwuInfo paramsJson(String jsonstr) {
		// Returned as null when parseObject throws a JSONException, which is only logged here, so
		// a null result means the reply could not be read.
		EntityRenwuInfo readinfo = null;
		try {
			readinfo = JSONObject.parseObject(jsonstr, EntityRenwuInfo.class);
		} catch (JSONException e) {
			LogUtil.logError(LOG_TAG, "JSON数据解析异常");
		}
		return readinfo;
	}

	//定义对应的 Get 和 Set 方法
	public int getCode() {
		return code;
	}

	public ArrayList<BeanRenwuList> getData() {
		return data;
	}

	public String getInfo() {
		return info;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(ArrayList<BeanRenwuList> data) {
		this.data = data;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
