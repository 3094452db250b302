/*
 * Mutable bean for one record, carrying many string fields plus two boolean flags. It does no
 * parsing or validation: time fields such as yuyueDT, sdt, edt and opdt are stored as given
 * strings. The flags isParent and checked let the same object be marked as a parent row or as
 * selected by whoever displays it. toString prints every field except caochImgUrl and ifJs.
 */
package com.jaldatia.model;

public class YuCheRecordModel {
	
	/**
	 * Every one of these is a String, including ids, flags such as ifTongyi and ifto, and time
	 * values, so comparisons and ordering are string-based unless the caller converts them. All
	 * start null.
	 */
	private String type,orgId,jiaoLianId,jiaoLianName,jiaoLianMobile,carNo,yuyueDT,sdt,edt,opdt,sysRegId,yuyueName,yuyueMobile,ifTongyi,ifto;
	//remark:备注,ifTongyiName:审核通过与否的文字描述
	private String remark,ifTongyiName,typeName,caochImgUrl,ifJs,id;
	
	/**
	 * Under bean naming, isParent() and setParent(boolean) expose this as property "parent", not
	 * "isParent".
	 */
	private boolean isParent = false;//默认不是父节点
	
	/**
	 * Only changed through setChecked, so a fresh record is always unselected.
	 */
	private boolean checked = false;//是否被选中，默认为false

	public String getCaochImgUrl() {
		return caochImgUrl;
	}

	public void setCaochImgUrl(String caochImgUrl) {
		this.caochImgUrl = caochImgUrl;
	}

	public String getIfJs() {
		return ifJs;
	}

	public void setIfJs(String ifJs) {
		this.ifJs = ifJs;
	}

	public boolean isParent() {
		return isParent;
	}

	public void setParent(boolean isParent) {
		this.isParent = isParent;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getJiaoLianMobile() {
		return jiaoLianMobile;
	}

	public void setJiaoLianMobile(String jiaoLianMobile) {
		this.jiaoLianMobile = jiaoLianMobile;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getYuyueDT() {
		return yuyueDT;
	}

	public void setYuyueDT(String yuyueDT) {
		this.yuyueDT = yuyueDT;
	}

	public String getSdt() {
		return sdt;
	}

	public void setSdt(String sdt) {
		this.sdt = sdt;
	}

	public String getEdt() {
		return edt;
	}

	public void setEdt(String edt) {
		this.edt = edt;
	}

	public String getOpdt() {
		return opdt;
	}

	public void setOpdt(String opdt) {
		this.opdt = opdt;
	}

	public String getSysRegId() {
		return sysRegId;
	}

	public void setSysRegId(String sysRegId) {
		this.sysRegId = sysRegId;
	}

	public String getYuyueName() {
		return yuyueName;
	}

	public void setYuyueName(String yuyueName) {
		this.yuyueName = yuyueName;
	}

	public String getYuyueMobile() {
		return yuyueMobile;
	}

	public void setYuyueMobile(String yuyueMobile) {
		this.yuyueMobile = yuyueMobile;
	}

	public String getIfTongyi() {
		return ifTongyi;
	}

	public void setIfTongyi(String ifTongyi) {
		this.ifTongyi = ifTongyi;
	}

	public String getIfto() {
		return ifto;
	}

	public void setIfto(String ifto) {
		this.ifto = ifto;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIfTongyiName() {
		return ifTongyiName;
	}

	public void setIfTongyiName(String ifTongyiName) {
		this.ifTongyiName = ifTongyiName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	
	/**
	 * id is a String like the other keys, so equality checks need equals, not ==.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Builds a single line from the fields in declaration order. caochImgUrl and ifJs do not
	 * appear in it, so log output will not show them.
	 */
	@Override
	public String toString() {
		return "YuCheRecordModel [type=" + type + ", orgId=" + orgId
				+ ", jiaoLianId=" + jiaoLianId + ", jiaoLianName="
				+ jiaoLianName + ", jiaoLianMobile=" + jiaoLianMobile
				+ ", carNo=" + carNo + ", yuyueDT=" + yuyueDT + ", sdt=" + sdt
				+ ", edt=" + edt + ", opdt=" + opdt + ", sysRegId=" + sysRegId
				+ ", yuyueName=" + yuyueName + ", yuyueMobile=" + yuyueMobile
				+ ", ifTongyi=" + ifTongyi + ", ifto=" + ifto + ", remark="
				+ remark + ", ifTongyiName=" + ifTongyiName + ", typeName="
				+ typeName + ", isParent=" + isParent + ", checked=" + checked
				+ ", id=" + id + "]";
	}

	
	
}
