/*
 * Builds an expandable list of health-product directories. Each group row shows getCategoryName
 * with an up or down arrow for its expanded state. The one child row holds a CustormGridView
 * filled by HealthChildAdapter. Grid icons are taken from ICONS by position and passed in a list
 * next to the entries, so the two lists line up index by index.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.HealthDirEntity;
import com.symetro.entity.HealthProEntity;
import com.symetro.view.CustormGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 保健品分类：每组一个标题，组下一行网格显示该组的保健品类别
 */
public class HealthAdapter extends BaseExpandableListAdapter {

	/** 网格里的类别图标，按位置循环使用 */
	private static final int[] ICONS = { R.drawable.jiankang_03, R.drawable.jiankang_05,
			R.drawable.jiankang_09, R.drawable.jiankang_11, R.drawable.jiankang_13,
			R.drawable.jiankang_15, R.drawable.jiankang_16, R.drawable.jiankang_18 };

	private Context mContext;
	private List<HealthDirEntity> mList;
	private LayoutInflater mInflater;

	public HealthAdapter(Context context, List<HealthDirEntity> list) {
		mContext = context;
		mList = list;
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getGroupCount() {
		// Unlike getChildrenCount, this has no null check, so mList must be non-null when the list
		// asks for its groups.
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<HealthProEntity> childs = mList.get(groupPosition).getCategoryList();
		// There is one child row at most; a null or empty list hides the grid for that group.
		return (childs != null && childs.size() > 0) ? 1 : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).getCategoryList();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.health_item, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.health_item_title);
		ImageView arrow = (ImageView) convertView.findViewById(R.id.health_item_img);
		// The arrow is set on every call because a recycled group row may still show the other
		// state.
		if (isExpanded) {
			arrow.setBackgroundResource(R.drawable.arrows_up);
		} else {
			arrow.setBackgroundResource(R.drawable.arrows_down);
		}
		title.setText(mList.get(groupPosition).getCategoryName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.health_child_item, parent, false);
		}
		CustormGridView gridView = (CustormGridView) convertView.findViewById(R.id.health_item_childview);
		// childs is non-empty here, because getChildrenCount returned 1 for this group.
		List<HealthProEntity> childs = mList.get(groupPosition).getCategoryList();
		List<Integer> icons = new ArrayList<Integer>();
		// The icons wrap around the 8 entries of ICONS. For example, i = 8 gets ICONS[0] again and
		// i = 9 gets ICONS[1], so any number of entries gets an icon.
		for (int i = 0; i < childs.size(); i++) {
			icons.add(ICONS[i % ICONS.length]);
		}
		// A new HealthChildAdapter for each bind keeps a recycled child row in step with its
		// current group.
		gridView.setAdapter(new HealthChildAdapter(mContext, childs, icons));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
