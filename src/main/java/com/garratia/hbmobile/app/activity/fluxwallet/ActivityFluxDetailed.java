/*
 * Shows two pages of records in a ViewPager: an "in" list on page 0 (requested with "1") and an
 * "out" list on page 1 (requested with "0"). Each page has its own pull-to-refresh list, total
 * text and empty hint. onCreate builds both pages and requests both first pages together;
 * inLoaded, outLoaded and loading drive the title progress until both have answered. Pull-down
 * resets a page counter to 1, pull-up raises it, and finishRefresh lowers it again when a later
 * page fails. The title's right button opens a confirm dialog that clears the current side.
 * Out-list taps open ActivitySendAgain, and its result updates the tapped row.
 */
package com.garratia.hbmobile.app.activity.fluxwallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.InFluxAdapter;
import com.garratia.hbmobile.app.adapter.OutFluxAdapter;
import com.garratia.hbmobile.app.adapter.ViewPagerAdapter;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.activity.main.ActivitySendAgain;
import com.garratia.hbmobile.app.bean.BeanFlowShareVOInfo;
import com.garratia.hbmobile.app.bean.BeanFluxcornInfo;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.util.AnimationFactory;
import com.garratia.hbmobile.app.util.DialogHelper;
import com.garratia.hbmobile.app.util.ToastManager;
import com.garratia.hbmobile.app.entity.EntityFluxCornInfo;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.myinterface.ListLeftcountCallback;
import com.garratia.hbmobile.app.view.PullToRefreshView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.request.RequestManager;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.DensityUtil;
import com.xxs.sdk.util.ScreenUtil;
import com.xxs.sdk.view.NoGestureViewPager;
import com.xxs.sdk.view.XListView2;

import java.util.ArrayList;

/**
 * 流量明细页面
 */
public class ActivityFluxDetailed extends ActivityBase implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener
{
	private TitleBar titleBar;
	private RadioGroup radioGroup;
	private NoGestureViewPager viewPager;
	private View switchView;
	private PullToRefreshView inPullView, outPullView;
	private TextView inFlowText, outFlowText, inEmptyText, outEmptyText;
	private XListView2 inListView, outListView;
	private InFluxAdapter inAdapter;
	private ArrayList<BeanFluxcornInfo> inList;
	private OutFluxAdapter outAdapter;
	private ArrayList<BeanFluxcornInfo> outList;
	/**
	 * inLoaded and outLoaded record whether the latest in and out requests have finished. loading
	 * stays true from onCreate until both have first answered.
	 */
	private boolean inLoaded, outLoaded, loading;
	private static String keyPrefix = ActivityFluxDetailed.class.getName();
	private String inRequestTag = keyPrefix + "in";
	private String outRequestTag = keyPrefix + "out";
	/**
	 * indicatorOffset is the left margin that centres the tab indicator within half the screen.
	 * inPage and outPage count pages from 1, and pageSize rows are asked for per page.
	 */
	private int indicatorOffset, inPage = 1, outPage = 1, pageSize = 10;
	/**
	 * Tag for the clear request sent through the confirm dialog; onDestroy cancels it along with
	 * the two list tags.
	 */
	private String clearRequestTag = keyPrefix + "clear";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before the first requests so that setLoading shows title progress until both lists
		// have answered.
		loading = true;

