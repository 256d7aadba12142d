/*
 * Builds every server endpoint as a String constant. Most are ROOT_URL plus a path. The SHARED_*
 * entries repeat the chain HTTP + IP_ADDRESS + PORT + SPUI instead of referring to ROOT_URL, and
 * all of them except SHARED_LOG end in '?', so callers append query parameters directly.
 * FLUX_RECHARGE_LOGIN, GET_PERSON_ANSWER, GET_FRIEND_FLOW and GET_MONEY_RECHARGE are written out
 * in full, so changes to HTTP, IP_ADDRESS, PORT or SPUI do not reach them.
 */
package com.garratia.hbmobile.app.util;

/**
 * Every field is static final and built only from literals and other such fields, so each is a
 * compile-time constant expression. Java copies the value of such a constant into every class that
 * uses it, so after a value here is edited, those classes must be recompiled or they keep the old
 * string. No instance state exists; all access goes through the class name.
 */
public class ServerUrl {

	/**服务器地址**/
	public static final String IP_ADDRESS = "mobile.example/app";
	/**
	 * PORT is inserted verbatim between IP_ADDRESS and SPUI, both in ROOT_URL and in each SHARED_*
	 * URL. No separator is added around it, so any value it holds must carry its own ':' or '/';
	 * otherwise it merges with the text on either side.
	 */
	public static final String PORT = "";
	/**
	 * HTTP supplies the scheme and its '://' separator for ROOT_URL and the SHARED_* URLs. The
	 * fully written-out URLs spell out their scheme themselves and do not use this field.
	 */
	public static final String HTTP = "http://";
	/**
	 * SPUI begins with '/', and that slash is the only thing separating IP_ADDRESS + PORT from the
	 * interface path. Each ROOT_URL-based constant then appends its own path, which also starts
	 * with '/'. LOGIN_URL, for example, becomes ROOT_URL followed by '/login/userLoginSystem', so
	 * the joins never double or drop a slash.
	 */
	public static final String SPUI = "/SPUInterface";
	/**接口根地址**/
	public static final String ROOT_URL = HTTP + IP_ADDRESS + PORT	+ SPUI;

	/**
	 * 注册---登陆
	 */
	public static final String LOGIN_URL = ROOT_URL+"/login/userLoginSystem";
	/**
	 *注册---获取验证码
	 */
	public static final String GETSMS_URL = ROOT_URL+"/sso/sendSmsCode";


	/**广告信息**/
	public static final String GET_ADVIEW = ROOT_URL+"/ad/adinfo";

	/***查询用户抢流量机会***/
    public static final String QURE_FLOWS_CHANCE= ROOT_URL+"/customerInfo/qryUserGetFlowHbChance";

	/***用户自身抢流量的接口***/
	public static final String QURE_GET_FLOWS= ROOT_URL+"/flowhb/qryUserGetFlowHb3";

	/**  查询业务开关   **/
	public static final String GET_STORE_SET = ROOT_URL+"/settings/getStoreSet";

	/**  查询流量共享主界面数据   **/
	public static final String GETSTORE_INFO   = ROOT_URL + "/flowshare/getStoreInfo";


	/**  流量共享--发起详情  **/
	public static final String SEND_FLOW_SHARE  = ROOT_URL + "/flowshare/sendFlowShare";

	/***红包信息***/
	public static final String GET_REDPACKGES= ROOT_URL+"/flowshare/getRedPackages";
	/*** 猪叫兽获取日志获取的接口*/
	public static final String GETFLUXCORN_INOROUT= ROOT_URL+"/flowOperateLog/queryFlowStoreLog";
	/*** 清空猪叫兽日志 **/
	public static final String CLEARFLUXCORN_INOROUT= ROOT_URL+"/flowOperateLog/deleteAllFlowStoreLog";
	/*** 猪叫兽日志单条删除 **/
	public static final String DELETEFLUXCORN_INOROUT= ROOT_URL+"/flowOperateLog/deleteFlowStoreLog";
	/** 查询是否显示分享**/
	public static final String QURE_ACTIVE_LEFTCORNS = ROOT_URL+"/app/isshowshare";

	/** 抽奖结束提交 **/
	public static final String GET_FANS_CORN = ROOT_URL+"/fans/theEndOfContent3";

