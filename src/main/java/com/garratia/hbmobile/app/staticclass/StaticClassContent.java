/*
 * Holds app-wide state in two forms: login status, SID and phone number are persisted through
 * SharedUtil in the SystemShared file, while the other non-final static fields live only in
 * process memory and go back to their initial values whenever the process restarts. The final int
 * codes form two groups, share targets (TYPE_*) and share results (SHARED_*). titlecolor is read
 * from AppContext.mMainContext while the class is being initialized, so that context must be
 * assigned before the class is first initialized, for example by a call to getSid.
 */
package com.garratia.hbmobile.app.staticclass;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.myinterface.OtherLoginCallback;
import com.xxs.sdk.app.AppContext;
import com.xxs.sdk.util.SharedUtil;

/**
 * 
 *<p>Title:   静态常量类  类 </p>
 *<p>Description: 必要的静态变量</p>
 *
 */
public class StaticClassContent {
	
	/**
	 * Both string getters read the SystemShared file with an empty-string fallback and cast the
	 * result to String, so those keys must only ever hold strings.
	 */
	public static  String getSid(){
		return (String) SharedUtil.readSharedMethod(StaticClassShared.SystemShared.SHARED_FILENAME, StaticClassShared.SystemShared.SID, "");
	}
	
	public static  String getPhoneNumber(){
		return (String) SharedUtil.readSharedMethod(StaticClassShared.SystemShared.SHARED_FILENAME, StaticClassShared.SystemShared.PHONENUMBER, "");
	}
	
	/**
	 * Reads the flag that setIsLogin writes under the same file and key; the false fallback makes
	 * a device with no stored flag count as logged out.
	 */
	public static  boolean getIsLogin(){
		return  (Boolean) SharedUtil.readSharedMethod(StaticClassShared.SystemShared.SHARED_FILENAME, StaticClassShared.SystemShared.ISLOGIN, false);
	}
	
	/**
	 * Writes to the same file and key that getIsLogin reads, so the status outlives a process
	 * restart, unlike the in-memory static fields below.
	 */
	public static  void setIsLogin(boolean islogin){
		 SharedUtil.writeSharedMethod(StaticClassShared.SystemShared.SHARED_FILENAME, StaticClassShared.SystemShared.ISLOGIN, islogin);
	}
	
	/** 更新版本 **/
	public static String updateversion = null;

	/** 近期有活动 **/
	public static boolean hasactive = false;

	/**appstore 外界跳转的地址 **/
	public static  String outactiveurl;
	/**进入缓存主界面无法查看appstore活动**/
	public static boolean isinactive;
	/**流量兑换界面顶部保留剩余请问**/
	public static double leftcorn=0l;
	/**hbmobileapplication*锁屏状态**/
	public static boolean isscreenlock = false;
	/**以游客身份进入需要再次登录回调**/
	public static boolean reloginfromguest = false;
	/**外界用户跳转回调**/
	public static OtherLoginCallback otherLoginCallback;
	/**专属摇到流量***/
	public static int rockusecorn=-1;
	/**专属抽奖次数***/
	public static double todaycorn=0d;
	/***分享类型   新浪***/
	public static final int TYPE_SINA=1;
	/***分享类型  微信***/
	public static final int TYPE_WECHART=2;
	/***分享类型  朋友圈***/
	public static final int TYPE_WECHART_FRIEND=3;
	/***分享类型  QQ***/
	public static final int TYPE_QQ =4;
	/***分享类型  QQ空间***/
	public static final int TYPE_QQZONE=5;
	/***分享类型  短信***/
	public static final int TYPE_SMS=6;
	/***title颜色***/
	public static int titlecolor = AppContext.mMainContext.getResources().getColor(R.color.themecolor);
	/***流量变化广播***/
	public static  String fluxchanged = "com.garratia.hbmobile.app.fluxchanged";
	/***更新完成广播***/
	public static  String updatefinish = "com.garratia.hbmobile.app.updatefinish";
	
	/***分享成功***/
	public static final int SHARED_OK = 1;
	/***分享取消***/
	public static final int SHARED_CANCLE = 2;
	/***分享失败***/
	public static final int SHARED_FAIL = 3;
	/***未知***/
	public static final int SHARED_UNKONWN = 4;
	/***拒绝*/
	public static final int SHARED_DENIED = 5;
	
}
