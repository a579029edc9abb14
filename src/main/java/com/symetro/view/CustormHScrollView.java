/*
 * Horizontal scroll strip of tabs built from a HealthTabAdapter. A HorizontalScrollView takes a
 * single direct child, so init adds one horizontal LinearLayout, and setAdapter puts every item
 * view into it. The same views are also kept in a list, so callers can reach an item by position
 * through getChildView.
 */
package com.symetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.symetro.R;
import com.symetro.adapter.HealthTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康POI的横向listview自读义控件
 */
public class CustormHScrollView extends HorizontalScrollView{
	private HealthTabAdapter adapter;
	private List<View> views=new ArrayList<View>();
	private LinearLayout layout;
	public onScrollListenner scrollListenner;
	public CustormHScrollView(Context context) {
		super(context);
		init(context);
	}
	public CustormHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public CustormHScrollView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		init(context);
	}
	
	public void setScrollListenner(onScrollListenner scrollListenner) {
		this.scrollListenner = scrollListenner;
	}
	/**
	 * 初始化布局，layout为HorizontalScrollView的子view
	 * @param context
	 */
	private void init(Context context){
		layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		addView(layout);
	}
	
	public void setAdapter(HealthTabAdapter adapter){
		this.adapter=adapter;
		// Each call appends the adapter's views after any added earlier; the first item of this
		// call gets the white tab background.
		for(int i=0;i<this.adapter.getCount();i++){
			View view=this.adapter.getView(i,null);
			views.add(view);
			layout.addView(view);
			if(i==0)
				view.setBackgroundResource(R.drawable.health_tab_line_white);
		}
	}
	public View getChildView(int position){
		// Indexes the kept list, so a position outside the added items throws
		// IndexOutOfBoundsException.
		return (views!=null)?views.get(position):null;
	}
	/**
	 * Callback type for scroll reports, taking the old horizontal scroll offset and a child view.
	 */
	public interface onScrollListenner{
		public void onScroll(int oldScrollX,View child);
	}
}
