/*
 * Dialog that presents a game's details, rating and image from a BeanFansOneInfo. It offers a
 * download link and a button that opens DialogGuessAnswer for the question in a BeanAnswersInfo.
 * showDialog sets both beans and the callback before showing, and onClick depends on them. Every
 * click ends by dismissing this dialog.
 */
package com.garratia.hbmobile.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.bean.BeanAnswersInfo;
import com.garratia.hbmobile.app.bean.BeanFansOneInfo;
import com.garratia.hbmobile.app.myinterface.GuessAwserCallback;
import com.xxs.sdk.util.ImageLoadUtil;

/**
 * @title 游戏类型的问题拆开红包弹出框
 */
public class DialogGuessGames extends Dialog implements View.OnClickListener
{

	private TextView name;
	private TextView type;
	private TextView size;
	private TextView version;
	private TextView down;
	private TextView tuijian;
	private Button guess;
	private Context mContext;
	private ImageView close;
	private ImageView image;
	private RatingBar ratingBar;
	private GuessAwserCallback guessAwserCallback;
	private BeanFansOneInfo bInfo;
	private BeanAnswersInfo bInfo2;

	/**
	 * 初始化方法
	 * 
	 */
	public DialogGuessGames(Context context)
	{
		super(context, R.style.customDialog);
		// 布局界面
		this.mContext = context;
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_guess_game, null);
		name = (TextView) view.findViewById(R.id.dialog_guessgame_name);
		type = (TextView) view.findViewById(R.id.dialog_guessgame_type);
		size = (TextView) view.findViewById(R.id.dialog_guessgame_size);
		version = (TextView) view.findViewById(R.id.dialog_guessgame_version);
		down = (TextView) view.findViewById(R.id.dialog_guessgame_down);
		tuijian = (TextView) view.findViewById(R.id.dialog_guessgame_reson);
		guess = (Button) view.findViewById(R.id.dialog_guessgame_guess);
		image = (ImageView) view.findViewById(R.id.dialog_guessgame_iamge);
		close = (ImageView) view.findViewById(R.id.dialog_guessgame_close);
		ratingBar = (RatingBar) view.findViewById(R.id.dialog_guessgame_ratingbar);
		// 注册点击事件
		close.setOnClickListener(this);
		down.setOnClickListener(this);
		guess.setOnClickListener(this);
		setContentView(view);
		setCanceledOnTouchOutside(false);
	}

	/** 修改弹出框内容 **/
	public void showDialog(BeanFansOneInfo bInfo, BeanAnswersInfo bInfo2,
			GuessAwserCallback guessAwserCallback, int lefttime)
	{
		this.guessAwserCallback = guessAwserCallback;
		this.bInfo = bInfo;
		this.bInfo2 = bInfo2;
		name.setText(bInfo.getCOL2());
		type.setText(bInfo.getCOL3());
		size.setText(bInfo.getCOL4());
		version.setText(bInfo.getCOL5());
		tuijian.setText(bInfo.getCOL7());
		// APPSCORE must be a numeric string, for example "4.5" gives 4.5 stars. A null or
		// non-numeric value makes Float.valueOf throw before the dialog is shown.
		ratingBar.setRating(Float.valueOf(bInfo.getAPPSCORE()));
		// 加载图片
		ImageLoadUtil.getMethod().loadImageMethod(image, bInfo.getCOL8(), R.drawable.icon_guess_image_empty,
				R.drawable.icon_guess_image_loading, R.drawable.icon_guess_image_error);
		// The remaining time appears only in the button label and is not counted down in this
		// class.
		guess.setText(mContext.getString(R.string.string_guess_guess) + "(" + lefttime + ")");
		if (!isShowing())
		{
			show();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 下载游戏
		case R.id.dialog_guessgame_down:
			String url = bInfo.getCOL6();
			// ACTION_VIEW lets the system choose an app for the COL6 link; if no app handles it,
			// startActivity throws ActivityNotFoundException.
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			mContext.startActivity(it);
			break;

		// 开始答题
		case R.id.dialog_guessgame_guess:
			// fansType 4 selects the game label in DialogGuessAnswer's title, and COL1 is passed
			// on as the cid.
			new DialogGuessAnswer(mContext).showDialog(4, bInfo2, bInfo.getCOL1(), guessAwserCallback);
			break;
		}
		// Download, answer and the close icon, which has no case, all finish by closing this
		// dialog.
		if (isShowing())
		{
			dismiss();
		}
	}
}
