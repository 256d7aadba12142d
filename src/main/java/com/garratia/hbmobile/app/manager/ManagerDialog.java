/*
 * Shows the app's dialogs and reacts to their buttons and share results. Every show method stores
 * its context and parameters in fields of one shared instance, then opens a dialog that reports
 * back to this instance. The click handlers and onMySharedCallback read those fields and act
 * according to the fromtype or type code: they start activities or the update service, send HTTP
 * requests, or show toasts. Because the fields are shared, a show method must run before the
 * callback it expects, and whatever was shown last decides what a later callback acts on.
 */
package com.garratia.hbmobile.app.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.ActivityBigWheel;
import com.garratia.hbmobile.app.activity.ActivityFluxRedPacket;
import com.garratia.hbmobile.app.activity.ActivityFluxRock;
import com.garratia.hbmobile.app.activity.ActivityLogin;
import com.garratia.hbmobile.app.activity.ActivityMain;
import com.garratia.hbmobile.app.activity.ActivityPackageDetails;
import com.garratia.hbmobile.app.bean.BeanFlowsConvertInfo;
import com.garratia.hbmobile.app.bean.BeanFluxMealInfo;
import com.garratia.hbmobile.app.bean.BeanMyBusinessInfo;
import com.garratia.hbmobile.app.db.DataHelperPasswordinfo;
import com.garratia.hbmobile.app.db.DataHelperSharedinfo;
import com.garratia.hbmobile.app.dialog.DialogFluxNotFull;
import com.garratia.hbmobile.app.dialog.DialogNumberChoose;
import com.garratia.hbmobile.app.dialog.DialogOneButton;
import com.garratia.hbmobile.app.dialog.DialogShared;
import com.garratia.hbmobile.app.dialog.DialogTwoButton;
import com.garratia.hbmobile.app.dialog.NetworkAnimDialog;
import com.garratia.hbmobile.app.entity.EntityUpgradeInfo;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.myinterface.DialogOneButtonCallback;
import com.garratia.hbmobile.app.myinterface.DialogTwoButtonCallback;
import com.garratia.hbmobile.app.myinterface.MyNumberPickerChooseCallback;
import com.garratia.hbmobile.app.myinterface.MySharedCallback;
import com.garratia.hbmobile.app.myinterface.ShareFluxFlowCallBack;
import com.garratia.hbmobile.app.myinterface.SharedRedpacketCallback;
import com.garratia.hbmobile.app.service.ServiceUpdate;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.util.StringUtils;
import com.xxs.sdk.app.AppContext;
import com.xxs.sdk.manage.NotifyManager;
import com.xxs.sdk.manage.XActivityManager;
import com.xxs.sdk.myinterface.XHttpCallBack;
import com.xxs.sdk.util.DateUtil;
import com.xxs.sdk.util.FileUtil;
import com.xxs.sdk.util.SharedUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the listener for one-button, two-button and share dialogs, so every dialog created here
 * reports back to the same object and its stored fields.
 */
