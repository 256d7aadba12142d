/*
 * Lets the user type feedback and submit it from the title bar's right button. A TextWatcher keeps
 * a counter of remaining characters out of 120 and toasts when the length reaches exactly 120.
 * Sending shows serviceHelper for the request tag, and both the success and failure callbacks
 * dismiss it. A 200 answer clears the text box, and any other answer toasts the server's info
 * text.
 */
package com.garratia.hbmobile.app.activity.leftmenu;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.helper.ToastManager;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.http.RequestManager;
import com.xxs.sdk.util.ClickUtil;

/*
 * 意见反馈
 */
public class ActivityFeedBack extends ActivityBase implements TextWatcher {

    private static String logTag = ActivityFeedBack.class.getName();
    private TitleBar titleBar;
    private EditText contentEdit;
    private TextView numberView;
    /**
     * Holds the current text length. onTextChanged sets it and afterTextChanged reads it.
     */
    private int textLength;
    private String feedbackTag = logTag + "feedback";

    private void checkPageSafety() {
        titleBar = (TitleBar) findViewById(R.id.mytitlebar);
        titleBar.setTitleBackGround(AppConfig.titleBackground);
        contentEdit = (EditText) findViewById(R.id.activity_feedback_content);
        numberView = (TextView) findViewById(R.id.activity_feedback_number);

        // The counter starts at the full 120 before any text is typed.
        numberView.setText("120");
        titleBar.setleftClickListener(this);
        titleBar.setRightClickListener(this);
        contentEdit.addTextChangedListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        checkPageSafety();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().cancel(feedbackTag);
    }

    @Override
    public void onRequestFailed(String tag, int requestCode, Exception error) {
        super.onRequestFailed(tag, requestCode, error);
        serviceHelper.dismiss();
        ToastManager.getInstance().showToast(error.getMessage(), R.drawable.icon_error);
    }

    @Override
    public void onRequestSucceeded(String tag, String result) {
        super.onRequestSucceeded(tag, result);
        // Dismissed before the login-code checks, so the progress helper closes even when one of
        // those checks returns early.
        serviceHelper.dismiss();
        JSONObject jsonObject = JSONObject.parseObject(result);
        // Code 342 goes to onLoginOverdue and 343 to onOtherLoginCallback. Either one returns only
        // when a loginListener is registered.
        if (jsonObject.getIntValue("code") == 342) {
            if (null != AppConfig.loginListener) {
                AppConfig.loginListener.onLoginOverdue(jsonObject.getString("info"));
                return;
            }
        } else if (jsonObject.getIntValue("code") == 343) {
            if (null != AppConfig.loginListener) {
                AppConfig.loginListener.onOtherLoginCallback(jsonObject.getString("info"));
                return;
            }
        }

        if (jsonObject.getIntValue("code") == 200) {
            // Clearing the box fires the TextWatcher, which resets the counter to 120.
            contentEdit.setText("");
            ToastManager.getInstance().showToast("反馈成功", R.drawable.icon_ensure_small_pressed);
        } else {
            ToastManager.getInstance().showToast(jsonObject.getString("info"), R.drawable.icon_error);
        }
    }

    @Override
    public void onRequestStart(String tag) {
        super.onRequestStart(tag);
        serviceHelper.show(tag);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (ClickUtil.isFastClick()) {
            return;
        }

        switch (view.getId()) {
        case R.id.title_left_btn:
            this.finish();
            break;
        case R.id.title_right_btn:
            // Text that is empty after trimming is refused with a toast; the trimmed text is what
            // gets submitted.
            if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                ToastManager.getInstance().showToast(getResources().getString(R.string.string_feedback_notnull), R.drawable.icon_error);
                return;
            }

            HttpRequestManager.getInstance().submitFeedback(sessionId, contentEdit.getText().toString().trim(), feedbackTag, true, this);
            break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textLength = contentEdit.getText().length();

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The toast fires only when the length equals 120 exactly. The counter shows 120 minus the
        // length; for example, 30 typed characters show "90".
        if (textLength == 120) {
            ToastManager.getInstance().showToast(getResources().getString(R.string.arrive_maxlength));
        }
        numberView.setText((120 - textLength) + "");
    }
}
