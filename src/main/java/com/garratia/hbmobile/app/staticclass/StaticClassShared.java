/*
 * Names the SharedUtil storage files and the keys used inside each one. Every nested class pairs
 * one file name with its keys, and a reader must use the same file and key as the writer to get
 * the value back. Keys only need to be unique within their own file, so "phonenumber" appears as
 * both SystemShared.PHONENUMBER and FluxRecharge.PHONEN_UMBER without clashing.
 */
package com.garratia.hbmobile.app.staticclass;

/**
 * 
 *<p>Title:   sharedfile的键名  类 </p>
 *<p>Description: sharedfile的键名</p>
 *
 */
public class StaticClassShared {
	
	/**新浪token**/
	public static class SianToken{
		/**新浪微博token文件名***/
		public static final String SHARED_FILENAME = "sinatoken";
		/**
		 * SinaTokenUtil.writeAccessToken writes these three token keys together and
		 * readAccessToken reads them back; KEY_EXPIRES_IN holds a long expiry time.
		 */
		public static final String KEY_UID = "sinatoken_uid";
		public static final String KEY_ACCESS_TOKEN = "sinatoken_accesstoken";
		public static final String KEY_EXPIRES_IN = "sinatoken_expiresin";
	}

	/**用户信息**/
	public static class UserInfo{
		/**用户信息文件名***/
		public static final String SHARED_FILENAME = "userinfo";
		public static final String USERNAME = "username";
		public static final String PASSWORD = "password";
		public static final String ISREMENBER="isremenber";
	}
	
	/**系统设置信息**/
	public static class SystemShared{
		/**系统设置相关的sharedfile 名**/
		public static final String SHARED_FILENAME="systemshared";
		/**注册的时候获取的SID ***/
		public static final String SID="sid";
		/**电话号码***/
		public static final String PHONENUMBER="phonenumber";
		/**登录状态***/
		public static final String ISLOGIN="islogin";
		/***是否首次启动***/
		public static final String APP_ISFIRST = "isfirst";
		/** 是否允许悬浮球 **/
		public static final String ISALLOW_FLOATBALL = "isallowfloatball";
	    /** 流量提醒模块的各影响变量 **/
		public static final String FLUXREMIND_PERCENT = "fluxremindpercent";
		public static final String FLUXREMIND_HASREMINDPRECENT = "fluxhasremindpercent";
		/**存储从其他渠道（如优雅停机，在线支付）奖励获取的猪叫兽**/
		public static final String  CORNFROMYYTJ="cornfromyytj";
		/**分享码***/
		public static final String REDCHANCEID="chanceId";
	}
	
	/**流量充值**/
	public static class FluxRecharge{
		/**流量充值文件名***/
		public static final String FILENAME = "fluxrecharge";
		/**
		 * Keys for the FluxRecharge file, which is named by FILENAME rather than SHARED_FILENAME
		 * as in the other groups.
		 */
		public static final String PHONEN_UMBER = "phonenumber";
		public static final String RECHARGE_TIME = "rechargetime";
		public static final String RECHARGE_URL = "rechargeurl";
	}
	
	
}
