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
import com.garratia.hbmobile.app.bean.BeanMessageInfo;
import com.garratia.hbmobile.app.dialog.NetworkAnimDialog;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.xxs.sdk.myinterface.XHttpCallBack;
import com.xxs.sdk.util.LogUtil;
import com.xxs.sdk.view.XListView2;

import java.util.ArrayList;

/**
 * Message list whose rows each carry a delete button. A row is removed only after the server
 * replies with code 200. Unread state "0" and every other state get different title colours.
 */
public class AdapterMessageCenter extends AdapterListBase {

	/** The log_tag. */
	private static String LOG_TAG = AdapterMessageCenter.class.getName();

	/** The context. */
	private Context mContext;

	/** The array list. */
	private ArrayList<BeanMessageInfo> arrayList;
	/** The sid. */
	private String sid;

	/** The ListView . */
	private XListView2 listView;

	/** The netanimdialog. */
	private NetworkAnimDialog netanimdialog;

	/**
	 * Instantiates a new adapter message center.
	 *
	 * @param mainbusinessWholeList            the mainbusiness whole list
	 * @param context            the context
	 * @param sid the sid
	 * @param mListView the m list view
	 */
	public AdapterMessageCenter(
			ArrayList<BeanMessageInfo> mainbusinessWholeList, Context context,
			String sid, XListView2 mListView) {
		this.arrayList = mainbusinessWholeList;
		this.mContext = context;
		this.listView = mListView;
		this.sid = sid;
		// context must be an Activity, or this cast throws ClassCastException.
		netanimdialog = new NetworkAnimDialog((Activity) mContext);
	}

	/**
	 * 清空所有项及剩余数据
	 *
	 */
	public void clear() {
		// Empties the caller's list in place, because the adapter keeps the reference it was
		// given. When the count callback is set, it then receives the new size, here 0.
		arrayList.clear();
		notifyDataSetChanged();
		if (leftcountCallback != null)
			leftcountCallback.onListLeftcountCallback(getCount());
	}

	/**
	 * 添加所有项及剩余数据
	 *
	 * @param array the array
	 */
	public void add(ArrayList<BeanMessageInfo> array) {
		// array must not be null, since addAll throws on null. The count callback, when set,
		// receives the size after the append.
		arrayList.addAll(array);
		notifyDataSetChanged();
		if (leftcountCallback != null)
			leftcountCallback.onListLeftcountCallback(getCount());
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
					R.layout.item_activity_messagecenter, parent, false);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_activity_messagecenter_title);
			holder.date = (TextView) convertView
					.findViewById(R.id.item_activity_messagecenter_time);
			holder.delete = (FrameLayout) convertView
					.findViewById(R.id.item_activity_messagecenter_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BeanMessageInfo bean = (BeanMessageInfo) getItem(position);
		holder.date.setText(bean.getADDTIME());
		holder.title.setText(bean.getPTITLE());
		// A new listener is attached on every bind, because a recycled row must carry the position
		// it currently shows, not the one it was inflated for.
		holder.delete.setOnClickListener(new MyOnclickListener(position));
		// Only "0" selects heise. Any other value, including null, selects qianhuise, because
		// "0".equals tolerates null.
		if ("0".equals(bean.getPSTATE())) {
			holder.title.setTextColor(mContext.getResources().getColor(
					R.color.heise));
		} else {
			holder.title.setTextColor(mContext.getResources().getColor(
					R.color.qianhuise));
		}
		return convertView;
	}

	/**
	 * Removes the item.
	 *
	 * @param position the position
	 */
	public void removeItem(int position) {
		// scrollBack runs on every outcome of a delete: on success through here, and on an error
		// reply, a failure or a cancel through the callback.
		scrollBack();
		arrayList.remove(position);
		notifyDataSetChanged();
		if (leftcountCallback != null)
			leftcountCallback.onListLeftcountCallback(getCount());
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
	public ArrayList<BeanMessageInfo> getArrayList() {
		return arrayList;
	}

	/**
	 * 设置所有项数据
	 *
	 * @param arrayList the array list
	 */
	public void setArrayList(ArrayList<BeanMessageInfo> arrayList) {
		this.arrayList = arrayList;
	}

	/**
	 * 设置状态
	 *
	 * @param position the position
	 * @param state the state
	 */
	public void setMessageState(int position, int state) {
		// The state is stored as its decimal text. For example, 0 becomes "0", which getView shows
		// in the heise colour.
		arrayList.get(position).setPSTATE(state + "");
		notifyDataSetChanged();
	}

	/**
	 * The Class ViewHolder.
	 */
	private static class ViewHolder {
		
		/** The date. */
		TextView date;
		
		/** The title. */
		TextView title;
		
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
			case R.id.item_activity_messagecenter_delete:
				// The callback is bound to the same position, so the reply acts on the row that
				// was tapped.
				HttpClintClass.getMethod().getLogDealMethod(sid,
						arrayList.get(position).getID(), "2",
						arrayList.get(position).getID(), true,
						new MyHttpCallBack(position));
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
			// result must be JSON, or parseObject throws. getIntValue reads a missing code as 0,
			// which falls into the failure branch.
			JSONObject jb = JSONObject.parseObject(result);
			if (jb.getIntValue("code") == 200) {
				removeItem(position);
			} else {

				// On a non-200 reply the row stays, and the server's "info" text is shown as an
				// error toast.
				scrollBack();
				ManagerToast.getMethod().showToastMethod(
						jb.getString("info"), R.drawable.icon_error);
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
			scrollBack();
		}

	}
}
