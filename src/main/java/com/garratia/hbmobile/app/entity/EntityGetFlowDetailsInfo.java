/*
 * Wraps the JSON reply for points details as code, info, a list of BeanGetFlowDetailsInfo entries
 * and a size count, built in one fastjson parseObject call. On a JSONException the error is only
 * logged and null is returned.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanGetFlowDetailsInfo;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

/**
 * 获取积分详细请求实体类
 */
public class EntityGetFlowDetailsInfo {
	// 定义日志输出常量
	public static String LOG_TAG = EntityGetFlowDetailsInfo.class.getName();
	public int code;
	public ArrayList<BeanGetFlowDetailsInfo> data;
	public String info;
	/**
	 * Filled directly as a public field, since it has no getter or setter here, and left at 0 when
	 * the reply has no such key.
	 */
	public int size;

	/**
	 * 解析服务器返回的 JSON 数据,将其转换为指定的自定义对象
	 */
	public static EntityGetFlowDetailsInfo paramsJson(String jsonstr) {
		EntityGetFlowDetailsInfo readinfo = null;
		try {
			readinfo = JSONObject.parseObject(jsonstr, EntityGetFlowDetailsInfo.class);
		} catch (JSONException e) {
			LogUtil.logError(LOG_TAG, "JSON数据解析异常");
		}
		return readinfo;
	}

	//定义对应的 Get 和 Set 方法
	public int getCode() {
		return code;
	}

	public ArrayList<BeanGetFlowDetailsInfo> getData() {
		return data;
	}

	public String getInfo() {
		return info;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(ArrayList<BeanGetFlowDetailsInfo> data) {
		this.data = data;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
