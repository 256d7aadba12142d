/*
 * Holds one advertisement's string data (id, two type codes, name, picture, description, click
 * link) and carries it between Android components as a Parcelable. writeToParcel writes the seven
 * strings in field order, and the Parcel constructor reads them back in that same order. Nothing
 * else ties the two together, so a new field must be added at the same position in both.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告
 * @ClassName: BeanAdvertInfo
 */
public class BeanAdvertInfo implements Parcelable {
	//id
	private String id;
	//广告类型
	private String btype;
	//子类型
	private String stype;
	//广告名称
	private String adname;
	//图片（滚动广告）
	private String pics;
	//广告描述
	private String addesc;
	//点击链接地址
	private String url;

	/**
	 * Used when the bean is filled through setters instead of from a Parcel.
	 */
	public BeanAdvertInfo() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBtype() {
		return btype;
	}

	public void setBtype(String btype) {
		this.btype = btype;
	}

	public String getStype() {
		return stype;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

	public String getAdname() {
		return adname;
	}

	public void setAdname(String adname) {
		this.adname = adname;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public String getAddesc() {
		return addesc;
	}

	public void setAddesc(String addesc) {
		this.addesc = addesc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the bean holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(btype);
		out.writeString(stype);
		out.writeString(adname);
		out.writeString(pics);
		out.writeString(addesc);
		out.writeString(url);
	}
	
	/**
	 * Parcelable requires this static CREATOR to rebuild beans and arrays of beans from a Parcel.
	 */
	public static final Parcelable.Creator<BeanAdvertInfo> CREATOR = new Parcelable.Creator<BeanAdvertInfo>() {
		@Override
		public BeanAdvertInfo[] newArray(int size) {
			return new BeanAdvertInfo[size];
		}
		@Override
		public BeanAdvertInfo createFromParcel(Parcel in) {
			return new BeanAdvertInfo(in);
		}
	};
	
	public BeanAdvertInfo(Parcel in) {
		this.id = in.readString();
		this.btype = in.readString();
		this.stype = in.readString();
		this.adname = in.readString();
		this.pics = in.readString();
		this.addesc = in.readString();
		this.url = in.readString();
	}
}
