/*
 * Wraps one shared OkHttpClient behind blocking helpers that return the reply body, with an empty
 * string returned for any failure, plus Gson-based variants that parse the reply. The form, JSON,
 * multipart and GET helpers all funnel into request. The load family runs a request on a new
 * thread and delivers the parsed object, or null, to a Handler, so code on the main thread uses
 * those instead of the blocking ones.
 */
package com.symetro.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.symetro.entity.JFXZJson;
import com.symetro.entity.JsonResult;
import com.symetro.entity.JsonResulttwo;
import com.symetro.entity.JsonltResult;
import com.symetro.entity.MedicinesJson;
import com.symetro.entity.Page;
import com.symetro.entity.Response;
import com.symetro.entity.Topic;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okio.Buffer;

/**
 * 网络请求：返回响应内容，失败时返回 ""
 */
public class ApiClient {
	/**
	 * One client for all calls, shared across threads, so connections are reused.
	 */
	private static final OkHttpClient client = new OkHttpClient();
	/**
	 * Content type for the URL-encoded bodies built by Post.
	 */
	private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");

	/**
	 * 判断是否有可用网络
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * body 为 null 时 GET，否则 POST；响应码不是 2xx 或出错时返回 ""
	 */
	private static String request(String url, RequestBody body, List<NameValuePair> headers) {
		try {
			Request.Builder builder = new Request.Builder().url(url);
			if (body != null) {
				builder.post(body);
			}
			if (headers != null) {
				for (NameValuePair header : headers) {
					builder.header(header.getName(), header.getValue());
				}
			}
			// execute blocks the calling thread until the reply arrives, so this must not run on
			// the main thread.
			com.squareup.okhttp.Response response = client.newCall(builder.build()).execute();
			// The body is read before the status check, so an error reply is still fully consumed
			// and then dropped as an empty string.
			String result = response.body().string();
			return response.isSuccessful() ? result : "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String Get(String url) {
		return request(url, null, null);
	}

	/**
	 * 表单（UTF-8）提交
	 */
	public static String Post(String url, List<? extends NameValuePair> params) {
		// Names and values are form-encoded as UTF-8, e.g. a=1 and b=x y become a=1&b=x+y.
		return request(url, RequestBody.create(FORM, URLEncodedUtils.format(params, "UTF-8")), null);
	}

	/**
	 * 评论和回复用
	 */
	public static String Post2(String url, List<NameValuePair> params) {
		return Post(url, params);
	}

	/**
	 * The context is ignored; this behaves exactly like Post(url, params).
	 */
	public static String post(String url, List<NameValuePair> params, Context context) {
		return Post(url, params);
	}

	/**
	 * 提交 json 内容，headers 为请求头
	 */
	public static String Post(Context context, String url, List<NameValuePair> headers, String json) {
		// header replaces any earlier value of the same name, so a name repeated in headers keeps
		// only its last value.
		return request(url, RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json), headers);
	}

