/*
 * Shows a talent ranking that is fetched in one request and refreshed by pulling the list down.
 * onCreate sets firstLoad, builds the views and sends the request. The request callbacks then
 * parse the reply, fill the list through a new adapter or show the empty view, and hide the
 * progress indicators. firstLoad stays true until the first reply that has rows. While it is true,
 * the title bar shows progress, and a failure swaps the list for an empty view that retries when
 * tapped. The title bar's right button opens a web page and the left button closes the screen.
 */
package com.garratia.hbmobile.app.activity.activies;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.TalentRankAdapter;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.activity.webload.ActivityWebLoad;
import com.garratia.hbmobile.app.bean.BeanTalentRankInfo;
import com.garratia.hbmobile.app.request.HttpRequestManager;
import com.garratia.hbmobile.app.entity.EntityTalentRankInfo;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.view.PullToRefreshView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.http.RequestManager;
import com.xxs.sdk.util.ClickUtil;

import java.util.ArrayList;

public class ActivityDarenBang extends ActivityBase implements PullToRefreshView.OnHeaderRefreshListener {
	private static String TAG = ActivityDarenBang.class.getName();

	/**
	 * Tag under which the ranking request is sent, and under which onDestroy cancels any request
	 * still pending.
	 */
	private String requestTag = TAG + "talentrank";

	private TitleBar titleBar;
	private ListView listView;
	private PullToRefreshView pullToRefreshView;
	private TextView emptyView;

	/**
	 * True from onCreate until the first reply that carries rows. It decides both whether the
	 * title-bar progress is shown and whether a failure may hide the list.
	 */
	private boolean firstLoad;

	/**
	 * Shows the empty view (only while nothing has been loaded yet) or the list.
	 * 
	 * @param isShowEmptyView
	 */
	private void showEmptyState(boolean isShowEmptyView) {
		if (isShowEmptyView) {
			// Once rows have been shown, a failed or empty reload leaves the existing list visible
			// instead of switching to the empty view.
			if (firstLoad) {
				emptyView.setVisibility(View.VISIBLE);
				pullToRefreshView.setVisibility(View.GONE);
			}
		} else {
			emptyView.setVisibility(View.GONE);
			pullToRefreshView.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.mytitlebar);

		listView = (ListView) findViewById(R.id.activity_darenbang_listview);
		emptyView = (TextView) findViewById(R.id.activity_darenbang_empty);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.activity_darenbang_pullview);

		titleBar.setTitleBackGround(AppConfig.titleBackColor);

		View view = LayoutInflater.from(this).inflate(R.layout.item_darenbang_head, null);
		// The header is added before any adapter is set, an order that older ListView versions
		// require.
		listView.addHeaderView(view);

		titleBar.setleftClickListener(this);
		titleBar.setRightClickListener(this);
		emptyView.setOnClickListener(this);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		// Only pull-down refresh is used, because the whole ranking comes back in one request.
		pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
	}

	private void requestTalentRank() {
		HttpRequestManager.getInstance().requestTalentRank(sessionId, requestTag, true, this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		requestTalentRank();
	}

	@Override
	public void onRequestFailed(String tag, int id, Exception error) {
		super.onRequestFailed(tag, id, error);
		titleBar.setProgressVisibale(false);
		pullToRefreshView.onHeaderRefreshComplete();
		showEmptyState(true);
	}

	@Override
	public void onRequestSucceeded(String tag, String result) {
		super.onRequestSucceeded(tag, result);
		JSONObject obj = JSONObject.parseObject(result);
		// Codes 342 and 343 go to the app-wide login listener. The method returns only when a
		// listener is registered; otherwise the reply is parsed as a ranking like any other.
		if (obj.getIntValue("code") == 342) {
			if (AppConfig.loginListener != null) {
				AppConfig.loginListener.onLoginOverdue(obj.getString("info"));
				return;
			}
		} else if (obj.getIntValue("code") == 343) {
			if (AppConfig.loginListener != null) {
				AppConfig.loginListener.onOtherLoginCallback(obj.getString("info"));
				return;
			}
		}

		EntityTalentRankInfo talentRankInfo = EntityTalentRankInfo.paramsJson(result);
		titleBar.setProgressVisibale(false);
		if (talentRankInfo.getCode() == 200) {
			pullToRefreshView.onHeaderRefreshComplete();

			ArrayList<BeanTalentRankInfo> list = talentRankInfo.getData();
			if (null != list && list.size() > 0) {
				// Each successful load builds a new adapter, so a refresh shows only the rows just
				// received.
				TalentRankAdapter adapter = new TalentRankAdapter(list, this);
				listView.setAdapter(adapter);
				showEmptyState(false);
				firstLoad = false;
			} else {
				showEmptyState(true);
			}

		} else {
			pullToRefreshView.onHeaderRefreshComplete();
			showEmptyState(true);
		}

	}

	@Override
	public void onRequestStart(String tag) {
		super.onRequestStart(tag);
		// The title-bar progress is shown only during the first load; later refreshes rely on the
		// pull view's own header.
		if (firstLoad) {
			titleBar.setProgressVisibale(true);
			titleBar.setProgress(50);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (!ClickUtil.isFastClick()) {
			switch (v.getId()) {
			// Tapping the empty view sends the ranking request again.
			case R.id.activity_darenbang_empty:
				requestTalentRank();
				break;
			case R.id.title_left_btn:
				finish();
				break;
			case R.id.title_right_btn:
				Intent intent = new Intent(ActivityDarenBang.this, ActivityWebLoad.class);
				intent.putExtra("sid", sessionId);
				intent.putExtra("phonenumber", phoneNumber);
				intent.putExtra("type", "top");
				intent.putExtra("title", getString(R.string.string_activies_daren));
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the first request so that onRequestStart shows the title-bar progress.
		firstLoad = true;
		setContentView(R.layout.activity_darenbang);

		initViews();
		requestTalentRank();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestManager.getInstance().cancelRequest(requestTag);
	}

}
