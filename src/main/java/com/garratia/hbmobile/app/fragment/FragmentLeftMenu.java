/*
 * Drives a side menu that shows the user's phone number, balance, points, photo and two red-dot
 * badges, and opens one screen per menu row. onCreate casts the host activity to
 * KonwnSavemanageCallback, so the host must implement it. The OnSetUserInfoListener methods push
 * balance, points, photo and badge state into the bound views. Every row click goes through
 * onClick, which starts the matching activity with sid and usually the phone number as extras. The
 * own-message screen is started for a result, and onActivityResult copies the balance and points
 * it returns into the text views.
 */
package com.garratia.hbmobile.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.ActivityCheckLevel;
import com.garratia.hbmobile.app.activity.ActivityFeedBack;
import com.garratia.hbmobile.app.activity.ActivityFluxRemind;
import com.garratia.hbmobile.app.activity.ActivityMessageCenter;
import com.garratia.hbmobile.app.activity.ActivityMoneyRecharge;
import com.garratia.hbmobile.app.activity.ActivityMyBusiness;
import com.garratia.hbmobile.app.activity.ActivityOwnMessage;
import com.garratia.hbmobile.app.activity.ActivitySaveManage;
import com.garratia.hbmobile.app.activity.ActivityWebLoad;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.myinterface.KonwnSavemanageCallback;
import com.garratia.hbmobile.app.myinterface.OnSetUserInfoListener;
import com.xxs.sdk.util.ImageLoadUtil;

/**
 * 左侧菜单页面
 */
public class FragmentLeftMenu extends FragmentBase implements OnSetUserInfoListener {

	/**
	 * Request code for the own-message screen; onActivityResult matches on it to read back balance
	 * and integral.
	 */
	private static final int requestFromOwnmessage = 1;
	private RelativeLayout ownmessage;
	private RelativeLayout mybusiness;
	private RelativeLayout savemanage;
	private RelativeLayout fluxremind;

	private RelativeLayout messagecenter;

	private RelativeLayout billrecharge;

	private RelativeLayout checklevel;

	private RelativeLayout personanswer;

	private RelativeLayout feedback;

	// 注销账户
	private TextView cancellation;

	// 电话号码
	private TextView phone;

	// 余额
	private TextView balance;

	// 积分
	private TextView integral;

	// 新套餐
	private ImageView checklevel_redpoint;
	// 省心管
	private ImageView savemanage_redpoint;

	/**
	 * Host activity seen through the callback interface; it receives true each time the
	 * save-manage row is clicked.
	 */
	private KonwnSavemanageCallback konwnSavemanageCallback;

