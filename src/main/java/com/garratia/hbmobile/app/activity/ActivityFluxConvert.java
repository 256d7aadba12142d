/*
 * Shows the user's flow-coin balance and today's total, and lets them trade coins for a domestic
 * or provincial data package or spend coins on a lottery draw, on a two-page pager. Loading runs
 * as a chain of three requests: store info, then the list of exchangeable packages, then store
 * settings. Each success starts the next request, and only the last one builds the pager pages. A
 * package picked in the picker is stored in chooseposition, and both the confirm button and the
 * exchange response use it to index the domestic or provincial list chosen by convertType. The
 * balance is kept in StaticClassContent and is redrawn on resume and after each successful
 * exchange.
 */
package com.garratia.hbmobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.AdapterPager;
import com.garratia.hbmobile.app.bean.BeanFlowsConvertInfo;
import com.garratia.hbmobile.app.entity.EntityFlowsConvertFInfo;
import com.garratia.hbmobile.app.entity.EntityGetStoreInfo;
import com.garratia.hbmobile.app.entity.EntityStoreSetInfo;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerAnimation;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.myinterface.MyNumberPickerChooseCallback;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.util.InfoUtil;
import com.xxs.sdk.util.MathUtil;
import com.xxs.sdk.util.TransformUtil;

import java.util.ArrayList;

/**
 * 流量兑换界面
 */
public class ActivityFluxConvert extends ActivityBase implements ViewPager.OnPageChangeListener,RadioGroup.OnCheckedChangeListener,MyNumberPickerChooseCallback{

	/**
	 * Title bar whose progress bar tracks the loading chain at 30, 60 and 90 as each request
	 * starts.
	 */
	private TitleBar mTitllebar;
	
	//标签
	private static String LOG_TAG = ActivityFluxConvert.class.getName();
	
	//线程标签
	private String GETSTOREINFO = LOG_TAG+"getstoreinfo";
	
	/**
	 * Id of the package-list request, the second link in the loading chain.
	 */
	private String GETFLOWS = LOG_TAG+"querflows";

	/**
	 * Id of the settings request, the last link in the chain; its success is what builds the
	 * pager.
	 */
	private String GETSTORESET = LOG_TAG+"storeset";
	
	/**
	 * Id of the exchange request, passed to the confirm dialog; unlike the loading requests it
	 * shows netdialog instead of title-bar progress.
	 */
	private String GETCONVERT = LOG_TAG+"querconvert";
	
	//数据源
	private ArrayList<BeanFlowsConvertInfo> alldata;
	
	/**
	 * Packages whose type is "1", rebuilt from alldata each time the chooser is tapped while
	 * convertType is 1; chooseposition indexes into this list.
	 */
	private ArrayList<BeanFlowsConvertInfo> countrydata;
	
	/**
	 * Packages whose type is "2", rebuilt the same way while convertType is 2.
	 */
	private ArrayList<BeanFlowsConvertInfo> provincedata;
	
	//当前兑换的类型
	private int convertType = 1;
	
	/**
	 * Value labels for the remaining balance and today's amount, filled by setLeftAndToday.
	 */
	private TextView cornleft;
	private TextView corntoday;
	
	/**
	 * Unit labels beside the values; they switch to the ten-thousand unit once a value passes
	 * 10000.
	 */
	private TextView cornleftunit;
	private TextView corntodayunit;
	
	//国内流量数据
	private String[] countryarrayflows;
	//省内流量数据
	private String[] provincearrayflows;
	
	//选择的位置
	private int chooseposition = -1;
	
