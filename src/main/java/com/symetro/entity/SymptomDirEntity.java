package com.symetro.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 症状查询目录
 * 
 */
public class SymptomDirEntity implements Serializable {
	private static final long serialVersionUID = -5147440463272377297L;

	/**
	 * @return the zhengZhuang
	 */
	public SearchChildEntity getZhengZhuang() {
		return ZhengZhuang;
	}

	/**
	 * @param zhengZhuang
	 *            the zhengZhuang to set
	 */
	public void setZhengZhuang(SearchChildEntity zhengZhuang) {
		// The parameter differs from the field only in the case of its first letter, so this bare
		// assignment writes the field. Giving the parameter exactly the field's name would make it
		// assign to itself.
		ZhengZhuang = zhengZhuang;
	}

	/**
	 * @return the xiangGuanJiBing
	 */
	public List<MaybeSickEntity> getXiangGuanJiBing() {
		return XiangGuanJiBing;
	}

	/**
	 * @param xiangGuanJiBing
	 *            the xiangGuanJiBing to set
	 */
	public void setXiangGuanJiBing(List<MaybeSickEntity> xiangGuanJiBing) {
		// Relies on the same case-only difference as the setter above.
		XiangGuanJiBing = xiangGuanJiBing;
	}

	private SearchChildEntity ZhengZhuang;
	private List<MaybeSickEntity> XiangGuanJiBing;

}
