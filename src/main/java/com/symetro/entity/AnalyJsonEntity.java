/*
 * Serializable set of common reply fields, all held as strings: status, msg, fieldError and id,
 * plus a transient statue.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 接口返回的公共部分，status 为 "0" 时成功
 */
public class AnalyJsonEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	private String msg;
	private String fieldError;
	private String id;
	/**
	 * transient：子类 ActionDirEntity 自己声明了 statue，Gson 不允许父子类同名字段
	 */
	private transient String statue;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getFieldError() {
		return fieldError;
	}

	public void setFieldError(String fieldError) {
		this.fieldError = fieldError;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatue() {
		return statue;
	}

	public void setStatue(String statue) {
		this.statue = statue;
	}
}
