/*
 * Builds tracking-log GET URLs from query parameters and sends them through ApiClient.Get away
 * from the calling thread. Collection starts a new thread for each call. SearchLogUtils and
 * PageslogUtils share one static pool of six threads, so at most six of their requests run at once
 * and the rest queue. Values are joined into the query as given; only the search keywords go
 * through Uri.encode.
 */
package com.symetro.utils;

import android.content.Context;
import android.net.Uri;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CollectInfoUtil {

	/**
	 * Shared by the search and page loggers. It is created once when the class loads and is not
	 * shut down in this code.
	 */
	private static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(6); //采取定长的线程池来操作

	static public void Collection(Context mContext, String tbname, String shangJia_s,
			String weiZhi_s) {
		// Unlike the other two loggers, this one reads userId from SPUtil at call time instead of
		// taking it as an argument.
		StringBuffer sb = new StringBuffer();
		sb.append("http://log.tracking.example/LogServiceServlet");
		// 表名字
		sb.append("?tbname=" + tbname);
		// 商家ID
		sb.append("&shangJia_s=" + shangJia_s);
		// 用户ID
		sb.append("&userId_s=" + SPUtil.get(mContext, "userId"));
		// 手机系统
		sb.append("&osType_s=Android");
		// app版本
		sb.append("&version_s=" + PhoneUtils.getVersion(mContext));
		sb.append("&weiZhi_s=" + weiZhi_s);
		// The URL is built on the caller's thread; only the request runs on the new thread.
		final String str = sb.toString();
		new Thread(new Runnable() { // android4.0中使用多线程
			public void run() {
				ApiClient.Get(str);
			}
		}).start();
	}



	// 搜索功能的日志采集
	static public void SearchLogUtils(Context mContext, String tbname,
			String funcName_s, String appName_s, String pangName_s,
			String weiZhi_s, String userId_s, String Imei_s, String deviceType_s, String phoneMsg_s,
			final String version_s, final String keywords_s) {

		StringBuffer sb = new StringBuffer();
		sb.append("http://log.tracking.example/LogServiceServlet");
		// 表名字
		sb.append("?tbname=" + tbname);
		// 功能名
		sb.append("&funcName_s=" + funcName_s);
		// 应用名
		sb.append("&appName_s=" + appName_s);
		// 页面名
		sb.append("&pangName_s=" + pangName_s);
		// 位置信息
		sb.append("&weiZhi_s=" + weiZhi_s);
		// 用户ID
		sb.append("&userId_s=" + userId_s);
		// 网卡ID
		sb.append("&imei_s=" + Imei_s);
		// 手机系统
		sb.append("&osType_s=Android");
		// 手机机型
		sb.append("&deviceType_s=" + deviceType_s);
		// 手机系统名称
		sb.append("&phoneMsg_s=" + phoneMsg_s);
		// app版本
		sb.append("&version_s=" + version_s);
		//搜索关键字
		sb.append("&keywords_s=" + Uri.encode(keywords_s));
		
		// The keywords pass through Uri.encode, so spaces and non-ASCII text make a valid query
		// value; for example, "a b" becomes "a%20b".
		final String str = sb.toString();
		fixedThreadPool.execute(new Runnable() {

			public void run() {
				try {
					ApiClient.Get(str.toString());
					// The sleep keeps each pool thread busy for 1.5 s after its request. With six
					// threads, the two loggers together send at most about four requests per
					// second.
					Thread.sleep(1500L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}

	
	// 相关网页信息的日志采集
	static public void PageslogUtils(Context mContext, String tbname,
			String funcName_s, String appName_s, String pangName_s,
			String weiZhi_s, String userId_s, String Imei_s, String deviceType_s, String phoneMsg_s,
			final String version_s, final String dataType_s, final String dataId_s) {

		// String concatenation turns a null argument into the text "null". A call that passes null
		// for dataType_s and dataId_s therefore sends "&dataType_s=null&dataId_s=null".
		StringBuffer sb = new StringBuffer();
		sb.append("http://log.tracking.example/LogServiceServlet");
		// 表名字
		sb.append("?tbname=" + tbname);
		// 功能名
		sb.append("&funcName_s=" + funcName_s);
		// 应用名
		sb.append("&appName_s=" + appName_s);
		// 页面名
		sb.append("&pangName_s=" + pangName_s);
		// 位置信息
		sb.append("&weiZhi_s=" + weiZhi_s);
		// 用户ID
		sb.append("&userId_s=" + userId_s);
		// 网卡ID
		sb.append("&imei_s=" + Imei_s);
		// 手机系统
		sb.append("&osType_s=Android");
		// 手机机型
		sb.append("&deviceType_s=" + deviceType_s);
		// 手机系统名称
		sb.append("&phoneMsg_s=" + phoneMsg_s);
		// app版本
		sb.append("&version_s=" + version_s);
		//数据类型
		sb.append("&dataType_s=" + dataType_s);
		//数据ID
		sb.append("&dataId_s=" + dataId_s);
		// Full-width commas in any parameter are turned into ASCII commas before sending.
		final String str = sb.toString().replace("，", ",");
		fixedThreadPool.execute(new Runnable() {
			public void run() {
				try {
					ApiClient.Get(str.toString());
					Thread.sleep(1500L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}
	

}
