/*
 * Plain holder for a chapter's int type, its title and a count kept as a String, each with a
 * getter and setter.
 */
package com.jaldatia.model;

public class ChapterModel {
	private int type;
	private String chapterTitle;
	private String count;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getChapterTitle() {
		return chapterTitle;
	}
	public void setChapterTitle(String chapterTitle) {
		this.chapterTitle = chapterTitle;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
}
