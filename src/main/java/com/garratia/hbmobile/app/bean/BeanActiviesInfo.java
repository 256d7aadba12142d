/*
 * Holds one activity entry of eight strings and two ints as public fields with matching getters
 * and setters, and flattens it to an Android Parcel. writeToParcel writes the ten fields in a
 * fixed order, and the Parcel constructor reads them back in that same order, so the two lists
 * must always change together. When the framework unparcels an instance, it goes through CREATOR
 * to BeanActiviesInfoCreator, which calls that constructor.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 
 * 功能：取得活动列表 返回信息
 */
public class BeanActiviesInfo implements Parcelable{
	public String STIME;		//开始时间
	public  String  ETIME;		//结束时间
	public  String  COIN;
	public  String  NAME;      //活动标题
	public  String  JUMPTYPE;
	public  String  ACTIVETYPE;	//活动类型
	public  String  JUMPURL;	//点击跳转URL
	public  int  JOINNUM;	//参加人数
	public  int  JOINFLOW;		//产生流量
	public String  SHUOMINGURL;		//活动说明URL
 
	/**
	 * The platform looks up this public static field by name when it rebuilds objects of this
	 * class from a Parcel, so its name, modifiers and type must stay as they are.
	 */
	public static final Parcelable.Creator<BeanActiviesInfo> CREATOR = new BeanActiviesInfoCreator();
	
	/**
	 * Leaves every String null and both ints 0, for callers that fill the fields afterwards
	 * through setters or direct assignment.
	 */
	public BeanActiviesInfo(){}

	public BeanActiviesInfo(Parcel source) {
		this.STIME=source.readString();
		this.ETIME=source.readString();
		this.COIN=source.readString();
		this.NAME=source.readString();
		this.JUMPTYPE=source.readString();
		this.ACTIVETYPE=source.readString();
		this.JUMPURL=source.readString();
		// JOINNUM and JOINFLOW sit in positions eight and nine and are read with readInt, matching
		// writeInt on the write side; reading either one as a string would shift SHUOMINGURL and
		// corrupt it.
		this.JOINNUM=source.readInt();
		this.JOINFLOW=source.readInt();
		this.SHUOMINGURL=source.readString();
	}

	public String getSTIME() {
		return STIME;
	}

	public void setSTIME(String sTIME) {
		STIME = sTIME;
	}

	public String getETIME() {
		return ETIME;
	}

	public void setETIME(String eTIME) {
		ETIME = eTIME;
	}

	public String getCOIN() {
		return COIN;
	}

	public void setCOIN(String cOIN) {
		COIN = cOIN;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getJUMPTYPE() {
		return JUMPTYPE;
	}

	public void setJUMPTYPE(String jUMPTYPE) {
		JUMPTYPE = jUMPTYPE;
	}

	public String getACTIVETYPE() {
		return ACTIVETYPE;
	}

	public void setACTIVETYPE(String aCTIVETYPE) {
		ACTIVETYPE = aCTIVETYPE;
	}

	public String getJUMPURL() {
		return JUMPURL;
	}

	public void setJUMPURL(String jUMPURL) {
		JUMPURL = jUMPURL;
	}

	public int getJOINNUM() {
		return JOINNUM;
	}

	public void setJOINNUM(int jOINNUM) {
		JOINNUM = jOINNUM;
	}

	public int getJOINFLOW() {
		return JOINFLOW;
	}

	public void setJOINFLOW(int jOINFLOW) {
		JOINFLOW = jOINFLOW;
	}

	public String getSHUOMINGURL() {
		return SHUOMINGURL;
	}

	public void setSHUOMINGURL(String sHUOMINGURL) {
		SHUOMINGURL = sHUOMINGURL;
	}

	@Override
	public int describeContents() {
		// 0 means the flattened form carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(STIME);
		dest.writeString(ETIME);
		dest.writeString(COIN);
		dest.writeString(NAME);
		dest.writeString(JUMPTYPE);
		dest.writeString(ACTIVETYPE);
		dest.writeString(JUMPURL);
		dest.writeInt(JOINNUM);
		dest.writeInt(JOINFLOW);
		dest.writeString(SHUOMINGURL);
	}

}
