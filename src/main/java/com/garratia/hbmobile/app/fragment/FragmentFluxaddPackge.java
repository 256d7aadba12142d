/*
 * Fetches the flux add-on packages once the view exists and lays them out as two paged grids, one
 * built from the oil list and one from the meal list. onViewCreated binds the views and page
 * listeners, then starts the request tagged GETFLUXPACKGEID with this fragment as its callback. On
 * a reply with code 200, succedExecuteHttp hands the parsed entity to setPageMethod. That method
 * splits the items by tcode, sizes each ViewPager, adds page-indicator radio buttons and builds
 * one GridView per page. Each pager's page-change listener clicks the matching radio button so the
 * dots follow swipes, and onDestroy removes the request thread under the same tag.
 */
package com.garratia.hbmobile.app.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.AdapterFluxMeal;
import com.garratia.hbmobile.app.adapter.AdapterPager;
import com.garratia.hbmobile.app.bean.BeanFluxMealDataInfo;
import com.garratia.hbmobile.app.bean.BeanFluxMealInfo;
import com.garratia.hbmobile.app.entity.EntityFluxMealInfo;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.util.TransformUtil;

import java.util.ArrayList;

/**
 * 流量附加包页面的 "加油包" 和 "流量包"
 */
public class FragmentFluxaddPackge extends FragmentBase {

	private static String LOG_TAG = FragmentFluxaddPackge.class.getName();
	/** http 请求线程id */
	private String GETFLUXPACKGEID = LOG_TAG + "getfluxpackge";
	/**
	 * Items per grid page; it sets the page counts and is passed, with each page index, to
	 * AdapterFluxMeal.
	 */
	private static final int pagesize = 9;

	/** 加油流量包ViewPager */
	private ViewPager viewPageroil;
	/** 流量包ViewPager */
	private ViewPager viewPagermeal;

