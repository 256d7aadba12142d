/*
 * List adapter for flow-coin income records. Each row shows a title picked from the record's type
 * string, its date, a +amount and a delete control. Tapping delete sends a delete request through
 * HttpClintClass with the session sid and the record's id. That row's MyHttpCallBack shows a
 * NetworkAnimDialog while the request runs, removes the row when the reply's code is 200, and
 * otherwise shows the reply's info text or the exception message in a toast. add, clear and
 * removeItem report the new row count to leftcountCallback when one is set.
 */
package com.garratia.hbmobile.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.bean.BeanFluxcornInfo;
import com.garratia.hbmobile.app.dialog.NetworkAnimDialog;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.xxs.sdk.myinterface.XHttpCallBack;
import com.xxs.sdk.util.LogUtil;
import com.xxs.sdk.view.XListView2;

import java.util.ArrayList;

public class AdapterFluxCornIn extends AdapterListBase {
	private static String LOG_TAG = AdapterFluxCornIn.class.getName();
	private Context context;
	/**
	 * Held by reference, not copied, so add, clear and removeItem also change the caller's list.
	 */
	private ArrayList<BeanFluxcornInfo> array;
	/**
	 * Paging state stored for callers; nothing in this adapter reads it.
	 */
	private int pageSize, pageNumber;
	private NetworkAnimDialog netanimdialog;
	/**
	 * Session id sent with every delete request.
	 */
	private String sid;
	/**
	 * The list this adapter feeds, used here only for scrollBack.
	 */
	private XListView2 listView;

