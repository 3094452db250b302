/*
 * Holds one booking order: the order id, school id and school name, the km type and order date,
 * two amounts, a status, the booked date and hours, and the two payment times, all as Strings.
 */
package com.jaldatia.model;

public class OrderModel {
	private String orderId;
	private String orgId;
	private String orgName;
	private String kmType;
	private String orderDate;
	/**
	 * orderMoney and totalMoney are both kept as text, so any arithmetic on them needs parsing and
	 * a rule for empty values.
	 */
	private String orderMoney;
	private String totalMoney;
	/**
	 * orderStatus holds a status code as text; nothing here checks the value, so any String is
	 * accepted.
	 */
	private String orderStatus;
	/**
	 * yyDate and yyHours are also text, so the hours must be parsed before they are used as a
	 * count.
	 */
	private String yyDate;
	private String yyHours;
	private String payDepositTime;
	private String payTotalTime;

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getKmType() {
		return kmType;
	}
	public void setKmType(String kmType) {
		this.kmType = kmType;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public String getOrderMoney() {
		return orderMoney;
	}
	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getYyDate() {
		return yyDate;
	}
	public void setYyDate(String yyDate) {
		this.yyDate = yyDate;
	}
	public String getYyHours() {
		return yyHours;
	}
	public void setYyHours(String yyHours) {
		this.yyHours = yyHours;
	}
	public String getPayDepositTime() {
		return payDepositTime;
	}
	public void setPayDepositTime(String payDepositTime) {
		this.payDepositTime = payDepositTime;
	}
	public String getPayTotalTime() {
		return payTotalTime;
	}
	public void setPayTotalTime(String payTotalTime) {
		this.payTotalTime = payTotalTime;
	}
}
