/*
 * Describes one meal-package category (id, name, code, picture, description) together with its
 * list of BeanFluxMealInfo items, and moves it through a Parcel. The five strings are written and
 * read in the same order, followed by the list. The list goes through writeList and readList,
 * which write and rebuild each element through the Parcel's generic value support, so the elements
 * must be of a type the Parcel can write.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 *
 * @ClassName: BeanFluxMealDataInfo
 *
 */
public class BeanFluxMealDataInfo implements Parcelable {
	//主键ID
	private String id;
	//套餐类型名称
	private String tname;
	//套餐类型编码
	private String tcode;
	//图片
	private String pics;
	//套餐类型描述
	private String tdesc;
	//业务集合
	private ArrayList<BeanFluxMealInfo> ywDataList;

	public BeanFluxMealDataInfo() {
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTname() {
		return tname;
	}
	public void setTname(String tname) {
		this.tname = tname;
	}
	public String getTcode() {
		return tcode;
	}
	public void setTcode(String tcode) {
		this.tcode = tcode;
	}
	public String getPics() {
		return pics;
	}
	public void setPics(String pics) {
		this.pics = pics;
	}
	public String getTdesc() {
		return tdesc;
	}
	public void setTdesc(String tdesc) {
		this.tdesc = tdesc;
	}
	/**
	 * Returns the stored list itself, so changes made by the caller alter this bean.
	 */
	public ArrayList<BeanFluxMealInfo> getYwDataList() {
		return ywDataList;
	}
	public void setYwDataList(ArrayList<BeanFluxMealInfo> ywDataList) {
		this.ywDataList = ywDataList;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(tname);
		out.writeString(tcode);
		out.writeString(pics);
		out.writeString(tdesc);
		// writeList records a null list as -1, and readList then adds nothing, so null comes back
		// as an empty list.
		out.writeList(ywDataList);
	}

	public static final Parcelable.Creator<BeanFluxMealDataInfo> CREATOR = new Parcelable.Creator<BeanFluxMealDataInfo>() {
		@Override
		public BeanFluxMealDataInfo[] newArray(int size) {
			return new BeanFluxMealDataInfo[size];
		}
		@Override
		public BeanFluxMealDataInfo createFromParcel(Parcel in) {
			return new BeanFluxMealDataInfo(in);
		}
	};

	public BeanFluxMealDataInfo(Parcel in) {
		this.id = in.readString();
		this.tname = in.readString();
		this.tcode = in.readString();
		this.pics = in.readString();
		this.tdesc = in.readString();
		// A new list is created first because readList only appends into the list it is given.
		this.ywDataList = new ArrayList<BeanFluxMealInfo>();
		// The element class's loader is passed so readList can find BeanFluxMealInfo when it
		// rebuilds each element.
		in.readList(this.ywDataList, BeanFluxMealInfo.class.getClassLoader());
	}
}
