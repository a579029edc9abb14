/*
 * Describes one category as a Serializable object: id, name and four free-text fields for effect,
 * principle, suit and notes. HealthDirEntity collects these into a list under a category name.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 保健品类别
 */
public class HealthProEntity implements Serializable {

	/**
	 * Fixed explicitly so the stream id does not shift with edits to the class shape; change it
	 * when the field set changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	private String categoryId;
	private String categoryName;
	private String effect;
	private String principle;
	private String suit;
	private String notes;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getEffect() {
		return effect;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public String getPrinciple() {
		return principle;
	}

	public void setPrinciple(String principle) {
		this.principle = principle;
	}

	public String getSuit() {
		return suit;
	}

	public void setSuit(String suit) {
		this.suit = suit;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
}
