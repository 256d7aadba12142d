/*
 * A modal dialog offers a video for a BeanFansOneInfo. The play image opens ActivityVideoPlay
 * directly, while the guess button opens it for a result that returns to ActivityFluxEarn under
 * its QUESTFROMVEDIO request code. showDialog stores the bean that onClick forwards as the "bInfo"
 * extra, so it must be called before any tap. Any tap, close included, dismisses the dialog
 * afterwards.
 */
package com.garratia.hbmobile.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.ActivityFluxEarn;
import com.garratia.hbmobile.app.activity.ActivityVideoPlay;
import com.garratia.hbmobile.app.bean.BeanFansOneInfo;

public class DialogGuessVideo extends Dialog implements View.OnClickListener {

    private Context mContext;

    private ImageView close;
    private ImageView play;
    private Button guessplay;

    private BeanFansOneInfo bInfo;

    public DialogGuessVideo(Context context) {
        super(context, R.style.customDialog);
        mContext = context;

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_guess_video, null);
        close = (ImageView) view.findViewById(R.id.dialog_guessvideo_close);
        play = (ImageView) view.findViewById(R.id.dialog_guessvideo_play);
        guessplay = (Button) view.findViewById(R.id.dialog_guessvideo_guess);

        close.setOnClickListener(this);
        play.setOnClickListener(this);
        guessplay.setOnClickListener(this);

        setContentView(view);
        // Outside touches do not close it; only the three views do.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 显示对话框
     */
    public void showDialog(BeanFansOneInfo bInfo, int lefttime) {

        this.bInfo = bInfo;

        // The label is the guess-video string plus the remaining count in parentheses; for
        // example, lefttime 2 ends the label with "(2)".
        guessplay.setText(mContext.getString(R.string.string_guess_guessvideo) + "(" + lefttime + ")");

        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_guessvideo_play:
                Intent intent01 = new Intent(mContext, ActivityVideoPlay.class);
                // This is a plain start, so no result comes back to any caller.
                intent01.putExtra("bInfo", bInfo);
                mContext.startActivity(intent01);
                break;
            case R.id.dialog_guessvideo_guess:
                // The cast below requires this dialog to be built with an ActivityFluxEarn
                // context; any other context throws ClassCastException at that line.
                Intent intent02 = new Intent(mContext, ActivityVideoPlay.class);
                intent02.putExtra("bInfo", bInfo);
                ((ActivityFluxEarn) mContext).startActivityForResult(intent02, ActivityFluxEarn.QUESTFROMVEDIO);
                break;
        }
        // All three views share this step, so the close image only dismisses, and both play paths
        // close the dialog after starting the activity.
        if (isShowing()) {
            dismiss();
        }
    }

}
