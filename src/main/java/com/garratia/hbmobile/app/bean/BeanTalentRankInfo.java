/*
 * Holds one ranking row of three ints and two strings, and passes it through a Parcel with the
 * ints written first and the strings after.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanTalentRankInfo implements Parcelable {
	/**
	 * ROWNUMBER is declared first but its accessors come last. The parcel order follows the
	 * declarations: ROWNUMBER, FLOW, NUM, ACCOUNT, REGIONNAME.
	 */
	public int ROWNUMBER; 
	public int FLOW; 
	public int NUM; 
	public String ACCOUNT; 
	public String REGIONNAME; 
	
	
	public int getFLOW() {
		return FLOW;
	}
	public void setFLOW(int flow) {
		FLOW = flow;
	}
	public int getNUM() {
		return NUM;
	}
	public void setNUM(int num) {
		NUM = num;
	}
	public String getACCOUNT() {
		return ACCOUNT;
	}
	public void setACCOUNT(String account) {
		ACCOUNT = account;
	}
	public String getREGIONNAME() {
		return REGIONNAME;
	}
	public void setREGIONNAME(String regionName) {
		REGIONNAME = regionName;
	}
	public int getROWNUMBER() {
		return ROWNUMBER;
	}
	public void setROWNUMBER(int rowNumber) {
		ROWNUMBER = rowNumber;
	}
	
	public BeanTalentRankInfo(){
		
	}
	/**
	 * Reads the three ints before the two strings, the same order writeToParcel uses. The int
	 * fields cannot be null, so a row built with the no-arg constructor round-trips as zeros and
	 * null strings.
	 */
	public BeanTalentRankInfo(Parcel in){
		this.ROWNUMBER = in.readInt();
		this.FLOW = in.readInt();
		this.NUM = in.readInt();
		this.ACCOUNT = in.readString();
		this.REGIONNAME = in.readString();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.ROWNUMBER);
		dest.writeInt(this.FLOW);
		dest.writeInt(this.NUM);
		dest.writeString(this.ACCOUNT);
		dest.writeString(this.REGIONNAME);
		
	}
	public static final Parcelable.Creator<BeanTalentRankInfo> CREATOR = new Parcelable.Creator<BeanTalentRankInfo>() {  
		
		public BeanTalentRankInfo createFromParcel(Parcel in) {
			return new BeanTalentRankInfo(in);  
		}
		
		public BeanTalentRankInfo[] newArray(int size) {   
			return new BeanTalentRankInfo[size];  
		}  
	};
}
