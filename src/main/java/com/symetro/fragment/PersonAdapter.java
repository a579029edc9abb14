/*
 * Feeds an expandable list whose groups are QuerySelfDrugEntity items. Each group header shows the
 * entity's title, an icon picked by position and an up or down arrow for the expansion state. A
 * group with any categories gets exactly one child row, and that row holds a grid bound to the
 * group's whole category list, so the list's children are grids rather than single entries. Ids
 * are plain positions, and no row reports selection.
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
import com.symetro.entity.QuerySelfDrugEntity;
import com.symetro.entity.SeekDurgChildEntity;
import com.symetro.view.CustormGridView;

import java.util.ArrayList;
import java.util.List;

class PersonAdapter extends BaseExpandableListAdapter{

	private ArrayList<QuerySelfDrugEntity> mList;
	private LayoutInflater mInflater;
	private Context mContext;
	public PersonAdapter(Context mContext,ArrayList<QuerySelfDrugEntity> mList)
	{
		
		this.mContext=mContext;
		this.mList=mList;
		// With a null context mInflater stays null, and both view methods then throw as soon as
		// they must inflate a new row.
		if(mContext!=null )
		{
			mInflater=LayoutInflater.from(this.mContext);
		}
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object child=null;
		// Returns the category at childPosition. Each group exposes only one child row, so in
		// practice childPosition is 0 and this yields the first category; a null or empty list
		// yields null.
		List<SeekDurgChildEntity> childs=mList.get(groupPosition).getCategoryLst();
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
		// A recycled row may have shown another group, so the grid always gets a fresh adapter
		// over this group's full category list.
		CustormGridView mGridView=(CustormGridView)convertView.findViewById(R.id.seek_durg_child_item_childview);
		List<SeekDurgChildEntity> mList=this.mList.get(groupPosition).getCategoryLst();

		mGridView.setAdapter(new SeekDurgChildAdapter(mContext, mList));
		return convertView;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		int mChildCount=0;
		if(mList.get(groupPosition).getCategoryLst()!=null)
		{
			mChildCount=mList.get(groupPosition).getCategoryLst().size();
		}

		// The category count is folded into a single child row: 7 categories give 1, and an empty
		// or null list gives 0, so that group expands to nothing.
		return mChildCount>0?1:0;
	}
	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}
	@Override
	public int getGroupCount() {
		return mList.size();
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
			convertView=mInflater.inflate(R.layout.search_seek_durg_item, parent, false);

		}
		TextView mTextView=(TextView)convertView.findViewById(R.id.seek_durg_item_title);
		
		
		ImageView mIcon=(ImageView)convertView.findViewById(R.id.health_item_ii);
		ImageView mImageView=(ImageView)convertView.findViewById(R.id.seek_durg_item_img);
		
		// The icon is chosen after the view is bound, so a recycled header always gets the icon
		// for its current position.
		switchIcon(groupPosition,mIcon);
			if(isExpanded)
			{
				mImageView.setBackgroundResource(R.drawable.arrows_up);
			}else{
				mImageView.setBackgroundResource(R.drawable.arrows_down);
			}
		

		QuerySelfDrugEntity entity=mList.get(groupPosition);
		mTextView.setText(entity.getTitle());
		return convertView;
	}
	@Override
	public boolean hasStableIds() {
	
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows cannot be selected as list items.
		return false;
	}
	
	/**
	 * Positions 0 to 5 each map to a fixed drawable, and any other position, such as 6 or beyond,
	 * gets the default logo. Icons follow position rather than content, so reordering mList
	 * changes which icon each title shows.
	 */
	private void switchIcon(int i,ImageView img)
	{
		switch(i)
		{
		case 0:
			img.setBackgroundResource(R.drawable.an_siji);
			
			break;
		case 1:
			img.setBackgroundResource(R.drawable.an_gengduo);
			break;	
		case 2:
			img.setBackgroundResource(R.drawable.ertong);
			break;	
		case 3:
			img.setBackgroundResource(R.drawable.an_laoren);
			break;	
		case 4:
			img.setBackgroundResource(R.drawable.an_nvxing);
			break;	
		case 5:
			img.setBackgroundResource(R.drawable.an_nanxing);
			break;	
		default:
			img.setBackgroundResource(R.drawable.health_logo_x);
			break;	
		}	
	
		
	}

}
