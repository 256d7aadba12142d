/*
 * Holds three generic string columns for one flux-use record and moves them through a Parcel in
 * column order. Each getter returns "0" when its column is null or empty, while writeToParcel
 * writes the raw values, so the "0" default is never stored.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * @ClassName: BeanFluxUseInfo
 *
 */
public class BeanFluxUseInfo implements Parcelable {
	//流量更新时间
	private String Col1;
	//获取用户流量日志名称
	private String Col2;
	//对应list的类型
	private String Col3;

	public BeanFluxUseInfo() {
	}
	
	public String getCol1() {
		// For example, a null Col1 gives "0", and "12" is returned unchanged.
		return TextUtils.isEmpty(Col1) ? "0" : Col1;
	}

	public void setCol1(String col1) {
		Col1 = col1;
	}

	public String getCol2() {
		return TextUtils.isEmpty(Col2) ? "0" : Col2;
	}

	public void setCol2(String col2) {
		Col2 = col2;
	}

	public String getCol3() {
		return TextUtils.isEmpty(Col3) ? "0" : Col3;
	}

	public void setCol3(String col3) {
		Col3 = col3;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Raw fields are written, so a null column stays null after a round trip and becomes "0"
		// only when read through its getter.
		out.writeString(Col1);
		out.writeString(Col2);
		out.writeString(Col3);
	}

	public static final Parcelable.Creator<BeanFluxUseInfo> CREATOR = new Parcelable.Creator<BeanFluxUseInfo>() {
		@Override
		public BeanFluxUseInfo[] newArray(int size) {
			return new BeanFluxUseInfo[size];
		}
		
		@Override
		public BeanFluxUseInfo createFromParcel(Parcel in) {
			return new BeanFluxUseInfo(in);
		}
	};

	/**
	 * Reads the three columns in the order they were written.
	 */
	public BeanFluxUseInfo(Parcel in) {
		this.Col1 = in.readString();
		this.Col2 = in.readString();
		this.Col3 = in.readString();
	}
}
