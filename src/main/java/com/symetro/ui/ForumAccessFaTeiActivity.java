/*
 * Reuses the reply page's layout and WebView setup, replacing only the header title and the loaded
 * URL, whose last query parameter is the userId read from SPUtil.
 */
package com.symetro.ui;

import com.symetro.utils.SPUtil;

/**
 * 论坛发帖页（论坛首页 ForumAccessNewActivity 的“发帖”），打开论坛的发帖网页。
 */
public class ForumAccessFaTeiActivity extends ForumAccessHuiFuActivity {

	@Override
	protected String getTitleText() {
		return "发帖";
	}

	@Override
	protected String getUrl() {
		return "http://forum.example/m/bbs/topic/add?disease=1005&logintype=app&userid=" + SPUtil.get(mContext, "userId");
	}
}
