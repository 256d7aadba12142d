/*
 * Runs a three-page first-launch guide: a ViewPager holds three inflated pages, a RadioGroup is
 * kept in step with it, and each page plays a one-time chain of entrance animations the first time
 * it is shown. The pages are stored in the order view_gade02, view_gade01, view_gade03, so pager
 * position 0 is the gade02 page, and onCreate starts that page's sequence directly. Each page
 * change recolors the status bar and starts the matching chain once. The last page holds an
 * agreement checkbox that enables the begin button. Pressing begin with the box checked records
 * APP_ISFIRST as false, forwards the four launch extras to ActivityLogin and finishes.
 */
package com.garratia.hbmobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.AdapterPager;
import com.garratia.hbmobile.app.manager.ManagerAnimation;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.staticclass.StaticClassShared;
import com.garratia.hbmobile.app.util.DepthPageTransformer;
import com.xxs.sdk.util.SharedUtil;

import java.util.ArrayList;

/**
 * The class itself implements the pager and radio group listeners. The click and CompoundButton
 * listeners it registers with this must come from ActivityBase, since this class does not declare
 * them and the calls still compile.
 */
public class ActivityGade extends ActivityBase implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {

	private ViewPager viewPager;
	private RadioGroup radioGroup;
	private CheckBox checkBox;
	private TextView gade01title,gade01message,gade02title,gade02message,
	gade03title,gade03message,gade03xieyi;
	private ImageView gade01centerpackge,gade01centerround,gade02centerman,
	gade02centernotfull,gade02centerrenwu,gade02centerwechat,gade02centerrock,
	gade03centerpackge;
	private LinearLayout gade03xieyilay;
	private Button begin;

	/** 账号获取 */
	private String action, flowValue, getPhone, getId;

