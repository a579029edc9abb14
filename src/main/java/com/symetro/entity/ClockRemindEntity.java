/*
 * Holds only a nested Clock class with a public medicamentName field.
 */
package com.symetro.entity;

/**
 * 用药闹钟
 */
public class ClockRemindEntity {

	public static class Clock {
		public String medicamentName;
	}
}
