/*
 * Posts a map as form fields through ApiClient.Post and wraps the response body, replacing an
 * empty body with the marker "error".
 */
package com.symetro.utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 表单提交，结果为响应内容，失败时为 "error"
 */
public class HttpClientUtils {
	private String resultString;

	private HttpClientUtils(String resultString) {
		this.resultString = resultString;
	}

	public static HttpClientUtils post(String url, Map<String, Object> params) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			// Each value goes through String.valueOf, so numbers are sent as their decimal text
			// and a null value as the text "null".
			list.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
		}
		String result = ApiClient.Post(url, list);
		return new HttpClientUtils(result.equals("") ? "error" : result);
	}

	public String getResultString() {
		return resultString;
	}
}
