/*
 * Rebuilds BeanPkgCollectLstInfo objects from a Parcel through its Parcel constructor, and
 * allocates arrays of the requested size.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BeanPkgCollectLstInfoCreator implements Parcelable.Creator<BeanPkgCollectLstInfo> {

	@Override
	public BeanPkgCollectLstInfo createFromParcel(Parcel source) {
		return new BeanPkgCollectLstInfo(source);
	}

	@Override
	public BeanPkgCollectLstInfo[] newArray(int size) {
		return new BeanPkgCollectLstInfo[size];
	}

}
