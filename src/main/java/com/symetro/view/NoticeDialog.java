/*
 * Notice dialog with a fixed heading, a title line and a body. Both constructors run init, so
 * setContent can be called right away. A touch outside closes it.
 */
package com.symetro.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.symetro.R;

public class NoticeDialog extends Dialog{

	private TextView mVersionContentTitle;
	private TextView mContent;
	private TextView mContentName;
	public NoticeDialog(Context context) {
		super(context);
		init(context);
	}
	public NoticeDialog(Context context,int theme) {
		super(context, theme);
		init(context);

	}
	private void init(Context context){
		setContentView(R.layout.notice_dialog);
		mContentName=(TextView) findViewById(R.id.share_update_dialog_content_title);
		mVersionContentTitle=(TextView) findViewById(R.id.version_update_content_title);
		mContent=(TextView) findViewById(R.id.share_update_dialog_content);
		mVersionContentTitle.setText("通知");
		setCanceledOnTouchOutside(true);
	}
	
	/**
	 * The first argument fills the body and the second fills the title line.
	 */
	public void setContent(String content,String title){
		mContent.setText(content);
		mContentName.setText(title);
	}
	
}
