/*
 * Holds a user's ids, password, names, phone, card, picture URL, city, school, status and several
 * flags, all as Strings.
 */
package com.jaldatia.model;

public class User {
	private String mId;
	private String mPwd;
	private String userName;
	private String name;
	private String nickName;
	private String phone;
	private String card;
	private String imgUrl;
	private String city;
	private String orgId;
	private String orgName;
	private String status;
	private String isRegErp;
	private String isJiazheng;
	private String bmBiaoId;

	/**
	 * The accessors keep the mId and mPwd field names, which gives getmId and getmPwd.
	 */
	public String getmId() {
		return mId;
	}
	public void setmId(String mId) {
		this.mId = mId;
	}
	/**
	 * mPwd and city have getters but no setters, while card and isJiazheng have setters but no
	 * getters. Those fields are therefore read-only or write-only through this class.
	 */
	public String getmPwd() {
		return mPwd;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getCity() {
		return city;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * isRegErp and isJiazheng hold text, not booleans, and no value is checked here.
	 */
	public String getIsRegErp() {
		return isRegErp;
	}
	public void setIsRegErp(String isRegErp) {
		this.isRegErp = isRegErp;
	}
	public void setIsJiazheng(String isJiazheng) {
		this.isJiazheng = isJiazheng;
	}
	public String getBmBiaoId() {
		return bmBiaoId;
	}
	public void setBmBiaoId(String bmBiaoId) {
		this.bmBiaoId = bmBiaoId;
	}
}
