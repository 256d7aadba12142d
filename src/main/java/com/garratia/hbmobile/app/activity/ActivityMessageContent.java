/*
 * Displays one message's date and content, taken from the launching intent. When created, it sends
 * a log-deal request for that message with the value "1", using the message id itself as the
 * request tag.
 */
package com.garratia.hbmobile.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.TitleBar;

public class ActivityMessageContent extends ActivityBase {

	private TitleBar mTitllebar;
	private String messageContent;
	private TextView textcontent;
	private String messageId;
	private String messagedate;
	private TextView textDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagecontent);
		findViewMethod();
		HttpClintClass.getMethod().getLogDealMethod(sid, messageId, "1",
				messageId, true, this);
	}

	/**
	 * Fills the fields that findViewMethod copies into the TextViews only once, so these values
	 * must be set before findViewMethod runs.
	 */
	@Override
	protected void getBundleMethod() {
		super.getBundleMethod();
		Bundle bundle = getIntent().getExtras();
		messageContent = bundle.getString("messageContent");
		messageId = bundle.getString("messageId");
		messagedate = bundle.getString("messagedate");
	}

	/** 初始化控件 **/
	private void findViewMethod() {
		mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
		textDate = (TextView) findViewById(R.id.activity_messagecontent_datetitle);
		textcontent = (TextView) findViewById(R.id.activity_messagecontent_content);
		mTitllebar.setleftClickListener(this);
		// The texts are set once from the extras; later changes to the fields do not update the
		// views.
		textDate.setText(messagedate);
		textcontent.setText(messageContent);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;

		default:
			break;
		}
	}
}
