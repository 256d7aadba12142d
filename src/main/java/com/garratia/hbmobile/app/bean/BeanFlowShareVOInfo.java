package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group red packet sent by the user, as attached to its spending-log row. It travels to
 * ActivitySendAgain and back as a Parcelable; shareType is the only field changed on the way.
 */
public class BeanFlowShareVOInfo implements Parcelable {

	public BeanFlowShareVOInfo() {
	}

	private String id;// 红包组ID (gid)
	private String fid;// 红包规格ID
	private int flowNumber;// 红包总个数
	private int shareNumber;// 剩余个数
	private int flowValue;// 每个红包的流量币
	private String createDate;// 发送时间 yyyy-MM-dd HH:mm:ss
	private String valid;// 有效天数
	private String description;// 留言
	private String shareType;// 已分享的渠道, e.g. "1-3-6" (1新浪 2微信 3朋友圈 4QQ 5QQ空间 6短信)

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public int getFlowNumber() {
		return flowNumber;
	}

	public void setFlowNumber(int flowNumber) {
		this.flowNumber = flowNumber;
	}

	public int getShareNumber() {
		return shareNumber;
	}

	public void setShareNumber(int shareNumber) {
		this.shareNumber = shareNumber;
	}

	public int getFlowValue() {
		return flowValue;
	}

	public void setFlowValue(int flowValue) {
		this.flowValue = flowValue;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The Parcel constructor reads the same types in the same order.
		out.writeString(id);
		out.writeString(fid);
		out.writeInt(flowNumber);
		out.writeInt(shareNumber);
		out.writeInt(flowValue);
		out.writeString(createDate);
		out.writeString(valid);
		out.writeString(description);
		out.writeString(shareType);
	}

	public static final Parcelable.Creator<BeanFlowShareVOInfo> CREATOR = new Parcelable.Creator<BeanFlowShareVOInfo>() {
		@Override
		public BeanFlowShareVOInfo[] newArray(int size) {
			return new BeanFlowShareVOInfo[size];
		}

		@Override
		public BeanFlowShareVOInfo createFromParcel(Parcel in) {
			return new BeanFlowShareVOInfo(in);
		}
	};

	public BeanFlowShareVOInfo(Parcel in) {
		id = in.readString();
		fid = in.readString();
		flowNumber = in.readInt();
		shareNumber = in.readInt();
		flowValue = in.readInt();
		createDate = in.readString();
		valid = in.readString();
		description = in.readString();
		shareType = in.readString();
	}
}