public class ManagerDialog implements DialogOneButtonCallback,DialogTwoButtonCallback,MySharedCallback{
	/**
	 * Single instance, created on the first getMethod call and reused afterwards; there is no
	 * other path that creates one.
	 */
	public static ManagerDialog dialogManage;
	/**
	 * Context of the most recent show call; the click and share handlers use it to start
	 * activities, read strings and, in several cases, cast it to Activity.
	 */
	private Context mContext;
	/**
	 * HTTP callback from the last showTwoButtonDialog or group share call; the two-button requests
	 * report to it, and right-button case 3 cancels through it.
	 */
	private XHttpCallBack callBack;
	/**
	 * Only showTwoButtonDialog sets this; it tags the requests the left button starts and is the
	 * id that right-button case 3 cancels.
	 */
	private String threadID;
	/**
	 * type is set by every share method and chooses the branch in onMySharedCallback; chancetype
	 * is only set by showSharedBigPackgetDialog and is sent with the today-share request.
	 */
	private int type, chancetype;
	/**
	 * gid and fid feed the group share requests, getfluxid and getContent feed the type 4 red
	 * packet request, and sendContent is the message sent with type 3.
	 */
	private String gid,getfluxid, fid, getContent, sendContent;
	/**
	 * Sent as "1" or "0" in the type 4 red packet request.
	 */
	private boolean isShowPhone;
	/**
	 * Share listener held here; the share methods reset it to this instance, which replaces
	 * anything set through setxCallback.
	 */
	private MySharedCallback xCallback;
	private SharedRedpacketCallback sharedRedpacketCallback;
	private ShareFluxFlowCallBack shareFluxFlowCallBack;
	/**
	 * Share channel code, set only through setSharedType; it is the key for the local share record
	 * and is sent as a string in every share request.
	 */
	private int sharedType;
	/**
	 * Lazily creates the instance on first use; later calls return that same object with whatever
	 * fields earlier calls left.
	 */
	public static ManagerDialog getMethod() {
		if (dialogManage == null) {
			dialogManage = new ManagerDialog();
		}
		return dialogManage;
	}

	/**
	 * 显示一个按钮的对话框
	 * 
	 * @param title
	 *            显示的标题
	 * @param content
	 *            显示在textview中的内容
	 * @param button
	 *            显示button的值
	 * @param fromtype
	 *            显示回调成功后的操作
	 * @param object
	 *            回调传回来的对象
	 * @param showclose
	 *            是否需要关闭按钮
	 * 
	 * **/
	public void showOneButtonDialog(Context context, String title,
			String content, String button, int fromtype, Object object,
			boolean showclose) {
		// Stored so onDialogOneButtonClick can later start activities from this context.
		mContext = context;
		DialogOneButton dialog = new DialogOneButton(context);
		dialog.showDialog(title, content, button, this, fromtype, object,
				showclose);
	}

	/**
	 * 显示两个按钮的对话框
	 * 
	 * @param sid
	 *            用户id
	 * @param threadId
	 *            执行的threadId
	 * @param callBack
	 *            网络请求的回调
	 * @param title
	 *            显示的标题
	 * @param content
	 *            显示在textview中的内容
	 * @param button01
	 *            显示button01的值
	 * @param button02
	 *            显示button02的值
	 * @param fromtype
	 *            显示回调成功后的操作
	 * @param object
	 *            回调传回来的对象
	 * @param showclose
	 *            是否需要关闭按钮
	 * 
	 * **/
	public void showTwoButtonDialog(Context context, String sid,
			String threadId, XHttpCallBack callBack, String title,
			String content, String button01, String button02, int fromtype,
			Object object, boolean showclose) {
		// Callback and thread id are kept because the left-button requests and the right-button
		// cancel run after the dialog closes, not here.
		mContext = context;
		this.callBack = callBack;
		threadID = threadId;
		DialogTwoButton dialog = new DialogTwoButton(context);
		dialog.showDialog(title, content, button01, button02, this, fromtype,
				object, showclose);
	}

	/**
	 * 流量不足对话框
	 * 
	 * **/
	public void showFluxNotFull(Context context) {
		// Only the context is kept; this dialog passes no fromtype back to this class.
		mContext = context;
		DialogFluxNotFull dialog=new DialogFluxNotFull(context);
		dialog.showDialog();
	}

	/**
	 * 
	 * 显示一个滚动的选择控件
	 * 
	 * ***/
	public void showDialogNumberChoose(Context context, String[] array,
			MyNumberPickerChooseCallback callback, int selectnumber) {
		// The caller's picker callback goes straight to the dialog, so the choice never passes
		// through this class.
		mContext = context;
		DialogNumberChoose dialog = new DialogNumberChoose(mContext);
		dialog.setMyNumberPickerChooseCallback(callback);
		dialog.showDialogMethod(array, selectnumber);
	}

