/*
 * Shows a pull-to-refresh list of current activities under a header that holds an advert pager,
 * its indicator dots, a sign-in red dot and four shortcut buttons. onCreate requests adverts and
 * the activity list. Every response comes back through onRequestSucceeded or onRequestFailed and
 * is routed by comparing the request tag with the three tag fields. Advert views are stored twice
 * when there is more than one, so the pager can loop and the dot count is always half the view
 * count. The countdown timer is started in onResume, cancelled in onPause and restarted by
 * onAutoScroll, and onDestroy cancels all three request tags.
 */
package com.garratia.hbmobile.app.activity.activies;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.appdown.ActivityFluxEarn2;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.activity.webload.ActivityWebLoad;
import com.garratia.hbmobile.app.adapter.ActiviesListAdapter;
import com.garratia.hbmobile.app.bean.BeanActiviesInfo;
import com.garratia.hbmobile.app.bean.BeanAdvertInfo;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.dialog.SingSetDialog;
import com.garratia.hbmobile.app.entity.EntityActiviesInfo;
import com.garratia.hbmobile.app.entity.EntityAdvertInfo;
import com.garratia.hbmobile.app.entity.EntitySingSetInfo;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.manager.ToastManager;
import com.garratia.hbmobile.app.view.PullToRefreshView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.adapter.LoopPagerAdapter;
import com.xxs.sdk.http.RequestManager;
import com.xxs.sdk.listener.AdvertListener;
import com.xxs.sdk.listener.TickListener;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.CountdownTimer;
import com.xxs.sdk.util.ImageLoader;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

/**
 * 主页-活动大厅界面
 */
