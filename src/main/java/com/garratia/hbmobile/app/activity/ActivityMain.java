/*
 * The app's main screen shows the user's remaining data allowance as a number and a wave, plus a
 * points count and a side menu with account details. On creation it reads login data from the
 * launching Intent, builds the sliding menu and its FragmentLeftMenu, binds the views and fires
 * six HTTP requests that share this activity as their callback. Each request id has a completion
 * flag; once all six have reported, setThreadType hides the loading dialog and acts on first login
 * and on the "action" extra (a push or share deep link). Broadcasts and dialogs later update the
 * flux display or offer installing a downloaded update.
 */
package com.garratia.hbmobile.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.db.DataHelperPasswordinfo;
import com.garratia.hbmobile.app.entity.EntityFluxUseInfo;
import com.garratia.hbmobile.app.entity.EntityGetStoreInfo;
import com.garratia.hbmobile.app.entity.EntityIntegralInfo;
import com.garratia.hbmobile.app.entity.EntityLeaveMoneyInfo;
import com.garratia.hbmobile.app.entity.EntityUpgradeInfo;
import com.garratia.hbmobile.app.fragment.FragmentLeftMenu;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.manager.ManagerFloatWindow;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.myinterface.KonwnSavemanageCallback;
import com.garratia.hbmobile.app.myinterface.OnSetUserInfoListener;
import com.garratia.hbmobile.app.myinterface.SharedRedpacketCallback;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.menu.XSlidingMenu;
import com.xxs.sdk.util.InfoUtil;
import com.xxs.sdk.util.LogUtil;
import com.xxs.sdk.util.MathUtil;
import com.xxs.sdk.util.SharedUtil;
import com.xxs.sdk.view.WavesView;

import java.util.Set;

/**
 * Serves as the HTTP callback for every request it starts, as the ManagerDialog share callback,
 * the left menu's "known" callback and the JPush alias result callback.
 */
public class ActivityMain extends ActivityBase implements SharedRedpacketCallback,KonwnSavemanageCallback,TagAliasCallback{

	private static final String LOG_TAG=ActivityMain.class.getName();
	private XSlidingMenu slidingMenu;
	private ImageView slidingSel,bigwheel,sharedsel;
	private FragmentLeftMenu leftMenu;
	private WavesView wavesView;
	private RelativeLayout flux_wallet,flux_redpacket,flux_package,titlelay;
	private TextView fluxleft,fluxunit,fluxcorn;
	private Typeface typeFace;
	/**
	 * Session and deep-link values copied from the launching Intent's extras by getIntentMethod;
	 * action is cleared after the first completion pass.
	 */
	private String username,phonenumber,sid,getPhone,flowValue,getID,action;
	/**
	 * isfirstlogin comes from the Intent and is reset to false after the first pass, so later
	 * passes skip first-login prompts; ifhasupdate and iffouceupdate are set by the update-check
	 * response.
	 */
	private boolean isfirstlogin,iscomshare,ifhasupdate,iffouceupdate;
	/**
	 * isfluxgetfalse enables retrying the flux query from fluxmessage; isfirstcheckactive stops
	 * the first activity-check response from opening the share dialog.
	 */
	private boolean isopenflux,isfluxgetfalse,isfirstcheckactive;
	private TextView fluxmessage;
	private FrameLayout fluxlay;
	private OnSetUserInfoListener userListener;
	/**
	 * Static, so it is reachable as ActivityMain.fluxredpackgerredPoint; intViewMethod rebinds it
	 * each time the activity is created.
	 */
	public static  ImageView fluxredpackgerredPoint;
	
	
	/**
	 * Request ids prefixed with the class name; the same strings are handed to HttpClintClass,
	 * matched in the callbacks and passed to ThreadManage on destroy.
	 */
	private String GET_LEAVE_MONEY=LOG_TAG+"getleavemoney",
			GET_SCORE_SUBS=LOG_TAG+"getscoresubs",GET_CHECK_UPDATE=LOG_TAG+"checkupdate",
			GET_QUERY_FLUX=LOG_TAG+"queryflux",GET_QUERY_STOREINFO=LOG_TAG+"getstoreinfo",
			CHECK_IFHAS_ACTIVE=LOG_TAG+"checkactive";
	
	
	/**
	 * One completion flag per request id: preExecuteHttp clears it, and success, failure or cancel
	 * sets it again.
	 */
	private boolean overleavemoney,overscoresubs,overcheckupdate,overqueryflux,overquerystoreinfo,overcheckactive;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the device id as the JPush alias; the outcome is logged in gotResult.
		setAlias(this,InfoUtil.getDeviceId(),this);
		
