/*
 * Wraps one list of VitamBean items; the list reference is stored and returned unchanged, and
 * toString prints it.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 从第二级开始主要是数据部分
 * 
 */
public class VitaminTowDate {
	public List<VitamBean> getList() {
		return list;
	}

	public void setList(List<VitamBean> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "VitaminTowDate [list=" + list + "]";
	}

	private List<VitamBean> list;

}
