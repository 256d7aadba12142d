/*
 * Holds two int values, FLOW and DATE, and parcels them in that order.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanSingSetInfo implements Parcelable{
	public int FLOW;//流量数
	public int DATE;//连续天数
	public int getFLOW() {
		return FLOW;
	}
	public void setFLOW(int flow) {
		FLOW = flow;
	}
	
	
	public int getDATE() {
		return DATE;
	}
	public void setDATE(int date) {
		DATE = date;
	}
	
	/**
	 * Both values start at 0 until set, and 0 is parceled like any other value.
	 */
	public BeanSingSetInfo(){
		
	}
	/**
	 * Reads FLOW first and DATE second to match writeToParcel. Swapping either side would exchange
	 * the two numbers without any error, since both are ints.
	 */
	public BeanSingSetInfo(Parcel in){
		this.FLOW = in.readInt();
		this.DATE = in.readInt();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.FLOW);
		dest.writeInt(this.DATE);
	}
	public static final Parcelable.Creator<BeanSingSetInfo> CREATOR = new Parcelable.Creator<BeanSingSetInfo>() {  
		
		public BeanSingSetInfo createFromParcel(Parcel in) {
			return new BeanSingSetInfo(in);  
		}
		
		public BeanSingSetInfo[] newArray(int size) {   
			return new BeanSingSetInfo[size];  
		}  
	};  
}
