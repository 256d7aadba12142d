/*
 * Shows two pull-to-refresh app lists on a swipeable two-tab pager under a rotating advert banner,
 * and reports the count of rewarded downloads back to the caller when it closes. onCreate builds
 * the views and adapters, sends the advert request and both list requests, and registers a
 * package-install receiver. Each server reply comes back through onRequestSucceeded or
 * onRequestFailed and is routed by its request tag to the advert handler or the list handler. Each
 * list keeps a page counter that only tells a first load (1) from a load-more (above 1); the range
 * actually requested comes from how many items its adapter already holds. The tab radio buttons
 * and the main pager drive each other, and a timer started in onResume and cancelled in onPause
 * advances the banner.
 */
package com.garratia.hbmobile.app.activity.appdown;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.adapter.ViewPagerAdapter;
import com.garratia.hbmobile.app.adapter.YytjListAdapter;
import com.garratia.hbmobile.app.bean.BeanAdvertInfo;
import com.garratia.hbmobile.app.bean.BeanYytjListInfo;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.config.Constants;
import com.garratia.hbmobile.app.dialog.FluxCoinReward;
import com.garratia.hbmobile.app.entity.EntityAdvertInfo;
import com.garratia.hbmobile.app.entity.EntityYytjListInfo;
import com.garratia.hbmobile.app.myinterface.XAppDownloadCallback;
import com.garratia.hbmobile.app.request.RequestManager;
import com.garratia.hbmobile.app.util.AnimationUtil;
import com.garratia.hbmobile.app.util.DialogUtil;
import com.garratia.hbmobile.app.util.DownloadCallbackManager;
import com.garratia.hbmobile.app.util.ToastUtil;
import com.garratia.hbmobile.app.view.PullToRefreshView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.adapter.AdvertPagerAdapter;
import com.xxs.sdk.http.RequestQueueManager;
import com.xxs.sdk.listener.OnAdvertClickListener;
import com.xxs.sdk.listener.TimerCallback;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.CountDownTimerHelper;
import com.xxs.sdk.util.DensityUtil;
import com.xxs.sdk.util.ImageLoaderUtil;
import com.xxs.sdk.util.ScreenUtil;
import com.xxs.sdk.util.SharedPreferencesUtil;
import com.xxs.sdk.view.XListView2;

import java.util.ArrayList;

/**
 * 功能：应用推荐
 *
 */
public class ActivityYytj extends ActivityBase implements RadioGroup.OnCheckedChangeListener, XAppDownloadCallback, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        OnAdvertClickListener, TimerCallback {

    /**
     * Class name used as a prefix, so every request tag below carries this class's name; onDestroy
     * cancels requests by these tags.
     */
    private static String requestKeyPrefix = ActivityYytj.class.getName();

    private TitleBar titleBar;// 标题栏
    private RadioGroup tabGroup;// 标签组
    private ViewPager mainPager;// UI页面资源
    private XListView2 rankingList;
    private XListView2 otherList;

    private View switchIndicator;
    /**
     * Left edge, in pixels, of the tab indicator within either half of the screen; set in
     * initViews and reused by the tab pager animation.
     */
    private int indicatorOffset;// 标签指示器的位置
    private CountDownTimerHelper advertTimer;// 轮播图自动轮播定时器
    private ViewPager advertPager;// 广告页面资源

    YytjListAdapter rankingAdapter;
    YytjListAdapter otherAdapter;
    private ArrayList<BeanYytjListInfo> rankingData;
    private ArrayList<BeanYytjListInfo> otherData;
    private TextView rankingEmpty, otherEmpty;
    private PullToRefreshView rankingRefresh, otherRefresh;
    private RadioGroup advertPointGroup;// 广告页小圆点
    /**
     * Downloads the server confirmed with code 200 or 300; handed back to the caller as the
     * "downtotle" extra.
     */
    private int downloadedCount;

    // 广告集合
    private ArrayList<BeanAdvertInfo> advertList;
    private AdvertPagerAdapter advertPagerAdapter;
    private ArrayList<View> advertViews = new ArrayList<View>();
    /**
     * Built-in banner images, used when the advert reply succeeds but carries no adverts.
     */
    private int[] advertImages = new int[]{R.drawable.advertisement01, R.drawable.advertisement02, R.drawable.advertisement03};

