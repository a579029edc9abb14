/*
 * Serializable disease subtype made of description and medical advice text plus a nested Disease
 * that holds the disease name. Disease is itself Serializable, which Java serialization requires
 * of the outer object's fields.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 病症分型
 */
public class DiseaseSubType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String description;
	private String medicalAdvise;
	private Disease disease;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMedicalAdvise() {
		return medicalAdvise;
	}

	public void setMedicalAdvise(String medicalAdvise) {
		this.medicalAdvise = medicalAdvise;
	}

	public Disease getDisease() {
		return disease;
	}

	public void setDisease(Disease disease) {
		this.disease = disease;
	}

	public static class Disease implements Serializable {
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
