/*
 * Bean of nine String fields with getters, setters and a toString that prints all of them; nothing
 * is parsed or validated.
 */
package com.jaldatia.model;

public class JxModel {
	private String Name;
	private String logoURL;
	/**
	 * Money, plmoney and km2money are text, so sums or comparisons need parsing by the caller, and
	 * null or empty values are possible.
	 */
	private String Money;
	private String plmoney;
	private String ID;
	private String Hots;
	private String km2money;
	private String Path;
	private String IFERP;
	 
	
	public String getIFERP() {
		return IFERP;
	}
	public void setIFERP(String iFERP) {
		IFERP = iFERP;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		// Assigning Name without this works because Java names are case-sensitive, so the
		// parameter does not shadow the field; the same holds in the other capitalised setters.
		Name = name;
	}
	public String getLogoURL() {
		return logoURL;
	}
	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public String getPlmoney() {
		return plmoney;
	}
	public void setPlmoney(String plmoney) {
		this.plmoney = plmoney;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getHots() {
		return Hots;
	}
	public void setHots(String hots) {
		Hots = hots;
	}
	public String getKm2money() {
		return km2money;
	}
	public void setKm2money(String km2money) {
		this.km2money = km2money;
	}
	public String getPath() {
		return Path;
	}
	public void setPath(String path) {
		Path = path;
	}
	
	
	
	@Override
	public String toString() {
		return "JxModel [Name=" + Name + ", logoURL=" + logoURL + ", Money="
				+ Money + ", plmoney=" + plmoney + ", ID=" + ID + ", Hots="
				+ Hots + ", km2money=" + km2money + ", Path=" + Path
				+ ", IFERP=" + IFERP + "]";
	}
	   
	
	
}
