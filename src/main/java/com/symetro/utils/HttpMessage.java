/*
 * Runs a blocking POST, parses the reply with Gson and delivers the result to a Handler, choosing
 * the message code by whether an object came out.
 */
package com.symetro.utils;

import android.os.Handler;

import com.google.gson.Gson;

import java.util.Map;

public class HttpMessage {

	/**
	 * 提交 params，解析为 cls 后以 success 发给 handler；无响应或解析失败发 error
	 */
	public static <T> void sentHttpGetPostMessge(Map<String, String> params, String url, Handler handler, int error, int success, Class<T> cls) {
		T entity = null;
		try {
			entity = new Gson().fromJson(ApiClient.httpPost(url, params), cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null entity covers both a thrown exception and a reply that Gson turns into null;
		// either way the error code is sent.
		handler.obtainMessage(entity == null ? error : success, entity).sendToTarget();
	}
}
