/*
 * Carries a company list, a Pager of SerchList rows and the cart size as text; accessors store and
 * return references unchanged.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 	搜索列表的data结构
 */

public class SerchDataList {

	private List<String> companys;
	
	private Pager<SerchList> page;
	
	private String myCartSize;
	
	public List<String> getCompanys() {
		return companys;
	}

	public void setCompanys(List<String> companys) {
		this.companys = companys;
	}

	public Pager<SerchList> getPage() {
		return page;
	}

	public void setPage(Pager<SerchList> page) {
		this.page = page;
	}

	public String getMyCartSize() {
		return myCartSize;
	}

	public void setMyCartSize(String myCartSize) {
		this.myCartSize = myCartSize;
	}

	@Override
	public String toString() {
		// The page content prints through Pager's own toString, and null fields print as null.
		return "SerchDataList [companys=" + companys + ", page=" + page
				+ ", myCartSize=" + myCartSize + "]";
	}
	
}
