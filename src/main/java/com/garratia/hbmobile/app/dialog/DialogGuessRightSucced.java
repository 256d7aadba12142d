/*
 * Shows the reward dialog after a correct guess. showDialog adds the reward count to the shared
 * coin totals in StaticClassContent, sets the title by item kind and the message, then on first
 * show plays a two-stage animation on the pig image: a scale-and-fade-in, then a short rotation.
 * Only when the rotation ends do the count, message and buttons become visible. The look button
 * opens the wallet screen with the kind and count, the share button opens a share dialog, and each
 * listened click ends by dismissing.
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
import com.garratia.hbmobile.app.activity.ActivityFluxEarn;
import com.garratia.hbmobile.app.activity.ActivityFluxWallet;
import com.garratia.hbmobile.app.manager.ManagerAnimation;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;

public class DialogGuessRightSucced extends Dialog implements View.OnClickListener {
	private Context mContext;
	private Button look, shared;
	private TextView content, title, corn;
	private ImageView close, pig;
	/**
	 * Item kind from showDialog, used to pick the message and the wallet's notifyType.
	 */
	private int fansType;

	public DialogGuessRightSucced(Context context) {
		super(context, R.style.customDialog);
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_guessright_succed, null);
		title = (TextView) view
				.findViewById(R.id.dialog_guessright_succed_title);
		content = (TextView) view
				.findViewById(R.id.dialog_guessright_succed_text);
		corn = (TextView) view.findViewById(R.id.dialog_guessright_succed_corn);
		close = (ImageView) view
				.findViewById(R.id.dialog_guessright_succed_close);
		pig = (ImageView) view.findViewById(R.id.dialog_guessright_succed_pig);
		look = (Button) view.findViewById(R.id.dialog_guessright_succed_look);
		shared = (Button) view
				.findViewById(R.id.dialog_guessright_succed_shared);
		close.setOnClickListener(this);
		look.setOnClickListener(this);
		shared.setOnClickListener(this);
		setContentView(view);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Each call adds count to both totals, even when the dialog is already showing, so two calls
	 * with 10 add 20 to each.
	 */
	public void showDialog(int fanstype, int count, int lefttime) {
		fansType = fanstype;
		StaticClassContent.leftcorn += count;
		StaticClassContent.todaycorn += count;
		// Kinds 1 to 5 set a title; any other kind keeps the previous title text.
		switch (fanstype) {
		case 1:
			title.setText(getContext().getString(
					R.string.string_fluxearn_video));
			break;
		case 2:
			title.setText(getContext().getString(R.string.string_fluxearn_read));
			break;
		case 3:
			title.setText(getContext().getString(
					R.string.string_fluxearn_music));
			break;
		case 4:
			title.setText(getContext().getString(R.string.string_fluxearn_game));
			break;
		case 5:
			title.setText(getContext()
					.getString(R.string.string_fluxearn_comic));
			break;
		}
		corn.setText("" + count);
		// The video kind gets the first message, every other kind the second, both with the count
		// embedded.
		if (fansType == ActivityFluxEarn.QUESTFROMVEDIO) {
			content.setText("恭喜，视频浏览、人品爆发，获得" + count + "个流量币奖励。明天再来吧！");
		} else {
			content.setText("恭喜，竞猜全速、正确通过，获得" + count + "个流量币奖励。明天再来吧！");
		}
		// The animation runs only when the dialog was not yet showing; a repeat call just
		// refreshes the texts.
		if (!isShowing()) {
			show();
			startAnimationMethod();
		}
	}

	private void startAnimationMethod() {
		// Passing true makes the scale and the fade share the set's interpolator, so they progress
		// together.
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation alpha = ManagerAnimation.getMethod().setAlphaAnimation(
				0, 1, 1000, 0, null, true, 0, 0);
		ScaleAnimation scale = ManagerAnimation.getMethod().setScaleAnimation(
				0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, 1000, 0, null, true,
				0, 1);
		// Swings the pig between -30 and 30 degrees about its center.
		final RotateAnimation rotate = ManagerAnimation.getMethod()
				.setRotateAnimation(-30, 30, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f, 100, 0, null, false,
						5, Animation.REVERSE);
		animationSet.addAnimation(scale);
		animationSet.addAnimation(alpha);
		pig.setVisibility(View.VISIBLE);
		pig.startAnimation(animationSet);
		// Setting the listener right after startAnimation still catches the end, since the
		// animation runs on later frames.
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Chains the second stage: the rotation starts only after the scale-and-fade
				// finishes.
				pig.startAnimation(rotate);
			}
		});
		rotate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// These views are revealed here, after the rotation ends.
				corn.setVisibility(View.VISIBLE);
				look.setVisibility(View.VISIBLE);
				shared.setVisibility(View.VISIBLE);
				content.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_guessright_succed_look:
			if (isShowing()) {
				// Dismisses before starting the wallet, so the isShowing check at the end of
				// onClick then does nothing.
				dismiss();
			}
			Intent intent = new Intent(mContext, ActivityFluxWallet.class);
			// Kind 6 is sent as 10; every other kind is sent unchanged, so 3 stays 3.
			intent.putExtra("notifyType", fansType == 6 ? 10 : fansType);
			intent.putExtra("corn", corn.getText().toString());
			// NEW_TASK allows the start from a context that is not an Activity; CLEAR_TOP closes
			// any activities above an existing wallet instance in its task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			break;

		case R.id.dialog_guessright_succed_shared:
			ManagerDialog.getMethod().showSharedDialog(mContext, 5,
					StaticClassContent.getSid(),
					StaticClassContent.getPhoneNumber(), "好友分享");
			break;
		}
		// The close view has no case and only reaches this dismiss.
		if (isShowing()) {
			dismiss();
		}
	}
}
