package com.symetro.ui;

/**
 * 设置页（SttingsActivity）打开的软件反馈网页，extras：webview_title、webview_url。
 */
public class WebViewTransformActivity extends WebViewActivity {
}
