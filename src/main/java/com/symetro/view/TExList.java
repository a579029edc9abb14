/*
 * A header, progress bar, loading text and CustormExListView wrapped into one layout from
 * tgridview_view. The loading indicators stay visible until setAdapter attaches a
 * CategoryGridAdapter and hides them. setTitle stores the title string and shows it in the header,
 * and getmGridView gives callers direct access to the list.
 */
package com.symetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.adapter.CategoryGridAdapter;

/**
 * 自定义简单GridView
 *
 */
public class TExList extends LinearLayout {
    private TextView mTitle;
    private TextView texttgrid;
    private ProgressBar mBar;
    private RelativeLayout mHead;
    private CustormExListView mGridView;
    public String getTitleStr() {
		return mTitleStr;
	}

	public void setTitleStr(String mTitleStr) {
		this.mTitleStr = mTitleStr;
	}
    /**
     * Holds the last value passed to setTitle or setTitleStr; setTitleStr alone does not update
     * the header text.
     */
    private String mTitleStr;
    public TExList(Context context) {
        super(context);
        initView(context);
    }

    public TExList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public CustormExListView getmGridView() {
		return mGridView;
	}

	private void initView(Context context){
        // Passing this with attachToRoot false applies the XML layout params, and the following
        // addView attaches the view explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.tgridview_view, this, false);
        mBar = (ProgressBar) view.findViewById(R.id.tGridViewBar);
        mTitle = (TextView) view.findViewById(R.id.tGridViewTitle);
        texttgrid=(TextView)view.findViewById(R.id.texttgrid);
        mHead = (RelativeLayout) view.findViewById(R.id.tGridViewHead);
        mGridView = (CustormExListView) view.findViewById(R.id.tGridViewContent);
        addView(view);
    }

    /**
     * Besides storing the string, this makes the header row visible.
     */
    public void setTitle(String str){
     setTitleStr(str);
        mTitle.setText(str);
        mHead.setVisibility(View.VISIBLE);
    }

    /**
     * v must be a View visibility constant such as VISIBLE, INVISIBLE or GONE; the bar and the
     * loading text always change together.
     */
    public void setBar(int v){
        mBar.setVisibility(v);
        texttgrid.setVisibility(v);
    }
    
    public void setGroupIndicator(Object c){
    	
    }

    /**
     * Attaching data counts as the end of loading, so both indicators become GONE without a
     * separate setBar call.
     */
    public void setAdapter(CategoryGridAdapter mGridAdapter){
        mGridView.setAdapter(mGridAdapter);
        mBar.setVisibility(View.GONE);
        texttgrid.setVisibility(View.GONE);
    }
    public void expandGroup(int i) {
    	
    }
}
