package com.garratia.hbmobile.app.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.bean.BeanFansOneInfo;
import com.garratia.hbmobile.app.manager.ManagerToast;

/**
 * Plays the video of a video earn task (extra "bInfo", a BeanFansOneInfo: COL6 is the video url,
 * COL1 the task id). It always returns RESULT_OK with "cid" = COL1 and "isover": true once the
 * video has played to its end, false when the user left before (back key, fling) or it could not
 * be played. ActivityFluxEarn reports that to the server for its request code 1.
 */
public class ActivityVideoPlay extends ActivityBase implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	private VideoView videoView;
	private BeanFansOneInfo bInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videoplay);
		// Until the video ends, leaving the screen counts as not watched.
		setResultMethod(false);
		videoView = (VideoView) findViewById(R.id.activity_videoplay_videoview);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		if (TextUtils.isEmpty(bInfo.getCOL6())) {
			playFalseMethod();
			return;
		}
		videoView.setVideoURI(Uri.parse(bInfo.getCOL6()));
		videoView.start();
	}

	@Override
	protected void getBundleMethod() {
		super.getBundleMethod();
		bInfo = getIntent().getExtras().getParcelable("bInfo");
	}

	/** 返回观看结果 */
	private void setResultMethod(boolean isover) {
		Intent intent = new Intent();
		intent.putExtra("isover", isover);
		intent.putExtra("cid", bInfo.getCOL1());
		setResult(RESULT_OK, intent);
	}

	private void playFalseMethod() {
		ManagerToast.getMethod().showToastMethod(getString(R.string.playfalse), R.drawable.icon_error);
		finish();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// 播放完成
		setResultMethod(true);
		finish();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		playFalseMethod();
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		videoView.stopPlayback();
	}
}
