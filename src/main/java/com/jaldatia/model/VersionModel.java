/*
 * Holds a version code, a version name and a download URL as Strings.
 */
package com.jaldatia.model;

public class VersionModel {
	private String versionCode;
	private String versionName;
	private String downUrl;

	public String getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	/**
	 * downUrl has a setter but no getter. versionCode is text, so comparing versions needs
	 * parsing.
	 */
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
}
