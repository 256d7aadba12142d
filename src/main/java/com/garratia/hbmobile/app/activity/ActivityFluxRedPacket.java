/*
 * Runs the flux red packet screen, with a send page at index 0 and a receive page at index 1 in a
 * ViewPager. Swipes and radio buttons switch pages, and a sliding indicator view follows them.
 * Loading is chained: the share-income request goes first, and only its success stores the four
 * counters and starts the share-package request. That second reply builds both fragments from one
 * shared argument bundle. The header shows the send or receive counters for the current page, and
 * changeFluxSendMethod lets a caller adjust the send counters afterward. onDestroy removes both
 * requests by their thread ids.
 */
package com.garratia.hbmobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.bean.BeanSharePackgeInfo;
import com.garratia.hbmobile.app.entity.EntityShareIncomInfo;
import com.garratia.hbmobile.app.entity.EntitySharePackgeInfo;
import com.garratia.hbmobile.app.fragment.FragmentFluxGet;
import com.garratia.hbmobile.app.fragment.FragmentFluxSend;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerAnimation;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.adapter.AdapterFragmentPagerBase;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.util.InfoUtil;
import com.xxs.sdk.util.TransformUtil;

import java.util.ArrayList;

public class ActivityFluxRedPacket extends ActivityBase implements ViewPager.OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener{

	private static String LOG_TAG = ActivityFluxRedPacket.class.getName();
	
	private TitleBar mTitllebar;
	private ViewPager viewPager;
	private RadioGroup radioGroup;
	private View switchView;
	private TextView sendpacketnum,sendcornnum,sendpackettitle,sendcorntitle;
	private ImageView toplog;
	
	/**
	 * Indicator x position within each half of the screen, computed in findViewMethod and reused
	 * by the page animations.
	 */
	private int offset = 0;// 图片偏移量
	
	/**
	 * Thread ids that tag the two requests so the shared HTTP callbacks can tell them apart.
	 */
	private String GETSHAREPACKAGE=LOG_TAG+"getsharepackage";
	private String GETSHAREINCOMID=LOG_TAG+"getshareincom";
	/**
	 * Launch extras from getBundleMethod, each null when absent, forwarded unchanged to both
	 * fragments.
	 */
	private String action;
	private String getPhone,getID;
	
