/*
 * Inflates tgridview_view into a titled block holding a progress bar, loading text and a
 * CustormListView. The loading indicators show until setAdapter attaches any BaseAdapter and hides
 * them. setTitle both stores the string and displays it in the header, and getmGridView exposes
 * the list itself.
 */
package com.symetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetro.R;

/**
 * 自定义简单GridView
 *
 */
public class TGridView extends LinearLayout {
    private TextView mTitle;
    private TextView texttgrid;
    private ProgressBar mBar;
    private RelativeLayout mHead;
    private CustormListView mGridView;
    public String getTitleStr() {
		return mTitleStr;
	}

	public void setTitleStr(String mTitleStr) {
		this.mTitleStr = mTitleStr;
	}
    /**
     * Last title passed in; setTitleStr on its own leaves the displayed header unchanged.
     */
    private String mTitleStr;
    public TGridView(Context context) {
        super(context);
        initView(context);
    }

    public TGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public CustormListView getmGridView() {
		return mGridView;
	}

	private void initView(Context context){
        // Inflated with attachToRoot false so the XML layout params are kept, then added as the
        // single child.
        View view = LayoutInflater.from(context).inflate(R.layout.tgridview_view, this, false);
        mBar = (ProgressBar) view.findViewById(R.id.tGridViewBar);
        mTitle = (TextView) view.findViewById(R.id.tGridViewTitle);
        texttgrid=(TextView)view.findViewById(R.id.texttgrid);
        mHead = (RelativeLayout) view.findViewById(R.id.tGridViewHead);
        mGridView = (CustormListView) view.findViewById(R.id.tGridViewContent);
        addView(view);
    }

    /**
     * Updates the stored title, the header text and the header's visibility in one call.
     */
    public void setTitle(String str){
     setTitleStr(str);
        mTitle.setText(str);
        mHead.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a View visibility constant and applies it to both the bar and the loading text.
     */
    public void setBar(int v){
        mBar.setVisibility(v);
        texttgrid.setVisibility(v);
    }

    /**
     * Setting the adapter hides both loading indicators with GONE, so they stop taking space.
     */
    public void setAdapter(BaseAdapter mGridAdapter){
        mGridView.setAdapter(mGridAdapter);
        mBar.setVisibility(View.GONE);
        texttgrid.setVisibility(View.GONE);
    }
}