	/**
	 * {@inheritDoc}
	 *                                                          
	 * @param savedInstanceState
	 * @see com.garratia.hbmobile.app.activity.ActivityBase#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewMethod looks up its views.
		setContentView(R.layout.activity_fluxconvert);
		findViewMethod();
		// Starts the loading chain; the pager stays empty until all three requests succeed.
		initDataMethod();
	}
	
	/**
	 * {@inheritDoc}
	 *                                                          
	 * @see com.garratia.hbmobile.app.activity.ActivityBase#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws from the shared static values every time the screen comes back to the front; on
		// first start this runs before any response, so it shows whatever those fields already
		// hold.
		setLeftAndToday(StaticClassContent.leftcorn, StaticClassContent.todaycorn);
	}
	
	//Methods---------------------------------------------------------------
	
	/**
	 * Method:findViewMethod<br>
	 * Description:查找View的id<br>
	 * Remarks:<br>
	 */
	private void findViewMethod(){
		mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
		cornleft = (TextView) findViewById(R.id.activity_fluxconvert_fluxcornleft);
		corntoday = (TextView) findViewById(R.id.activity_fluxconvert_fluxcorntoday);
		
		cornleftunit = (TextView) findViewById(R.id.activity_fluxconvert_fluxcornleft_unit);
		corntodayunit = (TextView) findViewById(R.id.activity_fluxconvert_fluxcorntoday_unit);
		
		viewPager = (ViewPager) findViewById(R.id.activity_fluxconvert_viewpager);
		radioGroup = (RadioGroup) findViewById(R.id.activity_fluxconvert_radiogroup);
		switchView = findViewById(R.id.activity_fluxconvert_switchview);
		radioGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
		
		// Centers the indicator (100dp wide) inside one half of the screen, e.g. a 1080px screen
		// where 100dp is 300px gives (540 - 300) / 2 = 120.
		offset = (InfoUtil.getScreenWidth() / 2 - TransformUtil.dip2px(100))/2;  //偏移量  
		//第一个形参为：开始位置的x坐标，第二个形参为：结束位置的x坐标  
		TranslateAnimation animation =  ManagerAnimation.getMethod().setTranslateAnimation(0, offset, 0, 0, 0, 0, null, true, 0, Animation.RESTART);
		// Slides the indicator from 0 to offset so it sits under the first tab.
		switchView.startAnimation(animation);  //启动动画  
		
		// Both title buttons go to onClick: the left one finishes the screen, the right one opens
		// the web page.
		mTitllebar.setleftClickListener(this);
		mTitllebar.setRightClickListener(this);
	}
	
	/**
	 * Method:initDataMethod<br>
	 * Description:初始化数据<br>
	 * Remarks:<br>
	 */
	private void initDataMethod(){
		// First request of the chain; its callbacks come back to this activity through the last
		// argument.
		HttpClintClass.getMethod().getStoreInfoMethod(sid, GETSTOREINFO, true, this);
	}
	
	/**
	 * Method:initViewPageMethod<br>
	 * Description:创建viewpage内容数据<br>
	 * Remarks:<br>
	 */
	private void initViewPageMethod(){
		// Runs only after the settings request succeeds; until then backFlow, ensuruConvert,
		// usecorn and beginRock are null.
		ArrayList<View> array = new ArrayList<View>();
		View viewsend = LayoutInflater.from(mContext).inflate(R.layout.view_fluxconvert_convert, null);
		View viewget = LayoutInflater.from(mContext).inflate(R.layout.view_fluxconvert_rock, null);
		// The inner radio group shares onCheckedChanged with the tab group, which tells the two
		// apart by group id.
		radioContry = (RadioGroup) viewsend.findViewById(R.id.view_fluxconvert_convert_radiogroup);
		radioContry.setOnCheckedChangeListener(this);
		
		backFlow = (TextView) viewsend.findViewById(R.id.view_fluxconvert_convert_choose);
		ensuruConvert = (Button) viewsend.findViewById(R.id.view_fluxconvert_convert_ensure);
		usecorn = (TextView) viewsend.findViewById(R.id.view_fluxconvert_convert_usecorn);
		beginRock = (TextView) viewget.findViewById(R.id.view_fluxconvertrock_begin);
		backFlow.setOnClickListener(this);
		ensuruConvert.setOnClickListener(this);
		beginRock.setOnClickListener(this);
		
		array.add(viewsend);
		array.add(viewget);
		// Page 0 is the exchange view and page 1 the lottery view, matching the indices used in
		// onCheckedChanged and onPageSelected.
		viewPager.setAdapter(new AdapterPager(array));
	}
	
