/*
 * Holds one pushed message record as seven strings and moves it between Android components through
 * a Parcel. writeToParcel flattens the fields in a fixed order, and CREATOR passes the Parcel to
 * the Parcel constructor, which reads them back in that same order. The two sequences must stay in
 * step, because a Parcel stores values without names. The no-argument constructor plus the setters
 * build an instance field by field instead.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanMessageInfo implements Parcelable {
    
    public BeanMessageInfo() {
    }

    private String PTYPE;	//*消息推送的类型
    private String ID;			//主键ID(PARID)
    private String PCONTENT;		//消息内容
    private String PTITLE;		//*消息标题
    private String ADDTIME;		//*消息添加时间
    private String PSTATE;		//*消息阅读状态,1为已读,0为未读
    private String U_ID;		//*用户ID
    
    
    
    public String getPTYPE() {
        return PTYPE;
    }



    public void setPTYPE(String pTYPE) {
        PTYPE = pTYPE;
    }



    public String getID() {
        return ID;
    }



    public void setID(String iD) {
        ID = iD;
    }



    public String getPCONTENT() {
        return PCONTENT;
    }



    public void setPCONTENT(String pCONTENT) {
        PCONTENT = pCONTENT;
    }



    public String getPTITLE() {
        return PTITLE;
    }



    public void setPTITLE(String pTITLE) {
        PTITLE = pTITLE;
    }



    public String getADDTIME() {
        return ADDTIME;
    }



    public void setADDTIME(String aDDTIME) {
        ADDTIME = aDDTIME;
    }



    public String getPSTATE() {
        return PSTATE;
    }



    public void setPSTATE(String pSTATE) {
        PSTATE = pSTATE;
    }



    public String getU_ID() {
        return U_ID;
    }



    public void setU_ID(String u_ID) {
        U_ID = u_ID;
    }


   
    /**
     * Returns 0 because no field is a file descriptor, so there are no special contents to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes defines the Parcel layout. A null field is written as a null
     * string and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(PTYPE);
        out.writeString(ID);
        out.writeString(PCONTENT);
        out.writeString(PTITLE);
        out.writeString(ADDTIME);
        out.writeString(PSTATE);
        out.writeString(U_ID);
    }
    
    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<BeanMessageInfo> CREATOR = new  Parcelable.Creator<BeanMessageInfo>() {  
        @Override
        public BeanMessageInfo[] newArray(int size) {  
            return new BeanMessageInfo[size];  
        }  
      
        @Override
        public BeanMessageInfo createFromParcel(Parcel in) {  
            return new BeanMessageInfo(in);  
        }

    };  
    
    public BeanMessageInfo(Parcel in) {  
        PTYPE = in.readString();  
        ID = in.readString();  
        PCONTENT = in.readString();  
        PTITLE = in.readString();  
        ADDTIME = in.readString();  
        PSTATE = in.readString(); 
        U_ID = in.readString();
    }  

}
