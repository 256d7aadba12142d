/*
 * Shows the user's business list as one full load with pull-down refresh only, since loading more
 * is disabled. onCreate wires the views and adapter and sends the first query through initData.
 * succedExecuteHttp, cancleExecuteHttp and failExecuteHttp all end in setEmptyType, which switches
 * between the list and an empty or error text. isFirst limits the loading dialog to the first load
 * or a reload started from the empty view.
 */
package com.garratia.hbmobile.app.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.AdapterMyBusiness;
import com.garratia.hbmobile.app.bean.BeanMyBusinessInfo;
import com.garratia.hbmobile.app.entity.EntityBusinessInfo;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.PullToRefreshView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.util.TransformUtil;
import com.xxs.sdk.view.XListView2;

import java.util.ArrayList;

public class ActivityMyBusiness extends ActivityBase implements
		PullToRefreshView.OnHeaderRefreshListener {
	private static String LOG_TAG = ActivityMyBusiness.class.getName();
	private String QUERYBUSINESSID = LOG_TAG + "querybusiness";
	private TitleBar mTitllebar;
	private PullToRefreshView pullRefreshView;
	private ArrayList<BeanMyBusinessInfo> array = new ArrayList<BeanMyBusinessInfo>();
	private XListView2 xListView;
	private AdapterMyBusiness adapter;
	private TextView empty;
	/***  是否第一次进入***/
	private boolean isFirst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFirst = true;
		setContentView(R.layout.activity_mybusiness);
		findViewMethod();
		intView();
		initData();
	}

	/*** 控件初始化 ***/
	private void findViewMethod() {
		mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
		pullRefreshView = (PullToRefreshView) findViewById(R.id.activity_mybusiness_pullview);
		xListView = (XListView2) findViewById(R.id.activity_mybusiness_listview);
		empty = (TextView) findViewById(R.id.activity_mybusiness_empty);
		xListView.setHscrollMode(2);
		xListView.setRightLength(TransformUtil.dip2px(91.0F));
		empty.setOnClickListener(this);
		mTitllebar.setleftClickListener(this);
		mTitllebar.setRightClickListener(this);
		xListView.setOnItemClickListener(this);
		pullRefreshView.setOnHeaderRefreshListener(this);
		// Pull-up paging is turned off; every load replaces the whole list.
		pullRefreshView.setEnablePullLoadMoreDataStatus(false);
	}

	/*** 初始化控件属性***/
	private void intView() {
		// The adapter is given the same list that succedExecuteHttp clears and refills before
		// calling notifyDataSetChanged.
		adapter = new AdapterMyBusiness(array, this, sid, xListView);
		xListView.setAdapter(adapter);
	}

	/*** 加载数据 ***/
	private void initData() {
		HttpClintClass.getMethod().getQureBusinessMethod(sid, QUERYBUSINESSID,
				true, this);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Tapping the empty text is the way to retry once the pull view is hidden, and it brings
		// the loading dialog back.
		case R.id.activity_mybusiness_empty:
			isFirst = true;
			initData();
			break;
		case R.id.title_left_btn:
			finish();
			break;

		default:
			break;
		}
	}

	/*** 设置空view要显示的内容***/
	private void setEmptyType(String tag, boolean loadfalse) {
		// Only the query tag changes the view. An error always shows the load-failed text and
		// hides the pull view. On success the list shows if it has rows, otherwise the no-business
		// text.
		if (QUERYBUSINESSID.equals(tag)) {
			if (loadfalse) {
				empty.setText(getString(R.string.loadfalse_refreshonclick));
				empty.setVisibility(View.VISIBLE);
				pullRefreshView.setVisibility(View.GONE);
			} else {
				if (array != null && array.size() > 0) {
					empty.setVisibility(View.GONE);
					pullRefreshView.setVisibility(View.VISIBLE);
				} else {
					empty.setText(getString(R.string.string_mybusiness_empty));
					empty.setVisibility(View.VISIBLE);
					pullRefreshView.setVisibility(View.GONE);
				}
			}
		}

	}

	@Override
	public void preExecuteHttp(String tag) {
		super.preExecuteHttp(tag);
		if (QUERYBUSINESSID.equals(tag)) {
			if (isFirst)// 第一次进入才显示加载框
				netdialog.showDialog(tag);
		}
	}

	@Override
	public void succedExecuteHttp(String tag, String value) {
		super.succedExecuteHttp(tag, value);
		if (QUERYBUSINESSID.equals(tag)) {
			netdialog.hidDialog();
			pullRefreshView.onHeaderRefreshComplete();
			EntityBusinessInfo eInfo = EntityBusinessInfo.paramsJson(value);
			// On code 200 the list is cleared first, so an empty or null result leaves it empty
			// and shows the no-business text. isFirst is cleared only on this path, so after a
			// failure the next pull-down still shows the dialog.
			if (eInfo.getCode() == 200) {
				array.clear();
				if (eInfo.getList() != null && eInfo.getList().size() > 0)
					array.addAll(eInfo.getList());
				adapter.notifyDataSetChanged();
				setEmptyType(tag, false);
				isFirst = false;
			} else {
				// A non-200 code keeps the old rows but hides them behind the error text.
				ManagerToast.getMethod().showToastMethod(eInfo.getInfo(),
						R.drawable.icon_error);
				setEmptyType(tag, true);
			}
		}
	}

	@Override
	public void cancleExecuteHttp(String tag) {
		super.cancleExecuteHttp(tag);
		// A cancelled query is handled like a failure: the header indicator closes and the error
		// text shows.
		pullRefreshView.onHeaderRefreshComplete();
		setEmptyType(tag, true);
	}

	@Override
	public void failExecuteHttp(String tag, int code, Exception e) {
		super.failExecuteHttp(tag, code, e);
		ManagerToast.getMethod().showToastMethod(e.getMessage(),
				R.drawable.icon_error);
		pullRefreshView.onHeaderRefreshComplete();
		netdialog.hidDialog();
		// The dialog is hidden and the header closed before the error text replaces the list.
		setEmptyType(tag, true);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down runs the same full query as the first load.
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the query thread when the screen closes.
		ThreadManage.getMethod().removeHttpThread(QUERYBUSINESSID);
	}
}
