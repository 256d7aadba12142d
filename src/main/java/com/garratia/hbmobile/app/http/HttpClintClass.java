/*
 * Builds the parameter maps for each of the app's server calls and hands them to ThreadManage's
 * shared doHttpRequest, which delivers the outcome to the caller's XHttpCallBack. Almost every
 * public method has a private builder that it calls first. Each builder starts from a fresh map
 * from getHttpBaseParamsMethod, adds the device id from InfoUtil.getDeviceId and the call's own
 * fields, and most also add the app version. The public method then passes threadId, the callback,
 * one fixed endpoint URL, the map and the isget flag, unchanged, to doHttpRequest, and returns
 * nothing. Login, flow sharing and red packages DES-encrypt some fields before sending, and two
 * builders join varargs into one delimited string.
 */
package com.garratia.hbmobile.app.http;

import com.garratia.hbmobile.app.util.DES;
import com.garratia.hbmobile.app.util.StringUtils;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.myinterface.XHttpCallBack;
import com.xxs.sdk.util.InfoUtil;

import java.util.HashMap;
import java.util.Map;

public class HttpClintClass {
	
	/**
	 * The one shared instance, filled in lazily by getMethod. It is public and not final, so
	 * outside code can replace it or set it back to null, and getMethod will then build a new one
	 * on its next call.
	 */
	public static HttpClintClass httpClintClass ;
	
	/**
	 * Returns the shared instance, creating it only when the field is null. The class holds no
	 * other state, so every caller ends up using the same stateless request builder.
	 */
	public static HttpClintClass getMethod(){
		
		// The check and the assignment are not synchronized, so two threads calling at the same
		// moment may each construct an instance, and the later write wins.
		if(httpClintClass == null){
			
			httpClintClass = new HttpClintClass();
		}
		return httpClintClass;
	}
	
	/**
	 * 
	* @Title: getHttpBaseParamsMethod 
	* @Description: 基本的上送参数
	 */
	private Map<String, String> getHttpBaseParamsMethod() {
		// Returns a new empty HashMap on each call, so no request shares its map with another.
		// Every builder begins here, which makes this the single place shared by all parameter
		// sets.
		Map<String, String> parameters = new HashMap<String, String>();
		return parameters;
	}
	/**
	 * 
	* @Title: getLoginParamsMethod 
	* @Description: 登录的参数集合
	 */
	private Map<String, String> getLoginParamsMethod(String loginway,String logintype,String phonenumber,String password) {
		
		// Login needs more work than the other builders: it derives a DES key from the device,
		// makes one code, and encrypts two strings built from the phone number, that code and the
		// password.
		Map<String, String> params = getHttpBaseParamsMethod();
		
		//入参
		//1.秘钥
		String imei = InfoUtil.getDeviceId();
		// The DES key comes from the device id through StringUtils.getImei8, and the same imei is
		// also sent in plain form under "imei". Any change to how the key is derived changes both
		// encrypted fields.
		String key = StringUtils.getImei8(imei);
		//2.计算m
		String code =StringUtils.getRandomNumber6();
		// Plain concatenation with no separator. For example, phonenumber "555" and code "42" give
		// m = "55542", which is then encrypted.
		String m = phonenumber+code;
		String desm = "";
		// If DES construction or encryption throws, the stack trace is printed and desm stays "",
		// so the request still goes out with an empty "m" value.
		try {
			desm = new DES(key).encrypt(m);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		//3.计算p
		String p=phonenumber+code+password;
		String desp = "";
		try {
			// A second DES object is built with the same key. A failure here leaves "p" as ""
			// without affecting the value already computed for "m".
			desp = new DES(key).encrypt(p);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		//4.获取版本号
		
		String version = InfoUtil.getVersionName();
		
		params.put("imei", imei);
		params.put("m", desm);
		params.put("p", desp);
		params.put("version", version);
		params.put("code", code);//验证码
		// Both arguments are already Strings, so String.valueOf resolves to valueOf(Object). A
		// null loginway or logintype therefore goes out as the text "null", whereas other builders
		// put null into the map as it is.
		params.put("way", String.valueOf(loginway));
		params.put("type", String.valueOf(logintype));
		return params;
	}
	
	/**
	 * Public login entry point. threadId and isget go to doHttpRequest unchanged, and the callback
	 * receives the login endpoint's result.
	 */
	public void loginMethod(String loginway,String logintype,String phonenumber,String password,
			String threadId,XHttpCallBack callBack,boolean isget) {

		//获取入参
		Map<String, String> params = getLoginParamsMethod(loginway, logintype, phonenumber, password);
		
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
		callBack,
		"http://app-server.example/app/SPUInterface/login/userLoginSystem",
		params,
		isget);
	}
	/**
	 * 
	* @Title: getSMSParamsMethod 
	* @Description: 获取验证码的参数集合
	 */
	private Map<String, String> getSMSParamsMethod(String phonenumber) {
		// Parameters for the SMS code request. Unlike most builders, it takes the phone number
		// rather than a sid.
		Map<String, String> params = getHttpBaseParamsMethod();
		
		//入参
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		params.put("imei", imei);
		// The key is spelled "moblie", not "mobile". Correcting the spelling would change the
		// field name the endpoint receives.
		params.put("moblie", phonenumber);
		params.put("version", version);
		
		return params;
	}
	/**
	 * Sends the SMS code request. The code generated by the login builder is separate from any
	 * code this request produces.
	 */
	public void getSMSMethod(String phonenumber,String threadId,boolean isget,
			XHttpCallBack secondCallBack) {
		Map<String, String> params = getSMSParamsMethod(phonenumber);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
		secondCallBack,
		"http://app-server.example/app/SPUInterface/sso/sendSmsCode",
		params,
		isget);
	}
	/**
	 * 
	* @Title: getUpgradeParamsMethod 
	* @Description: 关于 参数
	 */
	private Map<String, String> getUpgradeParamsMethod( String sid) {
		// Upgrade check parameters: imei, sid and version only. Many later builders produce
		// exactly this set and differ only in the URL they are sent to.
		Map<String, String> params = getHttpBaseParamsMethod();
		//入参
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	/**
	 * Sends the upgrade check. Its signature order (id, threadId, isget, callback) is the pattern
	 * most sid-only senders below follow.
	 */
	public void getUpgradeMethod(String sid,String threadId,boolean isget,
			XHttpCallBack secondCallBack) {
		Map<String, String> params = getUpgradeParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
		secondCallBack,
		"http://app-server.example/app/SPUInterface/app/upgradeApp",
		params,
		isget);
	}
	
