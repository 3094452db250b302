/*
 * Holds one city's id, code, name, province code and status, all as Strings.
 */
package com.jaldatia.model;

public class CityModel {
	private String cityId;
	private String cityCode;
	private String cityName;
	private String proviceCode;
	private String status;

	/**
	 * cityId has a setter but no getter, so nothing outside this class can read it back.
	 */
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getProviceCode() {
		return proviceCode;
	}
	public void setProviceCode(String proviceCode) {
		this.proviceCode = proviceCode;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