public class ActivityActivies extends ActivityBase implements ViewPager.OnPageChangeListener,
        PullToRefreshView.OnHeaderRefreshListener, TickListener, AdvertListener {

    // 通过这个 TAG 值可以找到所在类
    private static String TAG = ActivityActivies.class.getName();

    // 广告图
    private int[] advertImages = {R.drawable.advertisement01, R.drawable.advertisement02,
            R.drawable.advertisement03};

    //activity显示部分
    private PullToRefreshView pullView;
    private ListView listView;
    private TitleBar titleBar;

    private TextView signInButton; // 签到
    private TextView taskButton; // 任务
    private TextView rechargeButton; // 充币
    private TextView expertButton; // 达人榜
    private ViewPager advertPager; // viewpager控件
    private RadioGroup advertPoints; // 点
    private ImageView signRedPoint;

    private LoopPagerAdapter advertAdapter; // 广告页的数据适配器

    /**
     * Tags are prefixed with the class name, so the string comparisons in the request callbacks
     * only match requests started by this screen.
     */
    private String advertRequestTag = TAG + "getadvert"; // 获取请求
    private ArrayList<View> advertViews = new ArrayList<>();
    private ArrayList<BeanAdvertInfo> adverts;
    private String activitiesRequestTag = TAG + "getcurrentactives"; // 获取抽奖活动列表
    private ArrayList<BeanActiviesInfo> activities; //活动的集合
    /**
     * Set to true only in onCreate and reset to false by the first list response, success or
     * failure, so it marks only the initial load.
     */
    private boolean activitiesLoading; // 标志时候正在进行获取活动列表请求

    private String signRequestTag = TAG + "getsinguin"; // 点击签到请求
    private CountdownTimer countDownTimer;

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 页面改变监听
     */
    @Override
    public void onPageSelected(int index) {
        // With more than one advert, advertViews holds each advert twice, so size / 2 is the
        // number of distinct adverts and of dots. Example: 3 adverts give 6 views, so page 604
        // selects dot 604 % 3 = 1, the second one; clicking a RadioButton checks it within its
        // group.
        if (advertViews.size() > 1) {
            advertPoints.getChildAt(index % (advertViews.size() / 2)).performClick();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    /**
     * 下拉刷新列表
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After the first list response activitiesLoading is false, so onRequestStart shows no
        // full loading overlay for a pull refresh and the pull header is the only progress shown.
        requestActivities();
    }

    @Override
    public void onRequestFailed(String tag, int requestCode, Exception e) {
        super.onRequestFailed(tag, requestCode, e);
        // A failed sign-in only closes its loading view. A failed list request also clears the
        // flag and ends the pull header's refresh, otherwise the header would keep spinning. An
        // advert failure is left to the superclass.
        if (signRequestTag.equals(tag)) {
            loadingHelper.dismissLoading();
            ToastManager.getInstance().show(e.getMessage(), R.drawable.icon_error);
        }
        if (activitiesRequestTag.equals(tag)) {
            serviceHelper.dismissLoading();
            activitiesLoading = false;
            pullView.onHeaderRefreshComplete();
            ToastManager.getInstance().show(e.getMessage(), R.drawable.icon_error);
        }
    }

    @Override
    public void onRequestStart(String tag) {
        super.onRequestStart(tag);
        // The full service loading view is shown only for the first list load, while
        // activitiesLoading is true.
        if (activitiesRequestTag.equals(tag) && activitiesLoading) {
            serviceHelper.showLoading(tag);
        }
        if (signRequestTag.equals(tag)) {
            loadingHelper.showLoading(tag);
        }

    }

    @Override
    public void checkPageSafety() {
    }

    @Override
    public void onRequestSucceeded(String tag, String response) {
        super.onRequestSucceeded(tag, response);
        // The list's loading state is cleared before any code checks, so the early returns for 342
        // and 343 below cannot leave the overlay showing.
        if (activitiesRequestTag.equals(tag)) {
            serviceHelper.dismissLoading();
            activitiesLoading = false;
        }
        JSONObject jsonObject = JSONObject.parseObject(response);
        // Code 342 hands the info text to onLoginOverdue and 343 to onOtherLoginCallback, and both
        // stop here. If no login listener is set, either code falls through to the normal per-tag
        // handling.
        if (jsonObject.getIntValue("code") == 342) {
            if (AppConfig.loginListener != null) {
                AppConfig.loginListener.onLoginOverdue(jsonObject.getString("info"));
                return;
            }
        } else if (jsonObject.getIntValue("code") == 343 && AppConfig.loginListener != null) {
            AppConfig.loginListener.onOtherLoginCallback(jsonObject.getString("info"));
            return;
        }

        //广告页显示
        if (advertRequestTag.equals(tag)) {
            showAdverts(response);
        }
        //活动列表部分
        else if (activitiesRequestTag.equals(tag)) {
            // The pull header is finished for every list response, including codes other than 200.
            pullView.onHeaderRefreshComplete();
            EntityActiviesInfo entityActiviesInfo = EntityActiviesInfo.paramsJson(response);
            //代表成功
            if (entityActiviesInfo.getCode() == 200) {
                // "0" shows the sign-in red dot and "1" hides it. Any other value leaves the dot
                // as it was.
                if ("0".equals(entityActiviesInfo.getTodayIsSign())) {
                    signRedPoint.setVisibility(View.VISIBLE);
                } else if ("1".equals(entityActiviesInfo.getTodayIsSign())) {
                    signRedPoint.setVisibility(View.GONE);
                }
                activities = entityActiviesInfo.getData();
                // A new adapter is built on each successful load, so a refresh replaces the whole
                // list.
                ActiviesListAdapter adapter = new ActiviesListAdapter(activities, this);
                listView.setAdapter(adapter);
            }
        } else if (signRequestTag.equals(tag)) {
            loadingHelper.dismissLoading();
            EntitySingSetInfo entitySingSetInfo = EntitySingSetInfo.paramsJson(response);
            // The result dialog is shown for every sign-in response. The red dot is cleared only
            // for codes 200, 350, 400 and 300, and stays for any other code.
            new SingSetDialog(this).showResult(entitySingSetInfo);

            if (entitySingSetInfo.getCode() == 200 || entitySingSetInfo.getCode() == 350 ||
                    entitySingSetInfo.getCode() == 400 || entitySingSetInfo.getCode() == 300) {
                signRedPoint.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 广告页自动滑动的回调
     */
    @Override
    public void onAutoScroll() {
        // The pager works over a very large position range. Once the current item passes
        // Integer.MAX_VALUE - 200, it jumps back to 200 so that the + 1 below can never overflow.
        if (advertPager.getCurrentItem() > Integer.MAX_VALUE - 200) {
            advertPager.setCurrentItem(200);
        } else {
            advertPager.setCurrentItem(advertPager.getCurrentItem() + 1);
        }
        // Cancelling before start restarts the countdown from its full length instead of letting
        // it run on.
        countDownTimer.cancel();
        countDownTimer.start();
    }


    /**
     * 广告图的点击监听
     */
    @Override
    public void onAdvertClick(int mPos) {
        // mPos can be far beyond the list size because of the looping positions. The modulo maps
        // it back onto an advert: with 3 adverts, position 4 gives 4 % 3 = 1. When the adverts are
        // null or empty, which is the case while the bundled images are shown, clicks do nothing.
        if (adverts != null && adverts.size() > 0) {
            Uri uri = Uri.parse(adverts.get(mPos % adverts.size()).getUrl());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Rapid repeated clicks are dropped after the superclass has seen them.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.activity_activies_qiandao:
                // The result comes back under signRequestTag in onRequestSucceeded or
                // onRequestFailed.
                HttpRequestManager.getInstance().signIn(sessionId, signRequestTag, true, this);// 每日签到
                break;
            case R.id.activity_activies_renwu:
                startActivity(new Intent(this, ActivityFluxEarn2.class));// 更多赚流量 更多优惠流量
                break;
            case R.id.activity_activies_chongbi:// 我要充币
                Intent intent = new Intent(this, ActivityWebLoad.class);
                intent.putExtra("title", getString(R.string.string_flux_recharge));
                intent.putExtra("type", "fluxrecharge");
                startActivity(intent);
                break;
            case R.id.activity_activies_daren:
                startActivity(new Intent(this, ActivityDarenBang.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activies);
        // The timer has to exist before onResume calls start on it, and onResume runs after
        // onCreate.
        countDownTimer = new CountdownTimer(5000, 1000, this);
        initViews();
        requestAdverts();
        requestActivities();
        // The flag is set only after both requests have been issued.
        activitiesLoading = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any request still pending under each of the three tags.
        RequestManager.getInstance().cancel(advertRequestTag);
        RequestManager.getInstance().cancel(activitiesRequestTag);
        RequestManager.getInstance().cancel(signRequestTag);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        switch (parent.getId()) {
            case R.id.activity_activies_listview:
                // 第0项是列表头部，不对应任何活动
                if (position < 1) {
                    break;
                }
                String url = activities.get(position - 1).getJUMPURL();
                LogUtil.info("onItemClick_web", "url===" + url);
                String url1 = activities.get(position - 1).getSHUOMINGURL();
                Intent intent = new Intent(this, ActivityActiviesWebLoad.class);
                intent.putExtra("url", url);
                intent.putExtra("urlintroduce", url1);
                intent.putExtra("title", activities.get(position - 1).getNAME());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown runs only while the screen is in the foreground, and onResume starts it
        // again.
        countDownTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        countDownTimer.start();
    }


    /**
     * 初始化控件方法
     */
    private void initViews() {
        // 从layout中加载布局
        titleBar = (TitleBar) findViewById(R.id.mytitlebar);
        pullView = (PullToRefreshView) findViewById(R.id.activity_activies_pullview);
        listView = (ListView) findViewById(R.id.activity_activies_listview);

        // The header is inflated with no parent and added before any adapter is set, which older
        // ListView versions require. The adapter is only set later, when the list succeeds.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_activies_header, null);
        listView.addHeaderView(headerView);

        signInButton = (TextView) headerView.findViewById(R.id.activity_activies_qiandao);
        taskButton = (TextView) headerView.findViewById(R.id.activity_activies_renwu);
        rechargeButton = (TextView) headerView.findViewById(R.id.activity_activies_chongbi);
        expertButton = (TextView) headerView.findViewById(R.id.activity_activies_daren);
        advertPager = (ViewPager) headerView.findViewById(R.id.activity_activies_advert);
        advertPoints = (RadioGroup) headerView.findViewById(R.id.activity_activies_advert_pointgroup);
        signRedPoint = (ImageView) headerView.findViewById(R.id.activity_activies_qiandao_redpoint);


        // 设置监听
        listView.setOnItemClickListener(this);
        titleBar.setleftClickListener(this);
        signInButton.setOnClickListener(this);
        taskButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        expertButton.setOnClickListener(this);

        pullView.setOnHeaderRefreshListener(this);
        // Only pull-down refresh is used; loading more by pulling up is turned off.
        pullView.setEnablePullLoadMoreDataStatus(false); // 不启用上拉加载刷新

        // viewpager的页面改变监听
        advertPager.setOnPageChangeListener(this);
    }


    /**
     * 显示广告图。
     */
    private void showAdverts(String json) {
        // Builds one ImageView per advert, or per bundled image when the server sends no adverts.
        // It adds a second copy of the views when there is more than one, adds one dot per
        // distinct image, and then installs a new looping adapter. Nothing changes unless the code
        // is 200.
        EntityAdvertInfo entityAdvertInfo = EntityAdvertInfo.paramsJson(json);
        // 如果数据正确
        if (entityAdvertInfo != null && entityAdvertInfo.getCode() == 200) {
            // Clearing avoids piling old views onto new ones when this method runs again.
            advertViews.clear(); // 清空视图集合

            adverts = entityAdvertInfo.getData();
            if (adverts != null && adverts.size() > 0) {
                for (BeanAdvertInfo adv : adverts) {
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage(imageView, adv.getPics(), R.drawable.cachelogo, R.drawable.cachelogo, R.drawable.cachelogo);
                    advertViews.add(imageView);
                }
                // 填充的广告图超过一张，则添加重复的数据
                if (1 < adverts.size()) {
                    for (BeanAdvertInfo adv : adverts) {
                        ImageView imageView = new ImageView(this);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        ImageLoader.getInstance().displayImage(imageView, adv.getPics(), R.drawable.cachelogo, R.drawable.cachelogo,
                                R.drawable.cachelogo);
                        advertViews.add(imageView);
                    }
                }
            } else {
                // When the data list is null or empty, the three bundled drawables are shown
                // instead, doubled in the same way.
                for (int i = 0; i < advertImages.length; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(advertImages[i]);
                    advertViews.add(imageView);
                }
                // 填充的广告图超过一张，则添加重复的数据
                if (1 < advertImages.length) {
                    for (int i = 0; i < advertImages.length; i++) {
                        ImageView imageView = new ImageView(this);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageResource(advertImages[i]);
                        advertViews.add(imageView);
                    }
                }
            }

            // 广告多于一条的时候，显示小点
            if (advertViews.size() > 1) {
                advertPoints.setVisibility(View.VISIBLE);
                // One dot per distinct image: 6 views give 3 dots.
                for (int i = 0; i < advertViews.size() / 2; i++) {
                    RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.view_viewpager_point, null);
                    advertPoints.addView(rb);
                }
            }

            advertAdapter = new LoopPagerAdapter(advertViews);
            advertPager.setAdapter(advertAdapter);

            if (advertViews.size() > 1) {
                // Starts far from position 0 so the user can also swipe backwards. With 6 views
                // this is 6 * 100 + 3 = 603, and 603 % 3 = 0 lines up with the first dot.
                advertPager.setCurrentItem(advertViews.size() * 100 + advertViews.size() / 2);
            }

            // The listener is set after the adapter exists and delivers advert taps to
            // onAdvertClick.
            advertAdapter.setListener(this);
        }

    }

    /**
     * 广告页请求
     */
    private void requestAdverts() {
        // Adverts are requested with a fixed identifier argument, and the response is routed by
        // advertRequestTag.
        HttpRequestManager.getInstance().getAdvert(sessionId, advertRequestTag, "20151021151412878", true, this);
    }

    private void requestActivities() {
        HttpRequestManager.getInstance().getCurrentActives(sessionId, activitiesRequestTag, true, this);
    }
}
