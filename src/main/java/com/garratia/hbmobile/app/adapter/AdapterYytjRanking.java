/*
 * Shows app-recommendation beans as list rows and starts downloads or installs when a row's
 * download area is tapped. getView reuses rows through a ViewHolder kept in the view tag, fills in
 * the texts, icon and progress, and picks the action label from the bean's integer type. The same
 * type drives MyOnclickListener: 0 and 3 go to ManagerAppDownload, and 2 opens an install screen
 * for an APK in the Download folder. Progress updates come back through notifyOneItemMethod, which
 * copies percent, type and package name into the bean with the same ID and redraws the list.
 * getArrayList hands out the live list, and every method that changes the list calls
 * notifyDataSetChanged.
 */
package com.garratia.hbmobile.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.bean.BeanYytjListInfo;
import com.garratia.hbmobile.app.manager.ManagerAppDownload;
import com.xxs.sdk.app.AppContext;
import com.xxs.sdk.util.FileUtil;
import com.xxs.sdk.util.ImageLoadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * @ClassName: AdapterYytjRanking
 * @Description: 应用推荐
 */
public class AdapterYytjRanking extends AdapterListBase {
	private Context mContext;
	/**
	 * Backing list for the rows. getCount treats null as an empty list, but the other methods call
	 * it directly, so it must be set before they are used.
	 */
	private ArrayList<BeanYytjListInfo> arrayList;
	private String sid;

	public AdapterYytjRanking(ArrayList<BeanYytjListInfo> arrayList,
							  Context mContext, String sid) {
		this.arrayList = arrayList;
		this.mContext = mContext;
		this.sid = sid;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return arrayList == null ? 0 : arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever items are added or removed in
		// front.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holder pattern: a new row is inflated and its child views looked up once, then stored in
		// the view tag so recycled rows skip findViewById.
		ViewHolder viewHolder = null;
		// 判断是否需要创建新的类对象
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 获取options视图
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_view_yytjranking, parent, false);
			// 获取应用名称标签
			viewHolder.appname = (TextView) convertView
					.findViewById(R.id.item_view_yytjranking_appname);
			viewHolder.appdesc = (TextView) convertView
					.findViewById(R.id.item_view_yytjranking_appdesc);
			viewHolder.fluxget = (TextView) convertView
					.findViewById(R.id.item_view_yytjranking_fluxget);
			// 获取下载按钮
			viewHolder.type = (TextView) convertView
					.findViewById(R.id.item_view_yytjranking_type);

