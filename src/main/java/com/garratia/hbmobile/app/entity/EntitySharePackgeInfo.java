/*
 * Maps the JSON reply onto this class with fastjson, which fills code, info, gid and data through
 * the setters by matching names; paramsJson is the entry point and turns parse errors into a null
 * result.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanSharePackgeInfo;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

/**
 * Reply of flowshare/getSharePackage: the red-packet options and a group id.
 */
public class EntitySharePackgeInfo {
	private static String LOG_TAG = EntitySharePackgeInfo.class.getName();
	private int code;
	private String info;
	private String gid;
	/**
	 * Stays null when the reply has no data field.
	 */
	private ArrayList<BeanSharePackgeInfo> data;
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
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public ArrayList<BeanSharePackgeInfo> getData() {
		return data;
	}
	public void setData(ArrayList<BeanSharePackgeInfo> data) {
		this.data = data;
	}
	/**
	 * Malformed input is logged and yields null rather than an exception.
	 */
	public static EntitySharePackgeInfo paramsJson(String params) {
		// Stays null when parsing fails, so callers must check for null before reading code or
		// data.
		EntitySharePackgeInfo bean = null;
		try {
			bean = JSONObject.parseObject(params, EntitySharePackgeInfo.class);
		} catch (JSONException e) {
			 LogUtil.e(LOG_TAG, "JSON数据解析异常");
		}
		return bean;
	}
}
