/*
 * Holds one video entry: two ints, a display name and a path string, each with a getter and a
 * setter.
 */
package com.jaldatia.model;

public class KmTwoVideoModel {
	private int videoId;
	/**
	 * bitMap is an int, not image data.
	 */
	private int bitMap;
	private String viewName;
	//视频路径
	private String videopath;

	

	
	
	
	public String getVideopath() {
		return videopath;
	}

	public void setVideopath(String videopath) {
		this.videopath = videopath;
	}

	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	public int getVideoId() {
		return videoId;
	}

	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}

	public int getBitMap() {
		return bitMap;
	}

	public void setBitMap(int bitMap) {
		this.bitMap = bitMap;
	}

	@Override
	public String toString() {
		// videopath is left out, so printed entries do not show the path.
		return "KmTwoVideoModel [videoId=" + videoId + ", bitMap=" + bitMap + ", viewName=" + viewName + "]";
	}
	
	
}
