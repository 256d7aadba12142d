/*
 * Shows the phone's contacts that have a mobile number as a list sectioned by first letter, and
 * returns the one the user taps. onCreate binds the views and starts LoadContactsTask, which
 * queries phone rows off the UI thread, keeps numbers that ClickUtil.isMobileNumber accepts after
 * normalizePhone, gives each a section letter from the pinyin of its name, and sorts by name, then
 * by section. Back on the UI thread, buildIndex groups the sorted list into sections, computes
 * where each starts and attaches GetLinkmanAdapter with a pinned header and side bar. A tap puts
 * the contact under "beanlinkmaninfo" in the result and finishes with RESULT_OK.
 */
package com.garratia.hbmobile.app.activity.shared;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.GetLinkmanAdapter;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.bean.BeanLinkManInfo;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.manager.ToastManager;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.PinyinConverter;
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

public class ActivityGetLinkMan extends ActivityBase
{
	PanddHeaderListView listView;
	private ArrayList<BeanLinkManInfo> linkMen;
	GetLinkmanAdapter adapter;
	
	private TitleBar titleBar;
	private SideBarView sideBar;
	private TextView dialogText;
	
	/**
	 * Parallel lists: sectionStarts.get(i) is the list position of the first contact in section
	 * sectionLetters.get(i); sectionMap holds the names in each section.
	 */
	private ArrayList<String> sectionLetters;
	private ArrayList<Integer> sectionStarts;// 每个字母在列表中的起始下标
	private Map<String, List<String>> sectionMap;
	
