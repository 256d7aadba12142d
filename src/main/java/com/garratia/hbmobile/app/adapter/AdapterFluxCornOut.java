/*
 * Backs a swipe list of flux coin payout records. getView turns each BeanFluxcornInfo's type
 * string into a title and its key into a status label and arrow, and binds a delete button for
 * each row. A delete tap sends a request through HttpClintClass, and MyHttpCallBack shows the
 * shared NetworkAnimDialog while the request runs. On success the row is removed; otherwise the
 * list is scrolled back. The constructor registers the adapter with the XListView2, so each press
 * on the list calls onXListViewAcyionDownPosition, which sets the horizontal scroll mode from the
 * pressed row's key.
 */
package com.garratia.hbmobile.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.bean.BeanFluxcornInfo;
import com.garratia.hbmobile.app.dialog.NetworkAnimDialog;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.xxs.sdk.myinterface.XHttpCallBack;
import com.xxs.sdk.myinterface.XListViewAcyionDownPosition;
import com.xxs.sdk.util.LogUtil;
import com.xxs.sdk.view.XListView2;

import java.util.ArrayList;

/**
 * @兑出流量币的适配器
 */
public class AdapterFluxCornOut extends AdapterListBase implements XListViewAcyionDownPosition{

	private static String LOG_TAG =  AdapterFluxCornOut.class.getName();
	
	private Context context;
	private ArrayList<BeanFluxcornInfo> array;
	private String sid;
	private int pageNumber;
	private int pageSize;
	private NetworkAnimDialog netanimdialog;
	private XListView2 listView;
	
	public AdapterFluxCornOut(Context context,ArrayList<BeanFluxcornInfo> array,String sid,XListView2 listView) {
		this.context=context;
		this.array=array;
		this.sid=sid;
		this.listView=listView;
		// Makes the list call onXListViewAcyionDownPosition on each press, so the swipe mode
		// follows the row under the finger.
		this.listView.setXListViewAcyionDownPosition(this);
		// The cast requires the given context to be an Activity; any other Context throws
		// ClassCastException while the adapter is being built.
		netanimdialog=new NetworkAnimDialog((Activity)context);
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

	/**
	 * Swaps the list reference itself, so later add, clear and remove calls act on this new list;
	 * leftcountCallback is not told about this change.
	 */
	public void setArray(ArrayList<BeanFluxcornInfo> array) {
		this.array = array;
		this.notifyDataSetChanged();		
	}
	
	/**
	 * Appends to the current list in place, then refreshes and reports the new count to
	 * leftcountCallback when it is set; a null current list throws here.
	 */
	public void add(ArrayList<BeanFluxcornInfo> array) {
		this.array.addAll(array);
		this.notifyDataSetChanged();
		if(leftcountCallback!=null){
			leftcountCallback.onListLeftcountCallback(getCount());
		}
	}
	
	/** 只清除可删除的数据 */
	public void clear() {
		// Collects every row whose key is not 1 and removes them, so only key-1 rows stay; for
		// example, keys [1,2,3,1] leave [1,1].
		ArrayList<BeanFluxcornInfo> array=new ArrayList<BeanFluxcornInfo>();
		for(BeanFluxcornInfo bean:this.array){
			if(bean.getKey()!=1){
				array.add(bean);
			}
		}
		this.array.removeAll(array);
		this.notifyDataSetChanged();
		if(leftcountCallback!=null){
			leftcountCallback.onListLeftcountCallback(getCount());
		}
	}
	
	/** 清除所有数据 */
	public void clear2() {
		this.array.clear();
		this.notifyDataSetChanged();
		if(leftcountCallback!=null){
			leftcountCallback.onListLeftcountCallback(getCount());
		}
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows.
		return array == null ? 0 : array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_view_fluxcornout, parent, false);
			viewHodler.title=(TextView)convertView.findViewById(R.id.item_view_fluxcornout_title);
			viewHodler.date=(TextView)convertView.findViewById(R.id.item_view_fluxcornout_date);
			viewHodler.cornout=(TextView)convertView.findViewById(R.id.item_view_fluxcornout_num);
			viewHodler.type=(TextView)convertView.findViewById(R.id.item_view_fluxcornout_type);
			viewHodler.arrow=(ImageView)convertView.findViewById(R.id.item_view_fluxcornout_arrow);
			viewHodler.delete=(FrameLayout)convertView.findViewById(R.id.item_view_fluxcornout_delete);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		BeanFluxcornInfo bean=(BeanFluxcornInfo)getItem(position);
		// Type strings outside these six set no title, so a recycled row keeps the title it showed
		// before; EXCHANGE appends realFlow and an M suffix.
		if("DEFAULT".equals(bean.getType())){
			viewHodler.title.setText(context.getString(R.string.string_fluxcorn_defult));
		}else if("EXCHANGE".equals(bean.getType())){
			viewHodler.title.setText(context.getString(R.string.string_fluxcorn_exchange)+bean.getRealFlow()+"M");
		}else if("SHARK".equals(bean.getType())){
			viewHodler.title.setText(context.getString(R.string.string_fluxcorn_shark));
		}else if("SONICSHARE".equals(bean.getType())){
			viewHodler.title.setText(context.getString(R.string.string_fluxcorn_sonicshare));
		}else if("SEND".equals(bean.getType())){
			viewHodler.title.setText(context.getString(R.string.string_fluxcorn_send));
		}else if("SHARE".equals(bean.getType())){
			viewHodler.title.setText(context.getString(R.string.string_fluxcorn_share));
		}
		// Key 1 gets a theme-coloured 再发一次 label with a visible arrow, and keys 2 and 3 get a grey
		// label with the arrow hidden; any other key hides both label and arrow.
		switch (bean.getKey()) {
		case 1:
			viewHodler.type.setTextColor(context.getResources().getColor(R.color.themecolor));
			viewHodler.type.setVisibility(View.VISIBLE);
			viewHodler.arrow.setVisibility(View.VISIBLE);
			viewHodler.type.setText("再发一次");
			break;
		case 2:
			viewHodler.type.setTextColor(context.getResources().getColor(R.color.huise));
			viewHodler.type.setVisibility(View.VISIBLE);
			viewHodler.arrow.setVisibility(View.INVISIBLE);
			viewHodler.type.setText("已过期");
			break;
		case 3:
			viewHodler.type.setTextColor(context.getResources().getColor(R.color.huise));
			viewHodler.type.setVisibility(View.VISIBLE);
			viewHodler.arrow.setVisibility(View.INVISIBLE);
			viewHodler.type.setText("已领完");
			break;
		default:
			viewHodler.arrow.setVisibility(View.INVISIBLE);
			viewHodler.type.setVisibility(View.GONE);
			break;
		}
		viewHodler.date.setText(bean.getDate());
		// The amount is shown as negative: for example, flowValue 5 becomes -5 followed by
		// unit_ge.
		viewHodler.cornout.setText("-"+bean.getFlowValue()+context.getString(R.string.unit_ge));
		// A new listener is made on each bind, so the click carries the position this row had when
		// it was last drawn.
		viewHodler.delete.setOnClickListener(new MyOnclickListener(position));
		return convertView;
	}
	