	/**
	 * {@inheritDoc}
	 *                                                          
	 * @param v
	 * @see com.garratia.hbmobile.app.activity.ActivityBase#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Filters alldata by the current type, builds picker labels and opens the picker at index
		// 0; the pick comes back in onNumberPickerChoose.
		case R.id.view_fluxconvert_convert_choose:
			if(convertType == 1){
				if(alldata != null && alldata.size()>0){
					countrydata = new ArrayList<BeanFlowsConvertInfo>();
					for (int i = 0; i < alldata.size(); i++) {
						// The type is compared as the string "1", so packages of any other type
						// are left out of this list.
						if("1".equals(alldata.get(i).getType())){//国内
							countrydata.add(alldata.get(i));
						}
					}
					
					countryarrayflows = new String[countrydata.size()];
					for (int i = 0; i < countrydata.size(); i++) {
						// Each label is the package size plus the unit string, e.g. FLOW 500
						// becomes "500" followed by unit_m.
						countryarrayflows[i] = countrydata.get(i).getFLOW()+getString(R.string.unit_m);
					}
					// alldata can be non-empty while no package has this type; in that case a
					// toast is shown instead of an empty picker.
					if(countryarrayflows.length>0){
						ManagerDialog.getMethod().showDialogNumberChoose(this, countryarrayflows,this, 0);
					}else{
						ManagerToast.getMethod().showToastMethod("没有可兑换数据", R.drawable.icon_error);
					}
				}else{
					ManagerToast.getMethod().showToastMethod("没有可兑换数据", R.drawable.icon_error);
				}
			}else if(convertType == 2){
				if(alldata != null && alldata.size()>0){
					provincedata = new ArrayList<BeanFlowsConvertInfo>();
					for (int i = 0; i < alldata.size(); i++) {
						if("2".equals(alldata.get(i).getType())){//省内
							provincedata.add(alldata.get(i));
						}
					}
					
					provincearrayflows = new String[provincedata.size()];
					for (int i = 0; i < provincedata.size(); i++) {
						provincearrayflows[i] = provincedata.get(i).getFLOW()+getString(R.string.unit_m);
					}
					if(provincearrayflows.length>0){
						ManagerDialog.getMethod().showDialogNumberChoose(this, provincearrayflows,this, 0);
					}else{
						ManagerToast.getMethod().showToastMethod("没有可兑换数据", R.drawable.icon_error);
					}
				}else{
					ManagerToast.getMethod().showToastMethod("没有可兑换数据", R.drawable.icon_error);
				}
			}
			break;
		case R.id.view_fluxconvert_convert_ensure:
			// No package has been picked yet, or the selection was cleared after a type switch or
			// a successful exchange.
			if(chooseposition<0){
				ManagerToast.getMethod().showToastMethod("请选择流量面额！！", R.drawable.icon_ensure_small_pressed);
				return;
			}
			if(convertType == 1){
				// If the cached balance is below the package cost, a not-enough dialog is shown
				// and no request is made.
				if(StaticClassContent.leftcorn<countrydata.get(chooseposition).getSTOREFLOW()){
					ManagerDialog.getMethod().showFluxNotFull(mContext);
					return;
				}
				// Passing GETCONVERT and this makes the exchange result arrive in
				// succedExecuteHttp; the code 7 and the chosen bean are handed to ManagerDialog.
				ManagerDialog.getMethod().showTwoButtonDialog(mContext, sid, GETCONVERT, this, getString(R.string.string_flux_convert), "亲，确认使用"+countrydata.get(chooseposition).getSTOREFLOW()+"个流量币兑换"+countrydata.get(chooseposition).getFLOW()+getString(R.string.unit_m)+"国内流量", getString(R.string.ensure), getString(R.string.cancle), 7, countrydata.get(chooseposition), false);
			}else if(convertType == 2){
				if(StaticClassContent.leftcorn<provincedata.get(chooseposition).getSTOREFLOW()){
					ManagerDialog.getMethod().showFluxNotFull(mContext);
					return;
				}
				ManagerDialog.getMethod().showTwoButtonDialog(mContext, sid, GETCONVERT, this, getString(R.string.string_flux_convert), "亲，确认使用"+provincedata.get(chooseposition).getSTOREFLOW()+"个流量币兑换"+provincedata.get(chooseposition).getFLOW()+getString(R.string.unit_m)+"省内流量", getString(R.string.ensure), getString(R.string.cancle), 7, provincedata.get(chooseposition), false);
			}
			break;
		case R.id.view_fluxconvertrock_begin:
			// A negative cost from the settings falls back to 10 coins, e.g. -1 shows 10; this
			// value is only used for the message text.
			int corn = StaticClassContent.rockusecorn < 0 ? 10:StaticClassContent.rockusecorn;
			// No thread id or callback is given here, so the lottery result never comes back to
			// this activity.
			ManagerDialog.getMethod().showTwoButtonDialog(mContext, sid, null, null, getString(R.string.string_fluxconvert_rock), "亲,是否确认消耗"+corn+"个流量币摇出流量大奖", getString(R.string.ensure), getString(R.string.cancle), 6, null, false);
			break;
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_btn:
			// The web page is opened with type "flowExchange", the session id and this screen's
			// title.
			Intent intent01 = new Intent(this, ActivityWebLoad.class);
			intent01.putExtra("sid", sid);
			intent01.putExtra("type", "flowExchange");
			intent01.putExtra("title", getString(R.string.string_flux_convert));
			startActivity(intent01);
			break;
		}
	}
	
	/**
	 * Method:setLeftAndToday<BR>
	 * Description:设置今日流量和剩余流量<BR>
	 * Remarks:<BR>
	 * @param left
	 * @param today
	 */
	private void setLeftAndToday(double left,double today){
		// Values above 10000 are divided by 10000 and shown with the ten-thousand unit, e.g. 25000
		// becomes 2.5; exactly 10000 still shows as plain units.
		if(left > 10000){
			cornleft.setText(""+MathUtil.saveLongPointMethod(left/10000, 2));
			cornleftunit.setText(getString(R.string.unit_wan)+getString(R.string.unit_ge));
		}else{
			cornleft.setText(""+MathUtil.saveLongPointMethod(left, 2));
			cornleftunit.setText(getString(R.string.unit_ge));
		}
		if(today > 10000){
			corntoday.setText(""+MathUtil.saveLongPointMethod(today/10000, 2));
			corntodayunit.setText(getString(R.string.unit_wan)+getString(R.string.unit_ge));
		}else{
			corntoday.setText(""+MathUtil.saveLongPointMethod(today, 2));
			corntodayunit.setText(getString(R.string.unit_ge));
		}
	}
	
