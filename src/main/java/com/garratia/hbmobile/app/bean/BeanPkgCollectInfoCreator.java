/*
 * Rebuilds BeanPkgCollectInfo objects from a Parcel through its Parcel constructor, and allocates
 * arrays of the requested size for the framework.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BeanPkgCollectInfoCreator implements Parcelable.Creator<BeanPkgCollectInfo> {

	@Override
	public BeanPkgCollectInfo createFromParcel(Parcel source) {
		return new BeanPkgCollectInfo(source);
	}

	@Override
	public BeanPkgCollectInfo[] newArray(int size) {
		return new BeanPkgCollectInfo[size];
	}

}
