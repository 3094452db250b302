/*
 * Holds four String values with getters and setters; JsonModel contributes only static methods, so
 * instances are parsed with JsonModel.getParsedObj(json, ShengYuModel.class) like any other bean.
 */
package com.jaldatia.model;

public class ShengYuModel extends JsonModel<ShengYuModel>{
	private String km2csh;
	private String km2pt;
	private String km2ptsheyu;
	private String km2xueshipt;
	
	
	public String getKm2ptsheyu() {
		return km2ptsheyu;
	}
	public void setKm2ptsheyu(String km2ptsheyu) {
		this.km2ptsheyu = km2ptsheyu;
	}
	public String getKm2xueshipt() {
		return km2xueshipt;
	}
	public void setKm2xueshipt(String km2xueshipt) {
		this.km2xueshipt = km2xueshipt;
	}
	public String getKm2csh() {
		return km2csh;
	}
	public void setKm2csh(String km2csh) {
		this.km2csh = km2csh;
	}
	public String getKm2pt() {
		return km2pt;
	}
	public void setKm2pt(String km2pt) {
		this.km2pt = km2pt;
	}
	
	
	
}
