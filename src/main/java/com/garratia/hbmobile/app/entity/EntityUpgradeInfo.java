/*
 * Holds the reply of the upgrade check as a plain bean that fastjson fills through its public
 * setters, and paramsJson turns the reply text into it. Callers read code and info first, then
 * isupgrade, isforce, desc and url.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.xxs.sdk.util.LogUtil;

/**
 * Reply of app/upgradeApp. isupgrade 1 means a newer version exists; isforce "1" means it must be
 * installed. url is the apk that ServiceUpdate downloads, desc the release notes.
 */
public class EntityUpgradeInfo {
	private static String LOG_TAG = EntityUpgradeInfo.class.getName();
	private int code;
	private String info;
	private String version;
	private int isupgrade;
	private String isforce;
	private String desc;
	private String url;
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
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public int getIsupgrade() {
		return isupgrade;
	}
	public void setIsupgrade(int isupgrade) {
		this.isupgrade = isupgrade;
	}
	public String getIsforce() {
		return isforce;
	}
	public void setIsforce(String isforce) {
		this.isforce = isforce;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * Returns null after logging when fastjson throws a JSONException, so callers must check for
	 * null before reading any field. Fields missing from the JSON keep their Java defaults: 0 for
	 * code and isupgrade, null for the strings.
	 */
	public static EntityUpgradeInfo paramsJson(String params) {
		EntityUpgradeInfo bean = null;
		try {
			bean = JSONObject.parseObject(params, EntityUpgradeInfo.class);
		} catch (JSONException e) {
			 LogUtil.e(LOG_TAG, "JSON数据解析异常");
		}
		return bean;
	}
}