	public AdapterFluxCornIn(Context context,
			ArrayList<BeanFluxcornInfo> array, String sid, XListView2 listView) {
		this.context = context;
		this.array = array;
		this.sid = sid;
		this.listView = listView;
		// Casts the context to Activity, so passing a non-Activity context throws
		// ClassCastException.
		netanimdialog = new NetworkAnimDialog((Activity) context);
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public ArrayList<BeanFluxcornInfo> getArray() {
		return array;
	}

	public void setArray(ArrayList<BeanFluxcornInfo> array) {
		this.array = array;
		// Replaces the list but, unlike add and clear, does not notify leftcountCallback.
		notifyDataSetChanged();
	}

	public void add(ArrayList<BeanFluxcornInfo> array) {
		// Appends in place to the current list, so this throws if the list is null. The callback
		// then gets the new total, e.g. 20 rows plus 10 gives 30.
		this.array.addAll(array);
		notifyDataSetChanged();
		if (leftcountCallback != null) {
			leftcountCallback.onListLeftcountCallback(getCount());
		}
	}

	public void clear() {
		this.array.clear();
		notifyDataSetChanged();
		if (leftcountCallback != null) {
			leftcountCallback.onListLeftcountCallback(getCount());
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem is never asked for a row.
		return array == null ? 0 : array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when a row above is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		// Rows are recycled: a view is inflated, and its children cached in a ViewHodler tag, only
		// when convertView is null.
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_view_fluxcornin, parent, false);
			hodler.title = (TextView) convertView
					.findViewById(R.id.item_view_fluxcornin_title);
			hodler.date = (TextView) convertView
					.findViewById(R.id.item_view_fluxcornin_date);
			hodler.cornin = (TextView) convertView
					.findViewById(R.id.item_view_fluxcornin_num);
			hodler.delete = (FrameLayout) convertView
					.findViewById(R.id.item_view_fluxcornin_delete);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		BeanFluxcornInfo bean = (BeanFluxcornInfo) getItem(position);

		// The type string picks the title resource, and the constant-first equals also handles a
		// null type. A type not listed here leaves the title untouched, so a recycled row keeps
		// the previous row's title.
		if ("DEFAULT".equals(bean.getType())) {
			hodler.title.setText(context
					.getString(R.string.string_fluxcorn_defult));
		} else if ("SINGIN".equals(bean.getType())) {
			hodler.title.setText(context
					.getString(R.string.string_fluxcorn_singin));
		} else if ("GRAB_0".equals(bean.getType())) {
			hodler.title.setText(context
					.getString(R.string.string_fluxcorn_grab0));
		} else if ("GRAB_1".equals(bean.getType())) {
			hodler.title.setText(context
					.getString(R.string.string_fluxcorn_grab1));
		} else if ("GRAB_2".equals(bean.getType())) {
			hodler.title.setText(context
					.getString(R.string.string_fluxcorn_grab2));
		} else if ("GRAB_3".equals(bean.getType())) {
			hodler.title.setText(context
					.getString(R.string.string_fluxcorn_grab3));
		} else if ("REDPACKAGE".equals(bean.getType())) {
			hodler.title.setText(context
					.getString(R.string.string_fluxcorn_redpackge));
		} else if ("GET".equals(bean.getType())) {
			hodler.title.setText(context
					.getString(R.string.string_fluxcorn_get));
		} else if ("SONICGET".equals(bean.getType())) {
			hodler.title.setText(context
					.getString(R.string.string_fluxcorn_sonicget));
		} else if ("VIDEO".equals(bean.getType())) {
			hodler.title.setText(context
					.getString(R.string.string_fluxcorn_video));
		} else if ("READ".equals(bean.getType())) {
			hodler.title.setText(context
					.getString(R.string.string_fluxcorn_read));
		} else if ("MUSIC".equals(bean.getType())) {
			hodler.title.setText(context
					.getString(R.string.string_fluxcorn_music));
		} else if ("GAME".equals(bean.getType())) {
			hodler.title.setText(context
					.getString(R.string.string_fluxcorn_game));
		} else if ("ANIMATION".equals(bean.getType())) {
			hodler.title.setText(context
					.getString(R.string.string_fluxcorn_animation));
		} else if ("APPLICATION".equals(bean.getType())) {
			hodler.title.setText(context
					.getString(R.string.string_fluxcorn_application));
		} else if ("BUY".equals(bean.getType())) {
			hodler.title.setText(context
					.getString(R.string.string_fluxcorn_buycorn));
		} else if ("BACK".equals(bean.getType())) {
			hodler.title.setText(context
					.getString(R.string.string_fluxcorn_back));
		} else if ("SERVICE".equals(bean.getType())) {
			hodler.title.setText(context
					.getString(R.string.string_fluxcorn_service));
		}

		hodler.date.setText(bean.getDate());
		// The amount is shown as "+", then the flow value, then the unit_ge text, e.g. a value of
		// 5 becomes +5 followed by the unit.
		hodler.cornin
				.setText("+" + bean.getFlowValue() + context.getString(R.string.unit_ge));
		// A new listener is bound on every getView, so a recycled delete button targets the row it
		// currently shows.
		hodler.delete.setOnClickListener(new MyOnclickListener(position));
		return convertView;
	}

	private static class ViewHodler {
		TextView title, date, cornin;
		FrameLayout delete;
	}

	/**
	 * Captures the row position at bind time; the request and its callback both use that index.
	 */
	private class MyOnclickListener implements View.OnClickListener {
		private int position;

		public MyOnclickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_view_fluxcornin_delete:
				// The record id is passed twice, and the last copy goes alongside the callback;
				// the literal "1" and true are passed as they stand.
				HttpClintClass.getMethod().getDeleteFluxcornMethod(sid, "1",
						array.get(position).getId(), true,
						new MyHttpCallBack(position),
						array.get(position).getId());
				break;
			}
		}
	}

	private class MyHttpCallBack implements XHttpCallBack {
		private int position;

		public MyHttpCallBack(int position) {
			this.position = position;
		}

		@Override
		public void preExecuteHttp(String methodname) {
			netanimdialog.showDialog(methodname);
		}

		@Override
		public void succedExecuteHttp(String methodname, String json) {
			netanimdialog.hidDialog();
			JSONObject object = JSONObject.parseObject(json);
			// Only code 200 counts as success. Any other code keeps the row and shows the server's
			// info text.
			if (object.getIntValue("code") == 200) {
				removeItem(position);
				// The toast text means "deleted successfully".
				ManagerToast.getMethod().showToastMethod("删除成功",
						R.drawable.icon_ensure_small_pressed);
			} else {
				scrollBack();
				ManagerToast.getMethod().showToastMethod(
						object.getString("info"), R.drawable.icon_error);
			}
		}

		@Override
		public void failExecuteHttp(String methodname, int code,
				Exception exception) {
			netanimdialog.hidDialog();
			// Network or parse failures scroll the list back, show the exception message and log
			// it.
			scrollBack();
			ManagerToast.getMethod().showToastMethod(exception.getMessage(),
					R.drawable.icon_error);
			LogUtil.e(LOG_TAG, exception);
		}

		@Override
		public void cancleExecuteHttp(String methodname) {
			// Cancellation only scrolls the list back.
			scrollBack();
		}
	}

	/**
	 * Public so callers can drop a row directly. scrollBack runs first, then the row is removed
	 * and the callback gets the new size, e.g. 5 rows become 4.
	 */
	public void removeItem(int position) {
		scrollBack();
		array.remove(position);
		notifyDataSetChanged();
		if (leftcountCallback != null) {
			leftcountCallback.onListLeftcountCallback(getCount());
		}
	}

	private void scrollBack() {
		listView.scrollBack();
	}
}
