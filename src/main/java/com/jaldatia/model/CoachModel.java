/*
 * Holds a coach's account, contact and school details, plus a type and a status, each kept both as
 * a code and as a name, all as Strings.
 */
package com.jaldatia.model;

public class CoachModel {
	private String id;
	private String jiaoLianId;
	private String userName;
	private String password;
	private String name;
	private String card;
	private String mobile;
	private String ordId;
	private String jxOrgName;
	private String type;
	private String typeName;
	private String status;
	private String statusName;

	/**
	 * id, password, name, card, status and statusName have only setters, so values put there
	 * cannot be read back through this class. jiaoLianId, userName, mobile, ordId, jxOrgName, type
	 * and typeName have both accessors.
	 */
	public void setId(String id) {
		this.id = id;
	}
	public String getJiaoLianId() {
		return jiaoLianId;
	}
	public void setJiaoLianId(String jiaoLianId) {
		this.jiaoLianId = jiaoLianId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getOrdId() {
		return ordId;
	}
	public void setOrdId(String ordId) {
		this.ordId = ordId;
	}
	public String getJxOrgName() {
		return jxOrgName;
	}
	public void setJxOrgName(String jxOrgName) {
		this.jxOrgName = jxOrgName;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
}
