/*
 * Receives the outcome of a WeChat share. onCreate builds the SDK handle with the app id from
 * resources and lets it dispatch the launching intent to onReq or onResp, and onNewIntent does the
 * same for an intent that arrives while the page is open. onResp turns the SDK error code into the
 * app's share code, passes it to the share callback held by ManagerDialog when one is set, and
 * then finishes.
 */
package com.garratia.hbmobile.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享结果：微信客户端分享结束后启动本页，把结果交给分享回调（同QQ的监听）。
 * 成功1，取消2，失败3，拒绝5，其他4。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, getString(R.string.wechart_shared_appid), false);
		// handleIntent returns false when the intent holds nothing the SDK understands; no handler
		// will then run to close the page, so it finishes here.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		int mysharecode;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			mysharecode = 1;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			mysharecode = 2;
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			mysharecode = 3;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			mysharecode = 5;
			break;
		default:
			mysharecode = 4;
			break;
		}
		if (ManagerDialog.getMethod().getxCallback() != null) {
			ManagerDialog.getMethod().getxCallback().onMySharedCallback(mysharecode);
		}
		finish();
	}
}
