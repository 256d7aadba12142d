/*
 * Holds five string fields of a flow record (an ID, two mobile numbers, a shared value and a
 * creation date) with getters and setters. The fields are written to an Android Parcel and read
 * back in the same fixed order, and BeanGetFlowDetailsInfoCreator rebuilds instances through
 * CREATOR.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 
 * 功能：取得流量赠送记录详细信息
 */
public class BeanGetFlowDetailsInfo implements Parcelable{

	
	public String ID;
	public String GETMOBLIE;
	public String SHAREMOBILE;
	public String FLOWSHAREVALUE;
	public String CREATEDATE;
	
	public static final Parcelable.Creator<BeanGetFlowDetailsInfo> CREATOR = new BeanGetFlowDetailsInfoCreator();
	
	public BeanGetFlowDetailsInfo(){}

	/**
	 * Reads in exactly the order writeToParcel writes: ID, GETMOBLIE, SHAREMOBILE, FLOWSHAREVALUE,
	 * CREATEDATE.
	 */
	public BeanGetFlowDetailsInfo(Parcel source) {
	
		this.ID=source.readString();
		this.GETMOBLIE=source.readString();
		this.SHAREMOBILE=source.readString();
		// FLOWSHAREVALUE is kept as a string, so this class does no numeric parsing and a null
		// value passes through unchanged.
		this.FLOWSHAREVALUE=source.readString();
		this.CREATEDATE=source.readString();
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getGETMOBLIE() {
		return GETMOBLIE;
	}

	public void setGETMOBLIE(String gETMOBLIE) {
		GETMOBLIE = gETMOBLIE;
	}

	public String getSHAREMOBILE() {
		return SHAREMOBILE;
	}

	public void setSHAREMOBILE(String sHAREMOBILE) {
		SHAREMOBILE = sHAREMOBILE;
	}

	public String getFLOWSHAREVALUE() {
		return FLOWSHAREVALUE;
	}

	public void setFLOWSHAREVALUE(String fLOWSHAREVALUE) {
		FLOWSHAREVALUE = fLOWSHAREVALUE;
	}

	public String getCREATEDATE() {
		return CREATEDATE;
	}

	public void setCREATEDATE(String cREATEDATE) {
		CREATEDATE = cREATEDATE;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ID);	
		dest.writeString(GETMOBLIE);	
		dest.writeString(SHAREMOBILE);	
		dest.writeString(FLOWSHAREVALUE);	
		dest.writeString(CREATEDATE);
	}

}
