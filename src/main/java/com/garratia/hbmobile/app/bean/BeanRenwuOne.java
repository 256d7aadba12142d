/*
 * Holds one item's fields, nine strings and one int, and moves them through a Parcel. The Parcel
 * constructor and writeToParcel keep one shared order: the eight strings from TASKCYCLENAME to
 * STATUS, then FLOW as an int, then pageSize. Reads are positional, so FLOW must be read with
 * readInt at exactly that slot.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanRenwuOne implements Parcelable{
	public String TASKCYCLENAME;
	public String COIN;//金币
	public String NAME;
	public String JUMPTYPE;
	public String TASKCYCLE;
	public String JUMPURL;
	public String ID;
	public String STATUS; //任务完成情况
	/**
	 * FLOW is the only int field. With the no-arg constructor it is 0 rather than null, and it is
	 * written and read as 0 just the same.
	 */
	public int FLOW;
	public String pageSize;
	public String getTASKCYCLENAME() {
		return TASKCYCLENAME;
	}
	public void setTASKCYCLENAME(String taskCycleName) {
		TASKCYCLENAME = taskCycleName;
	}
	public String getCOIN() {
		return COIN;
	}
	public void setCOIN(String coin) {
		COIN = coin;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String name) {
		NAME = name;
	}
	public String getJUMPTYPE() {
		return JUMPTYPE;
	}
	public void setJUMPTYPE(String jumpType) {
		JUMPTYPE = jumpType;
	}
	public String getTASKCYCLE() {
		return TASKCYCLE;
	}
	public void setTASKCYCLE(String taskCycle) {
		TASKCYCLE = taskCycle;
	}
	public String getJUMPURL() {
		return JUMPURL;
	}
	public void setJUMPURL(String jumpUrl) {
		JUMPURL = jumpUrl;
	}
	public String getID() {
		return ID;
	}
	public void setID(String id) {
		ID = id;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String status) {
		STATUS = status;
	}
	
	public int getFLOW() {
		return FLOW;
	}
	public void setFLOW(int flow) {
		FLOW = flow;
	}
	
	
	
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public BeanRenwuOne(){
		
	}
	/**
	 * The order matters here. If the readInt for FLOW moved after pageSize, both values would be
	 * read from the wrong slots and neither would come back intact.
	 */
	public BeanRenwuOne(Parcel in) {
		this.TASKCYCLENAME = in.readString();
		this.COIN = in.readString();
		this.NAME = in.readString();
		this.JUMPTYPE = in.readString();
		this.TASKCYCLE = in.readString();
		this.JUMPURL= in.readString();
		this.ID= in.readString();
		this.STATUS= in.readString();
		this.FLOW= in.readInt();
		this.pageSize = in.readString();
		
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Any field added to the class needs a matching write here and a matching read in the Parcel
	 * constructor, at the same position.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.TASKCYCLENAME);
		dest.writeString(this.COIN);
		dest.writeString(this.NAME);
		dest.writeString(this.JUMPTYPE);
		dest.writeString(this.TASKCYCLE);
		dest.writeString(this.JUMPURL);
		dest.writeString(this.ID);
		dest.writeString(this.STATUS);
		dest.writeInt(this.FLOW);
		dest.writeString(this.pageSize);
		
	}

	public static final Parcelable.Creator<BeanRenwuOne> CREATOR = new Parcelable.Creator<BeanRenwuOne>() {
		public BeanRenwuOne createFromParcel(Parcel in) {
			return new BeanRenwuOne(in);
		}

		public BeanRenwuOne[] newArray(int size) {
			return new BeanRenwuOne[size];
		}
	};


}
