/*
 * Serializable record of one booking, held almost entirely as Strings: amounts, dates and yes/no
 * markers stay as text for callers to parse, and nothing here validates them. type drives the
 * display name: getTypeName maps "1", "2" and "3" to three fixed labels while typeName is null,
 * and any value stored with setTypeName takes precedence. The booleans isParent and checked start
 * false and change only through their setters.
 */
package com.jaldatia.model;

import java.io.Serializable;

public class UserYyModel implements Serializable{
	/**
	 * A fixed serialVersionUID keeps stored or passed instances readable after recompiling, while
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Any value other than "1", "2" or "3", including null, yields no derived name.
	 */
	private String type;//1 普通预约; 2 自由预约; 3 陪练
	private boolean isParent=false;
	/**
	 * Starts false; like isParent, it is plain state and plays no part in the type name.
	 */
	private boolean checked=false;
	private String typeName;
	/**
	 * The money fields, this one and km_two_money, km_three_money and subscription, are text;
	 * empty or non-numeric values pass through unchanged.
	 */
	private String yy_money;//预约金额
	private String pay_type;//付款类型
	private String if_pay;//是否支付
	private String jxOrgName;// 驾校全称
	private String Expr2;
	private String Expr1;
	private String jiaoLianName;// 教练名称
	private String CarNo;// 车牌号
	private String YuyueDT;// 预约日期
	private String SDT;// 开始日期
	/**
	 * SDT, EDT and YuyueDT are unparsed text; nothing checks that the end follows the start.
	 */
	private String EDT;// 结束日期
	private String OpDT;// 操作日期
	private String SysRegID;// 登录ID
	private String YuyueName;// 预约人姓名
	private String jiaoLianMobile;// 教练手机
	private String YuyueMobile;// 预约人电话
	private String IFinvalid;// 是否超时
	private String IFTongyi;// 是否同意
	private String TongyiDT;// 同意时间
	private String IFTo;// 是否到场
	private String Remark;// 备注
	private String IFJS;// 是否结束
	private String JSDT;// 结束时间
	private String IFXC;// 是否写小车
	private String IFApply;// 预约申诉
	private String caoch_img_url;//头像
	/**
	 * invalid_time and IFinvalid are set independently; no code here keeps them consistent.
	 */
	private String invalid_time;// 超时时间
	private String km_two_money;
	private String km_three_money;
	private String Total_hour;// 可预约总学时
	private String goahead_day;// 提前天数
	private String subscription;// 订金
	private String Create_time;// 预约创建时间
	private String buffer_Time;// 缓冲时间
	private String update_time;// 更新时间
	
	/**
	 * type is still null here; getTypeName derives the name from type when typeName is unset.
	 */
	public UserYyModel()
	{
		// The constant is on the left of equals, so a null type causes no NullPointerException and
		// typeName simply stays null.
		if("1".equals(type))
		 {
			 typeName ="普通预约";
		 }
		 else if("2".equals(type))
		 {
			 typeName ="自由预约";
		 }
		 else if("3".equals(type))
		 {
			 typeName ="陪练";
		 }
	}
	
	public String getInvalid_time() {
		return invalid_time;
	}
	public void setInvalid_time(String invalid_time) {
		this.invalid_time = invalid_time;
	}
	public String getIFinvalid() {
		return IFinvalid;
	}
	public void setIFinvalid(String iFinvalid) {
		IFinvalid = iFinvalid;
	}
	
