package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One earn-task item (video, book, music, game, comic or service). The meaning of each column
 * depends on the task type, see the guess dialogs; COL1 is always the id reported back.
 */
public class BeanFansOneInfo implements Parcelable {

	public BeanFansOneInfo() {
	}

	private String COL1;// 活动内容ID, sent back as cid in the answer report
	private String COL2;// 名称 / 专辑
	private String COL3;// 作者 / 类型 / 主打 / 简介(服务)
	private String COL4;// 出版社 / 大小 / 歌手
	private String COL5;// 日期 / 版本
	private String COL6;// 页数 / 音频地址 / 下载地址 / 在线浏览地址 / 视频地址
	private String COL7;// 在线阅读地址 / 更多地址 / 推荐语
	private String COL8;// 推荐语 / 图片
	private String COL9;// 图片
	private String APPSCORE;// 游戏评分 (float text)

	public String getCOL1() {
		return COL1;
	}

	public void setCOL1(String cOL1) {
		COL1 = cOL1;
	}

	public String getCOL2() {
		return COL2;
	}

	public void setCOL2(String cOL2) {
		COL2 = cOL2;
	}

	public String getCOL3() {
		return COL3;
	}

	public void setCOL3(String cOL3) {
		COL3 = cOL3;
	}

	public String getCOL4() {
		return COL4;
	}

	public void setCOL4(String cOL4) {
		COL4 = cOL4;
	}

	public String getCOL5() {
		return COL5;
	}

	public void setCOL5(String cOL5) {
		COL5 = cOL5;
	}

	public String getCOL6() {
		return COL6;
	}

	public void setCOL6(String cOL6) {
		COL6 = cOL6;
	}

	public String getCOL7() {
		return COL7;
	}

	public void setCOL7(String cOL7) {
		COL7 = cOL7;
	}

	public String getCOL8() {
		return COL8;
	}

	public void setCOL8(String cOL8) {
		COL8 = cOL8;
	}

	public String getCOL9() {
		return COL9;
	}

	public void setCOL9(String cOL9) {
		COL9 = cOL9;
	}

	public String getAPPSCORE() {
		return APPSCORE;
	}

	public void setAPPSCORE(String aPPSCORE) {
		APPSCORE = aPPSCORE;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The Parcel constructor reads the same strings in the same order.
		out.writeString(COL1);
		out.writeString(COL2);
		out.writeString(COL3);
		out.writeString(COL4);
		out.writeString(COL5);
		out.writeString(COL6);
		out.writeString(COL7);
		out.writeString(COL8);
		out.writeString(COL9);
		out.writeString(APPSCORE);
	}

	public static final Parcelable.Creator<BeanFansOneInfo> CREATOR = new Parcelable.Creator<BeanFansOneInfo>() {
		@Override
		public BeanFansOneInfo[] newArray(int size) {
			return new BeanFansOneInfo[size];
		}

		@Override
		public BeanFansOneInfo createFromParcel(Parcel in) {
			return new BeanFansOneInfo(in);
		}
	};

	public BeanFansOneInfo(Parcel in) {
		COL1 = in.readString();
		COL2 = in.readString();
		COL3 = in.readString();
		COL4 = in.readString();
		COL5 = in.readString();
		COL6 = in.readString();
		COL7 = in.readString();
		COL8 = in.readString();
		COL9 = in.readString();
		APPSCORE = in.readString();
	}
}
