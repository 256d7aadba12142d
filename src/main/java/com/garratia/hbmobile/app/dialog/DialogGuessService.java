/*
 * A modal dialog shows a reason text taken from a BeanFansOneInfo and a guess button labelled with
 * a remaining count. Tapping the guess button hands off to DialogGuessAnswer. showDialog stores
 * the beans and the callback in fields that onClick reads later, so it must run before any click.
 * Every tap closes the dialog, whichever view was hit.
 */
package com.garratia.hbmobile.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.bean.BeanAnswersInfo;
import com.garratia.hbmobile.app.bean.BeanFansOneInfo;
import com.garratia.hbmobile.app.myinterface.GuessAwserCallback;

public class DialogGuessService extends Dialog implements View.OnClickListener {

    private Context mContext;

    private TextView tuijian;
    private Button guess;
    private ImageView close;

    private BeanFansOneInfo bInfo;
    private BeanAnswersInfo bInfo2;

    /**
     * Never called here; it is only passed on to the DialogGuessAnswer opened from the guess
     * button.
     */
    private GuessAwserCallback guessAwserCallback;

    public DialogGuessService(Context context) {
        super(context, R.style.customDialog);
        mContext = context;

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_guess_service, null);
        tuijian = (TextView) view.findViewById(R.id.dialog_guessservice_reson);
        guess = (Button) view.findViewById(R.id.dialog_guessservice_guess);
        close = (ImageView) view.findViewById(R.id.dialog_guessservice_close);

        close.setOnClickListener(this);
        guess.setOnClickListener(this);

        setContentView(view);
        // Outside touches are ignored, so only the close and guess views end the dialog.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 显示对话框
     */
    public void showDialog(BeanFansOneInfo bInfo, BeanAnswersInfo bInfo2, GuessAwserCallback guessAwserCallback, int lefttime) {

        this.guessAwserCallback = guessAwserCallback;
        this.bInfo = bInfo;
        this.bInfo2 = bInfo2;

        tuijian.setText(this.bInfo.getCOL3());

        // The label is the guess string followed by the count in parentheses; for example,
        // lefttime 3 appends "(3)".
        guess.setText(mContext.getString(R.string.string_guess_guess) + "(" + lefttime + ")");

        // A repeated call on a visible dialog only refreshes the text, the label and the stored
        // beans.
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_guessservice_guess:
                // The answer dialog receives the constant 6, the second bean, the first bean's
                // COL1 value and the stored callback. It is shown before this dialog is dismissed
                // below.
                new DialogGuessAnswer(mContext).showDialog(6, bInfo2, bInfo.getCOL1(), guessAwserCallback);
                break;
        }
        // The close view has no case of its own and reaches this step directly, so close only
        // dismisses.
        if (isShowing()) {
            dismiss();
        }
    }

}
