/*
 * Shows a music item's details in a dialog with a play/pause toggle that streams the item's audio
 * through one MediaPlayer owned by the dialog. The constructor builds the player and the views
 * once, and showDialog fills them from a BeanFansOneInfo and shows the dialog. The first check of
 * the toggle resets the player and prepares it asynchronously, and onPrepared starts playback only
 * if the toggle is still checked; later checks seek to the saved position and resume. The guess
 * button hands off to a DialogGuessAnswer with kind 3, and each listened click dismisses the
 * dialog, which stops and releases the player.
 */
package com.garratia.hbmobile.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.ActivityWebLoad;
import com.garratia.hbmobile.app.bean.BeanAnswersInfo;
import com.garratia.hbmobile.app.bean.BeanFansOneInfo;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.myinterface.GuessAwserCallback;
import com.xxs.sdk.util.ImageLoadUtil;

import java.io.IOException;

public class DialogGuessMusic extends Dialog implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener {
	/**
	 * Created on the thread that builds the dialog. The error listener posts message 0 here when
	 * loading fails, so the toast is shown on this thread.
	 */
	private Handler myHandler = new Handler() {
		// Only code 0 is handled; any other code is ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ManagerToast.getMethod().showToastMethod(
						mContext.getString(R.string.loadingfasle),
						R.drawable.icon_error);
				break;
			}
		};
	};
	private Context mContext;
	private ImageView close, image;
	private TextView zhuanji, zhuda, geshou, date, tuijian, more;
	private Button guess;
	private CheckBox playtoogle;
	private BeanFansOneInfo bInfo;
	private BeanAnswersInfo bInfo2;
	private GuessAwserCallback guessAwserCallback;
	private MediaPlayer mPlayer;
	/**
	 * Set once playback has actually started after preparation, and never cleared, so every later
	 * check resumes instead of loading the source again.
	 */
	private boolean isstarted;
	/**
	 * Playback position in milliseconds, saved on pause and reset to 0 on completion.
	 */
	private int currenttime;

	public DialogGuessMusic(Context context) {
		super(context, R.style.customDialog);
		mContext = context;
		mPlayer = new MediaPlayer();
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				myHandler.sendEmptyMessage(0);
				// Returning true marks the error as handled, so the completion listener is not
				// also called for it.
				return true;
			}
		});
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_guess_misic, null);
		close = (ImageView) view.findViewById(R.id.dialog_guessmusic_close);
		image = (ImageView) view.findViewById(R.id.dialog_guessmusic_iamge);
		zhuanji = (TextView) view.findViewById(R.id.dialog_guessmusic_zhuanji);
		zhuda = (TextView) view.findViewById(R.id.dialog_guessmusic_zhuda);
		geshou = (TextView) view.findViewById(R.id.dialog_guessmusic_geshou);
		date = (TextView) view.findViewById(R.id.dialog_guessmusic_date);
		tuijian = (TextView) view.findViewById(R.id.dialog_guessmusic_reson);
		more = (TextView) view.findViewById(R.id.dialog_guessmusic_more);
		guess = (Button) view.findViewById(R.id.dialog_guessmusic_guess);
		playtoogle = (CheckBox) view.findViewById(R.id.dialog_guessmusic_play);
		close.setOnClickListener(this);
		guess.setOnClickListener(this);
		more.setOnClickListener(this);
		playtoogle.setOnCheckedChangeListener(this);
		setContentView(view);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Keeps both beans and the callback for the later clicks, so it must run before any button is
	 * pressed; with lefttime 2 the guess button reads the guess label followed by "(2)". If the
	 * dialog is already showing, only its contents are refreshed.
	 */
	public void showDialog(BeanFansOneInfo bInfo, BeanAnswersInfo bInfo2,
			GuessAwserCallback callback, int lefttime) {
		guessAwserCallback = callback;
		this.bInfo2 = bInfo2;
		this.bInfo = bInfo;
		zhuanji.setText(bInfo.getCOL2());
		zhuda.setText(bInfo.getCOL3());
		geshou.setText(bInfo.getCOL4());
		date.setText(bInfo.getCOL5());
		tuijian.setText(bInfo.getCOL8());
		ImageLoadUtil.getMethod().loadImageMethod(image, bInfo.getCOL9(),
				R.drawable.icon_guess_image_empty,
				R.drawable.icon_guess_image_loading,
				R.drawable.icon_guess_image_error);
		guess.setText(mContext.getString(R.string.string_guess_guess) + "("
				+ lefttime + ")");
		if (!isShowing()) {
			show();
		}
	}

	@Override
	public void onClick(View v) {
		// The close view has no case here and only reaches the dismiss below.
		switch (v.getId()) {
		case R.id.dialog_guessmusic_more:
			Intent it = new Intent(mContext, ActivityWebLoad.class);
			it.putExtra("title", mContext.getString(R.string.string_music_more));
			it.putExtra("type", "musicmore");
			it.putExtra("url", bInfo.getCOL7());
			mContext.startActivity(it);
			break;

		case R.id.dialog_guessmusic_guess:
			new DialogGuessAnswer(mContext).showDialog(3, bInfo2,
					bInfo.getCOL1(), guessAwserCallback);
			break;
		}
		// Every listened click ends here, so the dialog also closes after opening the web page or
		// the answer dialog, and its dismiss releases the player.
		if (isShowing()) {
			dismiss();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (isstarted) {
				mPlayer.seekTo(currenttime);
				mPlayer.start();
			} else {
				try {
					// 重置
					mPlayer.reset();
					// COL6 is used as the audio source.
					mPlayer.setDataSource(bInfo.getCOL6());
					// prepareAsync() loads the source off this thread.
					// Playback begins in onPrepared.
					mPlayer.prepareAsync();
				} catch (Exception e) {
					e.printStackTrace();
					// setDataSource can throw, for example an IOException; the failure is only
					// toasted and the toggle stays checked.
					ManagerToast.getMethod().showToastMethod(
							mContext.getString(R.string.playfalse),
							R.drawable.icon_error);
				}
			}
		} else {
			// If the player is still preparing, nothing is saved here, and onPrepared will see the
			// toggle unchecked and not start.
			if (mPlayer.isPlaying()) {
				currenttime = mPlayer.getCurrentPosition();
				mPlayer.pause();
			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer mPlayer) {
		// If the toggle was unchecked during preparation, playback does not start and isstarted
		// stays false, so the next check resets and prepares the source again.
		if (playtoogle.isChecked()) {
			mPlayer.start();
			isstarted = true;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Stops only a playing player, then releases it; the field keeps the released instance.
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			mPlayer.release();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Rewinds to the start and unchecks the toggle; the resulting onCheckedChanged call saves
		// nothing because the player is no longer playing, so the next check starts from 0.
		mPlayer.seekTo(0);
		currenttime = 0;
		playtoogle.setChecked(false);
	}
}
