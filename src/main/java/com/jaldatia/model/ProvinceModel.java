/*
 * Holds a province's id, code, name and status as Strings.
 */
package com.jaldatia.model;

public class ProvinceModel {
	private String provinceId;
	private String provinceCode;
	private String provinceName;
	private String status;

	/**
	 * provinceId can be set but has no getter, so it cannot be read back through this class.
	 */
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public String getProvinceCode() {
		return provinceCode;
	}
	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
