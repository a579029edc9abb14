/*
 * Compound view that inflates one layout with a title, a divider line and an expandable text, and
 * adds it as its only child. Both constructors call initView, so the setters work as soon as the
 * view is built. setItemTitle makes the title and the line visible. setContent parses its string
 * as HTML, so tags render as styling and are not shown as text.
 */
package com.symetro.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetro.R;

public class CusthViewVeb extends LinearLayout {

	private TextView mTitle;
	private ExpandableTextView mContent;
	private RelativeLayout mLine;
	
	public CusthViewVeb(Context context) {
		super(context);
		initView();
	}

	public CusthViewVeb(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView(){
		View view = inflate(getContext(), R.layout.view_symptomtextview, null);
		mTitle = (TextView) view.findViewById(R.id.symptomTextViewtitle);
		mLine = (RelativeLayout) view.findViewById(R.id.symptomTextViewLine);
		mContent = (ExpandableTextView) view.findViewById(R.id.symptomTextViewContent);
		addView(view);
	}
	
	public void setItemTitle(String titleStr){
		mTitle.setText(titleStr);
		mTitle.setVisibility(View.VISIBLE);
		mLine.setVisibility(View.VISIBLE);
	}
	
	public void setContent(String content){
		mContent.setText(Html.fromHtml(content));
	}
}
