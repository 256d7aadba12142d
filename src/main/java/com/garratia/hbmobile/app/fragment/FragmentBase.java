/*
 * Sets up the shared state and empty callback defaults that the flux fragments build on. In
 * onCreate it caches the host activity, resolves sid and phone number, registers with
 * XFragmentManager, and then builds the two network dialogs on that activity. The order matters:
 * mActivity must be set before intLoadDialog, because both dialog constructors receive it. The
 * click, item-click, checked-change and HTTP callbacks are empty, so subclasses override only the
 * ones they use. Subclasses that override getArgumentMethod run during onCreate, before any view
 * exists.
 */
package com.garratia.hbmobile.app.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garratia.hbmobile.app.dialog.NetworkAnimDialog;
import com.garratia.hbmobile.app.dialog.NetworkCongestionDialog;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.xxs.sdk.manage.XFragmentManager;
import com.xxs.sdk.myinterface.XHttpCallBack;

public class FragmentBase extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, XHttpCallBack, CompoundButton.OnCheckedChangeListener {
	/**
	 * 手机号码
	 */
	protected String phonenumber;
	/**
	 * sid码
	 */
	protected String sid;

	/**
	 * 网络动画
	 */
	protected NetworkCongestionDialog loding;
	protected NetworkAnimDialog netanimdialog;

	/**
	 * 当前activity
	 */
	protected Activity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first because intLoadDialog passes it to both dialog constructors.
		this.mActivity = getActivity();
		getArgumentMethod();
		XFragmentManager.addFragment(this);
		intLoadDialog();
	}

	/**
	 * Each key falls back on its own, so a bundle holding "sid" but no "phonenumber" still takes
	 * the phone number from StaticClassContent. With no bundle at all, both values come from
	 * StaticClassContent. Subclasses override this and call super first.
	 */
	protected void getArgumentMethod() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey("sid")) {
				this.sid = bundle.getString("sid");
			} else {
				this.sid = StaticClassContent.getSid();
			}
			if (bundle.containsKey("phonenumber")) {
				this.phonenumber = bundle.getString("phonenumber");
			} else {
				this.phonenumber = StaticClassContent.getPhoneNumber();
			}
		} else {
			this.sid = StaticClassContent.getSid();
			this.phonenumber = StaticClassContent.getPhoneNumber();
		}
	}

	/**
	 * 初始化动画
	 */
	private void intLoadDialog() {
		loding = new NetworkCongestionDialog(mActivity);
		netanimdialog = new NetworkAnimDialog(mActivity);
	}

	/**
	 * 设置EditText错误信息提示
	 * 
	 * @param tv
	 *            具体EditText
	 * @param errorstring
	 *            具体错误提示
	 */
	protected void setErrorMethod(TextView tv, String errorstring) {
		// API 11 and later get white error text, while older versions get black. In both cases
		// focus then moves to the field.
		if (Build.VERSION.SDK_INT >= 11) {
			tv.setError(Html.fromHtml("<font color=#FFFFFF>" + errorstring
					+ "</font>"));
		} else {
			tv.setError(Html.fromHtml("<font color=#000000>" + errorstring
					+ "</font>"));
		}
		tv.requestFocus();
	}

	/**
	 * This and the callbacks below do nothing here, so a subclass can override only the events it
	 * handles.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void preExecuteHttp(String threadname) {

	}

	@Override
	public void succedExecuteHttp(String threadname, String result) {

	}

	@Override
	public void failExecuteHttp(String threadname, int status, Exception e) {

	}

	@Override
	public void cancleExecuteHttp(String threadname) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	@Override
	public void onClick(View v) {

	}

}
