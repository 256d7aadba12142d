/*
 * Holds activity count data (remaining times, activity ID, a type code and total times) and moves
 * it through a Parcel as an int, a string and two ints.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * @ClassName: BeanFluxearnList
 *
 */

public class BeanFluxearnList implements Parcelable {
	//剩余次数
	private int leavetimes;
	//活动ID
	private String activeId;
	//限制用户次数
	private int type;
	//活动总次数
	private int totletimes;

	public int getLeavetimes() {
		return leavetimes;
	}

	public void setLeavetimes(int leavetimes) {
		this.leavetimes = leavetimes;
	}

	public String getActiveId() {
		return activeId;
	}

	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTotletimes() {
		return totletimes;
	}

	public void setTotletimes(int totletimes) {
		this.totletimes = totletimes;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// leavetimes, activeId, type and totletimes are written in this order.
		out.writeInt(leavetimes);
		out.writeString(activeId);
		out.writeInt(type);
		out.writeInt(totletimes);
	}

	/**
	 * Empty constructor for filling the bean through setters.
	 */
	public BeanFluxearnList() {

	}

	/**
	 * Static creator that Parcelable uses to rebuild beans and arrays through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<BeanFluxearnList> CREATOR = new Parcelable.Creator<BeanFluxearnList>() {
		@Override
		public BeanFluxearnList[] newArray(int size) {
			return new BeanFluxearnList[size];
		}

		@Override
		public BeanFluxearnList createFromParcel(Parcel in) {
			return new BeanFluxearnList(in);
		}
	};

	/**
	 * The read order must stay int, string, int, int, matching writeToParcel.
	 */
	public BeanFluxearnList(Parcel in) {
		this.leavetimes = in.readInt();
		this.activeId = in.readString();
		this.type = in.readInt();
		this.totletimes = in.readInt();
	}
}
