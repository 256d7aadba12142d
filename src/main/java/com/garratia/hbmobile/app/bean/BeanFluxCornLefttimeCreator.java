/*
 * Rebuilds BeanFluxCornLefttime objects from a Parcel through its Parcel constructor, and
 * allocates arrays of the requested size whose slots start null.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BeanFluxCornLefttimeCreator implements Parcelable.Creator<BeanFluxCornLefttime> {

	@Override
	public BeanFluxCornLefttime createFromParcel(Parcel source) {
		return new BeanFluxCornLefttime(source);
	}

	@Override
	public BeanFluxCornLefttime[] newArray(int size) {
		return new BeanFluxCornLefttime[size];
	}

}