	/**
	 * One flag per page, set before its chain starts, so each chain plays at most once per
	 * activity instance. gade02animtioned is set by the direct start in onCreate, so returning to
	 * position 0 later does not replay that chain.
	 */
	private boolean gade02animtioned, gade01animtioned,gade03animtioned;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Position 0 is the gade02 page, so its color is applied up front; onPageSelected only
		// recolors on later page changes.
		setStusType(R.color.view_gade02,true);
		allowJpush = false;
		setContentView(R.layout.activity_gade);
		findViewMethod();
		initViewMethod();
		// ViewPager does not call onPageSelected for its initial item, so the first page's chain
		// is started here. It needs the gade02 view fields that initViewMethod has just filled, so
		// it must stay after that call.
		startGade02Animation();
	}

	/**
	 * Expects the launching Intent to carry extras. The four values are only kept to be handed to
	 * ActivityLogin in onClick under the same keys; getId goes back out as "getID".
	 */
	protected void getBundleMethod() {
		super.getBundleMethod();
		action = getIntent().getExtras().getString("action");
		flowValue = getIntent().getExtras().getString("flowValue");
		getPhone = getIntent().getExtras().getString("getPhone");
		getId = getIntent().getExtras().getString("getID");
	}

	private void findViewMethod() {
		viewPager = (ViewPager) findViewById(R.id.activity_gade_viewpager);
		radioGroup = (RadioGroup) findViewById(R.id.activity_gade_radiogroup);
		viewPager.setOnPageChangeListener(this);
		radioGroup.setOnCheckedChangeListener(this);
		// The true flag asks ViewPager to draw its pages in reverse order while the transformer
		// runs.
		viewPager.setPageTransformer(true,new DepthPageTransformer());
	}

	private void initViewMethod() {
		ArrayList<View> array = new ArrayList<>();
		View gade01 = LayoutInflater.from(mContext).inflate(
				R.layout.view_gade01, null);
		View gade02 = LayoutInflater.from(mContext).inflate(
				R.layout.view_gade02, null);
		View gade03 = LayoutInflater.from(mContext).inflate(
				R.layout.view_gade03, null);
		// Adapter order is 02, 01, 03: position 0 shows view_gade02, 1 shows view_gade01 and 2
		// shows view_gade03. This is why onPageSelected pairs position 0 with the gade02 color and
		// animation.
		array.add(gade02);
		array.add(gade01);
		array.add(gade03);
		
		gade01title = (TextView) gade01.findViewById(R.id.view_gade01_title);
		gade01message = (TextView) gade01.findViewById(R.id.view_gade01_message);
		
		gade02title = (TextView) gade02.findViewById(R.id.view_gade02_title);
		gade02message = (TextView) gade02.findViewById(R.id.view_gade02_message);
		
		gade03title = (TextView) gade03.findViewById(R.id.view_gade03_title);
		gade03message = (TextView) gade03.findViewById(R.id.view_gade03_message);
		gade03xieyi = (TextView) gade03.findViewById(R.id.view_gade03_center_xieyi);

		gade01centerpackge = (ImageView) gade01.findViewById(R.id.view_gade01_package);
		gade01centerround = (ImageView) gade01.findViewById(R.id.view_gade01_round);
		
		gade02centerman = (ImageView) gade02.findViewById(R.id.view_gade02_center_man);
		gade02centernotfull = (ImageView) gade02.findViewById(R.id.view_gade02_center_notfull);
		gade02centerrenwu = (ImageView) gade02.findViewById(R.id.view_gade02_center_renwu);
		gade02centerwechat = (ImageView) gade02.findViewById(R.id.view_gade02_center_wechat);
		gade02centerrock = (ImageView) gade02.findViewById(R.id.view_gade02_center_rock);
		
		gade03centerpackge = (ImageView) gade03.findViewById(R.id.view_gade03_center_package);
		gade03xieyilay = (LinearLayout) gade03.findViewById(R.id.view_gade03_xieyi_lay);
		checkBox = (CheckBox) gade03.findViewById(R.id.view_gade03_center_checkbox);
		// Routes checkbox changes to the two-argument boolean overload at the end of the class,
		// not to the RadioGroup overload.
		checkBox.setOnCheckedChangeListener(this);
		begin = (Button) gade03.findViewById(R.id.view_gade03_begin);
		
		gade03xieyi.setOnClickListener(this);
		begin.setOnClickListener(this);
		AdapterPager adapter = new AdapterPager(array);
		// The adapter is set only after all page views are looked up, so the listeners and fields
		// are ready before any page can be shown.
		viewPager.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Lets the base class handle the click first; the ids below are the two clickable views on
		// the gade03 page.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.view_gade03_center_xieyi:
			Intent intent01 = new Intent(ActivityGade.this, ActivityWebLoad.class);
			intent01.putExtra("title", "用户协议");
			intent01.putExtra("type", "xieyi");
			startActivity(intent01);
			break;
		case R.id.view_gade03_begin:
			// Checked again here even though the checkbox also toggles begin's enabled state. When
			// it is unchecked, the user only sees the toast and stays on the guide.
			if (checkBox.isChecked()) {
				// False is stored under APP_ISFIRST in the shared file only on this path, that is,
				// only once the agreement has been accepted.
				SharedUtil.writeSharedMethod(StaticClassShared.SystemShared.SHARED_FILENAME,StaticClassShared.SystemShared.APP_ISFIRST, false);
				Intent intent02 = new Intent(ActivityGade.this, ActivityLogin.class);
				intent02.putExtra("action", action);
				intent02.putExtra("flowValue", flowValue);
				intent02.putExtra("getPhone", getPhone);
				intent02.putExtra("getID", getId);
				startActivity(intent02);
				// Finishing removes the guide, so going back from the login screen does not return
				// to it.
				finish();
			} else
				ManagerToast.getMethod().showToastMethod("请先同意用户许可协议！",R.drawable.icon_error);
			break;

		default:
			break;
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Serves only the radio group. It maps radio01, radio02 and radio03 to pager positions 0,
		// 1 and 2, so radio01 shows the gade02 page.
		switch (group.getId()) {
		case R.id.activity_gade_radiogroup:
			switch (checkedId) {
			case R.id.activity_gade_radio01:
				viewPager.setCurrentItem(0);
				break;
			case R.id.activity_gade_radio02:
				viewPager.setCurrentItem(1);
				break;
			case R.id.activity_gade_radio03:
				viewPager.setCurrentItem(2);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Clicks the radio child at the same index so the group follows swipes; this relies on the
		// group's children being in page order. The resulting check change calls setCurrentItem
		// with the page already shown. A child that is already checked fires no change at all.
		radioGroup.getChildAt(position).performClick();
		switch (position) {
		case 0:
			setStusType(R.color.view_gade02,true);
			// The status bar color is reapplied on every visit to a page; only the animation
			// chains are gated by the flags.
			uiUtil.initStatusbar(this,R.color.view_gade02);
			// The flag is set here and again inside the start method, so a chain can never be
			// started twice.
			if (!gade02animtioned) {
				gade02animtioned = true;
				startGade02Animation();
			}
			break;
		case 1:
			setStusType(R.color.view_gade01,true);
			uiUtil.initStatusbar(this,R.color.view_gade01);
			if (!gade01animtioned) {
				gade01animtioned = true;
				startGade01Animation();
			}
			break;
		case 2:
			setStusType(R.color.view_gade03,true);
			uiUtil.initStatusbar(this,R.color.view_gade03);
			if (!gade03animtioned) {
				gade03animtioned = true;
				startGade03Animation();
			}
			break;

		default:
			break;
		}
	}
	/** 欢迎界面01动画 */
	private void startGade01Animation() {
		// The chain for the gade01 page runs in this order: the package icon fades in; then the
		// round image plays alpha, scale and a rotate of 360 * 3 together as one set; then the
		// title; then the message. Each step is started from the previous step's onAnimationEnd.
		gade01animtioned = true;
		Animation animationtitle = ManagerAnimation.getMethod().setTranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, 500L, 0, new DecelerateInterpolator(), true, 0, 1);
		Animation animationmessage = ManagerAnimation.getMethod().setTranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, 500L, 0, new DecelerateInterpolator(), true, 0, 1);
		Animation animapackge = ManagerAnimation.getMethod().setAlphaAnimation(0f, 1.0f, 200L, 0, null, true, 0, 1);
		Animation gade01Round = ManagerAnimation.getMethod().setRotateAnimation(
				0, 360 * 3,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f,2000L, 0, new DecelerateInterpolator(), true, 0, 1);
		Animation gade01Alpha = ManagerAnimation.getMethod().setAlphaAnimation(0f, 1.0f, 2000L, 0, null, true, 0, 1);
		Animation gade01Scale = ManagerAnimation.getMethod().setScaleAnimation(0, 1.0f, 0, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, 2000L,0,null, true, 0, 1);
		// AnimationSet(true) makes its children share the set's interpolator. The listener goes on
		// the set, not on its parts, so the title waits for the whole set to end.
		final AnimationSet animationGade01Round = new AnimationSet(true);
		animationGade01Round.addAnimation(gade01Alpha);
		animationGade01Round.addAnimation(gade01Scale);
		animationGade01Round.addAnimation(gade01Round);
		// The listener is attached right after startAnimation. Both run on the main thread before
		// the next frame draws, so onAnimationStart still reaches it.
		gade01centerpackge.startAnimation(animapackge);
		animapackge.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Each view is made visible only when its own step starts, so it does not show
				// before its turn in the chain.
				gade01centerpackge.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				gade01centerround.startAnimation(animationGade01Round);
			}
		});
		animationGade01Round.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				gade01centerround.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				gade01title.startAnimation(animationtitle);
			}
		});
		animationtitle.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				gade01title.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				gade01message.startAnimation(animationmessage);
			}
		});
		animationmessage.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				gade01message.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			// The message is the last step of this chain, so there is nothing to hand on.
			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
	}

	/** 欢迎界面02动画 */
	private void startGade02Animation() {
		// All five image animations here are built with identical arguments. They run in the order
		// man, notfull, wechat, renwu, rock (wechat runs before renwu), followed by the title and
		// then the message.
		gade02animtioned = true;
		Animation centerman = ManagerAnimation.getMethod().setAlphaAnimation(
				0f, 1.0f, 500, 0, null, true, 0, 1);
		Animation centernotfull = ManagerAnimation.getMethod().setAlphaAnimation(
				0f, 1.0f, 500, 0, null, true, 0, 1);
		Animation centerrenwu = ManagerAnimation.getMethod().setAlphaAnimation(
				0f, 1.0f, 500, 0, null, true, 0, 1);
		Animation centerwechat = ManagerAnimation.getMethod().setAlphaAnimation(
				0f, 1.0f, 500, 0, null, true, 0, 1);
		Animation centerrock = ManagerAnimation.getMethod().setAlphaAnimation(
				0f, 1.0f, 500, 0, null, true, 0, 1);
		Animation animationtitle = ManagerAnimation.getMethod().setTranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, 500L, 0, new DecelerateInterpolator(), true, 0, 1);
		Animation animationmessage = ManagerAnimation.getMethod().setTranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, 500L, 0, new DecelerateInterpolator(), true, 0, 1);
		// Starting the first image kicks off the whole chain; every later step starts from the
		// listener of the step before it.
		gade02centerman.startAnimation(centerman);
		centerman.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				gade02centerman.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The next image starts only when this one ends, so the images appear one at a
				// time and never overlap.
				gade02centernotfull.startAnimation(centernotfull);
			}
		});
		centernotfull.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				gade02centernotfull.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				gade02centerwechat.startAnimation(centerwechat);
			}
		});
		centerwechat.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				gade02centerwechat.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				gade02centerrenwu.startAnimation(centerrenwu);
			}
		});
		centerrenwu.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				gade02centerrenwu.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				gade02centerrock.startAnimation(centerrock);
			}
		});
		centerrock.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				gade02centerrock.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The title waits for the last image, rock, to finish.
				gade02title.startAnimation(animationtitle);
			}
		});
		animationtitle.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				gade02title.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				gade02message.startAnimation(animationmessage);
			}
		});
		animationmessage.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				gade02message.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
	}
	/** 欢迎界面03动画 */
	private void startGade03Animation() {
		// The package image plays scale and alpha together as one set, followed by the title and
		// then the message. The agreement row and the begin button are made visible only at the
		// very end of this chain.
		gade03animtioned = true;
		// This title translate passes 1000L where the title translates on the other two pages pass
		// 500L.
		Animation animationtitle = ManagerAnimation.getMethod().setTranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, 1000L, 0, new DecelerateInterpolator(), true, 0, 1);
		Animation animationscale = ManagerAnimation.getMethod().setScaleAnimation(0, 1.0f, 0, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, 1000L,0,null, true, 0, 1);
		Animation animationmessage = ManagerAnimation.getMethod().setTranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, 500L, 0, new DecelerateInterpolator(), true, 0, 1);
		Animation centerpackage = ManagerAnimation.getMethod().setAlphaAnimation(
				0f, 1.0f, 500, 0, null, true, 0, 1);
		// Combining the two animations in one set lets a single listener fire once both have
		// finished.
		AnimationSet animationset = new AnimationSet(true);
		animationset.addAnimation(animationscale);
		animationset.addAnimation(centerpackage);
		gade03centerpackge.startAnimation(animationset);
		animationset.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				gade03centerpackge.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				gade03title.startAnimation(animationtitle);
			}
		});
		animationtitle.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				gade03title.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				gade03message.startAnimation(animationmessage);
			}
		});
		animationmessage.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				gade03message.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The agreement row and the begin button appear only after the last step, so they
				// are shown once the whole page has played.
				gade03xieyilay.setVisibility(View.VISIBLE);
				begin.setVisibility(View.VISIBLE);
			}
		});
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// This overload handles the CompoundButton registered in initViewMethod; radio group
		// changes go to the other onCheckedChanged.
		super.onCheckedChanged(buttonView, isChecked);
		switch (buttonView.getId()) {
		case R.id.view_gade03_center_checkbox:
			// begin's enabled state follows the checkbox, so unchecking it disables the button
			// again; onClick's isChecked test still covers a press made while it is enabled.
			begin.setEnabled(isChecked);
			break;

		default:
			break;
		}
	}
}
