/*
 * Shows custom-layout toasts through one shared instance and cancels the current toast before each
 * new one, so a toast that is still showing is cut off rather than queued behind. The text-only
 * overload shows a short toast at the default position; the overload with a drawable shows a long
 * toast with an image, centred on screen.
 */
package com.garratia.hbmobile.app.manager;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garratia.hbmobile.app.R;
import com.xxs.sdk.app.AppContext;

public class ManagerToast {

	private Toast mToast;

	public static ManagerToast toastManager;

	public static ManagerToast getMethod() {
		if (toastManager == null) {
			toastManager = new ManagerToast();
		}
		return toastManager;
	}

	/**
	 * This first toast is never shown; it only gives hideToast something to cancel before the
	 * first real toast.
	 */
	public ManagerToast() {
		mToast = Toast.makeText(AppContext.mMainContext, "", Toast.LENGTH_LONG);
	}

	public void showToastMethod(String hint) {
		hideToast();
		mToast = Toast.makeText(AppContext.mMainContext, "", Toast.LENGTH_SHORT);
		// Inflated with no parent, since the toast takes the view directly through setView.
		View view = LayoutInflater.from(AppContext.mMainContext).inflate(R.layout.view_customtoast, null);
		TextView toastText = (TextView) view.findViewById(R.id.view_customtoast_text);
		mToast.setView(view);
		toastText.setText(hint);
		mToast.show();
	}

	public void showToastMethod(String hint, int drawableid) {
		hideToast();
		mToast = Toast.makeText(AppContext.mMainContext, "", Toast.LENGTH_LONG);
		View view = LayoutInflater.from(AppContext.mMainContext).inflate(R.layout.view_customtoast2, null);
		TextView toastText = (TextView) view.findViewById(R.id.view_customtoast2_text);
		ImageView iamge = (ImageView) view.findViewById(R.id.view_customtoast2_image);
		mToast.setView(view);
		iamge.setImageResource(drawableid);
		toastText.setText(hint);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

	/**
	 * Cancels whichever toast was created last, whether or not it is still showing.
	 */
	public void hideToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}
}
