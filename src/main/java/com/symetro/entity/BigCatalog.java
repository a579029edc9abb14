/*
 * Describes a top-level forum section: a name, a logo, a separate andoridLogo image, and the list
 * of LtBigCatalog disease boards under it.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 论坛大栏目，下挂病种版块
 */
public class BigCatalog {

	private String name;
	private String logo;
	private String andoridLogo;
	/**
	 * The setter stores the given list by reference, so later changes to that list show through
	 * getDiseaseList.
	 */
	private List<LtBigCatalog> diseaseList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getAndoridLogo() {
		return andoridLogo;
	}

	public void setAndoridLogo(String andoridLogo) {
		this.andoridLogo = andoridLogo;
	}

	public List<LtBigCatalog> getDiseaseList() {
		return diseaseList;
	}

	public void setDiseaseList(List<LtBigCatalog> diseaseList) {
		this.diseaseList = diseaseList;
	}
}
