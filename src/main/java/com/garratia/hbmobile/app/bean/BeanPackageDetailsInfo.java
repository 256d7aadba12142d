package com.garratia.hbmobile.app.bean;

/**
 * One usage row of the package details screen, built locally from the server's columns: amounts
 * in the unit named by unit. shared is never set, so the row's shared label stays hidden.
 */
public class BeanPackageDetailsInfo {

	private String title;// 标题
	private String secondtitle;// 副标题
	private String unit;// 单位说明, e.g. "单位(M)"
	private double totle;// 总量
	private double used;// 已用
	private double left;// 剩余
	private String shared;// 共享说明

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSecondtitle() {
		return secondtitle;
	}

	public void setSecondtitle(String secondtitle) {
		this.secondtitle = secondtitle;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public double getTotle() {
		return totle;
	}

	public void setTotle(double totle) {
		this.totle = totle;
	}

	public double getUsed() {
		return used;
	}

	public void setUsed(double used) {
		this.used = used;
	}

	public double getLeft() {
		return left;
	}

	public void setLeft(double left) {
		this.left = left;
	}

	public String getShared() {
		return shared;
	}
}
