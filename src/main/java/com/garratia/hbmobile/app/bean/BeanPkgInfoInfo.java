/*
 * Holds one record of 21 string attributes and lets Android pass it between components as a
 * Parcelable. Values are stored exactly as given, with no parsing or validation, so fields that
 * look numeric or date-like stay text. The Parcel constructor and writeToParcel share one fixed
 * sequence that follows the declaration order, while the getters and setters are sorted
 * alphabetically. A new field must go into both parcel methods at the same position.
 * BeanPkgInfoLstInfo parcels lists of these records, and each element is rebuilt through CREATOR.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanPkgInfoInfo implements Parcelable {
	/**
	 * The fields are public as well as having accessors, so code can change them without going
	 * through the setters. Nothing here keeps them consistent with one another.
	 */
	public String ATTR_NAME;
	public String ATTR_RATE;
	public String ATTR_TYPE;
	public String ATTR_UNIT;
	public String FREE_USAGE;
	public String FREE_VALUE;
	public String COLLECTTYPEID;
	public String COLLECTTYPENAME;
	public String USERTYPE;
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
	public String USAGE_VALUE;

	/**
	 * The accessors run in alphabetical order, not in the parcel order used below, so their order
	 * is no guide to the parcel layout.
	 */
	public String getATTR_NAME() {
		return this.ATTR_NAME;
	}

	public String getATTR_RATE() {
		return this.ATTR_RATE;
	}

	public String getATTR_TYPE() {
		return this.ATTR_TYPE;
	}

	public String getATTR_UNIT() {
		return this.ATTR_UNIT;
	}

	public String getCOLLECTTYPEID() {
		return this.COLLECTTYPEID;
	}

	public String getCOLLECTTYPENAME() {
		return this.COLLECTTYPENAME;
	}

	public String getENDCYCLE() {
		return this.ENDCYCLE;
	}

	public String getFREE_USAGE() {
		return this.FREE_USAGE;
	}

	public String getFREE_VALUE() {
		return this.FREE_VALUE;
	}

	public String getISSHARE() {
		return this.ISSHARE;
	}

	public String getOVER_VALUE() {
		return this.OVER_VALUE;
	}

	public String getPKG_COUNT() {
		return this.PKG_COUNT;
	}

	public String getPRODID() {
		return this.PRODID;
	}

	public String getPRODNAME() {
		return this.PRODNAME;
	}

	public String getPRODTYPE() {
		return this.PRODTYPE;
	}

	public String getQUERYTYPE() {
		return this.QUERYTYPE;
	}

	public String getSHOWDATE() {
		return this.SHOWDATE;
	}

	public String getSORTORDER() {
		return this.SORTORDER;
	}

	public String getSTARTCYCLE() {
		return this.STARTCYCLE;
	}

	public String getUSAGE_VALUE() {
		return this.USAGE_VALUE;
	}

	public String getUSERTYPE() {
		return this.USERTYPE;
	}

	/**
	 * Setters store the reference as passed, including null, and null survives a parcel round trip
	 * as null.
	 */
	public void setATTR_NAME(String paramATTR_NAME) {
		this.ATTR_NAME = paramATTR_NAME;
	}

	public void setATTR_RATE(String paramATTR_RATE) {
		this.ATTR_RATE = paramATTR_RATE;
	}

	public void setATTR_TYPE(String paramATTR_TYPE) {
		this.ATTR_TYPE = paramATTR_TYPE;
	}

	public void setATTR_UNIT(String paramATTR_UNIT) {
		this.ATTR_UNIT = paramATTR_UNIT;
	}

	public void setCOLLECTTYPEID(String paramCOLLECTTYPEID) {
		this.COLLECTTYPEID = paramCOLLECTTYPEID;
	}

	public void setCOLLECTTYPENAME(String paramCOLLECTTYPENAME) {
		this.COLLECTTYPENAME = paramCOLLECTTYPENAME;
	}

	public void setENDCYCLE(String paramENDCYCLE) {
		this.ENDCYCLE = paramENDCYCLE;
	}

	public void setFREE_USAGE(String paramFREE_USAGE) {
		this.FREE_USAGE = paramFREE_USAGE;
	}

	public void setFREE_VALUE(String paramFREE_VALUE) {
		this.FREE_VALUE = paramFREE_VALUE;
	}

	public void setISSHARE(String paramISSHARE) {
		this.ISSHARE = paramISSHARE;
	}

	public void setOVER_VALUE(String paramOVER_VALUE) {
		this.OVER_VALUE = paramOVER_VALUE;
	}

	public void setPKG_COUNT(String paramPKG_COUNT) {
		this.PKG_COUNT = paramPKG_COUNT;
	}

	public void setPRODID(String paramPRODID) {
		this.PRODID = paramPRODID;
	}

	public void setPRODNAME(String paramPRODNAME) {
		this.PRODNAME = paramPRODNAME;
	}

	public void setPRODTYPE(String paramPRODTYPE) {
		this.PRODTYPE = paramPRODTYPE;
	}

	public void setQUERYTYPE(String paramQUERYTYPE) {
		this.QUERYTYPE = paramQUERYTYPE;
	}

	public void setSHOWDATE(String paramSHOWDATE) {
		this.SHOWDATE = paramSHOWDATE;
	}

	public void setSORTORDER(String paramSORTORDER) {
		this.SORTORDER = paramSORTORDER;
	}

	public void setSTARTCYCLE(String paramSTARTCYCLE) {
		this.STARTCYCLE = paramSTARTCYCLE;
	}

	public void setUSAGE_VALUE(String paramUSAGE_VALUE) {
		this.USAGE_VALUE = paramUSAGE_VALUE;
	}

	public void setUSERTYPE(String paramUSERTYPE) {
		this.USERTYPE = paramUSERTYPE;
	}
	

	/**
	 * Leaves every field null. A record built this way writes 21 null strings and reads back the
	 * same.
	 */
	public BeanPkgInfoInfo(){
		
	}
	/**
	 * Reads strings by position, in the order writeToParcel wrote them. For example, if FREE_USAGE
	 * and FREE_VALUE swapped places here but not there, each would silently receive the other's
	 * value. Dropping a read would shift every later field by one.
	 */
	public BeanPkgInfoInfo(Parcel in) {
		this.ATTR_NAME = in.readString();
		this.ATTR_RATE = in.readString();
		this.ATTR_TYPE = in.readString();
		this.ATTR_UNIT = in.readString();
		this.FREE_USAGE = in.readString();
		this.FREE_VALUE = in.readString();
		this.COLLECTTYPEID = in.readString();
		this.COLLECTTYPENAME = in.readString();
		this.USERTYPE = in.readString();
		this.ENDCYCLE = in.readString();
		this.ISSHARE = in.readString();
		this.OVER_VALUE = in.readString();
		this.PKG_COUNT = in.readString();
		this.PRODID = in.readString();
		this.PRODNAME = in.readString();
		this.PRODTYPE = in.readString();
		this.QUERYTYPE = in.readString();
		this.SHOWDATE = in.readString();
		this.SORTORDER = in.readString();
		this.STARTCYCLE = in.readString();
		this.USAGE_VALUE = in.readString();
	}

	/**
	 * Returns 0 because the record holds only strings and no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the 21 fields in declaration order. The flags argument is not used, since nothing
	 * nested is written.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.ATTR_NAME);
		dest.writeString(this.ATTR_RATE);
		dest.writeString(this.ATTR_TYPE);
		dest.writeString(this.ATTR_UNIT);
		dest.writeString(this.FREE_USAGE);
		dest.writeString(this.FREE_VALUE);
		dest.writeString(this.COLLECTTYPEID);
		dest.writeString(this.COLLECTTYPENAME);
		dest.writeString(this.USERTYPE);
		dest.writeString(this.ENDCYCLE);
		dest.writeString(this.ISSHARE);
		dest.writeString(this.OVER_VALUE);
		dest.writeString(this.PKG_COUNT);
		dest.writeString(this.PRODID);
		dest.writeString(this.PRODNAME);
		dest.writeString(this.PRODTYPE);
		dest.writeString(this.QUERYTYPE);
		dest.writeString(this.SHOWDATE);
		dest.writeString(this.SORTORDER);
		dest.writeString(this.STARTCYCLE);
		dest.writeString(this.USAGE_VALUE);
	}

	/**
	 * Android finds this static field by name when unparceling, so it must stay public, static and
	 * named CREATOR.
	 */
	public static final Parcelable.Creator<BeanPkgInfoInfo> CREATOR = new Parcelable.Creator<BeanPkgInfoInfo>() {
		public BeanPkgInfoInfo createFromParcel(Parcel in) {
			return new BeanPkgInfoInfo(in);
		}

		public BeanPkgInfoInfo[] newArray(int size) {
			return new BeanPkgInfoInfo[size];
		}
	};
}
