/*
 * Serializable holder for one guidelines string; serialVersionUID is fixed at 1L so the stream
 * version stays stable when fields change.
 */
package com.symetro.entity;

import java.io.Serializable;

public class SelfDisease implements Serializable {

	private static final long serialVersionUID = 1L;
	private String guidelines;

	public String getGuidelines() {
		return guidelines;
	}

	public void setGuidelines(String guidelines) {
		this.guidelines = guidelines;
	}
}