	/**
	 * Same as the array variant, but the picker range comes from the max and min values.
	 */
	public void showDialogNumberChoose(Context context, int maxvalue,
			int minvalue, MyNumberPickerChooseCallback callback,
			int selectnumber) {
		mContext = context;
		DialogNumberChoose dialog = new DialogNumberChoose(mContext);
		dialog.setMyNumberPickerChooseCallback(callback);
		dialog.showDialogMethod(maxvalue, minvalue, selectnumber);
	}

	/**
	 * 显示分享对话框
	 * @param context 上下文 
	 * @param type 分享的类型
	 * @param phonenumber 手机号码
	 * @param sid 用户id 
	 * 
	 * **/
	public void showSharedDialog(Context context, int type, String sid,
			String phonenumber, String... title) {
		// Only type and context are stored; sid and phone number go straight to the dialog and are
		// not kept here.
		mContext = context;
		// Makes this instance the share listener again, so its onMySharedCallback handles the
		// result.
		xCallback = this;
		this.type = type;
		DialogShared dShared = new DialogShared(context);
		dShared.showSharedDialog(type, sid, phonenumber, title);
	}
	/**
	 * 显示分享对话框--群组
	 * @param context 上下文
	 * @param type 分享的类型
	 * @param sid 用户id
	 * @param fid 分享的id
	 * @param gid 分享的详细id
	 * @param phonenumber 手机号码
	 * @param sendContent 分享的内容
	 * @param callBack 网络请求回调
	 * @param shareFluxFlowCallBack 分享的回调
	 * 
	 * **/
	public void showSharedDialog(Context context, int type, String sid,
			String fid, String gid, String phonenumber, String sendContent,
			XHttpCallBack callBack,
			ShareFluxFlowCallBack shareFluxFlowCallBack, String... title) {
		// The fields set here are read later by onMySharedCallback in its type 3 and type 7
		// branches.
		mContext = context;
		this.shareFluxFlowCallBack = shareFluxFlowCallBack;
		this.callBack = callBack;
		xCallback = this;
		this.sendContent = sendContent;
		this.fid = fid;
		// The pattern yields 15 characters: two-digit year, month, day, hour, minute and second,
		// then three-digit milliseconds.
		SimpleDateFormat sdfromat=new SimpleDateFormat("yyMMddHHmmssSSS", Locale.getDefault());
		// Type 7 reuses the gid the caller gives; type 3 makes a new one; any other type keeps the
		// gid from an earlier call.
		if (type == 7) {
			this.gid = gid;
		} else if (type == 3) {
			// The new gid is the 15-character timestamp followed by what
			// StringUtils.getRandomNumber4 returns; the same value goes to the dialog and to the
			// later type 3 request.
			this.gid = sdfromat .format(new Date(DateUtil.getcurrentTimeMillis())) + StringUtils.getRandomNumber4();
		}
		this.type = type;
		DialogShared dShared = new DialogShared(context);
		dShared.showSharedDialog(type, sid, phonenumber, fid, this.gid,
				sendContent, title);
	}

	/**
	 * 个人 红包分享
	 * 
	 * ***/
	public void showSharedDialog(Context context, int type, String moblie,
			String getContent, boolean isshow, String sid, String... title) {
		mContext = context;
		// A null or empty message falls back to a string resource. The dialog receives the raw
		// argument, while this field keeps the fallback that the type 4 request sends.
		this.getContent = TextUtils.isEmpty(getContent) ? mContext
				.getString(R.string.hint_fluxget_messagefriend) : getContent;
		this.isShowPhone = isshow;
		SimpleDateFormat sdformat=new SimpleDateFormat("yyMMddHHmmssSSS", Locale.getDefault());
		// Builds a new id from the timestamp plus StringUtils.getRandomNumber4, so each call gets
		// a fresh id; the dialog and the later type 4 request both use it.
		this.getfluxid = sdformat .format(new Date(
				DateUtil.getcurrentTimeMillis()))
				+ StringUtils.getRandomNumber4();
		this.xCallback = this;
		this.type = type;
		DialogShared dShared = new DialogShared(context);
		dShared.showGetDialog(type, moblie, getContent, isshow, getfluxid, sid,
				title);
	}

