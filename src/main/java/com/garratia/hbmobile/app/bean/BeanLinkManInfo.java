/*
 * Carries one contact between screens as a Parcelable: writeToParcel writes the four strings, and
 * the Parcel constructor, called through CREATOR on the receiving side, reads them back in the
 * same order.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone contact with a mobile number, as picked in ActivityGetLinkMan and handed back to the SMS
 * share screen.
 */
public class BeanLinkManInfo implements Parcelable {

	/**
	 * No-argument constructor for building a contact field by field with the setters.
	 */
	public BeanLinkManInfo() {
	}

	private String id;// 联系人ID
	private String name;// 姓名, "#" when empty
	private String phone;// 手机号
	private String firstchar;// 拼音首字母 A-Z, or "#"

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFirstchar() {
		return firstchar;
	}

	public void setFirstchar(String firstchar) {
		this.firstchar = firstchar;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order here must match the Parcel constructor; since all four fields are strings,
		// swapping two writes would silently swap fields rather than fail.
		out.writeString(id);
		out.writeString(name);
		out.writeString(phone);
		out.writeString(firstchar);
	}

	public static final Parcelable.Creator<BeanLinkManInfo> CREATOR = new Parcelable.Creator<BeanLinkManInfo>() {
		@Override
		public BeanLinkManInfo[] newArray(int size) {
			return new BeanLinkManInfo[size];
		}

		@Override
		public BeanLinkManInfo createFromParcel(Parcel in) {
			return new BeanLinkManInfo(in);
		}
	};

	/**
	 * A field written as null is read back as null.
	 */
	public BeanLinkManInfo(Parcel in) {
		id = in.readString();
		name = in.readString();
		phone = in.readString();
		firstchar = in.readString();
	}
}