	/**
	 * 充值页面链接
	 */
	public static final String FLUX_RECHARGE_LOGIN = "http://wap.mobile.example/wap?service=page/ByteCoin.Flowfill&listener=initPage";

	/** 查看活动是否在进行 **/
	public static final String CHECK_IFHAS_ACTIVE = ROOT_URL + "/flowhb/haveactive";
	/*** 专属摇摇流量 ***/
	public static final String GET_SHAK_FLOW = ROOT_URL + "/flowRecord/shake";
	/** 确认优雅停机下载 **/
	public static final String ENSURE_YYTJ_DOWNLOAD = ROOT_URL+"/fans/yytjDownload";
	/*** 获取优雅停机份数 ***/
	public static final String GET_YYTJ_LIST = ROOT_URL + "/fans/getAppSuggestList";
	/*** 查询猪叫兽个数 ***/
	public static final String QUERY_FLOWSTORE_NUMBER   = ROOT_URL + "/flowOperateLog/queryFlowStoreNumber";
	/*** 获取共享流量的包列表 ***/
	public static final String GETSHARE_PACKGE   = ROOT_URL + "/flowshare/getSharePackage";
	/*** 获取抽赏收入列表 ***/
	public static final String GETSHARE_INCOM    = ROOT_URL + "/flowshare/getShareIncome";
	/*** 流量共享提交得到结果列表 ***/
	public static final String ENSURE_FLOWSHARE    = ROOT_URL + "/flowshare/setFlowShare";
	/*** 查询用户当期已使用的流量 *** */
	public static final String QUERY_PRIVATE_USED = ROOT_URL + "/privused/qryPrivateused";
	/*** 查询用户订购的流量资费 ***/
	public static final String QUERY_GPRS_MESSAGE = ROOT_URL + "/gprsFlux/qryGprsPackage";
	/*** 查询用户规定状态的使用信息 ***/
	public static final String USERSTATUX_QUERY   = ROOT_URL + "/userStatusInfo/qryUserStatusMsg";
	/*** 查询用户已经订购和退订的业务信息 **/
	public static final String QUERY_BUSINESS_MESSAGE = ROOT_URL + "/spinfo/qrySpMsg";
	/*** 业务的用户订购或退订接口 ***/
	public static final String ADDORDEL_BUSINESS      = ROOT_URL + "/openGprs/dealGprsBusiness";
	/*** 取消用户的业务请求 ***/
	public static final String CANCLE_BUSINESS_MESSAGE = ROOT_URL + "/spCancel/cancelSpBusiness";
	/*** 再次分享设置图片链接 * ***/
	public static final String FLUX_SEND_AGAIN      = ROOT_URL + "/flowshare/setShareIcon";
	/***检测版本更新接口*/
	public static final String CHECK_UPDATE     = ROOT_URL+"/app/upgradeApp";

	/*** 抽奖页面活动信息 *** */
	public static final String GET_FANS_ONE = ROOT_URL+"/fans/getActivityInfo_Optimization";
	/** 折扣推送日志接口 **/
	public static final String GET_PUSH_LOGLIST  = ROOT_URL+"/push/logList";
	/** 折扣推送日志修改接口 **/
	public static final String CHAGE_PUSH_LOGDEAL= ROOT_URL+"/push/logDeal";
	/** 折扣推送日志批量修改接口 **/
	public static final String CHAGE_PUSH_LOGDEALBATCH= ROOT_URL+"/push/logDealBatch";
	/** 折扣推送日志全部标记已读接口 **/
	public static final String CHANGE_LOGDEAL_ALL= ROOT_URL+"/push/logDealAll";


	/****** 单个优雅停机信息********/
	public static final String GET_FANS_YYTJ = ROOT_URL + "/fans/yytjInfo";
	/** 获取所有的优雅停机列表 **/
	public static final String GET_FANS_LIST = ROOT_URL + "/fans/allFansList";

	/** 书写反馈意见 **/
	public static final String FEEDBACK_USE= ROOT_URL+"/feedBack/submit";

	/**优惠劵兑换**/
	public static final String GET_FLUX_CONVERT= ROOT_URL+"/flowExchange/save";
	/** 流量兑换商家列表 **/
	public static final String QUER_EXCHANGE_FLOWS = ROOT_URL + "/flowExchange/queryExchangeFlows";
	/** 今日分享信息 **/
	public static final String QURE_TODAY_SHARED = ROOT_URL + "/app/todaysharedmsg";

