/*
 * Shows a draggable floating ball over other apps and a larger centred settings window, and raises
 * data-usage notifications. A single shared instance from getMethod owns both windows;
 * creatWindowView and creatBigWindowView each remove the other window before adding their own, so
 * through these methods only one is attached at a time. setWaveflux stores the total and remaining
 * amounts, then setWaveMethod sends any due notifications and recolours the ball. The ball's label
 * runs a loop driven by myHandler: message 0 starts a shrinking flip, its end rewrites the label
 * and posts 1, which starts the growing flip, and that end flips showamount and posts 0 again
 * after 3 seconds.
 */
package com.garratia.hbmobile.app.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.ActivityMain;
import com.garratia.hbmobile.app.db.DataHelperFluxRemindinfo;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.xxs.sdk.app.AppContext;
import com.xxs.sdk.manage.NotifyManager;
import com.xxs.sdk.util.DateUtil;
import com.xxs.sdk.util.InfoUtil;
import com.xxs.sdk.util.MathUtil;
import com.xxs.sdk.util.SharedUtil;
import com.xxs.sdk.view.WavesBallView;

/**
 * Also acts as the click listener for the close icon, both menu items and the ball, and as the
 * listener for the threshold seek bar.
 */
public class ManagerFloatWindow implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	public static ManagerFloatWindow mManager;

	/**
	 * Created only once, so the small window reopens where it was last dragged.
	 */
	private WindowManager.LayoutParams viewParams;

	private WindowManager.LayoutParams bigParams;

	/**
	 * Holds the same object as sysManager, which getWindowManager caches.
	 */
	private WindowManager windowManager;

	private WindowManager sysManager;

	/**
	 * Root of the small window; null means it is not attached, and both create methods rely on
	 * that.
	 */
	private FrameLayout floatlay;

	private FrameLayout floatball;

	private TextView percent;

	private LinearLayout floatmenu;

	private TextView lookflux;

	private TextView setflux;

	/**
	 * Root of the big window; null means it is not attached.
	 */
	private LinearLayout bigFloatLay;

	private SeekBar mSeekBar;
	private TextView seekRemind;
	private ImageView close;
	private WavesBallView wavesBallView;

	/**
	 * Finger position in screen coordinates with the status bar height taken off y; the Down pair
	 * is kept from ACTION_DOWN to tell a tap from a drag.
	 */
	private float xInScreen;
	private float yInScreen;
	private float xDownInScreen;
	private float yDownInScreen;
	/**
	 * Finger offset inside the ball at ACTION_DOWN, kept constant so dragging does not make the
	 * ball jump under the finger.
	 */
	private float xInView;
	private float yInView;

	/**
	 * Chooses what the next flip writes: true gives the remaining amount, false the percentage.
	 */
	private boolean showamount = true;
	/**
	 * Set by message 0 so creatWindowView starts the flip loop only once; nothing here clears it.
	 */
	private boolean isroatAnimation;

	private AnimatorSet roateSmall;
	private AnimatorSet roateBig;

	private double totleflux;
	private double leftflux;

	/**
	 * Built without a Looper argument, so it runs on the thread that creates the instance.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				isroatAnimation = true;
				// The animator sets are built with null targets; the current label view is
				// attached here because the small window may have been rebuilt with a new
				// TextView.
				roateSmall.setTarget(percent);
				roateSmall.start();
				break;
			case 1:
				roateBig.setTarget(percent);
				roateBig.start();
				break;
			}
		}
	};

	public double getTotleflux() {
		return totleflux;
	}

	/**
	 * Entry point for fresh figures; the labels treat both values as MB.
	 */
	public void setWaveflux(double totle, double left) {
		this.totleflux = totle;
		this.leftflux = left;
		setWaveMethod();
	}

	public double getLeftflux() {
		return leftflux;
	}

	/**
	 * Runs when data arrives, when the ball is built and when the threshold changes.
	 */
	private void setWaveMethod() {
		// 处理流量提醒
		if (totleflux > 0) {
			// For example, 200 left of 1000 gives 20, which falls in the 5 to 30 band.
			double nowpercent = leftflux / totleflux * 100;
			int remindpercent = (Integer) SharedUtil.readSharedMethod("systemshared", "fluxremindpercent", 0);
			String phone = StaticClassContent.getPhoneNumber();
			// When the first seven characters of today's date and the stored date for this phone
			// differ, the three band flags are reset so each band can notify again.
			if (DataHelperFluxRemindinfo.getRemindDate(phone) == null
					|| !DateUtil.getDate().substring(0, 7).equals(DataHelperFluxRemindinfo.getRemindDate(phone).substring(0, 7))) {
				DataHelperFluxRemindinfo.addRemindDate(DateUtil.getDate(), phone);
				DataHelperFluxRemindinfo.addRemindMidle(false, phone);
				DataHelperFluxRemindinfo.addRemindLess(false, phone);
				DataHelperFluxRemindinfo.addRemindOver(false, phone);
			}
			// The bands are exclusive else-if branches, so one call sends at most one band
			// notification, and a set flag stops that band repeating.
			if (nowpercent >= 5 && nowpercent < 30 && !DataHelperFluxRemindinfo.getRemindMidleToogle(phone)) {
				NotifyManager.getMethod().notifiMethod(R.drawable.ic_launcher, "流量提醒", "流量提醒",
						AppContext.mMainContext.getString(R.string.string_flux_mindle), ActivityMain.class, "fluxreminddefult", true);
				DataHelperFluxRemindinfo.addRemindMidle(true, phone);
			} else if (nowpercent >= 0 && nowpercent < 5 && !DataHelperFluxRemindinfo.getRemindLessToogle(phone)) {
				NotifyManager.getMethod().notifiMethod(R.drawable.ic_launcher, "流量提醒", "流量提醒",
						AppContext.mMainContext.getString(R.string.string_flux_less), ActivityMain.class, "fluxreminddefult", true);
				DataHelperFluxRemindinfo.addRemindLess(true, phone);
			} else if (nowpercent < 0 && !DataHelperFluxRemindinfo.getRemindOverToogle(phone)) {
				NotifyManager.getMethod().notifiMethod(R.drawable.ic_launcher, "流量提醒", "流量提醒",
						AppContext.mMainContext.getString(R.string.string_flux_over), ActivityMain.class, "fluxreminddefult", true);
				DataHelperFluxRemindinfo.addRemindOver(true, phone);
			}

			// The user threshold is separate from the bands; it fires once per threshold value,
			// because the value that last fired is stored and a different one re-arms it.
			if (nowpercent < remindpercent) {
				int hasremindpercent = (Integer) SharedUtil.readSharedMethod("systemshared", "fluxhasremindpercent", -1);
				if (hasremindpercent != remindpercent) {
					NotifyManager.getMethod().notifiMethod(R.drawable.ic_launcher, "流量提醒", "流量提醒",
							"亲.剩余流量低于提醒值" + remindpercent + "%，请注意使用流量", ActivityMain.class, "fluxremind", true);
					SharedUtil.writeSharedMethod("systemshared", "fluxhasremindpercent", remindpercent);
				}
			}

		}

		// 处理流量球
		if (wavesBallView != null) {
			// With no total, only the default colours are set and the fill level is left as it
			// was.
			if (totleflux > 0) {
				double wavepercent = leftflux / totleflux * 100;
				// The fill is capped at 90, so 95 is drawn as 90.
				wavesBallView.setWavepercent((float) (wavepercent >= 90 ? 90 : wavepercent));
				if (wavepercent >= 30) {
					wavesBallView.setWavelinecolor(AppContext.mMainContext.getResources().getColor(R.color.wavelinecolor));
					wavesBallView.setLaybackcolor(AppContext.mMainContext.getResources().getColor(R.color.themecolor));
					wavesBallView.setWavesbackcolor(AppContext.mMainContext.getResources().getColor(R.color.wavebackcolor));
				} else if (wavepercent >= 5 && wavepercent < 30) {
					wavesBallView.setWavelinecolor(AppContext.mMainContext.getResources().getColor(R.color.wavelinecolor2));
					wavesBallView.setLaybackcolor(AppContext.mMainContext.getResources().getColor(R.color.themecolor2));
					wavesBallView.setWavesbackcolor(AppContext.mMainContext.getResources().getColor(R.color.wavebackcolor2));
				} else if (wavepercent >= 0 && wavepercent < 5) {
					wavesBallView.setWavelinecolor(AppContext.mMainContext.getResources().getColor(R.color.wavelinecolor3));
					wavesBallView.setLaybackcolor(AppContext.mMainContext.getResources().getColor(R.color.themecolor3));
					wavesBallView.setWavesbackcolor(AppContext.mMainContext.getResources().getColor(R.color.wavebackcolor3));
				} else if (wavepercent < 0) {
					wavesBallView.setWavelinecolor(AppContext.mMainContext.getResources().getColor(R.color.wavelinecolor3));
					wavesBallView.setLaybackcolor(AppContext.mMainContext.getResources().getColor(R.color.themecolor3));
					wavesBallView.setWavesbackcolor(AppContext.mMainContext.getResources().getColor(R.color.wavebackcolor3));
				}
			} else {
				wavesBallView.setWavelinecolor(AppContext.mMainContext.getResources().getColor(R.color.wavelinecolor));
				wavesBallView.setLaybackcolor(AppContext.mMainContext.getResources().getColor(R.color.themecolor));
				wavesBallView.setWavesbackcolor(AppContext.mMainContext.getResources().getColor(R.color.wavebackcolor));
			}
		}
	}

	public static ManagerFloatWindow getMethod() {
		if (mManager == null) {
			mManager = new ManagerFloatWindow();
		}
		return mManager;
	}

	/**
	 * Needs AppContext.mMainContext to be set before the first instance is made.
	 */
	public ManagerFloatWindow() {
		windowManager = this.getWindowManager(AppContext.mMainContext);
		initRoatAnimationMethod();
	}

	/**
	 * Both sets run for 500 ms: roateSmall turns the label 0 to 180 degrees on Y while shrinking
	 * it to 0.1, and roateBig reverses that.
	 */
	private void initRoatAnimationMethod() {
		ObjectAnimator roatesmall = ObjectAnimator.ofFloat(null, "rotationY", 0f, 180f);
		ObjectAnimator roatebig = ObjectAnimator.ofFloat(null, "rotationY", 180f, 0f);

		ObjectAnimator scallsmallX = ObjectAnimator.ofFloat(null, "scaleX", 1f, 0.1f);
		ObjectAnimator scallsmallY = ObjectAnimator.ofFloat(null, "scaleY", 1f, 0.1f);
		ObjectAnimator scallbigX = ObjectAnimator.ofFloat(null, "scaleX", 0.1f, 1f);
		ObjectAnimator scallbigY = ObjectAnimator.ofFloat(null, "scaleY", 0.1f, 1f);

		roateSmall = new AnimatorSet();
		roateBig = new AnimatorSet();

		roateSmall.setDuration(500);
		roateBig.setDuration(500);
		roateSmall.playTogether(roatesmall, scallsmallX, scallsmallY);
		roateBig.playTogether(roatebig, scallbigX, scallbigY);

		roateSmall.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// showamount true shows the remaining amount, false shows the percentage. Amounts
				// of 1000 and above are divided by 1024 and labelled GB; for example, 2048 becomes
				// 2 GB.
				if (showamount) {
					// With no total, the label falls back to zero in either mode.
					if (totleflux > 0) {
						if (leftflux >= 1000) {
							percent.setText(MathUtil.saveLongPointMethod(leftflux / 1024, 2) + "\nGB");
						} else if (leftflux >= 100 && leftflux < 1000) {
							// Between 100 and 1000 the value is floored to whole MB, so 512.7
							// shows as 512.
							percent.setText((long) Math.floor(leftflux) + "\nMB");
						} else if (leftflux < 100 && leftflux >= 10) {
							percent.setText(MathUtil.saveLongPointMethod(leftflux, 1) + "\nMB");
						} else if (leftflux < 10 && leftflux >= 0) {
							percent.setText(MathUtil.saveLongPointMethod(leftflux, 2) + "\nMB");
						} else if (leftflux > -10 && leftflux < 0) {
							percent.setText(MathUtil.saveLongPointMethod(leftflux, 1) + "\nMB");
						} else if (leftflux > -1000 && leftflux <= -10) {
							// Math.floor rounds toward negative infinity, so -15.3 shows as -16.
							percent.setText((long) Math.floor(leftflux) + "\nMB");
						} else if (leftflux <= -1000) {
							percent.setText(MathUtil.saveLongPointMethod(leftflux / 1024, 1) + "\nGB");
						}
					} else {
						percent.setText(0 + "\nM");
					}
				} else {
					if (totleflux > 0) {
						if (leftflux >= 0) {
							// For example, 250 left of 1000 shows as 25%; a negative remainder
							// shows an amount even in percentage mode.
							percent.setText((int) Math.floor(leftflux / totleflux * 100) + "%");
						} else if (leftflux > -10 && leftflux < 0) {
							percent.setText(MathUtil.saveLongPointMethod(leftflux, 1) + "\nMB");
						} else if (leftflux > -1000 && leftflux <= -10) {
							percent.setText((long) Math.floor(leftflux) + "\nMB");
						} else if (leftflux <= -1000) {
							percent.setText(MathUtil.saveLongPointMethod(leftflux / 1024, 1) + "\nGB");
						}
					} else {
						percent.setText("0%");
					}
				}
				// The label changes while the view is edge-on and shrunk, then message 1 grows it
				// back.
				myHandler.sendEmptyMessage(1);
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		roateBig.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// Toggling after the grow means the next flip shows the other kind of label.
				myHandler.sendEmptyMessageDelayed(0, 3000);
				showamount = !showamount;
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
	}

	// 打开大悬浮窗
	private void creatBigWindowView() {
		showamount = true;
		if (floatlay != null) {
			windowManager.removeView(floatlay);
			floatlay = null;
		}
		// Built only when absent, so repeated calls while it is shown do nothing more.
		if (bigFloatLay == null) {
			bigFloatLay = (LinearLayout) LayoutInflater.from(AppContext.mMainContext).inflate(R.layout.view_bigfloat, null, false);
			mSeekBar = (SeekBar) bigFloatLay.findViewById(R.id.activity_bigfloat_seekbar);
			close = (ImageView) bigFloatLay.findViewById(R.id.activity_bigfloat_close);
			seekRemind = (TextView) bigFloatLay.findViewById(R.id.activity_bigfloat_seekremind);
			// The seek bar starts at the stored threshold, or at 0 if none is stored.
			int precent = (Integer) SharedUtil.readSharedMethod("systemshared", "fluxremindpercent", 0);
			seekRemind.setText(precent + "%");
			mSeekBar.setProgress(precent);
			mSeekBar.setOnSeekBarChangeListener(this);
			// 设置WindowManager布局参数
			if (bigParams == null) {
				bigParams = new WindowManager.LayoutParams();
				// 设置窗口显示类型，布局在所有应用程序之上，但是在状态栏之下
				bigParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				// 设置像素格式
				bigParams.format = PixelFormat.RGBA_8888;
				// 全屏显示
				bigParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;

				bigParams.gravity = Gravity.CENTER;
				bigParams.x = 0;
				bigParams.y = 0;
				bigParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				bigParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			}

			windowManager.addView(bigFloatLay, bigParams);
			bigFloatLay.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			close.setOnClickListener(this);
		}
	}

	// 创建view
	public void creatWindowView() {
		if (bigFloatLay != null) {
			windowManager.removeView(bigFloatLay);
			bigFloatLay = null;
		}
		if (floatlay == null) {
			floatlay = (FrameLayout) LayoutInflater.from(AppContext.mMainContext).inflate(R.layout.view_floatball, null, false);
			// These references are replaced on each rebuild, and the flip loop picks up the new
			// label at its next message 0.
			percent = (TextView) floatlay.findViewById(R.id.view_floatball_percenttext);
			floatmenu = (LinearLayout) floatlay.findViewById(R.id.view_floatball_menu);
			lookflux = (TextView) floatmenu.findViewById(R.id.view_floatball_lookflux);
			setflux = (TextView) floatmenu.findViewById(R.id.view_floatball_setflux);
			lookflux.setOnClickListener(this);
			setflux.setOnClickListener(this);
			// 设置WindowManager布局参数
			if (viewParams == null) {
				viewParams = new WindowManager.LayoutParams();

				// 设置窗口显示类型，布局在所有应用程序之上，但是在状态栏之下
				viewParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				// 设置像素格式
				viewParams.format = PixelFormat.RGBA_8888;
				// 不需要获取输入焦点
				// 可接受触屏事件
				viewParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

				viewParams.gravity = Gravity.LEFT | Gravity.TOP;
				viewParams.x = 0;
				viewParams.y = 0;
				viewParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				viewParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			}
			windowManager.addView(floatlay, viewParams);
			floatball = (FrameLayout) floatlay.findViewById(R.id.view_floatball);
			wavesBallView = (WavesBallView) floatball.findViewById(R.id.view_floatball_ball);
			floatlay.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// Returning true on ACTION_UP consumes the event so no click fires after a drag; false
			// lets the ball's onClick toggle the menu.
			floatball.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean isdrag = false;
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// 设置开始随手指移动
						xInView = event.getX();
						yInView = event.getY();
						// 获得手指按下时距离屏幕左上角的x和y坐标
						xDownInScreen = event.getRawX();
						// Raw coordinates include the status bar, so its height is taken off to
						// match the window's y offset.
						yDownInScreen = event.getRawY() - InfoUtil.getStatusBarHeight();
						xInScreen = event.getRawX();
						yInScreen = event.getRawY() - InfoUtil.getStatusBarHeight();
						break;
					case MotionEvent.ACTION_MOVE:
						xInScreen = event.getRawX();
						yInScreen = event.getRawY() - InfoUtil.getStatusBarHeight();
						// For example, a finger 20 px inside the ball at screen x 300 places the
						// window at x 280.
						viewParams.x = (int) (xInScreen - xInView);
						viewParams.y = (int) (yInScreen - yInView);
						windowManager.updateViewLayout(floatlay, viewParams);
						break;
					case MotionEvent.ACTION_UP:
						// 手指在屏幕上固定点击 拦截滑动事件 执行点击事件
						if (Math.abs(xDownInScreen - xInScreen) < 5 && Math.abs(yDownInScreen - yInScreen) < 5) {
							isdrag = false;
						} else {
							isdrag = true;
						}
						break;
					}
					return isdrag;
				}
			});

			// Called after wavesBallView is found, so the colours apply to the new ball.
			setWaveMethod();
			floatball.setOnClickListener(this);
		}
		if (!isroatAnimation) {
			myHandler.sendEmptyMessage(0);
		}

	}

	// 关闭悬浮窗
	public void removeWindowView() {
		if (floatlay != null) {
			windowManager.removeView(floatlay);
			floatlay = null;
		}
		if (bigFloatLay != null) {
			windowManager.removeView(bigFloatLay);
			bigFloatLay = null;
		}
	}

	private WindowManager getWindowManager(Context mcontext) {
		if (sysManager == null) {
			sysManager = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
		}
		return sysManager;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_bigfloat_close:
			removeWindowView();
			creatWindowView();
			break;

		case R.id.view_floatball_setflux:
			creatBigWindowView();

			showFloatMent();
			break;
		case R.id.view_floatball_lookflux:
			showFloatMent();
			Intent i = new Intent(AppContext.mMainContext, ActivityMain.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			AppContext.mMainContext.startActivity(i);
			break;
		case R.id.view_floatball:
			showFloatMent();
			break;
		}
	}

	/**
	 * Toggles the menu with a 500 ms horizontal scale pivoting on its left edge; hiding sets GONE
	 * only when the shrink ends, while showing makes it VISIBLE before growing.
	 */
	private void showFloatMent() {
		if (floatmenu != null) {
			if (floatmenu.getVisibility() == View.VISIBLE) {
				Animation animation = ManagerAnimation.getMethod().setScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0.5f, 500, 0, null, true, 0, 1);
				floatmenu.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						floatmenu.setVisibility(View.GONE);
					}
				});
			} else {
				floatmenu.setVisibility(View.VISIBLE);
				Animation animation = ManagerAnimation.getMethod().setScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0.5f, 500, 0, null, true, 0, 1);
				floatmenu.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
					}
				});
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		seekRemind.setText(progress + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		SharedUtil.writeSharedMethod("systemshared", "fluxremindpercent", seekBar.getProgress());
		setWaveMethod();
	}

}
