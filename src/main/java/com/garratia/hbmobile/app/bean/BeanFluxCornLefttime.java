/*
 * Carries five string fields with getters and setters and flattens them to an Android Parcel;
 * BeanFluxCornLefttimeCreator rebuilds instances through CREATOR.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanFluxCornLefttime implements Parcelable{
	 
	public String last_updatedate;//最后的修改时间
	public String credit;
	public String account_no;//帐户编号 
	public String account_period;
	public String Msisdn;

	public static final Parcelable.Creator<BeanFluxCornLefttime> CREATOR = new BeanFluxCornLefttimeCreator();
	
	public BeanFluxCornLefttime(){}

	/**
	 * The Parcel order is last_updatedate, credit, account_period, account_no, Msisdn, which
	 * differs from the declaration order. writeToParcel uses the same order, and swapping the two
	 * account lines on only one side would put the account number into account_period and the
	 * period into account_no.
	 */
	public BeanFluxCornLefttime(Parcel source) {
		last_updatedate=source.readString();
		credit=source.readString();
		account_period=source.readString();
		account_no=source.readString();
		Msisdn=source.readString();
	}

	public String getLast_updatedate() {
		return last_updatedate;
	}

	public void setLast_updatedate(String last_updatedate) {
		this.last_updatedate = last_updatedate;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getAccount_no() {
		return account_no;
	}

	public void setAccount_no(String account_no) {
		this.account_no = account_no;
	}

	public String getAccount_period() {
		return account_period;
	}

	public void setAccount_period(String account_period) {
		this.account_period = account_period;
	}

	public String getMsisdn() {
		return Msisdn;
	}

	public void setMsisdn(String msisdn) {
		Msisdn = msisdn;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(last_updatedate);
		dest.writeString(credit);
		// account_period is written before account_no to match the constructor's read order, not
		// the field declaration order.
		dest.writeString(account_period);
		dest.writeString(account_no);
		dest.writeString(Msisdn);
	}

}
