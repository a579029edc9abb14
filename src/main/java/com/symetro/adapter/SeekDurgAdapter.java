/*
 * Builds an expandable list in which each group is a SeekDurgEntity shown by its pinyin title in
 * one of three rotating colours. A group with categories expands to a single child row holding a
 * CustormGridView of its whole category list, fed by a new SeekDurgChildAdapter on each bind.
 * Because getChildrenCount returns only 0 or 1, childPosition is 0 in every call to getChildView.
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
import com.symetro.entity.SeekDurgChildEntity;
import com.symetro.entity.SeekDurgEntity;
import com.symetro.view.CustormGridView;

import java.util.ArrayList;
import java.util.List;

public class SeekDurgAdapter extends BaseExpandableListAdapter
{
	private Context mContext;
	
	private ArrayList<SeekDurgEntity> mList;
	
	private LayoutInflater mInflater;
	
	public SeekDurgAdapter(Context context,ArrayList<SeekDurgEntity> list){
		this.mContext = context;
		this.mList = list;
		if(mContext != null)
			mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// Returns null when the group's category list is null or empty; otherwise returns the
		// category at childPosition, which is the first one since each group has at most one child
		// row.
		List<SeekDurgChildEntity> mChildList = mList.get(groupPosition).getCategoryList();
		if(mChildList != null && mChildList.size() > 0)
			return mChildList.get(childPosition);
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		if(convertView == null)
			convertView = mInflater.inflate(R.layout.seek_durg_child_item, null);
		
		CustormGridView mGridView = (CustormGridView) convertView.findViewById(R.id.seek_durg_child_item_childview);
		
		// This local shadows the field and holds only this group's categories.
		List<SeekDurgChildEntity> mList = this.mList.get(groupPosition).getCategoryList();
		
		mGridView.setAdapter(new SeekDurgChildAdapter(mContext,mList));
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// The category list is folded into at most one child row; for example 12 categories give 1
		// and 0 categories give 0.
		int mChildCount = mList.get(groupPosition).getCategoryList().size();
		return mChildCount > 0 ? 1 : 0;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return mList.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return mList.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		
		if(convertView == null)
			convertView = mInflater.inflate(R.layout.seek_durg_item, null);
		
		TextView mTextView = (TextView) convertView.findViewById(R.id.seek_durg_item_title);
		
		ImageView mImageView = (ImageView) convertView.findViewById(R.id.seek_durg_item_img);
		
		// The arrow shows the expansion state and is set on every bind, so recycled group rows
		// stay correct.
		if(isExpanded)
			mImageView.setBackgroundResource(R.drawable.arrows_up);
		else
			mImageView.setBackgroundResource(R.drawable.arrows_down);
		
		// Colour cycles by group index mod 3: groups 0, 3 and 6 are blue, 1 and 4 are red, and 2
		// and 5 are purple.
		switch (groupPosition % 3)
		{
		case 0:
			mTextView.setTextColor(mContext.getResources().getColor(R.color.oval_blue));
			mTextView.setBackgroundResource(R.drawable.shape_coner_all_line_blue);
			break;
		case 1:
			mTextView.setTextColor(mContext.getResources().getColor(R.color.oval_red));
			mTextView.setBackgroundResource(R.drawable.shape_coner_all_line_red);
			break;
		case 2:
			mTextView.setTextColor(mContext.getResources().getColor(R.color.oval_purple));
			mTextView.setBackgroundResource(R.drawable.shape_coner_all_line_purple);
			break;
		}
		
		SeekDurgEntity entity = mList.get(groupPosition);
		
		mTextView.setText(entity.getChinesePy());
		
		return convertView;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Child rows cannot be selected themselves.
		return false;
	}

}
