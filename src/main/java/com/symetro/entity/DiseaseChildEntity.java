/*
 * Serializable bean with three Strings, name, logoid and guidelines, each kept exactly as given,
 * so null or empty values pass through unchanged.
 */
package com.symetro.entity;

import java.io.Serializable;

public class DiseaseChildEntity implements Serializable{

	private static final long serialVersionUID = 1900221081050348906L;
	private String name;
	private String logoid;
    private String guidelines;
	public String getLogoid() {
		return logoid;
	}
	public void setLogoid(String logoid) {
		this.logoid = logoid;
	}
	public String getGuidelines() {
		return guidelines;
	}
	public void setGuidelines(String guidelines) {
		this.guidelines = guidelines;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

}
