/*
 * Builds BeanAncment objects from a Parcel through its Parcel constructor, and allocates arrays of
 * the requested size.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BeanAncmentCreator implements Parcelable.Creator<BeanAncment> {

	@Override
	public BeanAncment createFromParcel(Parcel source) {
		return new BeanAncment(source);
	}

	@Override
	public BeanAncment[] newArray(int size) {
		return new  BeanAncment[size];
	}

}
