/*
 * Timed quiz dialog that reports its outcome through GuessAwserCallback with a code. showDialog
 * loads a question, splits its options on '|' and adds one radio button per option, using a
 * separate layout for the correct one. It then starts a timer whose ticks rewrite the title.
 * Picking an option locks every button and posts a message that, one second later, reports 1 for
 * right or 2 for wrong and dismisses. Closing reports 4 and timing out reports 3. The callback and
 * bInfo are only set in showDialog, so it must be called before any click or tick.
 */
package com.garratia.hbmobile.app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.bean.BeanAnswersInfo;
import com.garratia.hbmobile.app.myinterface.GuessAwserCallback;
import com.xxs.sdk.myinterface.MyTimerInterCallback;
import com.xxs.sdk.util.MyTimerUtil;
import com.xxs.sdk.util.TransformUtil;

import java.util.ArrayList;

/**
 * @title 对答题界面图标变换之后的猜题弹出框
 */
public class DialogGuessAnswer extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		MyTimerInterCallback
{

	private TextView dialogtitle;
	private TextView prombletitle, prombletype;
	private RadioGroup radioGroup;
	/**
	 * -1 marks no choice yet or an answer missing from the options. If rightanswer stays -1, any
	 * chosen index of 0 or more counts as wrong.
	 */
	private int chooseanswer = -1, rightanswer = -1;
	private ArrayList<String> answerarray = new ArrayList<String>();
	private TextView promblejeishi;
	private BeanAnswersInfo bInfo;
	private String cid;
	private LinearLayout promblerightlay;
	private ImageView close;
	private int fansType;
	private GuessAwserCallback guessAwserCallback;

