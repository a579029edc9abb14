/*
 * Serves news-column fragments by position from the given list. getItemId returns a value taken
 * from each fragment rather than its position, and FragmentPagerAdapter uses that id to tag
 * fragments in the manager.
 */
package com.symetro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 发现页栏目的 Fragment 页面。栏目改变后会以新的 Fragment 重建适配器，
 * 所以页面的 id 取自 Fragment 本身，而不是位置，新 Fragment 不会被旧的顶替。
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> mFragments;

	public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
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

	@Override
	public long getItemId(int position) {
		return mFragments.get(position).hashCode();
	}
}
