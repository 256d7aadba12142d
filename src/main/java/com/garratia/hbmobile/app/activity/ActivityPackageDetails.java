/*
 * Shows the user's data-traffic usage and subscribed package usage on one screen, filled by two
 * HTTP queries that start in onCreate and start again on each pull-down refresh. Each query
 * carries an ID string, and the inherited callbacks preExecuteHttp, succedExecuteHttp,
 * failExecuteHttp and cancleExecuteHttp branch on that ID. Every callback also passes the ID to
 * setOverLoadMethod, which keeps a done flag per query. Once both flags are set, it hides the
 * loading dialog and ends the pull refresh. Traffic results become rows in fluxAnalysis according
 * to a package type code, then fluxAnalysis2 totals them for the float window and a broadcast;
 * package results go through packageAnalysis.
 */
package com.garratia.hbmobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.AdapterPackageDetails;
import com.garratia.hbmobile.app.bean.BeanFluxUseInfo;
import com.garratia.hbmobile.app.bean.BeanPackageDetailsInfo;
import com.garratia.hbmobile.app.bean.BeanPackageInfo;
import com.garratia.hbmobile.app.entity.EntityFluxUseInfo;
import com.garratia.hbmobile.app.entity.EntityPackageInfo;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerFloatWindow;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.NotAllowScrollListView;
import com.garratia.hbmobile.app.view.PullToRefreshView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.util.DateUtil;

import java.util.ArrayList;

/**
 * Acts as its own pull-view listener: a header refresh re-runs both queries, and a footer refresh
 * only closes its spinner.
 */
