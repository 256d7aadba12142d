/*
 * Runs a prize-wheel screen where the user spends draw chances to win coins and earns more chances
 * by sharing. On create it asks the server for the chance count and rules text. Tapping the centre
 * button requests a draw, spins the wheel image to the won amount and then opens a result dialog.
 * With no chances left the button switches to share mode, and the share callback
 * onSharedFirstToday can add a chance back. A rules panel slides over the wheel, and every HTTP
 * reply returns through succedExecuteHttp, matched by request id.
 */
package com.garratia.hbmobile.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.dialog.DialogBigwheelCorn;
import com.garratia.hbmobile.app.entity.EntityGetFlowsInfo;
import com.garratia.hbmobile.app.entity.EntityQureFlowChanceInfo;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerAnimation;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.myinterface.SharedRedpacketCallback;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.util.SharedUtil;
import com.xxs.sdk.util.TransformUtil;

public class ActivityBigWheel extends ActivityBase implements SharedRedpacketCallback {

	private static String LOG_TAG = ActivityBigWheel.class.getName();
	private TitleBar mTitllebar;
	private LinearLayout bigWheelLay;
	private TextView rulllay;
	private TextView shared;
	private TextView redtime;
	private TextView rulltoogle;
	boolean rullisanimayion = false;

	private TextView toogle;
	private ImageView round;
	private ImageView roundback;
	private ImageView roundpoint;
	private ImageView getorshare;
	private ImageView nochance;
	private LinearLayout getpackge;

	private String activerules;

