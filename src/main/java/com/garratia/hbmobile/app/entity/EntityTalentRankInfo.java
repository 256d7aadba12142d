/*
 * Converts the JSON reply for the points ranking into code, info and a list of BeanTalentRankInfo
 * rows with fastjson. The public fields, getters and setters all refer to the same three values.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanTalentRankInfo;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

/**
 * 积分排行榜信息请求实体类
 */
public class EntityTalentRankInfo {

	// 定义日志输出常量
	public static String LOG_TAG = EntityTalentRankInfo.class.getName();
	public int code;
	public ArrayList<BeanTalentRankInfo> data;
	public String info;

	/**
	 * 解析服务器返回的 JSON 数据,将其转换为指定的自定义对象
	 */
	public static EntityTalentRankInfo paramsJson(String jsonstr) {
		// Kept null if parseObject throws JSONException; the error is logged and null goes back to
		// the caller.
		EntityTalentRankInfo readinfo = null;
		try {
			readinfo = JSONObject.parseObject(jsonstr, EntityTalentRankInfo.class);
		} catch (JSONException e) {
			LogUtil.logError(LOG_TAG, "JSON数据解析异常");
		}
		return readinfo;
	}

	//定义对应的 Get 和 Set 方法

	public int getCode() {
		return code;
	}

	public ArrayList<BeanTalentRankInfo> getData() {
		return data;
	}

	public String getInfo() {
		return info;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(ArrayList<BeanTalentRankInfo> data) {
		this.data = data;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
