/*
 * Shows two paged lists of records in a two-page pager: page 0 holds inflow records (type "1") and
 * page 1 holds outflow records (type "0"). A sliding indicator under a radio group marks the
 * current page. Each list is loaded through HttpClintClass under its own thread id, and the
 * preExecuteHttp, succedExecuteHttp, failExecuteHttp and cancleExecuteHttp callbacks route on that
 * id to update the page counters, adapters, empty views and title-bar progress. The title right
 * button deletes the removable records of the visible page after a confirm dialog. Outflow items
 * with key 1 open ActivitySendAgain, and its result updates that item.
 */
package com.garratia.hbmobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.AdapterFluxCornIn;
import com.garratia.hbmobile.app.adapter.AdapterFluxCornOut;
import com.garratia.hbmobile.app.adapter.AdapterPager;
import com.garratia.hbmobile.app.bean.BeanFlowShareVOInfo;
import com.garratia.hbmobile.app.bean.BeanFluxcornInfo;
import com.garratia.hbmobile.app.entity.EntityFluxCornInfo;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerAnimation;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.myinterface.ListLeftcountCallback;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.PullToRefreshView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.util.InfoUtil;
import com.xxs.sdk.util.TransformUtil;
import com.xxs.sdk.view.NoGestureViewPager;
import com.xxs.sdk.view.XListView2;

import java.util.ArrayList;

/**
 * Acts as the listener for the radio group, the pager, both pull views, the empty views, the title
 * buttons and the outflow list items; onClick and onItemClick call the base class first.
 */
