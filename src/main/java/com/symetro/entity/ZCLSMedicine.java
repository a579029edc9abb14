/*
 * Plain data holder for one medicine tied to a diagnosis through testId, with a pay link, intro
 * text and photo link. The all-argument constructor fills every field at once, and toString
 * renders the fields as JSON-like text that uses '#' where quotation marks would go.
 */
package com.symetro.entity;

/**
 * 商业用药搜索下的药品名
 */
public class ZCLSMedicine {
    
	/**
	 * 药品编号
	 */
	private int medicineId;
	/**
	 * 所属的诊断对应testId
	 */
	private int testId;
	/**
	 * 药品名称
	 */
	private String medicineName;
	/**
	 * 获得药品支付的地址
	 */
	private String medicinePayUrl;
	/**
	 * 药品简介
	 */
	private String medicineIntro;
	/**
	 * 药品图片网址
	 */
	private String medicinePhotoUrl;
	public int getMedicineId() {
		return medicineId;
	}
	public void setMedicineId(int mMedicineId) {
		medicineId = mMedicineId;
	}
	public int getTestId() {
		return testId;
	}
	public void setTestId(int mTestId) {
		testId = mTestId;
	}
	public String getMedicineName() {
		return medicineName;
	}
	public void setMedicineName(String mMedicineName) {
		medicineName = mMedicineName;
	}
	public String getMedicinePayUrl() {
		return medicinePayUrl;
	}
	public void setMedicinePayUrl(String mMedicinePayUrl) {
		medicinePayUrl = mMedicinePayUrl;
	}
	public String getMedicineIntro() {
		return medicineIntro;
	}
	public void setMedicineIntro(String mMedicineIntro) {
		medicineIntro = mMedicineIntro;
	}
	public String getMedicinePhotoUrl() {
		return medicinePhotoUrl;
	}
	public void setMedicinePhotoUrl(String mMedicinePhotoUrl) {
		medicinePhotoUrl = mMedicinePhotoUrl;
	}
	/**
	 * Arguments arrive in field declaration order. The int ids cannot be null, while the four
	 * strings are stored exactly as given, null included.
	 */
	public ZCLSMedicine(int mMedicineId, int mTestId, String mMedicineName,
			String mMedicinePayUrl, String mMedicineIntro,
			String mMedicinePhotoUrl) {
		super();
		medicineId = mMedicineId;
		testId = mTestId;
		medicineName = mMedicineName;
		medicinePayUrl = mMedicinePayUrl;
		medicineIntro = mMedicineIntro;
		medicinePhotoUrl = mMedicinePhotoUrl;
	}
	@Override
	public String toString() {
		// String fields are wrapped in '#' marks and the int fields are not, so a null name prints
		// as #null#.
		return "{#medicineId#:"+medicineId+", #testId#:"+testId+",#medicineName#:#"+medicineName+
				"#,#medicinePayUrl#:#"+medicinePayUrl+"#,#medicineIntro#:#"+medicineIntro+
				"#,#medicinePhotoUrl#:#"+medicinePhotoUrl+"#}";
	}
	
	

}
