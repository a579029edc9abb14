/*
 * Top-level wrapper that adds one VitaminMaxBean payload to the fields it inherits from
 * BaseJsonBean.
 */
package com.symetro.entity;

/**
 * 营养素最外层
 * 
 */
public class VitaminMax extends BaseJsonBean {

	private static final long serialVersionUID = 3335786641895306437L;

	public VitaminMaxBean getData() {
		return data;
	}

	public void setData(VitaminMaxBean data) {
		this.data = data;
	}

	private VitaminMaxBean data;
}
