/*
 * Builds an expandable list of SelfLocalEntity groups, each showing a name, an expand arrow and an
 * icon chosen by the group's position. Every group reports one child row, which holds a
 * CustormGridView fed by a new SelfDrugDirChildAdapter over the group's entries. The convertView
 * and mAdapter fields keep the last child view and grid adapter built.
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
import com.symetro.entity.SelfLocalEntity;
import com.symetro.view.CustormGridView;

import java.util.List;

public class SelfDrugDirAdapter extends BaseExpandableListAdapter
{
	
	private Context mContext;
	
	private List<SelfLocalEntity> mList;
	
	private LayoutInflater mInflater;
	
	private SelfDrugDirChildAdapter mAdapter;
	
	private View convertView;
	
	public SelfDrugDirAdapter(List<SelfLocalEntity> mlist,Context mContext){
		this.mList = mlist;
		this.mContext = mContext;
		if(mContext != null)
			mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getGroupCount()
	{
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// Each group reports one child even when its list is null or empty; in that case
		// getChildView returns the inflated layout with no grid adapter.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// Indexes the group's list directly, unlike getChildrenCount, which does not look at the
		// list.
		return mList.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	/**
	 * The convertView parameter shadows the field of the same name, so group views never touch the
	 * field.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		
		if(convertView == null)
			convertView = mInflater.inflate(R.layout.health_item, null);
		
		TextView mTextView = (TextView) convertView.findViewById(R.id.health_item_title);
		
		ImageView mImageView = (ImageView) convertView.findViewById(R.id.health_item_img);
		
		ImageView mIcon = (ImageView) convertView.findViewById(R.id.health_item_icon);
		
		// The icon is chosen by absolute group position, not by entity content.
		switchIcon(groupPosition,mIcon);
		
		if(isExpanded)
			mImageView.setBackgroundResource(R.drawable.arrows_up);
		else
			mImageView.setBackgroundResource(R.drawable.arrows_down);
		
		SelfLocalEntity entity = mList.get(groupPosition);
		
		mTextView.setText(entity.getName());
		
		return convertView;
	}

	/**
	 * Ignores the passed view and inflates a fresh child view on every call, with a new
	 * SelfDrugDirChildAdapter where the list has entries.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent)
	{
		SelfLocalEntity entity = mList.get(groupPosition);
		
		// The inflated view is stored in the field rather than the parameter view, so the field
		// always holds the latest child row.
		convertView = mInflater.inflate(R.layout.health_child_item, null);
		if(entity.getList() != null && entity.getList().size() > 0){
			
			CustormGridView mGridView = (CustormGridView) convertView.findViewById(R.id.health_item_childview);
			
			mAdapter = new SelfDrugDirChildAdapter(mContext, mList.get(groupPosition).getList());
			
			mGridView.setAdapter(mAdapter);
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		
		return true;
	}
	
	/**
	 * Positions 0 to 8 map to fixed drawables, with 5 and 6 taking jibing33 and jibing32 in that
	 * order, and any other position falls back to exlist_other; for example group 2 gets
	 * exlist_three and group 12 gets exlist_other.
	 */
	private void switchIcon(int position,ImageView img){
		
		switch (position)
		{
		case 0:
			img.setBackgroundResource(R.drawable.exlist_four);
			break;
		case 1:
			img.setBackgroundResource(R.drawable.exlist_two);
			break;
		case 2:
			img.setBackgroundResource(R.drawable.exlist_three);
			break;
		case 3:
			img.setBackgroundResource(R.drawable.jibing30);
			break;
		case 4:
			img.setBackgroundResource(R.drawable.jibing31);
			break;
		case 5:
			img.setBackgroundResource(R.drawable.jibing33);
			break;
		case 6:
			img.setBackgroundResource(R.drawable.jibing32);
			break;
		case 7:
			img.setBackgroundResource(R.drawable.jibing34);
			break;
		case 8:
			img.setBackgroundResource(R.drawable.jibing35);
			break;
		default:
			img.setBackgroundResource(R.drawable.exlist_other);
			break;
		}
		
	}
}
