/*
 * ViewPager subclass that passes both constructors straight to ViewPager and adds no behaviour.
 */
package com.symetro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager嵌套ViewPager的界面
 */
public class CustormChildViewPager extends ViewPager {
	
	public CustormChildViewPager(Context context) {
		super(context);
	}

	public CustormChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


}
