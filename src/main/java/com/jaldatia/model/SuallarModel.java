/*
 * Holds one question as text: its id, type, testType, content, choices A to D, picture path and
 * right answer. Per-user state is kept in clicked and selectAnswers.
 */
package com.jaldatia.model;

public class SuallarModel {
	private String id;
	private String type;
	private String testType;
	private String testContent;
	private String choiceA;
	private String choiceB;
	private String choiceC;
	private String choiceD;
	private String picPath;
	/**
	 * Unlike ExaminationPaperModel, every value here, rightAnswer included, is a String, so
	 * comparing rightAnswer with selectAnswers compares text with text.
	 */
	private String rightAnswer;
	/**
	 * clicked starts as "ok" on a new object.
	 */
	private String clicked = "ok";
	private String selectAnswers;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * testType has a setter but no getter.
	 */
	public void setTestType(String testType) {
		this.testType = testType;
	}
	public String getTestContent() {
		return testContent;
	}
	public void setTestContent(String testContent) {
		this.testContent = testContent;
	}
	public String getChoiceA() {
		return choiceA;
	}
	public void setChoiceA(String choiceA) {
		this.choiceA = choiceA;
	}
	public String getChoiceB() {
		return choiceB;
	}
	public void setChoiceB(String choiceB) {
		this.choiceB = choiceB;
	}
	public String getChoiceC() {
		return choiceC;
	}
	public void setChoiceC(String choiceC) {
		this.choiceC = choiceC;
	}
	public String getChoiceD() {
		return choiceD;
	}
	public void setChoiceD(String choiceD) {
		this.choiceD = choiceD;
	}
	public String getPicPath() {
		return picPath;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public String getRightAnswer() {
		return rightAnswer;
	}
	public void setRightAnswer(String rightAnswer) {
		this.rightAnswer = rightAnswer;
	}
	public String getClicked() {
		return clicked;
	}
	public void setClicked(String clicked) {
		this.clicked = clicked;
	}
	public String getSelectAnswers() {
		return selectAnswers;
	}
	public void setSelectAnswers(String selectAnswers) {
		this.selectAnswers = selectAnswers;
	}
}
