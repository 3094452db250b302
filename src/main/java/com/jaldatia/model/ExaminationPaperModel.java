/*
 * Holds one exam question: its text, four choices, the correct answer as an int, the jiaDa text,
 * picture and video references, difficulty and km. It also holds per-user state: collected,
 * deleted, clicked and the chosen answers.
 */
package com.jaldatia.model;

public class ExaminationPaperModel {
	private int id;
	private int type;
	private String question;
	private String choice1;
	private String choice2;
	private String choice3;
	private String choice4;
	/**
	 * answerTrue is an int while the user's choice in selectAnswers is a String, so comparing the
	 * two needs a conversion.
	 */
	private int answerTrue;
	private String jiaDa;
	private String pic;
	private String video;
	private int difficulty;
	private int km;
	/**
	 * collected is read through getCollected, not isCollected; km and deleted can be set but have
	 * no getters here.
	 */
	private boolean collected;
	private boolean deleted;
	/**
	 * clicked starts as "ok" on a fresh object, so code that checks it sees that value until
	 * setClicked changes it.
	 */
	private String clicked = "ok";
	private String selectAnswers;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getChoice1() {
		return choice1;
	}
	public void setChoice1(String choice1) {
		this.choice1 = choice1;
	}
	public String getChoice2() {
		return choice2;
	}
	public void setChoice2(String choice2) {
		this.choice2 = choice2;
	}
	public String getChoice3() {
		return choice3;
	}
	public void setChoice3(String choice3) {
		this.choice3 = choice3;
	}
	public String getChoice4() {
		return choice4;
	}
	public void setChoice4(String choice4) {
		this.choice4 = choice4;
	}
	public int getAnswerTrue() {
		return answerTrue;
	}
	public void setAnswerTrue(int answerTrue) {
		this.answerTrue = answerTrue;
	}
	public String getJiaDa() {
		return jiaDa;
	}
	public void setJiaDa(String jiaDa) {
		this.jiaDa = jiaDa;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getVideo() {
		return video;
	}
	public void setVideo(String video) {
		this.video = video;
	}
	public int getDifficulty() {
		return difficulty;
	}
	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}
	public void setKm(int km) {
		this.km = km;
	}
	public boolean getCollected() {
		return collected;
	}
	public void setCollected(boolean collected) {
		this.collected = collected;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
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
