/*
 * Pairs a flow amount with a money amount and moves the pair through a Parcel: an int then a
 * float, read back in that same order.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 积分兑换类型
 * @ClassName: BeanByeCornType
 *
 */
public class BeanByeCornType implements Parcelable {
	//流量数量
	private int FLOWNUM;
	//金额
	private float MONEY;

	public BeanByeCornType() {
	}

	public int getFLOWNUM() {
		return FLOWNUM;
	}
	public void setFLOWNUM(int fLOWNUM) {
		FLOWNUM = fLOWNUM;
	}
	public float getMONEY() {
		return MONEY;
	}
	public void setMONEY(float mONEY) {
		MONEY = mONEY;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(FLOWNUM);
		// MONEY is a float, so amounts such as 0.1 are held only approximately.
		out.writeFloat(MONEY);
	}

	public static final Parcelable.Creator<BeanByeCornType> CREATOR = new Parcelable.Creator<BeanByeCornType>() {
		@Override
		public BeanByeCornType[] newArray(int size) {
			return new BeanByeCornType[size];
		}

		@Override
		public BeanByeCornType createFromParcel(Parcel in) {
			return new BeanByeCornType(in);
		}
	};

	/**
	 * Reads the int before the float, matching writeToParcel.
	 */
	public BeanByeCornType(Parcel in) {
		this.FLOWNUM = in.readInt();
		this.MONEY = in.readFloat();
	}
}