public class ActivityFluxDetailed extends ActivityBase implements
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private View switchView;

	/**
	 * X position in pixels of the indicator under the first tab, computed in findViewMethod; the
	 * second tab's position is this value plus half the screen width.
	 */
	private int offset;

	private NoGestureViewPager viewPager;

	private RadioGroup radioGroup;

	private PullToRefreshView inPull;

	private XListView2 inlistview;

	private TextView incorn;
	private TextView inempty;

	private AdapterFluxCornIn adapterin;

	private ArrayList<BeanFluxcornInfo> arrayin;

	private PullToRefreshView outPull;

	private XListView2 outlistview;

	private TextView outcorn;

	private TextView outempty;

	private AdapterFluxCornOut adapterout;

	private ArrayList<BeanFluxcornInfo> arrayout;

	private TitleBar mTitllebar;

	/**
	 * True until both list requests have finished once; while true, setIsoverType shows the title
	 * progress bar.
	 */
	private boolean isfirst;

	private static String LOG_TAG = ActivityFluxDetailed.class.getName();

	/**
	 * The three thread ids differ only by suffix, so every HTTP callback can tell which request it
	 * belongs to; onDestroy removes threads by the same ids.
	 */
	private String GETFLUXCORNIN = LOG_TAG + "in";

	private String GETFLUXCORNOUT = LOG_TAG + "out";

	/**
	 * Page counters start at 1. A footer pull increments them, a header pull or an empty list
	 * resets them to 1, and a failed footer load decrements them.
	 */
	private int corninPagenumber = 1;

	private int cornoutPagenumber = 1;

	private int pageSize = 10;

	private String CLEARFLUXDETAILED = LOG_TAG + "clear";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isfirst = true;
		setContentView(R.layout.activity_fluxdetailed);
		// Views and adapters must exist before the two requests start, because the callbacks write
		// into them; both lists load at the same time.
		findViewMethod();
		initPageMethod();
		initCorninDataMethod();
		initCornoutDataMethod();

	}

	private void findViewMethod() {
		mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
		// State 2 is the one used whenever the visible list is empty, and state 4 is used when it
		// has items.
		mTitllebar.controlShow(2);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
		viewPager = (NoGestureViewPager) findViewById(R.id.activity_details_viewpager);
		switchView = findViewById(R.id.activity_details_switchview);
		radioGroup = (RadioGroup) findViewById(R.id.activity_details_radiogroup);

		mTitllebar.setleftClickListener(this);
		mTitllebar.setRightClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
		// Centers a 100dp indicator inside half the screen width; for example, a 1080px screen
		// with 100dp at 300px gives (540 - 300) / 2 = 120.
		offset = (InfoUtil.getScreenWidth() / 2 - TransformUtil.dip2px(100)) / 2;
		// Moves the indicator from 0 to offset so it starts under the first tab; onPageSelected
		// later moves it between offset and half the screen width plus offset.
		TranslateAnimation animation = ManagerAnimation.getMethod()
				.setTranslateAnimation(0, offset, 0, 0, 0, 0, null, true, 0,
						1);
		switchView.startAnimation(animation);
	}

	private void initPageMethod() {
		// The order of adds fixes the page indices: 0 is the inflow view and 1 is the outflow
		// view, which getCurrentItem checks rely on throughout.
		ArrayList<View> array = new ArrayList<View>();
		View inview = LayoutInflater.from(mContext).inflate(
				R.layout.view_fluxcornin, null);
		View outview = LayoutInflater.from(mContext).inflate(
				R.layout.view_fluxcornout, null);
		array.add(inview);
		array.add(outview);
		viewPager.setAdapter(new AdapterPager(array));
		inPull = (PullToRefreshView) inview
				.findViewById(R.id.view_fluxcornin_pullview);
		inlistview = (XListView2) inview
				.findViewById(R.id.view_fluxcornin_listview);
		incorn = (TextView) inview.findViewById(R.id.view_fluxcornin_in);
		inempty = (TextView) inview.findViewById(R.id.view_fluxcornin_empty);
		outPull = (PullToRefreshView) outview
				.findViewById(R.id.view_fluxcornout_pullview);
		outlistview = (XListView2) outview
				.findViewById(R.id.view_fluxcornout_listview);
		outcorn = (TextView) outview.findViewById(R.id.view_fluxcornout_out);
		outempty = (TextView) outview.findViewById(R.id.view_fluxcornout_empty);
		inlistview.setHscrollMode(2);
		outlistview.setHscrollMode(2);
		inlistview.setRightLength(TransformUtil.dip2px(91));
		outlistview.setRightLength(TransformUtil.dip2px(91));
		
		// Only the outflow list gets item clicks; onItemClick switches on this list's id.
		outlistview.setOnItemClickListener(this);
		outPull.setOnHeaderRefreshListener(this);
		inPull.setOnHeaderRefreshListener(this);
		outPull.setOnFooterRefreshListener(this);
		inPull.setOnFooterRefreshListener(this);
		inempty.setOnClickListener(this);
		outempty.setOnClickListener(this);
		arrayin = new ArrayList<BeanFluxcornInfo>();
		adapterin = new AdapterFluxCornIn(mContext, arrayin, sid, inlistview);
		inlistview.setAdapter(adapterin);
		arrayout = new ArrayList<BeanFluxcornInfo>();
		adapterout = new AdapterFluxCornOut(mContext, arrayout, sid, outlistview);
		outlistview.setAdapter(adapterout);
		// The adapters report their remaining counts through these callbacks, which update the
		// title bar for the page that is showing.
		adapterin.setLeftcountCallback(new CorninCallback());
		adapterout.setLeftcountCallback(new CornoutCallback());
	}

	/**
	 * 流入
	 */
	private void initCorninDataMethod() {
		// The first page asks for items 1 to pageSize. Later pages continue from the adapter's
		// current size, so with 10 items loaded the range is 11 to 20, even if an earlier page
		// came back short.
		if (corninPagenumber == 1) {
			HttpClintClass
					.getMethod()
					.getFlowStoreNumberMethod(sid, "1", 1, pageSize,
							GETFLUXCORNIN, true, this);
		} else {
			HttpClintClass
					.getMethod()
					.getFlowStoreNumberMethod(
							sid,
							"1",
							adapterin.getArray().size() + 1,
							adapterin.getArray().size() + pageSize,
							GETFLUXCORNIN, true, this);
		}

	}

	/**
	 * 流出
	 */
	private void initCornoutDataMethod() {
		// Same range logic as the inflow request, with type "0" and the outflow adapter.
		if (cornoutPagenumber == 1) {
			HttpClintClass
					.getMethod()
					.getFlowStoreNumberMethod(sid, "0", 1, pageSize,
							GETFLUXCORNOUT, true, this);
		} else {
			HttpClintClass
					.getMethod()
					.getFlowStoreNumberMethod(
							sid,
							"0",
							adapterout.getArray().size() + 1,
							adapterout.getArray().size() + pageSize,
							GETFLUXCORNOUT, true, this);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Tapping the empty text retries the load. setEmptyMethod has already reset the page
		// counter to 1 while the list is empty, so the retry fetches the first page.
		case R.id.view_fluxcornin_empty:// 流入
			initCorninDataMethod();
			netdialog.showDialog("");
			break;
		case R.id.view_fluxcornout_empty://流出
			initCornoutDataMethod();
			netdialog.showDialog("");
			break;
		case R.id.title_left_btn:
			finish();
			break;
		// The right title button starts clearing the page that is showing.
		case R.id.title_right_btn:
			clearDataMethod();
			break;
		default:
			break;
		}
	}

	/**
	 * 清空当前页数据
	 */
	private void clearDataMethod() {
		// Collects the ids of the visible page's records, skipping those with key 1, as a comma
		// list. The trailing comma is then cut and the list split; if every record has key 1, ids
		// stays null.
		StringBuffer isdbuffer = new StringBuffer();
		ArrayList<BeanFluxcornInfo> array = null;
		if (viewPager.getCurrentItem() == 0) {// 获取当前页面
			array = adapterin.getArray();// 获取流入的数据
		} else {
			array = adapterout.getArray();// 获取次日使用的数据
		}
		if ((array != null) && (array.size() > 0)) {
			for (BeanFluxcornInfo bean : array) {
				if (bean.getKey() != 1)// 去除那些不能删除的数据
				{
					isdbuffer.append(bean.getId() + ",");
				}
			}
			String[] ids = null;
			if (isdbuffer.length() > 0) {
				ids = isdbuffer.deleteCharAt(isdbuffer.length() - 1).toString()
						.split(",");
			}
			Bundle bundle = new Bundle();
			// The "incom" value uses the same "1"/"0" type codes as the list requests for the
			// current page.
			bundle.putString("incom",viewPager.getCurrentItem()==0?"1":"0");
			bundle.putStringArray("ids", ids);
			// CLEARFLUXDETAILED passed here is the thread id that preExecuteHttp and
			// succedExecuteHttp match for the delete response.
			ManagerDialog.getMethod().showTwoButtonDialog(mContext, sid,
					CLEARFLUXDETAILED, this, "清空数据", "是否清空所有数据？",
					getString(R.string.ensure), getString(R.string.cancle),
					9, bundle, false);
		} else {
			ManagerToast.getMethod().showToastMethod("没有任何数据");
		}
	}

	/**
	 * Returns false, so flings are not consumed here.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Clicking the matching radio button keeps the tab selection in step when the page
		// changes.
		radioGroup.getChildAt(position).performClick();
		Animation animation = null;
		switch (position) {
		case 0:
			// Slides the indicator from under the second tab back to offset over the value 300.
			animation = ManagerAnimation.getMethod()
					.setTranslateAnimation(
							InfoUtil.getScreenWidth() / 2 + offset, offset, 0,
							0, 300, 0, null, true, 0, 1);
			// The title state follows whether the newly shown list has items.
			if (adapterin.getCount() > 0) {
				mTitllebar.controlShow(4);
			} else {
				mTitllebar.controlShow(2);
			}
			break;
		case 1:
			animation = ManagerAnimation.getMethod()
					.setTranslateAnimation(
							offset,
							InfoUtil.getScreenWidth() / 2 + offset, 0, 0, 300,
							0, null, true, 0, 1);
			if (adapterout.getCount() > 0) {
				mTitllebar.controlShow(4);
			} else {
				mTitllebar.controlShow(2);
			}
			break;
		default:
			break;
		}
		// Only positions 0 and 1 exist, so animation is always set by one of the cases above
		// before use.
		switchView.startAnimation(animation);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getId()) {
		case R.id.activity_details_radiogroup:
			switch (checkedId) {
			case R.id.activity_details_in:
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

	/**
	 * Completion flags of the inflow and outflow requests; setIsoverType sets them false in
	 * preExecuteHttp and true on success, failure or cancel.
	 */
	private boolean isinover, isoutover;

	/**
	 * 设置网络加载状态progressbar
	 * @param threadId
	 * @param isover
	 */
	private void setIsoverType(String threadId, boolean isover) {
		// Other thread ids, such as the clear request, change neither flag. When both flags are
		// true the progress bar is hidden and isfirst turns false, so later reloads never show it
		// again. Otherwise it shows at 70 only during the first load.
		if (GETFLUXCORNIN.equals(threadId)) {
			isinover = isover;
		} else if (GETFLUXCORNOUT.equals(threadId)) {
			isoutover = isover;
		}
		if (isinover && isoutover) {
			isfirst = false;
			mTitllebar.setProgressVisibale(false);
		} else {
			if (isfirst) {
				mTitllebar.setProgressVisibale(true);
				mTitllebar.setProgress(70);
			}
		}

	}

	@Override
	public void preExecuteHttp(String threadId) {
		super.preExecuteHttp(threadId);
		setIsoverType(threadId, false);
		if (CLEARFLUXDETAILED.equals(threadId)) {
			// Only the delete request shows the blocking dialog here; list loads rely on the pull
			// views and the title progress bar.
			netdialog.showDialog(threadId);
		}
	}

	@Override
	public void succedExecuteHttp(String threadId, String result) {
		super.succedExecuteHttp(threadId, result);
		setIsoverType(threadId, true);
		netdialog.hidDialog();
		// On code 200 the total goes into the header text. On page 1 the adapter is cleared before
		// the new data is added, so a header refresh replaces the list; on later pages data is
		// appended, with a toast when nothing came back.
		if (GETFLUXCORNIN.equals(threadId)) {// 获取流入数量
			EntityFluxCornInfo eInfo = EntityFluxCornInfo.paramsJson(result);
			if (eInfo != null) {
				if (eInfo.getCode() == 200) {
					setRefreshType(threadId, true);
					incorn.setText(eInfo.getFlow() + getString(R.string.unit_ge));
					if (corninPagenumber == 1) {
						adapterin.clear();
					} else {
						if ((eInfo.getData() == null)
								|| (eInfo.getData().size() == 0)) {
							ManagerToast.getMethod().showToastMethod(
									getString(R.string.hasnomoredata));
						}
					}
					adapterin.add(eInfo.getData());
					// The empty text is shown only if the adapter ends up with no items, since
					// setEmptyMethod checks the count.
					setEmptyMethod(0, getString(R.string.string_fluxpackage_nodata));
				} else {
					// A non-200 code or an unparsable result counts as a failure, so
					// setRefreshType rolls the page counter back and the empty text invites a
					// retry.
					setRefreshType(threadId, false);
					ManagerToast.getMethod().showToastMethod(eInfo.getInfo());
					setEmptyMethod(0, getString(R.string.loadfalse_refreshonclick));
				}
			} else {
				setRefreshType(threadId, false);
				ManagerToast.getMethod().showToastMethod(
						getString(R.string.loadingfasle));
				setEmptyMethod(0, getString(R.string.loadfalse_refreshonclick));
			}

		} else if (GETFLUXCORNOUT.equals(threadId)) {// 获取流出数量
			EntityFluxCornInfo eInfo = EntityFluxCornInfo.paramsJson(result);
			if (eInfo != null) {
				if (eInfo.getCode() == 200) {
					setRefreshType(threadId, true);
					outcorn.setText(eInfo.getFlow()
							+ getString(R.string.unit_ge));
					if (cornoutPagenumber == 1) {
						adapterout.clear2();
					} else {
						if ((eInfo.getData() == null)
								|| (eInfo.getData().size() == 0)) {
							ManagerToast.getMethod().showToastMethod(
									getString(R.string.hasnomoredata));
						}

					}
					adapterout.add(eInfo.getData());
					setEmptyMethod(1, getString(R.string.string_fluxpackage_nodata));
				} else {
					setRefreshType(threadId, false);
					ManagerToast.getMethod().showToastMethod(eInfo.getInfo());
					setEmptyMethod(1, getString(R.string.loadfalse_refreshonclick));
				}
			} else {
				setRefreshType(threadId, false);
				ManagerToast.getMethod().showToastMethod(
						getString(R.string.loadingfasle));
				setEmptyMethod(1, getString(R.string.loadfalse_refreshonclick));
			}

		} else if (CLEARFLUXDETAILED.equals(threadId)) {
			// On success page 0 is cleared entirely. The outflow adapter may still hold items
			// after clear(), and the size check picks which toast to show.
			JSONObject jsonObject = JSONObject.parseObject(result);
			if (jsonObject.getIntValue("code") == 200) {
				if (viewPager.getCurrentItem() == 0) {
					adapterin.clear();
					ManagerToast.getMethod().showToastMethod("数据已经清空",
							R.drawable.icon_ensure_small_pressed);
				} else {
					adapterout.clear();
					if (adapterout.getArray().size() > 0) {
						ManagerToast.getMethod().showToastMethod(
								"其他数据已经清空\n未到期红包数据不能删除",
								R.drawable.icon_ensure_small_pressed);
					} else {
						ManagerToast.getMethod().showToastMethod("数据已经清空",
								R.drawable.icon_ensure_small_pressed);
					}

				}
				// Updates the empty text only for the page that was cleared.
				setEmptyMethod(viewPager.getCurrentItem(),
						getString(R.string.string_fluxpackage_hasclear));
			} else {
				ManagerToast.getMethod().showToastMethod(
						jsonObject.getString("info"));
			}
		}
	}

	/**
	 * Resets that page's counter to 1 whenever its list is empty, so the next load from the empty
	 * text starts at the first page.
	 */
	private void setEmptyMethod(int viewpage, String empty) {
		if (viewpage == 0) {
			if (adapterin.getCount() <= 0) {
				corninPagenumber = 1;
				inempty.setVisibility(View.VISIBLE);
				inempty.setText(empty);
			} else {
				inempty.setVisibility(View.GONE);
			}
		} else {
			if (adapterout.getCount() <= 0) {
				cornoutPagenumber = 1;
				outempty.setVisibility(View.VISIBLE);
				outempty.setText(empty);
			} else {
				outempty.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A counter above 1 means a footer load, so the footer spinner is stopped; otherwise the
	 * header spinner is. On failure the counter goes back one, for example a failed page 3 returns
	 * to 2, so the next footer pull asks for page 3 again.
	 */
	private void setRefreshType(String threadId, boolean issucced) {
		if (GETFLUXCORNIN.equals(threadId)) {
			if (corninPagenumber > 1) {
				inPull.onFooterRefreshComplete();
				if (!issucced) {
					corninPagenumber--;
				}
			} else {
				inPull.onHeaderRefreshComplete();
			}
			// The adapter is kept informed of the current page number and size after every load,
			// whether it succeeded or failed.
			adapterin.setPageNumber(corninPagenumber);
			adapterin.setPageSize(pageSize);
		} else if (GETFLUXCORNOUT.equals(threadId)) {
			if (cornoutPagenumber > 1) {
				outPull.onFooterRefreshComplete();
				if (!issucced) {
					cornoutPagenumber--;
				}
			} else {
				outPull.onHeaderRefreshComplete();
			}
			adapterout.setPageNumber(cornoutPagenumber);
			adapterout.setPageSize(pageSize);
		}
	}

	/**
	 * A cancelled request counts as finished but failed, so the progress bar can clear and the
	 * page counter rolls back.
	 */
	@Override
	public void cancleExecuteHttp(String threadId) {
		super.cancleExecuteHttp(threadId);
		setIsoverType(threadId, true);
		setRefreshType(threadId, false);
	}

	@Override
	public void failExecuteHttp(String threadId, int statuCode,
			Exception errorInfo) {
		super.failExecuteHttp(threadId, statuCode, errorInfo);
		netdialog.hidDialog();
		setIsoverType(threadId, true);
		setRefreshType(threadId, false);
		ManagerToast.getMethod().showToastMethod(errorInfo.getMessage(),
				R.drawable.icon_error);
		if (GETFLUXCORNIN.equals(threadId)) {
			// The error message plus a tap-to-refresh line is shown only if that list is empty.
			setEmptyMethod(0, errorInfo.getMessage() + "\n点击刷新");
		} else if (GETFLUXCORNOUT.equals(threadId)) {
			setEmptyMethod(1, errorInfo.getMessage() + "\n点击刷新");
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		switch (parent.getId()) {
		case R.id.view_fluxcornout_listview://跳转到好友转赠界面
			// Only records with key 1 open ActivitySendAgain. The list position is passed along
			// and comes back in the result, so onActivityResult can update the same item.
			if(((BeanFluxcornInfo)adapterout.getItem(position)).getKey()==1)
			{
				Intent intent = new Intent(this, ActivitySendAgain.class);
				intent.putExtra("sid", sid);
				intent.putExtra("position", position);
				intent.putExtra("flowShareVO", ((BeanFluxcornInfo)adapterout.getItem(position)).getFlowShareVO());
				startActivityForResult(intent, 1);
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		switch (view.getId()) {
		case R.id.view_fluxcornin_pullview:
			// The counter is raised before the request, but initCorninDataMethod takes its range
			// from the adapter size, so the counter mainly decides how the response is handled.
			corninPagenumber++;
			initCorninDataMethod();
			break;
		case R.id.view_fluxcornout_pullview:
			cornoutPagenumber++;
			initCornoutDataMethod();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		switch (view.getId()) {
		case R.id.view_fluxcornin_pullview:
			// Resetting to 1 makes succedExecuteHttp clear the adapter before adding the fresh
			// first page.
			corninPagenumber = 1;
			initCorninDataMethod();
			break;
		case R.id.view_fluxcornout_pullview:
			cornoutPagenumber = 1;
			initCornoutDataMethod();
			break;
		default:
			break;
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the call in onItemClick; the returned share object replaces the
		// one on the item at the returned position.
		if((resultCode==RESULT_OK)&&(requestCode==1))
		{
			int position = data.getExtras().getInt("position");
			BeanFlowShareVOInfo flowShareVO = data.getExtras().getParcelable("flowShareVO");
			((BeanFluxcornInfo)this.adapterout.getItem(position)).setFlowShareVO(flowShareVO);
			adapterout.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes all three request threads by id so no callback arrives after the activity is
		// destroyed.
		ThreadManage.getMethod().removeHttpThread(GETFLUXCORNIN);
		ThreadManage.getMethod().removeHttpThread(CLEARFLUXDETAILED);
		ThreadManage.getMethod().removeHttpThread(GETFLUXCORNOUT);
	}

	/**
	 * 更新流入剩余数量
	 */
	private class CorninCallback implements ListLeftcountCallback{

		@Override
		public void onListLeftcountCallback(int leftcount) {
			// Ignored unless the inflow page is showing, so a background list cannot change the
			// title buttons.
			if(viewPager.getCurrentItem()==0)
			{
				if (leftcount> 0) {
					mTitllebar.controlShow(4);
				} else {
					mTitllebar.controlShow(2);
				}
			}
		}
		
	}
	
	/**
	 * 更新次日使用剩余数量
	 */
	private class CornoutCallback implements ListLeftcountCallback{

		@Override
		public void onListLeftcountCallback(int leftcount) {
			// Ignored unless the outflow page is showing, mirroring CorninCallback.
			if(viewPager.getCurrentItem()==1)
			{
				if (leftcount > 0) {
					mTitllebar.controlShow(4);
				} else {
					mTitllebar.controlShow(2);
				}
			}
		}
		
	}
}
