/*
 * A modal prompt about the payment password has two layouts, picked by showDialog's type. Type 0
 * shows the locked text with both buttons; type 1 shows the not-set text with only the first
 * button. The first button opens ActivityPaypassSet, while the second button and the close icon
 * have no action of their own. Every tap dismisses the dialog.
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
import com.garratia.hbmobile.app.activity.ActivityPaypassSet;

/**
 * 支付密码提示对话框
 *
 */
public class DialogPaypassSave extends Dialog implements View.OnClickListener {

    private Context mContext;

    private Button bottonOne;
    private Button bottonTwo;
    private ImageView close;

    private TextView title;
    private TextView message;


    public DialogPaypassSave(Context context) {
        super(context, R.style.customDialog);
        mContext = context;

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_paypass_save, null);
        bottonOne = (Button) view.findViewById(R.id.dialog_paypass_save_buttonone);
        bottonTwo = (Button) view.findViewById(R.id.dialog_paypass_save_buttontwo);
        close = (ImageView) view.findViewById(R.id.dialog_paypass_save_close);

        title = (TextView) view.findViewById(R.id.dialog_paypass_save_title);
        message = (TextView) view.findViewById(R.id.dialog_paypass_save_text);

        close.setOnClickListener(this);
        bottonOne.setOnClickListener(this);
        bottonTwo.setOnClickListener(this);

        setContentView(view);
        // Only the three views close the dialog; outside touches are ignored.
        setCanceledOnTouchOutside(false);

    }

    /**
     * 显示对话框
     *
     * @param type 0 支付密码已锁定，1 未设置支付密码
     */
    public void showDialog(int type) {

        // A type other than 0 or 1 changes no view, so the texts and the button visibility come
        // from the layout or from the previous call.
        switch (type) {
            case 0:
                title.setText(mContext.getString(R.string.string_paypasssave_title));
                message.setText(mContext.getString(R.string.string_paypasslock_message));
                // Made visible again here, because type 1 hides it and an instance may be reused.
                bottonTwo.setVisibility(View.VISIBLE);
                bottonOne.setText(mContext.getString(R.string.string_paypasssave_backpass));
                break;
            case 1:
                title.setText(mContext.getString(R.string.string_paypassnotset_title));
                message.setText(mContext.getString(R.string.string_paypassnotset_message));
                // Type 1 hides the second button, which leaves a single path to
                // ActivityPaypassSet.
                bottonTwo.setVisibility(View.GONE);

                bottonOne.setText(mContext.getString(R.string.string_paypassset_title));
                break;
        }
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_paypass_save_buttonone:
                // Both variants lead to the same screen; only the first button's label differs.
                Intent intent = new Intent(mContext, ActivityPaypassSet.class);
                mContext.startActivity(intent);
                break;
        }

        // Runs after every tap. Button two and close simply close the dialog, and button one
        // closes it after starting the activity.
        if (isShowing()) {
            dismiss();
        }
    }
}
