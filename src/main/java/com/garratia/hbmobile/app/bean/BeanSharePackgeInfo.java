/*
 * Pairs a string ID with two int counters and parcels them as one string followed by two ints. The
 * Parcel constructor reads them back in the same order.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanSharePackgeInfo implements Parcelable {

    public BeanSharePackgeInfo() {
    }

    private String ID;// 主键ID
    /**
     * As an int this defaults to 0 until set, and that 0 is what gets parceled.
     */
    private int FLOWNUMBER;// 最大数量 客户端定义
    private int FLOWVALUE;// 此数量状态下 换取的流量 此接口没有此属性 客户端自己定义 0代表不足一个月；
    
    

    public String getID() {
        return ID;
    }



    public void setID(String iD) {
        ID = iD;
    }



    public int getFLOWNUMBER() {
        return FLOWNUMBER;
    }



    public void setFLOWNUMBER(int fLOWNUMBER) {
        FLOWNUMBER = fLOWNUMBER;
    }



    public int getFLOWVALUE() {
        return FLOWVALUE;
    }



    public void setFLOWVALUE(int fLOWVALUE) {
        FLOWVALUE = fLOWVALUE;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel keeps no field names. Reordering any line here without the matching read would
     * misread values, for example reading FLOWVALUE into FLOWNUMBER.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(ID);
        out.writeInt(FLOWNUMBER);
        out.writeInt(FLOWVALUE);
    }

    public static final Parcelable.Creator<BeanSharePackgeInfo> CREATOR = new Parcelable.Creator<BeanSharePackgeInfo>() {
        @Override
        public BeanSharePackgeInfo[] newArray(int size) {
            return new BeanSharePackgeInfo[size];
        }

        @Override
        public BeanSharePackgeInfo createFromParcel(Parcel in) {
            return new BeanSharePackgeInfo(in);
        }

    };

    public BeanSharePackgeInfo(Parcel in) {
        ID = in.readString();
        FLOWNUMBER = in.readInt();
        FLOWVALUE =in.readInt();
    }

}