    // 请求标识
    private String advertRequestTag = requestKeyPrefix + "getadvert";
    private String rankRequestTag = requestKeyPrefix + "getrank";
    private String otherRequestTag = requestKeyPrefix + "getother";
    /**
     * Tag of the download report reply; this class only dispatches on it in onRequestSucceeded and
     * cancels it in onDestroy.
     */
    String downloadOverTag = requestKeyPrefix + "downloadover";// 标记上报下载名字

    // 分页参数
    private int pageSize = 7;
    /**
     * Page counters: 1 means the next reply replaces the list, a higher value means it is
     * appended, and finishRefresh steps a counter back after a failed load-more. readIntentExtras
     * raises the default page size of 7 to at least 20.
     */
    private int rankPage = 1;
    private int otherPage = 1;
    private BroadcastReceiver packageReceiver = new PackageReceiver(this);

    /**
     * 显示数据为空异常提示信息
     *
     * @param type
     * @param msg
     */
    private void showEmptyHint(int type, String msg) {

        // Type 0 is the ranking list and any other value is the second list. An empty adapter also
        // resets its page counter to 1, so tapping the hint, which calls the request method, loads
        // from the first item again.
        if (type == 0) { //热门
            if (rankingAdapter.getCount() <= 0) {
                rankPage = 1;
                rankingEmpty.setVisibility(View.VISIBLE);
                rankingEmpty.setText(msg);
            } else {
                rankingEmpty.setVisibility(View.GONE);
            }
        } else {//其他
            if (otherAdapter.getCount() <= 0) {
                otherPage = 1;
                otherEmpty.setVisibility(View.VISIBLE);
                otherEmpty.setText(msg);
            } else {
                otherEmpty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理完成刷新
     *
     * @param requestTag respose
     * @param isSuccess  是否加载成功
     */
    private void finishRefresh(String requestTag, boolean isSuccess) {

        // The page counter decides which animation to end: above 1 means the footer (load more)
        // was pulled, otherwise the header. On a failed load-more the counter goes back by one,
        // e.g. page 3 fails and returns to 2; a failed first page stays at 1.
        if (rankRequestTag.equals(requestTag)) {
            if (rankPage > 1) {
                rankingRefresh.onFooterRefreshComplete();
                if (!isSuccess) {
                    rankPage--;
                }
            } else {
                rankingRefresh.onHeaderRefreshComplete();
            }

        } else if (otherRequestTag.equals(requestTag)) {
            if (otherPage > 1) {
                otherRefresh.onFooterRefreshComplete();
                if (!isSuccess) {
                    otherPage--;
                }
            } else {
                otherRefresh.onHeaderRefreshComplete();
            }
        }
    }

    /**
     * 处理返回的列表数据
     *
     * @param response response
     * @param requestTag requestTag
     */
    private void handleListResponse(String response, String requestTag) {

        // A null entity means the reply could not be parsed, and any code other than 200 is a
        // server-side failure whose info text is toasted. Both paths end the refresh as failed and
        // show the tap-to-reload hint if the list is still empty.
        EntityYytjListInfo info = EntityYytjListInfo.paramsJson(response);
        if (info != null) {
            if (info.getCode() == 200) {
                finishRefresh(requestTag, true);
                if (otherRequestTag.equals(requestTag)) {
                    // A first page replaces the list. A later page with no items toasts that there
                    // is no more data and returns before adding anything or touching the empty
                    // hint; the counter keeps its raised value, but later requests take their
                    // range from the adapter size, not from the counter.
                    if (otherPage == 1) {
                        otherAdapter.clearData();
                    } else if (info.getData() == null || info.getData().size() <= 0) {
                        ToastUtil.getInstance().show(getString(R.string.hasnomoredata));
                        return;
                    }

                    otherAdapter.addData(info.getData());
                    showEmptyHint(1, getString(R.string.string_fluxpackage_nodata));

                } else if (rankRequestTag.equals(requestTag)) {
                    if (rankPage == 1) {
                        rankingAdapter.clearData();
                    } else if (info.getData() == null || info.getData().size() <= 0) {
                        ToastUtil.getInstance().show(getString(R.string.hasnomoredata));
                        return;
                    }

                    rankingAdapter.addData(info.getData());
                    showEmptyHint(0, getString(R.string.string_fluxpackage_nodata));
                }

            } else {// 返回交易失败
                finishRefresh(requestTag, false);
                ToastUtil.getInstance().show(info.getInfo());
                if (rankRequestTag.equals(requestTag)) {
                    // 提示无数据
                    showEmptyHint(0, getString(R.string.loadfalse_refreshonclick));

                } else if (otherRequestTag.equals(requestTag)) {
                    // 提示无数据
                    showEmptyHint(1, getString(R.string.loadfalse_refreshonclick));
                }
            }

        } else {
            finishRefresh(requestTag, false);
            ToastUtil.getInstance().show(getString(R.string.loadingfasle));
            if (rankRequestTag.equals(requestTag)) {
                // 提示无数据
                showEmptyHint(0, getString(R.string.loadfalse_refreshonclick));
            } else if (otherRequestTag.equals(requestTag)) {
                // 提示无数据
                showEmptyHint(1, getString(R.string.loadfalse_refreshonclick));
            }
        }
    }

    /**
     * 处理广告资源
     *
     * @param response String
     */
    private void handleAdvertResponse(String response) {

        // Banner pages are rebuilt only on a code 200 reply; on any other code or a parse failure
        // the banner is left as it was.
        EntityAdvertInfo entity = EntityAdvertInfo.paramsJson(response);
        if (entity != null && entity.getCode() == 200) {
            // 广告图片
            advertViews.clear();
            // Old pages are cleared first. With more than one advert each image is added twice, so
            // N adverts give 2N pages and the dot code below divides by 2; e.g. 3 adverts give 6
            // pages and 3 dots. A single advert gives one page and no dots. An empty or missing
            // list falls back to the three built-in images, doubled the same way.
            advertList = entity.getData();
            if (advertList != null && advertList.size() > 0) {
                for (BeanAdvertInfo info : advertList) {
                    ImageView image = new ImageView(this);
                    image.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoaderUtil.getInstance().displayImage(image, info.getPics(), R.drawable.cachelogo, R.drawable.cachelogo, R.drawable.cachelogo);
                    advertViews.add(image);
                }
                if (1 < advertList.size()) {// 只有一个广告页时不需要拷贝一份
                    for (BeanAdvertInfo info : advertList) {
                        ImageView image = new ImageView(this);
                        image.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                        ImageLoaderUtil.getInstance().displayImage(image, info.getPics(), R.drawable.cachelogo, R.drawable.cachelogo, R.drawable.cachelogo);
                        advertViews.add(image);
                    }
                }
            } else {
                for (int i = 0; i < advertImages.length; i++) {
                    ImageView image = new ImageView(this);
                    image.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    image.setImageResource(advertImages[i]);
                    advertViews.add(image);
                }
                if (1 < advertImages.length) {// 只有一个广告页时不需要拷贝一份
                    for (int i = 0; i < advertImages.length; i++) {
                        ImageView image = new ImageView(this);
                        image.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                        image.setImageResource(advertImages[i]);
                        advertViews.add(image);
                    }
                }
            }
            // 广告小圆点
            if (advertViews.size() > 1) {
                advertPointGroup.setVisibility(View.VISIBLE);// 显示广告滑动小圆点
                // One dot per distinct advert: half the page count, since any page list with more
                // than one page was doubled above.
                for (int i = 0; i < advertViews.size() / 2; i++) {
                    RadioButton pointButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.view_viewpager_point, null);
                    advertPointGroup.addView(pointButton);
                }
            }
            advertPagerAdapter = new AdvertPagerAdapter(advertViews);
            advertPager.setAdapter(advertPagerAdapter);// 设置轮播广告适配器
            if (advertViews.size() > 1) {
                // Clicking the first dot checks it within the RadioGroup, so the indicator starts
                // on the first advert; this runs only when dots were added.
                advertPointGroup.getChildAt(0).performClick();// 默认选中第一个小圆点
            }

            // Banner taps go to onAdvertClick, which maps a page position back to an advert with
            // modulo.
            advertPagerAdapter.setOnAdvertClickListener(this);
        }
    }

    /**
     * 显示应用下载可奖赏
     */
    private void showDownloadReward() {

        // A stored reward above zero is shown once in a dialog and then reset to 0, so reopening
        // the screen does not show the same reward again.
        int reward = (Integer) SharedPreferencesUtil.getValue(Constants.PreferenceKeys.PREFERENCE_NAME, Constants.PreferenceKeys.DOWNLOAD_REWARD, 0);
        if (reward > 0) {
            DialogUtil.getInstance().showDialog(this, getString(R.string.string_yytj_title), "恭喜，应用下载获得" + reward + "个流量币，请再接再厉！！", getString(R.string.ensure), 3, null, false);
            SharedPreferencesUtil.putValue(Constants.PreferenceKeys.PREFERENCE_NAME, Constants.PreferenceKeys.DOWNLOAD_REWARD, 0);
        }
    }

    /**
     * 初始化UI对象
     */
    private void initViews() {

        titleBar = (TitleBar) findViewById(R.id.mytitlebar);
        titleBar.setTitleBackGround(AppConfig.titleBackground);

        tabGroup = (RadioGroup) findViewById(R.id.activity_yytj_radiogroup);
        advertPointGroup = (RadioGroup) findViewById(R.id.activity_yytj_advert_pointgroup);

        mainPager = (ViewPager) findViewById(R.id.activity_yytj_viewpager);
        advertPager = (ViewPager) findViewById(R.id.activity_yytj_advert);

        switchIndicator = findViewById(R.id.activity_yytj_switchview);

        // 为对象设置监听
        titleBar.setleftClickListener(this);
        mainPager.setOnPageChangeListener(new TabPageChangeListener());
        advertPager.setOnPageChangeListener(new AdvertPageChangeListener());
        tabGroup.setOnCheckedChangeListener(this);

        // 计算切换动画
        indicatorOffset = (ScreenUtil.getScreenWidth() / 2 - DensityUtil.dip2px(100.0F)) / 2;
        TranslateAnimation trans = AnimationUtil.getInstance().createTranslateAnimation(0, indicatorOffset, 0, 0, 0, 0, null, true, 0, 1);
        switchIndicator.startAnimation(trans);
    }

    /**
     * 初始化ListView
     */
    private void initListViews() {

        ArrayList<View> listViews = new ArrayList<View>();// 页面资源
        View rankView = LayoutInflater.from(this).inflate(R.layout.view_yytj_ranking, null);// 热门排行控件
        View otherView = LayoutInflater.from(this).inflate(R.layout.view_yytj_other, null);// 其他界面控件
        listViews.add(rankView);
        listViews.add(otherView);
        // Page 0 is the ranking view and page 1 is the other list; TabPageChangeListener and
        // onCheckedChanged both rely on this order.
        PagerAdapter mainPagerAdapter = new ViewPagerAdapter(listViews);// 设置适配器
        mainPager.setAdapter(mainPagerAdapter);

        // 初始化对象
        rankingRefresh = (PullToRefreshView) rankView.findViewById(R.id.view_yytj_ranking_pull);// PullToRefreshView
        rankingList = (XListView2) rankView.findViewById(R.id.view_yytj_ranking_list);// ListView
        otherRefresh = (PullToRefreshView) otherView.findViewById(R.id.view_yytj_other_pull);
        otherList = (XListView2) otherView.findViewById(R.id.view_yytj_other_list);
        rankingEmpty = (TextView) rankView.findViewById(R.id.view_yytj_ranking_empty);
        otherEmpty = (TextView) otherView.findViewById(R.id.view_yytj_other_empty);

        // 给对象设置监听
        otherRefresh.setOnHeaderRefreshListener(this);
        rankingRefresh.setOnHeaderRefreshListener(this);
        otherRefresh.setOnFooterRefreshListener(this);
        rankingRefresh.setOnFooterRefreshListener(this);
        rankingList.setOnItemClickListener(this);
        otherList.setOnItemClickListener(this);
        rankingEmpty.setOnClickListener(this);
        otherEmpty.setOnClickListener(this);

        // 列表数据适配
        rankingData = new ArrayList<BeanYytjListInfo>();
        otherData = new ArrayList<BeanYytjListInfo>();
        // Each adapter wraps its own list and receives the session id; paging and the empty checks
        // read the adapters' contents.
        rankingAdapter = new YytjListAdapter(rankingData, this, sid);
        otherAdapter = new YytjListAdapter(otherData, this, sid);
        rankingList.setAdapter(rankingAdapter);
        otherList.setAdapter(otherAdapter);
    }

    /**
     * 注册应用安装广播
     */
    private void registerPackageReceiver() {

        // Package-added broadcasts carry a package: data URI, so the filter needs this data scheme
        // to match them.
        IntentFilter filter = new IntentFilter();
        // 接收广播系统应用变化的广播
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    /**
     * 加载所有数据
     */
    private void loadAllData() {

        // Sends three separate requests whose replies are told apart by tag in onRequestSucceeded.
        requestAdvert();
        requestRankList();
        requestOtherList();
    }

    /**
     * 加载广告
     */
    private void requestAdvert() {
        RequestManager.getInstance().requestAdvert(sid, advertRequestTag, "20150413094644664", true, this);
    }

    /**
     * 加载热门排行列表数据
     */
    private void requestRankList() {

        if (rankPage == 1) {
            // A first page asks for items 1 to pageSize. A load-more starts after the items
            // already shown: with 20 loaded and pageSize 20 it asks for 21 to 40, whatever the
            // counter's value.
            RequestManager.getInstance().requestAppList(sid, 1, pageSize, rankRequestTag, "1", true, this);
        } else {
            RequestManager.getInstance().requestAppList(sid, rankingAdapter.getData().size() + 1, rankingAdapter.getData().size() + pageSize, rankRequestTag, "1", true, this);
        }
    }

    /**
     * 加载其他列表数据
     */
    private void requestOtherList() {

        // Same paging as requestRankList, applied to the second list and its adapter.
        if (otherPage == 1) {
            RequestManager.getInstance().requestAppList(sid, 1, pageSize, otherRequestTag, "2", true, this);
        } else {
            RequestManager.getInstance().requestAppList(sid, otherAdapter.getData().size() + 1, otherAdapter.getData().size() + pageSize, otherRequestTag, "2", true, this);
        }
    }

    /**
     * 返回下载数量并关闭页面
     */
    private void finishWithResult() {

        Intent result = new Intent();
        // The caller receives the confirmed download count under the "downtotle" key.
        result.putExtra("downtotle", downloadedCount);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key sets the result and finishes before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Rapid repeat taps are dropped after the base class has handled the click.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.title_left_btn:
                finishWithResult();
                break;
            // Tapping an empty-list hint retries that list; the loading indicator shown here is
            // dismissed in onRequestSucceeded or onRequestFailed.
            case R.id.view_yytj_other_empty:
                requestOtherList();
                serviceHelper.showLoading("");
                break;
            case R.id.view_yytj_ranking_empty:
                requestRankList();
                serviceHelper.showLoading("");
                break;

            default:
                break;
        }
    }

    private class AdvertPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {

            // RadioGroup选中改变
            if (advertViews.size() > 1) {
                // Pages are doubled, so the dot index is the position modulo the advert count;
                // e.g. with 3 adverts, page 4 selects dot 1.
                advertPointGroup.getChildAt(position % (advertViews.size() / 2)).performClick();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    @Override
    public void onAdvertSwitch() {

        // 定时切换广告
        if (advertPager.getCurrentItem() > Integer.MAX_VALUE - 200) {
            advertPager.setCurrentItem(200);
        } else {
            advertPager.setCurrentItem(advertPager.getCurrentItem() + 1);
        }

        // 广告轮播定时器销毁重建
        advertTimer.cancel();
        advertTimer.start();
    }

    @Override
    public void onAdvertClick(int position) {

        // 广告轮播项被点击处理
        if (advertList != null && advertList.size() > 0) {
            // Positions past the advert count wrap with modulo, so both copies of a doubled page
            // open the same link. The built-in fallback images have no list entry, and the check
            // above ignores taps when no adverts were received.
            Uri uri = Uri.parse(advertList.get(position % advertList.size()).getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        switch (view.getId()) {
            case R.id.view_yytj_ranking_pull:// 热门刷新
                // Pulling down resets the counter to 1, so the reply replaces the list.
                rankPage = 1;
                requestRankList();
                break;
            case R.id.view_yytj_other_pull:// 其他界面刷新
                otherPage = 1;
                requestOtherList();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        switch (view.getId()) {
            case R.id.view_yytj_ranking_pull:// 热门加载更多刷新
                // Pulling up raises the counter above 1, so the reply is appended and
                // finishRefresh ends the footer animation.
                rankPage++;
                requestRankList();
                break;
            case R.id.view_yytj_other_pull:// 其他界面加载更多
                otherPage++;
                requestOtherList();
                break;

            default:
                break;
        }
    }

    @Override
    protected void readIntentExtras() {

        super.readIntentExtras();
        Bundle argument = getIntent().getExtras();
        // An optional string extra can set the page size. Any value below 20, including the
        // default 7, becomes 20; e.g. "10" gives 20 and "30" stays 30.
        if (argument.containsKey("pageSize")) {
            pageSize = Integer.valueOf(argument.getString("pageSize"));
        }
        pageSize = pageSize > 19 ? pageSize : 20;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // Only the detail screen opened with request code 1 from onItemClick returns an
                // item here; it is passed to updateItem on both adapters.
                if (requestCode == 1) {
                    BeanYytjListInfo newInfo = data.getExtras().getParcelable("bInfo");
                    rankingAdapter.updateItem(newInfo);
                    otherAdapter.updateItem(newInfo);
                }
                break;

            default:
                break;
        }
    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            TranslateAnimation trans = null;
            // Clicking the matching tab keeps the radio buttons in step when the user swipes;
            // onCheckedChanged then sets the same pager item.
            tabGroup.getChildAt(arg0).performClick();
            switch (arg0) {
                case 0:
                    // Slides the indicator between the same offset in the right half and in the
                    // left half over 300 ms; e.g. with a 1080 px screen and a 120 px offset, page
                    // 0 moves it from 660 to 120.
                    trans = AnimationUtil.getInstance().createTranslateAnimation(ScreenUtil.getScreenWidth() / 2 + indicatorOffset, indicatorOffset, 0, 0, 300, 0, null, true, 0, 1);
                    break;
                case 1:
                    trans = AnimationUtil.getInstance().createTranslateAnimation(indicatorOffset, ScreenUtil.getScreenWidth() / 2 + indicatorOffset, 0, 0, 300, 0, null, true, 0, 1);
                    break;
                default:
                    break;
            }
            switchIndicator.startAnimation(trans);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (group.getId()) {

            case R.id.activity_yytj_radiogroup:
                switch (checkedId) {
                    case R.id.activity_yytj_radiorank:// 热门排行
                        // Selecting a tab moves the main pager, which in turn fires
                        // TabPageChangeListener to animate the indicator.
                        mainPager.setCurrentItem(0);// 当前项
                        break;
                    case R.id.activity_yytj_radiootherdown:// 其他界面
                        mainPager.setCurrentItem(1);
                        break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onXAppDownloadCallback(BeanYytjListInfo entity) {

        // Download callbacks, registered in onResume, pass the item to updateItem on both
        // adapters.
        rankingAdapter.updateItem(entity);
        otherAdapter.updateItem(entity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        switch (parent.getId()) {
            case R.id.view_yytj_ranking_list:
                BeanYytjListInfo rankInfo = (BeanYytjListInfo) rankingAdapter.getItem(position);
                Intent rankIntent = new Intent(this, ActivityYyDetails.class);
                rankIntent.putExtra("bInfo", rankInfo);
                rankIntent.putExtra("sid", sid);
                rankIntent.putExtra("phonenumber", phoneNumber);
                // Request code 1 ties the detail result to onActivityResult; both lists open the
                // same screen with the item, session id and phone number.
                startActivityForResult(rankIntent, 1);
                break;
            case R.id.view_yytj_other_list:
                BeanYytjListInfo otherInfo = (BeanYytjListInfo) otherAdapter.getItem(position);
                Intent otherIntent = new Intent(this, ActivityYyDetails.class);
                otherIntent.putExtra("bInfo", otherInfo);
                otherIntent.putExtra("sid", sid);
                otherIntent.putExtra("phonenumber", phoneNumber);
                startActivityForResult(otherIntent, 1);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_yytj);
        initViews();
        initListViews();
        // Views and adapters must exist before the requests are sent, since the reply handlers
        // write into the list adapters and the banner pager.
        loadAllData();
        showDownloadReward();
        // Registered once here and unregistered in onDestroy, so an install finished while
        // another screen is in front still reaches this one, and only once.
        registerPackageReceiver();
        // Created here and first started in onResume, which runs after onCreate. It counts down
        // 5000 ms with 1000 ms ticks, and onTick does nothing.
        advertTimer = new CountDownTimerHelper(5000L, 1000L, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the banner timer while the screen is hidden; onResume starts it again.
        advertTimer.cancel();// 广告轮播定时器销毁
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The download callback is registered on every resume and unregistered only in onDestroy.
        DownloadCallbackManager.getInstance().register(this);
        advertTimer.start();// 广告轮播定时器重建
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and the download callback, and cancels any request still
        // pending under this screen's four tags.
        unregisterReceiver(packageReceiver);
        DownloadCallbackManager.getInstance().unregister();
        // 注销请求队列
        RequestQueueManager.getInstance().cancelRequest(advertRequestTag);
        RequestQueueManager.getInstance().cancelRequest(rankRequestTag);
        RequestQueueManager.getInstance().cancelRequest(otherRequestTag);
        RequestQueueManager.getInstance().cancelRequest(downloadOverTag);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestSucceeded(String requestKey, String response) {

        super.onRequestSucceeded(requestKey, response);
        serviceHelper.dismissLoading();// 取消等待条

        // 对返回json功能判断
        JSONObject object = JSONObject.parseObject(response);
        // Code 342 or 343 goes to the global login callback and stops processing; if no callback
        // is set, the reply falls through to the normal tag dispatch.
        if (object.getIntValue("code") == 342) {//登录已过期
            if (AppConfig.loginCallback != null) {
                AppConfig.loginCallback.onLoginOverdue(object.getString("info"));
                return;
            }
        } else if (object.getIntValue("code") == 343) {//异地登录
            if (AppConfig.loginCallback != null) {
                AppConfig.loginCallback.onOtherLoginCallback(object.getString("info"));
                return;
            }
        }

        // Routes the reply by the tag the request was sent with: the advert reply, one of the two
        // lists, or a download report.
        if (advertRequestTag.equals(requestKey)) {
            // 广告加载
            handleAdvertResponse(response);

        } else if (rankRequestTag.equals(requestKey)) {
            // 热门应用数据
            handleListResponse(response, requestKey);

        } else if (otherRequestTag.equals(requestKey)) {
            // 其他界面应用数据
            handleListResponse(response, requestKey);

        } else if (downloadOverTag.equals(requestKey)) {

            JSONObject obj = JSONObject.parseObject(response);
            if (obj.getIntValue("code") == 200) {
                // Codes 200 and 300 both count as a completed download: 200 shows the coin reward
                // from the value field, and 300 says the reward has run out. Codes 340 and 341
                // only show a dialog, and any other code is ignored.
                this.downloadedCount++;
                new FluxCoinReward(this).show(Integer.valueOf(obj.getString("value")));

            } else if (obj.getIntValue("code") == 300) {// 该应用的奖励已被领完
                this.downloadedCount++;
                DialogUtil.getInstance().showDialog(this,
                        obj.getString("appname"),
                        "该应用的流量币奖励被抢先领完，谢谢关注！！",
                        getString(R.string.close), 3, null, false);

            } else if (obj.getIntValue("code") == 340) {//用户已欠费
                DialogUtil.getInstance().showDialog(this,
                        obj.getString("appname"),
                        "用户已欠费，请充值后再来，谢谢关注！！",
                        getString(R.string.close), 3, null, false);

            } else if (obj.getIntValue("code") == 341) {//用户已列入黑名单
                DialogUtil.getInstance().showDialog(this,
                        obj.getString("appname"),
                        "您已被列入黑名单，谢谢关注！！",
                        getString(R.string.close), 3, null, false);
            }
        }
    }

    @Override
    public void onRequestFailed(String requestKey, int httpResponseCode, Exception exception) {

        super.onRequestFailed(requestKey, httpResponseCode, exception);
        serviceHelper.dismissLoading();// 取消等待条
        // A transport failure dismisses the loading indicator and toasts the exception message. It
        // also rolls back a failed load-more through finishRefresh and, if the list is empty,
        // shows the message with a tap-to-refresh hint.
        ToastUtil.getInstance().show(exception.getMessage(), R.drawable.icon_error);

        // 关闭请求结果列表刷新
        finishRefresh(requestKey, false);

        // 根据返回结果判断是否显示空白提示
        if (rankRequestTag.equals(requestKey)) {
            // 提示无数据
            showEmptyHint(0, exception.getMessage() + "\n点击刷新");

        } else if (otherRequestTag.equals(requestKey)) {
            // 提示无数据
            showEmptyHint(1, exception.getMessage() + "\n点击刷新");
        }
    }

    @Override
    public void onTick(long milliUntilFinished) {
    }

    @Override
    public void checkPageSafety() {
    }

}
