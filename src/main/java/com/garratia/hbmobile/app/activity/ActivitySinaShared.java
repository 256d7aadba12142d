/*
 * Forwards a share to the Weibo client through the Sina Weibo SDK and reports the outcome through
 * the callback held by ManagerDialog. onCreate reads title, logurl, linkurl and content from the
 * extras, creates and registers the API, and then does one of two things. On a first launch it
 * sends a text, webpage and image message. When recreated, it passes the launch intent to
 * handleWeiboResponse. Weibo's reply arrives through onNewIntent and goes to onResponse, which
 * maps errCode to the app's share code, calls back and finishes. The isOnpause flag closes this
 * layout-less screen when it resumes after a pause.
 */
package com.garratia.hbmobile.app.activity;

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
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.xxs.sdk.util.LogUtil;

/**
 * 微博分享
 *
 */
public class ActivitySinaShared extends ActivityBase implements IWeiboHandler.Response{

	/** 微博微博分享接口实例 */
	private IWeiboShareAPI  mWeiboShareAPI;
	/**
	 * Set in onPause, and checked and cleared in onResume.
	 */
	private boolean  isOnpause;
	private String title;
	private String logurl;
	private String linkurl;
	private String content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before the API is created so the fields are filled before sendSharedMethod reads
		// them.
		getBundleMethod();
		// 创建微博分享接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(ActivitySinaShared.this, getString(R.string.sina_shared_appkey));
        // 注册第三方应用到微博客户端中
        mWeiboShareAPI.registerApp();

        // On re-creation, the result carried by the launch intent is passed to onResponse and no
        // new share is sent.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        } else {
            sendSharedMethod();
        }
	}
	
	/**
	 * get Bundle Method
	 */
	@Override
	protected void getBundleMethod() {
		super.getBundleMethod();
		Bundle bundle = getIntent().getExtras();
		title=bundle.getString("title");
		logurl=bundle.getString("logurl");
		linkurl=bundle.getString("linkurl");
		content=bundle.getString("content");
	}
	
	/**
     * 发送web
     */
    private void sendSharedMethod() {

		// 1. 初始化微博的分享消息
        TextObject textObject = new TextObject();
        textObject.text = content;
        WebpageObject mediaObject = getWebpageObj();
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(BitmapFactory.decodeResource(getResources(), R.drawable.iconsina_sharedlog));
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = textObject;
        weiboMessage.mediaObject = mediaObject;
        weiboMessage.imageObject = imageObject;
        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        
        // 3. 发送请求消息到微博，唤起微博分享界面
        boolean sended=mWeiboShareAPI.sendRequest(request);
        // If the Weibo client does not accept the request, the activity finishes at once without
        // calling the share callback.
        if(!sended){
        	finish();
        }
    }
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        // The description is left empty and defaultText is fixed; only title and actionUrl come
        // from the extras.
        mediaObject.description = "";
        mediaObject.actionUrl = linkurl;
        // 设置缩略图
        mediaObject.setThumbImage(BitmapFactory.decodeResource(getResources(),R.drawable.icon_0448_48));
        mediaObject.defaultText = "Webpage 默认文案";
        return mediaObject;
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	// On the first resume the flag is false and nothing happens. Once the Weibo screen covers
    	// this one, onPause sets it, so coming back finishes the activity.
    	if(isOnpause){
    		finish();
    	}
    	isOnpause=false;
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 从微博返回到当前应用时，接收微博客户端返回的数据
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }


    /**
     * 接收微博客户端返回的分享结果。
     * 
     * @param baseResponse 微博响应数据对象
     */
	@Override
	public void onResponse(BaseResponse baseResponse) {
		int mysharecode;
		// Maps errCode 0 (success) to 1, 1 (cancel) to 2, 2 (failure) to 3 and anything else to 4,
		// the same code set ActivitySmsShared reports for success, failure and other.
		switch (baseResponse.errCode) {
        case 0:// 成功
            mysharecode =1;
            break;
        case 1:// 取消
            mysharecode =2;
            break;
        case 2:// 失败
              mysharecode = 3;
            break;
        default:
        	  mysharecode =4;
        	  break;
        }
		LogUtil.e("新浪：", baseResponse.errMsg);
		// Reports the mapped code to the callback obtained from ManagerDialog, then closes the
		// screen.
		ManagerDialog.getMethod().getxCallback().onMySharedCallback(mysharecode);
        finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isOnpause=true;
	}

}
