/*
 * Wraps a list of BeanPkgCollectInfo rows so the whole list travels as one Parcelable.
 * writeToParcel writes the list, and the Parcel constructor, called from
 * BeanPkgCollectLstInfoCreator, reads it back.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** 
 * 功能：取得套餐用量信息 
 */
public class BeanPkgCollectLstInfo implements Parcelable{

	public ArrayList<BeanPkgCollectInfo> PkgCollect;

	public static final Parcelable.Creator<BeanPkgCollectLstInfo> CREATOR = new BeanPkgCollectLstInfoCreator();
	
	public BeanPkgCollectLstInfo(){}

	public BeanPkgCollectLstInfo(Parcel source) {

		// readList fills an existing list, so it must be created first
		PkgCollect = new ArrayList<BeanPkgCollectInfo>();
		// The class loader lets the framework find BeanPkgCollectInfo's CREATOR for each element.
		// A null list written by writeList comes back here as an empty list, not as null.
		source.readList(PkgCollect, BeanPkgCollectInfo.class.getClassLoader());		
	}

	public ArrayList<BeanPkgCollectInfo> getPkgCollect() {
		return PkgCollect;
	}

	public void setPkgCollect(ArrayList<BeanPkgCollectInfo> pkgCollect) {
		PkgCollect = pkgCollect;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(PkgCollect);
	}

}
