/*
 * Shows the signed-in user's account details by firing three HTTP requests in parallel when the
 * screen opens: user status, score, and remaining money, all keyed by `sid`. Each request carries
 * its own thread-id string, and the shared callbacks (`preExecuteHttp`, `succedExecuteHttp`,
 * `cancleExecuteHttp`, `failExecuteHttp`) use that id to decide which views to update. Three
 * completion flags drive a single title-bar progress indicator. Leaving via the title button or
 * Back hands the loaded balance and total score back to the caller.
 */
package com.garratia.hbmobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.entity.EntityIntegralInfo;
import com.garratia.hbmobile.app.entity.EntityLeaveMoneyInfo;
import com.garratia.hbmobile.app.entity.EntityUserStatusInfo;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.util.DateUtil;
import com.xxs.sdk.util.MathUtil;

/**
 * 个人信息界面
 */
public class ActivityOwnMessage extends ActivityBase {
	private TitleBar mTitllebar;
	private static String LOG_TAG = ActivityOwnMessage.class.getName();
	/**
	 * Appending a suffix to the class name gives each request a distinct id, and every callback
	 * and the cleanup in `onDestroy` match on that id.
	 */
	private String GET_USER_STUS = LOG_TAG + "queruserstus";
	private String GET_INTEGRAL = LOG_TAG + "querintegral";
	private String GET_LEAVE_MONEY = LOG_TAG + "getleavemoney";
	/**
	 * One flag per request, set true once its request has succeeded, failed or been cancelled. The
	 * progress bar hides only when all three are true.
	 */
	private boolean overintegral, overleavemoney, overuserstus;
	private TextView phonenumber;// 当前号码
	private TextView brand;// 号码类型
	private TextView innetdate;// 入网时间
	private TextView innettimelength;// 在网时长
	private TextView leftmoneynow;// 剩余流量币
	private TextView leftmoneymonth;// 本月赠送流量币
	private TextView integrallastmonth;// 上月剩余积分
	private TextView integraltotle;// 当前总积分

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ownmessage);
		findViewMethod();
		// The views must be bound before the requests start, because the callbacks write straight
		// into these fields.
		initDataMethod();
	}

	private void findViewMethod() {
		mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
		phonenumber = (TextView) findViewById(R.id.activity_ownmessage_phonenumber_now);
		brand = (TextView) findViewById(R.id.activity_ownmessage_brand_phonenumber);
		innetdate = (TextView) findViewById(R.id.activity_ownmessage_date_innet);
		innettimelength = (TextView) findViewById(R.id.activity_ownmessage_timelength_innet);
		leftmoneynow = (TextView) findViewById(R.id.activity_ownmessage_leftmoney_now);
		leftmoneymonth = (TextView) findViewById(R.id.activity_ownmessage_leftmoney_month);
		integrallastmonth = (TextView) findViewById(R.id.activity_ownmessage_integral_lastmonth);
		integraltotle = (TextView) findViewById(R.id.activity_ownmessage_integral_totle);
		mTitllebar.setleftClickListener(this);
	}

	private void initDataMethod() {
		// The three requests are issued back to back without waiting, so their callbacks may
		// arrive in any order.
		HttpClintClass.getMethod().getUserStatusMsgMethod(sid, GET_USER_STUS,
				true, this);
		HttpClintClass.getMethod().getScoreSubsMethod(sid, GET_INTEGRAL, true,
				this);
		HttpClintClass.getMethod().getLeaveMoneyMethod(sid, "0",
				GET_LEAVE_MONEY, true, this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_btn:
			setResultMethod();
			break;

		default:
			break;
		}
	}

	/**
	 * On Back, `setResultMethod` sets the result and calls `finish()`. The key event is then still
	 * passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResultMethod();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Records the state of one request and then refreshes the title progress. An unrecognised id
	 * changes no flag, but the progress is still refreshed.
	 */
	private void setThreadType(String threadId, boolean isover) {
		if (GET_INTEGRAL.equals(threadId)) {
			overintegral = isover;
		} else if (GET_LEAVE_MONEY.equals(threadId)) {
			overleavemoney = isover;
		} else if (GET_USER_STUS.equals(threadId)) {
			overuserstus = isover;
		}
		setTitleProgressMetod();
	}

	private void setTitleProgressMetod() {
		if (overintegral && overleavemoney && overuserstus) {
			mTitllebar.setProgressVisibale(false);
		} else {
			mTitllebar.setProgressVisibale(true);
			// The bar shows a fixed 70 while anything is pending; it does not reflect how many
			// requests have finished.
			mTitllebar.setProgress(70);
		}
	}

	/**
	 * Writes the load-failed string into the views owned by one request, so the other two
	 * requests' results stay untouched. `brand` is grouped with the score request because it is
	 * filled from that response.
	 */
	private void setLoadFlseMethod(String threadId) {
		if (GET_INTEGRAL.equals(threadId)) {
			brand.setText(getString(R.string.loadingfasle));
			integrallastmonth.setText(getString(R.string.loadingfasle));
			integraltotle.setText(getString(R.string.loadingfasle));
		} else if (GET_USER_STUS.equals(threadId)) {
			phonenumber.setText(getString(R.string.loadingfasle));
			innetdate.setText(getString(R.string.loadingfasle));
			innettimelength.setText(getString(R.string.loadingfasle));
		} else if (GET_LEAVE_MONEY.equals(threadId)) {
			leftmoneynow.setText(getString(R.string.loadingfasle));
			leftmoneymonth.setText(getString(R.string.loadingfasle));
		}
	}

	/**
	 * Marks the request as pending before it runs. This is what shows the progress bar at
	 * start-up.
	 */
	@Override
	public void preExecuteHttp(String threadId) {
		super.preExecuteHttp(threadId);
		setThreadType(threadId, false);
	}

	@Override
	public void succedExecuteHttp(String threadId, String result) {
		super.succedExecuteHttp(threadId, result);
		// The request is marked finished before parsing, so the progress bar clears even if the
		// body turns out to be an error.
		setThreadType(threadId, true);
		if (GET_INTEGRAL.equals(threadId)) {
			EntityIntegralInfo eInfo = EntityIntegralInfo.paramsJson(result);
			if (eInfo != null) {
				if (eInfo.getCode() == 200) {
					// Brand codes other than "E", "G" or "M" leave `brand` showing whatever text
					// it already had.
					if ("E".equals(eInfo.getSBRAND())) {
						brand.setText(getString(R.string.e_10086_type));
					} else if ("G".equals(eInfo.getSBRAND())) {
						brand.setText(getString(R.string.g_10086_type));
					} else if ("M".equals(eInfo.getSBRAND())) {
						brand.setText(getString(R.string.m_10086_type));
					}
					integrallastmonth.setText(eInfo.getLLEFTSCORE());
					integraltotle.setText(eInfo.getCURLASTSCORESTR());
				} else {
					setLoadFlseMethod(threadId);
					if (!TextUtils.isEmpty(eInfo.getRetmsg())) {
						ManagerToast.getMethod().showToastMethod(
								eInfo.getRetmsg());
					} else {
						ManagerToast.getMethod().showToastMethod(
								eInfo.getInfo());
					}
				}
			} else {
				setLoadFlseMethod(threadId);
				ManagerToast.getMethod().showToastMethod(
						getString(R.string.searchfalse));
			}
		} else if (GET_USER_STUS.equals(threadId)) {
			EntityUserStatusInfo eInfo = EntityUserStatusInfo
					.paramsJson(result);
			if (eInfo != null) {
				if (eInfo.getCode() == 200) {
					phonenumber.setText(eInfo.getACCNBR());
					innetdate.setText(eInfo.getCREATDATE());
					// Builds "N" + `unit_ge` + `unit_yue` from the month count that
					// `DateUtil.getMonthLength` computes from the trimmed creation date.
					innettimelength.setText(DateUtil.getMonthLength(eInfo
							.getCREATDATE().trim())
							+ getString(R.string.unit_ge)
							+ getString(R.string.unit_yue));
				} else {
					setLoadFlseMethod(threadId);
					if (!TextUtils.isEmpty(eInfo.getRetmsg())) {
						ManagerToast.getMethod().showToastMethod(
								eInfo.getRetmsg());
					} else {
						ManagerToast.getMethod().showToastMethod(
								eInfo.getInfo());
					}
				}
			} else {
				setLoadFlseMethod(threadId);
				ManagerToast.getMethod().showToastMethod(
						getString(R.string.searchfalse));
			}

		} else if (GET_LEAVE_MONEY.equals(threadId)) {
			EntityLeaveMoneyInfo eInfo = EntityLeaveMoneyInfo.paramsJson(result);
			if (eInfo != null) {
				// Only code 200 fills the fields. Any other code, or a null parse result, falls
				// back to the load-failed text plus a toast, matching the other two branches.
				if (eInfo.getCode() == 200) {
					// 金额以分为单位，换算成元并保留两位小数
					leftmoneynow
							.setText(
									MathUtil.saveFloatPointMethod(Integer
											.valueOf(eInfo.getLeft())
											/ 100.0F, 2)
											+ getString(R.string.unit_yuan));
					// Example: a balance string of "1500" becomes `Integer.valueOf` 1500, then
					// 1500 / 100.0F = 15.0. Non-integer text would make `Integer.valueOf` throw
					// `NumberFormatException`.
					leftmoneymonth.setText(
							MathUtil.saveFloatPointMethod(Integer
									.valueOf(eInfo.getBalance())
									/ 100.0F, 2)
									+ getString(R.string.unit_yuan));
				} else {
					setLoadFlseMethod(threadId);
					if (!TextUtils.isEmpty(eInfo.getRetmsg())) {
						ManagerToast.getMethod().showToastMethod(
								eInfo.getRetmsg());
					} else {
						ManagerToast.getMethod().showToastMethod(
								eInfo.getInfo());
					}
				}
			} else {
				setLoadFlseMethod(threadId);
				ManagerToast.getMethod().showToastMethod(
						getString(R.string.searchfalse));
			}
		}
	}

	/**
	 * A cancelled request is shown as failed and still counted as finished, so the progress bar
	 * can clear.
	 */
	@Override
	public void cancleExecuteHttp(String threadId) {
		super.cancleExecuteHttp(threadId);
		setLoadFlseMethod(threadId);
		setThreadType(threadId, true);
	}

	/**
	 * On a transport failure the views show the failure text, the request counts as done, and the
	 * exception message is toasted.
	 */
	@Override
	public void failExecuteHttp(String threadId, int code, Exception e) {
		super.failExecuteHttp(threadId, code, e);
		setLoadFlseMethod(threadId);
		setThreadType(threadId, true);
		ManagerToast.getMethod().showToastMethod(e.getMessage(),
				R.drawable.icon_error);
	}

	/**
	 * Removes all three request threads by id, so callbacks stop targeting views of a destroyed
	 * screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ThreadManage.getMethod().removeHttpThread(GET_INTEGRAL);
		ThreadManage.getMethod().removeHttpThread(GET_LEAVE_MONEY);
		ThreadManage.getMethod().removeHttpThread(GET_USER_STUS);
	}

	/**
	 * Returns data only when both the total score and the current balance hold a loaded value. If
	 * either still shows the loading or load-failed text, no result is set before `finish()`.
	 */
	private void setResultMethod() {
		String balance = leftmoneynow.getText().toString();
		String integral = integraltotle.getText().toString();
		if (!integral.equals(getString(R.string.loading))
				&& !integral.equals(getString(R.string.loadingfasle))) {
			if (!balance.equals(getString(R.string.loading))
					&& !balance.equals(getString(R.string.loadingfasle))) {
				Intent intent = new Intent();
				// 去掉末尾的单位字符
				intent.putExtra("balance", balance
						.substring(0, balance.length() - 1));
				intent.putExtra("integral", integral);
				setResult(RESULT_OK, intent);
			}

		}
		// `finish()` runs in every case, whether or not a result was attached.
		finish();
	}

}
