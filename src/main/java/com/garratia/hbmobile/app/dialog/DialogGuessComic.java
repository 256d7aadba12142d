/*
 * Dialog that presents a comic's details and image from a BeanFansOneInfo. It offers online
 * viewing and a button that opens DialogGuessAnswer for the question in a BeanAnswersInfo.
 * showDialog sets both beans and the callback, so it must run before any click. Every click,
 * including close, ends by dismissing this dialog. The answer dialog then runs on its own and
 * reports through the same callback.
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

/**
 * @title 漫画类型的问题拆开红包弹出框
 */
public class DialogGuessComic extends Dialog implements View.OnClickListener
{

	private TextView name;
	private TextView zuozhe;
	private TextView size;
	private TextView date;
	private TextView liulan;
	private TextView tuijian;
	private Button guess;
	private Context mContext;
	private ImageView close;
	private ImageView image;
	private GuessAwserCallback guessAwserCallback;
	private BeanFansOneInfo bInfo;
	private BeanAnswersInfo bInfo2;

	/**
	 * 初始化方法
	 * 
	 */
	public DialogGuessComic(Context context)
	{
		super(context, R.style.customDialog);
		// 布局界面
		this.mContext = context;
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_guess_comic, null);
		name = (TextView) view.findViewById(R.id.dialog_guesscomic_name);
		zuozhe = (TextView) view.findViewById(R.id.dialog_guesscomic_zuozhe);
		size = (TextView) view.findViewById(R.id.dialog_guesscomic_size);
		date = (TextView) view.findViewById(R.id.dialog_guesscomic_date);
		liulan = (TextView) view.findViewById(R.id.dialog_guesscomic_liulan);
		tuijian = (TextView) view.findViewById(R.id.dialog_guesscomic_reson);
		guess = (Button) view.findViewById(R.id.dialog_guesscomic_guess);
		close = (ImageView) view.findViewById(R.id.dialog_guesscomic_close);
		image = (ImageView) view.findViewById(R.id.dialog_guesscomic_iamge);
		// 注册点击事件
		close.setOnClickListener(this);
		liulan.setOnClickListener(this);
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
		zuozhe.setText(bInfo.getCOL3());
		size.setText(bInfo.getCOL4());
		date.setText(bInfo.getCOL5());
		tuijian.setText(bInfo.getCOL7());
		// 加载图片
		ImageLoadUtil.getMethod().loadImageMethod(image, bInfo.getCOL8(), R.drawable.icon_guess_image_empty,
				R.drawable.icon_guess_image_loading, R.drawable.icon_guess_image_error);
		// lefttime is only written into the button label here; nothing in this class updates it
		// afterwards.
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
		// 在线浏览
		case R.id.dialog_guesscomic_liulan:
			// COL6 is the page loaded by ActivityWebLoad, with type "lookonline" and the comic
			// viewing title.
			Intent it = new Intent(mContext, ActivityWebLoad.class);
			it.putExtra("title", mContext.getString(R.string.string_comic_liulan));
			it.putExtra("type", "lookonline");
			it.putExtra("url", bInfo.getCOL6());
			mContext.startActivity(it);
			break;

		// 开始答题
		case R.id.dialog_guesscomic_guess:
			// fansType 5 selects the comic label in DialogGuessAnswer's title, and COL1 is passed
			// as the cid reported back in the callback.
			new DialogGuessAnswer(mContext).showDialog(5, bInfo2, bInfo.getCOL1(), guessAwserCallback);
			break;
		}
		// Both actions, and the close icon, which has no case, end here, so this dialog never
		// stays open behind the next screen.
		if (isShowing())
		{
			dismiss();
		}
	}

}
