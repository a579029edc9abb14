/*
 * A list item that shows a title, a divider line and an expandable HTML body. initView inflates
 * view_symptomtextview and adds it as the only child. setItemTitle shows the title and divider,
 * and setContent renders HTML into the expandable body.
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

/**
 * 症状分类Item
 */
public class SymptomTextView extends LinearLayout {

    private TextView mTitle;
    private ExpandableTextView mContent;
    private RelativeLayout mLine;

    public SymptomTextView(Context context) {
        super(context);
        initView();
    }

    public SymptomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // With a null root, the layout_* attributes on the inflated root are dropped, and addView
        // then gives it default LinearLayout parameters.
        View view = inflate(getContext(), R.layout.view_symptomtextview, null);
        mTitle = (TextView) view.findViewById(R.id.symptomTextViewtitle);
        mLine = (RelativeLayout) view.findViewById(R.id.symptomTextViewLine);
        mContent = (ExpandableTextView) view.findViewById(R.id.symptomTextViewContent);
        addView(view);
    }

    /**
     * Shows both the title and the divider; nothing in this class hides them again.
     */
    public void setItemTitle(String titleStr){
        mTitle.setText(titleStr);
        mTitle.setVisibility(View.VISIBLE);
        mLine.setVisibility(View.VISIBLE);
    }

    /**
     * The string is parsed as HTML, so tags such as <br> or <b> are rendered rather than shown
     * literally.
     */
    public void setContent(String content){
        mContent.setText(Html.fromHtml(content));
    }
}
