/*
 * Holds a record of nine string fields with getters and setters, and flattens it to an Android
 * Parcel. writeToParcel writes the fields in declaration order, and the Parcel constructor reads
 * them back in that same order, so adding or moving a field means changing both methods.
 * BeanAncmentCreator, reached through CREATOR, drives the read side.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanAncment implements Parcelable{

	/**
	 * The platform looks this field up by name when unparcelling, so it must stay public, static
	 * and typed for BeanAncment.
	 */
	public static final Parcelable.Creator<BeanAncment> CREATOR = new BeanAncmentCreator();
	
	public String CREATEDATE;
	public String ACTIVITY;
	public String ID;
	public String URL;
	public String DISPLAY;
	public String TYPE;
	public String ENDDATE;
	public String TITLE;
	public String CONTENT;

	public BeanAncment(){}

	/**
	 * Each readString returns the value written at the same position, including null, so a field
	 * that was null when written comes back as null rather than as a default.
	 */
	public BeanAncment(Parcel source) {

		this.CREATEDATE = source.readString();
		this.ACTIVITY = source.readString();	
		this.ID = source.readString();	
		this.URL = source.readString();	
		this.DISPLAY = source.readString();	
		this.TYPE = source.readString();	
		this.ENDDATE = source.readString();
		this.TITLE = source.readString();
		this.CONTENT = source.readString();
	}

	public String getCREATEDATE() {
		return CREATEDATE;
	}

	public void setCREATEDATE(String cREATEDATE) {
		CREATEDATE = cREATEDATE;
	}

	public String getACTIVITY() {
		return ACTIVITY;
	}

	public void setACTIVITY(String aCTIVITY) {
		ACTIVITY = aCTIVITY;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}


	public String getDISPLAY() {
		return DISPLAY;
	}

	public void setDISPLAY(String dISPLAY) {
		DISPLAY = dISPLAY;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

	public String getENDDATE() {
		return ENDDATE;
	}

	public void setENDDATE(String eNDDATE) {
		ENDDATE = eNDDATE;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, hence 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(CREATEDATE);
		dest.writeString(ACTIVITY);
		dest.writeString(ID);
		dest.writeString(URL);
		dest.writeString(DISPLAY);
		dest.writeString(TYPE);
		dest.writeString(ENDDATE);
		dest.writeString(TITLE);
		dest.writeString(CONTENT);
	}

}
