/*
 * Holds a news item's ID, title and publish date as Strings, plus public hots and jiaxiao fields
 * without accessors.
 */
package com.jaldatia.model;

public class NewsModel {
	private String ID;
	private String title;
	private String pubDate;
	public String hots;
	public String jiaxiao;

	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	/**
	 * Returns the same ID field as getID, so both spellings read one value.
	 */
	public String getId() {
		return ID;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPubDate() {
		return pubDate;
	}
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
}
