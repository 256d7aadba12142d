package com.garratia.hbmobile.app.adapter;

import android.widget.BaseAdapter;

import com.garratia.hbmobile.app.myinterface.ListLeftcountCallback;

/**
 * Base of the app's list adapters. A screen that shows something depending on whether the list
 * still has rows (the title bar's clear button) sets a ListLeftcountCallback; subclasses report
 * getCount() to it after each change, when it is set.
 */
public abstract class AdapterListBase extends BaseAdapter {

	/** 剩余条数回调, may be null */
	protected ListLeftcountCallback leftcountCallback;

	public void setLeftcountCallback(ListLeftcountCallback leftcountCallback) {
		this.leftcountCallback = leftcountCallback;
	}
}
