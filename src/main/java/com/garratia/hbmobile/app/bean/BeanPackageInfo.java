/*
 * Holds one package attribute record as seven strings and moves it through a Parcel in the order
 * Col1 to Col7. The Parcel constructor reads them back in that same order. Getters return fields
 * as stored, except getCol5 and getCol6, which substitute "0" for a missing value.
 */
package com.garratia.hbmobile.app.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BeanPackageInfo implements Parcelable {
    
    public BeanPackageInfo() {
    }

    //订购时ID为套餐包id，参与人查询套餐包时，查询各个属性
    private String Col1;//*属性ID
    private String Col2;	//*属性名称
    private String Col3;	//*参数名称
    private String Col4;	//*参数values
    private String Col5;	//*免费流量总量
    private String Col6;	//*免费黄油币总量
    private String Col7;	//*计费方式
    
    public String getCol1() {
        return Col1;
    }



    public void setCol1(String col1) {
        Col1 = col1;
    }



    public String getCol2() {
        return Col2;
    }



    public void setCol2(String col2) {
        Col2 = col2;
    }



    public String getCol3() {
        return Col3;
    }



    public void setCol3(String col3) {
        Col3 = col3;
    }



    public String getCol4() {
        return Col4;
    }



    public void setCol4(String col4) {
        Col4 = col4;
    }



    /**
     * TextUtils.isEmpty is true for null or a zero-length string. So null or "" gives "0" and
     * "120" gives "120", while a whitespace value such as " " is returned unchanged.
     */
    public String getCol5() {
        return TextUtils.isEmpty(Col5)?"0":Col5;
    }



    public void setCol5(String col5) {
        Col5 = col5;
    }



    public String getCol6() {
        return TextUtils.isEmpty(Col6)?"0":Col6;
    }



    public void setCol6(String col6) {
        Col6 = col6;
    }



    public String getCol7() {
        return Col7;
    }



    public void setCol7(String col7) {
        Col7 = col7;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw fields rather than the getters. A null Col5 or Col6 therefore crosses the
     * Parcel as null and only becomes "0" when read through its getter.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(Col1);
        out.writeString(Col2);
        out.writeString(Col3);
        out.writeString(Col4);
        out.writeString(Col5);
        out.writeString(Col6);
        out.writeString(Col7);
    }
    
    /**
     * Android finds this public static field by name to rebuild instances, using the Parcel
     * constructor below.
     */
    public static final Parcelable.Creator<BeanPackageInfo> CREATOR = new  Parcelable.Creator<BeanPackageInfo>() {  
        @Override
        public BeanPackageInfo[] newArray(int size) {  
            return new BeanPackageInfo[size];  
        }  
      
        @Override
        public BeanPackageInfo createFromParcel(Parcel in) {  
            return new BeanPackageInfo(in);  
        }

    };  
    
    public BeanPackageInfo(Parcel in) {  
        Col1 = in.readString();  
        Col2 = in.readString();  
        Col3 = in.readString();  
        Col4 = in.readString();  
        Col5 = in.readString();  
        Col6 = in.readString(); 
        Col7 = in.readString(); 
    }  

}
