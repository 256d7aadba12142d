/*
 * Runs an app-promotion screen with two paged app lists and a looping advert banner above them.
 * The ranking list requests type "1" and the other list requests type "2". onCreate wires the
 * views, builds both list pages and sends three HTTP requests. Their replies come back through
 * succedExecuteHttp or failExecuteHttp and are routed by the thread-id strings. The fields
 * pageNumRank and pageNumOther are shared by the refresh callbacks, setRefreshType and
 * setEmptyMethod. A package-install receiver confirms each installed listed app with the server,
 * and the number of confirmations is returned to the caller on exit. A timer started in onResume
 * and cancelled in onPause advances the banner.
 */
package com.garratia.hbmobile.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.AdapterPager;
import com.garratia.hbmobile.app.adapter.AdapterYytjRanking;
import com.garratia.hbmobile.app.bean.BeanAdvertInfo;
import com.garratia.hbmobile.app.bean.BeanYytjListInfo;
import com.garratia.hbmobile.app.dialog.DialogYytjDoloadOver;
import com.garratia.hbmobile.app.entity.EntityAdvertInfo;
import com.garratia.hbmobile.app.entity.EntityYytjListInfo;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerAnimation;
import com.garratia.hbmobile.app.manager.ManagerAppDownload;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.myinterface.XAppDownloadCallback;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.PullToRefreshView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.adapter.AdapterPagerBase;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.myinterface.MyTimerInterCallback;
import com.xxs.sdk.myinterface.XViewPagerClickListener;
import com.xxs.sdk.util.FileUtil;
import com.xxs.sdk.util.ImageLoadUtil;
import com.xxs.sdk.util.InfoUtil;
import com.xxs.sdk.util.MyTimerUtil;
import com.xxs.sdk.util.SharedUtil;
import com.xxs.sdk.util.TransformUtil;
import com.xxs.sdk.view.XListView2;

import java.io.File;
import java.util.ArrayList;

/**
 * 
 * 應用推廣
 * ActivityYytj.java
 */