public class ActivityPackageDetails extends ActivityBase implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Used in the shown code only as the prefix of the two request IDs, which ties each ID to this
	 * class name.
	 */
	private static String LOG_TAG = ActivityPackageDetails.class.getName();

	/**
	 * ID of the traffic query. The callbacks match on this exact string, and onDestroy passes it
	 * to ThreadManage, so it must not change while the activity lives.
	 */
	private String QUER_GPRS = LOG_TAG + "quergprs";

	/**
	 * ID of the package query. It is used in the same way as QUER_GPRS and must differ from it, or
	 * the callbacks could not tell the results apart.
	 */
	private String QUER_PRIVATE = LOG_TAG + "querprivate";

	private TitleBar mTitllebar;

	/**
	 * Each list has its own backing array and adapter. The adapters keep the same ArrayList
	 * objects, so results are written by clearing and refilling those lists and then calling
	 * notifyDataSetChanged; they are never replaced.
	 */
	private NotAllowScrollListView listViewFlux, listViewPackage;
	private ArrayList<BeanPackageDetailsInfo> arrayFlux, arrayPackage;
	private AdapterPackageDetails adapterFlux, adapterPackage;
	/**
	 * Per-query done flags. Both start false; preExecuteHttp clears the flag for its query, and
	 * success, failure or cancel sets it.
	 */
	private boolean overflux, overpackage;
	private PullToRefreshView pullView;
	/**
	 * emptyFlux and emptyPackage show a message when their list has no rows. zhufu holds a label
	 * that is set only for the two-digit package types.
	 */
	private TextView emptyFlux, emptyPackage, zhufu;
	/**
	 * Stays true until both queries have finished once. While it is true, preExecuteHttp shows the
	 * loading dialog, so later refreshes show no dialog.
	 */
	private boolean isfirst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before any request starts so that the first preExecuteHttp calls see it.
		isfirst = true;

		setContentView(R.layout.activity_packagedetails);

		// The order matters: views must be found before adapters are attached to them, and both
		// must exist before the queries start, because the HTTP callbacks touch the lists,
		// adapters and pullView.
		findViewMethod();
		initViewMethod();
		intDataMethod();
	}

	private void findViewMethod() {

		mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);

		listViewFlux = (NotAllowScrollListView) findViewById(R.id.activity_packagedetails_fluxabout);
		listViewPackage = (NotAllowScrollListView) findViewById(R.id.activity_packagedetails_fluxpackage);
		pullView = (PullToRefreshView) findViewById(R.id.activity_packagedetails_pullview);
		emptyFlux = (TextView) findViewById(R.id.activity_packagedetails_fluxabout_empty);
		emptyPackage = (TextView) findViewById(R.id.activity_packagedetails_fluxpackage_empty);
		zhufu = (TextView) findViewById(R.id.activity_packagedetails_fluxabout_zhufu);

		pullView.setOnHeaderRefreshListener(this);
		pullView.setOnFooterRefreshListener(this);

		// Routes title bar clicks to onClick, where the left button closes the screen.
		mTitllebar.setleftClickListener(this);

		pullView.setEnabled(false);
		pullView.setEnablePullLoadMoreDataStatus(false);
	}

	private void initViewMethod() {

		// The lists are created once here and shared with the adapters below.
		arrayFlux = new ArrayList<BeanPackageDetailsInfo>();
		arrayPackage = new ArrayList<BeanPackageDetailsInfo>();

		adapterFlux = new AdapterPackageDetails(mContext, arrayFlux);
		adapterPackage = new AdapterPackageDetails(mContext, arrayPackage);

		listViewFlux.setAdapter(adapterFlux);
		listViewPackage.setAdapter(adapterPackage);
	}

	private void intDataMethod() {

		// Both queries start back to back, and their results may arrive in either order;
		// setOverLoadMethod copes with this.
		HttpClintClass.getMethod().getQryGprsMethod(sid, QUER_GPRS, true, this);
		// The month argument is built from DateUtil's year and month values.
		HttpClintClass.getMethod().getQryPrivateMethod(sid, DateUtil.getYear() + DateUtil.getMounth(), QUER_PRIVATE, true, this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Only the title bar's left button is handled. Other clicks are left to the base class
		// through super.onClick.
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Records whether the query with this ID is running (false) or finished (true); an unknown ID
	 * changes no flag. Once both flags are true, the dialog is hidden, the header refresh is ended
	 * and isfirst is cleared. Example: at first load both flags are false; the traffic result sets
	 * overflux to true and nothing else happens; the package result then sets overpackage to true,
	 * and the dialog closes.
	 */
	private void setOverLoadMethod(String threadID, boolean isOver) {
		if (QUER_GPRS.equals(threadID)) {
			overflux = isOver;
		}
		if (QUER_PRIVATE.equals(threadID)) {
			overpackage = isOver;
		}

		if (overflux && overpackage) {
			netdialog.hidDialog();
			pullView.onHeaderRefreshComplete();
			isfirst = false;
		}
	}

	@Override
	public void preExecuteHttp(String threadId) {
		super.preExecuteHttp(threadId);

		// The dialog is shown only during the first load.
		if (isfirst) {
			netdialog.showDialog(threadId);
		}
		// Marks this query as running, so a completion of the other query alone cannot close the
		// loading state for it.
		setOverLoadMethod(threadId, false);
	}

	@Override
	public void succedExecuteHttp(String threadId, String result) {
		super.succedExecuteHttp(threadId, result);

		// The query is marked done before the result is parsed. The dialog and refresh state are
		// therefore updated even when the reply carries an error code or cannot be parsed.
		setOverLoadMethod(threadId, true);

		if (QUER_GPRS.equals(threadId)) {
			// A null parse result and any code other than 200 get the same handling: the rows are
			// cleared and the refresh hint text is shown.
			EntityFluxUseInfo eInfo = EntityFluxUseInfo.paramsJson(result);
			if (eInfo != null) {
				// 200 is the only code taken as success. Only then are the rows rebuilt by
				// fluxAnalysis.
				if (eInfo.getCode() == 200) {
					fluxAnalysis(eInfo);
				} else {
					arrayFlux.clear();
					adapterFlux.notifyDataSetChanged();

					emptyFlux.setVisibility(View.VISIBLE);
					emptyFlux.setText(getString(R.string.searchfalse_pushtorefresh));
				}
			} else {
				arrayFlux.clear();
				adapterFlux.notifyDataSetChanged();

				emptyFlux.setVisibility(View.VISIBLE);
				emptyFlux.setText(getString(R.string.searchfalse_pushtorefresh));
			}
		} else if (QUER_PRIVATE.equals(threadId)) {
			// Same rule as the traffic branch: only a parsed reply with code 200 reaches
			// packageAnalysis, and anything else empties the list and shows the refresh hint.
			EntityPackageInfo eInfo = EntityPackageInfo.paramsJson(result);
			if (eInfo != null) {
				if (eInfo.getCode() == 200) {
					packageAnalysis(eInfo);
				} else {
					arrayPackage.clear();
					adapterPackage.notifyDataSetChanged();

					emptyPackage.setVisibility(View.VISIBLE);
					emptyPackage.setText(getString(R.string.searchfalse_pushtorefresh));
				}
			} else {
				arrayPackage.clear();
				adapterPackage.notifyDataSetChanged();

				emptyPackage.setVisibility(View.VISIBLE);
				emptyPackage.setText(getString(R.string.searchfalse_pushtorefresh));
			}
		}
	}

	@Override
	public void cancleExecuteHttp(String threadId) {
		super.cancleExecuteHttp(threadId);

		// A cancelled query counts as finished, so the dialog does not wait for it forever. The
		// lists keep whatever they showed before.
		setOverLoadMethod(threadId, true);
	}

	@Override
	public void failExecuteHttp(String threadId, int code, Exception e) {
		super.failExecuteHttp(threadId, code, e);

		// A failure also counts as finished. The affected list is then emptied and the exception
		// message is shown with a pull-to-refresh suffix. A null message is concatenated as the
		// text "null".
		setOverLoadMethod(threadId, true);

		if (QUER_GPRS.equals(threadId)) {
			arrayFlux.clear();
			adapterFlux.notifyDataSetChanged();

			emptyFlux.setVisibility(View.VISIBLE);
			emptyFlux.setText(e.getMessage() + "，下拉刷新");
		} else if (QUER_PRIVATE.equals(threadId)) {
			arrayPackage.clear();
			adapterPackage.notifyDataSetChanged();

			emptyPackage.setVisibility(View.VISIBLE);
			emptyPackage.setText(e.getMessage() + "，下拉刷新");
		}
	}

	/**
	 * true sets the "(主号)" label and false sets "(副号)". Types 21 to 24 pass true and types 11 to
	 * 14 pass false. The one-digit types never call this, so the label keeps its previous text.
	 */
	private void setZhufuMethod(boolean iszhu) {
		if (iszhu) {
			zhufu.setText("(主号)");
		} else {
			zhufu.setText("(副号)");
		}
	}

	/**
	 * Rebuilds arrayFlux from the traffic reply. Every row takes its total, used and remaining
	 * values from col1, col2 and col3 of one list entry, parsed with Double.valueOf, which throws
	 * NumberFormatException on non-numeric text. Each type reads a fixed number of entries, and
	 * get(i) throws if the list is shorter. An unknown type adds no rows and ends at the empty
	 * check below.
	 */
	private void fluxAnalysis(EntityFluxUseInfo eInfo) {

		arrayFlux.clear();

		// The package type code decides which usage rows are shown
		if (eInfo.getPacktype().equals("4")) {// 无GPRS套餐
			emptyFlux.setVisibility(View.VISIBLE);
			emptyFlux.setText("无GPRS套餐");
		} else if (eInfo.getPacktype().equals("1")) {
			// Type 1 reads one entry and shows a single country-wide row.
			BeanFluxUseInfo bean01 = eInfo.getList().get(0);
			BeanPackageDetailsInfo bInfo01 = new BeanPackageDetailsInfo();
			bInfo01.setTitle(getString(R.string.string_fluxabout_thismonth_contry));
			bInfo01.setSecondtitle(getString(R.string.string_fluxabout_thismonth_contry));
			bInfo01.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
			bInfo01.setTotle(Double.valueOf(bean01.getCol1()));
			bInfo01.setUsed(Double.valueOf(bean01.getCol2()));
			bInfo01.setLeft(Double.valueOf(bean01.getCol3()));
			arrayFlux.add(bInfo01);
		} else if (eInfo.getPacktype().equals("2")) {
			// Type 2 reads two entries: a province row from entry 0 and an out-of-province row
			// from entry 1.
			BeanFluxUseInfo bean01 = eInfo.getList().get(0);
			BeanPackageDetailsInfo bInfo01 = new BeanPackageDetailsInfo();
			bInfo01.setTitle(getString(R.string.string_fluxabout_thismonth_provice));
			bInfo01.setSecondtitle(getString(R.string.string_fluxabout_thismonth_provice));
			bInfo01.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
			bInfo01.setTotle(Double.valueOf(bean01.getCol1()));
			bInfo01.setUsed(Double.valueOf(bean01.getCol2()));
			bInfo01.setLeft(Double.valueOf(bean01.getCol3()));
			arrayFlux.add(bInfo01);

			BeanFluxUseInfo bean02 = eInfo.getList().get(1);
			BeanPackageDetailsInfo bInfo02 = new BeanPackageDetailsInfo();
			bInfo02.setTitle(getString(R.string.string_fluxabout_thismonth_outprovice));
			bInfo02.setSecondtitle(getString(R.string.string_fluxabout_thismonth_outprovice));
			bInfo02.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
			bInfo02.setTotle(Double.valueOf(bean02.getCol1()));
			bInfo02.setUsed(Double.valueOf(bean02.getCol2()));
			bInfo02.setLeft(Double.valueOf(bean02.getCol3()));
			arrayFlux.add(bInfo02);
		} else if (eInfo.getPacktype().equals("3")) {
			// Type 3 reads three entries, shown as province, out-of-province and country rows, in
			// that order.
			BeanFluxUseInfo bean01 = eInfo.getList().get(0);
			BeanPackageDetailsInfo bInfo01 = new BeanPackageDetailsInfo();
			bInfo01.setTitle(getString(R.string.string_fluxabout_thismonth_provice));
			bInfo01.setSecondtitle(getString(R.string.string_fluxabout_thismonth_provice));
			bInfo01.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
			bInfo01.setTotle(Double.valueOf(bean01.getCol1()));
			bInfo01.setUsed(Double.valueOf(bean01.getCol2()));
			bInfo01.setLeft(Double.valueOf(bean01.getCol3()));
			arrayFlux.add(bInfo01);

			BeanFluxUseInfo bean02 = eInfo.getList().get(1);
			BeanPackageDetailsInfo bInfo02 = new BeanPackageDetailsInfo();
			bInfo02.setTitle(getString(R.string.string_fluxabout_thismonth_outprovice));
			bInfo02.setSecondtitle(getString(R.string.string_fluxabout_thismonth_outprovice));
			bInfo02.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
			bInfo02.setTotle(Double.valueOf(bean02.getCol1()));
			bInfo02.setUsed(Double.valueOf(bean02.getCol2()));
			bInfo02.setLeft(Double.valueOf(bean02.getCol3()));
			arrayFlux.add(bInfo02);

			BeanFluxUseInfo bean03 = eInfo.getList().get(2);
			BeanPackageDetailsInfo bInfo03 = new BeanPackageDetailsInfo();
			bInfo03.setTitle(getString(R.string.string_fluxabout_thismonth_contry));
			bInfo03.setSecondtitle(getString(R.string.string_fluxabout_thismonth_contry));
			bInfo03.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
			bInfo03.setTotle(Double.valueOf(bean03.getCol1()));
			bInfo03.setUsed(Double.valueOf(bean03.getCol2()));
			bInfo03.setLeft(Double.valueOf(bean03.getCol3()));
			arrayFlux.add(bInfo03);
		} else if (eInfo.getPacktype().equals("11") || eInfo.getPacktype().equals("21")) {
			// For these types the first digit picks the label, 1 for "(副号)" and 2 for "(主号)". The
			// rows are a country row from entry 0 and a share row from entry 1.
			if (eInfo.getPacktype().equals("11")) {
				setZhufuMethod(false);
			} else {
				setZhufuMethod(true);
			}

			BeanFluxUseInfo bean01 = eInfo.getList().get(0);
			BeanPackageDetailsInfo bInfo01 = new BeanPackageDetailsInfo();
			bInfo01.setTitle(getString(R.string.string_fluxabout_thismonth_contry));
			bInfo01.setSecondtitle(getString(R.string.string_fluxabout_thismonth_contry));
			bInfo01.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
			bInfo01.setTotle(Double.valueOf(bean01.getCol1()));
			bInfo01.setUsed(Double.valueOf(bean01.getCol2()));
			bInfo01.setLeft(Double.valueOf(bean01.getCol3()));
			arrayFlux.add(bInfo01);

			BeanFluxUseInfo bean02 = eInfo.getList().get(1);
			BeanPackageDetailsInfo bInfo02 = new BeanPackageDetailsInfo();
			bInfo02.setTitle(getString(R.string.string_fluxabout_thismonth_share));
			bInfo02.setSecondtitle(getString(R.string.string_fluxabout_thismonth_share));
			bInfo02.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
			bInfo02.setTotle(Double.valueOf(bean02.getCol1()));
			bInfo02.setUsed(Double.valueOf(bean02.getCol2()));
			bInfo02.setLeft(Double.valueOf(bean02.getCol3()));
			arrayFlux.add(bInfo02);

		} else if (eInfo.getPacktype().equals("12") || eInfo.getPacktype().equals("22")) {
			if (eInfo.getPacktype().equals("12")) {
				setZhufuMethod(false);
			} else {
				setZhufuMethod(true);
			}

			// Types 12 and 22 read three entries. The first two become province and
			// out-of-province rows, and the third is handled by the sign of its remainder below.
			BeanFluxUseInfo bean01 = eInfo.getList().get(0);
			BeanPackageDetailsInfo bInfo01 = new BeanPackageDetailsInfo();
			bInfo01.setTitle(getString(R.string.string_fluxabout_thismonth_provice));
			bInfo01.setSecondtitle(getString(R.string.string_fluxabout_thismonth_provice));
			bInfo01.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
			bInfo01.setTotle(Double.valueOf(bean01.getCol1()));
			bInfo01.setUsed(Double.valueOf(bean01.getCol2()));
			bInfo01.setLeft(Double.valueOf(bean01.getCol3()));
			arrayFlux.add(bInfo01);

			BeanFluxUseInfo bean02 = eInfo.getList().get(1);
			BeanPackageDetailsInfo bInfo02 = new BeanPackageDetailsInfo();
			bInfo02.setTitle(getString(R.string.string_fluxabout_thismonth_outprovice));
			bInfo02.setSecondtitle(getString(R.string.string_fluxabout_thismonth_outprovice));
			bInfo02.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
			bInfo02.setTotle(Double.valueOf(bean02.getCol1()));
			bInfo02.setUsed(Double.valueOf(bean02.getCol2()));
			bInfo02.setLeft(Double.valueOf(bean02.getCol3()));
			arrayFlux.add(bInfo02);

			BeanFluxUseInfo bean03 = eInfo.getList().get(2);
			// With a remainder of zero or more, the third entry becomes an ordinary share row.
			// Otherwise it is split into a country row with total and used set to 0 and the
			// negative remainder, and a share row with the entry's total and used and a remainder
			// of 0. Example: col1 100, col2 130, col3 -30 gives a country row of 0/0/-30 and a
			// share row of 100/130/0.
			if (Double.valueOf(bean03.getCol3()) >= 0) {
				BeanPackageDetailsInfo bInfo04 = new BeanPackageDetailsInfo();
				bInfo04.setTitle(getString(R.string.string_fluxabout_thismonth_share));
				bInfo04.setSecondtitle(getString(R.string.string_fluxabout_thismonth_share));
				bInfo04.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
				bInfo04.setTotle(Double.valueOf(bean03.getCol1()));
				bInfo04.setUsed(Double.valueOf(bean03.getCol2()));
				bInfo04.setLeft(Double.valueOf(bean03.getCol3()));
				arrayFlux.add(bInfo04);
			} else {

				BeanPackageDetailsInfo bInfo03 = new BeanPackageDetailsInfo();
				bInfo03.setTitle(getString(R.string.string_fluxabout_thismonth_contry));
				bInfo03.setSecondtitle(getString(R.string.string_fluxabout_thismonth_contry));
				bInfo03.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
				bInfo03.setTotle(0.0);
				bInfo03.setUsed(0.0);
				bInfo03.setLeft(Double.valueOf(bean03.getCol3()));
				arrayFlux.add(bInfo03);

				BeanPackageDetailsInfo bInfo04 = new BeanPackageDetailsInfo();
				bInfo04.setTitle(getString(R.string.string_fluxabout_thismonth_share));
				bInfo04.setSecondtitle(getString(R.string.string_fluxabout_thismonth_share));
				bInfo04.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
				bInfo04.setTotle(Double.valueOf(bean03.getCol1()));
				bInfo04.setUsed(Double.valueOf(bean03.getCol2()));
				bInfo04.setLeft(0.0);
				arrayFlux.add(bInfo04);
			}
		} else if (eInfo.getPacktype().equals("13") || eInfo.getPacktype().equals("23")) {
			if (eInfo.getPacktype().equals("13")) {
				setZhufuMethod(false);
			} else {
				setZhufuMethod(true);
			}

			// Types 13 and 23 read four entries and map them one to one: province,
			// out-of-province, country, then share.
			BeanFluxUseInfo bean01 = eInfo.getList().get(0);
			BeanPackageDetailsInfo bInfo01 = new BeanPackageDetailsInfo();
			bInfo01.setTitle(getString(R.string.string_fluxabout_thismonth_provice));
			bInfo01.setSecondtitle(getString(R.string.string_fluxabout_thismonth_provice));
			bInfo01.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
			bInfo01.setTotle(Double.valueOf(bean01.getCol1()));
			bInfo01.setUsed(Double.valueOf(bean01.getCol2()));
			bInfo01.setLeft(Double.valueOf(bean01.getCol3()));
			arrayFlux.add(bInfo01);

			BeanFluxUseInfo bean02 = eInfo.getList().get(1);
			BeanPackageDetailsInfo bInfo02 = new BeanPackageDetailsInfo();
			bInfo02.setTitle(getString(R.string.string_fluxabout_thismonth_outprovice));
			bInfo02.setSecondtitle(getString(R.string.string_fluxabout_thismonth_outprovice));
			bInfo02.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
			bInfo02.setTotle(Double.valueOf(bean02.getCol1()));
			bInfo02.setUsed(Double.valueOf(bean02.getCol2()));
			bInfo02.setLeft(Double.valueOf(bean02.getCol3()));
			arrayFlux.add(bInfo02);

			BeanFluxUseInfo bean03 = eInfo.getList().get(2);
			BeanPackageDetailsInfo bInfo03 = new BeanPackageDetailsInfo();
			bInfo03.setTitle(getString(R.string.string_fluxabout_thismonth_contry));
			bInfo03.setSecondtitle(getString(R.string.string_fluxabout_thismonth_contry));
			bInfo03.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
			bInfo03.setTotle(Double.valueOf(bean03.getCol1()));
			bInfo03.setUsed(Double.valueOf(bean03.getCol2()));
			bInfo03.setLeft(Double.valueOf(bean03.getCol3()));
			arrayFlux.add(bInfo03);

			BeanFluxUseInfo bean04 = eInfo.getList().get(3);
			BeanPackageDetailsInfo bInfo04 = new BeanPackageDetailsInfo();
			bInfo04.setTitle(getString(R.string.string_fluxabout_thismonth_share));
			bInfo04.setSecondtitle(getString(R.string.string_fluxabout_thismonth_share));
			bInfo04.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
			bInfo04.setTotle(Double.valueOf(bean04.getCol1()));
			bInfo04.setUsed(Double.valueOf(bean04.getCol2()));
			bInfo04.setLeft(Double.valueOf(bean04.getCol3()));
			arrayFlux.add(bInfo04);
		} else if (eInfo.getPacktype().equals("14") || eInfo.getPacktype().equals("24")) {
			if (eInfo.getPacktype().equals("14")) {
				setZhufuMethod(false);
			} else {
				setZhufuMethod(true);
			}

			// Both entries are read up front, so the list must hold two entries even when only one
			// is shown.
			BeanFluxUseInfo bean02 = eInfo.getList().get(1);
			BeanFluxUseInfo bean01 = eInfo.getList().get(0);

			// For these types the branch is chosen by the remaining value of the first entry
			// (index 0), as in fluxAnalysis2. When it is not negative, the country row is all zeros
			// and the share row shows entry 1. Otherwise entry 0 is split into a country row
			// carrying its remainder and a share row with its total and used.
			if (Double.valueOf(bean01.getCol3()) >= 0) {

				BeanPackageDetailsInfo bInfo01 = new BeanPackageDetailsInfo();
				bInfo01.setTitle(getString(R.string.string_fluxabout_thismonth_contry));
				bInfo01.setSecondtitle(getString(R.string.string_fluxabout_thismonth_contry));
				bInfo01.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
				bInfo01.setTotle(0.0);
				bInfo01.setUsed(0.0);
				bInfo01.setLeft(0.0);
				arrayFlux.add(bInfo01);

				BeanPackageDetailsInfo bInfo02 = new BeanPackageDetailsInfo();
				bInfo02.setTitle(getString(R.string.string_fluxabout_thismonth_share));
				bInfo02.setSecondtitle(getString(R.string.string_fluxabout_thismonth_share));
				bInfo02.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
				bInfo02.setTotle(Double.valueOf(bean02.getCol1()));
				bInfo02.setUsed(Double.valueOf(bean02.getCol2()));
				bInfo02.setLeft(Double.valueOf(bean02.getCol3()));
				arrayFlux.add(bInfo02);
			} else {

				// Example: entry 0 with col1 50, col2 80 and col3 -20 gives a country row of
				// 0/0/-20 and a share row of 50/80/0; entry 1 is not shown.
				BeanPackageDetailsInfo bInfo01 = new BeanPackageDetailsInfo();
				bInfo01.setTitle(getString(R.string.string_fluxabout_thismonth_contry));
				bInfo01.setSecondtitle(getString(R.string.string_fluxabout_thismonth_contry));
				bInfo01.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
				bInfo01.setTotle(0.0);
				bInfo01.setUsed(0.0);
				bInfo01.setLeft(Double.valueOf(bean01.getCol3()));
				arrayFlux.add(bInfo01);

				BeanPackageDetailsInfo bInfo02 = new BeanPackageDetailsInfo();
				bInfo02.setTitle(getString(R.string.string_fluxabout_thismonth_share));
				bInfo02.setSecondtitle(getString(R.string.string_fluxabout_thismonth_share));
				bInfo02.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + getString(R.string.unit_m) + ")");
				bInfo02.setTotle(Double.valueOf(bean01.getCol1()));
				bInfo02.setUsed(Double.valueOf(bean01.getCol2()));
				bInfo02.setLeft(0.0);
				arrayFlux.add(bInfo02);
			}
		}

		// This check also covers type 4 and unknown types, which both leave the list empty and
		// show the same no-package text.
		if (arrayFlux.size() > 0) {
			emptyFlux.setVisibility(View.GONE);
		} else {
			emptyFlux.setVisibility(View.VISIBLE);
			emptyFlux.setText("无GPRS套餐");
		}
		adapterFlux.notifyDataSetChanged();

		// Runs after the rows are built and parses the same entries again to get the totals.
		fluxAnalysis2(eInfo);
	}

	/**
	 * Sums the total (col1) and remaining (col3) values of the entries that belong to the type;
	 * used values are ignored. Example: type 2 with entries of 500/300 and 100/60 gives totleflux
	 * 600 and nowflux 360. For types 12 and 22 a negative third remainder is added as it stands,
	 * which lowers nowflux. Type 4 and unknown types leave isopengprs false, so nothing is sent.
	 */
	private void fluxAnalysis2(EntityFluxUseInfo eInfo) {
		boolean isopengprs = false;
		double totleflux = 0;
		double nowflux = 0;
		if (eInfo.getPacktype().equals("1")) {
			isopengprs = true;
			totleflux = Double.valueOf(eInfo.getList().get(0).getCol1());
			nowflux = Double.valueOf(eInfo.getList().get(0).getCol3());
		} else if (eInfo.getPacktype().equals("2")) {
			isopengprs = true;
			totleflux = Double.valueOf(eInfo.getList().get(0).getCol1()) + Double.valueOf(eInfo.getList().get(1).getCol1());
			nowflux = Double.valueOf(eInfo.getList().get(0).getCol3()) + Double.valueOf(eInfo.getList().get(1).getCol3());
		} else if (eInfo.getPacktype().equals("3")) {
			isopengprs = true;
			totleflux = Double.valueOf(eInfo.getList().get(0).getCol1()) + Double.valueOf(eInfo.getList().get(1).getCol1())
					+ Double.valueOf(eInfo.getList().get(2).getCol1());
			nowflux = Double.valueOf(eInfo.getList().get(0).getCol3()) + Double.valueOf(eInfo.getList().get(2).getCol3()) + Double.valueOf(eInfo.getList().get(1).getCol3());

		} else if (eInfo.getPacktype().equals("4")) {// 无GPRS套餐
			isopengprs = false;
		} else if (eInfo.getPacktype().equals("11") || eInfo.getPacktype().equals("21")) {
			isopengprs = true;
			totleflux = Double.valueOf(eInfo.getList().get(0).getCol1()) + Double.valueOf(eInfo.getList().get(1).getCol1());
			nowflux = Double.valueOf(eInfo.getList().get(0).getCol3()) + Double.valueOf(eInfo.getList().get(1).getCol3());
		} else if (eInfo.getPacktype().equals("12") || eInfo.getPacktype().equals("22")) {
			isopengprs = true;
			totleflux = Double.valueOf(eInfo.getList().get(0).getCol1()) + Double.valueOf(eInfo.getList().get(1).getCol1()) + Double.valueOf(eInfo.getList().get(2).getCol1());
			nowflux = Double.valueOf(eInfo.getList().get(0).getCol3()) + Double.valueOf(eInfo.getList().get(2).getCol3()) + Double.valueOf(eInfo.getList().get(1).getCol3());
		} else if (eInfo.getPacktype().equals("13") || eInfo.getPacktype().equals("23")) {
			isopengprs = true;
			totleflux = Double.valueOf(eInfo.getList().get(0).getCol1()) + Double.valueOf(eInfo.getList().get(1).getCol1()) + Double.valueOf(eInfo.getList().get(2).getCol1())
					+ Double.valueOf(eInfo.getList().get(3).getCol1());
			nowflux = Double.valueOf(eInfo.getList().get(0).getCol3()) + Double.valueOf(eInfo.getList().get(1).getCol3()) + Double.valueOf(eInfo.getList().get(2).getCol3())
					+ Double.valueOf(eInfo.getList().get(3).getCol3());
		} else if (eInfo.getPacktype().equals("14") || eInfo.getPacktype().equals("24")) {
			isopengprs = true;
			// Tests the first entry (index 0), as the rows in fluxAnalysis do, and reports that
			// entry or the second.
			if (Double.valueOf(eInfo.getList().get(0).getCol3()) >= 0) {
				totleflux = Double.valueOf(eInfo.getList().get(1).getCol1());
				nowflux = Double.valueOf(eInfo.getList().get(1).getCol3());
			} else {
				totleflux = Double.valueOf(eInfo.getList().get(0).getCol1());
				nowflux = Double.valueOf(eInfo.getList().get(0).getCol3());
			}

		}

		// The float window and the broadcast receive the same pair of values. The broadcast uses
		// StaticClassContent.fluxchanged as its action and carries the values as double extras
		// under the keys "totleflux" and "nowflux".
		if (isopengprs) {
			ManagerFloatWindow.getMethod().setWaveflux(totleflux, nowflux);

			Intent intent = new Intent(StaticClassContent.fluxchanged);
			intent.putExtra("totleflux", totleflux);
			intent.putExtra("nowflux", nowflux);
			sendBroadcast(intent);
		}
	}

	/**
	 * Turns each package entry into one row. Title and second title come from col3 and col4, total
	 * from col5 and used from col6, and the remainder is derived as col5 minus col6, so "1000" and
	 * "250.5" give 749.5. The unit label puts col7 in parentheses. An empty list shows the
	 * no-package message.
	 */
	private void packageAnalysis(EntityPackageInfo eInfo) {
		arrayPackage.clear();
		for (BeanPackageInfo bean : eInfo.getList()) {
			BeanPackageDetailsInfo bInfo = new BeanPackageDetailsInfo();
			bInfo.setTitle(bean.getCol3());
			bInfo.setSecondtitle(bean.getCol4());
			bInfo.setTotle(Double.valueOf(bean.getCol5()));
			bInfo.setUsed(Double.valueOf(bean.getCol6()));
			bInfo.setLeft(Double.valueOf(bean.getCol5()) - Double.valueOf(bean.getCol6()));
			bInfo.setUnit(getString(R.string.string_fluxabout_thismonth_unit) + "(" + bean.getCol7() + ")");
			arrayPackage.add(bInfo);
		}
		adapterPackage.notifyDataSetChanged();

		if (arrayPackage.size() > 0) {
			emptyPackage.setVisibility(View.GONE);
		} else {
			emptyPackage.setVisibility(View.VISIBLE);
			emptyPackage.setText("没有开通任何套餐");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removes the requests by the same IDs that intDataMethod started them with.
		ThreadManage.getMethod().removeHttpThread(QUER_GPRS);
		ThreadManage.getMethod().removeHttpThread(QUER_PRIVATE);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Re-runs both queries. Once a first load has finished, isfirst is false and no dialog
		// appears; setOverLoadMethod ends the header refresh when both queries are done.
		intDataMethod();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// No more data is ever loaded at the footer, so the footer refresh is closed at once.
		pullView.onFooterRefreshComplete();
	}

}
