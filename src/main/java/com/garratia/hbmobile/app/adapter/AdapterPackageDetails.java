/*
 * Binds one usage row per package entry. Each row shows the total, the amount used (rounded up)
 * and the amount left (rounded down), a percent-used label and a progress bar capped at 100. It
 * also shows a shared label that is hidden when empty. A null list gives zero rows.
 */
package com.garratia.hbmobile.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.bean.BeanPackageDetailsInfo;

import java.util.ArrayList;

public class AdapterPackageDetails extends AdapterListBase {

	/** The context. */
	private Context mContext;
	
	/** The array. */
	private ArrayList<BeanPackageDetailsInfo> array;
	
	/**
	 * Instantiates a new adapter package details.
	 *
	 * @param context the context
	 * @param packageDetailsList the package details list
	 */
	public AdapterPackageDetails(Context context,
			ArrayList<BeanPackageDetailsInfo> packageDetailsList) {
		this.mContext = context;
		this.array = packageDetailsList;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// Because a null list counts as zero rows, getItem is never reached on a null list.
		return array == null ? 0 : array.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ViewHolder caches the child views on the row's tag, so recycled rows skip the lookups
		// below.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_packagedetails, parent, false);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.item_packagedetails_title);
			viewHolder.secondtitle = (TextView) convertView
					.findViewById(R.id.item_packagedetails_secondtitle);
			viewHolder.unit = (TextView) convertView
					.findViewById(R.id.item_packagedetails_unit);
			viewHolder.totle = (TextView) convertView
					.findViewById(R.id.item_packagedetails_totle);
			viewHolder.used = (TextView) convertView
					.findViewById(R.id.item_packagedetails_used);
			viewHolder.left = (TextView) convertView
					.findViewById(R.id.item_packagedetails_left);
			viewHolder.percent = (TextView) convertView
					.findViewById(R.id.item_packagedetails_percent);
			viewHolder.shared = (TextView) convertView
					.findViewById(R.id.item_packagedetails_share);
			viewHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.item_packagedetails_progress);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		BeanPackageDetailsInfo bInfo = (BeanPackageDetailsInfo) getItem(position);
		viewHolder.title.setText(bInfo.getTitle());
		viewHolder.secondtitle.setText(bInfo.getSecondtitle());
		viewHolder.unit.setText(bInfo.getUnit());
		// The long cast drops any fraction of the total, so 99.9 shows as 99.
		viewHolder.totle.setText((long) bInfo.getTotle() + "");
		// Rounding used up and left down means a fractional amount shows as used, not left. For
		// example, used 10.2 shows 11 and left 89.8 shows 89.
		viewHolder.used.setText((long) Math.ceil(bInfo.getUsed()) + "");
		viewHolder.left.setText((long) Math.floor(bInfo.getLeft()) + "");
		int percentvalue;
		// A zero total is treated as fully used, so the division below never divides by zero.
		if (bInfo.getTotle() == 0) {
			viewHolder.percent.setText("100%");
			percentvalue = 100;
		} else {
			// Divides used by one percent of the total and rounds up. For example, used 37.2 and
			// total 200: 200 / 100.0 = 2.0, then 37.2 / 2.0 = 18.6, which rounds up to 19%. Used
			// 250 of 200 gives 125, which is displayed as "100%".
			percentvalue = (int) Math.ceil(bInfo.getUsed()
					/ (bInfo.getTotle() / 100.0));
			viewHolder.percent.setText(percentvalue >= 100 ? "100%"
					: (percentvalue + "%"));
		}
		// Visibility is set in both branches because a recycled row may keep the state of its
		// previous item.
		if (TextUtils.isEmpty(bInfo.getShared())) {
			viewHolder.shared.setVisibility(View.GONE);
		} else {
			viewHolder.shared.setVisibility(View.VISIBLE);
		}
		viewHolder.shared.setText(bInfo.getShared());
		// percentvalue can exceed 100 when used is larger than the total, so the bar is clamped to
		// 100 here.
		viewHolder.progressBar.setProgress(percentvalue > 100 ? 100
				: percentvalue);
		return convertView;
	}

	/**
	 * The Class ViewHolder.
	 */
	private static class ViewHolder {
		
		/** The title. */
		TextView title;
		
		/** The secondtitle. */
		TextView secondtitle;
		
		/** The unit. */
		TextView unit;
		
		/** The totle. */
		TextView totle;
		
		/** The used. */
		TextView used;
		
		/** The left. */
		TextView left;
		
		/** The shared. */
		TextView shared;
		
		/** The percent. */
		TextView percent;
		
		/** The progress bar. */
		ProgressBar progressBar;
	}
}
