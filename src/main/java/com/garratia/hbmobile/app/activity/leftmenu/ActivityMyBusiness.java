/*
 * Shows the user's businesses in a pull-to-refresh list that is loaded whole on each request, with
 * no paging. loadBusiness sends one request under requestTag at startup, on a header pull and on a
 * tap of the empty view. onRequestSucceeded replaces the list contents, and onRequestFailed
 * reports the error. updateEmptyState then swaps between the list and the empty view, which also
 * serves as the retry button.
 */
package com.garratia.hbmobile.app.activity.leftmenu;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.BusinessListAdapter;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.bean.BeanMyBusinessInfo;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.util.ToastManager;
import com.garratia.hbmobile.app.entity.EntityBusinessInfo;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.view.PullToRefreshView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.http.RequestManager;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.DensityUtil;
import com.xxs.sdk.view.XListView2;

import java.util.ArrayList;

/**
 * 我的业务
 */
public class ActivityMyBusiness extends ActivityBase implements PullToRefreshView.OnHeaderRefreshListener {

    private static String TAG = ActivityMyBusiness.class.getName();

    private TitleBar titleBar;
    /**
     * Tag for the only request this screen sends. updateEmptyState and onRequestStart ignore any
     * other tag.
     */
    private String requestTag = TAG + "querybusiness";

    private PullToRefreshView refreshView;
    private XListView2 listView;
    private TextView emptyView;

    /**
     * True for startup and empty-view loads, so they show the loading indicator. It is cleared
     * after a successful response, so later header pulls do not show it.
     */
    private boolean showLoading;

    /**
     * The same list is given to the adapter in initAdapter, and it is refilled in place rather
     * than replaced.
     */
    private ArrayList<BeanMyBusinessInfo> businesses = new ArrayList<BeanMyBusinessInfo>();
    private BusinessListAdapter adapter;

    /**
     * On failure, the retry text is shown and the pull view is hidden, leaving the empty view as
     * the only way to reload. On success, the empty text is shown when the list has no items;
     * otherwise the list is shown.
     */
    private void updateEmptyState(String requestTag, boolean isFailed) {
        if (this.requestTag.equals(requestTag)) {
            if (isFailed) {
                emptyView.setText(getString(R.string.loadfalse_refreshonclick));
                emptyView.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
            } else {
                if (businesses == null || businesses.size() <= 0) {
                    emptyView.setText(getString(R.string.string_mybusiness_empty));
                    emptyView.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Must run after setContentView. Pull-to-load-more is turned off and no footer listener is
     * set, since loadBusiness fetches the whole list at once.
     */
    private void checkPageSafety() {
        titleBar = (TitleBar) findViewById(R.id.mytitlebar);
        titleBar.setTitleBackGround(AppConfig.titleBackground);
        refreshView = (PullToRefreshView) findViewById(R.id.activity_mybusiness_pullview);
        listView = (XListView2) findViewById(R.id.activity_mybusiness_listview);
        emptyView = (TextView) findViewById(R.id.activity_mybusiness_empty);

        listView.setHscrollMode(2);
        listView.setRightLength(DensityUtil.dip2px(91.0F));

        emptyView.setOnClickListener(this);
        titleBar.setleftClickListener(this);
        titleBar.setRightClickListener(this);
        listView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setEnablePullLoadMoreDataStatus(false);
    }

    private void initAdapter() {
        adapter = new BusinessListAdapter(businesses, this, sessionId, listView);
        listView.setAdapter(adapter);
    }

    private void loadBusiness() {
        HttpRequestManager.getInstance().queryMyBusiness(sessionId, requestTag, true, this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView refreshView) {
        loadBusiness();
    }

    @Override
    public void onRequestFailed(String requestTag, int reason, Exception e) {
        super.onRequestFailed(requestTag, reason, e);
        ToastManager.getInstance().showToast(e.getMessage(), R.drawable.icon_error);
        // Ends the header refresh and dismisses the indicator for any failed tag. The empty-view
        // change applies only to requestTag.
        refreshView.onHeaderRefreshComplete();
        serviceHelper.dismissLoading();
        updateEmptyState(requestTag, true);
    }

    @Override
    public void onRequestSucceeded(String requestTag, String data) {
        super.onRequestSucceeded(requestTag, data);
        JSONObject object = JSONObject.parseObject(data);
        // Codes 342 and 343 are handled as in the message list: the login callback gets the info
        // text and processing stops, unless no callback is set.
        if (object.getIntValue("code") == 342) {
            if (AppConfig.loginCallback != null) {
                AppConfig.loginCallback.onLoginOverdue(object.getString("info"));
                return;
            }

        } else if (object.getIntValue("code") == 343) {
            if (AppConfig.loginCallback != null) {
                AppConfig.loginCallback.onOtherLoginCallback(object.getString("info"));
                return;
            }
        }

        if (this.requestTag.equals(requestTag)) {
            serviceHelper.dismissLoading();
            refreshView.onHeaderRefreshComplete();

            EntityBusinessInfo response = EntityBusinessInfo.paramsJson(data);
            // Only code 200 is success. The list is cleared first, so a reply with no items leaves
            // it empty; then it is refilled and the adapter is notified.
            if (response.getCode() == 200) {
                businesses.clear();
                if (response.getList() != null && response.getList().size() > 0) {
                    businesses.addAll(response.getList());
                }
                adapter.notifyDataSetChanged();
                updateEmptyState(requestTag, false);
                showLoading = false;

            } else {
                // Any other code leaves the old items in the list, but still shows the retry text
                // and hides the list.
                ToastManager.getInstance().showToast(response.getInfo(), R.drawable.icon_error);
                updateEmptyState(requestTag, true);
            }
        }
    }

    @Override
    public void onRequestStart(String requestTag) {
        super.onRequestStart(requestTag);
        if (this.requestTag.equals(requestTag)) {
            // 显示loading
            if (showLoading) {
                serviceHelper.showLoading(requestTag);
            }
        }
    }

    @Override
    public void onRequestEnd(String requestTag) {
        super.onRequestEnd(requestTag);
        // Completes the header refresh for any tag, whichever path the response took.
        refreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!ClickUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.title_left_btn:
                    finish();
                    break;
                case R.id.activity_mybusiness_empty:
                    // A tap on the empty view reloads with the loading indicator shown.
                    showLoading = true;
                    loadBusiness();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the first load so the startup request shows the loading indicator.
        showLoading = true;
        setContentView(R.layout.activity_mybusiness);
        checkPageSafety();
        initAdapter();
        loadBusiness();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending business request when the screen is destroyed.
        RequestManager.getInstance().cancelRequest(requestTag);
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }
}
