/*
 * Holds one question's numeric id, its text and the core counter; questionid and core are
 * primitive ints, so both read as 0 until set.
 */
package com.symetro.entity;

/**
 * 体质测评的一道题，core 是点击次数
 */
public class QuestionEntity {

	private int questionid;
	private String question;
	private int core;

	public int getQuestionid() {
		return questionid;
	}

	public void setQuestionid(int questionid) {
		this.questionid = questionid;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public int getCore() {
		return core;
	}

	public void setCore(int core) {
		this.core = core;
	}
}