		 JPushInterface.setDebugMode(false);
	     JPushInterface.init(this);            		// 初始化 JPush
		 // The initial activity check must not pop the share dialog; only a later tap on the share
		 // button does.
		 isfirstcheckactive=true;
		 // Must run before the fragment is built, since username, sid and phonenumber go into its
		 // arguments.
		 getIntentMethod();
		 setContentView(R.layout.activity_main_top);
		 intSlidingMenu();
		 // On a fresh start the menu fragment is created with the login values; after recreation
		 // the fragment manager has already restored it, so it is looked up by its container id
		 // instead.
		 if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
			leftMenu =new FragmentLeftMenu();
			Bundle bundle=new Bundle();
			bundle.putString("username", this.username);
			bundle.putString("sid", this.sid);
			bundle.putString("phonenumber", this.phonenumber);
			leftMenu.setArguments(bundle);
			t.replace(R.id.activitymain_behindcontent, leftMenu);
			t.commit();
		} else {
			leftMenu = (FragmentLeftMenu)this.getSupportFragmentManager().findFragmentById(R.id.activitymain_behindcontent);
		}
		
		try{
			// The menu fragment receives balance, points, level and the known flag through this
			// listener.
			userListener=leftMenu;
		}catch (Exception e) {
			throw new ClassCastException("must implement OnSetUserInfoListener");
		
		}
		 
		 // Order matters: the typeface must exist before intViewMethod applies it, and views must
		 // be bound before intDataMethod's callbacks write to them.
		 intTypefaceMethod();
		 intViewMethod();
		 intDataMethod();
		 addActionMethod();
		 
		 // A guest lock enabled for this phone number, with the user logged in and no deep-link
		 // action, sends the user to the lock screen first.
		 if(DataHelperPasswordinfo.getGuestToogle(phonenumber)&&StaticClassContent.getIsLogin()){
			 if(TextUtils.isEmpty(action)){
				 Intent intent = new Intent(this,ActivityGustLock.class);
				 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
			 } 
		 }
		 // A static flag set elsewhere asks for the guest-lock setup screen after a re-login from
		 // guest mode.
		 if(StaticClassContent.reloginfromguest){
			 Intent intent = new Intent(this,ActivityGustLockSet.class);
			 startActivity(intent);
		 }
	}

	/**
	 * JPushInterface.setAlias reports back asynchronously through the given TagAliasCallback.
	 */
	private void setAlias(Context context,String alias,TagAliasCallback callback){
		JPushInterface.setAlias(context, alias, callback);
	}
	@Override
	protected void onResume(){
		super.onResume();
		// Re-registers on every resume so share results reach this screen even after another
		// screen took over the callback.
		ManagerDialog.getMethod().setSharedRedpacketCallback(this);
		// Shows the cached coin count; the store-info response and other screens update
		// StaticClassContent.leftcorn.
		setFluxCornMethod(StaticClassContent.leftcorn);
	}
	
	private void addActionMethod(){
		// Listens for flux-value changes and update-download completion; onDestroy unregisters
		// this receiver.
		IntentFilter filter=new IntentFilter();
		filter.addAction(StaticClassContent.fluxchanged);
		filter.addAction(StaticClassContent.updatefinish);
		this.registerReceiver(myBroadcastReceiver, filter);
	}

	private void getIntentMethod(){
		Bundle bundle =getIntent().getExtras();
		// getExtras() is read without a null check, so the launching Intent is expected to carry
		// these extras.
		this.username=bundle.getString("username");
		this.phonenumber=bundle.getString("phonenumber");
		this.sid=bundle.getString("sid");
		this.isfirstlogin=bundle.getBoolean("isfirstlogin");
		this.iscomshare=bundle.getBoolean("comshare");
		this.action=bundle.getString("action");
		this.flowValue=bundle.getString("flowValue");
		this.getPhone=bundle.getString("getPhone");
		this.getID=bundle.getString("getID");
		
	}

	private void intSlidingMenu(){
		// Builds the side menu, attaches it to this activity and inflates its behind layout;
		// called after setContentView and before the menu fragment is placed.
		this.slidingMenu = new XSlidingMenu(this);
		this.slidingMenu.setBehindScrollScale(0.0f);
		this.slidingMenu.setMode(0);
		this.slidingMenu.setTouchModeAbove(1);
		this.slidingMenu.setFadeDegree(0.6f);
		this.slidingMenu.setBehindOffsetRes(R.dimen.setbehindOffsetres);
		this.slidingMenu.attachToActivity(this, 1);
		this.slidingMenu.setMenu(R.layout.activity_main_behind);
		this.slidingMenu.setBackgroundResource(R.color.heise);
		
		
	}
	
	private void setQQanimation(){
		// Installs paired canvas transforms so the menu grows in while the content shrinks and
		// slides as the menu opens.
		slidingMenu.setBehindCanvasTransformer(new XSlidingMenu.CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen)
			{
				 {
					 // Menu scale runs from 0.75 when closed to 1.0 when fully open; for example,
					 // percentOpen 0.5 gives 0.875.
					 float scale = (float) (percentOpen*0.25 + 0.75);
					 canvas.scale(scale, scale, canvas.getWidth()/2,
							 canvas.getHeight()/2);
				}
				canvas.translate(-canvas.getWidth() * (1-interp.getInterpolation(percentOpen)), 0);
			}
		});
		 
		slidingMenu.setAboveCanvasTransformer(new XSlidingMenu.CanvasTransformer() {
				   @Override
				   public void transformCanvas(Canvas canvas, float percentOpen) {
				       // scale goes from 1 to 1.25, so 2-scale shrinks the content from 1.0 to
				       // 0.75; it also shifts left by the behind offset times the eased fraction
				       // and tints the status bar.
				       float scale=(float) (percentOpen*0.25 + 1);
				       canvas.scale(2-scale, 2-scale, canvas.getWidth()/2, canvas.getHeight()/2); 
				       canvas.translate(-getResources().getDimensionPixelOffset(R.dimen.setbehindOffsetres)*interp.getInterpolation(percentOpen),0);
				       uiUtil.changeStatusBarColor(interp.getInterpolation(percentOpen));
				   }
				});
	}
	/**
	 * Cubic ease-out: after shifting t down by one it returns t³+1, so 0 maps to 0 and 1 to 1, and
	 * 0.5 gives (-0.5)³+1 = 0.875, fast at first then slowing.
	 */
	private static Interpolator interp = new Interpolator() {
		public float getInterpolation(float t) {
			t -= 1.0f;
			return t * t * t + 1.0f;
		}
	};
	private void intTypefaceMethod(){
		// The typeface loaded from assets is applied only to the large remaining-flux number.
		typeFace=Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTPro-LtEx.ttf");
	}

	private void intViewMethod(){
		slidingSel=(ImageView) findViewById(R.id.activity_maintop_slingsel);
		bigwheel=(ImageView) findViewById(R.id.activity_maintop_bigwheel);
		sharedsel=(ImageView) findViewById(R.id.activity_maintop_shared);
		fluxredpackgerredPoint=(ImageView) findViewById(R.id.selecter_main_item02_redpoint);
		wavesView=(WavesView) findViewById(R.id.activity_maintop_waveview);
		flux_wallet=(RelativeLayout) findViewById(R.id.activity_maintop_item_wallet);
		flux_redpacket=(RelativeLayout) findViewById(R.id.activity_maintop_item_redpacket);
		flux_package=(RelativeLayout) findViewById(R.id.activity_maintop_item_package);
		fluxleft=(TextView) findViewById(R.id.activity_maintop_fluxleft);
		fluxcorn=(TextView) findViewById(R.id.activity_maintop_item_fluxcorn);
		fluxunit=(TextView) findViewById(R.id.activity_maintop_fluxunit);
		fluxmessage=(TextView) findViewById(R.id.activity_maintop_fluxmessage);
		fluxlay=(FrameLayout) findViewById(R.id.activity_maintop_fluxlay);
		titlelay=(RelativeLayout) findViewById(R.id.activity_maintop_titlelay);
		// Every clickable view routes to this activity's onClick, which switches on the view id.
		fluxleft.setTypeface(typeFace);
		slidingSel.setOnClickListener(this);
		sharedsel.setOnClickListener(this);
		flux_wallet.setOnClickListener(this);
		fluxmessage.setOnClickListener(this);
		bigwheel.setOnClickListener(this);
		flux_redpacket.setOnClickListener(this);
		fluxlay.setOnClickListener(this);
		flux_package.setOnClickListener(this);
		
	}
	private void intDataMethod(){
		// Fires the six requests whose ids match the completion flags; setThreadType acts only
		// after all six report.
		HttpClintClass.getMethod().getQryGprsMethod(sid, GET_QUERY_FLUX, true, this);
		HttpClintClass.getMethod().getLeaveMoneyMethod(sid, "0", GET_LEAVE_MONEY, true, this);
		HttpClintClass.getMethod().getScoreSubsMethod(sid, GET_SCORE_SUBS, true, this);
		HttpClintClass.getMethod().getUpgradeMethod(sid, GET_CHECK_UPDATE, true, this);
		HttpClintClass.getMethod().getStoreInfoMethod(sid, GET_QUERY_STOREINFO, true, this);
		HttpClintClass.getMethod().getCheckActiveMethod(sid, CHECK_IFHAS_ACTIVE, true,this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_maintop_slingsel:
			this.slidingMenu.toggle();
			break;
		case R.id.activity_maintop_shared:
			
			// Re-checks for an activity; with isfirstcheckactive now false, the response opens the
			// share dialog.
			isfirstcheckactive=false;
			HttpClintClass.getMethod().getCheckActiveMethod(sid, CHECK_IFHAS_ACTIVE, true, this);
			
			break;
		case R.id.activity_maintop_fluxlay:
			Intent intent05=new Intent(this,ActivityPackageDetails.class);
			intent05.putExtra("sid", sid);
			intent05.putExtra("phonenumber", phonenumber);
			startActivity(intent05);
			break;
		case R.id.activity_maintop_fluxmessage:
			// The message text only retries when the last flux query failed; otherwise the tap
			// does nothing.
			if(isfluxgetfalse)
				HttpClintClass.getMethod().getQryGprsMethod(sid, GET_QUERY_FLUX, true, this);
			break;
		case R.id.activity_maintop_bigwheel:
			// isinactive is set from the activity check's jumptype: "innerapp" opens the in-app
			// wheel, anything else loads outactiveurl in the web screen.
			if(StaticClassContent.isinactive){
				Intent intent04=new Intent(this,ActivityBigWheel.class);
				intent04.putExtra("sid", sid);
				intent04.putExtra("phonenumber", phonenumber);
				startActivity(intent04);
			}else{
				Intent intent04=new Intent(this,ActivityWebLoad.class);
				intent04.putExtra("sid", sid);
				intent04.putExtra("type", "active");
				intent04.putExtra("title", "限时活动");
				intent04.putExtra("url", StaticClassContent.outactiveurl);
				
				startActivity(intent04);
			}
			
			break;
		case R.id.activity_maintop_item_wallet:
			// Opening the wallet clears the red-point badge.
			fluxredpackgerredPoint.setVisibility(View.GONE);
			Intent intent01=new Intent(this,ActivityFluxWallet.class);
			intent01.putExtra("sid", sid);
			intent01.putExtra("phonenumber", phonenumber);
			startActivity(intent01);
			break;
		case R.id.activity_maintop_item_redpacket:
			Intent intent02=new Intent(this,ActivityFluxRedPacket.class);
			intent02.putExtra("sid", sid);
			intent02.putExtra("phonenumber", phonenumber);
			startActivity(intent02);
			break;
		case R.id.activity_maintop_item_package:
			Intent intent03=new Intent(this,ActivityFluxPackage.class);
			intent03.putExtra("sid", sid);
			intent03.putExtra("phonenumber", phonenumber);
			startActivity(intent03);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        // Back with the menu closed sends the Home intent, so the app moves to the background
	        // instead of finishing this activity; with the menu open it just closes the menu.
	        if(!slidingMenu.isMenuShowing()){
	        	Intent intent = new Intent(Intent.ACTION_MAIN);  
	        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	        	intent.addCategory(Intent.CATEGORY_HOME);  
	        	startActivity(intent);
	        }else{
	        	this.slidingMenu.toggle();	
	        }
	        // Consumes the back key in both cases so the default finish never runs.
	        return true;
	    }  
	    
	    return super.onKeyDown(keyCode, event);
	}  
	
	/**
	 * Records the state of one request, then runs the completion block only when all six flags are
	 * true; an unknown id changes no flag but the check still runs.
	 */
	private void setThreadType(String threadId,boolean isover){
		if(GET_LEAVE_MONEY.equals(threadId)){
			overleavemoney=isover;
		}else if(GET_SCORE_SUBS.equals(threadId)){
			overscoresubs=isover;
		}else if(GET_CHECK_UPDATE.equals(threadId)){
			overcheckupdate=isover;
		}else if(GET_QUERY_FLUX.equals(threadId)){
			overqueryflux=isover;
		}else if(GET_QUERY_STOREINFO.equals(threadId)){
			overquerystoreinfo=isover;
		}else if(CHECK_IFHAS_ACTIVE.equals(threadId)){
			overcheckactive=isover;
		}
		// After the first full pass the flags stay true, so any later single request (such as the
		// share button's activity check) runs this block again with action null and isfirstlogin
		// false.
		if(overleavemoney&&overscoresubs&&overcheckupdate&&overqueryflux&&overquerystoreinfo&&overcheckactive){
			netanimdialog.hidDialog();
			// Passes true except on a first login; the menu icon likewise shows the sel2 variant
			// only on a first login.
			userListener.onSaveIsKonwn(!isfirstlogin);
			if(isfirstlogin)
				slidingSel.setImageResource(R.drawable.selecter_main_sel2);
			else
				slidingSel.setImageResource(R.drawable.selecter_main_sel);
			// The first-login welcome dialog is held back when an update is pending, so it doesn't
			// compete with the update dialog.
			if(!ifhasupdate&&isfirstlogin)
				ManagerDialog.getMethod().showOneButtonDialog(this, 
						getString(R.string.string_flux_active_title),
						getString(R.string.string_flux_active_content), 
						getString(R.string.getredpackate),
						6, null,true);
			if(isfirstlogin){
				// A non-empty "chanceId" in the "systemshared" preferences shows the red packet
				// badge; a missing key reads as "" and hides it.
				if(!TextUtils.isEmpty((String) SharedUtil.readSharedMethod("systemshared", "chanceId", ""))){
					fluxredpackgerredPoint.setVisibility(View.VISIBLE);
				}else{
					fluxredpackgerredPoint.setVisibility(View.GONE);
				}
			}
			
			// A "request" deep link opens the wallet only when the link's phone matches the
			// logged-in number, passing flowValue as the coin amount.
			if("request".equals(action)&&!isfirstlogin&&getPhone.equals(StaticClassContent.getPhoneNumber())){
				Intent intent=new Intent(this,ActivityFluxWallet.class);
				intent.putExtra("notifyType", 8);
				intent.putExtra("corn", flowValue);
				startActivity(intent);
				fluxredpackgerredPoint.setVisibility(View.GONE);
			}else if("send".equals(action)&&!isfirstlogin){
				Intent intent=new Intent(this,ActivityFluxRedPacket.class);
				intent.putExtra("action", action);
				intent.putExtra("getID", getID);
				intent.putExtra("getPhone", getPhone);
				startActivity(intent);
			}else if("share".equals(action)){
				if(!ifhasupdate){
					if(iscomshare){
						Intent intent=new Intent(this,ActivityFluxWallet.class);
						startActivity(intent);
						fluxredpackgerredPoint.setVisibility(View.GONE);
					}
					
				}else{
					if(!TextUtils.isEmpty((String) SharedUtil.readSharedMethod("systemshared", "chanceId", ""))){
						fluxredpackgerredPoint.setVisibility(View.VISIBLE);
					}else{
						fluxredpackgerredPoint.setVisibility(View.GONE);
					}
				}
				
				
			}else if("chanceshare".equals(action)){
				// Both "share" and "chanceshare" skip their jump when an update is pending.
				if(!ifhasupdate){
					Intent intent=new Intent(this,ActivityBigWheel.class);
					startActivity(intent);
				}
			}
			
			// Clearing these makes the deep-link jump and the first-login prompts happen at most
			// once per activity instance.
			action=null;
			isfirstlogin=false;
		}
			
	}
	
	@Override
	public void preExecuteHttp(String threadId) {
		// Shows the shared loading dialog keyed by this request id and marks the request
		// unfinished.
		netanimdialog.showDialog(threadId);
		setThreadType(threadId,false);
	}

	@Override
	public void succedExecuteHttp(String threadId, String result) {
		// Most requests are marked done before their result is parsed. The update check is marked
		// done only after its result is applied, so the completion block sees its ifhasupdate.
		if(!GET_CHECK_UPDATE.equals(threadId))
			setThreadType(threadId,true);
	
		// The update response decides ifhasupdate, which the completion block reads, hence the
		// late setThreadType at the end of this branch.
		if(GET_CHECK_UPDATE.equals(threadId)){
			EntityUpgradeInfo eInfo=EntityUpgradeInfo.paramsJson(result);
			if(eInfo!=null){
				if(eInfo.getCode()==200){
					StaticClassContent.updateversion=eInfo.getVersion();
					// isupgrade 1 records a pending update and tells the menu; an isforce of "1"
					// picks the forced variant and sets iffouceupdate, which later decides whether
					// the download-finished broadcast prompts installation.
					if(eInfo.getIsupgrade()==1){
						ifhasupdate=true;
						userListener.onUserNewlevel(true);
						if("1".equals(eInfo.getIsforce())){
							iffouceupdate=true;
							ManagerDialog.getMethod().showTwoButtonDialog(this, 
								sid, null, null, 
								getString(R.string.string_updatedialog_title), 
								"亲.发现新版本，需及时更新",
								getString(R.string.ensure), 
								getString(R.string.close), 
								10, eInfo, false);
						}else{
							ManagerDialog.getMethod().showTwoButtonDialog(this, 
									sid, null, null, 
									getString(R.string.string_updatedialog_title), 
									"亲.发现新版本，是否更新",
									getString(R.string.string_updatedialog_updatenow), 
									getString(R.string.string_updatedialog_updateafter), 
									0, eInfo, false);
						}
					}else{
						ifhasupdate=false;
						userListener.onUserNewlevel(false);
					}
				}
				
				
			}else{
				// A response that fails to parse shows a toast; a parsed non-200 code changes
				// nothing but still marks the request done below.
				ManagerToast.getMethod().showToastMethod(getString(R.string.searchfalse));
			}
			// Marked done in every outcome of this branch, including null and non-200 results.
			setThreadType(threadId,true);
		}else if(GET_LEAVE_MONEY.equals(threadId)){
			EntityLeaveMoneyInfo eInfo=EntityLeaveMoneyInfo.paramsJson(result);
			if(eInfo!=null){
				if(eInfo.getCode()==200){
					// The balance arrives as an integer string divided by 100; for example "1234"
					// gives 12.34, kept to 2 decimal places.
					userListener.onUserBalance(MathUtil.saveFloatPointMethod(Integer.valueOf(eInfo.getLeft())/100.0f, 2));
				}else
					return;
			}else
				ManagerToast.getMethod().showToastMethod(getString(R.string.searchfalse),R.drawable.icon_error);
		}else if(GET_SCORE_SUBS.equals(threadId)){
			EntityIntegralInfo eInfo=EntityIntegralInfo.paramsJson(result);
			if(eInfo!=null){
				if(eInfo.getCode()==200){
					// A non-200 code returns early, which leaves nothing undone because the
					// request was marked done above.
					userListener.onUserIntegral(Integer.valueOf(eInfo.getCURLASTSCORESTR()));
				}else
					return;
			}else
				ManagerToast.getMethod().showToastMethod(getString(R.string.searchfalse),R.drawable.icon_error);
		}else if(GET_QUERY_FLUX.equals(threadId)){
			EntityFluxUseInfo eInfo=EntityFluxUseInfo.paramsJson(result);
			if(eInfo!=null){
				if(eInfo.getCode()==200){
					// A successful query clears the retry flag; any other outcome sets it and
					// shows the failure text.
					isfluxgetfalse=false;
					fluxAnalysis(eInfo);
					
				}else{
					isfluxgetfalse=true;
					fluxmessage.setText(getString(R.string.string_flux_fasle));
				}
			}else{
				isfluxgetfalse=true;
				fluxmessage.setText(getString(R.string.string_flux_fasle));
			}
		}else if(GET_QUERY_STOREINFO.equals(threadId)){
			EntityGetStoreInfo eInfo=EntityGetStoreInfo.paramsJson(result);
			if(eInfo!=null){
				if(eInfo.getCode()==200){
					// Both values arrive as strings parsed with Double.valueOf; leftcorn is cached
					// statically so onResume can redraw it.
					StaticClassContent.leftcorn=Double.valueOf(eInfo.getStorerealcapccity());
					StaticClassContent.todaycorn=Double.valueOf(eInfo.getTodayFlow());
					setFluxCornMethod(StaticClassContent.leftcorn); 
				}
			}else{
				ManagerToast.getMethod().showToastMethod(getString(R.string.searchfalse),R.drawable.icon_error);
			}
		}else if(CHECK_IFHAS_ACTIVE.equals(threadId)){
			
			JSONObject jsonObject=JSONObject.parseObject(result);
			// A non-200 code leaves hasactive and the wheel icon as they were, though a
			// share-triggered check still opens the dialog below.
			if(jsonObject.getIntValue("code")==200){
				if(jsonObject.getString("isactive").equals("1")){//有活动
					// isinactive is true only for jumptype "innerapp"; jumpurl is read only when
					// present, so outactiveurl otherwise keeps its previous value.
					StaticClassContent.isinactive=jsonObject.getString("jumptype").equals("innerapp");
					if(jsonObject.containsKey("jumpurl"))
						StaticClassContent.outactiveurl=jsonObject.getString("jumpurl");
					bigwheel.setVisibility(View.VISIBLE);
					StaticClassContent.hasactive=true;
				}else{
					StaticClassContent.hasactive=false;
					bigwheel.setVisibility(View.GONE);
				}
			}
			// Only share-button checks reach this; the dialog gets a title when an activity exists
			// and an empty title otherwise.
			if(!isfirstcheckactive){
				if(StaticClassContent.hasactive)
				ManagerDialog.getMethod().showSharedDialog(this, 0, sid, phonenumber,getString(R.string.shared_type00_title));
				else
					ManagerDialog.getMethod().showSharedDialog(this, 0, sid, phonenumber,"");
			}
			
		}
	}

	@Override
	public void failExecuteHttp(String threadId, int code, Exception e) {
		// A failed flux query enables the tap-to-retry on fluxmessage.
		if(GET_QUERY_FLUX.equals(threadId))
			isfluxgetfalse=true;
		// Failures count as finished so the completion block can still run and hide the loading
		// dialog.
		setThreadType(threadId,true);
	}
	@Override
	public void cancleExecuteHttp(String threadId) {
		// Cancelled requests count as finished for the same reason.
		setThreadType(threadId,true);
	}
	private void fluxAnalysis(EntityFluxUseInfo eInfo){
		// Sums each entry's col1 into the total and its col3 into the remaining amount; the
		// package type decides which list entries count.
		double totleflux=0;
		double nowflux=0;
		
		// Type "1" uses the first entry; "2", "11" and "21" use the first two; "3", "12" and "22"
		// the first three; "13" and "23" the first four.
		if(eInfo.getPacktype().equals("1")){
			isopenflux=true;
			totleflux+=Double.valueOf(eInfo.getList().get(0).getCol1());
			nowflux+=Double.valueOf(eInfo.getList().get(0).getCol3());
		}else if(eInfo.getPacktype().equals("2")){
			isopenflux=true;
			totleflux+=Double.valueOf(eInfo.getList().get(0).getCol1());
			nowflux+=Double.valueOf(eInfo.getList().get(0).getCol3());
			totleflux+=Double.valueOf(eInfo.getList().get(1).getCol1());
			nowflux+=Double.valueOf(eInfo.getList().get(1).getCol3());
		}else if(eInfo.getPacktype().equals("3")){
			isopenflux=true;
			totleflux+=Double.valueOf(eInfo.getList().get(0).getCol1());
			nowflux+=Double.valueOf(eInfo.getList().get(0).getCol3());
			totleflux+=Double.valueOf(eInfo.getList().get(1).getCol1());
			nowflux+=Double.valueOf(eInfo.getList().get(2).getCol3());
			totleflux+=Double.valueOf(eInfo.getList().get(2).getCol1());
			nowflux+=Double.valueOf(eInfo.getList().get(1).getCol3());
		}else if(eInfo.getPacktype().equals("4")){
			// Type "4" means no flux package: the message is set and the number and wave are left
			// untouched.
			fluxmessage.setText(getString(R.string.string_flux_no));
			isopenflux=false;
		}else if(eInfo.getPacktype().equals("11")||eInfo.getPacktype().equals("21")){
			isopenflux=true;
			totleflux+=Double.valueOf(eInfo.getList().get(0).getCol1());
			nowflux+=Double.valueOf(eInfo.getList().get(0).getCol3());
			totleflux+=Double.valueOf(eInfo.getList().get(1).getCol1());
			nowflux+=Double.valueOf(eInfo.getList().get(1).getCol3());
		}else if(eInfo.getPacktype().equals("12")||eInfo.getPacktype().equals("22")){
			isopenflux=true;
			totleflux+=Double.valueOf(eInfo.getList().get(0).getCol1());
			nowflux+=Double.valueOf(eInfo.getList().get(0).getCol3());
			totleflux+=Double.valueOf(eInfo.getList().get(1).getCol1());
			nowflux+=Double.valueOf(eInfo.getList().get(2).getCol3());
			totleflux+=Double.valueOf(eInfo.getList().get(2).getCol1());
			nowflux+=Double.valueOf(eInfo.getList().get(1).getCol3());
		}else if(eInfo.getPacktype().equals("13")||eInfo.getPacktype().equals("23")){
			isopenflux=true;
			totleflux+=Double.valueOf(eInfo.getList().get(0).getCol1());
			nowflux+=Double.valueOf(eInfo.getList().get(0).getCol3());
			totleflux+=Double.valueOf(eInfo.getList().get(1).getCol1());
			nowflux+=Double.valueOf(eInfo.getList().get(1).getCol3());
			totleflux+=Double.valueOf(eInfo.getList().get(2).getCol1());
			nowflux+=Double.valueOf(eInfo.getList().get(2).getCol3());
			totleflux+=Double.valueOf(eInfo.getList().get(3).getCol1());
			nowflux+=Double.valueOf(eInfo.getList().get(3).getCol3());
		}else if(eInfo.getPacktype().equals("14")||eInfo.getPacktype().equals("24")){
			isopenflux=true;
			if(Double.valueOf(eInfo.getList().get(0).getCol3())>=0){
				totleflux+=Double.valueOf(eInfo.getList().get(1).getCol1());
				nowflux+=Double.valueOf(eInfo.getList().get(1).getCol3());
			}else{
				totleflux+=Double.valueOf(eInfo.getList().get(0).getCol1());
				nowflux+=Double.valueOf(eInfo.getList().get(0).getCol3());
			}
		}
		// Unlisted types add nothing and leave isopenflux as the previous response set it.
		if(isopenflux){
			setFluxMethod(nowflux,totleflux);
		}
	}
	private void setFluxMethod(double nowflux,double totleflux){
		// The unit is picked by magnitude: 2048 becomes 2048/1024 = 2 with the unit_g text, 512
		// shows as "512" in unit_m, 12.34 keeps one decimal and 3.456 keeps two.
		if(Math.abs(nowflux)>=1000){
			fluxleft.setText(""+MathUtil.saveLongPointMethod(nowflux/1024, 2));
			fluxunit.setText(getString(R.string.unit_g));
		}else if(Math.abs(nowflux)<1000&&Math.abs(nowflux)>=100){
			fluxleft.setText(""+(long)nowflux);
			fluxunit.setText(getString(R.string.unit_m));
		}else if(Math.abs(nowflux)<100&&Math.abs(nowflux)>=10){
			fluxleft.setText(""+MathUtil.saveLongPointMethod(nowflux, 1));
			fluxunit.setText(getString(R.string.unit_m));
		}else if(Math.abs(nowflux)<10&&Math.abs(nowflux)>=0){
			fluxleft.setText(""+MathUtil.saveLongPointMethod(nowflux, 2));
			fluxunit.setText(getString(R.string.unit_m));
		}
		
		// Shorter text gets a larger font: under 3 characters uses 120dip; otherwise 360/length,
		// so "512" gets 120dip and "12.34" gets 72dip.
		if(fluxleft.getText().toString().length()<3){
			fluxleft.setTextSize(TypedValue.COMPLEX_UNIT_DIP,120);
		}else{
			fluxleft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 360.0f/fluxleft.getText().toString().length());
		}
		// The floating window receives the same totals so it matches this screen.
		ManagerFloatWindow.getMethod().setWaveflux(totleflux, nowflux);
		// Remaining as a percentage of the total; for example 150 of 500 gives 30, which picks the
		// first colour band.
		double percent=nowflux/totleflux*100;
		setWaveMethod(percent);
	}
	
	private void setWaveMethod(double percent){
		// Percent bands select theme, wave colours and message: 30 and up, 5 to under 30, 0 to
		// under 5, and negative.
		if(percent>=30){
			titlelay.setBackgroundColor(getResources().getColor(R.color.themecolor));
			fluxlay.setBackgroundColor(getResources().getColor(R.color.themecolor));
			wavesView.setWavebackcolor(getResources().getColor(R.color.wavebackcolor));
			wavesView.setWavelinecolor(getResources().getColor(R.color.wavelinecolor));
			fluxmessage.setText(getString(R.string.string_flux_more));
			setStusType(R.color.themecolor, true);
			uiUtil.initStatusbar(this,R.color.themecolor);
		}else if(percent>=5&&percent<30){
			wavesView.setWavepercent((float) (percent));
			titlelay.setBackgroundColor(getResources().getColor(R.color.themecolor2));
			fluxlay.setBackgroundColor(getResources().getColor(R.color.themecolor2));
			wavesView.setWavebackcolor(getResources().getColor(R.color.wavebackcolor2));
			wavesView.setWavelinecolor(getResources().getColor(R.color.wavelinecolor2));
			fluxmessage.setText(getString(R.string.string_flux_mindle));
			setStusType(R.color.themecolor2, true);
			uiUtil.initStatusbar(this,R.color.themecolor2);
		}else if(percent>=0&&percent<5){
			wavesView.setWavepercent((float) (percent));
			titlelay.setBackgroundColor(getResources().getColor(R.color.themecolor3));
			fluxlay.setBackgroundColor(getResources().getColor(R.color.themecolor3));
			wavesView.setWavebackcolor(getResources().getColor(R.color.wavebackcolor3));
			wavesView.setWavelinecolor(getResources().getColor(R.color.wavelinecolor3));
			fluxmessage.setText(getString(R.string.string_flux_less));
			setStusType(R.color.themecolor3, true);
			uiUtil.initStatusbar(this,R.color.themecolor3);
		}else if(percent<0){
			titlelay.setBackgroundColor(getResources().getColor(R.color.themecolor3));
			fluxlay.setBackgroundColor(getResources().getColor(R.color.themecolor3));
			wavesView.setWavebackcolor(getResources().getColor(R.color.wavebackcolor3));
			wavesView.setWavelinecolor(getResources().getColor(R.color.wavelinecolor3));
			fluxmessage.setText(getString(R.string.string_flux_over));
			setStusType(R.color.themecolor3, true);
			uiUtil.initStatusbar(this,R.color.themecolor3);
		}
		// Runs after every band and caps the wave at 90; for example 95 draws as 90, while
		// negatives pass through unchanged.
		wavesView.setWavepercent((float) (percent>=90?90:percent));
	}
	
	private void setFluxCornMethod(double left){
		// Above 10000 the count is shown in units of ten thousand: 25000 becomes 2.5 with unit_wan
		// before unit_ge; exactly 10000 stays in the plain form.
		if(left>10000){
			fluxcorn.setText(MathUtil.saveLongPointMethod(left/10000, 2)+getString(R.string.unit_wan)+getString(R.string.unit_ge));
		}else{
			fluxcorn.setText(MathUtil.saveLongPointMethod(left, 2)+getString(R.string.unit_ge));
		}
	}

	@Override
	public void onSharedFirstToday(boolean isfirst) {
		// The first share of the day offers a red-packet dialog; later shares get a one-button
		// thank-you dialog.
		if(isfirst){
			ManagerDialog.getMethod().showTwoButtonDialog(this,
					sid, 
					null, 
					null, 
					"分 享 成 功", 
					"感谢您参与流量多分享活动，您已获得一次抢红包的机会，祝您生活愉快（每日每个渠道限一次）", 
					"抢红包", 
					"返回首页",
					8, null, false); 
			
		}else{
			ManagerDialog.getMethod().showOneButtonDialog(this, 
					"分 享 成 功", 
					"感谢您参与流量多分享活动，您还可以通过其他渠道分享，祝您生活愉快（每日每个渠道限一次）", 
					"返回首页", 
					5, null, false);
		}
	}
	@Override
    protected void onPause(){
        super.onPause();
        // After a 400 ms delay the handler closes the side menu if it is still open, so the screen
        // returns with the menu shut.
        myHandler.sendEmptyMessageDelayed(0, 400);
    }
	
	private Handler myHandler=new Handler(){
		 @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            switch (msg.what){
	                case 0:
	            		// Message 0 is the only code this handler acts on.
	            		if(ActivityMain.this.slidingMenu.isMenuShowing()){
	            			ActivityMain.this.slidingMenu.toggle();	
			        	}
	                    break;
	               
	                default:
	                    break;
	            }
	        }
    };
	
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Pairs with registerReceiver in addActionMethod; the six request ids are then dropped
        // from ThreadManage.
        unregisterReceiver(myBroadcastReceiver);
        ThreadManage.getMethod().removeHttpThread(GET_CHECK_UPDATE);
        ThreadManage.getMethod().removeHttpThread(GET_LEAVE_MONEY);
        ThreadManage.getMethod().removeHttpThread(GET_QUERY_FLUX);
        ThreadManage.getMethod().removeHttpThread(GET_QUERY_STOREINFO);
        ThreadManage.getMethod().removeHttpThread(GET_SCORE_SUBS);
        ThreadManage.getMethod().removeHttpThread(CHECK_IFHAS_ACTIVE);
        
    }
    
    private BroadcastReceiver myBroadcastReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// This local action is the broadcast's action and shadows the deep-link field of the
			// same name.
			String action=intent.getAction();
			if(StaticClassContent.fluxchanged.equals(action)){
				// Other components send fresh totals in the extras "totleflux" and "nowflux"; they
				// are redrawn through the same path as a query result.
				double totleflux=intent.getExtras().getDouble("totleflux");
		        double nowflux=intent.getExtras().getDouble("nowflux");
		        setFluxMethod(nowflux, totleflux);
			}else if(StaticClassContent.updatefinish.equals(action)){
				// The install-or-exit dialog appears only when the update was marked forced; for
				// optional updates nothing is shown here.
				if(iffouceupdate){
					ManagerDialog.getMethod().showTwoButtonDialog(ActivityMain.this,
							sid,
							null,
							null,
							"下载完成",
							"更新下载已经完成请及时安装", 
							getString(R.string.install), 
							getString(R.string.exit), 
							16, null, false);
				}
			}
		}
	};

	@Override
	public void onKonwnSavemanageCallback(boolean iskonwn) {
		// The menu's known flag comes from isfirstlogin, while the icon follows the iskonwn
		// argument.
		userListener.onSaveIsKonwn(!isfirstlogin);
		if(iskonwn)
			slidingSel.setImageResource(R.drawable.selecter_main_sel);
		else
			slidingSel.setImageResource(R.drawable.selecter_main_sel2);
		
	}
	
	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		String logs ;
	        // JPush alias result: code 0 means success and 6002 a timeout per the logged text;
	        // every outcome is logged at error level.
	        switch (code) {
	        case 0:
	            logs = "Set tag and alias success";
	            LogUtil.e(LOG_TAG, logs);
	            break;
	            
	        case 6002:
	            logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
	            LogUtil.e(LOG_TAG, logs);
	            break;
	        default:
	            logs = "Failed with errorCode = " + code;
	            LogUtil.e(LOG_TAG, logs);
        }
	}
}
