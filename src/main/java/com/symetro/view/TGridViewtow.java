/*
 * A headerless variant that inflates tgridview_view_tow with a progress bar, loading text and a
 * CustormListView. setAdapter attaches any BaseAdapter and hides the loading indicators. The title
 * is only stored, since this layout wires no view to display it.
 */
package com.symetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.symetro.R;

/**
 * 自定义简单GridView
 *
 */
public class TGridViewtow extends LinearLayout {
    private TextView texttgridto;
    private ProgressBar mBar;
    private CustormListView mGridView;
    public String getTitleStr() {
		return mTitleStr;
	}

	public void setTitleStr(String mTitleStr) {
		this.mTitleStr = mTitleStr;
	}
    /**
     * Read back through getTitleStr; no view in this class displays it.
     */
    private String mTitleStr;
    public TGridViewtow(Context context) {
        super(context);
        initView(context);
    }

    public TGridViewtow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    
	private void initView(Context context){
        // The layout is inflated with this as parent but not attached, which keeps its XML layout
        // params until addView.
        View view = LayoutInflater.from(context).inflate(R.layout.tgridview_view_tow, this, false);
        mBar = (ProgressBar) view.findViewById(R.id.tGridViewBar);
        texttgridto=(TextView)view.findViewById(R.id.texttgridto);
        mGridView = (CustormListView) view.findViewById(R.id.tGridViewContent);
        addView(view);
    }

    /**
     * Only records the string; the screen does not change.
     */
    public void setTitle(String str){
     setTitleStr(str);
    }

    /**
     * Applies a View visibility constant to both the bar and the loading text.
     */
    public void setBar(int v){
        mBar.setVisibility(v);
        texttgridto.setVisibility(v);
    }

    /**
     * Attaching data ends the loading state, so both indicators become GONE.
     */
    public void setAdapter(BaseAdapter mGridAdapter){
        mGridView.setAdapter(mGridAdapter);
        mBar.setVisibility(View.GONE);
        texttgridto.setVisibility(View.GONE);
    }
}
