/*
 * Loads phone contacts whose numbers pass a mobile check and groups them by the first letter of
 * each name's pinyin. It shows them in a list with a pinned section header and a letter side bar.
 * onCreate finds the views and starts LoadContactsTask, which queries the contacts provider off
 * the main thread, then builds and sorts the beans. The sorted list goes to initData on the main
 * thread, which derives each section letter and its start row and wires the adapter and side bar.
 * Tapping a row returns that contact to the caller as the activity result and closes the page.
 */
package com.garratia.hbmobile.app.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.AdapterGetLinkman;
import com.garratia.hbmobile.app.bean.BeanLinkManInfo;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.util.ChineseToPinyin;
import com.xxs.sdk.util.ProveUtil;
import com.xxs.sdk.view.PanddHeaderListView;
import com.xxs.sdk.view.SideBarView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * Title:ActivityGetLinkMan
 *
 * Description: 获取联系人页面
 * 
 * 
 *
 */
public class ActivityGetLinkMan extends ActivityBase {

	private TitleBar mTitllebar;
	// listView
	private PanddHeaderListView pandListView;
	// 联系人数据
	private ArrayList<BeanLinkManInfo> array;
	// 适配器
	private AdapterGetLinkman adapter;
	// 这个Map用来存储分段数据
	private Map<String, List<String>> mMap;
	/**
	 * Section letters in display order; mPositions holds, at the same index, the list row where
	 * that section starts.
	 */
	private ArrayList<String> mSections;
	private ArrayList<Integer> mPositions;
	private SideBarView sideBarView;
	private TextView sidDialog;
	/**
	 * Regex for a string whose first character is an ASCII letter or a comma; names whose pinyin
	 * starts with anything else are filed under "#".
	 */
	private final static String FORMAT = "^[a-z,A-Z].*$";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getlinkman);
		findViewMethod();
		// 异步获取联系人
		new LoadContactsTask().execute(0);
	}

	// 找到view
	private void findViewMethod() {
		mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
		mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
		pandListView = (PanddHeaderListView) findViewById(R.id.activity_getlinkman_list);
		sideBarView=(SideBarView)findViewById(R.id.activity_getlinkman_sidbar);
		sidDialog=(TextView)findViewById(R.id.activity_getlinkman_dialog);

		// 添加点击监听
		mTitllebar.setleftClickListener(this);
		// Both listeners are this activity, so clicks land in onClick and onItemClick below.
		pandListView.setOnItemClickListener(this);
		// The side bar shows the currently touched letter in this text view.
		sideBarView.setTextView(sidDialog);
	}

	// 整理联系人电话号码
	private String normalizeNumber(String number) {
		// Removes dashes and spaces, then strips at most one leading prefix, checking "+86", "86",
		// "17951" and "12593" in that order; e.g. "+86 123-4567" becomes "1234567". Null passes
		// through as null.
		if (number != null) {
			number = number.replaceAll("-", "").replaceAll(" ", "");
			if (number.startsWith("+86"))
				number = number.substring(3);
			else if (number.startsWith("86"))
				number = number.substring(2);
			else if (number.startsWith("17951"))
				number = number.substring(5);
			else if (number.startsWith("12593"))
				number = number.substring(5);
		}
		return number == null ? null : number.trim();
	}

	// 初始化数据
	private void initData(ArrayList<BeanLinkManInfo> array) {

		mSections = new ArrayList<String>();
		mMap = new HashMap<String, List<String>>();
		// Each bean's first letter picks its section; the task has already set it to "#" for
		// non-letters. The first bean with a new letter creates that section and its name list.
		for (BeanLinkManInfo bean : array) {
			// 获得name的首字母
			String firstName = bean.getFirstchar().toUpperCase(Locale.CHINA);
			// 首字母为字母
			if (firstName.matches(FORMAT)) {
				if (mSections.contains(firstName)) {
					// 那么就在其相应的list中添加数据
					mMap.get(firstName).add(bean.getName());
				} else {

					// 否则,添加这个元素
					mSections.add(firstName);
					// 定义一个数组列表
					List<String> list = new ArrayList<String>();
					// 将数据添加到列表中
					list.add(bean.getName());
					mMap.put(firstName, list);
				}
			}
			// 符号开头的添加到最后
			else {
				if (mSections.contains("#")) {
					mMap.get("#").add(bean.getName());
				} else {
					mSections.add("#");
					List<String> list = new ArrayList<String>();
					list.add(bean.getName());
					mMap.put("#", list);
				}
			}
		}
		// 对集合排序
		Collections.sort(mSections, new SectionComparator());
		// Start rows assume the adapter's list is ordered like the sorted sections, which the
		// task's two sorts provide; e.g. sections A (3 names), B (2) and # (1) give positions 0, 3
		// and 5.
		mPositions = new ArrayList<Integer>();
		// 记录每个分段在列表中的起始位置
		for (int i = 0, position = 0; i < mSections.size(); i++) {
			// 把对应的属相的位置放进去,意思就是在listView中的位置
			mPositions.add(position);
			// position加上该分段的长度
			position += mMap.get(mSections.get(i)).size();
		}

		// 实例化自定义适配器
		adapter = new AdapterGetLinkman(this, array, mSections, mPositions);
		// 给ListView绑定适配器
		pandListView.setAdapter(adapter);
		// ListView的滚动监听
		pandListView.setOnScrollListener(adapter);

		// 得到头部View
		View titleView = LayoutInflater.from(this).inflate(
				R.layout.item_getlinkman_head, pandListView, false);

		pandListView.setPinnedHeaderView(titleView);
		sideBarView.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The adapter maps the touched letter's first character to a row; -1 means no row
				// for that letter, and the list stays where it is.
				int position = adapter.getPositionForsideSwction(s.charAt(0));
				if (position != -1) {
					pandListView.setSelection(position);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 点击返回
		case R.id.title_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		Intent intent;
		switch (parent.getId()) {
		case R.id.activity_getlinkman_list:
			intent = new Intent();
			// The chosen bean goes back under the key "beanlinkmaninfo" with RESULT_OK; the cast
			// relies on the adapter's items being BeanLinkManInfo.
			intent.putExtra("beanlinkmaninfo", (BeanLinkManInfo)adapter.getItem(position));
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}

	// 拼音排序 #的排在后面
	private class SectionComparator implements Comparator<String> {
		@Override
		public int compare(String o1, String o2) {
			// "@" sorts before any section and "#" after any; other letters compare as plain
			// strings, so "A" precedes "B".
			if (o1.equals("@") || o2.equals("#")) {
				return -1;
			} else if (o1.equals("#") || o2.equals("@")) {
				return 1;
			} else {
				return o1.compareTo(o2);
			}
		}

	}

	// 拼音排序 #的排在后面
	private class FirstCharComparator implements Comparator<BeanLinkManInfo> {
		@Override
		public int compare(BeanLinkManInfo o1, BeanLinkManInfo o2) {
			// Same ordering rule applied to beans' first letters; equal letters return 0, so a
			// stable sort keeps their earlier order.
			if (o1.getFirstchar().equals(o2.getFirstchar())) {
				return 0;
			} else if (o1.getFirstchar().equals("@") || o2.getFirstchar().equals("#")) {
				return -1;
			} else if (o1.getFirstchar().equals("#")
					|| o2.getFirstchar().equals("@")) {
				return 1;
			} else {
				return o1.getFirstchar().compareTo(o2.getFirstchar());
			}
		}

	}

	// 自定义comparator规则
	private class NameComparator implements Comparator<BeanLinkManInfo> {

		@Override
		public int compare(BeanLinkManInfo o1, BeanLinkManInfo o2) {
			// Compares whole names with the Chinese-locale Collator.
			Collator cmp = Collator.getInstance(java.util.Locale.CHINA);
			return cmp.compare(o1.getName(), o2.getName());
		}
	}

	// 获取phone的异步任务
	private class LoadContactsTask extends
			AsyncTask<Integer, Integer, ArrayList<BeanLinkManInfo>> {

		public LoadContactsTask() {
			// Runs where the task is built, here in onCreate on the main thread; onPostExecute
			// dismisses the dialog.
			netdialog.show();
		}

		@Override
		protected ArrayList<BeanLinkManInfo> doInBackground(Integer... params) {
			// Replaces the activity's field; the same list is what onPostExecute receives.
			array = new ArrayList<BeanLinkManInfo>();
			ContentResolver cr = getContentResolver();
			// Only the display name, number and contact id columns are requested, read below by
			// index 0, 1 and 2.
			Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] {
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID, },
					null, null, null);
			while (cursor.moveToNext()) {
				String number = normalizeNumber(cursor.getString(1));
				// Each provider row is one phone number, so a contact with several numbers that
				// pass the check yields one bean per number.
				if (ProveUtil.isMobile(number)) {
					BeanLinkManInfo bean = new BeanLinkManInfo();
					// An empty display name is stored as "#".
					bean.setName(TextUtils.isEmpty(cursor.getString(0)) ? "#"
							: cursor.getString(0));
					bean.setPhone(number);
					bean.setId(cursor.getString(2));
					// The first character of the name's pinyin, upper-cased, becomes the section
					// letter; anything not matching FORMAT becomes "#".
					String firstchar=ChineseToPinyin.getInstance().moreChineseToPinyin(bean.getName()).substring(0,1).toUpperCase(Locale.CHINA);
					
					bean.setFirstchar(firstchar.matches(FORMAT)?firstchar:"#");
					array.add(bean);
				}
			}
			cursor.close();
			// 先按字目a...z...#
			Collections.sort(array, new NameComparator());
			Collections.sort(array, new FirstCharComparator());

			return array;
		}

		@Override
		protected void onPostExecute(ArrayList<BeanLinkManInfo> result) {
			super.onPostExecute(result);
			netdialog.dismiss();
			// A null or empty result only shows the "no contacts" toast, and the list gets no
			// adapter.
			if (result != null && result.size() > 0) {
				initData(result);
			} else {
				ManagerToast.getMethod().showToastMethod("没有联系人",
						R.drawable.icon_error);
			}
		}

	}

}
