/*
 * Serializable holder of two Department lists, List_KeShi and List_ZiKeShi. Both start null, and
 * each setter stores the caller's list reference, so later edits to that list show through the
 * getter.
 */
package com.symetro.entity;

import java.io.Serializable;
import java.util.List;

public class DepartDirment implements Serializable{

	/**
	 * 科室父类
	 */
	private static final long serialVersionUID = -7295781258843782329L;
	private List<Department> List_KeShi;
	private List<Department> List_ZiKeShi;
	
	public List<Department> getList_ZiKeShi() {
		return List_ZiKeShi;
	}
	public void setList_ZiKeShi(List<Department> list_ZiKeShi) {
		List_ZiKeShi = list_ZiKeShi;
	}
	public List<Department> getList_KeShi() {
		return List_KeShi;
	}
	public void setList_KeShi(List<Department> list_KeShi) {
		List_KeShi = list_KeShi;
	}
	
	
	
}
