/*
 * Feeds an expandable list whose groups are SeekDurgEntity items, each headed by its
 * getChinesePy() text. A group with categories has one child row, and that row holds a grid bound
 * to all of the group's categories. Header text colour and border cycle through blue, red and
 * purple by position, and an arrow drawable reflects the expansion state. A null source list gives
 * an empty list.
 */
package com.symetro.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.adapter.SeekDurgChildAdapter;
import com.symetro.entity.SeekDurgChildEntity;
import com.symetro.entity.SeekDurgEntity;
import com.symetro.view.CustormGridView;

import java.util.ArrayList;
import java.util.List;

class SearchByLetterAdapter extends BaseExpandableListAdapter {
	private ArrayList<SeekDurgEntity> mList;
	private LayoutInflater mInflater;
	private Context mContext;
	public SearchByLetterAdapter(Context mContext,ArrayList<SeekDurgEntity> mList)
	{
		this.mContext=mContext;
		this.mList=mList;
		// With a null context mInflater stays null, and inflating a new header or child row then
		// throws.
		if(mContext!=null )
		{
			mInflater=LayoutInflater.from(this.mContext);
		}
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object child=null;
		// Only one child row exists per group, so childPosition is in practice 0 and the first
		// category is returned; a null or empty list gives null.
		List<SeekDurgChildEntity> childs=mList.get(groupPosition).getCategoryList();
		if(childs!=null && childs.size()>0)
		{
			child=childs.get(childPosition);
		}
		return child;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView==null)
		{
			convertView=mInflater.inflate(R.layout.seek_durg_child_item, parent, false);

		}
		CustormGridView mGridView=(CustormGridView)convertView.findViewById(R.id.seek_durg_child_item_childview);
		List<SeekDurgChildEntity> mList=this.mList.get(groupPosition).getCategoryList();
	
		// A recycled row may belong to another group, so the grid always gets a fresh adapter over
		// this group's category list.
		mGridView.setAdapter(new SeekDurgChildAdapter(mContext, mList));
		return convertView;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		int mChildCount=0;
		// A null category list throws here and is caught, so that group has 0 children; otherwise
		// 5 categories, for example, become 1 child row.
		try {
			mChildCount=mList.get(groupPosition).getCategoryList().size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		

		return mChildCount>0?1:0;
	}
	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}
	@Override
	public int getGroupCount() {
		// A null source list reports zero groups, so the list never asks for a group or child
		// view.
		return mList!=null?mList.size():0;
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if(convertView==null)
		{
			convertView=mInflater.inflate(R.layout.seek_durg_item, parent, false);

		}
		
		TextView mTextView=(TextView)convertView.findViewById(R.id.seek_durg_item_title);
		ImageView mImageView=(ImageView)convertView.findViewById(R.id.seek_durg_item_img);
		if(isExpanded)
		{
			mImageView.setBackgroundResource(R.drawable.arrows_up);
		}else{
			mImageView.setBackgroundResource(R.drawable.arrows_down);
		}
		// The colour repeats every three groups: positions 0, 3 and 6 are blue, 1 and 4 red, 2 and
		// 5 purple. Positions are never negative, so the default branch is not reached.
		switch(groupPosition%3)
		{
			case 0 :
					mTextView.setTextColor(mContext.getResources().getColor(R.color.oval_blue));
					mTextView.setBackgroundResource(R.drawable.shape_coner_all_line_blue);
					
				break;
			case 1 :
				mTextView.setTextColor(mContext.getResources().getColor(R.color.oval_red));
				mTextView.setBackgroundResource(R.drawable.shape_coner_all_line_red);
				break;	
			case 2 :
				mTextView.setTextColor(mContext.getResources().getColor(R.color.oval_purple));
				mTextView.setBackgroundResource(R.drawable.shape_coner_all_line_purple);
				break;
			default:break;
				
		
		}
		SeekDurgEntity entity=mList.get(groupPosition);
		// The text is set on every bind, so a recycled header never keeps another group's label.
		mTextView.setText(entity.getChinesePy());
		return convertView;
	}
	@Override
	public boolean hasStableIds() {
	
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