	/**
	 * 分享领取红包
	 * **/
	public void showSharedBigPackgetDialog(Context context, int type,
			String sid, int chancetype, String aid, String... title) {
		// chancetype is stored here only so the type 0, 1 or 6 share result can send it with the
		// today-share request.
		mContext = context;
		this.chancetype = chancetype;
		xCallback = this;
		this.type = type;
		DialogShared dShared = new DialogShared(context);
		dShared.showSharedBigPackgetDialog(type, sid, chancetype, aid, title);

	}

	/**
	 * 
	 * 
	 * 自定义的对话框中的左button监听器
	 * 
	 * **/
	@Override
	public void onDialogTwoButtonClick01(int fromtype, Object object) {
		// Left button: fromtype picks the action, and object is cast to the type that case
		// expects. Cases 1, 6, 10 and 14 cast mContext to Activity, so those dialogs must be shown
		// from an Activity.
		switch (fromtype) {
		case 0:// 校验更新
			// The update service receives the download url and version from the upgrade info that
			// was passed in as object.
			EntityUpgradeInfo eInfo01 = (EntityUpgradeInfo) object;
			Intent intent01 = new Intent(mContext, ServiceUpdate.class);
			intent01.putExtra("updateurl", eInfo01.getUrl());
			intent01.putExtra("appversion", eInfo01.getVersion());
			mContext.startService(intent01);
			break;
		case 1:// 退出登录并返回登录页
			NotifyManager.getMethod().clearAllNotifiMethod();
			StaticClassContent.setIsLogin(false);
			// Clears the remembered password before going to login, so the login screen does not
			// sign in again with stored data.
			SharedUtil.removeSharedMethod("userinfo", "isremenber");
			SharedUtil.removeSharedMethod("userinfo", "password");
			SharedUtil.writeSharedMethod("systemshared", "chanceId", "");
			// The current activity is finished after starting the login screen, so pressing back
			// does not return to it.
			Intent intent02 = new Intent(mContext, ActivityLogin.class);
			mContext.startActivity(intent02);
			((Activity) mContext).finish();
			break;
		case 2:// 流量圈修改
			// Sends 2 as the change argument and false as the last flag; the other cases send
			// true.
			HttpClintClass.getMethod().getChangeLogdealMethod(
					StaticClassContent.getSid(), 2, threadID, false, callBack);
			break;
		case 3:// 取消定制的商品
			// Columns 1, 2, 5, 7 and 13 of the business bean are sent as the cancel parameters.
			BeanMyBusinessInfo bean01 = (BeanMyBusinessInfo) object;
			HttpClintClass.getMethod().getCancelBusinessMethod(
					StaticClassContent.getSid(), threadID, true, callBack,
					bean01.getCol1(), bean01.getCol2(), bean01.getCol5(),
					bean01.getCol7(), bean01.getCol13());
			break;
		case 4:// 添加商品到定制
			BeanFluxMealInfo bean02 = (BeanFluxMealInfo) object;
			HttpClintClass.getMethod().getAddorDelBusinessMethod(
					StaticClassContent.getSid(), bean02.getId(), "ADD",
					threadID, true, callBack);
			break;
		case 5:
			Intent intent03 = new Intent(mContext, ActivityBigWheel.class);
			intent03.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent03.putExtra("sid", StaticClassContent.getSid());
			mContext.startActivity(intent03);
			break;
		case 6:
			Intent intent04 = new Intent(mContext,
					ActivityFluxRock.class);
			intent04.putExtra("sid", StaticClassContent.getSid());
			((Activity)mContext).startActivity(intent04);
			break;
		case 7:// 充值流量币
			BeanFlowsConvertInfo binfo=(BeanFlowsConvertInfo) object;
			// FLOW is turned into a string by concatenation before it is sent with the item ID.
			HttpClintClass.getMethod().getFluxConvertwMethod(StaticClassContent.getSid(),binfo.getID(), binfo.getFLOW()+"", threadID, true, callBack);
			break;
		case 8:
			Intent intent=new Intent(mContext,ActivityBigWheel.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			break;
		case 9://清除玉米
			// The cornfield amount comes from the "incom" entry of the Bundle passed as object.
			Bundle bundle=(Bundle) object;
			String incom=bundle.getString("incom");
			HttpClintClass.getMethod().getClearFluxcornMethod(StaticClassContent.getSid(),incom, threadID, true, callBack);
			break;
		case 10:// 校验更新
			EntityUpgradeInfo eInfo02 = (EntityUpgradeInfo) object;
			Intent intent10 = new Intent(mContext, ServiceUpdate.class);
			intent10.putExtra("updateurl", eInfo02.getUrl());
			intent10.putExtra("appversion", eInfo02.getVersion());
			mContext.startService(intent10);
			// Same as case 0, but it also shows the network animation dialog over the Activity.
			new NetworkAnimDialog((Activity) mContext).show();
			break;
		case 11:
			ManagerToast
			.getMethod()
			.showToastMethod(
							"成功充值" + object + "个流量币",
							R.drawable.icon_ensure_small_pressed);
			break;
		case 12:
			ActivityFluxRock.isallowrock=true;
			break;
		case 14:// 重新登录
			NotifyManager.getMethod().clearAllNotifiMethod();
			Intent intent14 = new Intent(mContext, ActivityLogin.class);
			mContext.startActivity(intent14);
			((Activity) mContext).finish();
			break;
		case 15:// 绑定号码重新登录
			// The request is sent with an empty string and is not waited for: login state is
			// cleared and the login screen opens at once. Unlike cases 1 and 14, the current
			// activity is not finished.
			HttpClintClass.getMethod().getSetGuestPassMethod(
					StaticClassContent.getSid(), "", threadID, true, callBack);
			StaticClassContent.setIsLogin(false);
			StaticClassContent.reloginfromguest=true;
			SharedUtil.removeSharedMethod("userinfo", "isremenber");
			SharedUtil.removeSharedMethod("userinfo", "password");
			DataHelperPasswordinfo.addGuestToogle(false, StaticClassContent.getPhoneNumber());
			DataHelperPasswordinfo.addGuestPassword(null, StaticClassContent.getPhoneNumber());
			Intent intent15 = new Intent(mContext, ActivityLogin.class);
			mContext.startActivity(intent15);
			break;
		case 16://安装apk
			// The name is "hbnetwork" + updateversion + ".apk" in the folder
			// FileUtil.creatRootLogFile gives for the downloads directory; for updateversion "X"
			// that is hbnetworkX.apk.
			String apkname="hbnetwork"+StaticClassContent.updateversion+".apk";
			String apkFilePath = new File(FileUtil.creatRootLogFile(Environment.DIRECTORY_DOWNLOADS), apkname).toString();
			File apkfile=new File(apkFilePath);
			// If the file is not there, nothing happens and the dialog closes without installing.
			if(apkfile.exists()){
			Intent intent16 = new Intent(Intent.ACTION_VIEW);
			intent16.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent16.setDataAndType(Uri.parse("file://" + apkfile.toString()),"application/vnd.android.package-archive");
			mContext.startActivity(intent16);
			}
			break;
		}

	}

	/**
	 * 
	 * 自定义的对话框中的右button监听器
	 * 
	 * **/
	@Override
	public void onDialogTwoButtonClick02(int fromtype, Object object) {
		// Right button: only cases 3, 8, 10, 12, 14 and 16 act; any other fromtype is ignored.
		switch (fromtype) {
		case 3:// 取消停止网络请求
			// Uses the callBack and threadID stored by the last showTwoButtonDialog call.
			callBack.cancleExecuteHttp(threadID);
			break;
		case 8:
			Intent intent = new Intent(mContext, ActivityMain.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
			break;
		case 10://取消自动更新
			StaticClassContent.setIsLogin(false);
			// Finishes every tracked activity and then ends the process, so refusing the update
			// closes the app.
			XActivityManager.finishAllActity();
			System.exit(0);
			break;
		case 12://去订购大流量套餐
			Intent intent03 = new Intent(mContext,
					ActivityPackageDetails.class);
			intent03.putExtra("sid", StaticClassContent.getSid());
			mContext.startActivity(intent03);
			break;
		case 14:
			NotifyManager.getMethod().clearAllNotifiMethod();
			XActivityManager.finishAllActity();
			System.exit(0);
			break;
		case 16://取消更新
			StaticClassContent.setIsLogin(false);
			XActivityManager.finishAllActity();
			System.exit(0);
			break;
		}
	}

	/**
	 * 
	 * 自定义的对话框中的button监听器
	 * 
	 * **/
	@Override
	public void onDialogOneButtonClick(int fromtype, Object object) {
		// Only fromtypes 0, 1, 4, 5, 6 and 7 act; others, such as the 3 used by the share success
		// dialogs, do nothing here.
		switch (fromtype) {
		case 0:
			Intent intent01 = new Intent(mContext, ActivityFluxRedPacket.class);
			intent01.putExtra("sid", StaticClassContent.getSid());
			mContext.startActivity(intent01);
			break;
		case 1:// 返回首页
			// A new ActivityMain instance is passed to XActivityManager.finishOtherActity.
			XActivityManager.finishOtherActity(new ActivityMain());
			break;
		case 4:
			Intent intent03 = new Intent(mContext,
					ActivityPackageDetails.class);
			intent03.putExtra("sid", StaticClassContent.getSid());
			mContext.startActivity(intent03);
			break;
		case 5:
			Intent intent04 = new Intent(mContext, ActivityMain.class);
			intent04.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent04);
			break;
		case 6:
			Intent intent05 = new Intent(mContext, ActivityBigWheel.class);
			intent05.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent05);
			break;
		case 7:
			// Sets the static flag read by ActivityFluxRock, the same flag left-button case 12
			// sets.
			ActivityFluxRock.isallowrock=true;
			break;

		}

	}

