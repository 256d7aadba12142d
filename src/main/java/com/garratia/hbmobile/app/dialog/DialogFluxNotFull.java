/*
 * Dialog that tells the user how few coins remain and offers to earn or recharge. The constructor
 * builds the message once from StaticClassContent.leftcorn, and showDialog only makes the dialog
 * visible. Each button closes the dialog, and the two action buttons first start their activity.
 */
package com.garratia.hbmobile.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.ActivityFluxEarn;
import com.garratia.hbmobile.app.activity.ActivityFluxRecharge;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.xxs.sdk.util.MathUtil;

/**
 * @title 自定义弹出框，显示流量不足请充值及充值流程
 */
public class DialogFluxNotFull extends Dialog implements View.OnClickListener {

	private Button button01, button02;
	private ImageButton close;
	private TextView content;
	private Context mContext;

	/**
	 * 初始化方法
	 * 
	 */
	public DialogFluxNotFull(Context context) {
		super(context, R.style.customDialog);
		// 布局界面
		this.mContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_fluxnotfull, null);
		button01 = (Button) view
				.findViewById(R.id.dialog_fluxnotfull_button01);
		button02 = (Button) view
				.findViewById(R.id.dialog_fluxnotfull_button02);
		close = (ImageButton) view.findViewById(R.id.dialog_fluxnotfull_close);
		content = (TextView) view.findViewById(R.id.dialog_fluxnotfull_content);
		// The amount is read here, once, and passed to MathUtil.saveLongPointMethod with 2. A
		// later change to leftcorn is not shown unless a new dialog is built.
		content.setText("亲.您仅剩余"
				+ MathUtil.saveLongPointMethod(
						StaticClassContent.leftcorn, 2) + "个流量币");
		// 注册点击事件
		close.setOnClickListener(this);
		button01.setOnClickListener(this);
		button02.setOnClickListener(this);
		setContentView(view);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Does not refresh the amount text; it only shows the dialog if it is hidden.
	 */
	public void showDialog() {
		if (!isShowing())
			show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_fluxnotfull_close:
			if (isShowing())
				dismiss();
			break;
		// 去赚钱
		case R.id.dialog_fluxnotfull_button01:
			// The activity is started before the dialog is dismissed, which is the same order as
			// the recharge case.
			Intent intent01 = new Intent(mContext, ActivityFluxEarn.class);
			mContext.startActivity(intent01);
			if (isShowing())
				dismiss();
			break;
		// 去充值
		case R.id.dialog_fluxnotfull_button02:
			Intent intent02 = new Intent(mContext, ActivityFluxRecharge.class);
			mContext.startActivity(intent02);
			if (isShowing())
				dismiss();
			break;
		}
	}
}