	/**
	 * {@inheritDoc}
	 *                                                          
	 * @param threadId
	 * @see com.garratia.hbmobile.app.activity.ActivityBase#preExecuteHttp(java.lang.String)
	 */
	@Override
	public void preExecuteHttp(String threadId) {
		super.preExecuteHttp(threadId);
		// Each loading request moves the title progress forward, so the bar shows how far the
		// chain has got.
		if(GETSTOREINFO.equals(threadId)){
			mTitllebar.setProgressVisibale(true);
			mTitllebar.setProgress(30);
		}else if(GETFLOWS.equals(threadId)){
			mTitllebar.setProgressVisibale(true);
			mTitllebar.setProgress(60);
		}else if(GETSTORESET.equals(threadId)){
			mTitllebar.setProgressVisibale(true);
			mTitllebar.setProgress(90);
		}else if(GETCONVERT.equals(threadId)){
			// The exchange request uses a blocking network dialog instead of title progress.
			netdialog.showDialog(threadId);
		}
	}
	
	/**
	 * {@inheritDoc}
	 *                                                          
	 * @param threadId
	 * @param result
	 * @see com.garratia.hbmobile.app.activity.ActivityBase#succedExecuteHttp(java.lang.String, java.lang.String)
	 */
	@Override
	public void succedExecuteHttp(String threadId, String result) {
		super.succedExecuteHttp(threadId, result);
		if(GETSTOREINFO.equals(threadId)){
			// A null parse result means the response could not be read; a code other than 200
			// shows the server's info text, and in both cases the chain stops.
			EntityGetStoreInfo eInfo = EntityGetStoreInfo.paramsJson(result);
			if(eInfo != null){
				if(eInfo.getCode() == 200){
					// The balance and today's total go into shared static fields before the labels
					// are redrawn and the next request starts.
					StaticClassContent.leftcorn = Double.valueOf(eInfo.getStorerealcapccity());
					StaticClassContent.todaycorn = Double.valueOf(eInfo.getTodayFlow());
					setLeftAndToday(StaticClassContent.leftcorn, StaticClassContent.todaycorn);
					HttpClintClass.getMethod().getQuerExchangeFlowsMethod(sid, GETFLOWS, true, this);
				}else{
					mTitllebar.setProgressVisibale(false);
					ManagerToast.getMethod().showToastMethod(eInfo.getInfo());
				}
			}else{
				mTitllebar.setProgressVisibale(false);
				ManagerToast.getMethod().showToastMethod(getString(R.string.loadingfasle));
			}
		}else if(GETFLOWS.equals(threadId)){
			EntityFlowsConvertFInfo eInfo = EntityFlowsConvertFInfo.paramsJson(result);
			if(eInfo != null){
				if(eInfo.getCode() == 200){
					// The full package list is kept so the chooser can filter it by type later.
					alldata = eInfo.getData();
					HttpClintClass.getMethod().getStoreSetMethod(sid, GETSTORESET, true, this);
				}else{
					mTitllebar.setProgressVisibale(false);
					ManagerToast.getMethod().showToastMethod(eInfo.getInfo());
				}
			}else{
				mTitllebar.setProgressVisibale(false);
				ManagerToast.getMethod().showToastMethod(getString(R.string.loadingfasle));
			}
		}else if(GETSTORESET.equals(threadId)){
			// This is the last link, so progress is hidden whatever the result.
			mTitllebar.setProgressVisibale(false);
			EntityStoreSetInfo eInfo = EntityStoreSetInfo.paramsJson(result);
			if(eInfo != null){
				if(eInfo.getCode() == 200){
					// Stores the lottery cost for the draw button; building the pager only here
					// means the pages appear only if all three requests succeed.
					StaticClassContent.rockusecorn = eInfo.getCostflow();
					initViewPageMethod();
				}else{
					mTitllebar.setProgressVisibale(false);
					ManagerToast.getMethod().showToastMethod(eInfo.getInfo());
				}
			}else{
				mTitllebar.setProgressVisibale(false);
				ManagerToast.getMethod().showToastMethod(getString(R.string.loadingfasle));
			}
		}else if(GETCONVERT.equals(threadId)){
			// Hides the dialog shown in preExecuteHttp before the response is read.
			netdialog.hidDialog();
			JSONObject obj = JSONObject.parseObject(result);
			if(obj.getIntValue("code") == 200){
				if(convertType == 1){
					// The balance is reduced locally instead of fetched again, using the same list
					// and chooseposition that were confirmed; the labels and picker are then reset
					// to the unselected state.
					StaticClassContent.leftcorn = StaticClassContent.leftcorn-countrydata.get(chooseposition).getSTOREFLOW();
					setLeftAndToday(StaticClassContent.leftcorn, StaticClassContent.todaycorn);
					usecorn.setVisibility(View.GONE);
					ensuruConvert.setBackgroundResource(R.color.huise);
					backFlow.setText(getString(R.string.pleasechoose));
					ManagerDialog.getMethod().showOneButtonDialog(mContext, "成功兑换流量", "亲.您有"+countrydata.get(chooseposition).getFLOW()+"M国内流量可以使用了！","流量查看", 4, null, true);
				}else if(convertType == 2){
					StaticClassContent.leftcorn = StaticClassContent.leftcorn-provincedata.get(chooseposition).getSTOREFLOW();
					setLeftAndToday(StaticClassContent.leftcorn, StaticClassContent.todaycorn);
					usecorn.setVisibility(View.GONE);
					ensuruConvert.setBackgroundResource(R.color.huise);
					backFlow.setText(getString(R.string.pleasechoose));
					ManagerDialog.getMethod().showOneButtonDialog(mContext, "成功兑换流量", "亲.您有"+provincedata.get(chooseposition).getFLOW()+"M省内流量可以使用了！","流量查看", 4, null, true);
				}
				// Clears the selection so another exchange needs a new pick.
				chooseposition = -1;
			}else{
				// On failure the server's info is shown and the selection is kept, so the user can
				// confirm again.
				ManagerToast.getMethod().showToastMethod(obj.getString("info"),R.drawable.icon_error);
			}
		}
	}
	
