package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One add-on data package (加油包 / 流量包) of a package group. It is Parcelable because
 * BeanFluxMealDataInfo parcels its ywDataList.
 */
public class BeanFluxMealInfo implements Parcelable {

	public BeanFluxMealInfo() {
	}

	private String id;// 业务ID, sent as fid when ordering
	private String pid;// 产品ID
	private String bname;// 业务名称
	private String service;// 流量大小 (MB, integer text)
	private String fee;// 资费, shown as is

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getBname() {
		return bname;
	}

	public void setBname(String bname) {
		this.bname = bname;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(pid);
		out.writeString(bname);
		out.writeString(service);
		out.writeString(fee);
	}

	public static final Parcelable.Creator<BeanFluxMealInfo> CREATOR = new Parcelable.Creator<BeanFluxMealInfo>() {
		@Override
		public BeanFluxMealInfo[] newArray(int size) {
			return new BeanFluxMealInfo[size];
		}

		@Override
		public BeanFluxMealInfo createFromParcel(Parcel in) {
			return new BeanFluxMealInfo(in);
		}
	};

	public BeanFluxMealInfo(Parcel in) {
		id = in.readString();
		pid = in.readString();
		bname = in.readString();
		service = in.readString();
		fee = in.readString();
	}
}
