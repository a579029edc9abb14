package com.symetro.ui;

/**
 * 站外网页（非本站药店链接），与 WebViewActivity 相同的 extras：webview_title、webview_url、frompager。
 */
public class ViewWebActivity extends WebViewActivity {
}
