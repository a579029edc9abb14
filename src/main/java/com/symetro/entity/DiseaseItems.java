/*
 * Serializable wrapper around a single RecuperateItem; toString delegates to that item's own text
 * and prints null when none is set.
 */
package com.symetro.entity;

import java.io.Serializable;

public class DiseaseItems implements Serializable{

	private static final long serialVersionUID = 2533994840690262887L;
	private RecuperateItem recuperateItem;

	public RecuperateItem getRecuperateItem() {
		return recuperateItem;
	}

	public void setRecuperateItem(RecuperateItem recuperateItem) {
		this.recuperateItem = recuperateItem;
	}

	@Override
	public String toString() {
		return "DiseaseItems [recuperateItem=" + recuperateItem + "]";
	}
	
}