	public String getCaoch_img_url() {
		return caoch_img_url;
	}
	public void setCaoch_img_url(String caoch_img_url) {
		this.caoch_img_url = caoch_img_url;
	}
	public boolean isParent() {
		return isParent;
	}
	/**
	 * isParent() and setParent() follow bean naming for a boolean called parent, although the
	 * field itself is isParent.
	 */
	public void setParent(boolean isParent) {
		this.isParent = isParent;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	/**
	 * Getters return the stored value as is; none substitutes a default for null.
	 */
	public String getYy_money() {
		return yy_money;
	}
	public void setYy_money(String yy_money) {
		this.yy_money = yy_money;
	}
	public String getPay_type() {
		return pay_type;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	public String getIf_pay() {
		return if_pay;
	}
	public void setIf_pay(String if_pay) {
		this.if_pay = if_pay;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * When typeName was never set, the name is derived from type instead.
	 */
	public String getTypeName() {
		// For example, with typeName null and type "2" the second label is returned, while type
		// "5" or null returns null. Once setTypeName stores a non-null value, later setType calls
		// no longer change the name.
		if (typeName == null) {
			if ("1".equals(type)) return "普通预约";
			if ("2".equals(type)) return "自由预约";
			if ("3".equals(type)) return "陪练";
		}
		return typeName;
	}
	/**
	 * Passing null here restores the derivation from type.
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getJiaoLianMobile() {
		return jiaoLianMobile;
	}
	public void setJiaoLianMobile(String jiaoLianMobile) {
		this.jiaoLianMobile = jiaoLianMobile;
	}
	public String getJxOrgName() {
		return jxOrgName;
	}
	public void setJxOrgName(String jxOrgName) {
		this.jxOrgName = jxOrgName;
	}
	public String getJiaoLianName() {
		return jiaoLianName;
	}

	public void setJiaoLianName(String jiaoLianName) {
		this.jiaoLianName = jiaoLianName;
	}

	public String getCarNo() {
		return CarNo;
	}

	public void setCarNo(String carNo) {
		// Capitalised fields such as CarNo are assigned without this because the parameter differs
		// in case and does not shadow them.
		CarNo = carNo;
	}

	public String getYuyueDT() {
		return YuyueDT;
	}

	public void setYuyueDT(String yuyueDT) {
		YuyueDT = yuyueDT;
	}

	public String getSDT() {
		return SDT;
	}

	public void setSDT(String sdt) {
		SDT = sdt;
	}

	public String getEDT() {
		return EDT;
	}

	public void setEDT(String edt) {
		EDT = edt;
	}

	public String getOpDT() {
		return OpDT;
	}

	public void setOpDT(String opDT) {
		OpDT = opDT;
	}

	public String getSysRegID() {
		return SysRegID;
	}

	public void setSysRegID(String sysRegID) {
		SysRegID = sysRegID;
	}

	public String getYuyueName() {
		return YuyueName;
	}

	public void setYuyueName(String yuyueName) {
		YuyueName = yuyueName;
	}

	public String getYuyueMobile() {
		return YuyueMobile;
	}

	public void setYuyueMobile(String yuyueMobile) {
		YuyueMobile = yuyueMobile;
	}

	public String getIFTongyi() {
		return IFTongyi;
	}

	public void setIFTongyi(String iFTongyi) {
		IFTongyi = iFTongyi;
	}

	public String getTongyiDT() {
		return TongyiDT;
	}

	public void setTongyiDT(String tongyiDT) {
		TongyiDT = tongyiDT;
	}

	public String getIFTo() {
		return IFTo;
	}

	public void setIFTo(String iFTo) {
		IFTo = iFTo;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getIFJS() {
		return IFJS;
	}

	public void setIFJS(String iFJS) {
		IFJS = iFJS;
	}

	public String getJSDT() {
		return JSDT;
	}

	public void setJSDT(String jSDT) {
		JSDT = jSDT;
	}

	public String getIFXC() {
		return IFXC;
	}

	public void setIFXC(String iFXC) {
		IFXC = iFXC;
	}

	public String getIFApply() {
		return IFApply;
	}

	public void setIFApply(String iFApply) {
		IFApply = iFApply;
	}

	public String getExpr1() {
		return Expr1;
	}

	public void setExpr1(String expr1) {
		Expr1 = expr1;
	}

	public String getExpr2() {
		return Expr2;
	}

	public void setExpr2(String expr2) {
		Expr2 = expr2;
	}

	public String getGoahead_day() {
		return goahead_day;
	}

	public void setGoahead_day(String goahead_day) {
		this.goahead_day = goahead_day;
	}

	public String getTotal_hour() {
		return Total_hour;
	}

	/**
	 * The parameter is named totalHour while the field and accessors keep Total_hour; if JSON is
	 * mapped by field name, the key must be Total_hour.
	 */
	public void setTotal_hour(String totalHour) {
		Total_hour = totalHour;
	}

	public String getKm_two_money() {
		return km_two_money;
	}

	public void setKm_two_money(String km_two_money) {
		this.km_two_money = km_two_money;
	}

	public String getKm_three_money() {
		return km_three_money;
	}

	public void setKm_three_money(String km_three_money) {
		this.km_three_money = km_three_money;
	}

	public String getSubscription() {
		return subscription;
	}

	public void setSubscription(String subscription) {
		this.subscription = subscription;
	}

	public String getCreate_time() {
		return Create_time;
	}

	public void setCreate_time(String createTime) {
		Create_time = createTime;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getBuffer_Time() {
		return buffer_Time;
	}

	public void setBuffer_Time(String buffer_Time) {
		this.buffer_Time = buffer_Time;
	}
	
	
	
	
}
