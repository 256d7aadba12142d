/*
 * Rebuilds BeanPkgFlowCollectInfo objects from a Parcel through its Parcel constructor, and
 * allocates arrays of the requested size whose slots start null.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BeanPkgFlowCollectInfoCreator implements Parcelable.Creator<BeanPkgFlowCollectInfo> {

	@Override
	public BeanPkgFlowCollectInfo createFromParcel(Parcel source) {
		return new BeanPkgFlowCollectInfo(source);
	}

	@Override
	public BeanPkgFlowCollectInfo[] newArray(int size) {
		return new BeanPkgFlowCollectInfo[size];
	}

}
