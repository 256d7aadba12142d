/*
 * Shows the result dialog after a guess that earns nothing, with three display modes picked by the
 * types argument. Modes 1 and 3 only set a fixed message. Mode 2 hides the face and the message,
 * shows the pig on a reward background and runs a scale-and-fade followed by a rotation, after
 * which the message, background and face switch to the no-prize state. The retry button appears
 * only when lefttime is positive and calls the AnswerAgainCallback; the share button opens a share
 * dialog, and each listened click dismisses.
 */
package com.garratia.hbmobile.app.dialog;

import android.app.Dialog;
import android.content.Context;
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
import com.garratia.hbmobile.app.manager.ManagerAnimation;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.myinterface.AnswerAgainCallback;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;

public class DialogGuessRightfasle extends Dialog implements View.OnClickListener {
	private Context mContext;
	private Button again, shared;
	private TextView title, content;
	private ImageView close, backImage, pig, face;
	/**
	 * May be null; onClick checks before calling it.
	 */
	private AnswerAgainCallback againCallback;
	private int fansType;

	public DialogGuessRightfasle(Context context) {
		super(context, R.style.customDialog);
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_guessright_false, null);
		title = (TextView) view
				.findViewById(R.id.dialog_guessright_false_title);
		content = (TextView) view
				.findViewById(R.id.dialog_guessright_false_text);
		again = (Button) view.findViewById(R.id.dialog_guessright_false_again);
		shared = (Button) view
				.findViewById(R.id.dialog_guessright_false_shared);
		close = (ImageView) view
				.findViewById(R.id.dialog_guessright_false_close);
		backImage = (ImageView) view
				.findViewById(R.id.dialog_guessright_false_back);
		pig = (ImageView) view.findViewById(R.id.dialog_guessright_false_pig);
		face = (ImageView) view.findViewById(R.id.dialog_guessright_false_face);
		close.setOnClickListener(this);
		again.setOnClickListener(this);
		shared.setOnClickListener(this);
		setContentView(view);
		setCanceledOnTouchOutside(false);
	}

	public void showDialog(int fanstype, int types, int lefttime,
			AnswerAgainCallback callback) {
		fansType = fanstype;
		againCallback = callback;
		// Kinds 1 to 6 set a title; any other kind keeps the previous title.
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
		case 6:
			title.setText(getContext().getString(
					R.string.string_fluxearn_service));
			break;
		}
		// Types other than 1 to 3 leave the message and the images as they were.
		switch (types) {
		default:
			break;
		case 1:
			content.setText("回答错误，\n重在参与再接再厉吧!");
			break;
		case 2:
			// Mode 2 starts on the reward background with the message hidden; the rotation's end
			// listener later swaps both to the no-prize state.
			face.setVisibility(View.INVISIBLE);
			pig.setVisibility(View.VISIBLE);
			content.setVisibility(View.INVISIBLE);
			backImage.setImageResource(R.drawable.icon_getflux_back);
			// Unlike the title and message, this animation runs on every mode-2 call, even if the
			// dialog is already showing.
			startAnimationMethod();
			break;
		case 3:
			content.setText("很抱歉，未在规定时间内完成竞猜\n下次再来吧!");
			break;
		}
		// A lefttime of 0 or less removes the retry button from the layout; 1 shows it.
		if (lefttime > 0) {
			again.setVisibility(View.VISIBLE);
		} else {
			again.setVisibility(View.GONE);
		}
		// An already showing dialog is only refreshed.
		if (!isShowing()) {
			show();
		}
	}

	private void startAnimationMethod() {
		// Two stages: the set scales and fades the pig in together, and its end listener starts
		// the rotation.
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation alpha = ManagerAnimation.getMethod().setAlphaAnimation(
				0, 1, 1000, 0, null, true, 0, 0);
		ScaleAnimation scale = ManagerAnimation.getMethod().setScaleAnimation(
				0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, 1000, 0, null, true,
				0, 1);
		final RotateAnimation rotate = ManagerAnimation.getMethod()
				.setRotateAnimation(-30, 30, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f, 100, 0, null, false,
						5, Animation.REVERSE);
		animationSet.addAnimation(scale);
		animationSet.addAnimation(alpha);
		pig.setVisibility(View.VISIBLE);
		pig.startAnimation(animationSet);
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The rotation starts only after the scale-and-fade finishes.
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
				// Final state after the animation: no-prize message and background, pig hidden,
				// face shown.
				content.setText("很抱歉，未能中奖\n重在参与再接再厉吧!");
				backImage.setImageResource(R.drawable.icon_notgetflux_back);
				content.setVisibility(View.VISIBLE);
				pig.setVisibility(View.INVISIBLE);
				face.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_guessright_false_again:
			// The callback runs before the dialog is dismissed below.
			if (againCallback != null) {
				againCallback.onAnswerAgainCallback();
			}
			break;
		case R.id.dialog_guessright_false_shared:
			ManagerDialog.getMethod().showSharedDialog(mContext, 5,
					StaticClassContent.getSid(),
					StaticClassContent.getPhoneNumber(), "好友分享");
			break;
		}
		// Every listened click ends here; the close view has no case and only reaches this
		// dismiss.
		if (isShowing()) {
			dismiss();
		}
	}
}