	/**
	 * {@inheritDoc}
	 *                                                          
	 * @param threadId
	 * @see com.garratia.hbmobile.app.activity.ActivityBase#cancleExecuteHttp(java.lang.String)
	 */
	@Override
	public void cancleExecuteHttp(String threadId) {
		super.cancleExecuteHttp(threadId);
		// Any cancelled request hides the title progress; netdialog is left as it is.
		mTitllebar.setProgressVisibale(false);
	}
	
	/**
	 * {@inheritDoc}
	 *                                                          
	 * @param threadId
	 * @param code
	 * @param e
	 * @see com.garratia.hbmobile.app.activity.ActivityBase#failExecuteHttp(java.lang.String, int, java.lang.Exception)
	 */
	@Override
	public void failExecuteHttp(String threadId, int code, Exception e) {
		super.failExecuteHttp(threadId, code, e);
		// A failure in any request hides both the title progress and the network dialog, then
		// shows the exception message.
		mTitllebar.setProgressVisibale(false);
		netdialog.hide();
		ManagerToast.getMethod().showToastMethod(e.getMessage(), R.drawable.icon_error);
	}

	// 兑换/摇奖页面
	private ViewPager viewPager;
	// 顶部切换标签
	private RadioGroup radioGroup;
	// 标签下方的滑动指示条
	private View switchView;
	// 指示条偏移量
	private int offset = 0;

