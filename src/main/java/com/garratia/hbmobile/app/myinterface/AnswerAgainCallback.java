/*
 * Single no-argument callback, letting an implementer react when notified.
 */
package com.garratia.hbmobile.app.myinterface;

public interface AnswerAgainCallback {

	public void onAnswerAgainCallback();

}
