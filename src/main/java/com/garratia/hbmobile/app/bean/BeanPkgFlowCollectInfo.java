/*
 * Holds five total values (free, over, standard free, unit and usage) as strings with getters and
 * setters. It flattens them to an Android Parcel in a fixed order that the Parcel constructor
 * reads back, and BeanPkgFlowCollectInfoCreator rebuilds instances through CREATOR.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 
 * 功能：取得套餐用量 统计用 总量信息 
 */
public class BeanPkgFlowCollectInfo implements Parcelable{
	 
	/**
	 * The totals and their unit are kept as plain strings, so nothing here sums, converts or
	 * checks them; callers get each value exactly as it was set.
	 */
	public String TOTAL_FREE;
	public String TOTAL_OVER;
	public String TOTAL_STD_FREE;
	public String TOTAL_UNIT;
	public String TOTAL_USAGE;


	public static final Parcelable.Creator<BeanPkgFlowCollectInfo> CREATOR = new BeanPkgFlowCollectInfoCreator();
	
	public BeanPkgFlowCollectInfo(){}

	/**
	 * Reads in writeToParcel's order: TOTAL_FREE, TOTAL_OVER, TOTAL_STD_FREE, TOTAL_UNIT,
	 * TOTAL_USAGE. Reordering either side alone swaps values between these fields.
	 */
	public BeanPkgFlowCollectInfo(Parcel source) {
		
		this.TOTAL_FREE = source.readString();
		this.TOTAL_OVER = source.readString();
		this.TOTAL_STD_FREE = source.readString();
		this.TOTAL_UNIT = source.readString();
		this.TOTAL_USAGE = source.readString();
	}

	public String getTOTAL_FREE() {
		return TOTAL_FREE;
	}

	public void setTOTAL_FREE(String tOTAL_FREE) {
		TOTAL_FREE = tOTAL_FREE;
	}

	public String getTOTAL_OVER() {
		return TOTAL_OVER;
	}

	public void setTOTAL_OVER(String tOTAL_OVER) {
		TOTAL_OVER = tOTAL_OVER;
	}

	public String getTOTAL_STD_FREE() {
		return TOTAL_STD_FREE;
	}

	public void setTOTAL_STD_FREE(String tOTAL_STD_FREE) {
		TOTAL_STD_FREE = tOTAL_STD_FREE;
	}

	public String getTOTAL_UNIT() {
		return TOTAL_UNIT;
	}

	public void setTOTAL_UNIT(String tOTAL_UNIT) {
		TOTAL_UNIT = tOTAL_UNIT;
	}

	public String getTOTAL_USAGE() {
		return TOTAL_USAGE;
	}

	public void setTOTAL_USAGE(String tOTAL_USAGE) {
		TOTAL_USAGE = tOTAL_USAGE;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(TOTAL_FREE);
		dest.writeString(TOTAL_OVER);
		dest.writeString(TOTAL_STD_FREE);
		dest.writeString(TOTAL_UNIT);
		dest.writeString(TOTAL_USAGE );
	}

}
