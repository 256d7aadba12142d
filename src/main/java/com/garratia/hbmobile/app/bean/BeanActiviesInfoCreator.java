/*
 * Rebuilds BeanActiviesInfo objects from a Parcel through its Parcel constructor, and allocates
 * typed arrays whose slots start null.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BeanActiviesInfoCreator implements Parcelable.Creator<BeanActiviesInfo> {

	@Override
	public BeanActiviesInfo createFromParcel(Parcel source) {
		return new BeanActiviesInfo(source);
	}

	@Override
	public BeanActiviesInfo[] newArray(int size) {
		return new BeanActiviesInfo[size];
	}

}
