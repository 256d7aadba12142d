/*
 * Shows the reward dialog for coins earned by installing recommended apps, built as one shared
 * instance through getMethod. Each showDialog call adds the amount to the static counters in
 * StaticClassContent and to a running total, then saves that total under
 * "systemshared"/"cornfromyytj". The first call that makes the dialog visible plays a
 * scale-and-fade on the pig image, then a rotation, and only then reveals the coin count, text and
 * buttons. Any button click or dismiss closes the dialog and resets the saved total to zero, so
 * the next reward starts a fresh sum.
 */
package com.garratia.hbmobile.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.ActivityFluxWallet;
import com.garratia.hbmobile.app.manager.ManagerAnimation;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.xxs.sdk.util.SharedUtil;

public class DialogYytjDoloadOver extends Dialog implements android.view.View.OnClickListener {
	private ImageView close,pig;
	private TextView title,content,corn;
	private Button look,shared;
	/**
	 * Sum of every amount passed to showDialog since the last dismiss; it is shown in corn and
	 * content and mirrored to shared storage.
	 */
	private int totlecorn;
	private Context mContext;
	/**
	 * Holds the most recently built instance, so callers that go through getMethod share one
	 * dialog and one running total.
	 */
	public static DialogYytjDoloadOver dialogYytjDoloadOver;

	
	/**
	 * Returns one shared instance. It is rebuilt whenever a different context is passed in,
	 * carrying over the running total.
	 */
	public static DialogYytjDoloadOver getMethod(Context context){
		// Compares the context by reference, so a different Activity gets a new dialog whose views
		// are inflated from that context.
		if (dialogYytjDoloadOver == null || dialogYytjDoloadOver.mContext != context) {
			// For example, a previous total of 30 is copied into the new instance, and the next
			// reward of 10 then displays 40.
			int carried = dialogYytjDoloadOver == null ? 0 : dialogYytjDoloadOver.totlecorn;
			dialogYytjDoloadOver = new DialogYytjDoloadOver(context);
			dialogYytjDoloadOver.totlecorn = carried;
		}
		return dialogYytjDoloadOver;
		
	}

	/**
	 * Inflates the layout and wires the close, look and shared clicks to onClick; it does not add
	 * to the total or show itself.
	 */
	public DialogYytjDoloadOver(Context context) {
		super(context, R.style.customDialog);
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_yytj_downloadover, null);
		title = (TextView)view.findViewById(R.id.dialog_yytj_downloadover_title);
		content = (TextView)view.findViewById(R.id.dialog_yytj_downloadover_text);
		corn = (TextView)view.findViewById(R.id.dialog_yytj_downloadover_corn);
		close = (ImageView)view.findViewById(R.id.dialog_yytj_downloadover_close);
		pig = (ImageView)view.findViewById(R.id.dialog_yytj_downloadover_pig);
		
		look = (Button)view.findViewById(R.id.dialog_yytj_downloadover_look);
		shared = (Button)view.findViewById(R.id.dialog_yytj_downloadover_shared);
		
		close.setOnClickListener(this);
		look.setOnClickListener(this);
		shared.setOnClickListener(this);
 		
		setContentView(view);
		// A touch outside the dialog does not close it, so the reward is not lost through an
		// accidental tap.
		setCanceledOnTouchOutside(false);
	}
	
	//调用此方法代表有新流量币来
	public void showDialog(int corN){
		StaticClassContent.leftcorn = StaticClassContent.leftcorn+corN;
		StaticClassContent.todaycorn =StaticClassContent.todaycorn + corN;
		title.setText(mContext.getString(R.string.string_yytj_title));
 		// With a running total of 20 and corN of 10, the total becomes 30 and both the corn label
 		// and the message show 30.
 		totlecorn =totlecorn + corN;
		corn.setText(totlecorn+"");
		content.setText("恭喜通过安装推荐应用，获得"+totlecorn+"个流量币奖励。请再接再厉！！");
		//存入本地
		SharedUtil.writeSharedMethod("systemshared", "cornfromyytj", totlecorn);
		// If the dialog is already up, only the texts change and the entrance animation is not
		// restarted.
		if (!this.isShowing()) {
			show();
			//开始动画
			startAnimationMethod();
		}
	}
	
	private void startAnimationMethod(){
		// The true argument makes the scale and alpha parts share one interpolator so they grow
		// and fade in together.
		final AnimationSet animationSet = new AnimationSet(true);
		//缩放动画
		ScaleAnimation scaleAnimation = 
				ManagerAnimation.getMethod().setScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, 1000, 0, null, true,0, Animation.RESTART);
		//透明度动画
		AlphaAnimation alphaAnimation = 
				ManagerAnimation.getMethod().setAlphaAnimation(0f, 1f, 1000, 0, null, true, 0, 0);
		
		// Swings the pig between -30 and 30 around its centre in REVERSE mode; it only starts once
		// the entrance set has ended.
		final  RotateAnimation rotateAnimation = ManagerAnimation.getMethod().setRotateAnimation(-30f, 30f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, 100, 0, null, false,5,Animation.REVERSE);
		
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);
 		pig.setVisibility(View.VISIBLE);
		pig.startAnimation(animationSet);
		
		// The listener is attached after startAnimation, but the set ends on a later frame, so
		// onAnimationEnd still fires.
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				pig.startAnimation(rotateAnimation);
			}
		});
		
		rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				// The count, message and buttons become visible only after the rotation ends, so
				// they appear once the pig has settled.
				corn.setVisibility(View.VISIBLE);
				look.setVisibility(View.VISIBLE);
				shared.setVisibility(View.VISIBLE);
  				content.setVisibility(View.VISIBLE);
				
			}
		});
		
		
	}
	

	/**
	 * Resets the total and its stored copy after closing; the static leftcorn and todaycorn
	 * counters keep what showDialog added.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		totlecorn = 0;
		SharedUtil.writeSharedMethod("systemshared", "cornfromyytj", totlecorn);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Does nothing here; the shared check after the switch closes the dialog.
		case R.id.dialog_yytj_downloadover_close:
			//点击关闭
			break;
		case R.id.dialog_yytj_downloadover_look:
			// Dismissing first resets totlecorn, but the corn label keeps its text, so the intent
			// below still carries the displayed total.
			if (isShowing()) {
				dismiss();
			}
			Intent intent = new Intent(mContext,ActivityFluxWallet.class);
			intent.putExtra("notifyType", 6);
			intent.putExtra("corn", corn.getText().toString());
			// NEW_TASK lets startActivity run from a context that is not an Activity; CLEAR_TOP
			// reuses a wallet screen already in the stack.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
 			break;
		case R.id.dialog_yytj_downloadover_shared:
			ManagerDialog.getMethod().showSharedDialog(mContext, 5, StaticClassContent.getSid(), StaticClassContent.getPhoneNumber(), "好友分享");
			break;
		default:
			break;
		}
		// Every click ends here; the isShowing guard skips a second dismiss after the look case
		// has already closed the dialog.
		if (isShowing()) {
			dismiss();
		}
	}

	
	
}
