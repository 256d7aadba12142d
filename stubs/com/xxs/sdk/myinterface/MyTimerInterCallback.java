// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: callbacks of MyTimerUtil.
package com.xxs.sdk.myinterface;

public interface MyTimerInterCallback {
    /** Each tick, with the whole seconds left. */
    void timerLeft(long lefttime);

    /** The countdown reached zero. */
    void timerFinish();

    /** MyTimerUtil.onCancle() was called (a plain cancel() stays silent). */
    void timerCancle();
}