	/**
	 * 
	* @Title: getScoreSubsParamsMethod 
	* @Description: 套餐积分查询参数
	 */
	private Map<String, String> getScoreSubsParamsMethod(String sid) {
		Map<String, String> params = getHttpBaseParamsMethod();
		//入参
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	/**
	 * 
	* @Title: getScoreSubsMethod 
	* @Description: 套餐积分查询
	 */
	public void getScoreSubsMethod(String sid,String threadId,boolean isget,
			XHttpCallBack secondCallBack) {
		// Score query for a package, built from the same imei/sid/version set as the upgrade
		// check.
		Map<String, String> params = getScoreSubsParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
		secondCallBack,
		"http://app-server.example/app/SPUInterface/subsScore/qryScoreForSubs",
		params,
		isget);
	}
	
	/**
	 * 
	* @Title: getUserStatusMsgParamsMethod 
	* @Description: 用户状态信息查询参数
	 */
	private Map<String, String> getUserStatusMsgParamsMethod(String sid) {
		Map<String, String> params = getHttpBaseParamsMethod();
		//入参
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	/**
	 * 
	* @Title: getUserStatusMsgMethod 
	* @Description: 用户状态信息查询
	 */
	public void getUserStatusMsgMethod(String sid,String threadId,boolean isget,
			XHttpCallBack secondCallBack) {
		// User status query. Only the URL differs from the score query.
		Map<String, String> params = getUserStatusMsgParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
		secondCallBack,
		"http://app-server.example/app/SPUInterface/userStatusInfo/qryUserStatusMsg",
		params,
		isget);
	}
	/**
	 * 
	* @Title: getLeaveMoneyParamsMethod 
	* @Description:选号余额接口参数获取 
	 */
	private Map<String, String> getLeaveMoneyParamsMethod(String sid,String flag) {
		// Adds "flag" to the common set. The value is passed through as given, and a null flag is
		// stored as a null value.
		Map<String, String> params = getHttpBaseParamsMethod();
		//入参
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("flag", flag);
		params.put("version", version);
		return params;
	}
	
