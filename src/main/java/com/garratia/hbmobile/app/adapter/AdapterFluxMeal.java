/*
 * Shows one page of flux packages in a grid, reading its slice of the full list through pagenum
 * and pagesize. A tapped cell opens a ManagerDialog confirmation that carries the bean and a
 * MyHttpCallBack. That callback shows the shared NetworkAnimDialog while the request runs, then
 * reports the result with a toast, or with a second dialog when a red packet can be claimed.
 * StaticClassContent.hasactive and the response's isFirstOpen field decide which message appears.
 */
package com.garratia.hbmobile.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.bean.BeanFluxMealInfo;
import com.garratia.hbmobile.app.dialog.NetworkAnimDialog;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.xxs.sdk.myinterface.XHttpCallBack;
import com.xxs.sdk.util.LogUtil;

import java.util.ArrayList;

/**
 * @订购流量包的流量额度适配器
 */
public class AdapterFluxMeal extends AdapterListBase {

	private static String LOG_TAG = AdapterFluxMeal.class.getName();

	private Context mContext;
	private ArrayList<BeanFluxMealInfo> arrayList;
	private NetworkAnimDialog netanimdialog;
	private String sid;
	/**
	 * pagenum counts from zero and is fixed at construction, so this adapter always shows rows
	 * from pagenum*pagesize onward.
	 */
	private int pagenum, pagesize;
	private boolean ispackage;

	public AdapterFluxMeal(Context mContext, ArrayList<BeanFluxMealInfo> arrayList, String sid, int pagenum,
			int pagesize, boolean ispackage) {
		this.arrayList = arrayList;
		this.mContext = mContext;
		this.sid = sid;
		this.pagenum = pagenum;
		this.ispackage = ispackage;
		this.pagesize = pagesize;
		netanimdialog = new NetworkAnimDialog((Activity) mContext);
	}

	@Override
	public int getCount() {
		// Returns the rows left after earlier pages, capped at pagesize: with 10 beans and
		// pagesize 6, page 0 has 6 rows and page 1 has 10-6=4.
		return arrayList == null ? 0
				: arrayList.size() - pagenum * pagesize > pagesize ? pagesize : arrayList.size() - pagenum * pagesize;
	}

