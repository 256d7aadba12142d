/*
 * A bottom payment-password keypad: ten digit keys and a delete key build a six-digit string,
 * mirrored in a GridPasswordView. The sixth digit triggers a server check through HttpClintClass,
 * with this dialog as the XHttpCallBack. The reply code decides the outcome: success reports to
 * PayPassProveCallback and closes; a locked reply swaps to DialogPaypassSave; a wrong password
 * clears the entry and shows the attempts left; anything else shows a toast. A
 * NetworkCongestionDialog covers the request when the context is an Activity. showDialog must run
 * before any key press, since it creates the digit buffer.
 */
package com.garratia.hbmobile.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.myinterface.PayPassProveCallback;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.xxs.sdk.myinterface.XHttpCallBack;
import com.xxs.sdk.ui.gridpass.GridPasswordView;
import com.xxs.sdk.util.InfoUtil;

public class DialogPayPassword extends Dialog implements View.OnClickListener, View.OnLongClickListener, XHttpCallBack {

    private static String LOG_TAG = DialogPayPassword.class.getName();
    /**
     * Request id built from the class name, e.g.
     * "com.garratia.hbmobile.app.dialog.DialogPayPasswordverifypass".
     */
    private String GETVERIFYPASSID = LOG_TAG + "verifypass";

    private Context mContext;

    private TextView contenttext;
    private TextView contenterror;

    private TextView one;
    private TextView two;
    private TextView three;
    private TextView four;
    private TextView five;
    private TextView six;
    private TextView seven;
    private TextView eight;
    private TextView nine;
    private TextView zero;

    private ImageButton delete;

    private GridPasswordView gPasswordView;

    /**
     * A digit buffer of 0 to 6 characters. clearMethod creates it, so it is null until showDialog
     * has run.
     */
    private StringBuilder password;

    /**
     * Stays null when the context is not an Activity; every use checks for that.
     */
    private NetworkCongestionDialog netDialog;

    private PayPassProveCallback callback;

    private int fromtype;
    private Object object;

    public DialogPayPassword(Context context) {

        super(context, R.style.numberchoosedialog);
        mContext = context;

        if (mContext instanceof Activity) {
            netDialog = new NetworkCongestionDialog((Activity) mContext);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_paypassword, null);
        contenttext = (TextView) view.findViewById(R.id.dialog_paypassword_content);
        contenterror = (TextView) view.findViewById(R.id.dialog_paypassword_error);
        one = (TextView) view.findViewById(R.id.dialog_paypassword_one);
        two = (TextView) view.findViewById(R.id.dialog_paypassword_two);
        three = (TextView) view.findViewById(R.id.dialog_paypassword_three);
        four = (TextView) view.findViewById(R.id.dialog_paypassword_four);
        five = (TextView) view.findViewById(R.id.dialog_paypassword_five);
        six = (TextView) view.findViewById(R.id.dialog_paypassword_six);
        seven = (TextView) view.findViewById(R.id.dialog_paypassword_seven);
        eight = (TextView) view.findViewById(R.id.dialog_paypassword_eight);
        nine = (TextView) view.findViewById(R.id.dialog_paypassword_nine);
        zero = (TextView) view.findViewById(R.id.dialog_paypassword_zero);
        delete = (ImageButton) view.findViewById(R.id.dialog_paypassword_back);
        gPasswordView = (GridPasswordView) view.findViewById(R.id.dialog_paypassword_password);
        //关闭软键盘
        gPasswordView.setAllowOnclick(false);

        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        six.setOnClickListener(this);
        seven.setOnClickListener(this);
        eight.setOnClickListener(this);
        nine.setOnClickListener(this);
        zero.setOnClickListener(this);
        delete.setOnClickListener(this);

        // A long press on delete wipes the whole entry; see onLongClick.
        delete.setOnLongClickListener(this);

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // A screen-wide minimum width plus bottom gravity pins the keypad to the lower edge of the
        // screen.
        view.setMinimumWidth(InfoUtil.getScreenWidth());
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);

