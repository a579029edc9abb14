/*
 * Dialog that shows one text inside a content area, and a tap anywhere on that area closes it.
 * Both constructors call init, which inflates the layout and binds the views, so setContent works
 * any time after construction.
 */
package com.symetro.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetro.R;

public class ButtomDiaog extends Dialog {
	private TextView web;
	private RelativeLayout content;
	private Display display;
	private Context context;

	public ButtomDiaog(Context context) {
		super(context);
		init(context);
	}

	public ButtomDiaog(Context context, int theme) {
		super(context, theme);
		init(context);
		this.context = context;
	}

	public void init(Context context) {
		setContentView(R.layout.sef_dug_dia);
		this.content = ((RelativeLayout) findViewById(R.id.self_drug_dialog_content));
		this.web = ((TextView) findViewById(R.id.self_drug_dialog_web));
		this.content.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The isShowing check makes a tap that comes after dismissal do nothing.
				if (ButtomDiaog.this.isShowing()) {
					ButtomDiaog.this.dismiss();
				}
			}
		});
	}

	public void setContent(String content, boolean isCancelButton) {
		if (isCancelButton) {
			this.content.setBackgroundResource(R.color.colortexct);
		} else {
			this.content.setBackgroundResource(R.color.colortexct);
		}
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		// Null or empty text leaves the TextView showing whatever the layout gave it.
		if ((content != null) && (!content.equals(""))) {
			this.web.setText(content);
		}
	}

}
