/*
 * Shows one previously sent flux red packet passed in through the intent extras, together with its
 * claim list, and lets the user reshare it. readIntentExtras must have filled flowShareInfo,
 * cornType and the other fields before onCreate runs checkPageSafety and bindData, which read
 * them. bindData draws the summary and the share channels, then requestFlowDetails fetches the
 * claims; a code-200 reply recomputes the summary from the claim count. A successful reshare
 * reported to onShareInfo ticks that channel and reports the share to the server. Back, or the
 * title's left button, encodes the ticked channels into the packet's share type and returns it
 * with its position as RESULT_OK.
 */
package com.garratia.hbmobile.app.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.FlowDetailsAdapter;
import com.garratia.hbmobile.app.bean.BeanFlowShareVOInfo;
import com.garratia.hbmobile.app.bean.BeanGetFlowDetailsInfo;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.entity.EntityGetFlowDetailsInfo;
import com.garratia.hbmobile.app.helper.DialogHelper;
import com.garratia.hbmobile.app.helper.ToastManager;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.http.RequestQueueManager;
import com.garratia.hbmobile.app.myinterface.ShareFluxFlowCallBack;
import com.garratia.hbmobile.app.util.AppUtil;
import com.garratia.hbmobile.app.view.NotAllowScrollListView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.util.DateUtil;

import java.util.ArrayList;

/**
 * 流量红包详情
 * 
 */

public class ActivitySendAgain extends ActivityBase implements ShareFluxFlowCallBack {

	/**
	 * "RANDOMRF" selects the random-packet title, dialog code 17 and the random share report; any
	 * other value takes the normal path with dialog code 7.
	 */
	private String cornType; // 红包类型
	/**
	 * Face value shown in cornText, read as text from the "flowvalue" extra.
	 */
	private String flowValue; // 红包面值
	private static String TAG = ActivitySendAgain.class.getName();

	private TitleBar titleBar; // 标题

	private TextView typeText; // 红包类型-未领取-领取总个数
	private String flowDetailsKey = TAG + "quergetflow"; // 标识符
	private TextView dateText; // 创建时间

	private TextView wayNoText; // 无分享渠道提示
	private CheckBox sinaBox; // 新浪微博
	private CheckBox wechatBox; // 微信
	private CheckBox friendBox; // 朋友圈
	private CheckBox qqBox; // QQ
	private CheckBox qqZoneBox; // QQ空间
	private CheckBox smsBox; // 短信

	private TextView validText; // 有效期

	private TextView cornText; // 流量或话费值
	private TextView leftText; // 剩余流量或话费

	private BeanFlowShareVOInfo flowShareInfo; // 获取到的数据

	/**
	 * Echoed back in submitResult so the caller can update the matching row.
	 */
	private int position; // 位置

	private TextView messageText; // 留言

	private Button sendButton; // 再次转发

	private NotAllowScrollListView detailList; // 流量红包领取明细
	private TextView emptyText; // 没人来领取
	private TextView explainText; // 说明文字
	private LinearLayout sendLayout; // 再次分享布局

	/**
	 * 2 shows the timeout texts, 3 shows the claimed-out texts, and any other value, including a
	 * missing extra (0), falls back to checking the unclaimed count.
	 */
	private int getType; // 领取情况 未过期,已过期，领完了

	/**
	 * 显示流量或话费汇总
	 */
	private void showSummary(int total, int noget, int value) {

		// Claimed count is total minus unclaimed, e.g. total 10 and noget 3 render "（7/10个）"; the
		// value argument is not read.
		typeText.setText(Html.fromHtml("（<font color=#77BF00>" + (total - noget) + "/" + total + "</font>" + "个）"));
		cornText.setText(flowValue + getString(R.string.unit_ge));
		leftText.setText(noget + getString(R.string.unit_ge));

		// Both the expired and claimed-out branches hide the resend layout; the last branch hides
		// it only when nothing is left, e.g. noget 0.
		if (getType == 2) {
			sendLayout.setVisibility(View.GONE);
			leftText.setText(getString(R.string.string_sendagain_timeout));
			explainText.setText(getString(R.string.string_sendagain_explain2));
		} else if (getType == 3) {
			// 已领完
			sendLayout.setVisibility(View.GONE);
			leftText.setText(getString(R.string.string_sendagain_getover));
			explainText.setVisibility(View.GONE);
		} else {
			if (noget <= 0) {
				sendLayout.setVisibility(View.GONE);
				leftText.setText(getString(R.string.string_sendagain_getover));
				explainText.setVisibility(View.GONE);
			}
		}

	}



