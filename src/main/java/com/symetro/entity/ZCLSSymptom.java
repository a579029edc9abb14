/*
 * Pair of symptom degree and name, set once in the constructor, that renders itself as a JSON-like
 * fragment.
 */
package com.symetro.entity;

/**
 * 自测用药保存的一个症状：symptomType 是程度（1 有，2 严重）
 */
public class ZCLSSymptom {

	private String symptomType;
	private String symptomName;

	public ZCLSSymptom(String mSymptomType, String mSymptomName) {
		super();
		symptomType = mSymptomType;
		symptomName = mSymptomName;
	}

	/**
	 * For type 2 and name cough this yields {#symptomType#:2,#symptomName#:#cough#}: the type is
	 * left unquoted and only the name is wrapped.
	 */
	@Override
	public String toString() {
		// 与 ZCLSMedicine 一样用 '#' 代替双引号
		return "{#symptomType#:" + symptomType + ",#symptomName#:#" + symptomName + "#}";
	}
}
