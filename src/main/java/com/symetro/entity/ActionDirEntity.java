/*
 * Holds a status string and two lists of ActionEntity entries, exposed through plain getters and
 * setters that neither check nor copy, so callers share the lists they pass in.
 */
package com.symetro.entity;

import java.util.List;

public class ActionDirEntity extends AnalyJsonEntity {

	/**
	 * 动作库目录实体类
	 */
	private static final long serialVersionUID = -9122807432361671253L;
	private String statue;
	private List<ActionEntity> list;
	private List<ActionEntity> list1;

	public String getStatue() {
		return statue;
	}

	public void setStatue(String statue) {
		this.statue = statue;
	}

	public List<ActionEntity> getList() {
		return list;
	}

	public void setList(List<ActionEntity> list) {
		this.list = list;
	}

	public List<ActionEntity> getList1() {
		return list1;
	}

	public void setList1(List<ActionEntity> list1) {
		this.list1 = list1;
	}

	@Override
	public String toString() {
		// Each list prints through its elements' toString, and a null field appears as the text
		// null.
		return "ActionDirEntity [statue=" + statue + ", list=" + list
				+ ", list1=" + list1 + "]";
	}


}
