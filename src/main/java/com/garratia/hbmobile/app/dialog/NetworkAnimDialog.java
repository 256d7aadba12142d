/*
 * Shows a modal loading dialog that plays a frame animation while an HTTP thread runs. showDialog
 * stores the thread id, shows the dialog and starts the animation. A cancel hands that id to
 * ThreadManage to stop the thread. dismiss, reached through hidDialog, stops the animation and
 * drops its callback.
 */
package com.garratia.hbmobile.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.garratia.hbmobile.app.R;
import com.xxs.sdk.manage.ThreadManage;

public class NetworkAnimDialog extends Dialog implements DialogInterface.OnCancelListener{
	private String threadId;
	private AnimationDrawable animationDrawable;

	protected NetworkAnimDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public NetworkAnimDialog(Activity activity) {
		super(activity,R.style.NoTitleAndBackDialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_anim, null);
		setContentView(view);
		ImageView gifView = (ImageView)view.findViewById(R.id.dialog_anim_image);
		// The image in the dialog_anim layout must hold an AnimationDrawable, or this cast throws.
		animationDrawable = (AnimationDrawable) gifView.getDrawable();
		setOnCancelListener(this);
		// With this set, the back key does not cancel, so onCancel runs only when cancel() is
		// called in code.
		setCancelable(false);
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		//点击取消按钮，调用取消线程的方法
		ThreadManage.getMethod().cancleHttpThread(threadId);
	}
	
	public void showDialog(String aThreadId){
		// The id is replaced even when the dialog is already showing, so a cancel targets the
		// latest thread.
		threadId = aThreadId;
		if (!isShowing()) {
			show();
			animationDrawable.setCallback(findViewById(R.id.dialog_anim_image));
			animationDrawable.start();
		}
	}
	
	public void hidDialog(){
		if (isShowing()) {
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		
		if(animationDrawable!=null){
	        animationDrawable.stop();
	        // Clearing the callback detaches the drawable from the image view after the animation
	        // stops.
	        animationDrawable.setCallback(null);
		}
	}
}
