/*
 * Mutable bean for one question image record, holding four string fields and an int question id.
 * It has only getters and setters, with no validation or toString.
 */
package com.jaldatia.model;

public class WyQuestionImgModel {
	/**
	 * num is held as a String, so any numeric use needs parsing by the caller.
	 */
	private String imagename,num,imgStr,content;
	/**
	 * An int, so it reads 0 until setQuestionId is called.
	 */
	private int questionId;
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getImgStr() {
		return imgStr;
	}
	public void setImgStr(String imgStr) {
		this.imgStr = imgStr;
	}
	public int getQuestionId() {
		return questionId;
	}
	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
	public String getImagename() {
		return imagename;
	}
	public void setImagename(String imagename) {
		this.imagename = imagename;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	
	
	
	
	

}
