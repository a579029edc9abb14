/*
 * Holds one score entry: an int score plus scoreDate and scoreType kept as plain strings, so no
 * date parsing or type checking happens here.
 */
package com.symetro.entity;

/**
 * 一条积分记录
 */
public class ScoreDataList {

	private int score;
	private String scoreDate;
	private String scoreType;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getScoreDate() {
		return scoreDate;
	}

	public void setScoreDate(String scoreDate) {
		this.scoreDate = scoreDate;
	}

	public String getScoreType() {
		return scoreType;
	}

	public void setScoreType(String scoreType) {
		this.scoreType = scoreType;
	}
}
