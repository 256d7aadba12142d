/*
 * Shows an Android screen with a looping banner of adverts in the list header and a list of tasks
 * grouped into cycles, with pull-to-refresh. onCreate sets up the views and sends the advert and
 * task requests. Their replies arrive in onRequestSucceeded, which routes them by request tag to
 * showAdverts, showTaskList or the sign-in result dialog. A countdown timer, started in onResume
 * and cancelled in onPause, moves the banner on one page each time it finishes and then restarts
 * itself. Tapping a task opens a screen, a share dialog, a sign-in request or a web page; signing
 * in or returning from a started activity reloads the tasks.
 */
package com.garratia.hbmobile.app.activity.fluxwallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.TaskListAdapter;
import com.garratia.hbmobile.app.activity.activies.ActivityActiviesWebLoad;
import com.garratia.hbmobile.app.activity.appdown.ActivityYytj;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.activity.main.ActivityFluxPackage;
import com.garratia.hbmobile.app.activity.webload.ActivityWebLoad;
import com.garratia.hbmobile.app.bean.BeanAdvertInfo;
import com.garratia.hbmobile.app.bean.BeanRenwuList;
import com.garratia.hbmobile.app.bean.BeanRenwuOne;
import com.garratia.hbmobile.app.dialog.SingSetDialog;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.util.DialogHelper;
import com.garratia.hbmobile.app.util.ToastManager;
import com.garratia.hbmobile.app.entity.EntityAdvertInfo;
import com.garratia.hbmobile.app.entity.EntityRenwuInfo;
import com.garratia.hbmobile.app.entity.EntitySingSetInfo;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.myinterface.SharedRedpacketCallback;
import com.garratia.hbmobile.app.view.PullToRefreshView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.adapter.LoopPagerAdapter;
import com.xxs.sdk.request.RequestManager;
import com.xxs.sdk.listener.AdvertListener;
import com.xxs.sdk.listener.TickListener;
import com.xxs.sdk.util.ImageLoader;
import com.xxs.sdk.util.CountdownTimer;
import com.xxs.sdk.view.PanddHeaderListView;

import java.util.ArrayList;

public class ActivityFluxEarn2 extends ActivityBase implements ViewPager.OnPageChangeListener,SharedRedpacketCallback,PullToRefreshView.OnHeaderRefreshListener,TickListener,AdvertListener{
    /**
     * Prefix for the three request tags below. Each tag routes its reply in the request callbacks,
     * and onDestroy cancels pending requests by the same tag.
     */
    private static String tagPrefix = ActivityFluxEarn2.class.getName();
    private TitleBar titleBar;
    private PullToRefreshView refreshView;
    private PanddHeaderListView listView;
    private TaskListAdapter taskAdapter;
    /**
     * Tasks from every cycle group flattened into one list, in group order; onItemClick indexes it
     * by list position.
     */
    private ArrayList<BeanRenwuOne> taskItems;
    private ArrayList<String> taskCycleNames;
    /**
     * Index in taskItems where each group begins. For example, groups of 2 and 3 tasks give starts
     * [0, 2] and a taskItems size of 5.
     */
    private ArrayList<Integer> taskCycleStarts;
    private TextView emptyView;

    /**
     * Fallback banner images, used when a successful advert reply carries no adverts.
     */
    private int[] defaultAdvertImages;
    private ViewPager advertPager;
    private RadioGroup pointGroup;
    private LoopPagerAdapter advertAdapter;
    private CountdownTimer autoScrollTimer;
    private String renwuRequestTag = tagPrefix + "getrenwu";
    private String advertRequestTag = tagPrefix + "getadvert";
    private String signRequestTag = tagPrefix + "getsinguin";
    /**
     * Banner pages. With more than one image every image is added twice, so the size is double the
     * image count; the dot count and onPageSelected divide it by 2.
     */
    private ArrayList<View> advertViews;
    /**
     * True only until the first task reply or failure, so only the first task load shows
     * serviceHelper; later pull-to-refresh loads rely on the refresh header.
     */
    private boolean loading;
    /**
     * Adverts from the last successful reply. onAdvertClick maps a page position back into this
     * list.
     */
    private ArrayList<BeanAdvertInfo> adverts;
    public ActivityFluxEarn2() {
        defaultAdvertImages = new int[]{R.drawable.advertisement01, R.drawable.advertisement02, R.drawable.advertisement03};
        advertViews = new ArrayList<View>();
    }

