/*
 * Maps a server reply for activity details onto this class with fastjson and hands it back to the
 * caller. The reply carries a numeric code, an info string, a list of activity beans and a
 * today-is-sign flag kept as text. A parse failure that throws JSONException is logged and yields
 * null.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanActiviesInfo;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

/**
 * 获取活动详细请求实体类
 */
public class EntityActiviesInfo {

	// 定义日志输出常量
	public static String LOG_TAG = EntityActiviesInfo.class.getName();
	public int code;
	public ArrayList<BeanActiviesInfo> data;
	public String info;
	public String todayIsSign;

	/**
	 * 解析服务器返回的 JSON 数据,将其转换为指定的自定义对象
	 */
	public static EntityActiviesInfo paramsJson(String jsonstr) {
		// Stays null when parsing fails, so callers must check for null before reading any field.
		EntityActiviesInfo readinfo = null;
		try {
			readinfo = JSONObject.parseObject(jsonstr, EntityActiviesInfo.class);
		} catch (JSONException e) {
			LogUtil.logError(LOG_TAG, "JSON数据解析异常");
		}
		return readinfo;
	}

	//定义对应的 Get 和 Set 方法
	public int getCode() {
		return code;
	}

	public ArrayList<BeanActiviesInfo> getData() {
		return data;
	}

	public String getInfo() {
		return info;
	}

	public String getTodayIsSign() {
		return todayIsSign;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(ArrayList<BeanActiviesInfo> data) {
		this.data = data;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setTodayIsSign(String todayIsSign) {
		this.todayIsSign = todayIsSign;
	}
}
