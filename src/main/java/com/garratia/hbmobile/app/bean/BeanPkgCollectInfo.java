/*
 * Holds one usage row as twenty-one string fields with getters and setters, and flattens it to an
 * Android Parcel. writeToParcel writes the fields in their alphabetical declaration order, and the
 * Parcel constructor reads them back in exactly that order. BeanPkgCollectInfoCreator, reached
 * through CREATOR, performs the read. BeanPkgCollectLstInfo stores a list of these rows, so this
 * class is also parcelled and unparcelled as a list element.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 
 * 功能：取得套餐用量信息 
 */
public class BeanPkgCollectInfo implements Parcelable{
	 
	/**
	 * Every field is a String, including counts, rates, usage amounts and cycle bounds. This class
	 * therefore does no number or date parsing, and null values survive a Parcel round trip as
	 * null.
	 */
	public String ATTR_NAME;
	public String ATTR_RATE;
	public String ATTR_TYPE;//属性类型
	public String ATTR_UNIT;//单位
	public String COLLECTFREE;
	public String COLLECTSTD;
	public String COLLECTTYPEID;
	public String COLLECTTYPENAME;
	public String COLLECTUSAGE;
	public String ENDCYCLE;
	public String ISSHARE;
	public String OVER_VALUE;
	public String PKG_COUNT;
	public String PRODID;
	public String PRODNAME;
	public String PRODTYPE;
	public String QUERYTYPE;
	public String SHOWDATE;
	public String SORTORDER;
	public String STARTCYCLE;
	public String USERTYPE;
	
	/**
	 * Besides direct unparcelling, this field is also reached when BeanPkgCollectLstInfo reads its
	 * list, because each element of that list is rebuilt through it.
	 */
	public static final Parcelable.Creator<BeanPkgCollectInfo> CREATOR = new BeanPkgCollectInfoCreator();
	
	/**
	 * Leaves all twenty-one fields null, for callers that fill them through setters or direct
	 * assignment.
	 */
	public BeanPkgCollectInfo(){}

	/**
	 * Reads the twenty-one strings in the same order writeToParcel writes them. Adding a field to
	 * only one of the two methods shifts every later value into the wrong field. For example, a
	 * new read after ATTR_UNIT would take COLLECTFREE's value, and USERTYPE would then read a
	 * value that was never written for it.
	 */
	public BeanPkgCollectInfo(Parcel source) {
		this.ATTR_NAME=source.readString();
		this.ATTR_RATE=source.readString();
		this.ATTR_TYPE=source.readString();
		this.ATTR_UNIT=source.readString();
		this.COLLECTFREE=source.readString();
		this.COLLECTSTD=source.readString();
		this.COLLECTTYPEID=source.readString();
		this.COLLECTTYPENAME=source.readString();
		this.COLLECTUSAGE=source.readString();
		this.ENDCYCLE=source.readString();
		this.ISSHARE=source.readString();
		this.OVER_VALUE=source.readString();
		this.PKG_COUNT=source.readString();
		this.PRODID=source.readString();
		this.PRODNAME=source.readString();
		this.PRODTYPE=source.readString();
		this.QUERYTYPE=source.readString();
		this.SHOWDATE=source.readString();
		this.SORTORDER=source.readString();	
		this.STARTCYCLE=source.readString();	
		this.USERTYPE=source.readString();	
	}

	public String getATTR_NAME() {
		return ATTR_NAME;
	}

	public void setATTR_NAME(String aTTR_NAME) {
		ATTR_NAME = aTTR_NAME;
	}

	public String getATTR_RATE() {
		return ATTR_RATE;
	}

	public void setATTR_RATE(String aTTR_RATE) {
		ATTR_RATE = aTTR_RATE;
	}

	public String getATTR_TYPE() {
		return ATTR_TYPE;
	}

	public void setATTR_TYPE(String aTTR_TYPE) {
		ATTR_TYPE = aTTR_TYPE;
	}

	public String getATTR_UNIT() {
		return ATTR_UNIT;
	}

	public void setATTR_UNIT(String aTTR_UNIT) {
		ATTR_UNIT = aTTR_UNIT;
	}

	public String getCOLLECTFREE() {
		return COLLECTFREE;
	}

