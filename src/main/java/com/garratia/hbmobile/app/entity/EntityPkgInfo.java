/*
 * Decodes the JSON reply for the current period's data-traffic usage into one object with
 * fastjson. Besides the code and info pair used by the sibling entities, it carries status,
 * message, retmsg and rettype strings plus four nested beans: a traffic summary, an overage part,
 * a collection list and a package info list. A JSONException during parsing is logged and turns
 * into a null result.
 */
package com.garratia.hbmobile.app.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.bean.BeanPkgCollectLstInfo;
import com.garratia.hbmobile.app.bean.BeanPkgFlowCollectInfo;
import com.garratia.hbmobile.app.bean.BeanPkgFlowOverInfo;
import com.garratia.hbmobile.app.bean.BeanPkgInfoLstInfo;
import com.xxs.sdk.util.LogUtil;

/**
 * 获取本期流量详细请求实体类
 */
public class EntityPkgInfo {

	public static String LOG_TAG = EntityPkgInfo.class.getName();
	public String status;
	public String message;
	/**
	 * Each nested bean stays null when the reply lacks its key, so check before reading into it.
	 */
	public BeanPkgFlowCollectInfo PkgFlowCollect;
	public BeanPkgFlowOverInfo PkgFlowOver;
	public BeanPkgCollectLstInfo PkgCollectLst;
	public BeanPkgInfoLstInfo PkgInfoLst;
	public int code;
	public String info;
	public String retmsg;
	public String rettype;

	/**
	 * 解析服务器返回的 JSON 数据,将其转换为指定的自定义对象
	 */
	public static EntityPkgInfo paramsJson(String jsonstr) {
		EntityPkgInfo readinfo = null;
		try {
			// This one call builds the whole tree, including the four nested beans declared above.
			readinfo = JSONObject.parseObject(jsonstr, EntityPkgInfo.class);
		} catch (JSONException e) {
			LogUtil.logError(LOG_TAG, "JSON数据解析异常");
		}
		return readinfo;
	}


	public int getCode() {
		return code;
	}

	public String getInfo() {
		return info;
	}

	public String getMessage() {
		return message;
	}

	public BeanPkgCollectLstInfo getPkgCollectLst() {
		return PkgCollectLst;
	}

	public BeanPkgFlowCollectInfo getPkgFlowCollect() {
		return PkgFlowCollect;
	}

	public BeanPkgFlowOverInfo getPkgFlowOver() {
		return PkgFlowOver;
	}

	public BeanPkgInfoLstInfo getPkgInfoLst() {
		return PkgInfoLst;
	}

	public String getRetmsg() {
		return retmsg;
	}

	public String getRettype() {
		return rettype;
	}

	public String getStatus() {
		return status;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPkgCollectLst(BeanPkgCollectLstInfo pkgCollectLst) {
		// The nested-bean setters assign without this because each parameter name differs in case
		// from its capitalised field.
		PkgCollectLst = pkgCollectLst;
	}

	public void setPkgFlowCollect(BeanPkgFlowCollectInfo pkgFlowCollect) {
		PkgFlowCollect = pkgFlowCollect;
	}

	public void setPkgFlowOver(BeanPkgFlowOverInfo pkgFlowOver) {
		PkgFlowOver = pkgFlowOver;
	}

	public void setPkgInfoLst(BeanPkgInfoLstInfo pkgInfoLst) {
		PkgInfoLst = pkgInfoLst;
	}

	public void setRetmsg(String retmsg) {
		this.retmsg = retmsg;
	}

	public void setRettype(String rettype) {
		this.rettype = rettype;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
