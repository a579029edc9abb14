/*
 * Binds self-drug entries to grid cells showing an optional image resource and a name. Tapping a
 * cell calls Utils.sendSwitchInterFace and then opens SelfGuideActivity with the entry's logo id,
 * id, name and scroll value in a bundle.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.SelfDrugEntity;
import com.symetro.ui.SelfGuideActivity;
import com.symetro.utils.Utils;

import java.util.List;

public class SelfDrugDirChildAdapter extends BaseAdapter
{
	
	private Context mContext;
	
	private List<SelfDrugEntity> list;
	
	private LayoutInflater mInflater;
	
	public SelfDrugDirChildAdapter(Context mContext,List<SelfDrugEntity> list){
		this.mContext = mContext;
		this.list = list;
		if(mContext != null)
			mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount()
	{
		// The list must not be null, since its size is read directly.
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		if(convertView == null){
			// Inflated against the parent without attaching, so the grid supplies the layout
			// params and adds the cell itself.
			convertView = mInflater.inflate(R.layout.health_child_gridview_item, parent, false);
		}
		
		ImageView mImageView = (ImageView) convertView.findViewById(R.id.health_child_gridview_item_img);
		
		TextView mTextView = (TextView) convertView.findViewById(R.id.health_child_gridview_item_title);
		
		final SelfDrugEntity entity = list.get(position);
		
		// A zero resource id means no image, and the background is then left untouched, so a
		// recycled cell keeps its previous image.
		if(entity.getImg_res() != 0)
			mImageView.setBackgroundResource(entity.getImg_res());
		
		mTextView.setText(entity.getName());
		
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Utils.sendSwitchInterFace();
				Intent it = new Intent(mContext, SelfGuideActivity.class);
				Bundle bundle = new Bundle();
				// The keys "_id", "self_id", "self_name" and "self_scroll" carry the entry's
				// values to SelfGuideActivity.
				bundle.putString("_id", entity.getLogoid());
				bundle.putString("self_id", entity.getId());
				bundle.putString("self_name", entity.getName());
				bundle.putString("self_scroll", entity.getScroll());
				it.putExtras(bundle);
				mContext.startActivity(it);
			}
		});
		
		return convertView;
	}
	
}
