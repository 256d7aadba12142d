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
import com.garratia.hbmobile.app.bean.BeanMyBusinessInfo;
import com.garratia.hbmobile.app.dialog.NetworkAnimDialog;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.xxs.sdk.myinterface.XHttpCallBack;
import com.xxs.sdk.util.LogUtil;
import com.xxs.sdk.view.XListView2;

import java.util.ArrayList;

/**
 * Subscribed business list. Each row shows getCol10 as the date, getCol6 as the title and getCol26
 * as the price. Deleting first opens a two-button confirmation dialog, and no request is made from
 * this class directly.
 */
public class AdapterMyBusiness extends AdapterListBase {

	/** The log_tag. */
	private static String LOG_TAG = AdapterMyBusiness.class.getName();

	/** The context. */
	private Context mContext;

	/** The array list. */
	private ArrayList<BeanMyBusinessInfo> arrayList;
	/** The sid. */
	private String sid;

	/** The ListView . */
	private XListView2 listView;

	/** The netanimdialog. */
	private NetworkAnimDialog netanimdialog;

	/**
	 * Instantiates a new adapter my business.
	 *
	 * @param mainbusinessWholeList            the mainbusiness whole list
	 * @param context            the context
	 * @param sid the sid
	 * @param mListView the m list view
	 */
	public AdapterMyBusiness(
			ArrayList<BeanMyBusinessInfo> mainbusinessWholeList,
			Context context, String sid, XListView2 mListView) {
		this.arrayList = mainbusinessWholeList;
		this.mContext = context;
		this.listView = mListView;
		this.sid = sid;
		// context must be an Activity, or this cast throws ClassCastException.
		netanimdialog = new NetworkAnimDialog((Activity) mContext);
	}

	/**
	 * Gets the count.
	 *
	 * @return the count
	 */
	@Override
	public int getCount() {
		// A null list reports zero rows instead of throwing.
		return arrayList == null ? 0 : arrayList.size();
	}

	/**
	 * Gets the item.
	 *
	 * @param position the position
	 * @return the item
	 */
	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	/**
	 * Gets the item id.
	 *
	 * @param position the position
	 * @return the item id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Gets the view.
	 *
	 * @param position the position
	 * @param convertView the convert view
	 * @param parent the parent
	 * @return the view
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_activity_mybusiness, parent, false);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_activity_mybusiness_title);
			holder.date = (TextView) convertView
					.findViewById(R.id.item_activity_mybusiness_time);
			holder.price = (TextView) convertView
					.findViewById(R.id.item_activity_mybusiness_price);
			holder.delete = (FrameLayout) convertView
					.findViewById(R.id.item_activity_mybusiness_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BeanMyBusinessInfo bean = (BeanMyBusinessInfo) getItem(position);
		holder.date.setText(bean.getCol10());
		holder.title.setText(bean.getCol6());
		holder.price.setText(bean.getCol26());
		// A new listener is attached on every bind, because a recycled row must carry the position
		// it currently shows.
		holder.delete.setOnClickListener(new MyOnclickListener(position));
		return convertView;
	}

	/**
	 * Removes the item.
	 *
	 * @param position the position
	 */
	public void removeItem(int position) {
		// Only the adapter is notified here. This class has no count callback.
		scrollBack();
		arrayList.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * Scroll back.
	 */
	private void scrollBack() {
		listView.scrollBack();
	}

	/**
	 * 获取所有项数据
	 *
	 * @return ArrayList
	 */
	public ArrayList<BeanMyBusinessInfo> getArrayList() {
		return arrayList;
	}

	/**
	 * 设置所有项数据
	 *
	 * @param arrayList the array list
	 */
	public void setArrayList(ArrayList<BeanMyBusinessInfo> arrayList) {
		this.arrayList = arrayList;
	}

	/**
	 * The Class ViewHolder.
	 */
	private static class ViewHolder {
		
		/** The date. */
		TextView date;
		
		/** The title. */
		TextView title;
		
		/** The price. */
		TextView price;
		
		/** The delete. */
		FrameLayout delete;
	}

	/**
	 * The Class MyOnclickListener.
	 */
	private class MyOnclickListener implements View.OnClickListener {

		/** The position. */
		private int position;

		/**
		 * Instantiates a new my onclick listener.
		 *
		 * @param position the position
		 */
		public MyOnclickListener(int position) {
			this.position = position;
		}

		/**
		 * On click.
		 *
		 * @param v the v
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_activity_mybusiness_delete:
				// The dialog receives the sid, a tag made of LOG_TAG plus getCol25, and a callback
				// bound to this position. Its message is the orderout head string, then the row's
				// getCol6, then the end string.
				ManagerDialog.getMethod().showTwoButtonDialog(
						mContext,
						sid,
						LOG_TAG + arrayList.get(position).getCol25(),
						new MyHttpCallBack(position),
						mContext.getString(R.string.string_mybusiness_orderout_dgtitle),
						mContext.getString(R.string.string_mybusiness_orderout_dgcontenthead)
								+ arrayList.get(position).getCol6()
								+ mContext.getString(R.string.string_mybusiness_orderout_dgcontentend),
						mContext.getString(R.string.ensure), mContext.getString(R.string.cancle),3,
						arrayList.get(position),false);
				break;
			}
		}

	}

	/**
	 * The Class MyHttpCallBack.
	 */
	private class MyHttpCallBack implements XHttpCallBack {

		/** The position. */
		private int position;

		/**
		 * Instantiates a new my http call back.
		 *
		 * @param position the position
		 */
		public MyHttpCallBack(int position) {
			this.position = position;
		}

		/**
		 * Pre execute http.
		 *
		 * @param flag the flag
		 */
		@Override
		public void preExecuteHttp(String flag) {
			netanimdialog.showDialog(flag);
		}

		/**
		 * Succed execute http.
		 *
		 * @param flag the flag
		 * @param result the result
		 */
		@Override
		public void succedExecuteHttp(String flag, String result) {
			netanimdialog.hidDialog();
			JSONObject jb = JSONObject.parseObject(result);
			// Only code 200 removes the row and shows the success toast. Any other code, including
			// a missing one that getIntValue reads as 0, keeps the row and shows the failure
			// toast.
			if (jb.getIntValue("code") == 200) {
				removeItem(position);
				ManagerToast.getMethod().showToastMethod(
						"业务退订成功", R.drawable.icon_ensure_small_pressed);
			} else {

				scrollBack();
				ManagerToast.getMethod()
						.showToastMethod("业务退订失败", R.drawable.icon_error);
			}
		}

		/**
		 * Fail execute http.
		 *
		 * @param flag the flag
		 * @param statecode the statecode
		 * @param e the e
		 */
		@Override
		public void failExecuteHttp(String flag, int statecode, Exception e) {
			// On a transport failure the dialog is hidden, the row is scrolled back, and the
			// exception message is shown and logged.
			netanimdialog.hidDialog();
			scrollBack();
			ManagerToast.getMethod()
					.showToastMethod(e.getMessage(), R.drawable.icon_error);
			LogUtil.e(LOG_TAG, e);
		}

		/**
		 * Cancle execute http.
		 *
		 * @param flag the flag
		 */
		@Override
		public void cancleExecuteHttp(String flag) {
			// A cancel only scrolls the row back and leaves the list unchanged.
			scrollBack();
		}

	}
}
