/*
 * Shows a list of earning tasks, where each BeanFluxearnList gives a remaining/total count and a
 * type that picks the title text and icon. setLeftTimes, deleteLeftTimes and addLeftTimes change
 * the remaining count of the first bean with a given type in place and then refresh the list;
 * getLeftTimes reads that count back.
 */
package com.garratia.hbmobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.bean.BeanFluxearnList;

import java.util.ArrayList;

public class AdapterFluxEarn extends AdapterListBase {

	private Context mContext;
	private ArrayList<BeanFluxearnList> arrayList;

	public AdapterFluxEarn(Context mContext, ArrayList<BeanFluxearnList> arrayList) {
		this.arrayList = arrayList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return arrayList == null ? 0 : arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_activity_fluxearn, parent, false);
			viewHolder.title=(TextView)convertView.findViewById(R.id.item_activity_fluxearn_title);
			viewHolder.num=(TextView)convertView.findViewById(R.id.item_activity_fluxearn_num);
			viewHolder.image=(ImageView)convertView.findViewById(R.id.item_activity_fluxearn_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BeanFluxearnList bean=(BeanFluxearnList)getItem(position);
		// A positive remaining count shows as, for example, 3/5; zero or less shows 已完成 and greys
		// the title.
		if(bean.getLeavetimes()>0){
			viewHolder.num.setText(bean.getLeavetimes()+"/"+bean.getTotletimes());
		}else{
			viewHolder.num.setText("已完成");
		}
		if(bean.getLeavetimes()<=0){
			viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.huise));
		}else{
			viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.heise));
		}
		// Types 1 to 7 each set a title and an icon; any other type sets neither, so a recycled
		// row keeps the previous row's title and image.
		switch (bean.getType()) {
		case 1:
			viewHolder.title.setText(mContext.getString(R.string.string_fluxearn_video));
			viewHolder.image.setImageResource(R.drawable.fluxearn_video);
			break;
		case 2:
			viewHolder.title.setText(mContext.getString(R.string.string_fluxearn_read));
			viewHolder.image.setImageResource(R.drawable.fluxearn_read);
			break;
		case 3:
			viewHolder.title.setText(mContext.getString(R.string.string_fluxearn_music));
			viewHolder.image.setImageResource(R.drawable.fluxearn_music);
			break;
		case 4:
			viewHolder.title.setText(mContext.getString(R.string.string_fluxearn_game));
			viewHolder.image.setImageResource(R.drawable.fluxearn_game);
			break;
		case 5:
			viewHolder.title.setText(mContext.getString(R.string.string_fluxearn_comic));
			viewHolder.image.setImageResource(R.drawable.fluxearn_guess);
			break;
		case 6:
			viewHolder.title.setText(mContext.getString(R.string.string_fluxearn_service));
			viewHolder.image.setImageResource(R.drawable.fluxearn_service);
			break;
		case 7:
			viewHolder.title.setText(mContext.getString(R.string.string_fluxearn_down));
			viewHolder.image.setImageResource(R.drawable.fluxearn_down);
			break;
		}
		return convertView;
	}

	private static class ViewHolder {
		private TextView title,num;
		private ImageView image;
	}
	
	public void setLeftTimes(int fanstype,int lefttime){
		// Only the first bean with the matching type is changed; with no match the list is just
		// refreshed.
		for (BeanFluxearnList bean:arrayList) {
			if(bean.getType()==fanstype){
				bean.setLeavetimes(lefttime);
				break;
			}
		}
		this.notifyDataSetChanged();
	}
	
	public void deleteLeftTimes(int fanstype){
		for (BeanFluxearnList bean:arrayList) {
			if(bean.getType()==fanstype){
				// There is no lower bound here: a count of 0 becomes -1, which getView still shows
				// as 已完成.
				int left=bean.getLeavetimes()-1;
				bean.setLeavetimes(left);
				break;
			}
		}
		this.notifyDataSetChanged();
	}
	
	public void addLeftTimes(int fanstype){
		for (BeanFluxearnList bean:arrayList) {
			if(bean.getType()==fanstype){
				// Like deleteLeftTimes, this stops at the first matching bean; a count of 0
				// becomes 1 and shows as 1/total again.
				int left=bean.getLeavetimes()+1;
				bean.setLeavetimes(left);
				break;
			}
		}
		this.notifyDataSetChanged();
	}
	
	public int getLeftTimes(int fanstype){
		// Stays 0 when no bean has the type, the same value a finished task returns.
		int lefttimes=0;
		for (BeanFluxearnList bean:arrayList) {
			if(bean.getType()==fanstype){
				lefttimes=bean.getLeavetimes();
				break;
			}
		}
		return lefttimes;
	}
}