	public void setCOLLECTFREE(String cOLLECTFREE) {
		COLLECTFREE = cOLLECTFREE;
	}

	public String getCOLLECTSTD() {
		return COLLECTSTD;
	}

	public void setCOLLECTSTD(String cOLLECTSTD) {
		COLLECTSTD = cOLLECTSTD;
	}

	public String getCOLLECTTYPEID() {
		return COLLECTTYPEID;
	}

	public void setCOLLECTTYPEID(String cOLLECTTYPEID) {
		COLLECTTYPEID = cOLLECTTYPEID;
	}

	public String getCOLLECTTYPENAME() {
		return COLLECTTYPENAME;
	}

	public void setCOLLECTTYPENAME(String cOLLECTTYPENAME) {
		COLLECTTYPENAME = cOLLECTTYPENAME;
	}

	public String getCOLLECTUSAGE() {
		return COLLECTUSAGE;
	}

	public void setCOLLECTUSAGE(String cOLLECTUSAGE) {
		COLLECTUSAGE = cOLLECTUSAGE;
	}

	public String getENDCYCLE() {
		return ENDCYCLE;
	}

	public void setENDCYCLE(String eNDCYCLE) {
		ENDCYCLE = eNDCYCLE;
	}

	public String getISSHARE() {
		return ISSHARE;
	}

	public void setISSHARE(String iSSHARE) {
		ISSHARE = iSSHARE;
	}

	public String getOVER_VALUE() {
		return OVER_VALUE;
	}

	public void setOVER_VALUE(String oVER_VALUE) {
		OVER_VALUE = oVER_VALUE;
	}

	public String getPKG_COUNT() {
		return PKG_COUNT;
	}

	public void setPKG_COUNT(String pKG_COUNT) {
		PKG_COUNT = pKG_COUNT;
	}

	public String getPRODID() {
		return PRODID;
	}

	public void setPRODID(String pRODID) {
		PRODID = pRODID;
	}

	public String getPRODNAME() {
		return PRODNAME;
	}

	public void setPRODNAME(String pRODNAME) {
		PRODNAME = pRODNAME;
	}

	public String getPRODTYPE() {
		return PRODTYPE;
	}

	public void setPRODTYPE(String pRODTYPE) {
		PRODTYPE = pRODTYPE;
	}

	public String getQUERYTYPE() {
		return QUERYTYPE;
	}

	public void setQUERYTYPE(String qUERYTYPE) {
		QUERYTYPE = qUERYTYPE;
	}

	public String getSHOWDATE() {
		return SHOWDATE;
	}

	public void setSHOWDATE(String sHOWDATE) {
		SHOWDATE = sHOWDATE;
	}

	public String getSORTORDER() {
		return SORTORDER;
	}

	public void setSORTORDER(String sORTORDER) {
		SORTORDER = sORTORDER;
	}

	public String getSTARTCYCLE() {
		return STARTCYCLE;
	}

	public void setSTARTCYCLE(String sTARTCYCLE) {
		STARTCYCLE = sTARTCYCLE;
	}

	public String getUSERTYPE() {
		return USERTYPE;
	}

	public void setUSERTYPE(String uSERTYPE) {
		USERTYPE = uSERTYPE;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, hence 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the contract with the Parcel constructor above; any change here must
		// be mirrored there position by position.
		dest.writeString(ATTR_NAME);	
		dest.writeString(ATTR_RATE);
		dest.writeString(ATTR_TYPE );
		dest.writeString(ATTR_UNIT);
		dest.writeString(COLLECTFREE);
		dest.writeString(COLLECTSTD);
		dest.writeString(COLLECTTYPEID);
		dest.writeString(COLLECTTYPENAME);
		dest.writeString(COLLECTUSAGE);
		dest.writeString(ENDCYCLE);
		dest.writeString(ISSHARE);
		dest.writeString(OVER_VALUE);
		dest.writeString(PKG_COUNT);
		dest.writeString(PRODID);
		dest.writeString(PRODNAME);
		dest.writeString(PRODTYPE);
		dest.writeString(QUERYTYPE);
		dest.writeString(SHOWDATE);
		dest.writeString(SORTORDER);
		dest.writeString(STARTCYCLE);
		dest.writeString(USERTYPE);
	}

}
