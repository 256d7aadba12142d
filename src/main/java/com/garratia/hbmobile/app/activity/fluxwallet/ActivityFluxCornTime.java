/*
 * Shows the credit list that a single session request returns, with pull-down refresh and an empty
 * view the user can tap to retry. onCreate binds the views and sends the first request. The
 * response callbacks then either pass session codes to AppConfig.loginCallback or build a new list
 * adapter. The firstLoad flag decides whether the title bar shows progress and whether a failure
 * may replace the list with the empty view. The pending request is keyed by requestTag so that
 * onDestroy can cancel it.
 */
package com.garratia.hbmobile.app.activity.fluxwallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.CornTimeAdapter;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.bean.BeanFluxCornLefttime;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.entity.EntityGetStoreInfo;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.view.PullToRefreshView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.request.RequestManager;
import com.xxs.sdk.util.ClickUtil;

import java.util.ArrayList;

/**
 * 流量玉米即将过期时间Activity
 */
public class ActivityFluxCornTime extends ActivityBase implements PullToRefreshView.OnHeaderRefreshListener
{

	private TitleBar titleBar;
	private ListView listView;
	private TextView emptyView;
	private PullToRefreshView pullView;
	private static String keyPrefix = ActivityFluxCornTime.class.getName();
	/**
	 * One tag is shared by the request and by the cancel call in onDestroy.
	 */
	private String requestTag = keyPrefix + "timeleft";

	/**
	 * Stays true until the first non-empty list arrives; until then each request shows title
	 * progress, and any empty or failed result swaps the pull view for the empty view.
	 */
	private boolean firstLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		firstLoad = true;

		setContentView(R.layout.activity_fluxcorntime);

		checkPageSafety();
		requestData();
	}

	private void checkPageSafety()
	{
		titleBar = (TitleBar) findViewById(R.id.mytitlebar);
		listView = (ListView) findViewById(R.id.activity_fluxcorntime_listview);
		emptyView = (TextView) findViewById(R.id.activity_fluxcorntime_empty);
		pullView = (PullToRefreshView) findViewById(R.id.activity_fluxcorntime_pullview);

		titleBar.setTitleBackGround(AppConfig.titleBackground);
		titleBar.setleftClickListener(this);
		emptyView.setOnClickListener(this);
		pullView.setOnHeaderRefreshListener(this);
		// Only pull-down refresh is used, because this list is loaded in one request with no
		// paging.
		pullView.setEnablePullLoadMoreDataStatus(false);
	}

	private void requestData()
	{
		HttpRequestManager.getInstance().request(sessionId, requestTag, true, this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		requestData();
	}

	@Override
	public void onRequestFailed(String tag, int requestId, Exception exception)
	{
		super.onRequestFailed(tag, requestId, exception);
		pullView.stopRefresh();
		titleBar.setProgressVisibale(false);
		updateEmptyView(true);
	};

	@Override
	public void onRequestSucceeded(String tag, String result)
	{
		super.onRequestSucceeded(tag, result);
		JSONObject json = JSONObject.parseObject(result);
		// Codes 342 and 343 go to the login callback and end handling here; if no callback is set,
		// the response falls through to normal parsing.
		if (json.getIntValue("code") == 342)
		{
			if (AppConfig.loginCallback != null)
			{
				AppConfig.loginCallback.onLoginOverdue(json.getString("info"));
				return;
			}
		}
		else if (json.getIntValue("code") == 343)
		{
			if (AppConfig.loginCallback != null)
			{
				AppConfig.loginCallback.onOtherLoginCallback(json.getString("info"));
				return;
			}
		}
		EntityGetStoreInfo entity = EntityGetStoreInfo.paramsJson(result);
		titleBar.setProgressVisibale(false);
		if (entity.getCode() == 200)
		{
			pullView.stopRefresh();
			ArrayList<BeanFluxCornLefttime> list = entity.getCreditlist();
			// A null list on a 200 response is treated the same as an empty one.
			if (list != null && list.size() > 0)
			{
				firstLoad = false;
				updateEmptyView(false);
				// Each successful load builds a new adapter, so a refresh replaces the rows
				// instead of appending them.
				CornTimeAdapter adapter = new CornTimeAdapter(list, this);
				listView.setAdapter(adapter);
			}
			else
			{
				updateEmptyView(true);
			}
		}
		else
		{
			pullView.stopRefresh();
			updateEmptyView(true);
		}
	};

	@Override
	public void onRequestStart(String tag)
	{
		super.onRequestStart(tag);
		if (firstLoad)
		{
			titleBar.setProgressVisibale(true);
			titleBar.setProgress(50);
		}
	};

	private void updateEmptyView(boolean isVisibale)
	{
		if (isVisibale)
		{
			// Once data has been shown, a failed or empty refresh leaves the old list visible
			// instead of hiding it.
			if (firstLoad)
			{
				emptyView.setVisibility(View.VISIBLE);
				pullView.setVisibility(View.GONE);
			}
		}
		else
		{
			emptyView.setVisibility(View.GONE);
			pullView.setVisibility(View.VISIBLE);
		}
	};

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// Fast repeat taps are ignored. Tapping the empty view resends the same request.
		if (!ClickUtil.isFastClick())
		{
			switch (v.getId())
			{
				case R.id.title_left_btn:
					finish();
					break;
				case R.id.activity_fluxcorntime_empty:
					requestData();
					break;

				default:
					break;
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		RequestManager.getInstance().cancelRequest(requestTag);
	}

}