	/** 加油包 "点" 点击 */
	private RadioGroup oilGroup;
	/** 流量包 "点" 点击 */
	private RadioGroup mealGroup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_fluxadd_packge, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views must be bound before the request starts, because setPageMethod writes into the
		// pagers and radio groups when the reply arrives.
		findViewMethod(view);
		initDataMethod();
	}

	private void findViewMethod(View view) {
		viewPageroil = (ViewPager) view.findViewById(R.id.fragment_fluxadd_viewpager_addoil);
		viewPagermeal = (ViewPager) view.findViewById(R.id.fragment_fluxadd_viewpager_addmeal);
		oilGroup = (RadioGroup) view.findViewById(R.id.fragment_fluxadd_viewpager_oilgroup);
		mealGroup = (RadioGroup) view.findViewById(R.id.fragment_fluxadd_viewpager_mealgroup);
		viewPageroil.setOnPageChangeListener(new MyOilpageChangeListener());
		viewPagermeal.setOnPageChangeListener(new MyMealpageChangeListener());
	}

	private void initDataMethod() {
		// The request runs asynchronously and reports back through succedExecuteHttp or
		// failExecuteHttp; sid is inherited from FragmentBase.
		HttpClintClass.getMethod().getFluxMealMethod(sid, GETFLUXPACKGEID, true, this);
	}

	/**
	 * Groups whose tcode matches neither constant are dropped, and several groups with the same
	 * tcode are concatenated in reply order into one list.
	 */
	private void setPageMethod(EntityFluxMealInfo eInfo) {
		ArrayList<BeanFluxMealDataInfo> data = eInfo.getData();
		ArrayList<BeanFluxMealInfo> oilarray = new ArrayList<BeanFluxMealInfo>();
		ArrayList<BeanFluxMealInfo> mealarray = new ArrayList<BeanFluxMealInfo>();
		for (BeanFluxMealDataInfo bInfo : data) {
			if (bInfo.getTcode().equals("CODE140929152158")) {
				for (BeanFluxMealInfo bInfo1 : bInfo.getYwDataList()) {
					oilarray.add(bInfo1);
				}
			} else if (bInfo.getTcode().equals("CODE140929152216")) {
				for (BeanFluxMealInfo bInfo1 : bInfo.getYwDataList()) {
					mealarray.add(bInfo1);
				}
			}
		}

		// 设置ViewPager高度
		if (oilarray.size() > 6) {
			// Height steps with item count: more than 6 items gives 230dp, 4 to 6 gives 155dp, and
			// 0 to 3 gives 80dp, so 5 items gets 155dp. The same thresholds are applied to the
			// meal pager below.
			viewPageroil.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TransformUtil.dip2px(230)));
		} else if (oilarray.size() > 3 && oilarray.size() <= 6) {
			viewPageroil.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TransformUtil.dip2px(155)));
		} else {
			viewPageroil.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TransformUtil.dip2px(80)));
		}
		if (mealarray.size() > 6) {
			viewPagermeal.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TransformUtil.dip2px(230)));
		} else if (mealarray.size() > 3 && mealarray.size() <= 6) {
			viewPagermeal.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TransformUtil.dip2px(155)));
		} else {
			viewPagermeal.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TransformUtil.dip2px(80)));
		}

		// 填充页
		int oilpages = (oilarray.size() / pagesize + ((oilarray.size() % pagesize) > 0 ? 1 : 0));
		// Ceiling division: 20 items gives 20/9 = 2, plus 1 for the remainder of 2, so 3 pages. An
		// empty list gives 0 pages and an adapter with no views.
		int mealpages = (mealarray.size() / pagesize + ((mealarray.size() % pagesize) > 0 ? 1 : 0));
		RadioButton radioButton;
		// Dots are added only when there is more than one page. Otherwise the group gets no
		// children and keeps its layout visibility.
		if (oilpages > 1) {
			for (int i = 0; i < oilpages; i++) {
				radioButton = (RadioButton) LayoutInflater.from(mActivity).inflate(R.layout.view_yydetailsviewpager_point, null);
				oilGroup.addView(radioButton);
			}
			oilGroup.setVisibility(View.VISIBLE);
			// Clicking the first dot checks it so the indicator starts on page 0. Buttons are
			// appended, so child 0 is this call's first button only if the group started empty.
			oilGroup.getChildAt(0).performClick();
		}

		if (mealpages > 1) {
			for (int i = 0; i < mealpages; i++) {
				radioButton = (RadioButton) LayoutInflater.from(mActivity).inflate(R.layout.view_yydetailsviewpager_point, null);
				mealGroup.addView(radioButton);
			}
			mealGroup.setVisibility(View.VISIBLE);
			mealGroup.getChildAt(0).performClick();
		}

		ArrayList<View> oilpagearray = new ArrayList<View>();
		ArrayList<View> mealpagearray = new ArrayList<View>();
		GridView gridView;
		AdapterFluxMeal gridAdapater;
		// Each page gets its own GridView whose adapter receives the whole list plus page index i
		// and pagesize. The last argument is false for oil pages and true for meal pages.
		for (int i = 0; i < oilpages; i++) {
			gridView = (GridView) LayoutInflater.from(mActivity).inflate(R.layout.view_fluxmeal_gridview, null);
			gridAdapater = new AdapterFluxMeal(mActivity, oilarray, sid, i, pagesize, false);
			gridView.setAdapter(gridAdapater);
			oilpagearray.add(gridView);
		}
		// Page views are added in index order, so pager position n lines up with dot n.
		viewPageroil.setAdapter(new AdapterPager(oilpagearray));

		for (int i = 0; i < mealpages; i++) {
			gridView = (GridView) LayoutInflater.from(mActivity).inflate(R.layout.view_fluxmeal_gridview, null);
			gridAdapater = new AdapterFluxMeal(mActivity, mealarray, sid, i, pagesize, true);
			gridView.setAdapter(gridAdapater);
			mealpagearray.add(gridView);
		}
		viewPagermeal.setAdapter(new AdapterPager(mealpagearray));
	}

	@Override
	public void preExecuteHttp(String tag) {
		super.preExecuteHttp(tag);
	}

	@Override
	public void succedExecuteHttp(String tag, String content) {
		super.succedExecuteHttp(tag, content);
		// A code of 200 fills the pagers, any other code shows the server's info text, and a null
		// parse result shows the generic load-failure string.
		if (GETFLUXPACKGEID.equals(tag)) {
			EntityFluxMealInfo eInfo = EntityFluxMealInfo.paramsJson(content);
			if (eInfo != null) {
				if (eInfo.getCode() == 200) {
					setPageMethod(eInfo);
				} else {
					ManagerToast.getMethod().showToastMethod(eInfo.getInfo(), R.drawable.icon_error);
				}
			} else {
				ManagerToast.getMethod().showToastMethod(mActivity.getString(R.string.loadingfasle), R.drawable.icon_error);
			}
		}
	}

	@Override
	public void cancleExecuteHttp(String tag) {
		super.cancleExecuteHttp(tag);
	}

	@Override
	public void failExecuteHttp(String tag, int code, Exception e) {
		super.failExecuteHttp(tag, code, e);
		// Shows the exception's message for a failed request regardless of its tag.
		ManagerToast.getMethod().showToastMethod(e.getMessage(), R.drawable.icon_error);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the request thread registered under this fragment's tag when the fragment is
		// destroyed.
		ThreadManage.getMethod().removeHttpThread(GETFLUXPACKGEID);
	}

	private class MyOilpageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int currentNum) {
			// Keeps the dots in step with swipes: selecting page n clicks radio button n, which
			// checks it within the group.
			oilGroup.getChildAt(currentNum).performClick();
		}
	}

	private class MyMealpageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int currentNum) {
			mealGroup.getChildAt(currentNum).performClick();
		}
	}
}
