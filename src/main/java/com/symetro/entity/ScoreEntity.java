/*
 * Exposes status and the nested Data as public fields, with no accessors at all.
 */
package com.symetro.entity;

/**
 * 我的积分
 */
public class ScoreEntity {

	public String status;
	public Data data;

	public static class Data {
		public String totalScore;
		public String scoreLevel;
	}
}