	/**
	 * {@inheritDoc}
	 *                                                          
	 * @param group
	 * @param checkedId
	 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Tells the top tab group apart from the domestic/provincial group on the exchange page.
		switch (group.getId()) {
		case R.id.activity_fluxconvert_radiogroup:
			switch (checkedId) {
			case R.id.activity_fluxconvert_radioconvert:
				viewPager.setCurrentItem(0);
				break;
			case R.id.activity_fluxconvert_radiorock:
				viewPager.setCurrentItem(1);
				break;
			}
			break;
		case R.id.view_fluxconvert_convert_radiogroup:
			// Switching type clears the selection, because chooseposition indexes a list of the
			// other type.
			backFlow.setText(getString(R.string.pleasechoose));
			ensuruConvert.setBackgroundResource(R.color.huise);
			chooseposition = -1;
			usecorn.setVisibility(View.GONE);
			switch (checkedId) {
			case R.id.view_fluxconvert_convert_incountry:
				convertType = 1;
				break;
			case R.id.view_fluxconvert_convert_inprovince:
				convertType = 2;
				break;
			}
			break;
		}
	}

	/**
	 * {@inheritDoc}
	 *                                                          
	 * @param arg0
	 * @param arg1
	 * @param arg2
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	/**
	 * {@inheritDoc}
	 *                                                          
	 * @param arg0
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int arg0) {
		// Keeps the tabs in step with swipes by clicking the radio child at the same index as the
		// page.
		radioGroup.getChildAt(arg0).performClick();
		Animation animation = null;
		switch (arg0) {
		case 0:
			// Slides the indicator back from the right half to the left over 300 ms, e.g. with
			// width 1080 and offset 120 it moves from 660 to 120.
			animation =  ManagerAnimation.getMethod().setTranslateAnimation(InfoUtil.getScreenWidth() / 2 + offset, offset, 0, 0, 300, 0, null, true, 0, Animation.RESTART);
			break;
		case 1:
			// The opposite slide, from offset to half the screen width plus offset.
			animation =  ManagerAnimation.getMethod().setTranslateAnimation(offset, InfoUtil.getScreenWidth() / 2 + offset, 0, 0, 300, 0, null, true, 0, Animation.RESTART);
			break;
		}
		switchView.startAnimation(animation); // 启动动画
	}

	/**
	 * {@inheritDoc}
	 *                                                          
	 * @param arg0
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Exchange and lottery widgets, set in initViewPageMethod and null until the loading chain
	 * finishes.
	 */
	private RadioGroup radioContry;
	private Button ensuruConvert;
	private TextView backFlow;
	private TextView usecorn;
	private TextView beginRock;

	/**
	 * {@inheritDoc}
	 *                                                          
	 * @see com.garratia.hbmobile.app.activity.ActivityBase#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending requests by their ids so none report back after the screen is gone.
		ThreadManage.getMethod().removeHttpThread(GETCONVERT);
		ThreadManage.getMethod().removeHttpThread(GETFLOWS);
		ThreadManage.getMethod().removeHttpThread(GETSTOREINFO);
		ThreadManage.getMethod().removeHttpThread(GETSTORESET);
	}

	/**
	 * {@inheritDoc}
	 *                                                          
	 * @param position
	 * @see com.garratia.hbmobile.app.myinterface.MyNumberPickerChooseCallback#onNumberPickerChoose(int)
	 */
	@Override
	public void onNumberPickerChoose(int position) {
		// The position indexes whichever list the chooser built for the current convertType; it is
		// kept for the confirm button and the exchange response.
		chooseposition = position;
		usecorn.setVisibility(View.VISIBLE);
		if(convertType == 1){
			backFlow.setText(countryarrayflows[position]);
			usecorn.setText(Html.fromHtml("需使用<font color=#77BF00>"+countrydata.get(position).getSTOREFLOW()+"个</font>流量币"));
		}else{
			backFlow.setText(provincearrayflows[position]);
			usecorn.setText(Html.fromHtml("需使用<font color=#77BF00>"+provincedata.get(position).getSTOREFLOW()+"个</font>流量币"));
		}
		// Gives the confirm button the theme color to show that a package is selected.
		ensuruConvert.setBackgroundResource(R.color.themecolor);
	}
}