    /**
     * Rebuilds the lists, the adapter and the pinned header on every call, so a refresh replaces
     * the old rows instead of appending to them.
     */
    private void showTaskList(EntityRenwuInfo info){
        taskCycleNames = new ArrayList<String>();
        taskCycleStarts = new ArrayList<Integer>();
        taskItems = new ArrayList<BeanRenwuOne>();
        for (BeanRenwuList groups : info.getData()) {
            taskCycleNames.add(groups.getTaskcyclename());
            taskCycleStarts.add(taskItems.size());
            for(BeanRenwuOne task:groups.getList()){
                taskItems.add(task);
            }
        }
        taskAdapter = new TaskListAdapter(ActivityFluxEarn2.this,taskItems,taskCycleNames,taskCycleStarts);
        listView.setAdapter(taskAdapter);
        listView.setOnScrollListener(taskAdapter);
        // The pinned header is inflated with listView as parent only for its layout params;
        // attachToRoot is false, so the list itself decides where it is drawn.
        View view = LayoutInflater.from(ActivityFluxEarn2.this).inflate(R.layout.item_activity_fluxearn2_head, listView, false);
        listView.setPinnedHeaderView(view);
    }

    /**
     * Does nothing unless the reply parses and its code is 200; otherwise the banner keeps
     * whatever it showed before.
     */
    private void showAdverts(String result){
        EntityAdvertInfo info = EntityAdvertInfo.paramsJson(result);
        if(info!=null && info.getCode()==200){
            advertViews.clear();
            ImageView imageView;
            adverts=info.getData();
            if(adverts!=null && adverts.size()>0){
                for(BeanAdvertInfo advert :adverts){
                    imageView = new ImageView(ActivityFluxEarn2.this);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage(imageView,advert.getPics(), R.drawable.cachelogo, R.drawable.cachelogo, R.drawable.cachelogo);
                    advertViews.add(imageView);
                }
                // A second copy of the images is added only when there is more than one advert.
                // For example, 3 adverts give 6 pages, while 1 advert gives a single page with no
                // dots.
                if(1<adverts.size()){
                    for(BeanAdvertInfo advert :adverts){
                        imageView = new ImageView(ActivityFluxEarn2.this);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        ImageLoader.getInstance().displayImage(imageView,advert.getPics(), R.drawable.cachelogo, R.drawable.cachelogo, R.drawable.cachelogo);
                        advertViews.add(imageView);
                    }
                }
            }else{
                // Fallback path: with three default images and the duplicate pass below, this
                // builds 6 pages.
                for (int i = 0; i < defaultAdvertImages.length; i++) {
                    imageView = new ImageView(ActivityFluxEarn2.this);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(defaultAdvertImages[i]);
                    advertViews.add(imageView);
                }
                if(1<defaultAdvertImages.length){
                    for (int i = 0; i < defaultAdvertImages.length; i++) {
                        imageView = new ImageView(ActivityFluxEarn2.this);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageResource(defaultAdvertImages[i]);
                        advertViews.add(imageView);
                    }
                }
            }
            if(advertViews.size()>1){
                pointGroup.setVisibility(View.VISIBLE);
                // One dot per distinct image: 6 pages give 3 radio buttons.
                for(int i=0;i<advertViews.size()/2;i++){
                    RadioButton rb= (RadioButton) LayoutInflater.from(ActivityFluxEarn2.this).inflate(R.layout.view_viewpager_point, null);
                    pointGroup.addView(rb);
                }
            }
            advertAdapter =new LoopPagerAdapter(advertViews);
            advertPager.setAdapter(advertAdapter);
            if(advertViews.size()>1){
                // Starts far from index 0. With 6 pages the start is 6*100+3 = 603, and
                // onPageSelected maps it to dot 603 % 3 = 0, the first one.
                advertPager.setCurrentItem(advertViews.size()*100+advertViews.size()/2);
            }
            advertAdapter.setAdvertListener(this);
        }
    }


