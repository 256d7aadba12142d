/*
 * Shows the user's remaining and today's flux coin balances and lets them buy a coin package. On
 * creation it requests the list of packages. A successful reply fills both the bean list and a
 * parallel label array that the number picker dialog shows. Picking an entry stores its index,
 * which drives the displayed price and the pay confirmation dialog. Balances are reread from
 * StaticClassContent on every resume, and the pending request is removed by its thread id on
 * destroy.
 */
package com.garratia.hbmobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.bean.BeanByeCornType;
import com.garratia.hbmobile.app.entity.EntityByeCornTypeInfo;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.myinterface.MyNumberPickerChooseCallback;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.util.MathUtil;

import java.util.ArrayList;

public class ActivityFluxRecharge extends ActivityBase implements MyNumberPickerChooseCallback{

	private TitleBar mTitllebar;
	private TextView cornleft,corntoday,cornleftunit,corntodayunit,choosecorn,cornusemony,paynow;
	private static String LOG_TAG = ActivityFluxRecharge.class.getName();
	/**
	 * Thread id that tags the package-list request, so each HTTP callback can tell that request
	 * apart and onDestroy can remove it.
	 */
	private String GETBYECORNTYPE=LOG_TAG+"getbyecorntype";
	
	/**
	 * Package beans from the last successful reply; choosearray holds one label per bean at the
	 * same index.
	 */
	private ArrayList<BeanByeCornType> array;
	private String[] choosearray;
	/**
	 * Index into array and choosearray; -1 means no package chosen yet, and the pay button checks
	 * for that.
	 */
	private int chooseposition=-1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fluxrecharge);
		findViewMethod();
		initDataMethod();
	}

	private void findViewMethod(){
		mTitllebar=(TitleBar) findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
		cornleft=(TextView) findViewById(R.id.activity_recharge_fluxcornleft);
		corntoday=(TextView) findViewById(R.id.activity_recharge_fluxcorntoday);
		cornleftunit=(TextView) findViewById(R.id.activity_recharge_fluxcornleft_unit);
		corntodayunit=(TextView) findViewById(R.id.activity_recharge_fluxcorntoday_unit);
		choosecorn=(TextView) findViewById(R.id.activity_recharge_choosecorn);
		cornusemony=(TextView) findViewById(R.id.activity_recharge_totlemony);
		paynow=(TextView) findViewById(R.id.activity_recharge_paynow);
		mTitllebar.setleftClickListener(this);
		mTitllebar.setRightClickListener(this);
		paynow.setOnClickListener(this);
		choosecorn.setOnClickListener(this);
		// The price starts at 0 until onNumberPickerChoose replaces it with the chosen package's
		// money value.
		cornusemony.setText(Html.fromHtml("需支付<font color=#77BF00>0元</font>"));
	}

	
	private void initDataMethod() {
		// Runs asynchronously; the reply comes back through succedExecuteHttp and the other
		// callbacks, matched by GETBYECORNTYPE.
		HttpClintClass.getMethod().getCorntypeByflowMethod(sid, GETBYECORNTYPE, true, this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rereading the static balances on each resume lets values changed while another screen
		// was open show up here.
		setLeftAndToday(StaticClassContent.leftcorn,StaticClassContent.todaycorn);
	}
	
	/**
	 * Values above 10000 are divided by 10000 and shown with the wan unit: 25000 becomes 2.5
	 * before MathUtil.saveLongPointMethod with 2 formats it. Exactly 10000 is not above the limit,
	 * so it stays in plain units.
	 */
	private void setLeftAndToday(double left,double today){
		if(left>10000){
			cornleft.setText(""+MathUtil.saveLongPointMethod(left/10000, 2));
			cornleftunit.setText(getString(R.string.unit_wan)+getString(R.string.unit_ge));
		}else{
			cornleft.setText(""+MathUtil.saveLongPointMethod(left, 2));
			cornleftunit.setText(getString(R.string.unit_ge));
		}
		if(today>10000){
			corntoday.setText(""+MathUtil.saveLongPointMethod(today/10000, 2));
			corntodayunit.setText(getString(R.string.unit_wan)+getString(R.string.unit_ge));
		}else{
			corntoday.setText(""+MathUtil.saveLongPointMethod(today, 2));
			corntodayunit.setText(getString(R.string.unit_ge));
		}
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_btn:finish();
			break;
		case R.id.title_right_btn:
			Intent intent01=new Intent(this,ActivityWebLoad.class);
			intent01.putExtra("sid", sid);
			intent01.putExtra("type", "buyFlow");
			intent01.putExtra("title", getString(R.string.string_flux_recharge));
			startActivity(intent01);
			break;
		case R.id.activity_recharge_choosecorn:
			// choosearray stays null until the package list arrives, so taps before then open no
			// dialog.
			if(choosearray!=null){
				ManagerDialog.getMethod().showDialogNumberChoose(mContext, choosearray, this, 0);
			}
			break;
		case R.id.activity_recharge_paynow:
			// Paying needs a chosen package; otherwise only an error toast is shown.
			if(chooseposition<0){
				ManagerToast.getMethod().showToastMethod("请选择流量币！！", R.drawable.icon_error);
			}else{
				// The confirmation text is built from the chosen package's money and coin count,
				// and the coin count is also passed to the dialog as a string.
				StringBuilder builder01=new StringBuilder();
				builder01.append("亲.确认支付");
				builder01.append(array.get(chooseposition).getMONEY());
				builder01.append("元充值");
				builder01.append(array.get(chooseposition).getFLOWNUM());
				builder01.append("个流量币");
				ManagerDialog.getMethod().showTwoButtonDialog(mContext, sid, sid, this, this.getString(R.string.string_flux_recharge),
						builder01.toString(), this.getString(R.string.ensure), this.getString(R.string.cancle),11,
						array.get(chooseposition).getFLOWNUM()+"", false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void preExecuteHttp(String threadid) {
		super.preExecuteHttp(threadid);
		// Only the package-list request moves this progress bar; other thread ids pass through to
		// the base class alone.
		if(GETBYECORNTYPE.equals(threadid)){
			mTitllebar.setProgress(70);
			mTitllebar.setProgressVisibale(true);
		}
	}

	@Override
	public void succedExecuteHttp(String threadid, String result) {
		super.succedExecuteHttp(threadid, result);
		if(GETBYECORNTYPE.equals(threadid)){
			mTitllebar.setProgressVisibale(false);
			EntityByeCornTypeInfo eInfo=EntityByeCornTypeInfo.paramsJson(result);
			if(eInfo!=null){
				if(eInfo.getCode()==200){
					array=eInfo.getData();
					// The labels are built in the same order as array, so a picker index selects
					// the matching bean in both.
					choosearray=new String[array.size()];
					for(int i=0;i<array.size();i++){
						choosearray[i]=array.get(i).getFLOWNUM()+getString(R.string.fluxcorn2);
					}
				}else{
					// A reply that parses but has a code other than 200 shows the server's info
					// text, and the arrays keep any earlier contents.
					ManagerToast.getMethod().showToastMethod(eInfo.getInfo());
				}
			}else{
				ManagerToast.getMethod().showToastMethod(getString(R.string.loadingfasle));
			}
		}
	}

	@Override
	public void cancleExecuteHttp(String threadid) {
		super.cancleExecuteHttp(threadid);
		if(GETBYECORNTYPE.equals(threadid)){
			mTitllebar.setProgressVisibale(false);
		}
	}

	@Override
	public void failExecuteHttp(String threadid, int httpcode, Exception e) {
		super.failExecuteHttp(threadid,httpcode, e);
		// The error toast is shown for every failed thread id, but the progress bar is hidden only
		// for this screen's request.
		ManagerToast.getMethod().showToastMethod(e.getMessage(), R.drawable.icon_error);
		if(GETBYECORNTYPE.equals(threadid)){
			mTitllebar.setProgressVisibale(false);
		}
	}

	@Override
	public void onNumberPickerChoose(int chooseid) {
		// chooseid indexes both choosearray and array, which succedExecuteHttp fills together, so
		// one index names the same package in both.
		chooseposition=chooseid;
		choosecorn.setText(choosearray[chooseposition]);
		paynow.setBackgroundResource(R.color.themecolor);
		cornusemony.setText(Html.fromHtml("需支付<font color=#77BF00>"+array.get(chooseid).getMONEY()+"元</font>"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ThreadManage.getMethod().removeHttpThread(GETBYECORNTYPE);
	}

}
