/*
 * Carries a flow-exchange entry (stored flow, flow, ID and a type string) and moves it through a
 * Parcel. getType replaces a missing type with "1", but writeToParcel writes the raw field, so the
 * default is applied again after every read rather than being stored. Fields are written and read
 * in the same order: two ints, then two strings.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 流量兑换
 *
 * @ClassName: BeanFlowsConvertInfo
 */
public class BeanFlowsConvertInfo implements Parcelable {
    // 存储流量
    private int STOREFLOW;
    // 核心流量
    private int FLOW;
    // ID
    private String ID;


    /**
     * Raw type as set; read it through getType to get the defaulted value.
     */
    private String type;

    public BeanFlowsConvertInfo() {
        super();
    }

    public int getSTOREFLOW() {
        return STOREFLOW;
    }

    public void setSTOREFLOW(int sTOREFLOW) {
        STOREFLOW = sTOREFLOW;
    }

    public int getFLOW() {
        return FLOW;
    }

    public void setFLOW(int fLOW) {
        FLOW = fLOW;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    // 类型为空时默认为"1"
    public String getType() {
        // Both an empty value and the literal text "null" count as missing, so setType("null")
        // leads getType to return "1".
        if(TextUtils.isEmpty(type) || "null".equals(type)){
            return "1";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(STOREFLOW);
        out.writeInt(FLOW);
        out.writeString(ID);
        // Writes the raw field, so a null type stays null after a round trip through a Parcel.
        out.writeString(type);
    }

    public static final Parcelable.Creator<BeanFlowsConvertInfo> CREATOR = new Parcelable.Creator<BeanFlowsConvertInfo>() {
        @Override
        public BeanFlowsConvertInfo[] newArray(int size) {
            return new BeanFlowsConvertInfo[size];
        }

        @Override
        public BeanFlowsConvertInfo createFromParcel(Parcel in) {
            return new BeanFlowsConvertInfo(in);
        }
    };

    /**
     * Reads two ints and two strings in the order writeToParcel wrote them.
     */
    public BeanFlowsConvertInfo(Parcel in) {
        this.STOREFLOW = in.readInt();
        this.FLOW = in.readInt();
        this.ID = in.readString();
        this.type = in.readString();
    }
}
