/*
 * Turns a JSON reply listing announcement previews into a typed object holding code, info and a
 * list of BeanAncment items, using fastjson's parseObject. The getters and setters expose the same
 * public fields that fastjson fills.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanAncment;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

/**
 * 信息预览信息请求实体类
 */
public class EntityAncment {
	// 定义日志输出常量
	public static String LOG_TAG = EntityAncment.class.getName();
	public int code;
	public ArrayList<BeanAncment> data;
	public String info;

	/**
	 * 解析服务器返回的 JSON 数据,将其转换为指定的自定义对象
	 */
	public static EntityAncment paramsJson(String jsonstr) {
		EntityAncment readinfo = null;
		try {
			// A JSONException here is logged under LOG_TAG and swallowed, so the method returns
			// null.
			readinfo = JSONObject.parseObject(jsonstr, EntityAncment.class);
		} catch (JSONException e) {
			LogUtil.logError(LOG_TAG, "JSON数据解析异常");
		}
		return readinfo;
	}

	//定义对应的 Get 和 Set 方法
	public int getCode() {
		return code;
	}

	public ArrayList<BeanAncment> getData() {
		return data;
	}

	public String getInfo() {
		return info;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(ArrayList<BeanAncment> data) {
		this.data = data;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
