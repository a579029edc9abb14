/*
 * Carries a result String, a status String and a Page of BigCatalog entries.
 */
package com.symetro.entity;

/**
 * 论坛大栏目，result 为 1001 时失败
 */
public class JsonltResult {

	/**
	 * Separate from status and never derived from it, so code that checks an outcome must decide
	 * which of the two fields to test.
	 */
	private String result;
	private String status;
	private Page<BigCatalog> data;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Page<BigCatalog> getData() {
		return data;
	}

	public void setData(Page<BigCatalog> data) {
		this.data = data;
	}
}
