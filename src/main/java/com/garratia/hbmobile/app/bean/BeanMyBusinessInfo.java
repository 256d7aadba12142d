/*
 * Carries a row of twenty-eight string columns, Col1 through Col28, each with a plain getter and
 * setter and no checks, so any value, null included, is stored as given. It implements
 * Serializable rather than Parcelable, so Java serialization writes every instance field and
 * restores each one by its field name. No method reads more than one field, and calls may come in
 * any order.
 */
package com.garratia.hbmobile.app.bean;

import java.io.Serializable;

public class BeanMyBusinessInfo implements Serializable {

	/**
	 * Fixed at 1L so serialized forms stay readable after compatible edits. Without it the JVM
	 * derives an ID from the class shape, and any member change would make older streams fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String Col1;
	private String Col2;
	private String Col3;
	/**
	 * Unlike its neighbours, this field name starts lowercase. Serialization matches on the exact
	 * name, so renaming it to Col4 would leave the value null when reading a stream written under
	 * the current name.
	 */
	private String col4;
	private String Col5;
	
	private String Col6;
	private String Col7;
	private String Col8;
	private String Col9;
	private String Col10;
	
	private String Col11;
	private String Col12;
	private String Col13;
	private String Col14;
	private String Col15;
	
	private String Col16;
	private String Col17;
	private String Col18;
	private String Col19;
	private String Col20;
	
	private String Col21;
	private String Col22;
	private String Col23;
	private String Col24;
	private String Col25;
	
	private String Col26;
	private String Col27;
	private String Col28;
	
	
	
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
		return col4;
	}
	/**
	 * The parameter has exactly the field's name, so this. is required here. The other setters
	 * differ from their field only by case and can assign directly.
	 */
	public void setCol4(String col4) {
		this.col4 = col4;
	}
	public String getCol5() {
		return Col5;
	}
	public void setCol5(String col5) {
		Col5 = col5;
	}
	public String getCol6() {
		return Col6;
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
	public String getCol8() {
		return Col8;
	}
	public void setCol8(String col8) {
		Col8 = col8;
	}
	public String getCol9() {
		return Col9;
	}
	public void setCol9(String col9) {
		Col9 = col9;
	}
	public String getCol10() {
		return Col10;
	}
	public void setCol10(String col10) {
		Col10 = col10;
	}
	public String getCol11() {
		return Col11;
	}
	public void setCol11(String col11) {
		Col11 = col11;
	}
	public String getCol12() {
		return Col12;
	}
	public void setCol12(String col12) {
		Col12 = col12;
	}
	public String getCol13() {
		return Col13;
	}
	public void setCol13(String col13) {
		Col13 = col13;
	}
	public String getCol14() {
		return Col14;
	}
	public void setCol14(String col14) {
		Col14 = col14;
	}
	public String getCol15() {
		return Col15;
	}
	public void setCol15(String col15) {
		Col15 = col15;
	}
	public String getCol16() {
		return Col16;
	}
	public void setCol16(String col16) {
		Col16 = col16;
	}
	public String getCol17() {
		return Col17;
	}
	public void setCol17(String col17) {
		Col17 = col17;
	}
	public String getCol18() {
		return Col18;
	}
	public void setCol18(String col18) {
		Col18 = col18;
	}
	public String getCol19() {
		return Col19;
	}
	public void setCol19(String col19) {
		Col19 = col19;
	}
	public String getCol20() {
		return Col20;
	}
	public void setCol20(String col20) {
		Col20 = col20;
	}
	public String getCol21() {
		return Col21;
	}
	public void setCol21(String col21) {
		Col21 = col21;
	}
	public String getCol22() {
		return Col22;
	}
	public void setCol22(String col22) {
		Col22 = col22;
	}
	public String getCol23() {
		return Col23;
	}
	public void setCol23(String col23) {
		Col23 = col23;
	}
	public String getCol24() {
		return Col24;
	}
	public void setCol24(String col24) {
		Col24 = col24;
	}
	public String getCol25() {
		return Col25;
	}
	public void setCol25(String col25) {
		Col25 = col25;
	}
	public String getCol26() {
		return Col26;
	}
	public void setCol26(String col26) {
		Col26 = col26;
	}
	public String getCol27() {
		return Col27;
	}
	public void setCol27(String col27) {
		Col27 = col27;
	}
	public String getCol28() {
		return Col28;
	}
	/**
	 * Col28 is the last column. Adding another needs a new field and accessor pair, and objects
	 * serialized before that addition read the new field back as null.
	 */
	public void setCol28(String col28) {
		Col28 = col28;
	}
	
	
	
	
}