	/**
	 * Returns the stored share listener, which is this instance after any share method runs.
	 */
	public MySharedCallback getxCallback() {
		return xCallback;
	}

	/**
	 * A listener set here lasts only until the next share method call replaces it with this
	 * instance.
	 */
	public void setxCallback(MySharedCallback xCallback) {
		this.xCallback = xCallback;
	}

	public SharedRedpacketCallback getSharedRedpacketCallback() {
		return sharedRedpacketCallback;
	}
	/**
	 * This callback is told whether the share was the first one today; it is checked for null
	 * before each use.
	 */
	public void setSharedRedpacketCallback(
			SharedRedpacketCallback sharedRedpacketCallback) {
		this.sharedRedpacketCallback = sharedRedpacketCallback;
	}

	/**
	 * Returns the channel code last set through setSharedType.
	 */
	public int getSharedType() {
		return sharedType;
	}

	/**
	 * Must be called before the share result arrives, because the local record and the requests
	 * use it.
	 */
	public void setSharedType(int sharedType) {
		this.sharedType = sharedType;
	}
	/**
	 * 
	 * 自定义的分享监听器
	 * 
	 * **/
	@Override
	public void onMySharedCallback(int code) {
		// Code 1 runs the success actions for the current type; codes 3, 4 and 5 run the failure
		// actions; any other code does nothing.
		if (code == 1) {
			// Types 0, 1 and 6 are share-for-reward shares; they only reach the server when
			// StaticClassContent.hasactive is true.
			if (type == 0 || type == 1||type==6) {
				if (StaticClassContent.hasactive) {
					// The first share of a channel today is recorded locally by channel and phone
					// number, and the server reply then decides the first-today flag.
					if (!DataHelperSharedinfo.isShared(sharedType,StaticClassContent.getPhoneNumber())) {
						DataHelperSharedinfo.addSharedInfo(sharedType, DateUtil.getDate(),StaticClassContent.getPhoneNumber());
						HttpClintClass.getMethod().getTodatSharedMethod(
								StaticClassContent.getSid(), sharedType + "",
								chancetype, "sharedtogetredpacket", true,
								new XHttpCallBack() {
									
									@Override
									public void succedExecuteHttp(String threadId,
											String result) {
										// On code 200, the sharetime field decides the flag; any
										// other code shows a failure toast.
										JSONObject jsonObject = JSONObject
												.parseObject(result);
										if (jsonObject.getIntValue("code")==200) {
											// Example: sharetime "0" gives
											// onSharedFirstToday(true), while "2" gives false.
											if (!jsonObject.getString("sharetime").equals("0")) {
													if (sharedRedpacketCallback != null) {
														sharedRedpacketCallback.onSharedFirstToday(false);
													}
												}else {
													if (sharedRedpacketCallback != null) {
														sharedRedpacketCallback.onSharedFirstToday(true);
													}
												}
										}
										else {
											// Uses AppContext.mMainContext instead of mContext to
											// read the failure string.
											ManagerToast
													.getMethod()
													.showToastMethod(
															AppContext.mMainContext
																	.getString(R.string.string_share_failed),
															R.drawable.icon_error);
										}

									}
									@Override
									public void preExecuteHttp(String threadId) {
									}
									@Override
									public void failExecuteHttp(String threadId,
											int code, Exception e) {
									}
									@Override
									public void cancleExecuteHttp(String threadId) {
									}
								});
					} else {
						// Already recorded today: the listener is told false at once, and the
						// server is still notified with a callback that ignores the reply.
						if (sharedRedpacketCallback != null) {
								sharedRedpacketCallback.onSharedFirstToday(false);
							}
						HttpClintClass.getMethod().getTodatSharedMethod(
								StaticClassContent.getSid(), sharedType + "",
								chancetype, "sharedtogetredpacket", true,
								new XHttpCallBack() {
									
									@Override
									public void succedExecuteHttp(String threadId,
											String result) {
									}
									@Override
									public void preExecuteHttp(String threadId) {
									}	
									@Override
									public void failExecuteHttp(String threadId,
											int code, Exception e) {
									}
									@Override
									public void cancleExecuteHttp(String threadId) {
									}
								});
					}
				} else {
					// fromtype 3 has no case in onDialogOneButtonClick, so this dialog's button
					// starts no further action.
					showOneButtonDialog(mContext, "分享成功", "您还可以通过其他渠道分享",
							mContext.getString(R.string.ensure), 3, null, false);
				}
			} else if (type == 2) {
				showOneButtonDialog(mContext, "分享成功", "您还可以通过其他渠道分享",
						mContext.getString(R.string.ensure), 3, null, false);
			} else if (type == 3) {
				// Confirms the group share using the fid and generated gid from showSharedDialog,
				// and sends a hint string if sendContent is empty.
				HttpClintClass.getMethod().getEnsureFlowShareMethod(
						StaticClassContent.getSid(), fid, gid, sharedType + "",
						TextUtils.isEmpty(this.sendContent) ? mContext
								.getString(R.string.hint_fluxsen_messagefriend)
								: this.sendContent, "shareflow", true,
						new XHttpCallBack() {
							
							@Override
							public void succedExecuteHttp(String threadId,
									String result) {
								JSONObject jsonObject = JSONObject
										.parseObject(result);
								// The listener receives 0 on code 200 and 1 for any other code; a
								// network failure also gives 1, and a cancel reports nothing.
								if (jsonObject.getIntValue("code") == 200)
									shareFluxFlowCallBack.onShareInfo(0,
											sharedType);
								else
									shareFluxFlowCallBack.onShareInfo(1,
											sharedType);
							}
							
							@Override
							public void preExecuteHttp(String threadId) {

							}
							
							@Override
							public void failExecuteHttp(String threadId, int code,
									Exception e) {
								shareFluxFlowCallBack.onShareInfo(1, sharedType);
							}
							
							@Override
							public void cancleExecuteHttp(String threadId) {

							}
						});
			} else if (type == 4) {
				// Claims the red packet with the getfluxid made in showSharedDialog, the stored
				// message, and "1" or "0" for whether the phone number is shown.
				HttpClintClass.getMethod().getRedPackagesMethod(StaticClassContent.getSid(), StaticClassContent.getPhoneNumber(), getfluxid, this.getContent,  this.isShowPhone ?"1":"0", "getfluxid", true, new XHttpCallBack() {
					
					@Override
					public void succedExecuteHttp(String threadId, String result) {
						JSONObject jsonObject=JSONObject.parseObject(result);
					if(jsonObject.getIntValue("code")==200)
						ManagerToast
					.getMethod()
					.showToastMethod(mContext.getString(R.string.string_get_fluxpacket_succed),  R.drawable.icon_succed);
					else
						ManagerToast.getMethod().showToastMethod(mContext.getString(R.string.string_get_fluxpacket_error), R.drawable.icon_error);
					}
					
					@Override
					public void preExecuteHttp(String threadId) {
						
					}
					
					@Override
					public void failExecuteHttp(String threadId, int code, Exception e) {
						ManagerToast.getMethod().showToastMethod(mContext.getString(R.string.string_get_fluxpacket_error), R.drawable.icon_error);
						
					}
					
					@Override
					public void cancleExecuteHttp(String threadId) {
						
					}
				});

			} else if (type == 5) {

			} else if (type == 7) {
				// Resends with the gid the caller passed in, then reports to the listener as type
				// 3 does: 0 on code 200, otherwise 1.
				HttpClintClass.getMethod().getSendAgainMethod(
						StaticClassContent.getSid(), sharedType + "", gid, "sendagain", true, new XHttpCallBack() {
							
							@Override
							public void succedExecuteHttp(String threadId, String result) {
								JSONObject jsonObject=JSONObject.parseObject(result);
								if(jsonObject.getIntValue("code")==200)
									shareFluxFlowCallBack.onShareInfo(0, sharedType);
								else
									shareFluxFlowCallBack.onShareInfo(1, sharedType);
							}
							
							@Override
							public void preExecuteHttp(String threadId) {
								
							}
							
							@Override
							public void failExecuteHttp(String threadId, int code, Exception e) {
								shareFluxFlowCallBack.onShareInfo(1, sharedType);
							}
							
							@Override
							public void cancleExecuteHttp(String threadId) {
								
							}
						});
			} else {
				// Any type not handled above, such as 8, shows only a success toast; type 5 does
				// nothing.
				ManagerToast
				.getMethod()
						.showToastMethod(
								mContext.getString(R.string.string_share_succed),
								R.drawable.icon_succed);
			}
		} else if (code == 3 || code == 5||code==4) {
			if (type == 3)
				shareFluxFlowCallBack.onShareInfo(1, sharedType);
			else if (type == 4) {
				ManagerToast
				.getMethod()
						.showToastMethod(mContext.getString(R.string.string_get_fluxpacket_error), R.drawable.icon_error);
			}else if (type == 5) {
			} else
				ManagerToast
						.getMethod()
						.showToastMethod(
								mContext.getString(R.string.string_share_failed),
								R.drawable.icon_error);
		}
	}
}