        setContentView(view);
    }

    public void showDialog(String content, PayPassProveCallback callback, int fromtype, Object object) {
        this.callback = callback;

        this.fromtype = fromtype;
        this.object = object;

        contenttext.setText(content);

        // Each show starts with an empty buffer and an empty grid, so digits from an earlier
        // attempt never carry over.
        clearMethod();

        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        // Once six digits are held, every key, delete included, is ignored. Input resumes only
        // after a 502 reply, a long press on delete or another showDialog clears the buffer.
        if (password.length() < 6) {

            switch (v.getId()) {
                case R.id.dialog_paypassword_one:
                    password.append("1");
                    break;
                case R.id.dialog_paypassword_two:
                    password.append("2");
                    break;
                case R.id.dialog_paypassword_three:
                    password.append("3");
                    break;
                case R.id.dialog_paypassword_four:
                    password.append("4");
                    break;
                case R.id.dialog_paypassword_five:
                    password.append("5");
                    break;
                case R.id.dialog_paypassword_six:
                    password.append("6");
                    break;
                case R.id.dialog_paypassword_seven:
                    password.append("7");
                    break;
                case R.id.dialog_paypassword_eight:
                    password.append("8");
                    break;
                case R.id.dialog_paypassword_nine:
                    password.append("9");
                    break;
                case R.id.dialog_paypassword_zero:
                    password.append("0");
                    break;
                case R.id.dialog_paypassword_back:
                    // Removes the last digit, so "123" becomes "12"; on an empty buffer, nothing
                    // happens.
                    if (password.length() > 0) {
                        password.deleteCharAt(password.length() - 1);
                    }
                    break;
            }

            // The grid is refreshed after every key, so it always mirrors the buffer.
            gPasswordView.setPassword(password.toString());

            if (password.length() == 6) {
                // The request is sent once, on the key that completes six digits. It carries the
                // session id and the grid's copy of the password, tagged with GETVERIFYPASSID, and
                // its outcome arrives in the XHttpCallBack methods below.
                HttpClintClass.getMethod().getVerifyPaypwdMethod(StaticClassContent.getSid(), gPasswordView.getPassWord(), GETVERIFYPASSID, true, this);
            }
        }
    }

    @Override
    public void preExecuteHttp(String threadId) {
        // Shows the waiting dialog for the request's thread id unless one is already up.
        if (netDialog != null && !netDialog.isShowing()) {
            netDialog.showDialog(threadId);
        }
    }

    @Override
    public void succedExecuteHttp(String threadId, String result) {
        // The waiting dialog is hidden before parsing, so it never outlives the reply.
        if (netDialog != null && netDialog.isShowing()) {
            netDialog.hidDialog();
        }
        JSONObject jsonObject = JSONObject.parseObject(result);
        // On code 200 the callback receives 0, the stored fromtype and an empty string, and then
        // this dialog closes.
        if (jsonObject.getIntValue("code") == 200) {
            if (callback != null) {
                callback.onPayPassProveCallback(0, fromtype, "");
            }
            dismiss();
        } else if (jsonObject.getIntValue("code") == 501) {
            // On code 501 this dialog closes and DialogPaypassSave opens with type 0, its
            // locked-password variant.
            dismiss();
            new DialogPaypassSave(mContext).showDialog(0);
        } else if (jsonObject.getIntValue("code") == 502) {
            // On code 502 the entry is reset for a new try, and the error line shows
            // leftVerifyTime from the reply; for example, a value of 2 puts 2 into the message.
            clearMethod();
            contenterror.setVisibility(View.VISIBLE);
            contenterror.setText("支付密码输入错误，还允许输错" + jsonObject.getIntValue("leftVerifyTime") + "次");
        } else {
            // Any other code keeps the dialog open with its six digits and shows the reply's info
            // text.
            ManagerToast.getMethod().showToastMethod(jsonObject.getString("info"), R.drawable.icon_error);
        }
    }

    @Override
    public void failExecuteHttp(String threadId, int code, Exception e) {
        if (netDialog != null && netDialog.isShowing()) {
            netDialog.hidDialog();
        }
        // Transport failures show the exception message; the six digits stay in the buffer.
        ManagerToast.getMethod().showToastMethod(e.getMessage(), R.drawable.icon_error);
    }

    @Override
    public void cancleExecuteHttp(String threadId) {

    }

    private void clearMethod() {
        // The grid is emptied and the buffer replaced; this is the only place the buffer is
        // created.
        gPasswordView.clearPassword();
        password = new StringBuilder();
    }

    @Override
    public boolean onLongClick(View v) {

        switch (v.getId()) {
            case R.id.dialog_paypassword_back:
                clearMethod();
                break;
        }
        // Returning false leaves the long-press event unconsumed.
        return false;
    }
}
