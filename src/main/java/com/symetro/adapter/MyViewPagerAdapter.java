/*
 * Serves pages from a fixed list of fragments by position. FragmentPagerAdapter keeps each created
 * fragment in the manager, tagged by the default position-based id.
 */
package com.symetro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 以 Fragment 列表作为页面的 ViewPager 适配器
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> mFragments;

	public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
