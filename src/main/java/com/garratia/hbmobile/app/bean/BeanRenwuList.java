/*
 * Groups a cycle name with a list of BeanRenwuOne items and parcels both together, the string
 * first and the list second.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BeanRenwuList implements Parcelable{
	public String taskcyclename;//任务周期名称
	public ArrayList<BeanRenwuOne> list;

	public String getTaskcyclename() {
		return taskcyclename;
	}

	public void setTaskcyclename(String taskcyclename) {
		this.taskcyclename = taskcyclename;
	}

	public ArrayList<BeanRenwuOne> getList() {
		return list;
	}

	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show up
	 * here too.
	 */
	public void setList(ArrayList<BeanRenwuOne> list) {
		this.list = list;
	}

	public BeanRenwuList(){
		
	}
	public BeanRenwuList(Parcel in) {
		this.taskcyclename = in.readString();
		// readList adds into the given list, so it must exist first
		this.list = new ArrayList<BeanRenwuOne>();
		// Each element is rebuilt through BeanRenwuOne's CREATOR, found via this class loader.
		// After this call the list is non-null, even if a null list was written.
		in.readList(list, BeanRenwuOne.class.getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.taskcyclename);
		dest.writeList(this.list);
	}

	public static final Parcelable.Creator<BeanRenwuList> CREATOR = new Parcelable.Creator<BeanRenwuList>() {
		public BeanRenwuList createFromParcel(Parcel in) {
			return new BeanRenwuList(in);
		}

		public BeanRenwuList[] newArray(int size) {
			return new BeanRenwuList[size];
		}
	};

}
