/*
 * Rebuilds BeanGetFlowDetailsInfo objects from a Parcel through its Parcel constructor, and
 * allocates arrays of the requested size for the framework.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BeanGetFlowDetailsInfoCreator implements Parcelable.Creator<BeanGetFlowDetailsInfo>{

	@Override
	public BeanGetFlowDetailsInfo createFromParcel(Parcel source) {
		return new BeanGetFlowDetailsInfo(source);
	}

	@Override
	public BeanGetFlowDetailsInfo[] newArray(int size) {
		return new BeanGetFlowDetailsInfo[size];
	}

}
