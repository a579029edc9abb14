/*
 * A dialog whose clickable content area shows a text message and closes on a tap. It also closes
 * from a cancel icon or from a touch outside. Call setContent after construction to swap in the
 * text, set the background and optionally hide the icon.
 */
package com.symetro.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetro.R;

public class Self_Durg_Dialog extends Dialog {

	private LinearLayout content;
	private TextView web;
	private ImageView cancel;
	
	public Self_Durg_Dialog(Context context) {
		super(context);
		init(context);
	}
	
	
	public Self_Durg_Dialog(Context context, int theme){
		super(context, theme);
		init(context);
	}

	public void init(Context context){
		setContentView(R.layout.self_drug_dialog);
		content = (LinearLayout) findViewById(R.id.self_drug_dialog_content);
		cancel = (ImageView) findViewById(R.id.self_drug_dialog_cancel);
		web = (TextView) findViewById(R.id.self_drug_dialog_web);
		
		// Touching outside the window also dismisses it, in addition to the two click listeners
		// below.
		setCanceledOnTouchOutside(true);  
		 
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isShowing()){
					dismiss();
				}
			}
		});
		
		// A tap anywhere on the content area closes the dialog, not just the cancel icon.
		content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isShowing()){
					dismiss();
				}
			}
		});
		
		
	}
	/**
	 * When isCancelButton is true the cancel icon becomes INVISIBLE, so it keeps its space in the
	 * layout; both branches apply the same kuang2 background.
	 */
	public void setContent(String content, boolean isCancelButton){
		if(isCancelButton){
			cancel.setVisibility(View.INVISIBLE);
			this.content.setBackgroundResource(R.drawable.kuang2);
		}else{
			this.content.setBackgroundResource(R.drawable.kuang2);
		}
		// A null or empty string leaves the text that the layout already holds.
		if(content != null && !content.equals("")){
			web.setText(content);
		}
	}
}