	public void getLeaveMoneyMethod(String sid,String flag,String threadId,boolean isget,
			XHttpCallBack secondCallBack) {
		// Balance query. sid and flag are handed to the builder in the same order they arrive.
		Map<String, String> params = getLeaveMoneyParamsMethod(sid, flag);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
		secondCallBack,
		"http://app-server.example/app/SPUInterface/blance/searchLeaveMoney",
		params,
		isget);
	}
	
	/**
	 * 
	* @Title: getFeedBackParamsMethod 
	* @Description:意见反馈参数请求 
	 */
	private Map<String, String> getFeedBackParamsMethod(String sid,String content) {
		// Feedback text goes under "content" unchanged, with no trimming or length check in this
		// class.
		Map<String, String> params = getHttpBaseParamsMethod();
		//入参
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		params.put("content", content);
		return params;
	}
	
	public void getFeedBackMethod(String sid,String content,String threadId,boolean isget,
			XHttpCallBack secondCallBack) {
		// Sends feedback. Note that the content argument comes before threadId in the parameter
		// list.
		Map<String, String> params = getFeedBackParamsMethod(sid, content);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
		secondCallBack,
		"http://app-server.example/app/SPUInterface/feedBack/submit",
		params,
		isget);
	}
	/**
	 * 
	* @Title: getLogListParamsMethod 
	* @Description:获取消息列表接口参数 
	 */
	private Map<String, String> getLogListParamsMethod(String sid,
			int beginnumber, int endnumber) {
		// The paging bounds are turned into decimal text by string concatenation, for example 0
		// and 19 become "0" and "19".
		Map<String, String> params = getHttpBaseParamsMethod();
		//入参
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("start", beginnumber+"");
		params.put("end", endnumber+"");
		params.put("version", version);
		return params;
	}
	/**
	 * Message list request. The start and end numbers are sent as given; this class does not check
	 * that start is below end.
	 */
	public void getLogListMethod(String sid,int beginnumber, int endnumber,
			String threadId, boolean isget, XHttpCallBack secondCallBack) {
		Map<String, String> params = getLogListParamsMethod(sid,
				beginnumber, endnumber);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
		secondCallBack,
		"http://app-server.example/app/SPUInterface/push/logList",
		params,
		isget);
	}
	/**
	 * 
	* @Title: getLogDealParamsMethod 
	* @Description:标志消息单个已读未读的 网络请求 参数设置：sid,ID,PSTATE 
	 */
	private Map<String, String> getLogDealParamsMethod(String sid,
			String ID, String PSTATE) {
		// Marks one message. The keys "ID" and "PSTATE" are uppercase, unlike the lowercase keys
		// used elsewhere.
		Map<String, String> params = getHttpBaseParamsMethod();
		//入参
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("ID", ID);
		params.put("PSTATE", PSTATE);
		params.put("version", version);
		return params;
	}

	public void getLogDealMethod(String sid, String ID,
			String PSTATE, String threadId, boolean isget, XHttpCallBack secondCallBack) {
		Map<String, String> params = getLogDealParamsMethod(sid,ID,PSTATE);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
		secondCallBack,
		"http://app-server.example/app/SPUInterface/push/logDeal",
		params,
		isget);
	}
	/**
	 * 
	* @Title: getLogDealBatchParamsMethod 
	* @Description: 主动批量标志请求 参数设置：sid,ID,PSTATE 
	 */
	private Map<String, String> getLogDealBatchParamsMethod(String sid,
			String JsonID, String PSTATE) {
		// The batch builder sends its JsonID argument under the same "ID" key as the
		// single-message builder. Only the URL tells the two requests apart.
		Map<String, String> params = getHttpBaseParamsMethod();
		//入参
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("ID", JsonID);
		params.put("PSTATE", PSTATE);
		params.put("version", version);
		return params;
	}
	public void getLogDealBatchMethod(String sid,
			String JsonID, String PSTATE, String threadId, boolean isget, XHttpCallBack secondCallBack) {
		// Batch mark. JsonID is forwarded as one string; this class does no parsing or joining of
		// it.
		Map<String, String> params = getLogDealBatchParamsMethod(sid,JsonID,PSTATE);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
		secondCallBack,
		"http://app-server.example/app/SPUInterface/push/logDealBatch",
		params,
		isget);
	}
	/**
	 * 
	* @Title: getQureBusinessParamsMethod 
	* @Description: 查询业务的网络请求参数：sid 
	 */
	private Map<String, String> getQureBusinessParamsMethod(String sid) {
		// Business query parameters: imei, sid and version.
		Map<String, String> params = getHttpBaseParamsMethod();
		//入参
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}

	public void getQureBusinessMethod(String sid,  String threadId, boolean isget, XHttpCallBack secondCallBack) {
		// Business query sender. Its parameters feed the cancellation call below, which needs the
		// details of a business.
		Map<String, String> params = getQureBusinessParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
		secondCallBack,
		"http://app-server.example/app/SPUInterface/spinfo/qrySpMsg",
		params,
		isget);
	}
	/**
	 * 
	* @Title: getCancelBusinessParamsMethod 
	* @Description: 退订网络请求参数：sid 详情：detailinfo  
	 */
	private Map<String, String> getCancelBusinessParamsMethod(String sid,String... detailinfo) {
		// Builds cancellation parameters. The detail values are joined into one string in the
		// order they were passed, which matters given the note about parameter order.
		Map<String, String> params = getHttpBaseParamsMethod();
		// A one-character separator. The trailing-character removal below only works because the
		// separator is a single character.
		String ASCII = "_";
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//注意：参数排序
		StringBuffer dfs = new StringBuffer();
		// For ("a","b","c") the buffer becomes "a_b_c_". If a detail is null, the text "null" is
		// appended for it.
		for (int i = 0; i < detailinfo.length; i++) {
			dfs.append(detailinfo[i]+ASCII);
		}
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		// deleteCharAt(length-1) strips the trailing "_", so "a_b_c_" becomes "a_b_c". With no
		// details the buffer is empty, deleteCharAt(-1) throws StringIndexOutOfBoundsException,
		// and the request is never sent, so at least one detail is required.
		params.put("detailinfo", dfs.deleteCharAt(dfs.length()-ASCII.length()).toString());
		params.put("version", version);
		return params;
	}
	/**
	 * The detail values are varargs and so must come last, after the callback. That order differs
	 * from most senders, which end with the callback.
	 */
	public void getCancelBusinessMethod(String sid,  String threadId, boolean isget, 
			XHttpCallBack secondCallBack,String... detailinfo) {
		// The varargs array is passed through as it is. An explicit null array would fail at
		// detailinfo.length in the builder.
		Map<String, String> params = getCancelBusinessParamsMethod(sid,detailinfo);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
		secondCallBack,
		"http://app-server.example/app/SPUInterface/spCancel/cancelSpBusiness",
		params,
		isget);
	}
	/**
	 * 
	* @Title: getQryGprsParamsMethod 
	* @Description: 套餐内流量详单
	 */
	private Map<String, String> getQryGprsParamsMethod(String sid) {
		// Parameters for the package data detail query: imei, sid and version.
		Map<String, String> params = getHttpBaseParamsMethod();
		//入参
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	public void getQryGprsMethod(String sid, String threadId, boolean isget,
			XHttpCallBack secondCallBack) {
		// Sends the package data detail query.
		Map<String, String> params = getQryGprsParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				secondCallBack,
				"http://app-server.example/app/SPUInterface/gprsFlux/qryGprsPackage",
		params,
		isget);
	}
	
	/**
	 * 
	* @Title: getQryPrivateMethod 
	* @Description: 私有机型
	 */
	private Map<String, String> getQryPrivateMethod
	(String sid,String billcycle) {
		// The private builder shares the name getQryPrivateMethod with the public sender. Java
		// tells them apart by the number of arguments (two here, five for the sender).
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		// billcycle is forwarded as given, with no format check in this class.
		params.put("billcycle", billcycle);
		return params;
	}
	public void getQryPrivateMethod(String sid, String billcycle ,String threadId, boolean isget,
			XHttpCallBack secondCallBack) {
		// This call has two arguments, so it resolves to the private builder, not to this method
		// recursively.
		Map<String, String> params = getQryPrivateMethod(sid,billcycle);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				secondCallBack,
		"http://app-server.example/app/SPUInterface/privused/qryPrivateused",
		params,
		isget);
	}
	
	/**
	 * 
	* @Title: getIntroduceParamsMethod 
	* @Description: 流量说明功能接口
	 */
	private Map<String, String> getIntroduceParamsMethod
	( String sid, String type) {
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		// Maps the numeric type codes to the names the endpoint receives. For example, "3" gives
		// "flowStore" and "7" gives "flowPackages".
		if("1".equals(type)){
			// The comparisons are written as the literal's equals, so a null type does not throw.
			params.put("type", "flowmove");
		}else if("2".equals(type)){
			params.put("type", "flowTask");
		}else if("3".equals(type)){
			params.put("type", "flowStore");
		}else if("4".equals(type)){
			params.put("type", "flowSave");
		}else if("5".equals(type)){
			params.put("type", "flowExchange");
		}else if("6".equals(type)){
			params.put("type", "addStore");
		}else if("7".equals(type)){
			// Any value outside "1" to "7", including null, leaves out the "type" key entirely,
			// and the request is still sent.
			params.put("type", "flowPackages");
		}
		params.put("version", version);
		return params;
	}
	
	public void getIntroduceMethod( String sid
			, String type, String threadId, boolean isget,
			XHttpCallBack callBack) {
		// The raw code is sent to the builder, and the mapping happens only there.
		Map<String, String> params = getIntroduceParamsMethod(sid,type);
		//调用网络请求
				ThreadManage.getMethod().doHttpRequest
				(threadId,
						callBack,
				"http://app-server.example/app/SPUInterface/flowshare/getDesc",
				params,
				isget);
	}	
	
	/**
	 * 
	* @Title: getFansListParamsMethod 
	* @Description: 兑换列表
	 */
	private Map<String, String> getFansListParamsMethod(String sid) {
		// Exchange list parameters: the common imei/sid/version set.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	
	public void getFansListMethod(String sid, String threadId, boolean isget,
			XHttpCallBack callBack) {
		// Sends the exchange list request.
		Map<String, String> params = getFansListParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/fans/allFansList",
		params,
		isget);
	}
	/**
	 * 
	* @Title: getFansYytjtParamsMethod 
	* @Description: 装机回馈
	 */
	private Map<String, String> getFansYytjtParamsMethod(String sid) {
		// Install reward parameters. Note that the builder name's spelling (Yytjt) differs from
		// the sender's (Yytj).
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	
	public void getFansYytjMethod(String sid, String threadId, boolean isget,
			XHttpCallBack callBack) {
		// Sends the install reward request using the builder above.
		Map<String, String> params = getFansYytjtParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/fans/yytjInfo",
		params,
		isget);
	}
	
	/**
	 * 
	* @Title: getYytjListParamsMethod 
	* @Description: 应用推荐列表
	 */
	private Map<String, String> getYytjListParamsMethod(String sid,int start,int end,String type) {
		// start and end are turned into text as in the message list. The order of the puts has no
		// effect on a HashMap.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("end", end+"");
		params.put("start", start+"");
		params.put("type", type);
		params.put("version", version);
		return params;
	}
	
	/**
	 * Here threadId comes before type, and both are Strings, so swapping them at a call site
	 * compiles without error and sends the wrong values.
	 */
	public void getYytjListMethod(String sid, int start, int end,
			String threadId, String type, boolean isget,
			XHttpCallBack callBack) {
		
		// The builder takes its arguments in the order (sid, start, end, type), not in the
		// sender's order.
		Map<String, String> params = getYytjListParamsMethod(sid, start, end, type);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/fans/getAppSuggestList",
		params,
		isget);
		
	}
	
	/**
	 * 
	* @Title: getAdViewParamsMethod 
	* @Description: 加载广告页面
	 */
	private Map<String, String> getAdViewParamsMethod(String sid,String type) {
		// Ad page parameters: the common set plus the type value, passed as given.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("type", type);
		params.put("version", version);
		return params;
	}
	
	/**
	 * threadId comes before type here as well, which is the same easy-to-swap String pair as in
	 * the app list request.
	 */
	public void getAdViewMethod(String sid, String threadId,String type, boolean isget,
			XHttpCallBack callBack) {
		
		Map<String, String> params = getAdViewParamsMethod(sid, type);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/ad/adinfo",
		params,
		isget);
		
	}
	
	/**
	 * 
	* @Title: getStoreInParamsfoMethod 
	* @Description: 进入流量惠的参数传输
	 */
