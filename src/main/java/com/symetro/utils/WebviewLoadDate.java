/*
 * Wraps an HTML fragment in a full page whose body uses a font loaded from the app's assets; the
 * fragment goes in unescaped, and null becomes the text "null".
 */
package com.symetro.utils;

/**
 * 将发送过来的字符串添加Html的标签，改善Webview显示的效果
 */
public class WebviewLoadDate {

	public static String LoadDate(String data) {
		String dateshow = "";
		try {
			dateshow = "<html>" +
					"<style type=\"text/css\">" +
						"@font-face {" +
							"font-family: \"MyFont\";" +
							"src: url('file:///android_asset/FZLTXHK.ttf');" +
						"}" +
					"</style>" +
					"<body style=\"font-family: 'MyFont'\">" + 
					data + 
					"</body></html>";
		} catch (Exception e) {
		}
		return dateshow;
	}
}
