/*
 * A dialog with a fixed title and share text taken from the share_content string resource. The OK
 * button hands control to an OnShareListener supplied by the caller. The cancel button closes the
 * dialog and opens WebViewActivity with a title and page address passed as extras.
 */
package com.symetro.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.ui.WebViewActivity;

public class ShareUpdateDialog extends Dialog {

	private TextView mOk, mCancel;
	private TextView mVersionContentTitle;
	/**
	 * Optional; while it is null, tapping OK does nothing.
	 */
	private OnShareListener onShareListener;
	private Context con;
	
	public void setOnShareListener(OnShareListener onShareListener) {
		this.onShareListener = onShareListener;
	}
	public ShareUpdateDialog(Context context) {
		super(context);
		init(context);
	}
	
	
	public ShareUpdateDialog(Context context, int theme){
		super(context, theme);
		init(context);
	}
	
	private void init(final Context context){
		setContentView(R.layout.share_update_dialog);
		// Kept so the cancel handler can start an activity after the dialog has been dismissed.
		con = context;
		mOk = (TextView) findViewById(R.id.version_update_dialog_ok);
		mCancel = (TextView) findViewById(R.id.version_update_dialog_cancel);
		mVersionContentTitle = (TextView) findViewById(R.id.version_update_content_title);
		TextView content = (TextView) findViewById(R.id.share_update_dialog_content);
		mVersionContentTitle.setText("健康快递");
		String str = context.getResources().getString(R.string.share_content);
		content.setText(str);
		// OK never dismisses the dialog itself; closing it after sharing is left to the listener.
		mOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onShareListener != null) {
					onShareListener.onShare();
				}
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				// WebViewActivity reads the page title from "webview_title" and the address from
				// "webview_url".
				Intent it = new Intent(con, WebViewActivity.class);
				it.putExtra("webview_title", "软件反馈");
				it.putExtra("webview_url", "http://app.example/service.html");
				con.startActivity(it);
			}
		});
		
		setCanceledOnTouchOutside(true);
	}
	



	/**
	 * Callback run on each tap of the OK button while a listener is set.
	 */
	public interface OnShareListener{
		public abstract void onShare();
	}
}