private Map<String, String> getStoreInParamsfoMethod(
			String sid) {
		// Parameters for opening the flow store: the common imei/sid/version set.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	public void getStoreInfoMethod(String sid, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the store entry request.
		Map<String, String> params = getStoreInParamsfoMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/flowshare/getStoreInfo",
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getSetSinginParamsMethod 
	* @Description: 流量惠签到接口
	 */
	private Map<String, String> getSetSinginParamsMethod(
			String sid) {
		// Check-in parameters: the common set.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	public void getSetSinginMethod(String sid, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the check-in request to the setSingIn endpoint.
		Map<String, String> params = getSetSinginParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/flowshare/setSingIn",
		params,
		isget);
		
	}
	
	/**
	 * 
	* @Title: getFluxcornParamsMethod 
	* @Description: 流量币记录接口
	 */
	private Map<String, String> getFluxcornParamsMethod(
			String sid,String income,int pageNumber, int pageSize) {
		// This log uses page-based paging, so pageNumber and pageSize are sent as text, for
		// example 2 and 10 become "2" and "10".
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("pageNumber", pageNumber+"");
		params.put("pageSize", pageSize+"");
		params.put("income", income);
		params.put("version", version);
		return params;
	}
	public void getFluxcornMethod(String sid,String income,int pageNumber,
			int pageSize, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Coin log query. income is passed through as text, as given.
		Map<String, String> params = getFluxcornParamsMethod(sid,income,pageNumber,pageSize);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/flowOperateLog/queryFlowStoreLog",
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getFlowStoreNumberParamsMethod 
	* @Description: 流量币使用列表接口
	 */
	private Map<String, String> getFlowStoreNumberParamsMethod(
			String sid,String income,int start, int end) {
		// Unlike the log above, this list pages by start and end, not by page number and size.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("start", start+"");
		params.put("end", end+"");
		params.put("income", income);
		params.put("version", version);
		return params;
	}
	public void getFlowStoreNumberMethod(String sid,String income,int start,
			int end, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the coin usage list query.
		Map<String, String> params = getFlowStoreNumberParamsMethod(sid,income,start,end);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/flowOperateLog/queryFlowStoreNumber",
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getDeleFluxcornParamsMethod 
	* @Description: 删除流量币记录
	 */
	private Map<String, String> getDeleFluxcornParamsMethod(String sid,String income,String...ids) {
		// Builds the deletion parameters by joining the ids with commas.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		
		// Same single-character trailing-separator trick as the cancellation builder. For example,
		// ids "7" and "9" give "7,9," and then "7,9".
		String ASCII = ",";
		//注意：参数排序
		StringBuffer dfs = new StringBuffer();
		
		for (int i = 0; i < ids.length; i++) {
			dfs.append(ids[i]+ASCII);
		}
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		// At least one id is needed, because an empty ids array makes deleteCharAt(-1) throw
		// before anything is sent.
		params.put("ids", dfs.deleteCharAt(dfs.length()-ASCII.length()).toString());
		params.put("income", income);
		params.put("version", version);
		return params;
	}
	public void getDeleteFluxcornMethod(String sid,String income,String threadId, boolean isget,
			XHttpCallBack callBack,String... ids) {
		
		// The ids vararg is last, after the callback, and is forwarded unchanged.
		Map<String, String> params = getDeleFluxcornParamsMethod(sid,income,ids);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/flowOperateLog/deleteFlowStoreLog",
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getClearFluxcornParamsMethod 
	* @Description: 请空流量币记录
	 */
	private Map<String, String> getClearFluxcornParamsMethod(
			String sid,String income) {
		// Clear-all parameters carry no ids, only sid and income, so the scope of the clear comes
		// from those two values.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("income", income);
		params.put("version", version);
		return params;
	}
	public void getClearFluxcornMethod(String sid,String income,String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the clear-all request to its own URL, separate from the per-id deletion.
		Map<String, String> params = getClearFluxcornParamsMethod(sid,income);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/flowOperateLog/deleteAllFlowStoreLog",
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getFluxMealParamsMethod 
	* @Description: 获取筛选的套餐
	 */
	private Map<String, String> getFluxMealParamsMethod(
			String sid) {
		// Package filter parameters: the common set.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	public void getFluxMealMethod(String sid,String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the package filter query.
		Map<String, String> params = getFluxMealParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/queryGprs/queryList",
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getShareIncomParamsMethod 
	* @Description: 分享获取的流量币
	 */
	private Map<String, String> getShareIncomParamsMethod(
			String sid) {
		// Shared-income parameters: the common set.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	public void getShareIncomMethod(String sid,String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the shared-income query.
		Map<String, String> params = getShareIncomParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/flowshare/getShareIncome",
		params,
		isget);
		
	}
	
	/**
	 * 
	* @Title: getSharePackageParamsMethod 
	* @Description:  已送和可赠送流量
	 */
	private Map<String, String> getSharePackageParamsMethod(
			String sid) {
		// Share package parameters: the common set.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	public void getSharePackageMethod(String sid,String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the query for data already given and data that can still be given.
		Map<String, String> params = getSharePackageParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/flowshare/getSharePackage",
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getAddorDelBusinessParamsMethod 
	* @Description: 自动定制/退定的业务
	 */
	private Map<String, String> getAddorDelBusinessParamsMethod(
			String sid,String fid,String stype) {
		// fid and stype are passed through as given.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("fid", fid);
		params.put("stype", stype);
		params.put("version", version);
		return params;
	}
	public void getAddorDelBusinessMethod(String sid,String fid,String stype,String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// One endpoint handles both subscribing and unsubscribing, based on the values sent.
		Map<String, String> params = getAddorDelBusinessParamsMethod(sid,fid,stype);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/openGprs/dealGprsBusiness",
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getQuerExchangeParamsFlowsMethod 
	* @Description:流量币兑换普通流量的列表信息
	 */
	private Map<String, String> getQuerExchangeParamsFlowsMethod(
			String sid) {
		// Exchange flows parameters: the common set.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	public void getQuerExchangeFlowsMethod(String sid,String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the exchange flows query.
		Map<String, String> params = getQuerExchangeParamsFlowsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/flowExchange/queryExchangeFlows",
		params,
		isget);
		
	}
	
	/**
	 * 
	* @Title: getFansOneParamsMethod 
	* @Description: 参与调用（弹出newdialog）
	 */
	private Map<String, String> getFansOneParamsMethod(
			String sid,String cid,String ctype) {
		// Activity lookup. cid and ctype identify the activity and are sent as given.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("cid", cid);
		params.put("ctype", ctype);
		params.put("version", version);
		return params;
	}
	public void getFansOneMethod(String sid,String cid,String ctype,String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the activity information request.
		Map<String, String> params = getFansOneParamsMethod(sid,cid,ctype);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/fans/getActivityInfo_Optimization",
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getEnsureFlowShareParamsMethod 
	* @Description: 确定分享
	 */
private Map<String, String> getEnsureFlowShareParamsMethod(
			String sid,String fid,String gid,String t,String d) {
		// Adds four extra fields, fid, gid, t and d, to the common set.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("fid", fid);
		params.put("gid", gid);
		params.put("t", t);
		params.put("d", d);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	public void getEnsureFlowShareMethod(String sid,String fid,String gid,String t,String d,String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// The argument order (sid, fid, gid, t, d) must match the builder's, because all five are
		// Strings and the compiler cannot catch a swap.
		Map<String, String> params = getEnsureFlowShareParamsMethod(sid,fid,gid,t,d);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/flowshare/setFlowShare",
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getSendFlowShareParamsMethod 
	* @Description: 分享
	 */
	private Map<String, String> getSendFlowShareParamsMethod(
			String sid,String m,String s,String t,int v,String key, String id) {
		// Share parameters. s is DES-encrypted with a fixed literal key rather than a key derived
		// from the device, unlike login.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//加密
		String desmobile = "";
		try {
			// If encryption throws, the stack trace is printed and "s" is sent as "".
			desmobile = new DES("YOUR_KEY").encrypt(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//入参
		params.put("imei", imei);
		params.put("s", desmobile);
		params.put("t", t);
		// v is an int, so it is sent as decimal text, for example 5 becomes "5".
		params.put("v", v+"");
		params.put("sid", sid);
		params.put("version", version);
		// id and key are added only when they are non-null. Leaving them null means the request
		// has no such keys, rather than keys with empty values.
		if (id!=null) {
			
			params.put("id", id);
		}
		if (key!=null) {
			
			params.put("key", key);
		}
		return params;
	}
	/**
	 * key and id come after the callback in the sender, while the builder takes them in the order
	 * key, id.
	 */
	public void getSendFlowShareMethod(String sid,String m,String s,String t,int v,String threadId, boolean isget,
			XHttpCallBack callBack,String key, String id) {
		
		Map<String, String> params = getSendFlowShareParamsMethod(sid,m,s,t,v,key,id);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/flowshare/sendFlowShare",
		params,
		isget);
		
	}
	
	/**
	 * 
	* @Title: getCorntypeByflowParamsMethod 
	* @Description: 流量币兑换其他流量的价格
	 */
	private Map<String, String> getCorntypeByflowParamsMethod(
			String sid) {
		// Exchange price parameters: the common set.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	public void getCorntypeByflowMethod(String sid,String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the exchange price query.
		Map<String, String> params = getCorntypeByflowParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/flowExchange/buyflowconfig", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getFluxConvertParamsMethod 
	* @Description: 流量币兑换
	 */
	private Map<String, String> getFluxConvertParamsMethod(
			String sid,String fid,String v) {
		// Unlike the share call, v here is already a String and is put in without conversion.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("fid", fid);
		params.put("v", v);
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	public void getFluxConvertwMethod(String sid,String fid,String v, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the exchange request.
		Map<String, String> params = getFluxConvertParamsMethod(sid,fid,v);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/flowExchange/save", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getShakFlowsParamsMethod 
	* @Description: 微摇随机获取流量
	 */
	private Map<String, String> getShakFlowsParamsMethod(
			String sid) {
		// Shake parameters: the common set.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	public void getShakFlowsMethod(String sid, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the shake request.
		Map<String, String> params = getShakFlowsParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/flowRecord/shake", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getFansCornParamsMethod 
	* @Description: 改后提交
	 */
	private Map<String, String> getFansCornParamsMethod(
			String sid,String cid,String topicId,String ctype,String isanswer) {
		// Five answer fields are sent as given, and the order of the puts does not matter.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("cid", cid);
		params.put("ctype", ctype);
		params.put("isanswer", isanswer);
		params.put("version", version);
		params.put("topicId", topicId);
		return params;
	}
	public void getFansCornMethod(String sid,String cid,String topicId,String ctype,String isanswer, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// The argument order (sid, cid, topicId, ctype, isanswer) is the same in the sender and
		// the builder.
		Map<String, String> params = getFansCornParamsMethod(sid,cid,topicId,ctype,isanswer);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/fans/theEndOfContent3", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getFlowsChaceParamsMethod 
	* @Description: 查询是否有获取流量的资格
	 */
	private Map<String, String> getFlowsChaceParamsMethod(
			String sid) {
		// Eligibility check parameters: the common set.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	public void getFlowsChaceMethod(String sid, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the eligibility check.
		Map<String, String> params = getFlowsChaceParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/customerInfo/qryUserGetFlowHbChance", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getActiveLeftCornsParamsMethod 
	* @Description: 首页活动的小红点
	 */
	private Map<String, String> getActiveLeftCornsParamsMethod(
			String sid) {
		// Parameters for the home page indicator check: the common set.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	public void getActiveLeftCornsMethod(String sid, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the indicator check.
		Map<String, String> params = getActiveLeftCornsParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/app/isshowshare", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getFlowsParamsMethod 
	* @Description: 获取流量的参数配置，chanceID，sid
	 */
	private Map<String, String> getFlowsParamsMethod(
			String sid,String...chanceID) {
		// chanceID is an optional vararg, and only its first element is used.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		// With no chanceID, an empty array, or an explicit null array, the "chanceID" key is left
		// out. With ("a","b"), only "a" is sent.
		if (chanceID!=null&&chanceID.length>0) {
			params.put("chanceID", chanceID[0]);
		}
		params.put("version", version);
		return params;
	}
	public void getFlowsMethod(String sid,String threadId, boolean isget,
			XHttpCallBack callBack,String...chanceID) {
		
		// Passing no trailing arguments yields a request without "chanceID".
		Map<String, String> params = getFlowsParamsMethod(sid,chanceID);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/flowhb/qryUserGetFlowHb3", 
		params,
		isget);
		
	}
	
	/**
	 * 
	* @Title: getTodatSharedParamsMethod 
	* @Description:分享内容获取接口 
	 */
	private Map<String, String> getTodatSharedParamsMethod(
			String sid,String sharetype,int chancetype) {
		// chancetype is an int and is turned into text, for example 1 becomes "1".
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("sharetype", sharetype);
		params.put("chancetype", chancetype+"");
		params.put("version", version);
		return params;
	}
	public void getTodatSharedMethod(String sid,String sharetype,int chancetype, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the share content request.
		Map<String, String> params = getTodatSharedParamsMethod(sid,sharetype,chancetype);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/app/todaysharedmsg", 
		params,
		isget);
		
	}
	
	/**
	 * 
	* @Title: getSendAgainParamsMethod 
	* @Description:再次分享接口 
	 */
	private Map<String, String> getSendAgainParamsMethod(
			String sid,String sharetype,String gid) {
		// Builds the parameters for sharing again.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("gid", gid);
		// sharetype is sent under the key "type", not "sharetype", which differs from the share
		// content request.
		params.put("type", sharetype);
		params.put("version", version);
		return params;
	}
	public void getSendAgainMethod(String sid,String sharetype,String gid, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the share-again request.
		Map<String, String> params = getSendAgainParamsMethod(sid,sharetype,gid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/flowshare/setShareIcon", 
		params,
		isget);
		
	}
	
	/**
	 * 
	* @Title: getEnsureDownloadParamsMethod 
	* @Description: 确认下载应用
	 */
	private Map<String, String> getEnsureDownloadParamsMethod(
			String sid,String id,String value) {
		// Download confirmation parameters: id and value, sent as given.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("id", id);
		params.put("value", value);
		params.put("version", version);
		return params;
	}
	public void getEnsureDownloadMethod(String sid,String id,String value, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the download confirmation.
		Map<String, String> params = getEnsureDownloadParamsMethod(sid,id,value);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/fans/yytjDownload", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getCheckActiveParamsMethod 
	* @Description:首页判断是否有红包可领取 
	 */
	private Map<String, String> getCheckActiveParamsMethod(
			String sid) {
		// Parameters for the check for an available red packet: the common set.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	public void getCheckActiveMethod(String sid, String threadId, boolean isget,
			XHttpCallBack callBack) {
		// Sends the red packet availability check.
		Map<String, String> params = getCheckActiveParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/flowhb/haveactive", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getStoreSetParamsMethod 
	* @Description: 设置项
	 */
	private Map<String, String> getStoreSetParamsMethod(
			String sid) {
		// Settings parameters: the common set.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	public void getStoreSetMethod(String sid, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the settings query.
		Map<String, String> params = getStoreSetParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/settings/getStoreSet", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getChangeLogdealParamsMethod 
	* @Description: 标志为已读重传的信息
	 */
	private Map<String, String> getChangeLogdealParamsMethod(
			String sid,int pSTATE) {
		// Marks all messages. PSTATE is an int here, turned into text, while the single and batch
		// versions take a String.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("PSTATE", pSTATE+"");
		params.put("version", version);
		return params;
	}

	public void getChangeLogdealMethod(String sid,int pSTATE, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the mark-all request.
		Map<String, String> params = getChangeLogdealParamsMethod(sid,pSTATE);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/push/logDealAll", 
		params,
		isget);
		
	}
	
	/**
	 * 
	* @Title: getSetPayPassParamsMethod 
	* @Description: 设置支付密码
	 */
	private Map<String, String> getSetPayPassParamsMethod(
			String sid,String password,String verifyCode) {
		// The password goes under "paypwd" and the code under "verifyCode". This class sends both
		// as received.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("paypwd", password);
		params.put("verifyCode", verifyCode);
		params.put("version", version);
		return params;
	}

	public void getSetPayPassMethod(String sid,String password,String verifyCode, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the request to set the payment password.
		Map<String, String> params = getSetPayPassParamsMethod(sid,password,verifyCode);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/pwd/setpaypwd", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getPayPassWordParamsMethod 
	* @Description: 获取是否设置过支付密码（getpaypwd）
	 */
	private Map<String, String> getPayPassWordParamsMethod(
			String sid) {
		// Parameters for checking whether a payment password exists: the common set.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("version", version);
		return params;
	}
	public void getPayPassWordMethod(String sid, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the check for an existing payment password.
		Map<String, String> params = getPayPassWordParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/pwd/getpaypwd", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getSetGuestPassParamsMethod 
	* @Description: 设置快捷登录密码
	 */
	private Map<String, String> getSetGuestPassParamsMethod(
			String sid,String password) {
		// This password goes under "signpwd", a different key from the payment password's
		// "paypwd".
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		String version = InfoUtil.getVersionName();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("signpwd", password);
		params.put("version", version);
		return params;
	}

	public void getSetGuestPassMethod(String sid,String password, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the request to set the quick-login password.
		Map<String, String> params = getSetGuestPassParamsMethod(sid,password);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/pwd/setsignpwd", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getRedPackagesParamsMethod 
	* @Description: 退还经费到流量惠
	 */
	private Map<String, String> getRedPackagesParamsMethod(
			String sid,String m,String id,String c,String s) {
		// Has no "version" key, and neither does any builder below it.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("id", id);
		params.put("c",c);
		params.put("s", s);
		
		//对手机号加密
		String desphonenumber = "";
		try {
			// m is encrypted with the same fixed literal key as the share call. If encryption
			// throws, "m" is sent as "".
			desphonenumber = new DES("YOUR_KEY").encrypt(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		params.put("m", desphonenumber);
		return params;
	}

	public void getRedPackagesMethod(String sid,String m,String id,String c,String s, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// The arguments follow the builder's order (sid, m, id, c, s).
		Map<String, String> params = getRedPackagesParamsMethod(sid,m,id,c,s);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/flowshare/getRedPackages", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getVerifyPaypwdParamsMethod 
	* @Description: 验证支付密码的参数获取
	 */
	private Map<String, String> getVerifyPaypwdParamsMethod(
			String sid,String paypass) {
		// Only imei, sid and paypwd are sent for verification, with no version.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("paypwd", paypass);
		return params;
	}
	
	public void getVerifyPaypwdMethod(String sid,String paypass, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the payment password check.
		Map<String, String> params = getVerifyPaypwdParamsMethod(sid,paypass);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/pwd/verifyPaypwd", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getPaypassislockParamsMethod 
	* @Description: 查询支付密码是否被锁
	 */
	private Map<String, String> getPaypassislockParamsMethod(
			String sid) {
		// Lock check parameters: imei and sid only.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		return params;
	}
	
	public void getPaypassislockMethod(String sid, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the lock check.
		Map<String, String> params = getPaypassislockParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/pwd/paypwdIsLock", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getPaypassSmsParamsMethod 
	* @Description: 短信获取
	 */
	private Map<String, String> getPaypassSmsParamsMethod(
			String sid) {
		// SMS query parameters: imei and sid only.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		return params;
	}
	
	public void getPaypassSmsMethod(String sid, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the SMS query.
		Map<String, String> params = getPaypassSmsParamsMethod(sid);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/sendSmsInfo/qrySendSmsMsg", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getSonicKeyParamsMethod 
	* @Description: 随心听查询
	 */
	private Map<String, String> getSonicKeyParamsMethod(
			String sid,String key) {
		// The three sonic builders and the send-flow builder each produce the same imei, sid and
		// key set.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("key", key);
		return params;
	}
	
	public void getSonicKeyMethod(String sid,String key, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the sonic key query.
		Map<String, String> params = getSonicKeyParamsMethod(sid,key);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/sonic/sonicKey", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getRequestSonicPairParamsMethod 
	* @Description: 请求配对
	 */
	private Map<String, String> getRequestSonicPairParamsMethod(
			String sid,String key) {
		// Pairing request parameters: imei, sid and key.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("key", key);
		return params;
	}
	
	public void getRequestSonicPairMethod(String sid,String key, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the pairing request.
		Map<String, String> params = getRequestSonicPairParamsMethod(sid,key);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/sonic/requestSonicPair", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getResponseSonicPairParamsMethod 
	* @Description: 查询配对
	 */
	private Map<String, String> getResponseSonicPairParamsMethod(
			String sid,String key) {
		// Pairing response parameters: imei, sid and key.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("key", key);
		return params;
	}
	
	public void getResponseSonicPairMethod(String sid,String key, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the query for the pairing response.
		Map<String, String> params = getResponseSonicPairParamsMethod(sid,key);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/sonic/responseSonicPair", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getQuerySendFlowParamsMethod 
	* @Description:操作
	 */
	private Map<String, String> getQuerySendFlowParamsMethod(
			String sid,String key) {
		// Send-flow query parameters: imei, sid and key.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("key", key);
		return params;
	}
	
	public void getQuerySendFlowMethod(String sid,String key, String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// Sends the send-flow query.
		Map<String, String> params = getQuerySendFlowParamsMethod(sid,key);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/sonic/querySendFlow", 
		params,
		isget);
		
	}
	/**
	 * 
	* @Title: getFluxRechargeParamsMethod 
	* @Description: 流量充值参数获取
	 */
	private Map<String, String> getFluxRechargeParamsMethod(
			String sid,String login_mode,String channel_userid,String password,String smscode) {
		// Recharge binding parameters. The password goes under "password", and like the payment
		// password it is not encrypted in this class.
		Map<String, String> params = getHttpBaseParamsMethod();
		//获取设备
		String imei = InfoUtil.getDeviceId();
		//入参
		params.put("imei", imei);
		params.put("sid", sid);
		params.put("login_mode", login_mode);
		params.put("channel_userid", channel_userid);
		params.put("password", password);
		params.put("smscode", smscode);
		return params;
	}
	
	public void getFluxRechargeMethod(String sid,String login_mode,
			String channel_userid,String password,String smscode,
			String threadId, boolean isget,
			XHttpCallBack callBack) {
		
		// The five String arguments are forwarded in the order (sid, login_mode, channel_userid,
		// password, smscode), which must match the builder's order.
		Map<String, String> params = getFluxRechargeParamsMethod(sid,login_mode,channel_userid,password,smscode);
		//调用网络请求
		ThreadManage.getMethod().doHttpRequest
		(threadId,
				callBack,
		"http://app-server.example/app/SPUInterface/sso/bindVerify", 
		params,
		isget);
		
	}
}
