/*
 * Modal prize dialog that shows how many coins were won and offers viewing the wallet or sharing.
 * showDialog stores the coin count, chance type and aid, then derives isbig from the chance type.
 * It sets the title, the content text and the visibility of the view button from those values,
 * then shows the dialog. onClick later reads the same fields to pick the screen or share dialog,
 * so showDialog must run before any button can be used.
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
import com.garratia.hbmobile.app.activity.ActivityFluxWallet;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;

/**
 * @title 大转盘，红包，积分改版后的弹出框
 */
public class DialogBigwheelCorn extends Dialog implements View.OnClickListener
{
	private TextView title;
	private TextView content;
	private ImageView close;
	private Button look;
	private Button shared;
	private Context mContext;
	/**
	 * Kept so the share branch can pass it to the big-packet share dialog.
	 */
	private int chancetype;
	private int corns;
	private String aid;
	private boolean isbig;

	/**
	 * 初始化方法
	 * 
	 */
	public DialogBigwheelCorn(Context context)
	{
		super(context, R.style.customDialog);
		this.mContext = context;
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bigwheel_corn, null);
		title = (TextView) view.findViewById(R.id.dialog_bigwhell_title);
		content = (TextView) view.findViewById(R.id.dialog_bigwhell_content);
		close = (ImageView) view.findViewById(R.id.dialog_bigwhell_close);
		look = (Button) view.findViewById(R.id.dialog_bigwhell_look);
		shared = (Button) view.findViewById(R.id.dialog_bigwhell_shared);
		close.setOnClickListener(this);
		look.setOnClickListener(this);
		shared.setOnClickListener(this);
		setContentView(view);
		setCanceledOnTouchOutside(false);
	}

	/** 修改弹出框内容 **/
	public void showDialog(int corns, int chancetype, String aid)
	{
		this.chancetype = chancetype;
		this.aid = aid;
		// Only chance types 1 and 2 take the isbig path; for example 3 or 0 take the other branch.
		if (chancetype == 1 || chancetype == 2)
		{
			isbig = true;
		}
		else
		{
			isbig = false;
		}
		this.corns = corns;
		if (isbig)
		{
			// On the isbig path the content text depends on whether coins were won. On the other
			// path the content is fixed and only the title and button change.
			if (corns > 0)
			{
				content.setText("亲，剩余的流量币红包赶快分享给你的好友吧！！！");
				look.setVisibility(View.VISIBLE);
				title.setText("恭喜中奖\n获得" + this.corns + "个流量币");
			}
			else
			{
				content.setText("感谢您参与流量多分享活动，您还可通过其他渠道分享获得抢红包机会（每日每个分享渠道限一次）");
				// With no coins won there is nothing to view, so the view button is removed from
				// the layout.
				look.setVisibility(View.GONE);
				title.setText("感谢参与\n再接再厉");
			}
		}
		else
		{
			content.setText("感谢您参与流量多分享活动，您还可通过其他渠道分享获得抢红包机会（每日每个分享渠道限一次）");
			if (corns > 0)
			{
				look.setVisibility(View.VISIBLE);
				title.setText("恭喜中奖\n获得" + this.corns + "个流量币");
			}
			else
			{
				look.setVisibility(View.GONE);
				title.setText("感谢参与\n再接再厉");
			}
		}
		// A second call while the dialog is visible only refreshes the texts and does not show it
		// again.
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
		// 查看
		case R.id.dialog_bigwhell_look:
			if (isShowing())
			{
				dismiss();
			}
			Intent intent = new Intent(mContext, ActivityFluxWallet.class);
			intent.putExtra("notifyType", 7);
			// The coin count is sent as a string extra, for example "5" rather than the int 5.
			intent.putExtra("corn", "" + corns);
			// A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity;
			// CLEAR_TOP reuses an existing wallet screen and drops anything above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			break;

		case R.id.dialog_bigwhell_shared:
			// isbig chooses the share variant: the big-packet one gets the chance type and aid,
			// the other gets the phone number.
			if (isbig)
			{
				ManagerDialog.getMethod().showSharedBigPackgetDialog(mContext, 6, StaticClassContent.getSid(),
						chancetype, aid, "好友分享");
			}
			else
			{
				ManagerDialog.getMethod().showSharedDialog(mContext, 1, StaticClassContent.getSid(),
						StaticClassContent.getPhoneNumber(), "好友分享");
			}
			break;
		}
		// The close icon has no case of its own and reaches only this step, which ends every click
		// with a dismissal.
		if (isShowing())
		{
			dismiss();
		}
	}
}
