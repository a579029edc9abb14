/*
 * Pairs an int code with a Listtwo payload.
 */
package com.symetro.entity;

/**
 * 帖子详情，code 为 111 时成功
 */
public class JsonResulttwo {

	/**
	 * Primitive int, so an absent value reads as 0.
	 */
	private int code;
	private Listtwo data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public Listtwo getData() {
		return data;
	}

	public void setData(Listtwo data) {
		this.data = data;
	}
}