	private boolean rullIsOpen;
	/**
	 * Each request id is LOG_TAG plus a suffix, so the shared HTTP callbacks can tell which of the
	 * four requests a reply belongs to.
	 */
	private String QUREfLOWSCHANCEID = LOG_TAG + "flowschance";
	private String QURELEFTCORNSID = LOG_TAG + "leftcorns";
	private String GETFLOWSID = LOG_TAG + "getflows";
	private String CHECK_IFHAS_ACTIVE = LOG_TAG + "checkactive";
	private int leftchance;
	/**
	 * True while the button is in draw mode. The first tap with no chances left sets it false and
	 * shows share mode, and a first-of-day share sets it true again.
	 */
	private boolean isgetredpacket = true;
	/**
	 * Set from the server's isactive flag. While true, the rules text is never updated and the
	 * share button only shows a toast.
	 */
	private boolean isactiveover;
	private int winecorns;
	private int chancetype;
	private boolean iswine;
	private String aid;
	private int leftcorns;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bigwheel);
		findViewMethod();
		// Runs before any server reply, while leftchance is still 0, so the badge starts hidden
		// until the chance query answers.
		setLeftChanceMethod();
		setRedRullMethod(true);
		initDataMethod();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ManagerDialog.getMethod().setSharedRedpacketCallback(this);
	}

	private void findViewMethod() {
		mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
		bigWheelLay = (LinearLayout) findViewById(R.id.activity_bigwheel_bigwheellay);
		rulllay = (TextView) findViewById(R.id.activity_bigwheel_rull);
		shared = (TextView) findViewById(R.id.activity_bigwheel_shared);
		redtime = (TextView) findViewById(R.id.activity_bigwheel_time);
		rulltoogle = (TextView) findViewById(R.id.activity_bigwheel_toogle);
		// Uses the same id as rulltoogle, so both fields refer to one TextView. Its click toggles
		// the rules panel, and its text shows the current mode.
		toogle = (TextView) findViewById(R.id.activity_bigwheel_toogle);
		round = (ImageView) findViewById(R.id.activity_bigwheel_round);
		roundback = (ImageView) findViewById(R.id.activity_bigwheel_round_back);
		roundpoint = (ImageView) findViewById(R.id.activity_bigwheel_round_point);
		getorshare = (ImageView) findViewById(R.id.activity_bigwheel_type);
		nochance = (ImageView) findViewById(R.id.activity_bigwheel_nochance);
		getpackge = (LinearLayout) findViewById(R.id.activity_bigwheel_getredpackge);
		mTitllebar.setleftClickListener(this);
		shared.setOnClickListener(this);
		rulltoogle.setOnClickListener(this);
		getpackge.setOnClickListener(this);
	}

	private void initDataMethod() {
		HttpClintClass.getMethod().getFlowsChaceMethod(sid,
				QUREfLOWSCHANCEID, true, this);
	}

	/**
	 * Treats any vertical change under 50dp, including upward swipes, as opening the rules panel
	 * when it is closed. A downward swipe over 50dp closes it when it is open. A handled fling
	 * returns false, and a change of exactly 50dp, or a fling that doesn't change state, goes to
	 * the base class.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e2.getY() - e1.getY() < TransformUtil.dip2px(50)) {
			if (!rullIsOpen) {
				openRullAnimaMetion();
				return false;
			}
		} else if (e2.getY() - e1.getY() > TransformUtil.dip2px(50)) {
			if (rullIsOpen) {
				openRullAnimaMetion();
				return false;
			}
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	/**
	 * Toggles the rules panel. Both animator sets are built from rulllay.getHeight(), so they move
	 * by the panel's laid-out height. rullisanimayion is set before starting and cleared only when
	 * set02 ends, so calls made during the slide are ignored. rullIsOpen flips only at the end.
	 */
	private void openRullAnimaMetion() {
		rulllay.clearAnimation();
		rulllay.setVisibility(View.VISIBLE);
		AnimatorSet set01;
		if (!rullisanimayion) {
			rullisanimayion = true;
			if (rullIsOpen) {
				set01 = ManagerAnimation.getMethod().setAnimatorSetTranslate(0,
						0, -rulllay.getHeight(), 0, 1000, 0L, null);
				AnimatorSet set02 = ManagerAnimation.getMethod()
						.setAnimatorSetTranslate(0, 0, 0, rulllay.getHeight(),
								1000, 0L, null);
				set01.setTarget(bigWheelLay);
				set02.setTarget(rulllay);
				set01.start();
				set02.start();
				set02.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator arg0) {
					}

					@Override
					public void onAnimationRepeat(Animator arg0) {
					}

					@Override
					public void onAnimationEnd(Animator arg0) {
						rullisanimayion = false;
						rullIsOpen = false;
						// The panel is hidden once it slides away and made visible again at the
						// top of the next call.
						rulllay.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onAnimationCancel(Animator arg0) {
					}
				});
			} else {
				set01 = ManagerAnimation.getMethod().setAnimatorSetTranslate(0,
						0, 0, -rulllay.getHeight(), 1000, 0L, null);
				AnimatorSet set02 = ManagerAnimation.getMethod()
						.setAnimatorSetTranslate(0, 0, rulllay.getHeight(), 0,
								1000, 0L, null);
				set01.setTarget(bigWheelLay);
				set02.setTarget(rulllay);
				set01.start();
				set02.start();
				set02.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator arg0) {
					}

					@Override
					public void onAnimationRepeat(Animator arg0) {
					}

					@Override
					public void onAnimationEnd(Animator arg0) {
						rullisanimayion = false;
						rullIsOpen = true;
					}

					@Override
					public void onAnimationCancel(Animator arg0) {
					}
				});
			}

		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_bigwheel_shared:
			if (!isactiveover) {
				HttpClintClass.getMethod().getCheckActiveMethod(sid,
						CHECK_IFHAS_ACTIVE, true, this);
			} else {
				ManagerToast
						.getMethod()
						.showToastMethod(
								getString(R.string.string_bigwheel_activeover));
			}
			break;
		case R.id.activity_bigwheel_toogle:
			openRullAnimaMetion();
			break;
		// Taps are ignored while the rules panel is sliding. With chances left, a draw is
		// requested. With none, the first tap hides the wheel and switches to share mode, and
		// later taps open the share dialog.
		case R.id.activity_bigwheel_getredpackge:
			if (!rullisanimayion) {
				if (leftchance > 0) {// 拆红包
					isgetredpacket = true;
					HttpClintClass.getMethod().getFlowsMethod(sid, GETFLOWSID,
							true, this);
					setRedRullMethod(true);
					toogle.setText(getString(R.string.string_rull_getpackge));
				} else {
					if (isgetredpacket) {
						setRedRullMethod(false);
						getorshare.setImageResource(R.drawable.bigwheel_sharedpackge);
						isgetredpacket = false;
						toogle.setText(getString(R.string.string_rull_getrenwu));
						nochance.setVisibility(View.VISIBLE);
						round.clearAnimation();
						round.setVisibility(View.GONE);
						roundback.setVisibility(View.GONE);
						roundpoint.setVisibility(View.GONE);
					} else {
						// The dialog title depends on the static flag set by the chance query or
						// the activity check.
						if (StaticClassContent.hasactive) {// 有活动
							ManagerDialog.getMethod().showSharedDialog(this,
									0, sid, phonenumber,
									getString(R.string.shared_type00_title));
						} else {// 无活动
							ManagerDialog.getMethod().showSharedDialog(this, 0,
									sid, phonenumber, "");
						}
					}
				}
			}
			break;
		case R.id.title_left_btn:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * The chance badge is shown only for a positive count. Zero or a negative count hides it.
	 */
	private void setLeftChanceMethod() {
		if (leftchance > 0) {
			redtime.setVisibility(View.VISIBLE);
			redtime.setText(leftchance + "");
		} else {
			redtime.setVisibility(View.GONE);
		}

	}

	/**
	 * Message 0 re-applies the open-panel offsets with a zero duration. This snaps the wheel
	 * layout and the panel back into the open position after the rules text changes, if the panel
	 * is open.
	 */
	private Handler myHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (rullIsOpen) {
					AnimatorSet set01 = ManagerAnimation.getMethod()
							.setAnimatorSetTranslate(0, 0, 0,
									-rulllay.getHeight(), 0, 0L, null);
					AnimatorSet set02 = ManagerAnimation.getMethod()
							.setAnimatorSetTranslate(0, 0,
									rulllay.getHeight(), 0, 0, 0L, null);
					set02.setTarget(rulllay);
					set01.setTarget(bigWheelLay);
					set02.start();
					set01.start();
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * isred picks the draw rules, which are the server text or a default when that is empty, or
	 * else the share-task text. Nothing changes once the activity is over.
	 */
	private void setRedRullMethod(boolean isred) {
		if (!isactiveover) {
			if (isred) {
				if (TextUtils.isEmpty(activerules)) {
					rulllay.setText(getString(R.string.string_rull_redpackge));
				} else {
					rulllay.setText(activerules);
				}
			} else {
				rulllay.setText(getString(R.string.string_rull_renwu));
			}
			// Posted through the handler instead of run inline, so the snap happens after the
			// current callback returns.
			myHandler.sendEmptyMessageDelayed(0, 0);
		}
	}

	@Override
	public void preExecuteHttp(String who) {
		super.preExecuteHttp(who);
		netanimdialog.showDialog(who);
	}

	@Override
	public void succedExecuteHttp(String who, String result) {
		super.succedExecuteHttp(who, result);
		// Chance query: an isactive of "1" marks the activity as running. The chance count and
		// rules text are stored and the badge is refreshed. Any other code shows the server's
		// message.
		if (QUREfLOWSCHANCEID.equals(who)) {
			EntityQureFlowChanceInfo eInfo = EntityQureFlowChanceInfo
					.paramsJson(result);
			netanimdialog.hidDialog();
			if (eInfo.getCode() == 200) {
				isactiveover = !eInfo.getIsactive().equals("1");
				// Kept in a static field so other screens can read the same activity state.
				StaticClassContent.hasactive = !isactiveover;
				leftchance = eInfo.getChancetime();
				activerules = eInfo.getACTIVERULES();
				redtime.setText(leftchance + "");
				setRedRullMethod(true);
				setLeftChanceMethod();
			} else {
				ManagerToast.getMethod().showToastMethod(eInfo.getInfo(),
						R.drawable.icon_error);
			}
		} else if (CHECK_IFHAS_ACTIVE.equals(who)) {
			// Share-button check. When the activity is running, the loading dialog stays up
			// because the coin-balance request follows at once. Its reply hides the dialog. A
			// non-200 code is handled the same way as an ended activity.
			JSONObject jsonObject = JSONObject.parseObject(result);
			if (jsonObject.getIntValue("code") == 200) {
				if (jsonObject.getString("isactive").equals("1")) {
					isactiveover = false;
					StaticClassContent.hasactive = true;
					HttpClintClass.getMethod().getActiveLeftCornsMethod(sid,
							QURELEFTCORNSID, true, this);
				} else {
					netanimdialog.hidDialog();
					ManagerToast.getMethod().showToastMethod(
							getString(R.string.string_bigwheel_activeover),
							R.drawable.icon_error);
					isactiveover = true;
					StaticClassContent.hasactive = false;
				}
			} else {
				netanimdialog.hidDialog();
				ManagerToast.getMethod().showToastMethod(
						getString(R.string.string_bigwheel_activeover),
						R.drawable.icon_error);
				isactiveover = true;
				StaticClassContent.hasactive = false;
			}
		} else if (QURELEFTCORNSID.equals(who)) {
			netanimdialog.hidDialog();
			JSONObject jsonObject = JSONObject.parseObject(result);
			if (jsonObject.getIntValue("code") == 200) {
				leftcorns = jsonObject.getIntValue("num");
				// The share dialog (type 2) opens only if the activity still has coins left.
				// Otherwise a toast says they are used up.
				if (leftcorns > 0) {
					ManagerDialog.getMethod().showSharedDialog(this, 2, sid,
							phonenumber, "赶快让好友也来抢流量币吧！");
				} else {
					ManagerToast.getMethod().showToastMethod(
							getString(R.string.string_bigwheel_cornsover),
							R.drawable.icon_error);
				}
			} else {
				ManagerToast.getMethod().showToastMethod(
						jsonObject.getString("info"), R.drawable.icon_error);
			}
		} else if (GETFLOWSID.equals(who)) {
			netanimdialog.hidDialog();
			EntityGetFlowsInfo eInfo = EntityGetFlowsInfo.paramsJson(result);
			// A draw used one chance. If the drawn chance id matches the one saved in the
			// "systemshared" preferences, the saved id is cleared and the main screen's red dot is
			// hidden.
			if (eInfo.getCode() == 200) {// 成功
				leftchance--;
				setLeftChanceMethod();
				chancetype = Integer.valueOf(eInfo.getChancetype());
				if (eInfo.getChanceID().equals(
						SharedUtil.readSharedMethod("systemshared", "chanceId", ""))) {
					SharedUtil.writeSharedMethod("systemshared", "chanceId", "");
					ActivityMain.fluxredpackgerredPoint.setVisibility(View.GONE);
				}
				aid = eInfo.getAid();
				iswine = "1".equals(eInfo.getIsgetHb());
				RotateAnimation anima;
				if (iswine) {
					winecorns = Integer.valueOf(eInfo.getWinflow());
					// The won amount is also added to the static coin total.
					StaticClassContent.leftcorn += winecorns;
					// Each prize maps to a stop angle 60 degrees apart: 5→60, 10→120, 20→180,
					// 50→240, 100→300. The wheel turns to 2160 minus that angle, so a 20-coin win
					// turns 1980 degrees, which is five and a half turns, ending 180 degrees
					// round. Any other amount keeps 0 and stops after exactly six turns.
					float arcround = 0;
					if (winecorns == 5) {
						arcround = 60;
					} else if (winecorns == 10) {
						arcround = 120;
					} else if (winecorns == 20) {
						arcround = 180;
					} else if (winecorns == 50) {
						arcround = 240;
					} else if (winecorns == 100) {
						arcround = 300;
					}
					anima = ManagerAnimation.getMethod().setRotateAnimation(0,
							2160 - arcround, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, 4000L, 0L,
							new DecelerateInterpolator(), true, 0, 1);
					round.startAnimation(anima);
				} else {
					anima = ManagerAnimation.getMethod().setRotateAnimation(0,
							1800, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, 4000L, 0L,
							new DecelerateInterpolator(), true, 0, 1);
					round.startAnimation(anima);
				}
				// The button is disabled while the wheel spins. When the spin ends, it is enabled
				// again and the result dialog opens with the won coins, or 0 for no win, plus the
				// chance type and aid from this reply.
				anima.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation anim) {
						getpackge.setClickable(false);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						getpackge.setClickable(true);
						if (iswine) {
							new DialogBigwheelCorn(mContext).showDialog(
									winecorns, chancetype, aid);
						} else {
							new DialogBigwheelCorn(mContext).showDialog(0,
									chancetype, aid);
						}
					}
				});

			} else {// 失败
				// The loading dialog was already hidden above, and the server's failure message is
				// shown as a toast.
				netanimdialog.hidDialog();
				ManagerToast.getMethod().showToastMethod(eInfo.getInfo());
			}
		}
	}

	@Override
	public void cancleExecuteHttp(String who) {
		super.cancleExecuteHttp(who);
	}

	@Override
	public void failExecuteHttp(String who, int returnCode, Exception exception) {
		super.failExecuteHttp(who, returnCode, exception);
		ManagerToast.getMethod().showToastMethod(exception.getMessage(),
				R.drawable.icon_error);
		netanimdialog.hidDialog();
	}

	/**
	 * Called through the callback registered in onResume. A first share today brings back the
	 * wheel and draw mode and adds one chance. Later shares only show a thank-you dialog.
	 */
	@Override
	public void onSharedFirstToday(boolean isfirst) {
		if (isfirst) {
			isgetredpacket = true;
			nochance.setVisibility(View.GONE);
			round.setVisibility(View.VISIBLE);
			roundback.setVisibility(View.VISIBLE);
			roundpoint.setVisibility(View.VISIBLE);
			getorshare.setImageResource(R.drawable.bigwheel_getredpackge);
			toogle.setText(getString(R.string.string_rull_getpackge));
			// Raised before setLeftChanceMethod so the badge shows the new count, for example 0 to
			// 1 makes it visible.
			leftchance++;
			setRedRullMethod(true);
			setLeftChanceMethod();
			ManagerDialog
					.getMethod()
					.showTwoButtonDialog(
							mContext,
							sid,
							null,
							null,
							"分 享 成 功",
							"感谢您参与流量多分享活动，您已获得一次抢红包的机会，祝您生活愉快（每日每个渠道限一次）",
							"抢红包", "返回首页", 8, null, false);
		} else {
			ManagerDialog
					.getMethod()
					.showOneButtonDialog(
							mContext,
							"分 享 成 功",
							"感谢您参与流量多分享活动，您还可以通过其他渠道分享，祝您生活愉快（每日每个渠道限一次）",
							"返回首页", 5, null, false);
		}
	}
}
