/*
 * Collects a feedback message, shows a countdown of the characters left out of 120, and submits
 * the trimmed text under FEEDBACKID when the title bar's right button is tapped. The TextWatcher
 * callbacks store the current length in onTextChanged and update the counter in afterTextChanged.
 * The inherited HTTP callbacks show the network dialog before the request and hide it on success
 * or failure. A reply with code 200 clears the field; any other code shows the server's info text.
 */
package com.garratia.hbmobile.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.manage.ThreadManage;

public class ActivityFeedBack extends ActivityBase implements TextWatcher {
	private EditText feedcontent;
	private TextView feednumber;
	private static String LOG_TAG = ActivityFeedBack.class.getName();
	private TitleBar mTitllebar;
	private String FEEDBACKID = LOG_TAG + "feedback";
	/**
	 * The counter shows MAX_LENGTH minus the current length; for example, 45 characters typed
	 * shows 75.
	 */
	private static final int MAX_LENGTH = 120;
	/**
	 * Written in onTextChanged and read in afterTextChanged, which runs after it for the same
	 * edit.
	 */
	private int reslength;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		findViewMethod();
	}

	private void findViewMethod() {
		mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
		feedcontent = (EditText) findViewById(R.id.activity_feedback_content);
		feednumber = (TextView) findViewById(R.id.activity_feedback_number);
		feednumber.setText(MAX_LENGTH + "");
		mTitllebar.setleftClickListener(this);
		mTitllebar.setRightClickListener(this);
		feedcontent.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_btn:
			// Text made only of whitespace trims to empty and is rejected before any request is
			// sent.
			if (TextUtils.isEmpty(feedcontent.getText().toString().trim())) {
				ManagerToast.getMethod().showToastMethod(
						getResources().getString(
								R.string.string_feedback_notnull),
						R.drawable.icon_error);
				return;
			}
			HttpClintClass.getMethod()
					.getFeedBackMethod(sid,
							feedcontent.getText().toString().trim(), FEEDBACKID,
							true, this);
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Uses the whole field length rather than the count argument, so pasted or deleted ranges
		// are counted correctly.
		reslength = feedcontent.getText().length();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The toast fires only when the length is exactly 120 (counter 0), not on later edits that
		// leave it above or below.
		if (reslength == MAX_LENGTH) {
			ManagerToast.getMethod().showToastMethod(
					getResources().getString(R.string.arrive_maxlength));
		}
		feednumber.setText((MAX_LENGTH - reslength) + "");
	}

	@Override
	public void preExecuteHttp(String threadId) {
		super.preExecuteHttp(threadId);
		netdialog.showDialog(threadId);
	}

	@Override
	public void succedExecuteHttp(String threadId, String result) {
		super.succedExecuteHttp(threadId, result);
		netdialog.hidDialog();
		// Parsed with fastjson; a missing code reads as 0 through getIntValue and falls into the
		// error branch.
		JSONObject obj = JSONObject.parseObject(result);
		if (obj.getIntValue("code") == 200) {
			// Clearing the field triggers the watcher again, which resets the counter to 120.
			feedcontent.setText("");
			ManagerToast.getMethod().showToastMethod("反馈成功",
					R.drawable.icon_ensure_small_pressed);
		} else {
			ManagerToast.getMethod().showToastMethod(obj.getString("info"),
					R.drawable.icon_error);
		}

	}

	@Override
	public void failExecuteHttp(String threadId, int code,
			Exception e) {
		super.failExecuteHttp(threadId, code, e);
		netdialog.hidDialog();
		ManagerToast.getMethod().showToastMethod(e.getMessage(),
				R.drawable.icon_error);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the request registered under FEEDBACKID when the screen is destroyed.
		ThreadManage.getMethod().removeHttpThread(FEEDBACKID);
	}

}
