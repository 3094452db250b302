/*
 * Mutable bean describing one voice entry: a description, its URL, whether it was clicked, and an
 * icon resource value. Callers set fields through setters and read them back, and toString prints
 * all four fields.
 */
package com.jaldatia.model;

public class VoiceInfoModel {

	private String voiceDesc;//语音描述（比如：第1个语音）
	private String voiceUrl;//语音所对应的URL
	
	/**
	 * Starts false, so a new entry counts as not clicked until setClicked(true) is called; the
	 * getter isClicked() pairs with setClicked under bean naming.
	 */
	private boolean isClicked = false;//控制是否已经点击过该语音
	
	/**
	 * Defaults to 0 when setIconId is never called.
	 */
	private int iconId ;//控制语音前面图标的显示
	
	public String getVoiceDesc() {
		return voiceDesc;
	}
	public void setVoiceDesc(String voiceDesc) {
		this.voiceDesc = voiceDesc;
	}
	public String getVoiceUrl() {
		return voiceUrl;
	}
	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
	public boolean isClicked() {
		return isClicked;
	}
	public void setClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}
	public int getIconId() {
		return iconId;
	}
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
	@Override
	public String toString() {
		return "VoiceInfoModel [voiceDesc=" + voiceDesc + ", voiceUrl="
				+ voiceUrl + ", isClicked=" + isClicked + ", iconId=" + iconId
				+ "]";
	}
	
	
}
