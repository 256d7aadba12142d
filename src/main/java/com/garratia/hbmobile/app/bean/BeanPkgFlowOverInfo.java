/*
 * Holds six independent string values and carries them across Android Parcel boundaries. The
 * Parcel constructor and writeToParcel must list the fields in the same order, because a parcel
 * stores values by position only. CREATOR is the entry point Android uses to rebuild single
 * instances and arrays of them.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanPkgFlowOverInfo implements Parcelable{
	/**
	 * The names come in pairs that differ only by an underscore, such as GPRSOVER and GPRS_OVER.
	 * Each is a separate field with its own setter and parcel slot, so setting one never updates
	 * the other.
	 */
	public String EDUWLANOVER;
	public String EDUWLAN_OVER;
	public String GPRSOVER;
	public String GPRS_OVER;
	public String WLANOVER;
	public String WLAN_OVER;
	public String getEDUWLANOVER() {
		return EDUWLANOVER;
	}
	public void setEDUWLANOVER(String eduwlanOver) {
		EDUWLANOVER = eduwlanOver;
	}
	public String getEDUWLAN_OVER() {
		return EDUWLAN_OVER;
	}
	public void setEDUWLAN_OVER(String eduwlanOver) {
		EDUWLAN_OVER = eduwlanOver;
	}
	public String getGPRSOVER() {
		return GPRSOVER;
	}
	public void setGPRSOVER(String gprsOver) {
		GPRSOVER = gprsOver;
	}
	public String getGPRS_OVER() {
		return GPRS_OVER;
	}
	public void setGPRS_OVER(String gprsOver) {
		GPRS_OVER = gprsOver;
	}
	public String getWLANOVER() {
		return WLANOVER;
	}
	public void setWLANOVER(String wlanOver) {
		WLANOVER = wlanOver;
	}
	public String getWLAN_OVER() {
		return WLAN_OVER;
	}
	public void setWLAN_OVER(String wlanOver) {
		WLAN_OVER = wlanOver;
	}
	
	public BeanPkgFlowOverInfo(){
		
	}
	/**
	 * Reads the six strings back in write order. A field written as null is read back as null.
	 */
	public BeanPkgFlowOverInfo(Parcel in){
		this.EDUWLANOVER = in.readString();
		this.EDUWLAN_OVER = in.readString();
		this.GPRSOVER = in.readString();
		this.GPRS_OVER = in.readString();
		this.WLANOVER = in.readString();
		this.WLAN_OVER = in.readString();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.EDUWLANOVER);
		dest.writeString(this.EDUWLAN_OVER);
		dest.writeString(this.GPRSOVER);
		dest.writeString(this.GPRS_OVER);
		dest.writeString(this.WLANOVER);
		dest.writeString(this.WLAN_OVER);
	}
	public static final Parcelable.Creator<BeanPkgFlowOverInfo> CREATOR = new Parcelable.Creator<BeanPkgFlowOverInfo>() {  
		
		public BeanPkgFlowOverInfo createFromParcel(Parcel in) {
			return new BeanPkgFlowOverInfo(in);  
		}
		
		public BeanPkgFlowOverInfo[] newArray(int size) {   
			return new BeanPkgFlowOverInfo[size];  
		}  
	};  
}