	private static class ViewHodler {
		private TextView title,date,cornout,type;
		private ImageView arrow;
		private FrameLayout delete;
	}
	
	private class MyOnclickListener implements View.OnClickListener{
		
		private int position;
		
		public MyOnclickListener(int position) {
			this.position=position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_view_fluxcornout_delete:
				// The row id is passed in two argument slots; how each is used is up to
				// HttpClintClass.
				HttpClintClass.getMethod().getDeleteFluxcornMethod(
						sid,
						"0",
						array.get(position).getId(), 
						true, 
						new MyHttpCallBack(position), 
						array.get(position).getId());
				break;
			}
		}
	}
	
	private class MyHttpCallBack implements XHttpCallBack{
		private int position;
		
		public MyHttpCallBack(int position) {
			this.position=position;
		}

		@Override
		public void preExecuteHttp(String taskID) {
			netanimdialog.showDialog(taskID);
		}

		@Override
		public void succedExecuteHttp(String taskID, String content) {
			netanimdialog.hidDialog();
			JSONObject jsonObject = JSONObject.parseObject(content);
			// Only code 200 removes the row; any other code scrolls the list back and shows the
			// server's info text as an error toast.
			if (jsonObject.getIntValue("code") == 200) {
				removeItem(position);
				ManagerToast.getMethod().showToastMethod("删除成功", R.drawable.icon_ensure_small_pressed);
			} else {
				scrollBack();
				ManagerToast.getMethod().showToastMethod(jsonObject.getString("info"), R.drawable.icon_error);
			}
		}

		@Override
		public void failExecuteHttp(String taskID, int error, Exception exception) {
			netanimdialog.hidDialog();
			// The row stays in the list after a failed request, so the list is scrolled back
			// before the error toast and log.
			scrollBack();
			ManagerToast.getMethod().showToastMethod(exception.getMessage());
			LogUtil.e(LOG_TAG, exception);
		}

		@Override
		public void cancleExecuteHttp(String taskID) {
			// A cancelled delete leaves the row in place and only scrolls the list back.
			scrollBack();
		}
		
	}
	
	/**
	 * Scrolls back first, then removes the row and reports the new count. The position is the one
	 * captured when the row was bound, so if rows were removed since then it can name a different
	 * row or lie past the end.
	 */
	public void removeItem(int position){
		scrollBack();
		array.remove(position);
		this.notifyDataSetChanged();
		if(leftcountCallback!=null){
			leftcountCallback.onListLeftcountCallback(getCount());
		}
	}
	
	/**滚动条回退*/
	private void scrollBack(){
		listView.scrollBack();
	}

	@Override
	public void onXListViewAcyionDownPosition(int position) {
		BeanFluxcornInfo bean=(BeanFluxcornInfo)getItem(position);
		// A press on a key-1 row, the kind clear() keeps, sets mode 0; a press on any other row
		// sets mode 2.
		if(bean.getKey()==1){
			listView.setHscrollMode(0);
		}else{
			listView.setHscrollMode(2);
		}
	}
}
