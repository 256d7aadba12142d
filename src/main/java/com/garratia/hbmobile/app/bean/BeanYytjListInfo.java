/*
 * Describes one listed app entry with thirteen string fields plus packgename, percent and type,
 * and carries all sixteen across a Parcel. writeToParcel emits the thirteen strings in declaration
 * order, then packgename, then percent and type as ints. The Parcel constructor reads them in
 * exactly that sequence. Getters and setters do no checking or conversion, so counts and sizes
 * stay as strings.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanYytjListInfo implements Parcelable {
    
    
    public BeanYytjListInfo() {
    }
    
    private String SHOWPICS3 ;
    private String SHOWPICS2 ;
    private String APPVERSION ;
    private String RWFEE ;
    private String APPSIZE ;
    private String SHOWPICS1 ;
    private String APPURL ;
    private String APPDESC;
    private String DOWNLOAD ;
    private String DOWNCOUNT ;
    private String ID ;
    private String APPPICS ;
    private String APPNAME ; 
    
    
    public String getSHOWPICS3() {
        return SHOWPICS3;
    }

    public void setSHOWPICS3(String sHOWPICS3) {
        SHOWPICS3 = sHOWPICS3;
    }

    public String getSHOWPICS2() {
        return SHOWPICS2;
    }

    public void setSHOWPICS2(String sHOWPICS2) {
        SHOWPICS2 = sHOWPICS2;
    }

    public String getAPPVERSION() {
        return APPVERSION;
    }

    public void setAPPVERSION(String aPPVERSION) {
        APPVERSION = aPPVERSION;
    }

    public String getRWFEE() {
        return RWFEE;
    }

    public void setRWFEE(String rWFEE) {
        RWFEE = rWFEE;
    }

    public String getAPPSIZE() {
        return APPSIZE;
    }

    public void setAPPSIZE(String aPPSIZE) {
        APPSIZE = aPPSIZE;
    }

    public String getSHOWPICS1() {
        return SHOWPICS1;
    }

    public void setSHOWPICS1(String sHOWPICS1) {
        SHOWPICS1 = sHOWPICS1;
    }

    public String getAPPURL() {
        return APPURL;
    }

    public void setAPPURL(String aPPURL) {
        APPURL = aPPURL;
    }

    public String getAPPDESC() {
        return APPDESC;
    }

    public void setAPPDESC(String aPPDESC) {
        APPDESC = aPPDESC;
    }

    public String getDOWNLOAD() {
        return DOWNLOAD;
    }

    public void setDOWNLOAD(String dOWNLOAD) {
        DOWNLOAD = dOWNLOAD;
    }

    public String getDOWNCOUNT() {
        return DOWNCOUNT;
    }

    public void setDOWNCOUNT(String dOWNCOUNT) {
        DOWNCOUNT = dOWNCOUNT;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getAPPPICS() {
        return APPPICS;
    }

    public void setAPPPICS(String aPPPICS) {
        APPPICS = aPPPICS;
    }

    public String getAPPNAME() {
        return APPNAME;
    }

    public void setAPPNAME(String aPPNAME) {
        APPNAME = aPPNAME;
    }

    public String getPackgename() {
        return packgename;
    }

    public void setPackgename(String packgename) {
        this.packgename = packgename;
    }

    /**
     * No range check is made, so any int, negatives included, is stored and parceled as given.
     */
    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * These three are declared after the accessors but are still written and read at the end of
     * the Parcel layout. percent and type default to 0 when never set.
     */
    private String packgename ;
    private int percent;
    private int type;
    
    /**
     * Returns 0 since nothing here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The layout is 14 strings, then 2 ints. A new field must be added at the same position here
     * and in the Parcel constructor. Otherwise every later read shifts, for example percent would
     * be read from where type was written.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(SHOWPICS3);
        out.writeString(SHOWPICS2);
        out.writeString(APPVERSION);
        out.writeString(RWFEE);
        out.writeString(APPSIZE);
        out.writeString(SHOWPICS1);
        out.writeString(APPURL);
        out.writeString(APPDESC);
        out.writeString(DOWNLOAD);
        out.writeString(DOWNCOUNT);
        out.writeString(ID);
        out.writeString(APPPICS);
        out.writeString(APPNAME);
        out.writeString(packgename);
        out.writeInt(percent);
        out.writeInt(type);
    }
    
    /**
     * newArray builds a typed array of the requested size for array unparcelling, while
     * createFromParcel rebuilds one entry.
     */
    public static final Parcelable.Creator<BeanYytjListInfo> CREATOR = new  Parcelable.Creator<BeanYytjListInfo>() {  
        @Override
        public BeanYytjListInfo[] newArray(int size) {  
            return new BeanYytjListInfo[size];  
        }  
      
        @Override
        public BeanYytjListInfo createFromParcel(Parcel in) {  
            return new BeanYytjListInfo(in);  
        }

    };  
    
    /**
     * Must stay the mirror of writeToParcel. Strings come back as null wherever null was written.
     */
    public BeanYytjListInfo(Parcel in) {  
        SHOWPICS3 = in.readString();  
        SHOWPICS2 = in.readString();  
        APPVERSION = in.readString();
        RWFEE = in.readString();
        APPSIZE = in.readString();
        SHOWPICS1 = in.readString();
        APPURL = in.readString();
        APPDESC = in.readString();
        DOWNLOAD = in.readString();
        DOWNCOUNT = in.readString();
        ID = in.readString();
        APPPICS = in.readString();
        APPNAME = in.readString();
        packgename = in.readString();
        percent = in.readInt();
        type = in.readInt();
    }  

}
