/*
 * Holds one earn-flow message (name, picture, ID, description, watch count, type and remaining
 * count) and moves it through a Parcel. writeToParcel writes the seven fields in declaration
 * order, and the Parcel constructor reads them in that same order. The two ints, WATCHTIME and
 * TOTAL_TIME, sit at the fifth and seventh slots between strings, so both methods must be changed
 * together whenever a field is added or moved.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * @ClassName: BeanFluxEarnInfo
 *
 */
public class BeanFluxEarnInfo implements Parcelable {
	//消息名称
	private String CNAME;
	//图片
	private String PIC;
	//消息ID
	private String ID;
	//消息描述
	private String CDESC;
	//用户观看次数
	private int WATCHTIME;
	//类型
	private String TYPE;
	//剩余可以搜有的次数
	private int TOTAL_TIME;

	/**
	 * Empty constructor for filling the bean through setters.
	 */
	public BeanFluxEarnInfo() {
	}

	public String getCNAME() {
		return CNAME;
	}
	public void setCNAME(String cNAME) {
		CNAME = cNAME;
	}
	public String getPIC() {
		return PIC;
	}
	public void setPIC(String pIC) {
		PIC = pIC;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getCDESC() {
		return CDESC;
	}
	public void setCDESC(String cDESC) {
		CDESC = cDESC;
	}
	public int getWATCHTIME() {
		return WATCHTIME;
	}
	public void setWATCHTIME(int wATCHTIME) {
		WATCHTIME = wATCHTIME;
	}
	public int getTOTAL_TIME() {
		return TOTAL_TIME;
	}
	public void setTOTAL_TIME(int tOTAL_TIME) {
		TOTAL_TIME = tOTAL_TIME;
	}
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(CNAME);
		out.writeString(PIC);
		out.writeString(ID);
		out.writeString(CDESC);
		// WATCHTIME is written fifth, after the four strings, and TYPE follows it.
		out.writeInt(WATCHTIME);
		out.writeString(TYPE);
		out.writeInt(TOTAL_TIME);
	}
	
	/**
	 * Static creator that Parcelable uses to rebuild beans and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<BeanFluxEarnInfo> CREATOR = new Parcelable.Creator<BeanFluxEarnInfo>() {
		@Override
		public BeanFluxEarnInfo[] newArray(int size) {
			return new BeanFluxEarnInfo[size];
		}
		@Override
		public BeanFluxEarnInfo createFromParcel(Parcel in) {
			return new BeanFluxEarnInfo(in);
		}
	};
	
	public BeanFluxEarnInfo(Parcel in) {
		this.CNAME=in.readString();
		this.PIC=in.readString();
		this.ID=in.readString();
		this.CDESC=in.readString();
		this.WATCHTIME=in.readInt();
		this.TYPE=in.readString();
		// TOTAL_TIME is read last, matching its last place in writeToParcel.
		this.TOTAL_TIME = in.readInt();
	}
}
