/*
 * Holds one suggestion string and a reference to the nested RecuperateCategory it falls under;
 * both classes are Serializable, so an item and its category are serialized together.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 调理建议，recuperateCategory 是它所属的调理类别
 */
public class RecuperateItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String suggestion;
	private RecuperateCategory recuperateCategory;

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public RecuperateCategory getRecuperateCategory() {
		return recuperateCategory;
	}

	public void setRecuperateCategory(RecuperateCategory recuperateCategory) {
		this.recuperateCategory = recuperateCategory;
	}

	/**
	 * Static nested category holding only a name; it must stay Serializable, or serializing a
	 * RecuperateItem whose category is non-null throws NotSerializableException.
	 */
	public static class RecuperateCategory implements Serializable {

		private static final long serialVersionUID = 1L;
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