	public static String httpPost(String url, Map<String, String> params) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// Pairs follow the map's iteration order.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return Post(url, list);
	}

	/**
	 * 上传文件（multipart），文件字段名 file
	 */
	public static String PostFile(String url, Map<String, String> params, File file) {
		MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.addFormDataPart(entry.getKey(), entry.getValue());
		}
		// The file is attached last, under field name file, typed image/jpeg whatever its real
		// content.
		builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
		return request(url, builder.build(), null);
	}

	/**
	 * 发帖、回帖（可带图片）
	 */
	public static JsonltResult sendRequestWithResult(String url, String userId, FormEncodingBuilder body, ArrayList<File> images) {
		JsonltResult result = null;
		try {
			Buffer buffer = new Buffer();
			// Adding userId and writing the form body to a buffer yields a URL-encoded string,
			// which is decoded back into pairs so each field can become a plain multipart part
			// next to the images.
			body.add("userId", userId).build().writeTo(buffer);
			MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
			for (NameValuePair pair : URLEncodedUtils.parse(buffer.readUtf8(), Charset.forName("UTF-8"))) {
				builder.addFormDataPart(pair.getName(), pair.getValue());
			}
			// An empty images list sends only the text fields; a null list throws and, like any
			// failure here, ends as an empty JsonltResult.
			for (File image : images) {
				builder.addFormDataPart("file", image.getName(), RequestBody.create(MediaType.parse("image/jpeg"), image));
			}
			result = new Gson().fromJson(request(url, builder.build(), null), JsonltResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Callers never get null: a failed request, an unparseable reply or a null parse all give
		// a new empty JsonltResult.
		return result == null ? new JsonltResult() : result;
	}

	public static JsonltResult sendRequestWithResultGetFam(String url) {
		JsonltResult result = null;
		try {
			result = new Gson().fromJson(Get(url), JsonltResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result == null ? new JsonltResult() : result;
	}

	public static List<NameValuePair> getParams(String... keyValues) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Reads keyValues as name, value, name, value; an odd trailing name is dropped, e.g. (a,
		// 1, b) yields only a=1.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			params.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
		}
		return params;
	}

	/**
	 * GET 请求，keyValues 依次为参数名和值；返回帖子分页，失败为 null
	 */
	public static JsonResult sendGet(String url, String... keyValues) {
		try {
			Type type = new TypeToken<JsonResult<Page<Topic>>>() {
			}.getType();
			// The query is joined with ?, so url must not already carry one; any exception,
			// including a parse error, returns null.
			return new Gson().fromJson(Get(url + "?" + URLEncodedUtils.format(getParams(keyValues), "UTF-8")), type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static JsonResult getForumList(Context context, String url, int pageNo) {
		// Casts context to Activity to read diseaseId from its intent, so context must be an
		// Activity; pageNo, diseaseId and userId become the query.
		return sendGet(url, "pageNo", String.valueOf(pageNo), "diseaseId", ((Activity) context).getIntent().getStringExtra("diseaseId"), "userId", SPUtil.get(context, "userId"));
	}

	public static JsonResult getLoadForumList(Context context, String url, int pageNo) {
		return getForumList(context, url, pageNo);
	}

	public static JsonResulttwo parseForumDetailedTwo(String json) {
		return new Gson().fromJson(json, JsonResulttwo.class);
	}

	public static Response parseReponse(String json) {
		return new Gson().fromJson(json, Response.class);
	}

	public static MedicinesJson getMymedicinecabinet(String url, String userId, int pageNo, int pageSize) {
		// All four values go as form fields, the numbers as decimal strings.
		String json = Post(url, getParams("userId", userId, "pageNo", String.valueOf(pageNo), "pageSize", String.valueOf(pageSize)));
		return new Gson().fromJson(json, MedicinesJson.class);
	}

	public static JFXZJson qzjrSelfmy(String query, String url) {
		// query is appended as given after ?, so the caller must encode it.
		return new Gson().fromJson(Get(url + "?" + query), JFXZJson.class);
	}

	/**
	 * 后台线程请求（params 为 null 时 GET，否则 POST），解析为 cls 后以 what 发给 handler，失败时 obj 为 null
	 */
	public static <T> void loadNetworkData(String url, List<NameValuePair> params, Class<T> cls, int what, Handler handler) {
		load(url, params, cls, what, handler);
	}

	/**
	 * 同上，返回内容为 json 数组，obj 为 ArrayList
	 */
	public static <T> void loadNetworkArrayData(String url, List<NameValuePair> params, Class<T> cls, int what, Handler handler) {
		// getParameterized builds the type ArrayList of cls, so Gson creates cls objects for the
		// elements rather than generic maps.
		load(url, params, TypeToken.getParameterized(ArrayList.class, cls).getType(), what, handler);
	}

	/**
	 * 后台线程 GET，obj 为响应内容
	 */
	public static void getNetworkData(String url, int what, Handler handler) {
		// Passing String.class makes load hand over the raw reply without parsing.
		load(url, null, String.class, what, handler);
	}

	private static void load(final String url, final List<NameValuePair> params, final Type type, final int what, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A null params list chooses GET; an empty but non-null list still POSTs an empty
				// form.
				String json = params == null ? Get(url) : Post(url, params);
				Object obj = null;
				// An empty reply skips parsing, so obj stays null for network failures as well as
				// for parse errors.
				if (!json.equals("")) {
					try {
						obj = type == String.class ? json : new Gson().fromJson(json, type);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The message is sent on success and failure alike, so the handler gets one reply
				// with the given what and must check obj for null.
				handler.obtainMessage(what, obj).sendToTarget();
			}
		}).start();
	}
}
