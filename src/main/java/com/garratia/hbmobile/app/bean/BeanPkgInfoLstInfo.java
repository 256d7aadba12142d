/*
 * Wraps a list of BeanPkgInfoInfo records so the whole list can travel through a Parcel as one
 * object. The getter and setter hand over the list reference itself, not a copy.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BeanPkgInfoLstInfo implements Parcelable{
	public ArrayList<BeanPkgInfoInfo> PkgInfo;

	public ArrayList<BeanPkgInfoInfo> getPkgInfo() {
		return PkgInfo;
	}

	public void setPkgInfo(ArrayList<BeanPkgInfoInfo> pkgInfo) {
		PkgInfo = pkgInfo;
	}

	
	public BeanPkgInfoLstInfo(){
		
	}
	public BeanPkgInfoLstInfo(Parcel in) {
		// readList adds into the given list, so it must exist first
		PkgInfo = new ArrayList<BeanPkgInfoInfo>();
		// The element class loader lets the parcel locate BeanPkgInfoInfo's CREATOR for each entry
		// it reads.
		in.readList(PkgInfo, BeanPkgInfoInfo.class.getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(PkgInfo);
	}

	public static final Parcelable.Creator<BeanPkgInfoLstInfo> CREATOR = new Parcelable.Creator<BeanPkgInfoLstInfo>() {
		public BeanPkgInfoLstInfo createFromParcel(Parcel in) {
			return new BeanPkgInfoLstInfo(in);
		}

		public BeanPkgInfoLstInfo[] newArray(int size) {
			return new BeanPkgInfoLstInfo[size];
		}
	};

}
