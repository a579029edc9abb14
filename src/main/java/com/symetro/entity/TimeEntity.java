/*
 * Plain holder for an hour and a minute, both kept as strings.
 */
package com.symetro.entity;

/**
 * 
 * Description:时间选择
 * 
 */
public class TimeEntity {

	public String hour;
	public String minute;
}