	/**
	 * Send totals in shareNumber and shareValue, receive totals in getNumber and getValue; the
	 * income reply fills them and changeFluxSendMethod adjusts the send pair.
	 */
	private int shareNumber;
	private int shareValue;
	private int getValue;
	private int getNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStusType(R.color.repacket_back,true);
		// Reads the extras before the layout and requests, so action is set by the time
		// setFragmentMethod picks the starting page.
		getBundleMethod();
		setContentView(R.layout.activity_fluxredpacket);
		findViewMethod();
		initShareIncomMethod();
	}
	
	@Override
	protected void getBundleMethod() {
		super.getBundleMethod();
		Bundle bundle01=this.getIntent().getExtras();
		// Each extra is read only when its key is present, so a missing one leaves the field null
		// rather than overwriting it.
		if(bundle01!=null&&bundle01.containsKey("action")){
			action=bundle01.getString("action");
		}
		if(bundle01!=null&&bundle01.containsKey("getPhone")){
			getPhone=bundle01.getString("getPhone");
		}
		if(bundle01!=null&&bundle01.containsKey("getID")){
			getID=bundle01.getString("getID");
		}
	}

	private void findViewMethod(){
		mTitllebar=(TitleBar) findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(this.getResources().getColor(R.color.repacket_back));
		viewPager=(ViewPager) findViewById(R.id.activity_fluxredpacket_viewpager);
		radioGroup=(RadioGroup) findViewById(R.id.activity_fluxredpacket_radiogroup);
		switchView=findViewById(R.id.activity_fluxredpacket_switchview);
		
		sendpacketnum=(TextView) findViewById(R.id.redpacket_sendtop_redpacket);
		sendcornnum=(TextView) findViewById(R.id.redpacket_sendtop_corn);
		sendpackettitle=(TextView) findViewById(R.id.redpacket_sendtop_redpacket_title);
		sendcorntitle=(TextView) findViewById(R.id.redpacket_sendtop_corn_title);
		toplog=(ImageView) findViewById(R.id.redpacket_sendtop_send);
		
		mTitllebar.setleftClickListener(this);
		mTitllebar.setRightClickListener(this);
		viewPager.setOnPageChangeListener(this);
		radioGroup.setOnCheckedChangeListener(this);
        int screenW = InfoUtil.getScreenWidth() ;// 获取分辨率宽度
        // Centers a 100dip indicator inside half the screen: a 1080px screen at a 3x density gives
        // (540 - 300) / 2 = 120.
        offset = (screenW / 2 - TransformUtil.dip2px(100)) / 2;// 计算偏移量
        TranslateAnimation animation = ManagerAnimation.getMethod().setTranslateAnimation(0, offset, 0, 0, 0, 0, null, true, 0, 1);
        switchView.startAnimation(animation); //执行动画
	}

	/**
	 * Both fragments get the same Bundle instance, and each successful package reply installs a
	 * new adapter over them.
	 */
	private void setFragmentMethod(ArrayList<BeanSharePackgeInfo> array,String gid){
		ArrayList<Fragment> fragmentArray=new ArrayList<Fragment>();
		FragmentFluxSend friend=new FragmentFluxSend();
		FragmentFluxGet fVoice=new FragmentFluxGet();
		Bundle bundle01=new Bundle();
		bundle01.putParcelableArrayList("sharepackageinfo", array);
		bundle01.putString("sid", sid);
		bundle01.putString("action", action);
		bundle01.putString("getPhone", getPhone);
		bundle01.putString("getID", getID);
		bundle01.putString("gid", gid);
		bundle01.putString("phonenumber", phonenumber);
		friend.setArguments(bundle01);
		fVoice.setArguments(bundle01);
		fragmentArray.add(friend);
		fragmentArray.add(fVoice);
		viewPager.setAdapter(new AdapterFragmentPagerBase(getSupportFragmentManager(), fragmentArray));
		// action "request" opens the receive page and "send" opens the send page; any other value,
		// including null, leaves the pager on its current page.
		if("request".equals(action)){
			viewPager.setCurrentItem(1);
		}else if("send".equals(action)){
			viewPager.setCurrentItem(0);
		}
	}
	
	
	private void initShareIncomMethod(){
		HttpClintClass.getMethod().getShareIncomMethod(sid, GETSHAREINCOMID, true, this);
	}
	
	
	private void initSharePackageMethod(){
		HttpClintClass.getMethod().getSharePackageMethod(sid, GETSHAREPACKAGE, true, this);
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
			intent01.putExtra("type", "flowRedPackage");
			intent01.putExtra("title", getString(R.string.string_flux_redpacket));
			startActivity(intent01);
			break;
		default:
			break;
		}
	}

	@Override
	public void preExecuteHttp(String threadid) {
		super.preExecuteHttp(threadid);
		// The bar is shown for every request; 35 marks the first, income step and 70 the later,
		// package step.
		mTitllebar.setProgressVisibale(true);
		if(GETSHAREPACKAGE.equals(threadid)){
			mTitllebar.setProgress(70);
		}else {
			mTitllebar.setProgress(35);
		}
	}

	@Override
	public void succedExecuteHttp(String threadid, String result) {
		super.succedExecuteHttp(threadid, result);
		if(GETSHAREPACKAGE.equals(threadid)){
			// A package reply ends the chain, so the progress bar is hidden whatever the result.
			mTitllebar.setProgressVisibale(false);
			EntitySharePackgeInfo eInfo=EntitySharePackgeInfo.paramsJson(result);
			if(eInfo!=null){
				if(eInfo.getCode()==200){
					ArrayList<BeanSharePackgeInfo> array01=eInfo.getData();
					setFragmentMethod(array01,eInfo.getGid());
				}else{
					ManagerToast.getMethod().showToastMethod(eInfo.getInfo());
				}
			}else{
				ManagerToast.getMethod().showToastMethod(getString(R.string.loadingfasle));
			}
		}else if(GETSHAREINCOMID.equals(threadid)){
			EntityShareIncomInfo eInfo=EntityShareIncomInfo.paramsJson(result);
			if(eInfo!=null){
				if(eInfo.getCode()==200){
					shareNumber=eInfo.getShareNumber();
					shareValue=eInfo.getShareValue();
					
					getNumber=eInfo.getGetNumber();
					getValue=eInfo.getGetValue();
					
					// The counters are shown for the current page before the package request
					// starts. The progress bar is left visible here because that request follows.
					setSharedIncomMethid(viewPager.getCurrentItem());
					initSharePackageMethod();
				}else{
					// A failed income reply ends the chain here, so the bar is hidden and the
					// package request is never made.
					mTitllebar.setProgressVisibale(false);
					ManagerToast.getMethod().showToastMethod(eInfo.getInfo());
				}
			}else{
				mTitllebar.setProgressVisibale(false);
				ManagerToast.getMethod().showToastMethod(getString(R.string.loadingfasle));
			}
		}
	}

	@Override
	public void cancleExecuteHttp(String threadid) {
		super.cancleExecuteHttp(threadid);
		mTitllebar.setProgressVisibale(false);
	}

	@Override
	public void failExecuteHttp(String threadid, int httpcode, Exception e) {
		super.failExecuteHttp(threadid,httpcode, e);
		mTitllebar.setProgressVisibale(false);
		ManagerToast.getMethod().showToastMethod(e.getMessage(), R.drawable.icon_error);
	}

	
	
	@Override
	public void onPageScrollStateChanged(int position) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int pageid) {
		setSharedIncomMethid(pageid);
		// Clicking the matching radio child keeps the radio group in step with swipes.
		radioGroup.getChildAt(pageid).performClick();
		Animation animation = null;
        switch (pageid) {
	        case 0:
	        	toplog.setImageResource(R.drawable.redpacket_send_top_send);
	        	sendpackettitle.setText(R.string.string_fluxredpacket_sedredpacket);
	            sendcorntitle.setText(R.string.string_fluxredpacket_sedcorn);
	            // The indicator slides from the right half (half the screen plus offset) back to
	            // offset on the send page; case 1 runs the reverse slide.
	            animation= ManagerAnimation.getMethod().setTranslateAnimation(InfoUtil.getScreenWidth() / 2 + offset, offset, 0, 0, 300, 0, null, true, 0, 1);
	            break;
	        case 1:
	        	sendpackettitle.setText(R.string.string_fluxredpacket_reciveredpacket);
	            sendcorntitle.setText(R.string.string_fluxredpacket_getcorn);
	        	toplog.setImageResource(R.drawable.redpacket_send_top_get);
	        	animation= ManagerAnimation.getMethod().setTranslateAnimation(offset, InfoUtil.getScreenWidth() / 2 + offset, 0, 0, 300, 0, null, true, 0, 1);
	            break;
        	default:break;
        }
        switchView.startAnimation(animation); //执行动画
	}
	
	private void setSharedIncomMethid (int currentpage){
		setFluxCornLeftMethd();
	}
	
	/**
	 * The counters follow viewPager.getCurrentItem(): page 0 shows the send pair and page 1 the
	 * receive pair.
	 */
	private void setFluxCornLeftMethd() {
		switch (viewPager.getCurrentItem()) {
		case 0:
			sendpacketnum.setText(shareNumber+getString(R.string.unit_ge));
			sendcornnum.setText(shareValue+getString(R.string.unit_ge));
			break;
		case 1:
			sendpacketnum.setText(getNumber+getString(R.string.unit_ge));
			sendcornnum.setText(getValue+getString(R.string.unit_ge));
			break;
		default:
			break;
		}
	}
	
	/**
	 * changetype 0 adds and 1 subtracts the given amounts from the send totals; with shareNumber
	 * 3, flynumber 1 and changetype 1 it becomes 2. Any other type changes nothing but still
	 * refreshes the header.
	 */
	public void changeFluxSendMethod(int flynumber,int flopricenumber,int changetype){
		switch (changetype) {
		case 0:
			shareNumber=shareNumber+flynumber;
			shareValue=shareValue+flopricenumber;
			break;
		case 1:
			shareNumber=shareNumber-flynumber;
			shareValue=shareValue-flopricenumber;
			break;
		default:break;
		}
		setFluxCornLeftMethd();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkid) {
		switch (group.getId()) {
		case R.id.activity_fluxredpacket_radiogroup:
			// Maps each radio button id to its page index, so tapping a button moves the pager.
			switch (checkid) {
			case R.id.activity_fluxredpacket_sedredpacket:viewPager.setCurrentItem(0);
				break;
			case R.id.activity_fluxredpacket_getredpacket:viewPager.setCurrentItem(1);
				break;
			default:
				break;
			}
		default:break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ThreadManage.getMethod().removeHttpThread(GETSHAREINCOMID);
		ThreadManage.getMethod().removeHttpThread(GETSHAREPACKAGE);
	}

}
