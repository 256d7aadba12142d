/*
 * Binds a list of contacts, each shown as a name and phone number, under letter section headers on
 * a list whose header stays pinned at the top. The constructor hands the contact list, section
 * labels and section start indices to the base adapter and keeps its own references to the first
 * two for binding. getView asks the base class for a row's section and shows an inline header only
 * on the first row of that section. configurePinnedHeader fills the pinned header text from the
 * section of the row given to it.
 */
package com.garratia.hbmobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.bean.BeanLinkManInfo;
import com.xxs.sdk.adapter.PandHeaderListAdapter;

import java.util.ArrayList;

public class AdapterGetLinkman extends PandHeaderListAdapter {

	/** 成员变量数据源. */
	private ArrayList<?> mDatas;
	private ArrayList<?> mFriendsSections;
	private Context mContext;


	/**
	 * Instantiates a new adapter get linkman.
	 *
	 * @param context the context
	 * @param beanLinkManList the bean link man list
	 * @param beanLinkmanFriendsSection the bean linkman friends section
	 * @param beanLinkmanSectionIndices the bean linkman section indices
	 */
	public AdapterGetLinkman(Context context, ArrayList<?> beanLinkManList,
			ArrayList<?> beanLinkmanFriendsSection,
			ArrayList<Integer> beanLinkmanSectionIndices) {
		// The base adapter gets the same list objects that the fields below point to, so both
		// sides read the same data.
		super(context, beanLinkManList, beanLinkmanFriendsSection,
				beanLinkmanSectionIndices);
		this.mDatas = beanLinkManList;
		this.mFriendsSections = beanLinkmanFriendsSection;
		this.mContext = context;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int mPosition, View mConvertView, ViewGroup parent) {
		int mSection = getSectionForPosition(mPosition);
		ViewHolder viewHolder = null;
		if (mConvertView == null) {
			viewHolder = new ViewHolder();
			mConvertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_getlinkman, null);
			viewHolder.headerlay = (LinearLayout) mConvertView
					.findViewById(R.id.linkman_item_header_parent);
			viewHolder.title = (TextView) mConvertView
					.findViewById(R.id.linkman_item_header_text);
			viewHolder.name = (TextView) mConvertView
					.findViewById(R.id.linkman_item_name);
			viewHolder.phone = (TextView) mConvertView
					.findViewById(R.id.linkman_item_phone);
			mConvertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) mConvertView.getTag();
		}
		// The header appears only on the row where its section begins. For example, if section 2
		// starts at row 5, row 5 shows the header and rows 6 onward hide it. The GONE branch is
		// needed because a recycled view may still show a header from an earlier row.
		if (getPositionForSection(mSection) == mPosition) {
			viewHolder.headerlay.setVisibility(View.VISIBLE);
			viewHolder.title.setText(mFriendsSections.get(mSection).toString());
		} else {
			viewHolder.headerlay.setVisibility(View.GONE);
		}
		// Every element of mDatas must be a BeanLinkManInfo, or this cast throws.
		viewHolder.name.setText(((BeanLinkManInfo) mDatas.get(mPosition))
				.getName());
		viewHolder.phone.setText(((BeanLinkManInfo) mDatas.get(mPosition))
				.getPhone());
		return mConvertView;
	}

	/* (non-Javadoc)
	 * @see com.xxs.sdk.adapter.PandHeaderListAdapter#getPositionForsideSwction(int)
	 */
	@Override
	public int getPositionForsideSwction(int mSection) {
		// Linear scan that returns the first row whose uppercased first character equals the
		// section value, compared as a char code. For example, with first chars "a", "b", "b",
		// section 'B' (66) returns 1. It returns -1 when no row matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = ((BeanLinkManInfo) mDatas.get(i)).getFirstchar();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == mSection) {
				return i;
			}
		}
		return -1;
	}

	/* (non-Javadoc)
	 * @see com.xxs.sdk.adapter.PandHeaderListAdapter#configurePinnedHeader(android.view.View, int, int)
	 */
	@Override
	public void configurePinnedHeader(View mView, int mPosition, int mAlpha) {
		// The base class handles the header first, then only the title text is replaced here.
		super.configurePinnedHeader(mView, mPosition, mAlpha);
		int mSection = getSectionForPosition(mPosition);
		// getSections() must hold String entries, or this cast throws.
		String title = (String) getSections()[mSection];
		((TextView) mView.findViewById(R.id.linkman_list_header_text))
				.setText(title);
	}

	/**
	 * The Class ViewHolder.
	 */
	private static class ViewHolder {
		
		/** The headerlay. */
		LinearLayout headerlay;
		
		/** The title. */
		TextView title;
		
		/** The name. */
		TextView name;
		
		/** The phone. */
		TextView phone;
	}
}
