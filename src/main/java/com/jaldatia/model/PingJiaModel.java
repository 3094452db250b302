/*
 * Bean for one comment entry: its strings are returned exactly as set, and the two boolean flags,
 * isParent and isEat, start false and change only through setParent and setEat. No field is
 * parsed, checked or derived from another.
 */
package com.jaldatia.model;

public class PingJiaModel {
	private String sysRegId;// 用户ID
	private String pingJiaName;// 用户名称
	private String pingJiaDT;// 评论时间
	private String jiaoLianName;// 教练名称
	private String remak;// 评论内容
	private boolean isParent = false;
	private boolean isEat = false;// 是否展开
	/**
	 * The grade is kept as text, so its range is not checked here.
	 */
	private String gradeValue;// 	评论等级
	private String carNum;// 车牌号   
	
	public String getSysRegId() {
		return sysRegId;
	}
	public void setSysRegId(String sysRegId) {
		this.sysRegId = sysRegId;
	}
	public String getPingJiaName() {
		return pingJiaName;
	}
	public void setPingJiaName(String pingJiaName) {
		this.pingJiaName = pingJiaName;
	}
	public String getPingJiaDT() {
		return pingJiaDT;
	}
	public void setPingJiaDT(String pingJiaDT) {
		this.pingJiaDT = pingJiaDT;
	}
	
	/**
	 * The accessors drop the field's is prefix: isEat() and setEat() read and write the isEat
	 * field.
	 */
	public boolean isEat() {
		return isEat;
	}
	public void setEat(boolean isEat) {
		this.isEat = isEat;
	}
	
	/**
	 * Returns the same String as getGradeValue below; both read gradeValue.
	 */
	public String isGradeValue() {
		return gradeValue;
	}
	public void setGradeValue(String gradeValue) {
		this.gradeValue = gradeValue;
	}
	public String getRemak() {
		return remak;
	}
	public void setRemak(String remak) {
		this.remak = remak;
	}
	public boolean isParent() {
		return isParent;
	}
	public void setParent(boolean isParent) {
		this.isParent = isParent;
	}
	
	public String getGradeValue() {
		return gradeValue;
	}
	
	public String getJiaoLianName() {
		return jiaoLianName;
	}
	public void setJiaoLianName(String jiaoLianName) {
		this.jiaoLianName = jiaoLianName;
	}
	public String getCarNum() {
		return carNum;
	}
	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}
	
	
	@Override
	public String toString() {
		// Prints every field, both flags included.
		return "PingJiaModel [sysRegId=" + sysRegId + ", pingJiaName="
				+ pingJiaName + ", pingJiaDT=" + pingJiaDT + ", jiaoLianName="
				+ jiaoLianName + ", remak=" + remak + ", isParent=" + isParent
				+ ", isEat=" + isEat + ", gradeValue=" + gradeValue
				+ ", carNum=" + carNum + "]";
	}
	
	
	
	
	
}
