/*
 * Holds a question and its answer text, with an id and itemNu that can be set but not read back
 * here.
 */
package com.jaldatia.model;

public class JawabModel {
	private String id;
	private int itemNu;
	private String question;
	private String answer;

	public void setId(String id) {
		this.id = id;
	}
	public void setItemNu(int itemNu) {
		this.itemNu = itemNu;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
