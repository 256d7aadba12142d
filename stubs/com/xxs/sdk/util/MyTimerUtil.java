// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: a countdown reporting to MyTimerInterCallback.
package com.xxs.sdk.util;

import android.os.CountDownTimer;

import com.xxs.sdk.myinterface.MyTimerInterCallback;

/** A CountDownTimer (start()/cancel() inherited) that reports its ticks in whole seconds. */
public class MyTimerUtil extends CountDownTimer {

    private final MyTimerInterCallback callback;

    public MyTimerUtil(long millisInFuture, long countDownInterval, MyTimerInterCallback callback) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        callback.timerLeft(Math.round(millisUntilFinished / 1000.0));
    }

    @Override
    public void onFinish() {
        callback.timerFinish();
    }

    /** Stops the countdown and calls timerCancle() (a plain cancel() stays silent). */
    public void onCancle() {
        cancel();
        callback.timerCancle();
    }
}
