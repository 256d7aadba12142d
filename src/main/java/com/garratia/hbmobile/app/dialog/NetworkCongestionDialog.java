package com.garratia.hbmobile.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.garratia.hbmobile.app.R;
import com.xxs.sdk.manage.ThreadManage;

/**
 * Loading dialog shown while a request runs, with the same look as NetworkAnimDialog. Unlike that
 * one it can be cancelled with the back key (not by a tap outside): cancelling it cancels the HTTP
 * thread whose id was last passed to showDialog, and that request's callback then receives
 * cancleExecuteHttp.
 */
public class NetworkCongestionDialog extends Dialog implements DialogInterface.OnCancelListener {
	private String threadId;
	private AnimationDrawable animationDrawable;

	public NetworkCongestionDialog(Activity activity) {
		super(activity, R.style.NoTitleAndBackDialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_anim, null);
		setContentView(view);
		ImageView gifView = (ImageView) view.findViewById(R.id.dialog_anim_image);
		Drawable drawable = gifView.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			animationDrawable = (AnimationDrawable) drawable;
		}
		setOnCancelListener(this);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		// 取消对话框时取消网络请求. show() used directly leaves no id of its own to cancel.
		if (threadId != null) {
			ThreadManage.getMethod().cancleHttpThread(threadId);
		}
	}

	public void showDialog(String aThreadId) {
		// The id is replaced even when the dialog is already showing, so a cancel targets the
		// newest request.
		threadId = aThreadId;
		if (!isShowing()) {
			show();
		}
	}

	public void hidDialog() {
		if (isShowing()) {
			dismiss();
		}
	}

	@Override
	public void show() {
		super.show();
		if (animationDrawable != null) {
			animationDrawable.start();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
	}
}
