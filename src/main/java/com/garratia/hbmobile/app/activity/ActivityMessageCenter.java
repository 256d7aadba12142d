/*
 * Shows the message list with pull-down refresh and pull-up append, and lets the user open a
 * message or clear all messages. onCreate wires the views, builds the adapter and fires the first
 * list request; every later load also goes through initData. Results come back through the
 * preExecuteHttp, succedExecuteHttp and failExecuteHttp callbacks, routed by the LGGLIST and
 * CLEARMESSAGE tags. pageNumber and isFirst are the shared state: pageNumber decides replace
 * versus append and is rolled back on failure, and isFirst limits the loading dialog to the first
 * load or one the user starts by tapping the empty view.
 */
package com.garratia.hbmobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.AdapterMessageCenter;
import com.garratia.hbmobile.app.bean.BeanMessageInfo;
import com.garratia.hbmobile.app.entity.EntityMessageInfo;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.myinterface.ListLeftcountCallback;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.PullToRefreshView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.util.TransformUtil;
import com.xxs.sdk.view.XListView2;

import java.util.ArrayList;

public class ActivityMessageCenter extends ActivityBase implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		ListLeftcountCallback {
	private static String LOG_TAG = ActivityMessageCenter.class.getName();
	private TitleBar mTitllebar;
	private PullToRefreshView pullRefreshView;
	private XListView2 xListView;
	private ArrayList<BeanMessageInfo> array;
	private AdapterMessageCenter adapter;
	private TextView empty;
	/**
	 * Request tags built from the class name; the HTTP callbacks compare against them to tell a
	 * list load from a clear, and onDestroy cancels threads by them.
	 */
	private String LGGLIST = LOG_TAG + "feedback";
	private String CLEARMESSAGE = LOG_TAG + "clear";
	private int pageSize = 10;
	/**
	 * Only 1 versus greater than 1 matters: 1 means the list is replaced, anything higher means
	 * the response is appended. The actual row range comes from the adapter size, not from this
	 * counter.
	 */
	private int pageNumber = 1;
	/*** 是否第一次进入***/
	private boolean isFirst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFirst = true;
		setContentView(R.layout.activity_messagecenter);
		findViewMethod();
		intView();
		initData();
	}

	/*** 控件初始化 ***/
	private void findViewMethod() {
		mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
		mTitllebar.controlShow(2);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
		pullRefreshView = (PullToRefreshView) findViewById(R.id.activity_messagecenter_pullview);
		xListView = (XListView2) findViewById(R.id.activity_messagecenter_listview);
		empty = (TextView) findViewById(R.id.activity_messagecenter_empty);
		xListView.setHscrollMode(2);
		xListView.setRightLength(TransformUtil.dip2px(91.0F));
		empty.setOnClickListener(this);
		mTitllebar.setleftClickListener(this);
		mTitllebar.setRightClickListener(this);
		xListView.setOnItemClickListener(this);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);
	}

	/*** 初始化控件属性 ***/
	private void intView() {
		array = new ArrayList<BeanMessageInfo>();
		// The adapter is given the same list object and the list view, and reports its left count
		// back through onListLeftcountCallback.
		adapter = new AdapterMessageCenter(array, this, sid, xListView);
		adapter.setLeftcountCallback(this);
		xListView.setAdapter(adapter);
	}

	/*** 加载数据 ***/
	private void initData() {
		// The first page always asks for rows 1 to pageSize.
		if (pageNumber == 1) {
			HttpClintClass.getMethod().getLogListMethod(sid, 1, pageSize,
					LGGLIST, true, this);
		} else {
			// Later pages continue from what the adapter already holds, e.g. with 10 rows loaded
			// the request covers rows 11 to 20, so a short or repeated page does not skip rows.
			HttpClintClass
					.getMethod()
					.getLogListMethod(sid,
							adapter.getArrayList().size() + 1,
							adapter.getArrayList().size() + pageSize, LGGLIST,
							true, this);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Returning true reports every fling as handled by this activity.
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_messagecenter_empty:
			// Tapping the empty text restarts from page 1 and sets isFirst so the loading dialog
			// shows again.
			pageNumber = 1;
			isFirst = true;
			initData();
			break;
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_btn:
			// With nothing in the list there is nothing to clear, so only a toast appears and no
			// dialog opens.
			if (adapter.getCount() <= 0) {
				ManagerToast.getMethod().showToastMethod(
						getString(R.string.string_messagecontent_hasnodata));
				return;
			}
			// The dialog gets this activity and the CLEARMESSAGE tag, the same tag
			// succedExecuteHttp checks for the clear result.
			ManagerDialog.getMethod().showTwoButtonDialog(this, sid,
					CLEARMESSAGE, this,
					getString(R.string.string_messagecenter_cleartitle),
					getString(R.string.string_messagecenter_clearcontent),
					getString(R.string.ensure), getString(R.string.cancle), 2,
					null, false);
			break;
		default:
			break;
		}
	}

	/*** 设置空数据 描述***/
	private void setEmptyType(String empty) {
		// The given text is used only while the adapter is empty; any row hides the empty view.
		if (adapter.getCount() <= 0) {
			this.empty.setText(empty);
			this.empty.setVisibility(View.VISIBLE);
		} else {
			this.empty.setVisibility(View.GONE);
		}
	}

	@Override
	public void preExecuteHttp(String tag) {
		super.preExecuteHttp(tag);
		// Refreshes of the list run without the blocking dialog once the first load has succeeded;
		// every other request always shows it.
		if (LGGLIST.equals(tag)) {
			if (isFirst) {
				netdialog.showDialog(tag);
			}
		} else {
			netdialog.showDialog(tag);
		}
	}

	@Override
	public void succedExecuteHttp(String tag, String value) {
		super.succedExecuteHttp(tag, value);
		netdialog.hidDialog();
		if (LGGLIST.equals(tag)) {
			// Any success for the list turns off the dialog for later refreshes.
			isFirst = false;
			pullRefreshView.onHeaderRefreshComplete();
			// A null result means the body could not be parsed; the page is kept and the empty
			// view offers a reload.
			EntityMessageInfo eInfo = EntityMessageInfo.paramsJson(value);
			if (eInfo != null) {
				if (eInfo.getCode() == 200) {
					setRefreshType(true);
					// Page 1 replaces the list; a later page with no rows only shows a "no more
					// data" toast and leaves the rows in place.
					if (pageNumber == 1) {
						adapter.clear();
					} else {
						if (eInfo.getData() == null
								|| eInfo.getData().size() == 0) {
							ManagerToast.getMethod().showToastMethod(
									getString(R.string.hasnomoredata));
						}
					}
					adapter.add(eInfo.getData());
					setEmptyType(getString(R.string.string_messagecontent_empty));
				} else {
					// A non-200 code rolls a later page back through setRefreshType so the next
					// pull-up asks for it again.
					setRefreshType(false);
					setEmptyType(getString(R.string.loadfalse_refreshonclick));
					ManagerToast.getMethod().showToastMethod(eInfo.getInfo());
				}
			} else {
				setRefreshType(true);
				setEmptyType(getString(R.string.loadfalse_refreshonclick));
				ManagerToast.getMethod().showToastMethod(
						getString(R.string.loadingfasle));
			}
		} else if (CLEARMESSAGE.equals(tag)) {
			// The clear response is read as raw JSON; only code 200 empties the adapter.
			JSONObject obj = JSONObject.parseObject(value);
			if (obj.getIntValue("code") == 200) {
				adapter.clear();
				setEmptyType(getString(R.string.string_messagecontent_empty2));
				ManagerToast.getMethod().showToastMethod("消息清空成功",
						R.drawable.icon_ensure_big);
			} else {
				ManagerToast.getMethod().showToastMethod(obj.getString("info"),
						R.drawable.icon_error);
			}
		}
	}

	/*** 设置刷新状态***/
	private void setRefreshType(boolean issucced) {
		// On a failed later page the counter drops by one, e.g. page 2 failing returns to 1 and
		// the next pull-up tries page 2 again. The footer or the header indicator is closed to
		// match the load that ran.
		if (pageNumber > 1) {
			if (issucced)
				;
			else {
				pageNumber--;
			}
			pullRefreshView.onFooterRefreshComplete();
		} else {
			pullRefreshView.onHeaderRefreshComplete();
		}
	}

	@Override
	public void cancleExecuteHttp(String tag) {
		super.cancleExecuteHttp(tag);
	}

	@Override
	public void failExecuteHttp(String tag, int code, Exception e) {
		super.failExecuteHttp(tag, code, e);
		ManagerToast.getMethod().showToastMethod(e.getMessage(),
				R.drawable.icon_error);
		// Only a failed list load changes paging and the empty text; a failed clear just shows the
		// toast.
		if (LGGLIST.equals(tag)) {
			setRefreshType(false);
			setEmptyType(e.getMessage() + "\n点击刷新");
		}
		netdialog.hidDialog();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		BeanMessageInfo bean = (BeanMessageInfo) adapter.getItem(position);
		Intent intent = new Intent(this, ActivityMessageContent.class);
		intent.putExtra("sid", sid);
		intent.putExtra("messageContent", bean.getPCONTENT());
		intent.putExtra("messageId", bean.getID());
		intent.putExtra("messagedate", bean.getADDTIME());
		// The row is marked with state 1 before the detail screen opens.
		adapter.setMessageState(position, 1);
		startActivity(intent);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageNumber = 1;
		initData();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Moving the counter above 1 makes initData and succedExecuteHttp treat the response as an
		// append.
		pageNumber++;
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the HTTP threads under both tags when the screen closes.
		ThreadManage.getMethod().removeHttpThread(CLEARMESSAGE);
		ThreadManage.getMethod().removeHttpThread(LGGLIST);
	}

	@Override
	public void onListLeftcountCallback(int leftcount) {
		// Switches the title bar back to mode 2, the mode set in findViewMethod, when the count is
		// zero or below, and to mode 4 otherwise.
		if (leftcount <= 0)
			mTitllebar.controlShow(2);
		else
			mTitllebar.controlShow(4);
	}

}
