/*
 * Carries a title, a unit string and two int settings through a Parcel.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**包信息config实体类**/
public class BeanPkgTitleInfo implements Parcelable{
	public  String title;//标题
	public  int drawid; //标题图片
	public  String unit;//单位
	public int  showunit;//是否显示单位
	
	public int getDrawid() {
		return drawid;
	}
	public void setDrawid(int drawid) {
		this.drawid = drawid;
	}
	public int getShowunit() {
		return showunit;
	}
	public void setShowunit(int showunit) {
		this.showunit = showunit;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	
	public BeanPkgTitleInfo(){
		
	}
	/**
	 * The parcel layout puts the two strings first and then the two ints, which is not the
	 * declaration order. Reads here must keep matching writeToParcel's order: title, unit, drawid,
	 * showunit.
	 */
	public BeanPkgTitleInfo(Parcel in){
		this.title = in.readString();
		this.unit = in.readString();
		this.drawid = in.readInt();
		this.showunit = in.readInt();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.unit);
		// drawid and showunit are written as plain ints, so an unset 0 is carried over unchanged
		// and cannot be told apart from an explicit 0.
		dest.writeInt(this.drawid);
		dest.writeInt(this.showunit);
	}
	public static final Parcelable.Creator<BeanPkgTitleInfo> CREATOR = new Parcelable.Creator<BeanPkgTitleInfo>() {  
		
		public BeanPkgTitleInfo createFromParcel(Parcel in) {
			return new BeanPkgTitleInfo(in);  
		}
		
		public BeanPkgTitleInfo[] newArray(int size) {   
			return new BeanPkgTitleInfo[size];  
		}  
	};  
}