		setContentView(R.layout.activity_fluxdetailed);
		checkPageSafety();
		initLists();
		requestInList();
		requestOutList();
	}

	private void checkPageSafety()
	{
		titleBar = (TitleBar) findViewById(R.id.mytitlebar);
		// Starts in state 2, which the count callbacks and onPageSelected also use for an empty
		// list.
		titleBar.setRightButtonState(2);
		titleBar.setTitleBackGround(AppConfig.titleBackground);
		viewPager = (NoGestureViewPager) findViewById(R.id.activity_details_viewpager);
		switchView = findViewById(R.id.activity_details_switchview);
		radioGroup = (RadioGroup) findViewById(R.id.activity_details_radiogroup);

		titleBar.setleftClickListener(this);
		titleBar.setRightClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);

		// Worked example: on a 1080-pixel-wide screen at density 3, 100dp is 300px, so (540 - 300)
		// / 2 = 120px. That centres a 100dp indicator in the left half.
		indicatorOffset = (ScreenUtil.getScreenWidth() / 2 - DensityUtil.dip2px(100.0F)) / 2;
		// A zero-duration translation places the indicator under the first tab at startup.
		TranslateAnimation translateAnimation = AnimationFactory.getInstance().createTranslateAnimation(0.0F, 0 + indicatorOffset, 0.0F, 0.0F, 0L,
				0L, null, true, 0, 1);
		switchView.startAnimation(translateAnimation);

	}

	private void initLists()
	{
		ArrayList<View> viewList = new ArrayList<View>();
		View inView = LayoutInflater.from(this).inflate(R.layout.view_fluxcornin, null);
		View outView = LayoutInflater.from(this).inflate(R.layout.view_fluxcornout, null);
		viewList.add(inView);
		viewList.add(outView);
		// The order of viewList fixes the page index used everywhere else: 0 is the in list and 1
		// is the out list.
		viewPager.setAdapter(new ViewPagerAdapter(viewList));
		inPullView = (PullToRefreshView) inView.findViewById(R.id.view_fluxcornin_pullview);
		inListView = (XListView2) inView.findViewById(R.id.view_fluxcornin_listview);
		inFlowText = (TextView) inView.findViewById(R.id.view_fluxcornin_in);
		inEmptyText = (TextView) inView.findViewById(R.id.view_fluxcornin_empty);
		outPullView = (PullToRefreshView) outView.findViewById(R.id.view_fluxcornout_pullview);
		outListView = (XListView2) outView.findViewById(R.id.view_fluxcornout_listview);
		outFlowText = (TextView) outView.findViewById(R.id.view_fluxcornout_out);
		outEmptyText = (TextView) outView.findViewById(R.id.view_fluxcornout_empty);

		inListView.setHscrollMode(2);
		outListView.setHscrollMode(2);
		inListView.setRightLength(DensityUtil.dip2px(91.0F));
		outListView.setRightLength(DensityUtil.dip2px(91.0F));

		// Only the out list reacts to item taps; see onItemClick.
		outListView.setOnItemClickListener(this);
		outPullView.setOnHeaderRefreshListener(this);
		inPullView.setOnHeaderRefreshListener(this);
		outPullView.setOnFooterRefreshListener(this);
		inPullView.setOnFooterRefreshListener(this);
		inEmptyText.setOnClickListener(this);
		outEmptyText.setOnClickListener(this);

		inList = new ArrayList<BeanFluxcornInfo>();
		inAdapter = new InFluxAdapter(this, inList, sessionId, inListView);
		inListView.setAdapter(inAdapter);
		outList = new ArrayList<BeanFluxcornInfo>();
		outAdapter = new OutFluxAdapter(this, outList, sessionId, outListView);
		outListView.setAdapter(outAdapter);

		// The adapters report a count through these callbacks, which update the title's right
		// button.
		inAdapter.setCountCallback(new InCountCallback());
		outAdapter.setCountCallback(new OutCountCallback());
	}

	/**
	 * If the given page's adapter has no rows, shows the message on its empty text and resets that
	 * page counter to 1, so the next load starts from the first rows. A page that has rows just
	 * hides its hint.
	 */
	private void showEmptyHint(int currentItem, String message)
	{
		if (currentItem == 0)
		{
			if (inAdapter.getCount() <= 0)
			{
				inPage = 1;
				inEmptyText.setVisibility(View.VISIBLE);
				inEmptyText.setText(message);
			}
			else
				inEmptyText.setVisibility(View.GONE);
		}
		else
		{
			if (outAdapter.getCount() <= 0)
			{
				outPage = 1;
				outEmptyText.setVisibility(View.VISIBLE);
				outEmptyText.setText(message);
			}
			else
			{
				outEmptyText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Takes a count from the in adapter and acts only while page 0 is showing. It sets state 2 for
	 * a count of zero or less and state 4 otherwise, matching onPageSelected.
	 */
	private class InCountCallback implements ListLeftcountCallback
	{
		@Override
		public void onListLeftcountCallback(int count)
		{
			if (viewPager.getCurrentItem() == 0)
			{
				if (count <= 0)
				{
					titleBar.setRightButtonState(2);
				}
				else
				{
					titleBar.setRightButtonState(4);
				}
			}
		}

	}

	/**
	 * Works the same as InCountCallback, but for the out adapter and only while page 1 is showing.
	 */
	private class OutCountCallback implements ListLeftcountCallback
	{
		@Override
		public void onListLeftcountCallback(int count)
		{
			if (viewPager.getCurrentItem() == 1)
			{
				if (count <= 0)
				{
					titleBar.setRightButtonState(2);
				}
				else
				{
					titleBar.setRightButtonState(4);
				}
			}
		}

	}

	/**
	 * Page 1 asks for rows 1 to pageSize; later pages ask for the range after the rows the adapter
	 * already holds. For example, with 10 rows loaded and pageSize 10, the request covers rows 11
	 * to 20.
	 */
	private void requestInList()
	{
		if (inPage == 1)
			HttpRequestManager.getInstance().requestFluxCornInfo(sessionId, "1", 1, pageSize, inRequestTag, true, this);
		else
			HttpRequestManager.getInstance().requestFluxCornInfo(sessionId, "1", inAdapter.getList().size() + 1, inAdapter.getList().size() + pageSize,
					inRequestTag, true, this);
	}

	/**
	 * Uses the same range rule as requestInList, but with "0" to select the out records.
	 */
	private void requestOutList()
	{
		if (outPage == 1)
			HttpRequestManager.getInstance().requestFluxCornInfo(sessionId, "0", 1, pageSize, outRequestTag, true, this);
		else
			HttpRequestManager.getInstance().requestFluxCornInfo(sessionId, "0", outAdapter.getList().size() + 1,
					outAdapter.getList().size() + pageSize, outRequestTag, true, this);
	}

	/**
	 * Records whether the request with this tag has finished. Other tags change no flag but still
	 * run the check below.
	 */
	private void setLoading(String tag, boolean loaded)
	{
		if (inRequestTag.equals(tag))
		{
			inLoaded = loaded;
		}
		else if (outRequestTag.equals(tag))
		{
			outLoaded = loaded;
		}
		// Once both lists have answered, loading is cleared and the progress bar hidden for good.
		// Until then, any unfinished list shows progress at 70.
		if (inLoaded && outLoaded)
		{
			loading = false;
			titleBar.setProgressVisibale(false);
		}
		else
		{
			if (loading)
			{
				titleBar.setProgressVisibale(true);
				titleBar.setProgress(70);
			}
		}
	}

	/**
	 * Ends the matching pull animation: load-more for pages above 1, pull-down for page 1. With
	 * refresh false on a later page, the counter steps back so the failed page is asked for again;
	 * for example, a failed inPage 3 becomes 2. The adapter is then given the current page and
	 * size.
	 */
	private void finishRefresh(String tag, boolean refresh)
	{
		if (inRequestTag.equals(tag))
		{
			if (inPage > 1)
			{
				inPullView.stopLoadMore();
				if (!refresh)
					inPage--;
			}
			else
				inPullView.stopRefresh();
			inAdapter.setPage(inPage);
			inAdapter.setPageSize(pageSize);
		}
		else if (outRequestTag.equals(tag))
		{
			if (outPage > 1)
			{
				outPullView.stopLoadMore();
				if (!refresh)
					outPage--;
			}
			else
				outPullView.stopRefresh();
			outAdapter.setPage(outPage);
			outAdapter.setPageSize(pageSize);
		}
	}

	/**
	 * 清空数据确认对话框
	 */
	private void confirmClear()
	{
		// Builds the ids to delete from rows whose key is not 1. For example, ids 5 and 7 give
		// "5,7,", which is trimmed and split into {"5","7"}. If every row has key 1, ids stays
		// null.
		StringBuffer buffer = new StringBuffer();
		ArrayList<BeanFluxcornInfo> list;
		if (viewPager.getCurrentItem() == 0)
		{
			list = inAdapter.getList();
		}
		else
		{
			list = outAdapter.getList();
		}
		if (list != null && list.size() > 0)
		{
			for (BeanFluxcornInfo entity : list)
			{
				if (entity.getKey() != 1)
					buffer.append(entity.getId() + ",");
			}
			String[] ids = null;
			if (buffer.length() > 0)
			{
				ids = buffer.deleteCharAt(buffer.length() - 1).toString().split(",");
			}
			Bundle bundle = new Bundle();
			// incom tells the clear request which side it applies to, using the same "1"/"0"
			// values as the list requests.
			bundle.putString("incom", viewPager.getCurrentItem() == 0 ? "1" : "0");
			bundle.putStringArray("ids", ids);

			// The request goes out under clearRequestTag, and its answer is handled by the
			// clearRequestTag branch of onRequestSucceeded.
			DialogHelper.getInstance().showConfirmDialog(this, sessionId, clearRequestTag, this, "清空数据", "是否清空所有数据？", getString(R.string.ensure), getString(R.string.cancle),
					9, bundle, false);
		}
		else
		{
			ToastManager.getInstance().show("没有任何数据");
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
	{
		switch (radioGroup.getId())
		{
			case R.id.activity_details_radiogroup:
				switch (checkedId)
				{
					case R.id.activity_details_in:
						// Switches pages without smooth scrolling; onPageSelected then moves the
						// indicator.
						viewPager.setCurrentItem(0, false);
						break;
					case R.id.activity_details_out:
						viewPager.setCurrentItem(1, false);
						break;

					default:
						break;
				}
				break;

			default:
				break;
		}

	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// Fast repeat taps are ignored. Tapping an empty hint retries that list's current page
		// behind a loading dialog, which is dismissed when the request succeeds or fails.
		if (!ClickUtil.isFastClick())
		{
			switch (v.getId())
			{
				case R.id.view_fluxcornin_empty:
					requestInList();
					serviceHelper.showLoading("");
					break;
				case R.id.view_fluxcornout_empty:
					requestOutList();
					serviceHelper.showLoading("");
					break;
				case R.id.title_left_btn:
					finish();
					break;
				case R.id.title_right_btn:
					confirmClear();
					break;

			}
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// Returns false so that flings are not consumed here.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		super.onItemClick(parent, view, position, id);
		if (!ClickUtil.isFastClick())
		{
			switch (parent.getId())
			{
				case R.id.view_fluxcornout_listview:
					BeanFluxcornInfo entity = (BeanFluxcornInfo) outAdapter.getItem(position);
					int type = entity.getKey();
					// Only rows with key 1, 2 or 3 open ActivitySendAgain. The position is passed
					// along so that onActivityResult can write back to the same row.
					if (type == 1 || type == 2|| type == 3)
					{
						Intent intent = new Intent(this, ActivitySendAgain.class);
						intent.putExtra("sid", sessionId);
						intent.putExtra("position", position);
						intent.putExtra("gettype", type);
						intent.putExtra("flowvalue", entity.getFlowValue());
						intent.putExtra("corntype", entity.getType());
						intent.putExtra("flowShareVO", entity.getFlowShareVO());
						startActivityForResult(intent, 1);
					}
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		switch (view.getId())
		{
			case R.id.view_fluxcornin_pullview:
				// Pull-down always restarts from page 1, and the success branch clears the adapter
				// before adding rows.
				inPage = 1;
				requestInList();
				break;
			case R.id.view_fluxcornout_pullview:
				outPage = 1;
				requestOutList();
				break;

			default:
				break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		// Clicking the matching radio button keeps the tabs in step with the pager.
		radioGroup.getChildAt(position).performClick();
		TranslateAnimation translateAnimation = null;
		switch (position)
		{
			case 0:
				// Slides the indicator from the right half (offset plus half the screen width)
				// back to the left over 300 ms; case 1 does the reverse.
				translateAnimation = AnimationFactory.getInstance().createTranslateAnimation(0 + indicatorOffset + ScreenUtil.getScreenWidth() / 2, 0 + indicatorOffset, 0.0F, 0.0F, 300L, 0L, null,
						true, 0, 1);
				// The right button shows whether the newly selected list has rows, using the same
				// 2 and 4 states as the count callbacks.
				if (inAdapter.getCount() <= 0)
				{
					titleBar.setRightButtonState(2);
				}
				else
				{
					titleBar.setRightButtonState(4);
				}
				break;
			case 1:
				translateAnimation = AnimationFactory.getInstance().createTranslateAnimation(0 + indicatorOffset, 0 + indicatorOffset + ScreenUtil.getScreenWidth() / 2, 0.0F, 0.0F, 300L, 0L,
						null, true, 0, 1);
				if (outAdapter.getCount() <= 0)
				{
					titleBar.setRightButtonState(2);
				}
				else
				{
					titleBar.setRightButtonState(4);
				}
				break;

			default:
				break;
		}
		switchView.startAnimation(translateAnimation);

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		switch (view.getId())
		{
			case R.id.view_fluxcornin_pullview:
				// The counter is raised before the request is sent; if the load fails,
				// finishRefresh lowers it again.
				inPage++;
				requestInList();
				break;
			case R.id.view_fluxcornout_pullview:
				outPage++;
				requestOutList();
				break;

			default:
				break;
		}
	}

	@Override
	public void onRequestFailed(String tag, int requestId, Exception exception)
	{
		super.onRequestFailed(tag, requestId, exception);
		serviceHelper.dismissLoading();
		// A failed request still counts as answered, so the initial progress can close.
		// finishRefresh with false steps a later page back.
		setLoading(tag, true);
		finishRefresh(tag, false);
		ToastManager.getInstance().show(exception.getMessage(), R.drawable.icon_error);
		if (inRequestTag.equals(tag))
		{
			// The error message is shown with a tap-to-refresh line, but only when that list has
			// no rows.
			showEmptyHint(0, exception.getMessage() + "\n点击刷新");
		}
		else if (outRequestTag.equals(tag))
		{
			showEmptyHint(1, exception.getMessage() + "\n点击刷新");
		}
	}

	@Override
	public void onRequestStart(String tag)
	{
		super.onRequestStart(tag);
		// Marks the tag as pending. Clear requests also get a loading dialog.
		setLoading(tag, false);
		if (clearRequestTag.equals(tag))
		{
			serviceHelper.showLoading(tag);
		}
	}

	@Override
	public void onRequestEnd(String tag)
	{
		super.onRequestEnd(tag);
		// Marks the tag as answered and ends the pull animation through finishRefresh with refresh
		// false.
		setLoading(tag, true);
		finishRefresh(tag, false);
	}

	@Override
	public void onRequestSucceeded(String tag, String result)
	{
		super.onRequestSucceeded(tag, result);
		// 加载到任一数据时，手动设置加载状态为加载完毕
		setLoading(tag, true);
		// Codes 342 and 343 go to the login callback and stop handling here; if no callback is
		// set, the response is handled normally.
		JSONObject json = JSONObject.parseObject(result);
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
		// 关闭加载中状态
		serviceHelper.dismissLoading();

		// 网络数据加载返回
		if (inRequestTag.equals(tag))
		{

			EntityFluxCornInfo entity = EntityFluxCornInfo.paramsJson(result);
			if (entity != null)
			{
				// 判断请求结果是否成功
				if (entity.getCode() == 200)
				{
					// Passing true keeps the page counter, because this page loaded.
					finishRefresh(tag, true);
					// 操作界面
					inFlowText.setText(entity.getFlow() + getString(R.string.unit_ge));
					// Page 1 replaces the rows. A later page appends, and an empty later page only
					// shows a toast saying there is no more data.
					if (inPage == 1)
					{
						inAdapter.clear();
					}
					else
					{
						if (entity.getData() == null || entity.getData().size() == 0)
						{
							ToastManager.getInstance().show(getString(R.string.hasnomoredata));
						}
					}
					inAdapter.addData(entity.getData());
					showEmptyHint(0, getString(R.string.string_fluxpackage_nodata));
				}
				else
				{
					// A non-200 reply steps a later page back and shows a retry hint if the list
					// is empty; a reply that cannot be parsed does the same below.
					finishRefresh(tag, false);
					ToastManager.getInstance().show(entity.getInfo());
					showEmptyHint(0, getString(R.string.loadfalse_refreshonclick));
				}
			}
			else
			{
				finishRefresh(tag, false);
				ToastManager.getInstance().show(getString(R.string.loadingfasle));
				showEmptyHint(0, getString(R.string.loadfalse_refreshonclick));
			}
		}
		else if (outRequestTag.equals(tag))
		{

			EntityFluxCornInfo entity = EntityFluxCornInfo.paramsJson(result);
			if (entity != null)
			{
				// 判断请求结果是否成功
				if (entity.getCode() == 200)
				{
					// Passing true keeps outPage, because this page loaded.
					finishRefresh(tag, true);
					// 操作界面
					outFlowText.setText(entity.getFlow() + getString(R.string.unit_ge));
					// Uses the same replace-or-append rule as the in branch.
					if (outPage == 1)
					{
						outAdapter.clear();
					}
					else
					{
						if (entity.getData() == null || entity.getData().size() == 0)
						{
							ToastManager.getInstance().show(getString(R.string.hasnomoredata));
						}
					}
					outAdapter.addData(entity.getData());
					showEmptyHint(1, getString(R.string.string_fluxpackage_nodata));
				}
				else
				{
					finishRefresh(tag, false);
					ToastManager.getInstance().show(entity.getInfo());
					showEmptyHint(1, getString(R.string.loadfalse_refreshonclick));
				}
			}
			else
			{
				finishRefresh(tag, false);
				ToastManager.getInstance().show(getString(R.string.loadingfasle));
				showEmptyHint(1, getString(R.string.loadfalse_refreshonclick));
			}
		}
		else if (clearRequestTag.equals(tag))
		{
			// A code of 200 means the current side was cleared.
			json = JSONObject.parseObject(result);
			if (json.getIntValue("code") == 200)
			{
				if (viewPager.getCurrentItem() == 0)
				{
					// The in side is emptied completely.
					inAdapter.clear();
					ToastManager.getInstance().show("数据已经清空", R.drawable.icon_ensure_small_pressed);
				}
				else
				{
					// 未到期的红包数据会保留在列表中
					outAdapter.clearDeletable();
					// If rows remain after clearDeletable, the toast says that some data could not
					// be removed.
					if (outAdapter.getList().size()>0)
					{
						ToastManager.getInstance().show("其他数据已经清空\n未到期红包数据不能删除", R.drawable.icon_ensure_small_pressed);
					}
					else
					{
						ToastManager.getInstance().show("数据已经清空", R.drawable.icon_ensure_small_pressed);
					}
				}
				// Shows the cleared hint on the current page if it is now empty, which also resets
				// its page counter to 1.
				showEmptyHint(viewPager.getCurrentItem(), getString(R.string.string_fluxpackage_hasclear));
			}
			else ToastManager.getInstance().show(json.getString("info"));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
				case 1:
					// The position sent in onItemClick identifies which out row gets the returned
					// share info.
					int position = data.getExtras().getInt("position");
					BeanFlowShareVOInfo shareVOInfo = data.getExtras().getParcelable("flowShareVO");
					BeanFluxcornInfo entity = (BeanFluxcornInfo) outAdapter.getItem(position);
					entity.setFlowShareVO(shareVOInfo);
					outAdapter.notifyDataSetChanged();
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
		// Cancels every request this screen can start, by tag.
		RequestManager.getInstance().cancelRequest(inRequestTag);
		RequestManager.getInstance().cancelRequest(clearRequestTag);
		RequestManager.getInstance().cancelRequest(outRequestTag);
	}
}
