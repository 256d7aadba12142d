/*
 * Single-method callback passing one integer count, named leftcount, to its implementer.
 */
package com.garratia.hbmobile.app.myinterface;

public interface ListLeftcountCallback {

	public void onListLeftcountCallback(int leftcount);

}