    /**
     * The banner header is added before showTaskList sets an adapter, which older Android list
     * views require. It takes list position 0, hence the position-1 in onItemClick.
     */
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.mytitlebar);
        refreshView = (PullToRefreshView) findViewById(R.id.activity_fluxearn2_pullview);
        listView = (PanddHeaderListView) findViewById(R.id.activity_fluxearn2_list);
        titleBar.setTitleBackGround(AppConfig.titleBackground);
        emptyView = (TextView) findViewById(R.id.activity_fluxearn2_empty);

        View view = LayoutInflater.from(ActivityFluxEarn2.this).inflate(R.layout.item_activity_fluxearn2_header, null);
        advertPager = (ViewPager) view.findViewById(R.id.activity_fluxearn2_advert);
        pointGroup = (RadioGroup) view.findViewById(R.id.activity_fluxearn2_advert_pointgroup);
        listView.addHeaderView(view);

        titleBar.setleftClickListener(this);
        titleBar.setRightClickListener(this);
        emptyView.setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // Only the pull-down refresh is used; loading more at the bottom is turned off.
        refreshView.setEnablePullLoadMoreDataStatus(false);
        advertPager.setOnPageChangeListener(this);
        listView.setOnItemClickListener(this);
    }

    private void requestAdverts() {
        // Passing this routes start, success and failure to the callbacks below under
        // advertRequestTag.
        HttpRequestManager.getInstance().requestAdvertList(sessionId, advertRequestTag, "20151105100203574", true, this);
    }

    private void requestTasks() {
        HttpRequestManager.getInstance().requestTaskList(sessionId, renwuRequestTag, true, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A 5-second countdown with 1-second ticks; onTick does nothing and onFinish turns the
        // page. The timer only starts in onResume.
        autoScrollTimer = new CountdownTimer(5 * 1000,1000,this);
        // Set before requestTasks so that onRequestStart shows serviceHelper for the first load.
        loading = true;
        setContentView(R.layout.activity_fluxearn2);
        initViews();
        // Both requests are sent back to back and their replies may arrive in either order; each
        // is handled on its own by tag.
        requestAdverts();
        requestTasks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any reply still pending for this screen by its tag, so no callback reaches views
        // after destruction.
        RequestManager.getInstance().cancelRequest(renwuRequestTag);
        RequestManager.getInstance().cancelRequest(advertRequestTag);
        RequestManager.getInstance().cancelRequest(signRequestTag);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Maps the loop index to a dot. For example, position 604 with 6 pages selects dot 604 % 3
        // = 1. With a single page there are no dots, so nothing is clicked.
        if (advertViews.size()>1) {
            pointGroup.getChildAt(position%(advertViews.size()/2)).performClick();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            // Opens the web screen with the session id, the phone number and the fixed type
            // "getFlow".
            case R.id.title_right_btn:
                Intent intent = new Intent(this, ActivityWebLoad.class);
                intent.putExtra("sid", sessionId);
                intent.putExtra("phonenumber",phoneNumber);
                intent.putExtra("type", "getFlow");
                intent.putExtra("title", getString(R.string.string_flux_earn));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void checkPageSafety() {}

    @Override
    public void onRequestFailed(String tag, int tid, Exception e) {
        super.onRequestFailed(tag, tid, e);
        loadingHelper.dismiss();
        ToastManager.getInstance().showToast(e.getMessage(), R.drawable.icon_error);
        if(renwuRequestTag.equals(tag)){
            loading = false;
            serviceHelper.dismiss();
            refreshView.onHeaderRefreshComplete();
        }
    }

    @Override
    public void onRequestSucceeded(String tag, String json) {
        super.onRequestSucceeded(tag, json);
        JSONObject jobj = JSONObject.parseObject(json);
        // Codes 342 and 343 on any reply go to the login callback and stop here, but only when a
        // callback is set; without one the reply falls through to the normal handling below.
        if (jobj.getIntValue("code")==342) {
            if (null != AppConfig.loginCallback) {
                AppConfig.loginCallback.onLoginOverdue(jobj.getString("info"));
                return;
            }
        }else if (jobj.getIntValue("code")==343) {
            if (null != AppConfig.loginCallback) {
                AppConfig.loginCallback.onOtherLoginCallback(jobj.getString("info"));
                return;
            }
        }


        if(renwuRequestTag.equals(tag)){
            loading = false;
            serviceHelper.dismiss();
            refreshView.onHeaderRefreshComplete();
            EntityRenwuInfo info = EntityRenwuInfo.paramsJson(json);
            // info is read without a null check, so it relies on paramsJson returning an object
            // for this reply.
            if(info.getCode()==200){
                showTaskList(info);
            }else{
                ToastManager.getInstance().showToast(info.getInfo(), R.drawable.icon_error);
            }
        }else if(advertRequestTag.equals(tag)){
            showAdverts(json);
        }else if(signRequestTag.equals(tag)){
            // After showing the sign-in result, the task list is reloaded so the sign task shows
            // its new state.
            loadingHelper.dismiss();
            EntitySingSetInfo info = EntitySingSetInfo.paramsJson(json);
            SingSetDialog dialog = new SingSetDialog(this);
            dialog.showSignResult(info);
            requestTasks();
        }
    }

    @Override
    public void onRequestStart(String tag) {
        super.onRequestStart(tag);
        // Sign-in shows loadingHelper every time; the task request shows serviceHelper only while
        // loading is still true.
        if(signRequestTag.equals(tag)){
            loadingHelper.show(tag);
        }else if(renwuRequestTag.equals(tag)){
            if(loading){
                serviceHelper.show(tag);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops auto-scrolling while the screen is hidden; onResume starts it again.
        autoScrollTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册回调
        DialogHelper.getInstance().setSharedRedpacketCallback((SharedRedpacketCallback) this);
        // Starts a fresh 5-second countdown on every resume, including the first one after
        // onCreate.
        autoScrollTimer.start();
    }

    @Override
    public void onSharedFirstToday(boolean redpacketLost, String dom) {
        // When redpacketLost is true a red packet dialog is shown with the given dom; otherwise
        // only a success toast appears.
        if (redpacketLost) {
            DialogHelper.getInstance().showRedpacketDialog(this, sessionId, null, null, "分 享 成 功", "APP分享活动今日已完成，恭喜获得一次抢红包机会!", "抢红包", "返回首页", 8, dom, false);
        }else {
            ToastManager.getInstance().showToast(getString(R.string.shared_succeed),R.drawable.icon_succed);
        }
    }

    @Override
    public void onFinish() {
        // Wrap back near the start before the page index overflows
        if (advertPager.getCurrentItem() > Integer.MAX_VALUE - 200) {
            advertPager.setCurrentItem(100 * 2);
        } else {
            // Moves on one page; the loop adapter lets the index keep growing until the wrap
            // above.
            advertPager.setCurrentItem(advertPager.getCurrentItem() + 1);
        }
        // The countdown runs only once, so it is cancelled and restarted to schedule the next page
        // turn.
        autoScrollTimer.cancel();
        autoScrollTimer.start();
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // By now loading is normally false, so only the refresh header shows progress.
        requestTasks();
    }

    @Override
    public void onAdvertClick(int position) {
        if(adverts!=null && adverts.size()>0){
            // The position is taken modulo the advert count, so duplicate and loop pages map back.
            // For example, page 604 with 3 adverts opens advert 1. Default images have no adverts,
            // so tapping them does nothing.
            Uri uri = Uri.parse(adverts.get(position%adverts.size()).getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads the tasks after any returning activity, whatever the request or result code, for
        // example the one started with code 2 below.
        requestTasks();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        switch (parent.getId()) {
            case R.id.activity_fluxearn2_list:
                // The list has one header view, so shift the position by one
                BeanRenwuOne info = taskItems.get(position-1);
                // For "in", JUMPURL is a keyword naming an in-app action; for "out", it is a web
                // address opened in the web screen; any other type does nothing.
                if("in".equals(info.getJUMPTYPE())){
                    if("appshare".equals(info.getJUMPURL())){
                        DialogHelper.getInstance().showShareDialog(this, 0, sessionId, phoneNumber, getString(R.string.shared_type00_title));
                    }else if("appadvise".equals(info.getJUMPURL())){
                        Intent intent = new Intent(this, ActivityYytj.class);
                        intent.putExtra("sid", sessionId);
                        intent.putExtra("pageSize", info.getPageSize());
                        intent.putExtra("phonenumber",phoneNumber);
                        startActivityForResult(intent, 2);
                    }else if("openbuss".equals(info.getJUMPURL())){
                        startActivity(new Intent(this, ActivityFluxPackage.class));
                    }else if("sign".equals(info.getJUMPURL())){
                        // The reply is handled under signRequestTag in onRequestSucceeded, which
                        // shows the result and reloads the tasks.
                        HttpRequestManager.getInstance().requestSignIn(sessionId, signRequestTag, true, this);
                    }else{
                        // Any keyword not matched above shows a toast instead of doing anything.
                        ToastManager.getInstance().showToast(getString(R.string.jingqingqidai), R.drawable.icon_error);
                    }
                }else if("out".equals(info.getJUMPTYPE())){
                    Intent urlIntent = new Intent(this,ActivityActiviesWebLoad.class);
                    urlIntent.putExtra("url",info.getJUMPURL());
                    urlIntent.putExtra("title",info.getNAME());
                    startActivity(urlIntent);
                }
                break;

            default:
                break;
        }
    }

}
