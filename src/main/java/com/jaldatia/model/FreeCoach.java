/*
 * Bean for one coach record: every descriptive value, including numeric-looking ones such as
 * fwShu, jiaoling and xingji, is kept as a String, so callers must parse before doing arithmetic
 * or comparisons. The only other field is the boolean checked, which starts false.
 */
package com.jaldatia.model;

public class FreeCoach {

	private String orgId;//教练所属驾校Id
	private String jiaoLianId;//教练Id
	private String jiaoLianName;//教练名
	private String km;//科目
	/**
	 * Stored as text, so empty or non-numeric values pass through unchanged.
	 */
	private String fwShu;//服务数
	private String jiaoling;//教龄
	private String carType;//车型
	private String picPath;//照片物理地址
	private String remark;//备注
	private String jxLogoPath;//驾校logo物理地址
	/**
	 * No range or format check is applied to this rating.
	 */
	private String xingji;// 星级
	private String coachMobile;// 教练手机号
	/**
	 * Starts false, so a freshly created or parsed coach is unchecked until setChecked(true) runs;
	 * it is independent of every String field.
	 */
	private boolean checked=false;

	
	
	public String getCoachMobile() {
		return coachMobile;
	}
	public void setCoachMobile(String coachMobile) {
		this.coachMobile = coachMobile;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public String getXingji() {
		return xingji;
	}
	public void setXingji(String xingji) {
		this.xingji = xingji;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getJiaoLianId() {
		return jiaoLianId;
	}
	public void setJiaoLianId(String jiaoLianId) {
		this.jiaoLianId = jiaoLianId;
	}
	public String getJiaoLianName() {
		return jiaoLianName;
	}
	public void setJiaoLianName(String jiaoLianName) {
		this.jiaoLianName = jiaoLianName;
	}
	public String getKm() {
		return km;
	}
	public void setKm(String km) {
		this.km = km;
	}
	public String getFwShu() {
		return fwShu;
	}
	public void setFwShu(String fwShu) {
		this.fwShu = fwShu;
	}
	public String getJiaoling() {
		return jiaoling;
	}
	public void setJiaoling(String jiaoling) {
		this.jiaoling = jiaoling;
	}
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getPicPath() {
		return picPath;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getJxLogoPath() {
		return jxLogoPath;
	}
	public void setJxLogoPath(String jxLogoPath) {
		this.jxLogoPath = jxLogoPath;
	}
	/**
	 * Prints all twelve String fields and checked, in an order that differs from the declarations:
	 * checked comes before coachMobile, which is printed last.
	 */
	@Override
	public String toString() {
		return "FreeCoach [orgId=" + orgId + ", jiaoLianId=" + jiaoLianId
				+ ", jiaoLianName=" + jiaoLianName + ", km=" + km + ", fwShu="
				+ fwShu + ", jiaoling=" + jiaoling + ", carType=" + carType
				+ ", picPath=" + picPath + ", remark=" + remark
				+ ", jxLogoPath=" + jxLogoPath + ", xingji=" + xingji
				+ ", checked=" + checked + ", coachMobile=" + coachMobile + "]";
	}
	

	

}
