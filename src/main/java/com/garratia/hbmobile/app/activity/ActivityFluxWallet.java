/*
 * Shows the user's flow-coin wallet: the balance, today's earnings, an animated "+N" badge for a
 * just-earned reward, and four entry tiles plus title-bar buttons that open other screens. After
 * the views are bound, a store-info request runs; its success stores both totals in the
 * StaticClassContent static fields, renders them, and starts a sign-in request. A sign-in reply
 * may start a third request if a chanceId is stored in the "systemshared" preferences. Every HTTP
 * callback is routed by comparing its thread id with the three id fields, and onDestroy removes
 * those same ids.
 */
package com.garratia.hbmobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.entity.EntityGetFlowsInfo;
import com.garratia.hbmobile.app.entity.EntityGetStoreInfo;
import com.garratia.hbmobile.app.entity.EntitySetSinginInfo;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerAnimation;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.util.MathUtil;
import com.xxs.sdk.util.SharedUtil;

public class ActivityFluxWallet extends ActivityBase{

    /**
     * Reward amount taken from the launching extras; it is shown in the "+" badge and reset to ""
     * once the badge animation ends.
     */
    private String corn;
	private static String LOG_TAG=ActivityFluxWallet.class.getName();
	/**
	 * Each request id is prefixed with the class name, so these callbacks can be told apart from
	 * requests started by other screens sharing the same manager.
	 */
	private String GETSTOREINFO=LOG_TAG+"getstoreinfo";
	private String GETSINGIN=LOG_TAG+"setsingin";
	private String GETFLOWSID=LOG_TAG+"getflows";
    private TitleBar mTitllebar;
    private LinearLayout fluxEarn,fluxRecharge,fluxConvert,fluxDetailed;
    private TextView cornleft,corntoday,cornleftunit,corntodayunit,getcorn;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_fluxwallet);
		findViewMethod();
		intDataMethod();
	}
	@Override 
	protected void getBundleMethod() 	
	{
		super.getBundleMethod();
		Bundle mBundle=getIntent().getExtras();
		// Extras are only read when "notifyType" is present; a missing "corn" string is
		// concatenated as "null" in the toast text, and only case 8 checks for an empty amount.
		if(mBundle!=null&&mBundle.containsKey("notifyType"))
		{
            corn=mBundle.getString("corn");
			switch (mBundle.getInt("notifyType"))
	      	{
		          case 1:
		        	  ManagerToast.getMethod().showToastMethod("视频竞猜+"+corn+"个流量币",R.drawable.icon_get_vedio);
			      break;
		          case 2:
		        	  ManagerToast.getMethod().showToastMethod("阅读竞猜+"+corn+"个流量币",R.drawable.icon_get_read);
			      break;
		          case 3:
		              ManagerToast.getMethod().showToastMethod("音乐竞猜+"+corn+"个流量币",R.drawable.icon_get_music);
		          break;
		          case 4:
					  ManagerToast.getMethod().showToastMethod("游戏竞猜+"+corn+"个流量币",R.drawable.icon_get_game);
				  break;
		          case 5:
					  ManagerToast.getMethod().showToastMethod("动漫竞猜+"+corn+"个流量币",R.drawable.icon_get_comic);
				  break;
				  case 6:
					  ManagerToast.getMethod().showToastMethod("应用下载+"+corn+"个流量币",R.drawable.icon_get_yytj);
				  break;
				  case 7:
					  ManagerToast.getMethod().showToastMethod("大转盘中奖+"+corn+"个流量币",R.drawable.icon_get_bigwheel);
				  break;
				  case 8:
					  if(!TextUtils.isEmpty(corn)) {
						  ManagerToast.getMethod().showToastMethod("恭喜获得" + corn + "个流量币", R.drawable.icon_get_bigwheel);
					  }
					  break;
				  case 9:
					  ManagerToast.getMethod().showToastMethod("声波求流量+"+corn+"个流量币",R.drawable.icon_get_bigwheel);
					  break;
				  case 10:
					  ManagerToast.getMethod().showToastMethod("服务竞猜+"+corn+"个流量币",R.drawable.icon_get_bigwheel);
					  break;
				  default:
				      ManagerToast.getMethod().showToastMethod("恭喜获得"+corn+"个流量币",R.drawable.icon_get_bigwheel);
		          break;
	      	}
		}
	}
	@Override
    protected void onResume() 
    {
    	super.onResume();
		// Re-renders from the static totals, so changes other screens made to them while this one
		// was hidden appear on return.
		setLeftAndToday(StaticClassContent.leftcorn, StaticClassContent.todaycorn);
    }
	private void findViewMethod()
	{
		mTitllebar=(TitleBar)findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
		fluxEarn=(LinearLayout)findViewById(R.id.activity_warehouse_fluxduty);
		fluxRecharge=(LinearLayout)findViewById(R.id.activity_warehouse_fluxdump);
		fluxConvert=(LinearLayout)findViewById(R.id.activity_warehouse_fluxmove);
		fluxDetailed=(LinearLayout)findViewById(R.id.activity_warehouse_fluxconvert);
		cornleft=(TextView)findViewById(R.id.activity_warehouse_fluxcornleft);
		corntoday=(TextView)findViewById(R.id.activity_warehouse_fluxcorntoday);
		cornleftunit=(TextView)findViewById(R.id.activity_warehouse_fluxcornleft_unit);
		corntodayunit=(TextView)findViewById(R.id.activity_warehouse_fluxcorntoday_unit);
		getcorn=(TextView)findViewById(R.id.activity_warehouse_fluxcorntoday_corn);
		mTitllebar.setleftClickListener(this);
		mTitllebar.setRightClickListener(this);
		fluxEarn.setOnClickListener(this);
		fluxRecharge.setOnClickListener(this);
		fluxConvert.setOnClickListener(this);
        fluxDetailed.setOnClickListener(this);
	    // Starts the reward badge animation as soon as the views are bound, before any balance has
	    // loaded.
	    startGetCornAnimation();
	}
	/** 启动获得流量币动画*/
	private void startGetCornAnimation() 
	{
		// Two mirrored scales around the view's centre, 0.5 to 1.2 and 1.2 back to 0.5; they
		// differ only in the second 1000 argument (0 versus 1000), which puts the shrink after the
		// grow inside one set.
		ScaleAnimation scale01=ManagerAnimation.getMethod().setScaleAnimation(0.5F, 1.2F, 0.5F, 1.2F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F, 1000, 0, null, true, 0, 1);
		ScaleAnimation scale02=ManagerAnimation.getMethod().setScaleAnimation(1.2F, 0.5F, 1.2F, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F, 1000, 1000, null, true, 0, 1);
		AnimationSet set=new AnimationSet(true);
	    set.addAnimation(scale01);
	    set.addAnimation(scale02);
		getcorn.setVisibility(View.VISIBLE);
		// The animation, and so the listener callbacks below, only runs when a reward amount was
		// passed.
		if(!TextUtils.isEmpty(corn)) {
			getcorn.setText("+" + corn);
			getcorn.startAnimation(set);
		}
		set.setAnimationListener(new Animation.AnimationListener()
		{
			
			@Override
			public void onAnimationStart(Animation animation) 
			{
				// Today's total is hidden while the badge plays, so the two are not shown
				// together.
				corntoday.setVisibility(View.GONE);	
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) 
			{
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) 
			{
				corntoday.setVisibility(View.VISIBLE);
				getcorn.setVisibility(View.GONE);
                // Clearing corn means a later call to this method would show no badge and start no
                // animation.
                corn="";
			}
		});
	}
	private void intDataMethod()
	{	
		// First request of the chain store info, then sign-in, then an optional chance draw; sid
		// comes from the base activity.
		HttpClintClass.getMethod().getStoreInfoMethod(sid, GETSTOREINFO, true, this);
	}
	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
		// The earn, convert and detail screens receive sid and phonenumber; the recharge web page
		// gets only a title and a page type.
		switch (v.getId()) 
		{
		case R.id.activity_warehouse_fluxduty:
            Intent intent01=new Intent(ActivityFluxWallet.this,ActivityFluxEarn.class);
            intent01.putExtra("sid", sid);
            intent01.putExtra("phonenumber", phonenumber);
			startActivity(intent01);
			break;
		case R.id.activity_warehouse_fluxdump:		
            Intent intent02=new Intent(ActivityFluxWallet.this,ActivityWebLoad.class);
            intent02.putExtra("title",getString(R.string.string_flux_recharge));
            intent02.putExtra("type","fluxrecharge");
            startActivity(intent02);
			break;
		case R.id.activity_warehouse_fluxmove:
            Intent intent03=new Intent(ActivityFluxWallet.this,ActivityFluxConvert.class);
            intent03.putExtra("sid", sid);
            intent03.putExtra("phonenumber", phonenumber);
            startActivity(intent03);
			break;
		case R.id.activity_warehouse_fluxconvert:
            Intent intent04=new Intent(ActivityFluxWallet.this,ActivityFluxDetailed.class);
            intent04.putExtra("sid", sid);
            intent04.putExtra("phonenumber", phonenumber);
            startActivity(intent04);
			break;
		case R.id.title_left_btn:
			ActivityFluxWallet.this.finish();
			break;
		case R.id.title_right_btn:
            Intent intent07=new Intent(ActivityFluxWallet.this,ActivityWebLoad.class);
            intent07.putExtra("sid", sid);
            intent07.putExtra("phonenumber",phonenumber);
            intent07.putExtra("type","flowStore");
            intent07.putExtra("title",getString(R.string.string_flux_wallet));
            startActivity(intent07);
			break;
		default:
			break;
		}
	}
	@Override
	public void preExecuteHttp(String threadId) 
	{
		super.preExecuteHttp(threadId);
		// The title-bar progress shows 35 while store info loads and 70 during sign-in; the
		// chance-draw request sets no progress.
		if(GETSTOREINFO.equals(threadId))
		{
			mTitllebar.setProgressVisibale(true);
			mTitllebar.setProgress(35);
		}
		else 
		if(GETSINGIN.equals(threadId))
		{
			mTitllebar.setProgressVisibale(true);
			mTitllebar.setProgress(70);
		}
	}
	@Override
	public void succedExecuteHttp(String threadId, String result) 
	{
		super.succedExecuteHttp(threadId, result);
		if(GETSTOREINFO.equals(threadId))
		{
           final EntityGetStoreInfo eInfo=EntityGetStoreInfo.paramsJson(result);
		   if(eInfo!=null)
		   {
			   if(eInfo.getCode()==200)
			   {
				   // Double.valueOf throws on a null or non-numeric field, so a malformed 200
				   // reply fails here before any display or sign-in.
				   StaticClassContent.leftcorn=Double.valueOf(eInfo.getStorerealcapccity());
				   StaticClassContent.todaycorn=Double.valueOf(eInfo.getTodayFlow());
				   setLeftAndToday(StaticClassContent.leftcorn,StaticClassContent.todaycorn);
				   // Sign-in is requested only after the balance has been stored, so its reward is
				   // added on top of the server's figures.
				   HttpClintClass.getMethod().getSetSinginMethod(sid,GETSINGIN, true, this);
			   }
			   else
			   {
				   mTitllebar.setProgressVisibale(false);
				   ManagerToast.getMethod().showToastMethod(eInfo.getInfo());
			   }
		   }
		   else
		   {
			   mTitllebar.setProgressVisibale(false);
               ManagerToast.getMethod().showToastMethod(getString(R.string.loadingfasle));
		   } 
		}
		else 
		if(GETSINGIN.equals(threadId))
		{
			// Progress is hidden on any sign-in reply; if the reply cannot be parsed, nothing
			// further happens and no chance draw starts.
			mTitllebar.setProgressVisibale(false);
			final EntitySetSinginInfo eInfo=EntitySetSinginInfo.paramsJson(result);
			if(eInfo!=null)
			{
				if(eInfo.getCode()==200)
				{
					ManagerToast.getMethod().showToastMethod("亲，签到成功，获得\n"+eInfo.getValue()+"个流量币奖励",R.drawable.icon_repackge);
					// Both totals grow by the sign-in reward, e.g. a balance of 120.0 and a reward
					// "5" give 125.0.
					StaticClassContent.leftcorn+=Double.valueOf(eInfo.getValue());
					StaticClassContent.todaycorn+=Double.valueOf(eInfo.getValue());
					setLeftAndToday(StaticClassContent.leftcorn, StaticClassContent.todaycorn);
					String  chanceID =(String) SharedUtil.readSharedMethod("systemshared","chanceId","");
					if(!TextUtils.isEmpty(chanceID))
					{
						HttpClintClass.getMethod().getFlowsMethod(sid, GETFLOWSID, true, this,chanceID);
					}	
				}
				else
				{		
					// A stored chanceId is redeemed whether or not sign-in returned code 200.
					String  chanceID =(String) SharedUtil.readSharedMethod("systemshared","chanceId","");
					if(!TextUtils.isEmpty(chanceID))
					{
						HttpClintClass.getMethod().getFlowsMethod(sid, GETFLOWSID, true, this,chanceID);
					}	
				}
			}	
		}
		else
		if(GETFLOWSID.equals(threadId))
		{
			// The stored id is cleared before the reply is parsed, so one stored id leads to at
			// most one chance-draw request, even when the reply is unreadable.
			SharedUtil.writeSharedMethod("systemshared","chanceId","");
			EntityGetFlowsInfo eInfo=EntityGetFlowsInfo.paramsJson(result);
			if(eInfo!=null&&eInfo.getCode()==200)
			{
				if("1".equals(eInfo.getIsgetHb()))
				{
					// Winnings are parsed with Integer.valueOf, unlike the Double parsing
					// elsewhere, so a decimal string such as "2.5" throws NumberFormatException.
					ManagerToast.getMethod().showToastMethod("恭喜获得"+Integer.valueOf(eInfo.getWinflow())+"个流量币", R.drawable.icon_ensure_big);
					StaticClassContent.leftcorn+=Integer.valueOf(eInfo.getWinflow());
					StaticClassContent.todaycorn+=Integer.valueOf(eInfo.getWinflow());
					setLeftAndToday(StaticClassContent.leftcorn, StaticClassContent.todaycorn);
				}
				else
				{
					ManagerToast.getMethod().showToastMethod("很遗憾，这次没有中奖，再接再厉！！", R.drawable.icon_error);
				}
			}
			
		}
	}
	@Override
	public void cancleExecuteHttp(String threadId) 
	{
      super.cancleExecuteHttp(threadId);
      // A cancelled request of any of the three ids hides the progress bar.
      mTitllebar.setProgressVisibale(false);
	}
	@Override 
	public void failExecuteHttp(String threadId, int code, Exception e) 
	{
		      super.failExecuteHttp(threadId,code,e);
              mTitllebar.setProgressVisibale(false);
              // Failures show the exception's message with the error icon, for whichever request
              // failed.
              ManagerToast.getMethod().showToastMethod(e.getMessage(),R.drawable.icon_error);
	}
	/**
	 * Each total is shown in units of ten thousand when above 10000, with the unit_wan prefix
	 * added to the unit label; for example 25000 is passed on as 2.5, while exactly 10000 stays in
	 * base units because the test is strict.
	 */
	private void setLeftAndToday(double left,double today)
	{
		if(left>10000)
		{
			cornleft.setText(""+MathUtil.saveLongPointMethod(left/10000, 2));
			cornleftunit.setText(getString(R.string.unit_wan)+getString(R.string.unit_ge));
		}
		else
		{
			cornleft.setText(""+MathUtil.saveLongPointMethod(left, 2));
			cornleftunit.setText(getString(R.string.unit_ge));
		}
		
		if(today>10000)
		{
			corntoday.setText(""+MathUtil.saveLongPointMethod(today/10000, 2));
			corntodayunit.setText(getString(R.string.unit_wan)+getString(R.string.unit_ge));
		}
		else
		{
			corntoday.setText(""+MathUtil.saveLongPointMethod(today, 2));
			corntodayunit.setText(getString(R.string.unit_ge));
		}
	}
	@Override
	protected void onDestroy() 
	{
         super.onDestroy();  
         // The three request ids used to start this screen's requests are removed when it is
         // destroyed.
         ThreadManage.getMethod().removeHttpThread(GETSTOREINFO);
         ThreadManage.getMethod().removeHttpThread(GETSINGIN);
         ThreadManage.getMethod().removeHttpThread(GETFLOWSID);
	}
}
