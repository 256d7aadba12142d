/*
 * Shows a book item's details in a dialog with buttons to read it online or to make a guess.
 * showDialog fills the views from a BeanFansOneInfo and keeps both beans and the callback; onClick
 * uses them to open ActivityWebLoad with COL7 as the url or a DialogGuessAnswer with kind 2, then
 * dismisses the dialog.
 */
package com.garratia.hbmobile.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.ActivityWebLoad;
import com.garratia.hbmobile.app.bean.BeanAnswersInfo;
import com.garratia.hbmobile.app.bean.BeanFansOneInfo;
import com.garratia.hbmobile.app.myinterface.GuessAwserCallback;
import com.xxs.sdk.util.ImageLoadUtil;

public class DialogGuessRead extends Dialog implements View.OnClickListener {
	private Context mContext;
	private TextView zuozhe, chubanshe, date, yeshu, read, tuijian;
	private Button guess;
	private ImageView close, image;
	private BeanFansOneInfo bInfo;
	private BeanAnswersInfo bInfo2;
	private GuessAwserCallback guessAwserCallback;

	public DialogGuessRead(Context context) {
		super(context, R.style.customDialog);
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_guess_read, null);
		zuozhe = (TextView) view.findViewById(R.id.dialog_guessread_zuozhe);
		chubanshe = (TextView) view
				.findViewById(R.id.dialog_guessread_chubanshe);
		date = (TextView) view.findViewById(R.id.dialog_guessread_date);
		yeshu = (TextView) view.findViewById(R.id.dialog_guessread_yeshu);
		read = (TextView) view.findViewById(R.id.dialog_guessread_read);
		tuijian = (TextView) view.findViewById(R.id.dialog_guessread_reson);
		guess = (Button) view.findViewById(R.id.dialog_guessread_guess);
		close = (ImageView) view.findViewById(R.id.dialog_guessread_close);
		image = (ImageView) view.findViewById(R.id.dialog_guessread_iamge);
		guess.setOnClickListener(this);
		read.setOnClickListener(this);
		close.setOnClickListener(this);
		setContentView(view);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Must run before any click, since onClick reads bInfo and bInfo2; COL7 is not displayed but
	 * is kept for the read link. With lefttime 5 the guess button reads the guess label followed
	 * by "(5)". An already showing dialog is only refreshed.
	 */
	public void showDialog(BeanFansOneInfo bInfo, BeanAnswersInfo bInfo2,
			GuessAwserCallback callback, int lefttime) {
		guessAwserCallback = callback;
		this.bInfo = bInfo;
		this.bInfo2 = bInfo2;
		zuozhe.setText(bInfo.getCOL3());
		chubanshe.setText(bInfo.getCOL4());
		date.setText(bInfo.getCOL5());
		yeshu.setText(bInfo.getCOL6());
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
		case R.id.dialog_guessread_read:
			Intent it = new Intent(mContext, ActivityWebLoad.class);
			it.putExtra("title", mContext.getString(R.string.string_read_read));
			it.putExtra("type", "readonline");
			it.putExtra("url", bInfo.getCOL7());
			mContext.startActivity(it);
			break;

		case R.id.dialog_guessread_guess:
			// Kind 2 is passed along with the answers bean, the item's COL1 and the stored
			// callback.
			new DialogGuessAnswer(mContext).showDialog(2, bInfo2,
					bInfo.getCOL1(), guessAwserCallback);
			break;
		}
		// Every listened click ends by dismissing, including after launching the web page or the
		// answer dialog.
		if (isShowing()) {
			dismiss();
		}
	}
}
