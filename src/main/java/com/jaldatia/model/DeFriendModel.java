/*
 * Serializable bean that stores five strings and returns them unchanged; toString prints all five
 * in declaration order.
 */
package com.jaldatia.model;

import java.io.Serializable;

public class DeFriendModel implements Serializable{
	/**
	 * A fixed serialVersionUID keeps stored instances readable after recompiling, as long as the
	 * old and new fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String orgId;
	private String sysRegId;
	private String userName;
	private String IFLH;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getSysRegId() {
		return sysRegId;
	}
	public void setSysRegId(String sysRegId) {
		this.sysRegId = sysRegId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getIFLH() {
		return IFLH;
	}
	public void setIFLH(String iFLH) {
		// IFLH can be assigned without this because the parameter iFLH differs in case and does
		// not shadow the field.
		IFLH = iFLH;
	}
	@Override
	public String toString() {
		return "DeFriendModel [id=" + id + ", orgId=" + orgId + ", sysRegId="
				+ sysRegId + ", userName=" + userName + ", IFLH=" + IFLH + "]";
	}
	
	

}
