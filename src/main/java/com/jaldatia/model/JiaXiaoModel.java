/*
 * Describes one school: name, logo, address, prices, contact, description, coordinates and three
 * pictures, all as Strings.
 */
package com.jaldatia.model;

import java.io.Serializable;

/**
 * serialVersionUID is pinned at 1L, so Java serialization treats older and newer layouts of this
 * class as compatible; fields missing from older data read as null.
 */
public class JiaXiaoModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * id, name, logo, logoURL, address, money and hots are public fields as well; all of them
	 * except logo also have accessors, so logo is reached only through the field.
	 */
	public String id;
	public String name;
	public String logo;
	public String logoURL;
	public String address;
	public String money;
	public String hots;
	private String tel;
	private String content;
	private String teSe;
	private String remark;
	/**
	 * Coordinates are kept as text, so map code has to parse them and handle empty or null values.
	 */
	private String longitude;
	private String latitude;
	private String km2Price;
	private String km3Price;
	private String plMoney;
	private String pic1;
	private String pic2;
	private String pic3;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogoURL() {
		return logoURL;
	}
	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getHots() {
		return hots;
	}
	public void setHots(String hots) {
		this.hots = hots;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTeSe() {
		return teSe;
	}
	public void setTeSe(String teSe) {
		this.teSe = teSe;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getKm2Price() {
		return km2Price;
	}
	public void setKm2Price(String km2Price) {
		this.km2Price = km2Price;
	}
	public String getKm3Price() {
		return km3Price;
	}
	public void setKm3Price(String km3Price) {
		this.km3Price = km3Price;
	}
	public String getPlMoney() {
		return plMoney;
	}
	public void setPlMoney(String plMoney) {
		this.plMoney = plMoney;
	}
	/**
	 * pic1 to pic3 have getters but no setters, so only code that fills the fields directly, such
	 * as deserialization, gives them values.
	 */
	public String getPic1() {
		return pic1;
	}
	public String getPic2() {
		return pic2;
	}
	public String getPic3() {
		return pic3;
	}
}
