/*
 * Thin subclass of BasicNameValuePair that only forwards the name and value to the parent
 * constructor.
 */
package com.symetro.request;

import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数（可用于 org.apache.http.NameValuePair 的地方）
 */
public class NameValuePair extends BasicNameValuePair {

	public NameValuePair(String name, String value) {
		super(name, value);
	}
}