			viewHolder.down = (FrameLayout) convertView
					.findViewById(R.id.item_view_yytjranking_down);
			viewHolder.appicon = (ImageView) convertView
					.findViewById(R.id.item_view_yytjranking_image);
			viewHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.item_view_yytjranking_progress);
			// 存入当前视图
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 获取当前位置的数据
		BeanYytjListInfo bean = (BeanYytjListInfo) getItem(position);
		viewHolder.appname.setText(bean.getAPPNAME());

		viewHolder.appdesc.setText(bean.getAPPDESC());
		// Reward label, for example RWFEE 5 gives "+5" followed by the fluxmoney string.
		viewHolder.fluxget.setText("+" + bean.getRWFEE() + mContext.getString(R.string.fluxmoney));

		// 已下载的应用显示为打开
		if("1".equals(bean.getDOWNLOAD())){
			bean.setType(4);
		}

		// Type to label: 0 download, 1 downloading with percent (37 gives the downloading text
		// plus "37%"), 2 install, 3 failed, 4 and 5 open, 6 waiting. Any other value leaves the
		// label a recycled row already showed.
		switch (bean.getType()) {
			case 0:
				viewHolder.type.setText(mContext.getString(R.string.download));
				break;
			case 1:
				viewHolder.type.setText(mContext.getString(R.string.downloading)+ bean.getPercent() + "%");
				break;
			case 2:
				viewHolder.type.setText(mContext.getString(R.string.install));
				break;
			case 3:
				viewHolder.type.setText(mContext.getString(R.string.failed));
				break;
			case 4:
				viewHolder.type.setText(mContext.getString(R.string.open));
				break;
			case 5:
				viewHolder.type.setText(mContext.getString(R.string.open));
				break;
			case 6:
				viewHolder.type.setText(mContext.getString(R.string.downloadwaite));
				break;
			default:
				break;
		}

		// ic_launcher is passed for all three fallback images of the loader.
		ImageLoadUtil.getMethod().loadImageMethod(viewHolder.appicon, bean.getAPPPICS(), R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher);
		// A fresh listener is bound on every draw so that a recycled row acts on the position it
		// now shows.
		viewHolder.down.setOnClickListener(new MyOnclickListener(position));
		viewHolder.progressBar.setProgress(bean.getPercent());
		return convertView;
	}

	// 获取当前列表所有数据
	public ArrayList<BeanYytjListInfo> getArrayList() {
		// Returns the live list, not a copy. Changes made through it show only after
		// notifyDataSetChanged.
		return arrayList;
	}

	// 保存数据
	public void setArrayList(ArrayList<BeanYytjListInfo> arrayList) {
		this.arrayList = arrayList;
		notifyDataSetChanged();
	}

	/**
	 * 通知列表刷新某一条（用于进度刷新）
	 *
	 * @Title: notifyOneItemMethod
	 * @param bInfo
	 * @return void
	 */
	public void notifyOneItemMethod(BeanYytjListInfo bInfo) {
		// Matches on ID, so the list beans need non-null IDs. Only the first match is updated.
		// With no match nothing changes, but the list is still redrawn.
		for (BeanYytjListInfo bean : arrayList) {
			if (bean.getID().equals(bInfo.getID())) {
				bean.setPercent(bInfo.getPercent());
				bean.setType(bInfo.getType());
				bean.setPackgename(bInfo.getPackgename());
				break;
			}
		}

		notifyDataSetChanged();
	}

	// 清空数据
	public void clearArray() {
		arrayList.clear();
		notifyDataSetChanged();
	}

	// 添加数据
	public void addArray(ArrayList<BeanYytjListInfo> array) {
		arrayList.addAll(array);
		notifyDataSetChanged();
	}

	// 删除数据
	public void removeArray(ArrayList<BeanYytjListInfo> array) {
		arrayList.removeAll(array);
		notifyDataSetChanged();
	}

	// 根据包名获取数据
	public BeanYytjListInfo getDownloadBean(String packageName) {
		// Linear search returning the first bean whose package name equals the argument, or null.
		// packageName must not be null, and beans with no package name never match.
		Iterator<BeanYytjListInfo> iterator = arrayList.iterator();
		while (iterator.hasNext()) {
			BeanYytjListInfo bean = iterator.next();
			if (packageName.equals(bean.getPackgename())) {
				return bean;
			}
		}

		return null;
	}

	public void removeDownloadBean(BeanYytjListInfo bean) {
		// Swaps the argument for the list element with the same ID, so the remove works even when
		// the caller holds a different instance. With no match, the given object itself is removed
		// if present.
		for (BeanYytjListInfo bInfo : arrayList) {
			if (bInfo.getID().equals(bean.getID())) {
				bean = bInfo;
				break;
			}
		}

		arrayList.remove(bean);
		notifyDataSetChanged();
	}

	/**
	 * Caches one row's child views so binding does not repeat view lookups.
	 */
	private static class ViewHolder {
		TextView appname;
		TextView appdesc;
		TextView fluxget;
		TextView type;
		FrameLayout down;
		ImageView appicon;
		ProgressBar progressBar;
	}

	private static String LOG_TAG = AdapterYytjRanking.class.getName();

	private class MyOnclickListener implements View.OnClickListener {
		private int position;

		public MyOnclickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// 进入应用下载
				case R.id.item_view_yytjranking_down:
					// The bean is read when the click happens, so the action follows its current
					// type rather than the type shown at bind time.
					BeanYytjListInfo bean = arrayList.get(position);
					switch (bean.getType()) {
					// Types 0 (not downloaded) and 3 (failed) both start or restart the download;
					// types 1, 4, 5 and 6 do nothing on click.
					case 0:

						ManagerAppDownload.getMethod().doDownLoadMethod(bean);

						break;
					case 2:

						// 生成文件
						String apkName = bean.getAPPNAME() + bean.getAPPVERSION() + ".apk";
						// If the name contains path separators, getName returns only the last part
						// and differs, for example "a/b1.0.apk" gives "b1.0.apk". No install
						// screen is then started.
						if (!apkName.equals(new File(apkName).getName())) {
							break;
						}
						File appflie = new File(FileUtil.creatRootLogFile("Download"), apkName);
						Intent i = new Intent(Intent.ACTION_VIEW);
						// NEW_TASK is required when an activity is started from a context that is
						// not an Activity.
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.setDataAndType(Uri.parse("file://"+ appflie.toString()),
								"application/vnd.android.package-archive");
						AppContext.mMainContext.startActivity(i);

						break;
					case 3:
						ManagerAppDownload.getMethod().doDownLoadMethod(bean);

						break;

					default:
						break;
					}
					break;
				default:
					break;
			}
		}
	}
}
