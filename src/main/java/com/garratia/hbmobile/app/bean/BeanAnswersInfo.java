/*
 * Holds one quiz question with its task and set names, prompt, options, multiple-choice flag,
 * answer and a reach count, and passes it through a Parcel. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them. REACHNUM is the only int among seven
 * strings, so it is the slot most easily broken when that order is edited.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * @ClassName: BeanAnswersInfo
 *
 */
public class BeanAnswersInfo implements Parcelable {


	//任务名称
	private String GAMENAME;
	//套题名称
	private String TOPICNAME;
	//题目ID
	private String ID;
	//获取用户答案的次数
	private int REACHNUM;
	//问题描述
	private String PROMPT;
	//答案
	private String OPTIONS;
	//是否多选
	private String ISMORECHOICE;
	//用户的正确答案
	private String ANSWER;

	/**
	 * Lets the bean be built empty and then filled through setters.
	 */
	public BeanAnswersInfo() {
	}

	public String getGAMENAME() {
		return GAMENAME;
	}
	public void setGAMENAME(String gAMENAME) {
		GAMENAME = gAMENAME;
	}
	public String getTOPICNAME() {
		return TOPICNAME;
	}
	public void setTOPICNAME(String tOPICNAME) {
		TOPICNAME = tOPICNAME;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public int getREACHNUM() {
		return REACHNUM;
	}
	public void setREACHNUM(int rEACHNUM) {
		REACHNUM = rEACHNUM;
	}
	public String getPROMPT() {
		return PROMPT;
	}
	public void setPROMPT(String pROMPT) {
		PROMPT = pROMPT;
	}
	public String getOPTIONS() {
		return OPTIONS;
	}
	public void setOPTIONS(String oPTIONS) {
		OPTIONS = oPTIONS;
	}
	public String getISMORECHOICE() {
		return ISMORECHOICE;
	}
	public void setISMORECHOICE(String iSMORECHOICE) {
		ISMORECHOICE = iSMORECHOICE;
	}
	public String getANSWER() {
		return ANSWER;
	}

	public void setANSWER(String aNSWER) {
		ANSWER = aNSWER;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(GAMENAME);
		out.writeString(TOPICNAME);
		out.writeString(ID);
		// The int sits fourth, between ID and PROMPT; the reader must take readInt at the same
		// spot or every later field is misread.
		out.writeInt(REACHNUM);
		out.writeString(PROMPT);
		out.writeString(OPTIONS);
		out.writeString(ISMORECHOICE);
		out.writeString(ANSWER);
	}

	/**
	 * Static creator that Parcelable uses to rebuild the bean and its arrays.
	 */
	public static final Parcelable.Creator<BeanAnswersInfo> CREATOR = new Parcelable.Creator<BeanAnswersInfo>() {
		@Override
		public BeanAnswersInfo[] newArray(int size) {
			return new BeanAnswersInfo[size];
		}

		@Override
		public BeanAnswersInfo createFromParcel(Parcel in) {
			return new BeanAnswersInfo(in);
		}
	};

	/**
	 * Reads back in write order: three strings, one int, then four strings.
	 */
	public BeanAnswersInfo(Parcel in) {
		this.GAMENAME = in.readString();
		this.TOPICNAME = in.readString();
		this.ID = in.readString();
		this.REACHNUM = in.readInt();
		this.PROMPT = in.readString();
		this.OPTIONS = in.readString();
		this.ISMORECHOICE = in.readString();
		this.ANSWER = in.readString();
	}
}
