package com.garratia.hbmobile.app.staticclass;

/**
 * 
 *<p>Title:   数据库信息表类  类 </p>
 *<p>Description: 数据库表名及字段名</p>
 *
 */
public class StaticClassDataBase {
	
	/**数据库名称**/
	public static final String DB_NAME="HuBeiMobile";
	
	/**用户密码**/
	public static class PasswordInfo{
		/**密码表名***/
		public static final String TABLE_NAME="Password";
		
		/**数据库id**/
		public static final String ID="_id";
		
		/***支付密码***/
		public static final String PAYPASSWORD="passwrd_pay";
		
		/***游客密码***/
		public static final String GUESTPASSWORD="passwrd_guest";
		
		/***游客登录开关***/
		public static final String GUESTTOOGLE="guest_toogle";
		
		/**用户对应的具体帐号**/
		public static final String ACCOUNT="account";
	}

	/***用户共享信息***/
	public static class SharedInfo{
		/***分享表名***/
		public static final String TABLE_NAME="SharedInfo";
		
		/**数据库id**/
		public static final String ID="_id";
		
		/***手机号码***/
		public static final String SHAREDPHONE="shared_phone";
		
		/***分享类型***/
		public static final String SHAREDTYPE="shared_type";
		
		/***分享日期***/
		public static final String SHAREDDATE="shared_date";

	}
	
	/***流量提醒***/
	public static class FluxRemind{
		/***流量提醒表名***/
		public static final String TABLE_NAME="Fluxremind";
		/**数据库id**/
		public static final String ID="_id";
		/***手机号码***/
		public static final String REMIND_PHONE="phonenumber";
		
		/***提醒日期***/
		public static final String REMIND_DATE="reminddate";
		
		/***低档提醒***/
		public static final String REMIND_LESS="remindless";
		
		/***中档提醒***/
		public static final String REMIND_MINDLE="remindmindle";
		
		/***高档提醒***/
		public static final String REMIND_OVER="remindover";

	}

}
