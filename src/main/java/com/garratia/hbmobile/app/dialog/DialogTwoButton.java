/*
 * A modal confirm dialog shows a title, a text, two action buttons and an optional close icon.
 * showDialog stores a callback, a source type and an object. The type also sets back-key
 * cancelling and special close and button behaviour. Each button passes the type and object to its
 * own callback method. One instance can be reused, because every call resets the texts, the
 * cancelable state and the close visibility.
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
import com.garratia.hbmobile.app.myinterface.DialogTwoButtonCallback;

/**
 * 两按钮对话框
 *
 */
public class DialogTwoButton extends Dialog implements View.OnClickListener {

	private Context mContext = null;
	private TextView titletext = null;
	private TextView contenttext = null;
	private Button button01 = null;
	private Button button02=null;
	private ImageButton close=null;

	private int fromtype;// 10、12、13、14、16 不可取消；12 点击关闭时结束当前界面；16 点击按钮1不关闭对话框
	/**
	 * An opaque payload, returned unchanged to both callback methods.
	 */
	private Object object;

	private DialogTwoButtonCallback callback;

	public DialogTwoButton(Context context) {
		super(context, R.style.customDialog);
		this.mContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_twobutton, null);

		titletext = (TextView) view.findViewById(R.id.dialog_twobutton_title);
		contenttext = (TextView) view.findViewById(R.id.dialog_twobutton_content);
		button01 = (Button) view.findViewById(R.id.dialog_twobutton_button01);
		button02=(Button) view.findViewById(R.id.dialog_twobutton_button02);
		close=(ImageButton)view.findViewById(R.id.dialog_twobutton_close);
		
		close.setOnClickListener(this);
		button01.setOnClickListener(this);
		button02.setOnClickListener(this);

		setContentView(view);// 将布局设置给Dialog

		// Outside touches do not dismiss the dialog; showDialog sets back-key cancelling per type.
		setCanceledOnTouchOutside(false);// 点击外部Dialog不消失
	}

	/**
	 * 显示对话框
	 * @param title     标题内容
	 * @param content   提示内容
	 * @param button01  按钮1名称
	 * @param button02  按钮2名称
	 * @param callback  回调
	 * @param fromtype  来源类型
	 * @param object    对象
	 * @param showclose 是否显示关闭按钮
	 */
	public void showDialog(String title, String content, String button01, String button02,
			DialogTwoButtonCallback callback, int fromtype, Object object, boolean showclose) {

		this.callback = callback;
		this.fromtype = fromtype;
		this.object = object;

		titletext.setText(title);
		contenttext.setText(content);
		this.button01.setText(button01);
		this.button02.setText(button02);
		
		// Cancelable is turned off for these types and turned back on for every other type,
		// so a reused instance follows the type of the current show.
		if(fromtype==10||fromtype==12||fromtype==13||fromtype==14||fromtype==16){
			setCancelable(false);
		}else{
			setCancelable(true);
		}	
		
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
		case R.id.dialog_twobutton_close:
			// Type 12 finishes the host activity before dismissing, which needs an Activity
			// context for the cast. Every type only dismisses here and never calls back.
			if (fromtype==12) {
				((Activity) mContext).finish();
			}
			if (isShowing()) {
				dismiss();
			}
			break;
		case R.id.dialog_twobutton_button01:
			// For type 16 the dialog stays up while callback 01 runs, so closing it is left to the
			// caller.
			if(fromtype!=16){
				if (isShowing()) {
					dismiss();
				}
			}
			if (callback != null) {
				callback.onDialogTwoButtonClick01(fromtype, object);
			}
			break;
		case R.id.dialog_twobutton_button02:
			// Button 02 dismisses first for every type and then calls back.
			if (isShowing()) {
				dismiss();
			}
			if (callback != null) {
				callback.onDialogTwoButtonClick02(fromtype, object);
			}
			break;
		}
	}
}