	/**
	 * Message 0 reports code 1 and message 1 reports code 2. Each then dismisses, which also
	 * cancels the timer.
	 */
	@SuppressLint("HandlerLeak")
	private Handler sendAnswerHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				guessAwserCallback.onGuessCallBack(fansType, 1, cid, bInfo.getID());
				break;
			case 1:
				guessAwserCallback.onGuessCallBack(fansType, 2, cid, bInfo.getID());
				break;
			default:
				break;
			}
			if (isShowing())
			{
				dismiss();
			}
		};
	};

	/** 计时器 **/
	private MyTimerUtil myTimer = new MyTimerUtil(30000, 1000, this);

	/**
	 * 初始化方法
	 * 
	 */
	public DialogGuessAnswer(Context context)
	{
		super(context, R.style.customDialog);
		// 布局界面
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_guess_answer, null);
		dialogtitle = (TextView) view.findViewById(R.id.dialog_guessanswer_title);
		prombletitle = (TextView) view.findViewById(R.id.dialog_guessanswer_prombole_title);
		radioGroup = (RadioGroup) view.findViewById(R.id.dialog_guessanswer_prombole_choosegroup);

		prombletype = (TextView) view.findViewById(R.id.dialog_guessanswer_prombole_type);
		promblejeishi = (TextView) view.findViewById(R.id.dialog_guessanswer_prombole_jieshi);
		promblerightlay = (LinearLayout) view.findViewById(R.id.dialog_guessanswer_prombole_rightlay);
		close = (ImageView) view.findViewById(R.id.dialog_guessanswer_close);
		// 注册点击事件
		close.setOnClickListener(this);
		setContentView(view);
		// With cancelling disabled, the dialog is left only through the close icon, an answer or
		// the timeout, and each of these reports a code.
		setCancelable(false);
	}

	/** 设置标题,倒计时也只在此处设置 **/
	public void showDialog(int fansType, BeanAnswersInfo bInfo, String cid,
			GuessAwserCallback guessAwserCallback)
	{
		this.bInfo = bInfo;
		this.cid = cid;
		myTimer.start();
		this.fansType = fansType;
		this.guessAwserCallback = guessAwserCallback;
		// The first title shows 30, matching the 30000 passed to the timer.
		setTitleMethod(30);
		prombletitle.setText(this.bInfo.getTOPICNAME());
		promblejeishi.setText(this.bInfo.getPROMPT());
		radioGroup.setOnCheckedChangeListener(this);
		// Clearing both the list and the group lets the dialog be reused without options from the
		// previous question building up.
		answerarray.clear();
		radioGroup.removeAllViews();
		for (String answer : this.bInfo.getOPTIONS().split("\\|"))
		{
			answerarray.add(answer);
		}
		// Exact string match: options "A|B|C" with answer "B" give index 1.
		rightanswer = answerarray.indexOf(this.bInfo.getANSWER());
		// 排列选项
		for (int i = 0; i < answerarray.size(); i++)
		{
			// 为正确答案
			if (rightanswer == i)
			{
				RadioButton radionbutton = (RadioButton) LayoutInflater.from(getContext()).inflate(
						R.layout.radio_answerright_choose, null);
				radionbutton.setText(answerarray.get(i));
				radionbutton.setPadding(0, TransformUtil.dip2px(10), 0, 0);
				radioGroup.addView(radionbutton);
			}
			// 错误答案
			else
			{
				RadioButton radionbutton = (RadioButton) LayoutInflater.from(getContext()).inflate(
						R.layout.radio_answererror_choose, null);
				radionbutton.setPadding(0, TransformUtil.dip2px(10), 0, 0);
				radionbutton.setText(answerarray.get(i));
				radioGroup.addView(radionbutton);
			}
		}
		if (!isShowing())
		{
			show();
		}

	}

	/** 设置title文字,显示时间 **/
	private void setTitleMethod(long lefttime)
	{
		// fansType values 1 to 6 pick the label; any other value leaves the title text unchanged.
		switch (fansType)
		{
		case 1:
			dialogtitle.setText(getContext().getString(R.string.string_fluxearn_video) + "(" + lefttime + "S)");
			break;
		case 2:
			dialogtitle.setText(getContext().getString(R.string.string_fluxearn_read) + "(" + lefttime + "S)");
			break;
		case 3:
			dialogtitle.setText(getContext().getString(R.string.string_fluxearn_music) + "(" + lefttime + "S)");
			break;
		case 4:
			dialogtitle.setText(getContext().getString(R.string.string_fluxearn_game) + "(" + lefttime + "S)");
			break;
		case 5:
			dialogtitle.setText(getContext().getString(R.string.string_fluxearn_comic) + "(" + lefttime + "S)");
			break;
		case 6:
			dialogtitle.setText(getContext().getString(R.string.string_fluxearn_service) + "(" + lefttime + "S)");
			break;
		}
	}

	@Override
	public void dismiss()
	{
		// Every exit path passes through here, so the timer is cancelled and no tick rewrites a
		// closed dialog.
		super.dismiss();
		myTimer.cancel();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.dialog_guessanswer_close:
			// Drops a pending answer message, so closing right after choosing reports only 4 and
			// not also 1 or 2.
			sendAnswerHandler.removeCallbacksAndMessages(null);
			guessAwserCallback.onGuessCallBack(fansType, 4, cid, bInfo.getID());
			break;
		}
		if (isShowing())
		{
			dismiss();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (group.getId())
		{
		case R.id.dialog_guessanswer_prombole_choosegroup:
			// Disabling every child stops a second choice from posting another message; the loop
			// also records the index of the checked child.
			for (int i = 0; i < group.getChildCount(); i++)
			{
				group.getChildAt(i).setFocusable(false);
				group.getChildAt(i).setClickable(false);
				if (((RadioButton) group.getChildAt(i)).isChecked())
				{
					chooseanswer = i;
				}
			}
			// 选择正确
			if (chooseanswer == rightanswer)
			{
				prombletype.setText(getContext().getString(R.string.right));
				prombletype.setTextColor(getContext().getResources().getColor(R.color.themecolor));
				// The one-second delay leaves the right or wrong mark and the explanation area on
				// screen before reporting.
				sendAnswerHandler.sendEmptyMessageDelayed(0, 1000);
			}
			// 选择错误
			else
			{
				prombletype.setText(getContext().getString(R.string.error));
				prombletype.setTextColor(getContext().getResources().getColor(R.color.hongse));
				sendAnswerHandler.sendEmptyMessageDelayed(1, 1000);
			}
			promblerightlay.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void timerLeft(long lefttime)
	{
		setTitleMethod(lefttime);
	}

	@Override
	public void timerFinish()
	{
		// Removes any pending answer message first, so a choice made just before timeout is not
		// also reported.
		sendAnswerHandler.removeCallbacksAndMessages(null);
		if (isShowing())
		{
			dismiss();
		}
		myTimer.cancel();
		guessAwserCallback.onGuessCallBack(fansType, 3, cid, bInfo.getID());
	}

	@Override
	public void timerCancle()
	{
		
	}
}
