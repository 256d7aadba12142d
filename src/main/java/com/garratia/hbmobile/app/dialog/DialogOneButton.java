/*
 * A modal message dialog shows a title, a text, one action button and an optional close icon.
 * showDialog fills the texts and saves a callback, a source type and an arbitrary object. The
 * button dismisses and then passes that type and object back to the callback; the close icon
 * dismisses without calling back. One instance can be shown again with new values, because each
 * call overwrites the saved state.
 */
package com.garratia.hbmobile.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.myinterface.DialogOneButtonCallback;

/**
 * 单按钮对话框
 *
 */
public class DialogOneButton extends Dialog implements View.OnClickListener {

	private Context mContext = null;
	private TextView titletext = null;
	private TextView contenttext = null;
	private Button button = null;
	private ImageButton close=null;

	private int fromtype;// 4、7 点击关闭时结束当前界面
	/**
	 * An opaque payload, returned unchanged to the callback together with fromtype.
	 */
	private Object object;

	private DialogOneButtonCallback callback;

	public DialogOneButton(Context context) {
		super(context, R.style.customDialog);
		this.mContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_onebutton, null);

		titletext = (TextView) view.findViewById(R.id.dialog_onebutton_title);
		contenttext = (TextView) view.findViewById(R.id.dialog_onebutton_content);
		button = (Button) view.findViewById(R.id.dialog_onebutton_button);
		close=(ImageButton)view.findViewById(R.id.dialog_onebutton_close);
		
		close.setOnClickListener(this);
		button.setOnClickListener(this);

		setContentView(view);// 将布局设置给Dialog

		setCanceledOnTouchOutside(false);// 点击外部Dialog不消失
	}

	/**
	 * 显示对话框
	 * @param title     标题内容
	 * @param content   提示内容
	 * @param button    按钮内容
	 * @param callback  回调
	 * @param fromtype  来源类型
	 * @param object    对象
	 * @param showclose 是否显示关闭按钮
	 */
	public void showDialog(String title, String content, String button,
			DialogOneButtonCallback callback, int fromtype, Object object, boolean showclose) {

		this.callback = callback;
		this.fromtype = fromtype;
		this.object = object;

		titletext.setText(title);
		contenttext.setText(content);
		this.button.setText(button);
		
		// Visibility is set on every call, so a reused dialog does not keep the previous choice.
		if(showclose){
			close.setVisibility(View.VISIBLE);
		}else{
			close.setVisibility(View.GONE);
		}	

		if (!isShowing()) {
			show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_onebutton_close:
			if (isShowing()) {
				dismiss();
			}
			// The dialog is already dismissed when the host finishes. Finishing needs an Activity
			// context; for these two types, any other context fails at the cast.
			if(fromtype==4||fromtype==7){
				((Activity) mContext).finish();
			}
			break;
		case R.id.dialog_onebutton_button:
			if (isShowing()) {
				dismiss();
			}
			// The callback is null-checked, so showing the dialog with a null callback makes the
			// button a plain close.
			if (callback != null) {
				callback.onDialogOneButtonClick(fromtype, object);
			}
			break;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
