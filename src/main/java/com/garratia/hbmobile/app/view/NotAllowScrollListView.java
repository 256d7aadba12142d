package com.garratia.hbmobile.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView for use inside a ScrollView: it measures itself as tall as all its rows, so it never
 * scrolls on its own and the outer view scrolls the whole page.
 */
public class NotAllowScrollListView extends ListView {

	public NotAllowScrollListView(Context context) {
		super(context);
	}

	public NotAllowScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotAllowScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest size a measure spec can carry, with AT_MOST, makes ListView measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
