/*
 * Dialog that shows a given text in a TextView after passing it through StringUtils.ToDBC. Both
 * constructors take the text and call init, so it is set at construction. A touch outside closes
 * it.
 */
package com.symetro.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.utils.StringUtils;

public class Seek_Durg_Dialog extends Dialog{

	
	private TextView web; 
	public Seek_Durg_Dialog(Context context,String content) {
		super(context);
		init(content);
	}
	public Seek_Durg_Dialog(Context context,int theme,String content) {
		super(context, theme);
		init(content);

	}




	public void init(String content){
		
		setContentView(R.layout.seek_drug_dialog);
		web=(TextView) findViewById(R.id.self_drug_dialog_web);
		
		web.setText(StringUtils.ToDBC(content));
		setCanceledOnTouchOutside(true);
	}

}