	/**
	 * 构造索引
	 * 
	 * @param linkman
	 *            联系人列表
	 */
	private void buildIndex(ArrayList<BeanLinkManInfo> linkman)
	{
		// 建立每个字母在列表中起始下标的对应表
		sectionLetters = new ArrayList<String>();
		sectionMap = new HashMap<String, List<String>>();
		for(BeanLinkManInfo info : linkman)
		{
			// Letters get their own section and anything else goes to "#"; sections are created in
			// the order first met and sorted afterwards.
			String firstChar = info.getFirstchar().toUpperCase(Locale.CHINA);
			if(firstChar.matches("^[a-z,A-Z].*$"))
			{
				if(sectionLetters.contains(firstChar))
				{
					sectionMap.get(firstChar).add(info.getName());
				}
				else
				{
					sectionLetters.add(firstChar);
					List<String> list = new ArrayList<String>();
					list.add(info.getName());
					sectionMap.put(firstChar, list);
				}
			}
			else
			{
				if(sectionLetters.contains("#"))
				{
					sectionMap.get("#").add(info.getName());
				}
				else
				{
					sectionLetters.add("#");
					List<String> list = new ArrayList<String>();
					list.add(info.getName());
					sectionMap.put("#", list);
				}
			}
		}
		// FirstCharComparator puts "#" after every letter, matching the order LoadContactsTask
		// gave the contacts themselves.
		Collections.sort(sectionLetters, new FirstCharComparator());
		// 构造快速索引
		sectionStarts = new ArrayList<Integer>();
		
		// Running total of section sizes, so sections A(3), B(2), #(4) start at 0, 3 and 5; this
		// only matches adapter positions because the list is already sorted in the same section
		// order.
		int total = 0;// 总计的起始位置
		for(int i = 0; i < sectionLetters.size(); i++)
		{
			sectionStarts.add(total);
			total += sectionMap.get(sectionLetters.get(i)).size();
		}
		
		adapter = new GetLinkmanAdapter(this, linkman, sectionLetters, sectionStarts);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
		listView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_getlinkman_head, listView, false));
		// The side bar's letter changes go to LinkManLetterChangedListener, given this activity.
		sideBar.setOnTouchingLetterChangedListener(new LinkManLetterChangedListener(this));
	}
	
	/**
	 * 联系人首字符排序比较器
	 */
	private class LinkManFirstCharComparator implements Comparator<BeanLinkManInfo>
	{
		public LinkManFirstCharComparator()
		{
			super();
		}
		
		@Override
		public int compare(BeanLinkManInfo leftInfo, BeanLinkManInfo rightInfo)
		{
			return compareFirstChar(leftInfo, rightInfo);
		}
		
		public int compareFirstChar(BeanLinkManInfo leftInfo, BeanLinkManInfo rightInfo)
		{
			if(leftInfo.getFirstchar().equals(rightInfo.getFirstchar()))
			{
				return 0;
			}
			if(leftInfo.getFirstchar().equals("@") || rightInfo.getFirstchar().equals("#"))
			{
				return -1;
			}
			else if(leftInfo.getFirstchar().equals("#") || rightInfo.getFirstchar().equals("@"))
			{
				return 1;
			}
			else
			{
				return leftInfo.getFirstchar().compareTo(rightInfo.getFirstchar());
			}
		}
	}
	
	/**
	 * 首字符排序比较器
	 */
	private class FirstCharComparator implements Comparator<String>
	{
		public FirstCharComparator()
		{
			super();
		}
		
		@Override
		public int compare(String leftFirstCHarString, String rightFirstCHarString)
		{
			return compareStrings(leftFirstCHarString, rightFirstCHarString);
		}
		
		public int compareStrings(String a, String b)
		{
			if(a.equals("@") || b.equals("#"))
			{
				return -1;
			}
			else if(a.equals("#") || b.equals("@"))
			{
				return 1;
			}
			else
			{
				return a.compareTo(b);
			}
		}
	}
	
	/**
	 * 联系人名字排序比较器
	 */
	private class LinkManNameComparator implements Comparator<BeanLinkManInfo>
	{
		public LinkManNameComparator()
		{
			super();
		}
		
		@Override
		public int compare(BeanLinkManInfo leftInfo, BeanLinkManInfo rightInfo)
		{
			return compareName(leftInfo, rightInfo);
		}
		
		public int compareName(BeanLinkManInfo leftInfo, BeanLinkManInfo rightInfo)
		{
			// Collates names under the Chinese locale rather than by raw char values; a new
			// Collator is fetched for every comparison.
			Collator cmp = Collator.getInstance(java.util.Locale.CHINA);
			return cmp.compare(leftInfo.getName(), rightInfo.getName());
		}
	}
	
	/**
	 * 加载联系人异步任务
	 */
	private class LoadContactsTask extends AsyncTask<Integer, Integer, ArrayList<BeanLinkManInfo>>
	{
		/**
		 * Runs on the thread that creates the task, so the progress dialog shows before the
		 * background query starts; showResult dismisses it.
		 */
		public LoadContactsTask()
		{
			super();
			serviceHelper.show();
		}
		
		@Override
		protected ArrayList<BeanLinkManInfo> doInBackground(Integer... params)
		{
			return loadContacts(params);
		}
		
		protected ArrayList<BeanLinkManInfo> loadContacts(Integer... params)
		{
			linkMen = new ArrayList<BeanLinkManInfo>();
			ContentResolver cr = getContentResolver();
			// Columns are read by index, 0 name, 1 number, 2 contact id; there is one row per
			// phone number, so a contact with two mobile numbers appears twice.
			Cursor cursor = cr.query(Phone.CONTENT_URI, new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID }, null, null, null);
			while (cursor.moveToNext())
			{
				String phoneNum = normalizePhone(cursor.getString(1));
				if(ClickUtil.isMobileNumber(phoneNum))// 联系人号码是手机号码
				{
					BeanLinkManInfo lmInfo = new BeanLinkManInfo();
					// A contact without a display name is named "#", which also sends it to the
					// "#" section.
					lmInfo.setName(TextUtils.isEmpty(cursor.getString(0)) ? "#" : cursor.getString(0));
					lmInfo.setPhone(phoneNum);
					lmInfo.setId(cursor.getString(2));
					// The section letter comes from the pinyin of the stored name, and
					// non-letters become "#".
					String firstChar = PinyinConverter.getInstance().getPinyin(lmInfo.getName()).substring(0, 1).toUpperCase(Locale.CHINA);
					if(!firstChar.matches("^[a-z,A-Z].*$"))
					{
						firstChar = "#";
					}
					lmInfo.setFirstchar(firstChar);
					linkMen.add(lmInfo);
				}
			}
			cursor.close();
			// Collections.sort is stable, so sorting by name first and then by section letter
			// leaves names in collated order within each section.
			Collections.sort(linkMen, new LinkManNameComparator());
			Collections.sort(linkMen, new LinkManFirstCharComparator());
			return linkMen;
		}
		
		@Override
		protected void onPostExecute(ArrayList<BeanLinkManInfo> linkmen)
		{
			showResult(linkmen);
		}
		
		protected void showResult(ArrayList<BeanLinkManInfo> linkmen)
		{
			super.onPostExecute(linkmen);
			serviceHelper.dismiss();
			// A null or empty result only shows a toast; no adapter is attached in that case.
			if(linkmen != null && linkmen.size() > 0)
			{
				buildIndex(linkmen);
			}
			else
			{
				ToastManager.getInstance().showToast("没有联系人", R.drawable.icon_error);
			}
		}
	}
	
	/**
	 * 规范化手机号码，号码包括+86、86、17951、12593拨号前缀时去除前缀
	 * 
	 * @param phoneNum
	 *            要规范化的手机号码
	 * @return 规范化后的手机号码
	 */
	private String normalizePhone(String phoneNum)
	{
		// Dashes and spaces are removed before the prefix checks, so "+86 " followed by an
		// 11-digit number with dashes ends as the bare 11 digits; the else-if chain strips at most
		// one prefix, and null comes back as null.
		if(phoneNum != null)
		{
			phoneNum = phoneNum.replaceAll("-", "");
			phoneNum = phoneNum.replaceAll(" ", "");
			if(phoneNum.startsWith("+86"))
			{
				phoneNum = phoneNum.substring(3);
			}
			else if(phoneNum.startsWith("86"))
			{
				phoneNum = phoneNum.substring(2);
			}
			else if(phoneNum.startsWith("17951"))
			{
				phoneNum = phoneNum.substring(5);
			}
			else if(phoneNum.startsWith("12593"))
			{
				phoneNum = phoneNum.substring(5);
			}
		}
		return phoneNum == null ? null : phoneNum.trim();
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		titleBar = (TitleBar) findViewById(R.id.mytitlebar);
		titleBar.setTitleBackGround(AppConfig.titleBackground);
		listView = (PanddHeaderListView) findViewById(R.id.activity_getlinkman_list);
		sideBar = (SideBarView) findViewById(R.id.activity_getlinkman_sidbar);
		dialogText = (TextView) findViewById(R.id.activity_getlinkman_dialog);
		titleBar.setleftClickListener(this);
		listView.setOnItemClickListener(this);
		sideBar.setTextView(dialogText);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		super.onItemClick(parent, view, position, id);
		if(!ClickUtil.isFastDoubleClick())
		{
			switch(parent.getId())
			{
				case R.id.activity_getlinkman_list:
					Intent intent = new Intent();
					// The chosen item is sent to the caller under "beanlinkmaninfo" with
					// RESULT_OK; the caller reads it in onActivityResult.
					intent.putExtra("beanlinkmaninfo", (BeanLinkManInfo)adapter.getItem(position));
					setResult(RESULT_OK, intent);
					finish();
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if(!ClickUtil.isFastDoubleClick())
		{
			switch(v.getId())
			{
				case R.id.title_left_btn:
					finish();
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getlinkman);
		initViews();
		
		new LoadContactsTask().execute(0);
	}
}
