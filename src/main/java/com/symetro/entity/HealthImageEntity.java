/*
 * Builds, on construction, a fixed map from group index 0 to 5 to lists of drawable resource ids,
 * which callers read through getMap. Group sizes are 9, 5, 3, 3, 3 and 1, and R.drawable.bugai and
 * R.drawable.kyh appear in both group 0 and group 3.
 */
package com.symetro.entity;

import android.annotation.SuppressLint;

import com.symetro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthImageEntity {

	private Map<Integer, List<Integer>> map;
	
	
	
	/**
	 * Returns the live mutable map, so a caller that edits it changes what every later getMap
	 * caller sees.
	 */
	public Map<Integer, List<Integer>> getMap() {
		return map;
	}

	public void setMap(Map<Integer, List<Integer>> map) {
		this.map = map;
	}

	/**
	 * Suppresses the Android lint hint to replace an Integer-keyed HashMap with SparseArray.
	 */
	@SuppressLint("UseSparseArrays")
	public HealthImageEntity() {
		super();
		// This local map shadows the field and reaches it only through setMap at the end, so the
		// field stays null until the constructor finishes.
		Map<Integer, List<Integer>> map = new HashMap<Integer, List<Integer>>();
		List<Integer> icons = new ArrayList<Integer>();

		icons.add(R.drawable.dklc);
		icons.add(R.drawable.yjgs);
		icons.add(R.drawable.sm);
		icons.add(R.drawable.zc);
		icons.add(R.drawable.bianmi);
		icons.add(R.drawable.weiyan);
		icons.add(R.drawable.kyh);
		icons.add(R.drawable.gtxx);
		icons.add(R.drawable.bugai);
		map.put(0, icons);
		
		List<Integer> icons1 = new ArrayList<Integer>();
		icons1.add(R.drawable.jianfei);
		icons1.add(R.drawable.gnq);
		icons1.add(R.drawable.kangnao);
		icons1.add(R.drawable.smbj);
		icons1.add(R.drawable.mr);
		map.put(1, icons1);
		List<Integer> icons2 = new ArrayList<Integer>();
		icons2.add(R.drawable.xxbj);
		icons2.add(R.drawable.qlxy);
		icons2.add(R.drawable.jjhg);
		map.put(2, icons2);
		List<Integer> icons3 = new ArrayList<Integer>();
		icons3.add(R.drawable.gxz);
		icons3.add(R.drawable.bugai);
		icons3.add(R.drawable.kyh);
		map.put(3, icons3);
		List<Integer> icons4 = new ArrayList<Integer>();
		icons4.add(R.drawable.jhyy);
		icons4.add(R.drawable.ggfy);
		icons4.add(R.drawable.jnyz);
		map.put(4, icons4);
		
		List<Integer> icons5 = new ArrayList<Integer>();
		icons5.add(R.drawable.biyun);
		map.put(5, icons5);
		
		
		setMap(map);
	}
	
	
	
	
}