	/** 查询流量套餐列表 **/
	public static final String GETFLUX_MEAL= ROOT_URL+"/queryGprs/queryList";
	/** 设置签到不再显示 **/
	public static final String SET_SINGIN= ROOT_URL+"/flowshare/setSingIn";
	/** 获取是否设置过支付密码**/
	public static final String GET_PAY_PASSWORD= ROOT_URL+"/pwd/getpaypwd";
	/** 获取某个号码的安全问题**/
	public static final String GET_PERSON_ANSWER= "http://wap.mobile.example/csp-magent-client/mclient/toCheckCodePage.action?typeId=01316";
	/** 修改游客密码和开关**/
	public static final String SET_GUEST_PASSWORD =ROOT_URL + "/pwd/setsignpwd";
	/** 设置支付密码**/
	public static final String SET_PAY_PASSWORD = ROOT_URL + "/pwd/setpaypwd";
	/***猪圈 消费计转换成流量的类型**/
	public static final String GET_CORNTYPE_BUYFLOW=ROOT_URL + "/flowExchange/buyflowconfig";
	/**猪圈 说明***/
	public static final String GET_INTRODUCEE=ROOT_URL+"/flowshare/getDesc";
	/***加载协议信息***/
	public static final String QURE_XIEYI = ROOT_URL + "/desc/userprotocol.html";
	/***app分享  微信根地址***/
	public static final String SHARED_APPDOWN_WECHART=HTTP+IP_ADDRESS+PORT+SPUI+"/app/tosharepage?";
	/***app分享根地址***/
	public static final String SHARED_APPDOWN=HTTP+IP_ADDRESS+PORT+SPUI+"/app/download?";
	/***分享图标***/
	public static final String SHARED_LOG = HTTP + IP_ADDRESS + PORT + SPUI + "/common/m_app_icon.png";
	/*** 分享红包地址**/
	public static final String SHARED_REDPACKET = HTTP + IP_ADDRESS + PORT + SPUI + "/flowshare/getShareFlowInfo?";
	/**分享大红包**/
	public static final String SHARED_BIGREDPACKET=HTTP+IP_ADDRESS+PORT+SPUI+"/app/toBigHBshare?";
	/**领取红包地址**/
	public static final String SHARED_GET_REDPACKGE=HTTP+IP_ADDRESS+PORT+SPUI+"/inputphone.jsp?";
	/** 验证支付密码**/
	public static final String GET_VERIFY_PAYPASS = ROOT_URL + "/pwd/verifyPaypwd";
	/** 积分查询**/
	public static final String INTEGRAL_QUERY = ROOT_URL + "/subsScore/qryScoreForSubs";
	/** 用户中心查询余额**/
	public static final String SEARCH_LEAVEMONEY = ROOT_URL + "/blance/searchLeaveMoney";
	/** 获取口令**/
	public static final String SEND_VOICE_KEY = ROOT_URL + "/sonic/sonicKey";
	/** 查询用户历史赠送流量**/
	public static final String SEND_VOICE_QUER = ROOT_URL + "/sonic/querySendFlow";
	/** 发起配对请求**/
	public static final String SEND_VOICE_REQUEST = ROOT_URL + "/sonic/requestSonicPair";
	/** 响应配对请求**/
	public static final String SEND_VOICE_RESPONSE = ROOT_URL + "/sonic/responseSonicPair";
	/** 获取充值链接**/
	public static final String FLUX_RECHARGE_NOTLOGIN =ROOT_URL +"/sso/bindVerify";
	/** 好友流量**/
	public static final String GET_FRIEND_FLOW = "http://mobile.example/app/SPUInterface/flowshare/forFlow?";
	/***话费充值***/
	public static final String GET_MONEY_RECHARGE="http://wap.mobile.example/wap?service=page/touch.AliPayNoHead&listener=initPage&channelId=7";
	/**判断支付密码是否锁定**/
	public static final String GET_PAYPASS_ISLOCK=ROOT_URL + "/pwd/paypwdIsLock";
	/**获取验证码**/
	public static final String GET_PAYPASS_SMS=ROOT_URL + "/sendSmsInfo/qrySendSmsMsg";

}
