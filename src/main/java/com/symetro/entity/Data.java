/*
 * Serializable care plan made of a title and a list of Messages. The list is stored by reference,
 * so edits made to it after setCareplan show through.
 */
package com.symetro.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 关怀计划
 */
public class Data implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private List<Messages> careplan;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Messages> getCareplan() {
		return careplan;
	}

	public void setCareplan(List<Messages> careplan) {
		this.careplan = careplan;
	}
}
