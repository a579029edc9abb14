/*
 * Holds one menu group: a name, an image and a list of symptom Strings; MenuEntity keeps a list of
 * these.
 */
package com.symetro.entity;

import java.util.List;

public class MenuDetil {

	private String name;
	private String img;
	/**
	 * One String per symptom; null until set.
	 */
	private List<String> symptom;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public List<String> getSymptom() {
		return symptom;
	}

	public void setSymptom(List<String> symptom) {
		this.symptom = symptom;
	}
}
