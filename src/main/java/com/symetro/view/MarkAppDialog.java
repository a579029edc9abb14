/*
 * Dialog that shows a message from a string resource with confirm and cancel buttons. The labels
 * of both buttons are drawn in fake bold through their paints. Confirm calls the listener's
 * onShare and leaves the dialog open. Cancel, or a touch outside, closes it.
 */
package com.symetro.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.symetro.R;

public class MarkAppDialog extends Dialog{

	private TextView mOk;
	private TextView mCancel;
	private OnMarkListener onMarkListener;
	
	public MarkAppDialog(Context context) {
		super(context);
		init(context);
	}
	public MarkAppDialog(Context context,int theme) {
		super(context, theme);
		init(context);
	}
	public void setOnMarkListener(OnMarkListener onMarkListener) {
		this.onMarkListener = onMarkListener;
	}
	private void init(Context context){
		setContentView(R.layout.remarkapp_update_dialog);
		mOk=(TextView) findViewById(R.id.version_update_dialog_ok);
		mCancel=(TextView) findViewById(R.id.version_update_dialog_cancel);
		TextView content=(TextView) findViewById(R.id.share_update_dialog_content);
		String titlestr = context.getResources().getString(R.string.remark_app_content);
		content.setText(titlestr);
		TextPaint tp = mOk.getPaint(); 
		tp.setFakeBoldText(true);  
		TextPaint cancel = mCancel.getPaint();
		cancel.setFakeBoldText(true);
		mOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is read when the button is clicked, so it may be set after
				// construction; with none set, the click does nothing.
				if(onMarkListener!=null){
					onMarkListener.onShare();
				}
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setCanceledOnTouchOutside(true);
	}
	public interface OnMarkListener{
		public void  onShare();

	}
}
