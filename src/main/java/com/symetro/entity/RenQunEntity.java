/*
 * Serializable holder for two lists, one of XiangxiEntity2 and one of XiangxiEntity, each reached
 * through a plain getter and setter.
 */
package com.symetro.entity;

import java.io.Serializable;
import java.util.List;

public class RenQunEntity implements Serializable{
	
	/**
	 * Java serialization of this object succeeds only if the elements of both lists are
	 * serializable as well.
	 */
	private static final long serialVersionUID = 1L;
	
	private List<XiangxiEntity2> List_RenQun;
	private List<XiangxiEntity> List_RenQun_Zi;
	
	public List<XiangxiEntity2> getList_RenQun() {
		return List_RenQun;
	}
	public void setList_RenQun(List<XiangxiEntity2> list_RenQun) {
		List_RenQun = list_RenQun;
	}
	public List<XiangxiEntity> getList_RenQun_Zi() {
		return List_RenQun_Zi;
	}
	public void setList_RenQun_Zi(List<XiangxiEntity> list_RenQun_Zi) {
		List_RenQun_Zi = list_RenQun_Zi;
	}
	
	
	
	
	

}
