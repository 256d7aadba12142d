package com.garratia.hbmobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;

/**
 * Grid of share targets. namearray and imagearray are parallel arrays, so the same index gives a
 * name and its icon.
 */
public class AdapterSharedGridview extends BaseAdapter {

	/** The context. */
	private Context context;
	/** The namearray. */
	private String[] namearray;
	/** The imagearray. */
	private int[] imagearray;

	/**
	 * Instantiates a new adapter shared gridview.
	 *
	 * @param context the context
	 * @param namearray the namearray
	 * @param imagearray the imagearray
	 */
	public AdapterSharedGridview(Context context, String[] namearray,
			int[] imagearray) {
		this.context = context;
		this.namearray = namearray;
		this.imagearray = imagearray;
	}

	/**
	 * Gets the count.
	 *
	 * @return the count
	 */
	@Override
	public int getCount() {
		// The count comes from namearray alone, so imagearray must be at least as long or getView
		// throws ArrayIndexOutOfBoundsException.
		return namearray == null ? 0 : namearray.length;
	}

	/**
	 * Gets the item.
	 *
	 * @param position the position
	 * @return the item
	 */
	@Override
	public Object getItem(int position) {
		// The item for a position is its name string.
		return namearray[position];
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shared_grid, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.shareimage = (ImageView) convertView
					.findViewById(R.id.item_shared_grid_shareimage);
			viewHolder.sharename = (TextView) convertView
					.findViewById(R.id.item_shared_grid_sharename);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The same position indexes both arrays, so their order must match.
		viewHolder.shareimage.setImageResource(imagearray[position]);
		viewHolder.sharename.setText(namearray[position]);
		return convertView;
	}

	/**
	 * The Class ViewHolder.
	 */
	private static class ViewHolder {
		
		/** The shareimage. */
		private ImageView shareimage;
		
		/** The sharename. */
		private TextView sharename;
	}
}
