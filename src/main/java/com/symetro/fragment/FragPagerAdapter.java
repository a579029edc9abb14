/*
 * Pager adapter that serves pages straight from the list given to the constructor: position n
 * returns the nth fragment, and the count is the list size.
 */
package com.symetro.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页面即传入的 Fragment 列表。
 */
public class FragPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> mList;

	public FragPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		mList = list;
	}

	@Override
	public Fragment getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}
}
