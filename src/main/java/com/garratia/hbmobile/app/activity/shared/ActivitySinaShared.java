/*
 * Shares to Sina Weibo through its SDK and reports the outcome to DialogHelper's shared callback.
 * onCreate reads the extras, registers the app key and either sends a multi-part message (text,
 * webpage card, image) or, on recreation, handles the response in the launching intent. Responses
 * also arrive through onNewIntent; onResponse maps the SDK error code, calls the callback and
 * closes. The paused flag closes the screen once it comes back to the foreground.
 */
package com.garratia.hbmobile.app.activity.shared;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.manager.DialogHelper;
import com.xxs.sdk.util.LogUtil;

public class ActivitySinaShared extends ActivityBase implements IWeiboHandler.Response
{
	
	private IWeiboShareAPI weiboApi;
	private String title;
	private String linkUrl;
	private String content;
	private String logUrl;
	private boolean paused;
	
	/**
	 * 初始化微博分享实例
	 */
	private void initShare()
	{
		TextObject textObject = new TextObject();
		textObject.text = content;
		
		WebpageObject webObject = new WebpageObject();
		webObject.identify = Utility.generateGUID();
		webObject.title = title;
		webObject.description = "";
		webObject.actionUrl = linkUrl;
		webObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.icon_0448_48));
		webObject.defaultText = "Webpage 默认文案";
		
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(BitmapFactory.decodeResource(getResources(), R.drawable.iconsina_sharedlog));
		
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.textObject = textObject;
		weiboMessage.mediaObject = webObject;
		weiboMessage.imageObject = imageObject;
		
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time serves as the request's transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		// If the request could not be sent, the screen closes at once and the shared callback is
		// not called.
		boolean isShared = weiboApi.sendRequest(request);
		if(!isShared)// 分享请求未发出
		{
			finish();
		}
	}
	
	@Override
	public void onResponse(BaseResponse baseResp)
	{
		// Maps the SDK's errCode 0, 1 and 2 to callback codes 1, 2 and 3, and any other value to
		// 4.
		int code = 0;
		switch(baseResp.errCode)
		{
			case 0:
				code = 1;
				break;
			case 1:
				code = 2;
				break;
			case 2:
				code = 3;
				break;
			default:
				code = 4;
				break;
		}
		LogUtil.info("新浪：", baseResp.errMsg);
		DialogHelper.getInstance().getSharedCallback().onMySharedCallback(code);
		finish();
	}
	
	@Override
	protected void readIntentExtras()
	{
		super.readIntentExtras();
		Bundle bd = getIntent().getExtras();
		// Reads the share text and link from the launching intent's extras; these must be present
		// before initShare builds the message.
		title = bd.getString("title");
		logUrl = bd.getString("logurl");
		linkUrl = bd.getString("linkurl");
		content = bd.getString("content");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		readIntentExtras();
		weiboApi = WeiboShareSDK.createWeiboAPI(this, getString(R.string.sina_shared_appkey));
		weiboApi.registerApp();
		// On recreation, a response carried by the launching intent is handled and no new request is sent.
		if(savedInstanceState != null)
		{
			weiboApi.handleWeiboResponse(getIntent(), this);
		}
		else
		{
			initShare();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Responses sent back while this activity is still alive arrive here and go to onResponse.
		weiboApi.handleWeiboResponse(intent, this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		paused = true;// 标记页面已暂停
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// onNewIntent runs before onResume, so a returning response is handled first; returning
		// without one still closes the screen, with no callback.
		if(paused)// 页面暂停过后再回到前台时关闭
		{
			finish();
		}
		paused = false;
	}
}