	@Override
	public Object getItem(int position) {
		int start = pagenum * pagesize;
		// Maps a grid position into the full list: for example, position 2 on page 1 with pagesize
		// 6 reads index 8.
		return arrayList.get(position + start);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_view_fluxmeal_gridview, parent, false);
			viewHolder.flux = (TextView) convertView.findViewById(R.id.item_view_fluxmeal_gridview_flux);
			viewHolder.fee = (TextView) convertView.findViewById(R.id.item_view_fluxmeal_gridview_fee);
			viewHolder.lay = (LinearLayout) convertView.findViewById(R.id.item_view_fluxmeal_gridview_lay);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BeanFluxMealInfo bInfo = (BeanFluxMealInfo) getItem(position);
		// service is parsed as a long. At 1000 or more it shows whole G by long division (2048
		// shows 2 with unit_g); smaller values show as given with M. Non-numeric text throws
		// NumberFormatException.
		if (Long.valueOf(bInfo.getService()) >= 1000) {
			viewHolder.flux.setText(Long.valueOf(bInfo.getService()) / 1000 + mContext.getString(R.string.unit_g));
		} else {
			viewHolder.flux.setText(bInfo.getService() + mContext.getString(R.string.unit_m));
		}
		viewHolder.fee.setText(bInfo.getFee());
		viewHolder.lay.setOnClickListener(new MyOnclick(position));
		return convertView;
	}

	private static class ViewHolder {
		private TextView flux, fee;
		private LinearLayout lay;
	}

	/** 订购列表网络请求回调 **/
	private class MyHttpCallBack implements XHttpCallBack {
		private int position;
		private BeanFluxMealInfo bInfo;

		public MyHttpCallBack(int position) {
			this.position = position;
			// The bean is fetched when the callback is built, so the success dialog names the
			// package that was tapped.
			bInfo = (BeanFluxMealInfo) getItem(this.position);
		}

		@Override
		public void preExecuteHttp(String taskID) {
			netanimdialog.showDialog(taskID);
		}

		@Override
		public void succedExecuteHttp(String taskID, String content) {
			netanimdialog.hidDialog();
			JSONObject jsonObject = JSONObject.parseObject(content);
			if (jsonObject.getIntValue("code") == 200) {
				// With hasactive set, isFirstOpen 0 or 2 gives the plain success toast, 1 opens a
				// dialog offering the red packet, and any other value shows nothing.
				if (StaticClassContent.hasactive) {// 如果支持自定义红包
					if ("0".equals(jsonObject.getString("isFirstOpen"))) {// 降级为不支持
						ManagerToast.getMethod().showToastMethod(
								mContext.getString(R.string.string_fluxpackge_meal_succed2), R.drawable.icon_succed);
					} else if ("1".equals(jsonObject.getString("isFirstOpen"))) {// 该月还没领取自定义红包，并且支持领取
						ManagerDialog.getMethod().showTwoButtonDialog(mContext, sid, null, null,
								mContext.getString(R.string.string_fluxpackge_meal_succed),
								mContext.getString(R.string.string_fluxpackge_meal_gongxi) + bInfo.getBname() + "\n"
										+ mContext.getString(R.string.string_fluxpackge_meal_succed2)
										+ mContext.getString(R.string.onlyonechanceamonth),
								mContext.getString(R.string.getredpackate), mContext.getString(R.string.back), 5,
								null, false);
					} else if ("2".equals(jsonObject.getString("isFirstOpen"))) {// 该月还没领取自定义红包，并且不支持领取
						ManagerToast.getMethod().showToastMethod(
								mContext.getString(R.string.string_fluxpackge_meal_succed2), R.drawable.icon_succed);
					}
				} else {// 不支持自定义红包
					ManagerToast.getMethod().showToastMethod(mContext.getString(R.string.string_fluxpackge_meal_succed2),
							R.drawable.icon_succed);
				}
			} else {
				// Uses the server's retmsg when it is non-empty; otherwise it shows a fixed
				// failure text.
				if (!TextUtils.isEmpty(jsonObject.getString("retmsg"))) {
					ManagerToast.getMethod().showToastMethod(jsonObject.getString("retmsg"), R.drawable.icon_error);
				} else {
					ManagerToast.getMethod().showToastMethod("业务办理失败", R.drawable.icon_error);
				}
			}
		}

		@Override
		public void failExecuteHttp(String taskID, int error, Exception exception) {
			// The loading dialog is hidden before the exception message is shown and logged.
			netanimdialog.hidDialog();
			ManagerToast.getMethod().showToastMethod(exception.getMessage());
			LogUtil.e(LOG_TAG, exception);
		}

		@Override
		public void cancleExecuteHttp(String taskID) {
		}
	}

	private class MyOnclick implements View.OnClickListener {

		private int position;

		public MyOnclick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_view_fluxmeal_gridview_lay:
				BeanFluxMealInfo bInfo = (BeanFluxMealInfo) getItem(position);
				// The tag, built from LOG_TAG plus pid, goes to ManagerDialog together with the
				// callback; this adapter starts no request itself. When ispackage is true, the
				// addend text is inserted before the question mark.
				ManagerDialog.getMethod().showTwoButtonDialog(mContext, sid, LOG_TAG + bInfo.getPid(),
						new MyHttpCallBack(position),
						mContext.getString(R.string.string_fluxpackge_meal_addtitle),
						mContext.getString(R.string.string_fluxpackge_meal_addcontent) + bInfo.getBname()
								+ (ispackage ? mContext.getString(R.string.string_fluxpackge_meal_addend) : "") + "?",
						mContext.getString(R.string.ensure), mContext.getString(R.string.cancle), 4, bInfo, false);
				break;
			}
		}

	}
}
