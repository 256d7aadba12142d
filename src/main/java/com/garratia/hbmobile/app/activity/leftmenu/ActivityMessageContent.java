/*
 * Shows one message's date and text, taken from the extras that ActivityMessageCenter puts in its
 * intent. When the screen is created, it sends a status update of 1 for the message to the server.
 * readIntentExtras fills the fields that checkPageSafety copies into the views, so it must run
 * before checkPageSafety does.
 */
package com.garratia.hbmobile.app.activity.leftmenu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.util.ClickUtil;

/**
 * 消息内容
 */
public class ActivityMessageContent extends ActivityBase {

    private TitleBar titleBar;

    private String content;
    private String messageId;
    private String dateText;

    private TextView dateView;
    private TextView contentView;

    /**
     * Must run after setContentView, and after the extras are read, since it copies dateText and
     * content into the views.
     */
    private void checkPageSafety() {
        titleBar = (TitleBar) findViewById(R.id.mytitlebar);
        titleBar.setTitleBackGround(AppConfig.titleBackground);
        dateView = (TextView) findViewById(R.id.activity_messagecontent_datetitle);
        contentView = (TextView) findViewById(R.id.activity_messagecontent_content);

        titleBar.setleftClickListener(this);

        dateView.setText(dateText);
        contentView.setText(content);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Requires the intent to carry extras. The keys are the ones set in
        // ActivityMessageCenter.onItemClick.
        Bundle bundle = getIntent().getExtras();
        content = bundle.getString("messageContent");
        messageId = bundle.getString("messageId");
        dateText = bundle.getString("messagedate");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!ClickUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.title_left_btn:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagecontent);
        checkPageSafety();
        // The status update is sent after the views are filled, with this activity as the listener
        // for its response.
        HttpRequestManager.getInstance().updateMessageStatus(sessionId, messageId, "1", messageId, true, this);
    }
}