	private ImageView useriamge;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host activity to implement KonwnSavemanageCallback; any other host
		// makes this line throw ClassCastException.
		konwnSavemanageCallback = (KonwnSavemanageCallback) mActivity;
	}

	/**
	 * Shown in the phone view and passed as an extra to most of the launched screens.
	 */
	private String phonenumber;

	@Override
	protected void getArgumentMethod() {
		super.getArgumentMethod();
		// Requires fragment arguments to be present; a missing "phonenumber" key leaves the field
		// null, and that null is then sent on as an extra.
		phonenumber = getArguments().getString("phonenumber");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_leftmenu, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findViewMethod(view);
	}

	private void findViewMethod(View view) {
		ownmessage = (RelativeLayout) view.findViewById(R.id.leftmenu_ownmessage);
		mybusiness = (RelativeLayout) view.findViewById(R.id.leftmenu_mybusiness);
		savemanage = (RelativeLayout) view.findViewById(R.id.leftmenu_savemanage);
		fluxremind = (RelativeLayout) view.findViewById(R.id.leftmenu_fluxremind);
		messagecenter = (RelativeLayout) view.findViewById(R.id.leftmenu_messagecenter);
		billrecharge = (RelativeLayout) view.findViewById(R.id.leftmenu_billrecharge);
		checklevel = (RelativeLayout) view.findViewById(R.id.leftmenu_checklevel);
		personanswer = (RelativeLayout) view.findViewById(R.id.leftmenu_personanswer);
		feedback = (RelativeLayout) view.findViewById(R.id.leftmenu_feedback);
		cancellation = (TextView) view.findViewById(R.id.leftmenu_cancellation);
		phone = (TextView) view.findViewById(R.id.leftmenu_phone_number);
		balance = (TextView) view.findViewById(R.id.leftmenu_balance);
		integral = (TextView) view.findViewById(R.id.leftmenu_integral);
		checklevel_redpoint = (ImageView) view.findViewById(R.id.leftmenu_checklevel_redpoint);
		savemanage_redpoint = (ImageView) view.findViewById(R.id.leftmenu_savemanage_redpoint);
		useriamge = (ImageView) view.findViewById(R.id.leftmenu_userimage);

		// Every row plus the logout text routes to this fragment's onClick, and each of these ten
		// listeners has a matching case there.
		ownmessage.setOnClickListener(this);
		mybusiness.setOnClickListener(this);
		savemanage.setOnClickListener(this);
		fluxremind.setOnClickListener(this);
		messagecenter.setOnClickListener(this);
		billrecharge.setOnClickListener(this);
		checklevel.setOnClickListener(this);
		feedback.setOnClickListener(this);
		cancellation.setOnClickListener(this);
		personanswer.setOnClickListener(this);

		// The number is copied once at this point, so later changes to phonenumber do not reach
		// the view.
		phone.setText(phonenumber);
	}

	@Override
	public void onClick(View v) {
		// The base onClick runs first for every click, before the id dispatch below.
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.leftmenu_ownmessage:
			intent = new Intent(mActivity, ActivityOwnMessage.class);
			intent.putExtra("sid", sid);
			intent.putExtra("phonenumber", phonenumber);
			// Started for a result so that onActivityResult can refresh balance and integral when
			// this screen finishes with RESULT_OK.
			startActivityForResult(intent, requestFromOwnmessage);
			break;
		case R.id.leftmenu_mybusiness:
			intent = new Intent(mActivity, ActivityMyBusiness.class);
			intent.putExtra("sid", sid);
			intent.putExtra("phonenumber", phonenumber);
			startActivity(intent);
			break;
		case R.id.leftmenu_savemanage:
			if (konwnSavemanageCallback != null) {
				// The host is told before the screen opens. The badge itself changes only when
				// onSaveIsKonwn is called.
				konwnSavemanageCallback.onKonwnSavemanageCallback(true);
			}
			intent = new Intent(mActivity, ActivitySaveManage.class);
			intent.putExtra("sid", sid);
			intent.putExtra("phonenumber", phonenumber);
			startActivity(intent);
			break;
		case R.id.leftmenu_billrecharge:
			intent = new Intent(mActivity, ActivityMoneyRecharge.class);
			// Unlike the other rows, the recharge screen receives only sid and no phone number.
			intent.putExtra("sid", sid);
			startActivity(intent);
			break;
		case R.id.leftmenu_fluxremind:
			intent = new Intent(mActivity, ActivityFluxRemind.class);
			intent.putExtra("sid", sid);
			intent.putExtra("phonenumber", phonenumber);
			startActivity(intent);
			break;
		case R.id.leftmenu_messagecenter:
			intent = new Intent(mActivity, ActivityMessageCenter.class);
			intent.putExtra("sid", sid);
			intent.putExtra("phonenumber", phonenumber);
			startActivity(intent);
			break;
		case R.id.leftmenu_checklevel:
			intent = new Intent(mActivity, ActivityCheckLevel.class);
			intent.putExtra("sid", sid);
			intent.putExtra("phonenumber", phonenumber);
			startActivity(intent);
			break;
		case R.id.leftmenu_feedback:
			intent = new Intent(mActivity, ActivityFeedBack.class);
			intent.putExtra("sid", sid);
			intent.putExtra("phonenumber", phonenumber);
			startActivity(intent);
			break;
		case R.id.leftmenu_personanswer:
			// Reuses the generic web screen: the "type" extra marks the page as personanswer, and
			// "title" carries the heading taken from a string resource.
			intent = new Intent(mActivity, ActivityWebLoad.class);
			intent.putExtra("sid", sid);
			intent.putExtra("type", "personanswer");
			intent.putExtra("title", getString(R.string.string_leftmenu_personanswer));
			intent.putExtra("phonenumber", phonenumber);
			startActivity(intent);
			break;
		case R.id.leftmenu_cancellation:
			// Logout only opens a two-button confirmation dialog here. What happens on confirm is
			// left to ManagerDialog, which receives sid, the literal 1 and the other arguments.
			ManagerDialog.getMethod().showTwoButtonDialog(mActivity, sid, null, null, getString(R.string.string_leftmenu_logouttitle),
					getString(R.string.string_leftmenu_logoutcontent), getString(R.string.ensure), getString(R.string.cancle), 1, null, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onUserBalance(float balance) {
		// Concatenation prints the raw float, so 12.5 shows as "12.5" and 10 shows as "10.0"; no
		// rounding or currency formatting is applied.
		this.balance.setText(balance + "");
	}

	@Override
	public void onUserIntegral(int integral) {
		this.integral.setText(integral + "");
	}

	@Override
	public void onUserPhotourl(String photourl) {
		// Loads the photo asynchronously into useriamge, with the drawables passed here as the
		// loader's fallbacks.
		ImageLoadUtil.getMethod().loadImageMethod(useriamge, photourl, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.empty_image);
	}

	@Override
	public void onUserNewlevel(boolean hasnew) {
		// The two badges have opposite sense: this dot shows when hasnew is true, while the
		// save-manage dot shows when iskonwn is false.
		if (hasnew) {
			checklevel_redpoint.setVisibility(View.VISIBLE);
		} else {
			checklevel_redpoint.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSaveIsKonwn(boolean iskonwn) {
		if (iskonwn) {
			savemanage_redpoint.setVisibility(View.GONE);
		} else {
			savemanage_redpoint.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies to requestFromOwnmessage update the views, and data must then
		// carry extras. The returned strings replace the text set by onUserBalance and
		// onUserIntegral and are shown exactly as returned.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case requestFromOwnmessage:
				balance.setText(data.getExtras().getString("balance"));
				integral.setText(data.getExtras().getString("integral"));
				break;
			default:
				break;
			}
		}
	}
}
