/*
 * Holds a title, an Integer image value and an edit flag. The class is Serializable, so the fixed
 * serialVersionUID must stay unchanged for stored or passed instances to read back.
 */
package com.symetro.entity;

import java.io.Serializable;

public class MainEntity implements Serializable {

	private static final long serialVersionUID = -6803246327102949263L;
	
	
	
	private String mTitle;
	
	private Integer mImg;

	/**
	 * 是否可以编辑
	 */
	private boolean click;

	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}
	
	

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public Integer getmImg() {
		return mImg;
	}

	public void setmImg(Integer mImg) {
		this.mImg = mImg;
	}

}
