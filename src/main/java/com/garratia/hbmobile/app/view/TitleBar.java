package com.garratia.hbmobile.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.xxs.sdk.util.TransformUtil;

/**
 * The screens' title bar (id mytitlebar in the layouts). It builds its own children: a back
 * button on the left (id title_left_btn), the title in the middle, a text button on the right
 * (id title_right_btn) and a thin progress bar along the bottom edge.
 *
 * From the layout element it reads android:text as the title and android:tag as the right
 * button's text; without a tag the right button starts hidden. The bar's height and, if wanted,
 * android:background come from the layout too (themecolor when no background is given).
 */
public class TitleBar extends RelativeLayout {

	/** controlShow: hide the right button */
	private static final int RIGHT_HIDE = 2;
	/** controlShow: show the right button */
	private static final int RIGHT_SHOW = 4;

	private Button leftButton;
	private TextView titleText;
	private Button rightButton;
	private ProgressBar progressBar;

	public TitleBar(Context context) {
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		CharSequence title = null;
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
			title = array.getText(0);
			array.recycle();
		}
		// android:tag is read into the view's tag by View itself.
		CharSequence righttext = getTag() instanceof CharSequence ? (CharSequence) getTag() : null;
		if (getBackground() == null) {
			setBackgroundColor(getResources().getColor(R.color.themecolor));
		}
		initViewMethod(context, title, righttext);
	}

	private void initViewMethod(Context context, CharSequence title, CharSequence righttext) {
		int padding = TransformUtil.dip2px(12);

		titleText = new TextView(context);
		titleText.setText(title);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleText.setGravity(Gravity.CENTER);
		titleText.setSingleLine(true);
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		// Added first so the buttons lie above it. The title stays centred in the whole bar; the
		// side margins keep it clear of the buttons.
		LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		titleParams.leftMargin = TransformUtil.dip2px(72);
		titleParams.rightMargin = TransformUtil.dip2px(72);
		addView(titleText, titleParams);

		leftButton = new Button(context);
		leftButton.setId(R.id.title_left_btn);
		leftButton.setText(R.string.back);
		setButtonStyle(leftButton, padding);
		LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		addView(leftButton, leftParams);

		rightButton = new Button(context);
		rightButton.setId(R.id.title_right_btn);
		rightButton.setText(righttext);
		setButtonStyle(rightButton, padding);
		// 没有右按钮文字时隐藏右按钮
		rightButton.setVisibility(TextUtils.isEmpty(righttext) ? View.INVISIBLE : View.VISIBLE);
		LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		addView(rightButton, rightParams);

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressBar.setVisibility(View.GONE);
		LayoutParams progressParams = new LayoutParams(LayoutParams.MATCH_PARENT, TransformUtil.dip2px(3));
		progressParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(progressBar, progressParams);
	}

	private void setButtonStyle(Button button, int padding) {
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		button.setPadding(padding, 0, padding, 0);
		button.setMinWidth(0);
		button.setMinimumWidth(0);
		button.setGravity(Gravity.CENTER);
	}

	/** 设置标题栏背景色 (a colour value, not a resource id) */
	public void setTitleBackGround(int color) {
		setBackgroundColor(color);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setleftClickListener(OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	public void setRightClickListener(OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}

	/** 显示或隐藏标题栏底部的进度条 */
	public void setProgressVisibale(boolean visible) {
		progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** 进度 0-100 */
	public void setProgress(int progress) {
		progressBar.setProgress(progress);
	}

	/**
	 * 控制右按钮显示: 2 hides the right button (a screen with nothing to act on), 4 shows it.
	 * Other values change nothing.
	 */
	public void controlShow(int type) {
		switch (type) {
		case RIGHT_HIDE:
			rightButton.setVisibility(View.INVISIBLE);
			break;
		case RIGHT_SHOW:
			rightButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