	/**
	 * 显示分享渠道
	 *
	 * @param ways
	 */
	private void showShareChannels(String... ways) {
		// 屏蔽再次取消分享选项
		if (ways.length <= 0) {
			// With no channels, only the "no channel" hint remains and every box is hidden.
			wayNoText.setVisibility(View.VISIBLE);
			sinaBox.setVisibility(View.GONE);
			wechatBox.setVisibility(View.GONE);
			friendBox.setVisibility(View.GONE);
			qqBox.setVisibility(View.GONE);
			qqZoneBox.setVisibility(View.GONE);
			smsBox.setVisibility(View.GONE);
		} else {
			// Non-empty input only shows and checks the listed boxes; boxes not listed keep their
			// current visibility and checked state, so repeated calls add to the selection.
			wayNoText.setVisibility(View.GONE);
		}
		// 选中并显示已有渠道
		for (String way : ways) {
			// Codes 1 to 6 map to the same boxes that submitResult encodes; unknown codes change
			// nothing.
			if ("1".equals(way)) {
				sinaBox.setChecked(true);
				sinaBox.setVisibility(View.VISIBLE);
			} else if ("2".equals(way)) {
				wechatBox.setVisibility(View.VISIBLE);
				wechatBox.setChecked(true);
			} else if ("3".equals(way)) {
				friendBox.setChecked(true);
				friendBox.setVisibility(View.VISIBLE);
			} else if ("4".equals(way)) {
				qqBox.setChecked(true);
				qqBox.setVisibility(View.VISIBLE);
			} else if ("5".equals(way)) {
				qqZoneBox.setChecked(true);
				qqZoneBox.setVisibility(View.VISIBLE);
			} else if ("6".equals(way)) {
				smsBox.setChecked(true);
				smsBox.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void checkPageSafety() {
		titleBar = (TitleBar) findViewById(R.id.mytitlebar);
		// Must run after setContentView and after the extras are read, since the title depends on
		// cornType.
		typeText = (TextView) this.findViewById(R.id.activity_sendagain_type);
		dateText = (TextView) this.findViewById(R.id.activity_sendagain_date);
		wayNoText = (TextView) this.findViewById(R.id.activity_sendagain_wayno);
		validText = (TextView) this.findViewById(R.id.activity_sendagain_lefttime);
		cornText = (TextView) this.findViewById(R.id.activity_sendagain_corn); // 流量或话费值
		leftText = (TextView) this.findViewById(R.id.activity_sendagain_left); // 剩余流量或话费
		messageText = (TextView) this.findViewById(R.id.activity_sendagain_leftmessage); // 留言
		sendButton = (Button) this.findViewById(R.id.activity_sendagain_sendagain); // 转发按钮
		sinaBox = (CheckBox) this.findViewById(R.id.activity_sendagain_sina); // 新浪微博
		wechatBox = (CheckBox) this.findViewById(R.id.activity_sendagain_wechart); // 微信
		friendBox = (CheckBox) this.findViewById(R.id.activity_sendagain_friend); // 朋友圈
		qqBox = (CheckBox) this.findViewById(R.id.activity_sendagain_qq); // qq
		qqZoneBox = (CheckBox) this.findViewById(R.id.activity_sendagain_qqzone); // qq空间
		smsBox = (CheckBox) this.findViewById(R.id.activity_sendagain_sms); // 短信
		detailList = (NotAllowScrollListView) this.findViewById(R.id.activity_sendagain_getdetails); // 领取详细
		emptyText = (TextView) this.findViewById(R.id.activity_sendagain_getdetails_empty); // 暂未没人来领取
		explainText = (TextView) this.findViewById(R.id.activity_sendagain_explain);
		sendLayout = (LinearLayout) this.findViewById(R.id.activity_sendagain_sendagain_lay);

		sendButton.setOnClickListener(this);
		titleBar.setleftClickListener(this);

		// 设置标题名称
		if ("RANDOMRF".equals(cornType)) {
			titleBar.setTitle(getString(R.string.string_fluxcorn_redpackgehand));
		} else {
			titleBar.setTitle(getString(R.string.string_fluxcorn_redpackge));
		}
	}

	/**
	 * 绑定数据到页面
	 */
	private void bindData() {
		
		// The first summary uses the stored share number as the unclaimed count; the detail
		// response later recomputes it from the actual claims.
		showSummary(flowShareInfo.getFlowNumber(), flowShareInfo.getShareNumber(), flowShareInfo.getFlowValue());
		
		messageText.setText(flowShareInfo.getDescription());

		// 创建时间
		dateText.setText(DateUtil.formatDate(flowShareInfo.getCreateDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));

		// 有效期
		validText.setText(flowShareInfo.getValid() + getString(R.string.unit_tian));

		// 分享渠道
		String[] sharetypes = AppUtil.isEmpty(flowShareInfo.getShareType()) ? new String[] {} : (flowShareInfo.getShareType() + "").split("-");

		// The share type is split on "-", e.g. "-1-4" gives ["", "1", "4"]; the empty element
		// matches no code. An empty share type gives no elements and shows the hint.
		showShareChannels(sharetypes);
	}

	/**
	 * 请求流量领取明细
	 */
	private void requestFlowDetails() {
		// The reply arrives in onRequestSucceeded or onRequestFailed under flowDetailsKey.
		HttpRequestManager.getInstance().queryFlowDetails(sessionId, flowShareInfo.getId(), flowDetailsKey, true, this);

	}

	/**
	 * 提交结果给Activity跟新界面
	 */
	private void submitResult() {
		Intent update = new Intent();
		update.putExtra("position", position);

		// A leading "-" plus "n-" per ticked box, minus the last character, e.g. sina and qq give
		// "-1-4-", then "-1-4". With nothing ticked, "-" becomes "".
		StringBuffer waysBuffer = new StringBuffer();
		waysBuffer.append("-");
		if (sinaBox.isChecked()) {
			waysBuffer.append("1-");
		}

		if (wechatBox.isChecked()) {
			waysBuffer.append("2-");
		}
		if (friendBox.isChecked()) {
			waysBuffer.append("3-");
		}
		if (qqBox.isChecked()) {
			waysBuffer.append("4-");
		}
		if (qqZoneBox.isChecked()) {
			waysBuffer.append("5-");
		}
		if (smsBox.isChecked()) {
			waysBuffer.append("6-");
		}

		waysBuffer.deleteCharAt(waysBuffer.length() - 1);
		// The packet object itself is updated and returned, so the caller receives the new share
		// type.
		flowShareInfo.setShareType(waysBuffer.toString());
		/**
		 * ===========再次分享的所有方式==================
		 */
		update.putExtra("flowShareVO", flowShareInfo);
		// The result is set before finish so it reaches the caller.
		setResult(RESULT_OK, update);
		finish();
	}

	@Override
	public void onRequestFailed(String key, int responseCode,Exception e) {
		super.onRequestFailed(key, responseCode,e);
		// Only the detail request is handled here; it stops the title progress and shows the
		// load-failed text.
		if (flowDetailsKey.equals(key)) {
			titleBar.setProgressVisibale(false);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.loadingfasle));
		}
	}

	@Override
	public void onRequestSucceeded(String key, String content) {
		super.onRequestSucceeded(key, content);

		com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(content);
		// A 342 with no listener set falls through to normal handling; 343 is intercepted only
		// when a listener exists.
		if(jsonObject.getIntValue("code")==342){

			if(AppConfig.loginListener!=null){

				AppConfig.loginListener.onLoginOverdue(jsonObject.getString("info"));
				return;
			}

		}else if(jsonObject.getIntValue("code")==343 && AppConfig.loginListener!=null){
			AppConfig.loginListener.onOtherLoginCallback(jsonObject.getString("info"));
			return;
		}

		if (flowDetailsKey.equals(key)) {
			titleBar.setProgressVisibale(false);
			EntityGetFlowDetailsInfo flowDetails = EntityGetFlowDetailsInfo.paramsJson(content);
			// The adapter is set even when the list is empty, which clears any earlier rows.
			if (flowDetails.getCode() == 200) {
				ArrayList<BeanGetFlowDetailsInfo> details = flowDetails.getData();
				FlowDetailsAdapter adapter = new FlowDetailsAdapter(ActivitySendAgain.this, details);
				detailList.setAdapter(adapter);
				if (details.size() <= 0) {
					emptyText.setVisibility(View.VISIBLE);
					emptyText.setText(getString(R.string.string_sendagain_noone));
				} else {
					// Unclaimed is total minus claims, e.g. 10 packets with 4 claims give noget 6,
					// shown as "4/10".
					showSummary(flowShareInfo.getFlowNumber(), flowShareInfo.getFlowNumber() - details.size(), flowShareInfo.getFlowValue());
				}

			} else {
				// 错误
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText(getString(R.string.loadingfasle));

			}
		}
	}

	@Override
	public void onRequestStart(String key) {
		super.onRequestStart(key);
		// 显示标题栏加载进度
		if (flowDetailsKey.equals(key)) {
			// The progress value is a fixed 50; it is hidden again by the success or failure
			// callback for the same key.
			titleBar.setProgress(50);
			titleBar.setProgressVisibale(true);
		}
	}

	@Override
	protected void readIntentExtras() {
		super.readIntentExtras();
		// Assumes the extras bundle exists; missing ints read as 0 and missing strings as null.
		flowShareInfo = (BeanFlowShareVOInfo) getIntent().getExtras().getParcelable("flowShareVO");
		position = getIntent().getExtras().getInt("position");
		getType = getIntent().getExtras().getInt("gettype");
		cornType = getIntent().getExtras().getString("corntype");
		flowValue = getIntent().getExtras().getString("flowvalue");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// The fast-click guard also drops rapid taps on the title's back button, so submitResult
		// is not run twice.
		if (AppUtil.isFastClick())
			return;

		switch (v.getId()) {
		// Both branches open the same share dialog with a different code and label, passing this
		// activity as its ShareFluxFlowCallBack.
		case R.id.activity_sendagain_sendagain:
			// 再次转发

			if ("RANDOMRF".equals(cornType)) {
				// 拼手气红包
				DialogHelper.getInstance().showShareDialog(this, 17, sessionId, flowShareInfo.getId(), 0, 0, phoneNumber, messageText.getText().toString().toString(), ActivitySendAgain.this,
						ActivitySendAgain.this, "拼手气红包");

			} else {
				// 普通红包
				DialogHelper.getInstance().showShareDialog(this, 7, sessionId, flowShareInfo.getId(), 0, 0, phoneNumber, messageText.getText().toString().toString(), ActivitySendAgain.this,
						ActivitySendAgain.this, "普通红包");
			}

			break;

		case R.id.title_left_btn:
			// The title's back button returns the result the same way as the hardware back key.
			submitResult();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendagain);
		checkPageSafety();
		bindData();
		requestFlowDetails();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any queued detail request tagged with flowDetailsKey.
		RequestQueueManager.getInstance().cancel(flowDetailsKey);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// submitResult sets the result and finishes before the default back handling runs.
			submitResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 流量分享回调
	 */
	@Override
	public void onShareInfo(int status, int platformid) {
		// Only status 0 is handled; any other status leaves the page and the server report
		// untouched.
		switch (status) {
		case 0: {
			/**
			 * 转发成功
			 */
			// 更新页面显示
			showShareChannels(platformid + "");
			// The new platform is added to the ticked channels, so the next submitResult includes
			// it.
			ToastManager.getInstance().show("红包分享成功",R.drawable.icon_succed);

			if ("RANDOMRF".equals(cornType)) {
				// 拼手气红包
				HttpRequestManager.getInstance().reportRandomPacketShare(AppConfig.getUserId(), platformid + "", flowShareInfo.getId(), "sendagain", true, new SendAgainRandomCallback(this));
			} else {
				// 普通红包
				HttpRequestManager.getInstance().reportPacketShare(AppConfig.getUserId(), platformid + "", flowShareInfo.getId(), "sendagain", true, new SendAgainNormalCallback(this));
			}

			// Both reports tag the share with "sendagain" and the packet id, and use the callback
			// that matches the packet type.
			break;
		}

		default:
			break;
		}
	}

}