public class ActivityYytj extends ActivityBase implements RadioGroup.OnCheckedChangeListener,XViewPagerClickListener, 
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, XAppDownloadCallback, MyTimerInterCallback{
	/**
	 * Prefixing the class name makes the four request ids below distinct. The ids route replies in
	 * succedExecuteHttp and also name the pending threads removed in onDestroy.
	 */
	private static String LOG_TAG = ActivityYytj.class.getName();
	private XListView2 rankListview,otherListview;
	private PullToRefreshView rankPullview,otherPullview;
	private TextView rankempty,otherempty;
	private View switchView;
	/**
	 * Computed in findViewMethod as (screenWidth/2 - dip2px(100))/2, which centres a 100dp
	 * indicator inside half the screen. For example, a 1080px screen where 100dp is 300px gives
	 * (540-300)/2 = 120.
	 */
	private int offset;// 动画图片偏移量
	private RadioGroup radioGroup,radioAdvertPoints;
	private ViewPager viewPagerYytj,viewPagerAdvert;
	private TitleBar mTitllebar;
	/**
	 * When there is more than one advert, this holds two copies of the image set. Its size divided
	 * by 2 is therefore the number of distinct images and of indicator dots.
	 */
	private ArrayList<View> arrayAdView=new ArrayList<View>();
	private String GETADVERTID=LOG_TAG+"getadvert";
	private String GETRANKID=LOG_TAG+"getrank";
	private String GETOTHERID=LOG_TAG+"getother";
	private String ENSUREDOWNLOADOVER=LOG_TAG+"downloadover";
	private ArrayList<BeanYytjListInfo> rankArray,otherArray;
	private AdapterYytjRanking rankAdapter,otherAdapter;
	private AdapterPagerBase adAdapter;
	/**
	 * Incremented on reply code 200 or 300 of the install-confirm request. It is returned as the
	 * "downtotle" extra by setResultMethod.
	 */
	private int downtotle;//下载完成应用的个数
	private ArrayList<BeanAdvertInfo> dataadinfo;
	/**
	 * Fallback banner images, used only when the advert reply succeeds but carries no items.
	 */
	private int adDefultImage[]={R.drawable.advertisement01,R.drawable.advertisement02,R.drawable.advertisement03};
	private final static int YYREQUESTCODE=1;// 应用详细页面
	/**
	 * Page 1 means a reload that clears the list, and pages above 1 append to it. pageSize is 7.
	 */
	private int pageSize=7,pageNumRank=1,pageNumOther=1;
	/**
	 * Created in onCreate, so it exists before the first onResume starts it.
	 */
	private MyTimerUtil myTimer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yytj);
		// The order matters. findViewMethod finds the pager that initYytjPageMethod fills, and
		// initYytjPageMethod creates the adapters that the request replies fill.
		findViewMethod();
		initYytjPageMethod();
		initDataMethod();
		checkLeftCornsMethod();
		// The install receiver is registered once here and unregistered in onDestroy.
		addActionMethod();
		// timerFinish moves the banner on by one page and then restarts this timer.
		myTimer=new MyTimerUtil(5000, 1000, this);
	}
	
	/**检测是否有应用下载获得的流量币奖励**/
	private void checkLeftCornsMethod(){
		// Reads the pending reward count, defaulting to 0. After the dialog is shown the count is
		// reset to 0, so each reward is announced once.
		int left=(Integer)SharedUtil.readSharedMethod("systemshared", "cornfromyytj", 0);
		if(left>0){
			ManagerDialog.getMethod().showOneButtonDialog(mContext, getString(R.string.string_yytj_title),"恭喜，应用下载获得"+left+"个流量币，请再接再厉！！",getString(R.string.ensure), 3,
	                null,false);
			SharedUtil.writeSharedMethod("systemshared", "cornfromyytj", 0);
		}
	}
	
	private void findViewMethod(){
		mTitllebar=(TitleBar)findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
		radioGroup=(RadioGroup)findViewById(R.id.activity_yytj_radiogroup);
		radioAdvertPoints=(RadioGroup)findViewById(R.id.activity_yytj_advert_pointgroup);
		viewPagerYytj=(ViewPager)findViewById(R.id.activity_yytj_viewpager);
		viewPagerAdvert=(ViewPager)findViewById(R.id.activity_yytj_advert);
		switchView=findViewById(R.id.activity_yytj_switchview);
		mTitllebar.setleftClickListener(this);
		viewPagerYytj.setOnPageChangeListener(new MyFragmentPagechangeListener());
		viewPagerAdvert.setOnPageChangeListener(new MyAdvertPagechangeListener());
		radioGroup.setOnCheckedChangeListener(this);
		// Places the tab indicator under the first tab by moving it from 0 to offset.
		offset=(InfoUtil.getScreenWidth()/2-TransformUtil.dip2px(100))/2;
		Animation animation = ManagerAnimation.getMethod().setTranslateAnimation(0f, offset, 0f, 0f, 0, 0,
                null,true,0,1);
		switchView.startAnimation(animation);
	}
	
	private void initYytjPageMethod(){
		// Page 0 is the ranking list and page 1 is the other list. onCheckedChanged and
		// onPageSelected both rely on this order.
		ArrayList<View> array=new ArrayList<View>();
		View rankview=LayoutInflater.from(mContext).inflate(R.layout.view_yytj_ranking, null);
		View otherview=LayoutInflater.from(mContext).inflate(R.layout.view_yytj_other, null);
		array.add(rankview);
		array.add(otherview);
		viewPagerYytj.setAdapter(new AdapterPager(array));
		rankPullview=(PullToRefreshView)rankview.findViewById(R.id.view_yytj_ranking_pull);
		rankListview=(XListView2)rankview.findViewById(R.id.view_yytj_ranking_list);
		otherPullview=(PullToRefreshView)otherview.findViewById(R.id.view_yytj_other_pull);
		otherListview=(XListView2)otherview.findViewById(R.id.view_yytj_other_list);
		rankempty=(TextView)rankview.findViewById(R.id.view_yytj_ranking_empty);
		otherempty=(TextView)otherview.findViewById(R.id.view_yytj_other_empty);
		otherPullview.setOnHeaderRefreshListener(this);
		rankPullview.setOnHeaderRefreshListener(this);
		otherPullview.setOnFooterRefreshListener(this);
		rankPullview.setOnFooterRefreshListener(this);
		rankListview.setOnItemClickListener(this);
		otherListview.setOnItemClickListener(this);
		// The empty-state texts act as retry buttons: tapping one reloads its list and shows the
		// progress dialog.
		rankempty.setOnClickListener(this);
		otherempty.setOnClickListener(this);
		rankArray=new ArrayList<BeanYytjListInfo>();
		otherArray=new ArrayList<BeanYytjListInfo>();
		// Each list has its own adapter over its own ArrayList. The install receiver and
		// onActivityResult look items up in both adapters.
		rankAdapter=new AdapterYytjRanking(rankArray, mContext, sid);
		otherAdapter=new AdapterYytjRanking(otherArray, mContext, sid);
		rankListview.setAdapter(rankAdapter);
        otherListview.setAdapter(otherAdapter);
		
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Sets this screen as the download callback again each time it resumes.
        ManagerAppDownload.getMethod().setxAppDownloadCallback(this);
        myTimer.start();
    }
    
    private void addActionMethod(){
        IntentFilter intentFilter = new IntentFilter();  
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);  
        // The package scheme is needed because package-added broadcasts carry a package: URI. The
        // filter would not match those intents without it.
        intentFilter.addDataScheme("package");  
        registerReceiver(myBroadcastReceiver, intentFilter);
    }
	
	private void initDataMethod(){
		intAdMethod();
		intRankMethod();
		intOtherMethod();
	}
	private void intAdMethod(){
		HttpClintClass.getMethod().getAdViewMethod(sid, GETADVERTID, "20150413094644664", true, this);
	}
	
	private void intRankMethod(){
	    // On page 1 the request asks for items 1 to pageSize. Otherwise it passes the current item
	    // count plus 1 and the count plus pageSize. For example, with 7 rows loaded that is 8 and
	    // 14.
	    if(pageNumRank==1){
	        HttpClintClass.getMethod().getYytjListMethod(sid, 1, pageSize, GETRANKID, "1", true, this);
	    }else{
	        HttpClintClass.getMethod().getYytjListMethod(sid, rankAdapter.getArrayList().size()+1, rankAdapter.getArrayList().size()+pageSize, GETRANKID, "1", true, this);
	    }
		
	}
	private void intOtherMethod(){
	    // Same paging rule as intRankMethod, applied to the other list's count.
	    if(pageNumOther==1){
            HttpClintClass.getMethod().getYytjListMethod(sid, 1, pageSize, GETOTHERID, "2", true, this);
        }else{
            HttpClintClass.getMethod().getYytjListMethod(sid, otherAdapter.getArrayList().size()+1, otherAdapter.getArrayList().size()+pageSize, GETOTHERID, "2", true, this);
        }
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_btn:
			setResultMethod();
			break;
		case R.id.view_yytj_other_empty:
			intOtherMethod();
			// The dialog shown here is hidden again in succedExecuteHttp or failExecuteHttp.
			netdialog.showDialog("");
			break;
		case R.id.view_yytj_ranking_empty:
			intRankMethod();
			netdialog.showDialog("");
			break;
		default:
			break;
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set and finish is called, but the key event still goes on to the
        // superclass.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            setResultMethod();
        }
        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Hands the install-confirmation count back to the caller with RESULT_OK before closing.
	 */
	private void setResultMethod(){
	    Intent intent = new Intent();            
        intent.putExtra("downtotle", downtotle);          
        this.setResult(RESULT_OK, intent);
        finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the tab group reaches this switch, because radioAdvertPoints never gets this
		// listener.
		switch (group.getId()) {
		case R.id.activity_yytj_radiogroup:
			switch (checkedId) {
			case R.id.activity_yytj_radiorank:
				viewPagerYytj.setCurrentItem(0);
				break;

			case R.id.activity_yytj_radiootherdown:
				viewPagerYytj.setCurrentItem(1);
				break;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
    public void succedExecuteHttp(String threadId, String result) {
        super.succedExecuteHttp(threadId, result);
        netdialog.hidDialog();
        // Any thread id other than the three list and advert ids is treated as an install-confirm
        // reply. For those, code 200 counts the install and shows the reward dialog, code 300
        // counts it and shows a notice, and other codes are ignored.
        if(GETADVERTID.equals(threadId)){
            pararsAdResult(result);
        }else if(GETRANKID.equals(threadId)){
            pararsRankResult(result,threadId); 
        }else if(GETOTHERID.equals(threadId)){
            pararsRankResult(result,threadId);
        }else{
            JSONObject jsonObject=JSONObject.parseObject(result);
            if(jsonObject.getIntValue("code")==200){
                downtotle++;
                // "value" is read as a string and parsed; a non-numeric value throws here. The
                // dialog adds it to the balances.
                DialogYytjDoloadOver.getMethod(mContext).showDialog(Integer.valueOf(jsonObject.getString("value")));
            }else if(jsonObject.getIntValue("code")==300){
                // A reply with code 300 still counts toward downtotle even though no reward is
                // shown.
                downtotle++;
                ManagerDialog.getMethod().showOneButtonDialog(mContext, jsonObject.getString("appname"),"该应用的流量币奖励被抢先领完，谢谢关注！！",getString(R.string.close), 3,
                        null,false);
            }
        }
    }
	
	private void pararsAdResult(String result){
		EntityAdvertInfo eInfo=EntityAdvertInfo.paramsJson(result);
		if(eInfo!=null){
			if(eInfo.getCode()==200){
				// The banner page list is rebuilt from scratch on each successful advert reply.
				arrayAdView.clear();
				dataadinfo=eInfo.getData();
				// With 3 adverts this builds 6 views. With a single advert there is one view, so
				// no dots appear and no looping start position is set.
				if(dataadinfo!=null&&dataadinfo.size()>0){
					for (BeanAdvertInfo bean : dataadinfo) {
						ImageView imageView=new ImageView(mContext);
						imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						ImageLoadUtil.getMethod().loadImageMethod(imageView, bean.getPics(), R.drawable.cachelogo, R.drawable.cachelogo, R.drawable.cachelogo);
						arrayAdView.add(imageView);
					}
					//数据多于一项时再添加一份
					if(1<dataadinfo.size()){
						for (BeanAdvertInfo bean : dataadinfo) {
							ImageView imageView=new ImageView(mContext);
							imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
							imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							ImageLoadUtil.getMethod().loadImageMethod(imageView, bean.getPics(), R.drawable.cachelogo, R.drawable.cachelogo, R.drawable.cachelogo);
							arrayAdView.add(imageView);
						}
					}
					
				}else{
					// No advert data falls back to the 3 default drawables, which are doubled to 6
					// views in the same way.
					for (int i=0;i<adDefultImage.length;i++) {
						ImageView imageView=new ImageView(mContext);
						imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						imageView.setImageResource(adDefultImage[i]);
						arrayAdView.add(imageView);
					}
					//默认图片多于一张时再添加一份
					if(1<adDefultImage.length){
						for (int i=0;i<adDefultImage.length;i++) {
							ImageView imageView=new ImageView(mContext);
							imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
							imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							imageView.setImageResource(adDefultImage[i]);
							arrayAdView.add(imageView);
						}
					}
					
				}
				if(arrayAdView.size()>1){
					radioAdvertPoints.setVisibility(View.VISIBLE);
					// One dot is added per distinct image, using size/2. For example, 6 views give
					// 3 dots.
					for (int i=0;i<arrayAdView.size()/2;i++) {
						RadioButton radioButton=(RadioButton)LayoutInflater.from(mContext).inflate(R.layout.view_viewpager_point, null);
						radioAdvertPoints.addView(radioButton);
					}
				}
				adAdapter=new AdapterPagerBase(arrayAdView);
		        viewPagerAdvert.setAdapter(adAdapter);
		        if(arrayAdView.size()>1){
		        	// Starts far from index 0 so the user can also swipe backwards. With 6 views
		        	// the start is 6*100+3 = 603, and 603 % 3 = 0 selects the first dot in
		        	// MyAdvertPagechangeListener.
		        	viewPagerAdvert.setCurrentItem(arrayAdView.size()*100+arrayAdView.size()/2);
		        }
		        adAdapter.setOnXViewPagerClickListener(this);
			}
		}
	}
	
	/**
	 * Serves both lists, choosing the adapter and empty view by threadId. Page 1 replaces the
	 * rows, while a later page appends them. A later page that returns no rows shows a toast and
	 * stops there.
	 */
	private void pararsRankResult(String result,String threadId){
	    EntityYytjListInfo eInfo=EntityYytjListInfo.paramsJson(result);
        if(eInfo!=null){
            if(eInfo.getCode()==200){
                // The refresh spinner is completed as a success before the data is checked. So an
                // empty later page keeps its incremented page number, but the next request range
                // still comes from the item count.
                setRefreshType(threadId, true);
                if(GETOTHERID.equals(threadId)){
                    if(pageNumOther==1){
                        otherAdapter.clearArray();
                    }else{
                        if(eInfo.getData()==null||eInfo.getData().size()<=0){
                            ManagerToast.getMethod().showToastMethod(getString(R.string.hasnomoredata));
                            return;
                        }
                    }
                    otherAdapter.addArray(eInfo.getData());
                    setEmptyMethod(1,getString(R.string.string_fluxpackage_nodata));
                }else if(GETRANKID.equals(threadId)){
                    if(pageNumRank==1){
                        rankAdapter.clearArray();
                    }else{
                        if(eInfo.getData()==null||eInfo.getData().size()<=0){
                            ManagerToast.getMethod().showToastMethod(getString(R.string.hasnomoredata));
                            return;
                        }
                    }
                    rankAdapter.addArray(eInfo.getData());
                    setEmptyMethod(0,getString(R.string.string_fluxpackage_nodata));
                }
                
            }else{
                // A non-200 code is a failure: a footer load rolls back its page number, and an
                // empty list shows the tap-to-retry text.
                setRefreshType(threadId, false);
                ManagerToast.getMethod().showToastMethod(eInfo.getInfo());
                if(GETRANKID.equals(threadId)){
                    setEmptyMethod(0,getString(R.string.loadfalse_refreshonclick));
                }else if(GETOTHERID.equals(threadId)){
                    setEmptyMethod(1,getString(R.string.loadfalse_refreshonclick));
                }
            }
        }else{
            setRefreshType(threadId, false);
            ManagerToast.getMethod().showToastMethod(getString(R.string.loadingfasle));
            if(GETRANKID.equals(threadId)){
                setEmptyMethod(0,getString(R.string.loadfalse_refreshonclick));
            }else if(GETOTHERID.equals(threadId)){
                setEmptyMethod(1,getString(R.string.loadfalse_refreshonclick));
            }
        }
	    
	}
	
	/**
	 * Page numbers above 1 mean a footer load, so the footer spinner is completed. On failure the
	 * page is decremented so the next pull asks for that page again. Page 1 completes the header
	 * spinner instead.
	 */
	private void setRefreshType(String threadId,boolean issucced){
	    if(GETRANKID.equals(threadId)){
            if(pageNumRank>1){
                rankPullview.onFooterRefreshComplete();
                if(!issucced){
                    pageNumRank--;
                }
            }else{
                rankPullview.onHeaderRefreshComplete();
            }
        }else if(GETOTHERID.equals(threadId)){
            if(pageNumOther>1){
                otherPullview.onFooterRefreshComplete();
                if(!issucced){
                    pageNumOther--;
                }
            }else{
                otherPullview.onHeaderRefreshComplete();
            }
        }
	}
    
    /**
     * Index 0 is the ranking list and any other value is the other list. An empty list resets its
     * page to 1, so a tap on the empty text reloads from the start.
     */
    private void setEmptyMethod(int viewpage,String empty){
        if(viewpage==0){
            if(rankAdapter.getCount()<=0){
                pageNumRank=1;
                rankempty.setVisibility(View.VISIBLE);
                rankempty.setText(empty);
            }else{
                rankempty.setVisibility(View.GONE);
            }
        }else{
            if(otherAdapter.getCount()<=0){
                pageNumOther=1;
                otherempty.setVisibility(View.VISIBLE);
                otherempty.setText(empty);
            }else{
                otherempty.setVisibility(View.GONE);
            }
            
        }
    }
	
	@Override
    public void failExecuteHttp(String threadId, int code, Exception e) {
        super.failExecuteHttp(threadId, code, e);
        netdialog.hidDialog();
        // Rolls back a failed footer page and stops the spinner, matching the failure paths in
        // pararsRankResult.
        setRefreshType(threadId, false);
        ManagerToast.getMethod().showToastMethod(e.getMessage(),R.drawable.icon_error);
        if(GETRANKID.equals(threadId)){
            setEmptyMethod(0,e.getMessage()+"\n点击刷新");
        }else if(GETOTHERID.equals(threadId)){
            setEmptyMethod(1,e.getMessage()+"\n点击刷新");
        }
    }

	@Override
	public void onViewpagerItemClick(int position) {
		if(dataadinfo!=null&&dataadinfo.size()>0){
			// Maps the possibly large looping position back onto the advert data. For example,
			// position 603 with 3 adverts gives index 0.
			String url=dataadinfo.get(position%dataadinfo.size()).getUrl();
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		}
	}
	
	private class MyFragmentPagechangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the tab buttons in step with swipes. The click fires onCheckedChanged, which
			// sets the same page again.
			radioGroup.getChildAt(position).performClick();
			Animation animation = null;
			switch (position) {
			case 0:
				// Slides the indicator between the two tab positions. On a 1080px screen with
				// offset 120, that is between 660 and 120.
				animation=ManagerAnimation.getMethod().setTranslateAnimation(InfoUtil.getScreenWidth()/2+offset, offset, 0f, 0f, 300, 0,
		                null,true,0,1);
				break;

			case 1:
				animation=ManagerAnimation.getMethod().setTranslateAnimation(offset, InfoUtil.getScreenWidth()/2+offset, 0f, 0f, 300, 0,
		                null,true,0,1);
				break;
			}
			switchView.startAnimation(animation);
		}
		
	}
	
	private class MyAdvertPagechangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			if(arrayAdView.size()>1){
				// Converts the looping page index to a dot index. For example, page 604 with 6
				// views selects dot 604 % 3 = 1.
				radioAdvertPoints.getChildAt(position%(arrayAdView.size()/2)).performClick();
			}
		}
		
	}
	
    @Override
    protected void onPause() {
        super.onPause();
        myTimer.cancel();
    }
    
    private BroadcastReceiver myBroadcastReceiver=new BroadcastReceiver() { 
        @Override  
        public void onReceive(Context context, Intent intent) {  
          // On an install, the package name is looked up in the ranking adapter first and then in
          // the other adapter. A match is confirmed with the server, removed from both lists, and
          // its downloaded file, named app name plus version plus ".apk", is deleted.
          String action = intent.getAction();  
          if(Intent.ACTION_PACKAGE_ADDED.equals(action)){  
              // 接收安装广播  
              String packageName = intent.getData().getSchemeSpecificPart();  
              BeanYytjListInfo downloadBean;
              if(rankAdapter.getDownloadBean(packageName)==null){
                  downloadBean=otherAdapter.getDownloadBean(packageName);
              }else{
                  downloadBean=rankAdapter.getDownloadBean(packageName);
              }
              
              if(downloadBean!=null){
                  HttpClintClass.getMethod().getEnsureDownloadMethod(sid, downloadBean.getID(), downloadBean.getRWFEE(),
                          ENSUREDOWNLOADOVER, true, ActivityYytj.this);
                  // The bean is removed from both adapters, so this works whichever list held it.
                  // The empty-state checks then run for both pages.
                  rankAdapter.removeDownloadBean(downloadBean);
                  otherAdapter.removeDownloadBean(downloadBean);
                  setEmptyMethod(0, getString(R.string.string_fluxpackage_nodata));
                  setEmptyMethod(1, getString(R.string.string_fluxpackage_nodata));
                  File appflie=new File(FileUtil.creatRootLogFile("Download"),downloadBean.getAPPNAME()+downloadBean.getAPPVERSION()+".apk");
                  if(appflie.exists()){
                      appflie.delete();
                  }
              }
          }  
        }  
      };
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myBroadcastReceiver);
		// Clears downloads and removes the pending HTTP threads under all four ids used by this
		// screen.
		ManagerAppDownload.getMethod().removeAllDownload();
		ThreadManage.getMethod().removeHttpThread(GETADVERTID);
		ThreadManage.getMethod().removeHttpThread(GETRANKID);
		ThreadManage.getMethod().removeHttpThread(GETOTHERID);
		ThreadManage.getMethod().removeHttpThread(ENSUREDOWNLOADOVER);
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        switch (parent.getId()) {
        case R.id.view_yytj_ranking_list:
            // The details screen is opened for result. onActivityResult then pushes the returned
            // bean back into both adapters.
            BeanYytjListInfo bInfo=(BeanYytjListInfo)rankAdapter.getItem(position);
            Intent intent=new Intent(this,ActivityYyDetails.class);
            intent.putExtra("bInfo", bInfo);
            intent.putExtra("sid", sid);
            intent.putExtra("phonenumber", phonenumber);
            startActivityForResult(intent,YYREQUESTCODE);
            break;
        case R.id.view_yytj_other_list:
            BeanYytjListInfo bInfo2=(BeanYytjListInfo)otherAdapter.getItem(position);
            Intent intent2=new Intent(this,ActivityYyDetails.class);
            intent2.putExtra("bInfo", bInfo2);
            intent2.putExtra("sid", sid);
            intent2.putExtra("phonenumber", phonenumber);
            startActivityForResult(intent2,YYREQUESTCODE);
            break;

        default:
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies from the details screen with RESULT_OK are handled. The "bInfo" parcelable
        // replaces the matching item in each list.
        if(resultCode==RESULT_OK&&requestCode==YYREQUESTCODE){
           BeanYytjListInfo bInfo=data.getExtras().getParcelable("bInfo");
           rankAdapter.notifyOneItemMethod(bInfo);
           otherAdapter.notifyOneItemMethod(bInfo);
        }
        
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        switch (view.getId()) {
        case R.id.view_yytj_other_pull:
            // The page number is increased before the request. setRefreshType undoes this if the
            // load fails.
            pageNumOther++;
            intOtherMethod();
            break;
        case R.id.view_yytj_ranking_pull:
            pageNumRank++;
            intRankMethod();
            break;

        default:
            break;
        }
        
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        switch (view.getId()) {
        case R.id.view_yytj_other_pull:
            // Resetting to page 1 makes pararsRankResult clear the list before adding the reply.
            pageNumOther=1;
            intOtherMethod();
            break;
        case R.id.view_yytj_ranking_pull:
            pageNumRank=1;
            intRankMethod();
            break;

        default:
            break;
        }
    }

	@Override
	public void onXAppDownloadCallback(BeanYytjListInfo bInfo) {
		// Download progress for an app updates its row in whichever list shows it.
		rankAdapter.notifyOneItemMethod(bInfo);
        otherAdapter.notifyOneItemMethod(bInfo);
	}

	@Override
	public void timerLeft(long lefttime) {
	}

	@Override
	public void timerFinish() {
		// Past Integer.MAX_VALUE-200 the banner jumps back to page 200 so the +1 below cannot
		// overflow. Otherwise it moves one page forward.
		if(viewPagerAdvert.getCurrentItem()>Integer.MAX_VALUE-200){
			viewPagerAdvert.setCurrentItem(200);
		}else{
			viewPagerAdvert.setCurrentItem(viewPagerAdvert.getCurrentItem()+1);
		}
		// Cancelling and restarting keeps the banner advancing each time the timer finishes.
		myTimer.cancel();
		myTimer.start();
	}

	@Override
	public void timerCancle() {
	}

}
